/*
 * Bottom popup for picking one age from a two-column grid and reporting it. A tap on an item moves
 * the highlight and records the chosen string. Confirm puts that string into a JSON body and sends
 * it through ReportSender, with the dialog as the response callback. On success or failure the
 * callback passes the age or null to the listener, shows a toast and dismisses. onDismiss shows
 * its own toast only when no submission was started.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import org.json.JSONObject
import unnamed.AgeListener
import unnamed.HttpCallbacks
import unnamed.ReportSender
import unnamed.StringDecryptor

class AgeDialog(
    context: Context,
    var data: ArrayList<String>,
    var listener: AgeListener?,
) : BaseBottomPopupView(context), HttpCallbacks.DefaultResponseCallback {
    /**
     * Index of the tapped item. Because it starts at 0, the first entry is preselected into
     * selectedAge.
     */
    private var selectedIndex = 0
    /**
     * Set when confirm is pressed and never cleared, so every later dismissal skips the toast in
     * onDismiss.
     */
    private var isSubmitting = false
    private var selectedAge: String? = null
    var mContext: Context = context
    private val adapter = AgeAdapter()

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_age
    }

    override fun onCreate() {
        super.onCreate()
        val ageRecyclerView = findViewById<RecyclerView>(R.id.ageRecyclerView)
        ageRecyclerView.layoutManager = GridLayoutManager(context, 2)
        adapter.setNewInstance(data)
        ageRecyclerView.adapter = adapter
        findViewById<ImageView>(R.id.close).setOnClickListener {
            // Closing reports null to the listener and sends nothing.
            listener?.onSelected(null as String?)
            dismiss()
        }
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            submitAge()
            dismiss()
        }
        adapter.setOnItemClickListener { baseQuickAdapter, _, i ->
            this@AgeDialog.selectedIndex = i
            adapter.updateSelection(selectedIndex)
            // Stores the string itself, not the index, because submitAge and onSuccess read
            // selectedAge.
            selectedAge = baseQuickAdapter.data[i] as String
        }
        // Preselects the first entry, so confirming without a tap still sends a value. This needs
        // data to be non-empty, because indexing position 0 of an empty list throws.
        selectedAge = adapter.data[selectedIndex]
    }

    private fun submitAge() {
        isSubmitting = true
        val jsonObject = JSONObject()
        jsonObject.put(StringDecryptor.decrypt(""), selectedAge)
        ReportSender().sendAge(jsonObject, this)
    }

    override fun onFailure(result: JSONObject?) {
        listener?.onSelected(null as String?)
        Toast.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT)
            .show()
        dismiss()
    }

    override fun onSuccess(result: JSONObject?) {
        listener?.onSelected(selectedAge)
        Toast.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT)
            .show()
        dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Confirm always sets the flag before dismiss runs, so this toast appears only for
        // dismissals that did not go through confirm.
        if (isSubmitting) return
        Toast.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT)
            .show()
    }
}
