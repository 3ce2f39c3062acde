/*
 * Lets the user type feedback of up to 50 characters and send it through HomePresenter. The text
 * watcher trims the input, updates the counter and switches the submit button's background. Submit
 * sends non-empty text through postSuggest. showFeedback, part of FeedbackView, shows a toast and
 * closes the screen.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import kotlinx.android.synthetic.main.activity_suggest.*
import unnamed.FeedbackView
import unnamed.StringDecryptor

class SuggestAct : BaseActivity(),FeedbackView {


    override fun getLayoutId(): Int = R.layout.activity_suggest


    /**
     * Set in initBeforeLayout; the submit click reads it, so that must run first.
     */
    lateinit var presenter: HomePresenter

    override fun initViews() {
        super.initViews()

        tvTitle.text = StringDecryptor.decrypt("")
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        presenter = HomePresenter(this)
    }
    override fun bindBackClick() {
        super.bindBackClick()
        edtSuggestInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val input = s.toString()
                // For example, pasting 60 characters keeps the first 50 and puts the cursor at the
                // end.
                if (input.length > 50) {
                    val newInput=input.subSequence(0,50)
                    // setText fires afterTextChanged again with 50 characters, and that nested
                    // call updates the counter through the else branch.
                    edtSuggestInput.setText(newInput.toString())
                    edtSuggestInput.setSelection(newInput.toString().length)
                } else {
                    tvSuggestNum.text = "${input.length}" + StringDecryptor.decrypt("")
                }
                // Also runs after the trim, reading the field's current text rather than input.
                notifyInputChanged(edtSuggestInput.text.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        tvSuggestSubmit.setOnClickListener {
            val input = edtSuggestInput.text.toString()
            // Empty input shows a toast and sends nothing.
            if (TextUtils.isEmpty(input)) {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
            } else {
                presenter.postSuggest(input)
            }
        }

    }

    private fun notifyInputChanged(content: String) {
        if (content.isNotEmpty()) {
            // 根据是否有输入内容切换提交按钮背景
            tvSuggestSubmit.setBackgroundResource(R.drawable.bg_common_button_c24)
        } else {
            tvSuggestSubmit.setBackgroundResource(R.drawable.bg_e6e6e6_c24)
        }
    }

    override fun showError(code: Int) {
    }

    override fun showFeedback() {
        Toast.makeText(this, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show()
        // Closes the screen after a successful submit.
        this.finish()
    }

}
