/*
 * Shows a detail screen for one charge animation theme passed in through the launching intent. The
 * theme's background image is loaded with Glide, and its animation JSON is fetched by URL into a
 * Lottie view. Once the composition arrives, a TextDelegate is installed and the battery
 * percentage is written into the animation's text. That value comes first from ChargeManager and
 * later from each matching broadcast caught by the receiver registered in initViews. onDestroy
 * unregisters that receiver and stops the animation.
 */
package com.dalritro.pipi.wallpaper.charge_theme.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import com.dalritro.pipi.wallpaper.base.BaseVBActivity
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.charge_theme.ChargeAnimBean
import com.dalritro.pipi.wallpaper.databinding.ActivityChargeThemeDetailBinding
import java.util.Locale
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieCompositionFactory
import com.bumptech.glide.Glide
import unnamed.StringDecoder
import com.airbnb.lottie.TextDelegate

class ChargeThemeDetailActivity : BaseVBActivity<ActivityChargeThemeDetailBinding, ChargeThemeDetailVM>() {

    private var textDelegate: TextDelegate? = null
    /**
     * Read from the launching intent in initViews; when it is null the screen loads no background
     * or animation and sends no click report.
     */
    private var chargeAnim: ChargeAnimBean? = null

    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only broadcasts whose action equals the decoded string are handled; all others are
            // ignored.
            if (intent?.action == StringDecoder.decode("")) {
                onBatteryChanged(intent!!)
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        chargeAnim = intent.getParcelableExtra(beanExtraKey)
        chargeAnim?.let {
            viewModel.reportClickEvent("", StringDecoder.decode(""))
            viewModel.setChargeAnimBean(it)
        }
        bindBean()

        binding.ivBack.setOnClickListener {
            viewModel.reportClickEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            onBackPressed()
        }
        binding.btnApply.setOnClickListener {
            viewModel.onApplyClick(this@ChargeThemeDetailActivity)
        }

        // Registered last in setup, and unregistered in onDestroy.
        registerBatteryReceiver()
    }

    private fun registerBatteryReceiver() {
        val filter = IntentFilter(StringDecoder.decode(""))
        registerReceiver(batteryReceiver, filter)
    }

    private fun bindBean() {
        val bean = chargeAnim ?: return
        // A null or empty URL skips loading, so the view keeps whatever its layout gives it.
        bean.bgUrl?.let { bgUrl ->
            if (bgUrl.isNotEmpty()) {
                Glide.with(this).load(bgUrl).into(binding.ivBackground)
            }
        }
        bean.lottieJsonUrl?.let { lottieJsonUrl ->
            if (lottieJsonUrl.isNotEmpty()) {
                loadLottie(lottieJsonUrl)
            }
        }
    }

    private fun loadChargeLevel() {
        val level = ChargeManager.getBatteryLevel()
        updateProgress(level)
    }

    private fun updateProgress(level: Int) {
        showChargeText(level)
    }

    private fun loadLottie(jsonUrl: String) {
        // Font families whose name contains the decoded text, ignoring case, get a typeface built
        // from the assets; every other family falls back to the system default.
        binding.lottieView.setFontAssetDelegate(object : FontAssetDelegate() {
            override fun fetchFont(fontFamily: String): Typeface {
                return if (fontFamily.contains(StringDecoder.decode(""), ignoreCase = true)) {
                    Typeface.createFromAsset(assets, StringDecoder.decode(""))
                } else {
                    Typeface.DEFAULT
                }
            }
        })
        LottieCompositionFactory.fromUrl(this, jsonUrl)
            .addListener { composition ->
                binding.lottieView.setComposition(composition)
                // Until this assignment showChargeText returns early, so battery updates that come
                // before the composition loads are dropped; the call just below fills in the first
                // value.
                textDelegate = TextDelegate(binding.lottieView).also {
                    binding.lottieView.setTextDelegate(it)
                }
                showChargeText(ChargeManager.getBatteryLevel())
                binding.lottieView.playAnimation()
            }
            .addFailureListener { it.printStackTrace() }
    }

    private fun onBatteryChanged(intent: Intent) {
        val rawLevel = intent.getIntExtra(StringDecoder.decode(""), -1)
        val scale = intent.getIntExtra(StringDecoder.decode(""), -1)
        // The extras give a level out of a scale, so 45 of 50 gives 4500 / 50 = 90. A missing or
        // non-positive scale yields 0 instead of dividing.
        val level = if (scale > 0) ((rawLevel * 100).toFloat() / scale).toInt() else 0
        updateProgress(level)
    }

    private fun showChargeText(level: Int) {
        val delegate = textDelegate ?: return
        // Locale.CHINA fixes the number formatting whatever the device locale is.
        val displayText = String.format(Locale.CHINA, StringDecoder.decode(""), level)
        val fallback = chargeAnim?.chargeText ?: StringDecoder.decode("")
        // Replaces the text in the animation that equals the fallback with the formatted level;
        // when the bean has no chargeText, the decoded default is matched instead.
        delegate.setText(fallback, displayText)
        // Requests a redraw so the new text appears.
        binding.lottieView.invalidate()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            unregisterReceiver(batteryReceiver)
        } catch (e: Exception) {
        }
        binding.lottieView.cancelAnimation()
        // Cleared so that any later showChargeText call returns without touching the view.
        textDelegate = null
        chargeAnim = null
    }

    companion object {
        private val beanExtraKey = StringDecoder.decode("")

        /**
         * Puts the bean into the intent as an extra and starts this screen from the given context.
         */
        fun start(context: Context, bean: ChargeAnimBean) {
            val intent = Intent(context, ChargeThemeDetailActivity::class.java).apply {
                putExtra(StringDecoder.decode(""), bean)
            }
            context.startActivity(intent)
        }
    }
}
