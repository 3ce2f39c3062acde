package com.dalritro.pipi.wallpaper.lock.secret

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * 隐私保护view
 */
class TextLockSecretProtectionView : RelativeLayout {

    private var settingMode: Boolean = false
    private var secretProtectionListener: SecretProtectionListener? = null

    /**
     * Creates an instance of TextLockSecretProtectionView.
     *
     * @param context  Context used for accessing resource.
     * @param attrs    the attributes of the XML tag that is inflating the view.
     * @param defStyle An attribute in the current theme  that contains a
     * reference to a style resource.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        this.context = context
        readAttributes(attrs)
        inflateLayout()
        setupIssues()
    }

    /**
     * @param context  Context used for accessing resource.
     * @param attrs    the attributes of the XML tag that is inflating the view.
     * @param defStyle An attribute in the current theme  that contains a
     * reference to a style resource.
     * @param defRes   A resource identifier of a style resource that
     * supplies default values for the view, used only if
     * defStyle is 0 or can not be found in the theme. Can be 0
     * to not look for defaults.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defRes: Int) : super(context, attrs, defStyle, defRes) {
        this.context = context
        readAttributes(attrs)
        inflateLayout()
        setupIssues()
    }

    private var context: Context? = null

    private fun onCloseClicked(view: TextLockSecretProtectionView, clickedView: View) {
        view.secretProtectionListener?.onClose()
    }

    private fun showIssuesPopup(view: TextLockSecretProtectionView, clickedView: View) {
        view.findViewById<IssuesPopLayout>(R.id.issuesPopLayout).visibility = View.VISIBLE
    }

    /**
     * Saves the chosen question together with the entered answer.
     */
    private fun onSetupConfirmClicked(view: TextLockSecretProtectionView, clickedView: View) {
        val answer: String = view.findViewById<EditText>(R.id.answer).text.toString().replace(" ", "")
        val ie: IssuesEnum = view.findViewById<TextView>(R.id.issues).tag as IssuesEnum

        if (TextUtils.isEmpty(answer)) {
            view.showMessage(StringDecryptor.decrypt(""), s2 = StringDecryptor.decrypt(""))
            ToastUtils.showLong(StringDecryptor.decrypt(""))
            return
        }

        TextLockManager.saveCache(ie.key, answer)

        view.showMessage(StringDecryptor.decrypt(""), s2 = StringDecryptor.decrypt(""))
        view.secretProtectionListener?.onConfirm()
    }

    /**
     * Checks the chosen question and the entered answer against the saved ones.
     */
    private fun onVerifyConfirmClicked(view: TextLockSecretProtectionView, clickedView: View) {
        val ie = view.findViewById<TextView>(R.id.issues).tag as IssuesEnum
        val answer: String = view.findViewById<EditText>(R.id.answer).text.toString().replace(" ", "")
        if (TextUtils.isEmpty(answer)) {
            view.showMessage(StringDecryptor.decrypt(""), s2 = StringDecryptor.decrypt(""))
            ToastUtils.showLong(StringDecryptor.decrypt(""))
            return
        }

        view.showMessage(StringDecryptor.decrypt(""), s2 = StringDecryptor.decrypt(""))

        if (ie.key == TextLockManager.getCachedText() && answer == TextLockManager.getCachedAltText()) {
            view.secretProtectionListener?.onConfirm()
        } else {
            ToastUtils.showLong(StringDecryptor.decrypt(""))
        }
    }

    /**
     * Hides the keyboard and shows a hint dialog before leaving the setup.
     */
    private fun onSettingClicked(view: TextLockSecretProtectionView, clickedView: View) {
        KeyboardUtils.hideSoftInput(view.findViewById<EditText>(R.id.answer))
        val builder = XPopup.Builder(view.context).dismissOnBackPressed(false).dismissOnTouchOutside(false)
        val topActivity = ActivityUtils.getTopActivity()
        builder.asCustom(TextLockSecretProtectionHintDialog(topActivity) { view.dismiss() }).show()
    }

    private fun dismiss() {
        showMessage(StringDecryptor.decrypt(""))
        secretProtectionListener?.onClose()
    }

    private fun setupIssues() {
        findViewById<IssuesPopLayout>(R.id.issuesPopLayout).setListener(object : IssuesPopLayout.Listener {
            override fun onClose() {
                findViewById<IssuesPopLayout>(R.id.issuesPopLayout).visibility = GONE
            }

            override fun onSelect(ie: IssuesEnum) {
                findViewById<TextView>(R.id.issues).text = ie.key
                findViewById<TextView>(R.id.issues).tag = ie
                findViewById<IssuesPopLayout>(R.id.issuesPopLayout).visibility = GONE
            }

        })

        findViewById<TextView>(R.id.issues).apply {
            IssuesEnum.issues_1.let { text = it.key; tag = it }
            setOnClickListener { showIssuesPopup(this@TextLockSecretProtectionView, it) }
        }

        if (settingMode) {
            bindVerifyClicks()
        } else {
            bindSetupClicks()
        }

        if (visibility == View.VISIBLE) {
            showMessage("", StringDecryptor.decrypt(""))
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SecretProtectionView)
        settingMode = typedArray.getBoolean(0, false)
    }

    /**
     * Click handlers used while the question and answer are being set up.
     */
    private fun bindSetupClicks() {
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            onSetupConfirmClicked(this@TextLockSecretProtectionView, it)
        }

        findViewById<ImageView>(R.id.close).setOnClickListener {
            onSettingClicked(this@TextLockSecretProtectionView, it)
        }
    }

    /**
     * Click handlers used while the answer is being verified.
     */
    private fun bindVerifyClicks() {
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            onVerifyConfirmClicked(this@TextLockSecretProtectionView, it)
        }

        findViewById<ImageView>(R.id.close).setOnClickListener {
            onCloseClicked(this@TextLockSecretProtectionView, it)
        }
    }


    fun setSecretProtectionListener(listener: SecretProtectionListener) {
        this.secretProtectionListener = listener
    }

    interface SecretProtectionListener {

        fun onClose()

        fun onConfirm()

    }

    fun inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_text_lock_secret_protection, this, true)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            showMessage("", StringDecryptor.decrypt(""))
        }
    }

    private fun showMessage(r: String, s1: String = StringDecryptor.decrypt(""), s2: String = "") {
        val additionalProperties = EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                r,
                s1,
                s2)
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), additionalProperties)
    }

}
