/*
 * Item provider for NodeEntity items that narrows its adapter to BaseNodeAdapter; the safe cast
 * yields null when the adapter is absent or of another type.
 */
package unnamed

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider

abstract class NodeItemProvider : BaseItemProvider<NodeEntity>() {
    override fun getAdapter(): BaseNodeAdapter? =
        super.getAdapter() as? BaseNodeAdapter
}
