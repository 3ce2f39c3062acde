package com.dalritro.pipi.wallpaper.magic

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import unnamed.PageTagHelper

/**
 * 魔法特效预览页：列表点击打开，带上所点的素材；所在分类记在 [currentCategory]
 */
class MagicPreviewActicity : BaseActivity() {

    var bean: MagicBean? = null

    override fun getLayoutId(): Int = R.layout.activity_magic_preview

    override fun initViews() {
        bean = intent.getSerializableExtra(EXTRA_BEAN) as? MagicBean
    }

    companion object {
        @JvmField
        val EXTRA_BEAN = "bean"

        private var category: CategoryBean? = null

        fun currentCategory(): CategoryBean? = category

        fun start(context: Context, bean: MagicBean, category: CategoryBean? = null, type: PageTag = PageTag.UNKNOWN) {
            this.category = category
            val intent = Intent(context, MagicPreviewActicity::class.java)
            PageTagHelper.putPageTag(intent, type)
            intent.putExtra(EXTRA_BEAN, bean)
            context.startActivity(intent)
        }
    }
}
