/*
 * Holds one process-wide, reassignable BaseLoadMoreAdapter, which starts as a
 * DefaultLoadMoreAdapter.
 */
package unnamed

import kotlin.jvm.JvmStatic

object Delegates {
    @JvmStatic
    var delegate: BaseLoadMoreAdapter = DefaultLoadMoreAdapter()

    @JvmStatic
    fun reset(){

    }
}
