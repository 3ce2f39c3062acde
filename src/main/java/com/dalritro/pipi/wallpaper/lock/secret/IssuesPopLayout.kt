/*
 * A popup panel that lists six fixed IssuesEnum choices in a vertical RecyclerView and reports a
 * tap on a row, or on the close button, to whoever registered a Listener. Setup is deferred until
 * after construction, then runs in this order: inflate the child layout, attach click handlers,
 * fill the adapter.
 */
package com.dalritro.pipi.wallpaper.lock.secret

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

import kotlinx.android.synthetic.main.item_text_lock_secret_protection_issues_pop_list.view.*
import kotlinx.android.synthetic.main.layout_text_lock_secret_protection_issues_pop_list.view.*

class IssuesPopLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {


    // The adapter is created with the view but is only attached to popRecyclerView once initView
    // runs.
    private var adapter = IssuesSelectAdapter()

    init {
        // Setup is posted to the message queue, so it runs after construction; initListener and
        // initData need the views that initView inflates, so their order matters.
        post {
            initView()
            initListener()
            initData()
        }
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_text_lock_secret_protection_issues_pop_list, this)
        popRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        popRecyclerView.adapter = adapter
    }

    private fun initListener() {
        // The position indexes adapter.data, the list filled by initData, so row 0 maps to
        // issues_1.
        adapter.setOnItemClickListener { adapter, view, position ->
            val issue = adapter.data[position] as IssuesEnum
            // If no listener has been set yet, the tap is dropped silently.
            listener?.onSelect(issue)
        }

        close.setOnClickListener {
            listener?.onClose()
        }
    }

    private fun initData() {
        val util = mutableListOf<IssuesEnum>()
        util.add(IssuesEnum.issues_1)
        util.add(IssuesEnum.issues_2)
        util.add(IssuesEnum.issues_3)
        util.add(IssuesEnum.issues_4)
        util.add(IssuesEnum.issues_5)
        util.add(IssuesEnum.issues_6)
        // setList replaces the adapter's whole list, so rows appear in the order issues_1 through
        // issues_6.
        adapter.setList(util)
    }



    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        //选中
        fun onSelect(issues: IssuesEnum)
        fun onClose()
    }

    inner class IssuesSelectAdapter : BaseQuickAdapter<IssuesEnum, BaseViewHolder>(R.layout.item_text_lock_secret_protection_issues_pop_list) {

        override fun convert(holder: BaseViewHolder, item: IssuesEnum) {
            // Each row shows only the enum's key.
            holder.itemView.textDetail.text = item.key
        }
    }

}
