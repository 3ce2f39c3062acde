/*
 * A detail page view attaches to its activity, takes a presenter and receives forwarded lifecycle
 * calls.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity

/** 详情页 View 的约定：由宿主 Activity 绑定并转发生命周期 */
interface DetailViewContract {
    fun attach(activity: AppCompatActivity)

    fun setPresenter(presenter: BasePresenter)

    fun onStart()

    fun onResume()

    fun onStop()

    fun onDestroy()
}
