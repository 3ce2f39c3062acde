/*
 * Shows a compact panel with an avatar, battery level, custom text and the current date and time,
 * with the text drawn as gradients. Child views are looked up through findCachedViewById, which
 * stores each result in viewCache so the setters avoid repeated tree searches. The date and time
 * are filled in once during construction, and each setter then updates one part. setTextColor
 * gives all four text views the same start color paired with one fixed end color.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.flyjingfish.gradienttextviewlib.GradientTextView
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Calendar

import com.dalritro.pipi.wallpaper.widget_new.utils.CustomAvatarEnum
import unnamed.StringDecryptor
import unnamed.WidgetUtils

class XPanelSmartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    // 已查找过的子视图缓存
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Parsed once per instance; Color.parseColor throws IllegalArgumentException if the string is
     * not a valid color.
     */
    private val gradientEndColor = Color.parseColor(StringDecryptor.decrypt("HCeDHQWPIMYUcYTEp265jn=="))

    init {
        LayoutInflater.from(context).inflate(R.layout.view_xpanel_smart, this)
        // Called only here, so the shown date and time stay at the moment the view was created.
        updateDateTime()
    }

    private fun updateDateTime() {
        val calendar: Calendar = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }
        (findCachedViewById(R.id.tvDate) as GradientTextView).text = DateFormat.format(StringDecryptor.decrypt("HZtEcatRScIQcdNeplyqZYZpPvnQUci1e4airk2kYA=="), calendar)
        (findCachedViewById(R.id.tvTime) as GradientTextView).text = DateFormat.format(StringDecryptor.decrypt("DU005k7XbUlLSnazDpoC"), calendar)
    }

    fun setAvatar(avatarBean: CustomAvatarBean){
        (findCachedViewById(R.id.ivAvatar) as CircleImageView).visibility = View.VISIBLE
        when(avatarBean.itemType){
            // 不显示头像
            -1 -> (findCachedViewById(R.id.ivAvatar) as CircleImageView).visibility = View.GONE
            // 按文件路径加载
            0 -> WidgetUtils.loadImageInto(avatarBean.filePath, findCachedViewById(R.id.ivAvatar) as CircleImageView)
            // 内置头像资源
            1 -> {
                // Matches by resource name; if no enum entry matches, the previously set image
                // stays.
                val avatarResId = CustomAvatarEnum.values().find { it.resName == avatarBean.resName }
                avatarResId?.let {
                    (findCachedViewById(R.id.ivAvatar) as CircleImageView).setImageResource(avatarResId.resId)
                }
            }
        }
    }

    /**
     * The value is neither checked nor clamped; 75 shows "75%" and sets the progress to 75f.
     */
    fun setBattery(battery: Int){
        (findCachedViewById(R.id.tvBattery) as GradientTextView).text = "${battery}%"
        (findCachedViewById(R.id.pbBattery) as CircularProgressBar).progress = battery.toFloat()
    }

    fun setText(text: String){
        (findCachedViewById(R.id.tvText) as GradientTextView).text = text
    }

    fun setTextColor(startColor: Int){
        (findCachedViewById(R.id.tvText) as GradientTextView).setGradientColors(intArrayOf(startColor, gradientEndColor))
        (findCachedViewById(R.id.tvBattery) as GradientTextView).setGradientColors(intArrayOf(startColor, gradientEndColor))
        (findCachedViewById(R.id.tvDate) as GradientTextView).setGradientColors(intArrayOf(startColor, gradientEndColor))
        (findCachedViewById(R.id.tvTime) as GradientTextView).setGradientColors(intArrayOf(startColor, gradientEndColor))
    }

    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            // Only non-null results are cached, so a missing id is searched again on every call.
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun clearFindViewByIdCache() {
        viewCache.clear()
    }
}
