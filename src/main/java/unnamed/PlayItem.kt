package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 列表里待播放的一项：列表项视图、视频地址与本地缓存路径
 */
class PlayItem(val holder: BaseViewHolder, val url: String, val cachePath: String)
