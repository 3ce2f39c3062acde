package com.dalritro.pipi.wallpaper.landing.preview

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import unnamed.PageTagHelper

/**
 * 落地动画预览页：列表点击打开，带上列表数据与当前位置；所在分类记在 [category]
 */
class LandingPreviewActivity : BaseActivity() {

    var beanList: LandingBeanList? = null

    override fun getLayoutId(): Int = R.layout.activity_landing_preview

    override fun initViews() {
        beanList = intent.getSerializableExtra(EXTRA_BEAN) as? LandingBeanList
    }

    companion object {
        @JvmField
        val EXTRA_BEAN = "bean"

        var category: CategoryBean? = null

        fun start(context: Context, bean: LandingBeanList, category: CategoryBean? = null, type: PageTag = PageTag.UNKNOWN) {
            this.category = category
            val intent = Intent(context, LandingPreviewActivity::class.java)
            PageTagHelper.putPageTag(intent, type)
            intent.putExtra(EXTRA_BEAN, bean)
            context.startActivity(intent)
        }
    }
}
