/*
 * Default createHolder wraps the given adapter in a new AdapterHolder; implementers may override
 * it.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

// 为 BaseQuickAdapter 提供 AdapterHolder，默认直接用该适配器创建
interface AdapterHolderProvider {
	fun createHolder(baseQuickAdapter: BaseQuickAdapter<*, *>): AdapterHolder =
		AdapterHolder(baseQuickAdapter)
}
