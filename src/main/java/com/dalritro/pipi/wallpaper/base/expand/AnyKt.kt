/*
 * Converts objects to and from JSON through one Gson instance created on first use, and adds small
 * helpers for dimension sizes and Group click listeners.
 */
package com.dalritro.pipi.wallpaper.base.expand

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.util.ArrayList

/**
 * Gson 懒加载对象
 */
private val gsonLazy = lazy {
    Gson()
}

/**
 * 获取Gson对象
 */
fun getGson() = gsonLazy.value


fun Context.resDimenPixelSize(res: Int) = resources.getDimensionPixelSize(res)


/**
 * Each id the Group references is looked up from its root view, and every such view gets the same
 * listener.
 */
fun Group.setGroupClickListener(listener: View.OnClickListener) =
    referencedIds.forEach { rootView.findViewById<View>(it).setOnClickListener(listener) }

/**
 * 将对象转为json字符串
 */
fun Any.toJson2(): String {
    return getGson().toJson(this)
}

/**
 * json字符串转为对象
 */
inline fun <reified T> fromJson2(json: String): T {
    // The anonymous TypeToken subclass keeps the full generic type of T, so a type such as
    // List<Foo> is parsed with its element type.
    return getGson().fromJson(json, object : TypeToken<T>() {}.type)
}

/**
 * 读取字段并解析为列表
 */
inline fun <reified T> JSONObject.parseList(): ArrayList<T> {
    return GsonUtils.fromJson<ArrayList<T>>(optString(""), GsonUtils.getListType(T::class.java))
}

/**
 * 读取字段并解析为对象
 */
inline fun <reified T> JSONObject.parseObject(): T {
    return GsonUtils.fromJson(optString(""), T::class.java)
}
