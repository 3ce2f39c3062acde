/*
 * A compound view showing earbud and case artwork, a Lottie animation, a name and three battery
 * indicators, all built from one shared layout and restyled per AirpodsStyleEnum entry. setStyle
 * clears the view, inflates the layout, starts an asynchronous Lottie load from assets, applies
 * the style's images and text colours, and records the result in contentView. setName and
 * setBattery write into that recorded content and do nothing until setStyle has run, so the style
 * must be set first. Calling setStyle again discards the earlier content, so name and battery have
 * to be set again afterwards.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieTask
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsStyleEnum
import unnamed.StringDecryptor

@Suppress("DEPRECATED_IDENTITY_EQUALS")
class AirpodsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Null until the first setStyle. setName and setBattery return early while it is null.
     */
    private var contentView: View? = null

    fun setBattery(battery: Int, isCharge: Boolean) {
        val view = contentView
        @Suppress("DEPRECATED_IDENTITY_EQUALS")
        if (view === null) {
            return
        }
        // Drawable levels span 0 to 10000, so a 0–100 percentage is scaled by 100. For example, 42
        // gives level 4200 and the text 42%.
        val lv = battery * 100
        val hintStr = "$battery%"
        // One charge flag governs all three charge icons, and GONE also frees their layout space.
        val flag = if (isCharge) View.VISIBLE else View.GONE

        // Left, right and case all receive the same level and text, so the three indicators always
        // show one shared value.
        view.findViewById<ImageView>(R.id.ivLeftBattery).apply {
            drawable.level = lv
        }
        view.findViewById<ImageView>(R.id.ivRightBattery).apply {
            drawable.level = lv
        }
        view.findViewById<ImageView>(R.id.ivCaseBattery).apply {
            drawable.level = lv
        }

        view.findViewById<TextView>(R.id.tvLeftBattery).apply {
            text = hintStr
        }
        view.findViewById<TextView>(R.id.tvRightBattery).apply {
            text = hintStr
        }
        view.findViewById<TextView>(R.id.tvCaseBattery).apply {
            text = hintStr
        }

        view.findViewById<ImageView>(R.id.ivLeftCharge).apply {
            visibility = flag
        }
        view.findViewById<ImageView>(R.id.ivRightCharge).apply {
            visibility = flag
        }
        view.findViewById<ImageView>(R.id.ivCaseCharge).apply {
            visibility = flag
        }
    }

    fun setName(name: String) {
        val view = contentView
        @Suppress("DEPRECATED_IDENTITY_EQUALS")
        if (view === null) {
            return
        }
        view.findViewById<TextView>(R.id.tvName).text = name
    }

    fun setStyle(code: String) {
        // Drops any previous content so the layout is not stacked on top of an earlier inflation.
        removeAllViews()
        // A code matching no widgetCode falls back to Xiao.
        val style: AirpodsStyleEnum =
            AirpodsStyleEnum.values().find { it.widgetCode == code } ?: AirpodsStyleEnum.Xiao

        // Because a parent is passed, inflate attaches the layout and returns the parent. So root
        // is this view itself, and the lookups below search its whole tree.
        val root = LayoutInflater.from(context).inflate(R.layout.view_airpods_style_1, this)
        val animationView = root.findViewById<LottieAnimationView>(R.id.animationView)
        // The asset path is built from the style's resName placed between two decrypted pieces.
        val composition_task: LottieTask<LottieComposition> =
            LottieCompositionFactory.fromAsset(
                context,
                StringDecryptor.decrypt("") + style.resName + StringDecryptor.decrypt("")
            )

        // Runs once the composition has loaded. It points the image folder at this style, rewinds
        // to the start and plays, using the animationView and style captured from this call.
        fun setupLottie(composition: LottieComposition) {
            animationView.apply {
                imageAssetsFolder = StringDecryptor.decrypt("") + style.resName + StringDecryptor.decrypt("")
                setComposition(composition)
                progress = 0f
                playAnimation()
            }
        }

        // Animation setup waits for the asynchronous load, while the images and colours below are
        // applied without waiting for it.
        composition_task.addListener(::setupLottie)

        // Only Xiao and Taikongren replace the layout's images and colours. Any other style keeps
        // the defaults from view_airpods_style_1.
        when (style) {
            AirpodsStyleEnum.Xiao -> {
                root.apply {
                    findViewById<ImageView>(R.id.ivLeft).setImageResource(R.mipmap.ic_airpods_style_xiao_l)
                    findViewById<ImageView>(R.id.ivRight).setImageResource(R.mipmap.ic_airpods_style_xiao_r)
                    findViewById<ImageView>(R.id.ivCase).setImageResource(R.mipmap.ic_airpods_style_xiao_case)
                    findViewById<ImageView>(R.id.ivLeftBattery).setImageResource(R.drawable.bg_airpods_style_xiao_battery)
                    findViewById<ImageView>(R.id.ivRightBattery).setImageResource(R.drawable.bg_airpods_style_xiao_battery)
                    findViewById<ImageView>(R.id.ivCaseBattery).setImageResource(R.drawable.bg_airpods_style_xiao_battery)
                    findViewById<ImageView>(R.id.ivLeftCharge)
                        .setImageResource(R.mipmap.ic_airpods_style_xiao_battery_charge)
                    findViewById<ImageView>(R.id.ivRightCharge)
                        .setImageResource(R.mipmap.ic_airpods_style_xiao_battery_charge)
                    findViewById<ImageView>(R.id.ivCaseCharge)
                        .setImageResource(R.mipmap.ic_airpods_style_xiao_battery_charge)
                    // The battery text colour is parsed from a decrypted string, while the name is
                    // fixed to white.
                    val textColor = Color.parseColor(StringDecryptor.decrypt(""))
                    findViewById<TextView>(R.id.tvLeftBattery).setTextColor(textColor)
                    findViewById<TextView>(R.id.tvRightBattery).setTextColor(textColor)
                    findViewById<TextView>(R.id.tvCaseBattery).setTextColor(textColor)
                    findViewById<TextView>(R.id.tvName).setTextColor(Color.WHITE)
                }
            }
            AirpodsStyleEnum.Taikongren -> {
                root.apply {
                    findViewById<ImageView>(R.id.ivLeft).setImageResource(R.mipmap.ic_airpods_style_taikongren_l)
                    findViewById<ImageView>(R.id.ivRight).setImageResource(R.mipmap.ic_airpods_style_taikongren_r)
                    findViewById<ImageView>(R.id.ivCase).setImageResource(R.mipmap.ic_airpods_style_taikongren_case)
                    findViewById<ImageView>(R.id.ivLeftBattery).setImageResource(R.drawable.bg_airpods_style_taikongren_battery)
                    findViewById<ImageView>(R.id.ivRightBattery).setImageResource(R.drawable.bg_airpods_style_taikongren_battery)
                    findViewById<ImageView>(R.id.ivCaseBattery).setImageResource(R.drawable.bg_airpods_style_taikongren_battery)
                    findViewById<ImageView>(R.id.ivLeftCharge)
                        .setImageResource(R.mipmap.ic_airpods_style_taikongren_battery_charge)
                    findViewById<ImageView>(R.id.ivRightCharge)
                        .setImageResource(R.mipmap.ic_airpods_style_taikongren_battery_charge)
                    findViewById<ImageView>(R.id.ivCaseCharge)
                        .setImageResource(R.mipmap.ic_airpods_style_taikongren_battery_charge)
                    val textColor = Color.parseColor(StringDecryptor.decrypt(""))
                    findViewById<TextView>(R.id.tvLeftBattery).setTextColor(textColor)
                    findViewById<TextView>(R.id.tvRightBattery).setTextColor(textColor)
                    findViewById<TextView>(R.id.tvCaseBattery).setTextColor(textColor)
                    findViewById<TextView>(R.id.tvName).setTextColor(Color.WHITE)
                }
            }
            else -> {
            }
        }
        // Assigned last, so setName and setBattery see the new content only after styling has been
        // applied.
        contentView = root
    }

}
