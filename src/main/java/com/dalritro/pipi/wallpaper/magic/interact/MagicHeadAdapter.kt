/*
 * Binds magic-effect preview cards and adds the library's load-more support through
 * LoadMoreModule. Each preview comes from a cached file named by the item id when that file
 * exists, otherwise from the remote preview URL. A corner label shows a VIP tag or a default
 * image.
 */
package com.dalritro.pipi.wallpaper.magic.interact

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import java.io.File
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.StringDecryptor

/**
 * 能量扭曲动效列表头部滚动Adapter
 */
class MagicHeadAdapter : BaseQuickAdapter<MagicBean, BaseViewHolder>(R.layout.item_magic_head_list),
    LoadMoreModule {

    private var cacheDir:String

    init {
        cacheDir = WallPaperModuleHelper.getAppCacheDir()
    }

    override fun convert(holder: BaseViewHolder, item: MagicBean) {
        // Built as the cache dir, then the id, then the decrypted suffix, with no separator
        // inserted.
        val path1 = StringBuffer(cacheDir).append(item.id).append(StringDecryptor.decrypt("")).toString()
        val file1 = File(path1)
        if (file1.exists()){
            Glide.with(context).load(file1).into(holder.itemView.findViewById(R.id.magicHeadPreviewImage))
        }else{
            Glide.with(context).load(item.previewImage).into(holder.itemView.findViewById(R.id.magicHeadPreviewImage))
        }
        // Only the value 1 counts as VIP; any other value gets bg_magic, and loading in both
        // branches overwrites a recycled label.
        if(item.vipFeatures == 1){
            Glide.with(context).load(R.mipmap.ic_list_item_vip_tag2).into(holder.itemView.findViewById(R.id.magictypeLabel))
        }else{
            Glide.with(context).load(R.mipmap.bg_magic).into(holder.itemView.findViewById(R.id.magictypeLabel))
        }

    }
}
