/*
 * A presenter reports either the subject list, which may be null, or an error code.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean

/** 我关注的专题列表视图 */
interface AttentionSubjectView : BaseView {
    fun onAttentionSubjectList(list: ArrayList<TagGroupBean>?)

    fun onAttentionSubjectError(code: Int)
}
