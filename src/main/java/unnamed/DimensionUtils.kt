/*
 * dp-to-pixel extensions built on AutoSizeUtils.dp2px, returning whole or Float pixels.
 */
package unnamed

import android.content.Context
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * A Float receiver still yields dp2px's whole-pixel Int.
 */
fun Float.dpToPx(context: Context) = AutoSizeUtils.dp2px(context, this)

/**
 * Rounds to whole pixels first, then widens to Float.
 */
fun Int.intDpToPx(context: Context) = intDpToPxInt(context).toFloat()

fun Float.dpToPxFloat(context: Context) = AutoSizeUtils.dp2px(context, this).toFloat()

fun Int.intDpToPxInt(context: Context) = AutoSizeUtils.dp2px(context, this.toFloat())
