package com.dalritro.pipi.wallpaper.gravity.core3

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import unnamed.PageTagHelper

/**
 * 重力壁纸预览页：列表点击打开，带上列表数据与当前位置
 */
class GravityPreviewActivity : BaseActivity() {

    var beanList: GravityBeanList? = null

    override fun getLayoutId(): Int = R.layout.activity_gravity_preview

    override fun initViews() {
        beanList = intent.getSerializableExtra(EXTRA_BEAN) as? GravityBeanList
    }

    companion object {
        @JvmField
        val EXTRA_BEAN = "bean"

        fun start(context: Context, bean: GravityBeanList, type: PageTag = PageTag.UNKNOWN) {
            val intent = Intent(context, GravityPreviewActivity::class.java)
            PageTagHelper.putPageTag(intent, type)
            intent.putExtra(EXTRA_BEAN, bean)
            context.startActivity(intent)
        }
    }
}
