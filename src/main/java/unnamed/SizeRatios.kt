/*
 * Maps a ratio key string to layout details: a Size, two padding pixel sizes, scale factors, a
 * code and a name. Every method compares the incoming ratio against keys from
 * StringDecryptor.decrypt, checking branches from top to bottom, so the first key that matches
 * wins. Each method except isKnownRatio and matchesKey has its own fallback when no key matches.
 * Padding values come from dimension resources through the given Context, so their pixel values
 * depend on the device's density.
 */
package unnamed

import android.content.Context
import android.util.Size
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.base.expand.resDimenPixelSize

object SizeRatios {
    /**
     * The first key that matches picks the size. A ratio that matches only the second key gives
     * Size(16, 9), and a ratio that matches none gives Size(1, 1).
     */
    fun ratioToSize(ratio: String): Size {
        return when (ratio) {
            StringDecryptor.decrypt("") -> {
                Size(1, 1)
            }
            StringDecryptor.decrypt("") -> {
                Size(16, 9)
            }
            StringDecryptor.decrypt("") -> {
                Size(1, 1)
            }
            StringDecryptor.decrypt("") -> {
                Size(1, 1)
            }
            StringDecryptor.decrypt("") -> {
                Size(2, 1)
            }
            StringDecryptor.decrypt("") -> {
                Size(1, 2)
            }
            else -> {
                Size(1, 1)
            }
        }
    }

    /**
     * Returns a two-element array of pixel sizes read from dimension resources. The fourth and
     * fifth keys use the same two dimensions in swapped order. Unmatched ratios get uac9 for both
     * elements.
     */
    fun getPaddingsForRatio(context: Context, ratio: String): IntArray {
        return when (ratio) {
            StringDecryptor.decrypt("") -> {
                intArrayOf(
                    context.resDimenPixelSize(R.dimen.acr9),
                    context.resDimenPixelSize(R.dimen.uauo)
                )
            }
            StringDecryptor.decrypt("") -> {
                intArrayOf(
                    context.resDimenPixelSize(R.dimen.acr9),
                    context.resDimenPixelSize(R.dimen.ac99)
                )
            }
            StringDecryptor.decrypt("") -> {
                intArrayOf(
                    context.resDimenPixelSize(R.dimen.acr9),
                    context.resDimenPixelSize(R.dimen.zw3b)
                )
            }
            StringDecryptor.decrypt("") -> {
                intArrayOf(
                    context.resDimenPixelSize(R.dimen.uac9),
                    context.resDimenPixelSize(R.dimen.vwpa)
                )
            }
            StringDecryptor.decrypt("") -> {
                intArrayOf(
                    context.resDimenPixelSize(R.dimen.vwpa),
                    context.resDimenPixelSize(R.dimen.uac9)
                )
            }
            else -> {
                intArrayOf(
                    context.resDimenPixelSize(R.dimen.uac9),
                    context.resDimenPixelSize(R.dimen.uac9)
                )
            }
        }
    }

    /**
     * True only when the ratio equals one of three decrypted keys; other ratios handled elsewhere
     * in this object still return false here.
     */
    fun isKnownRatio(ratio: String): Boolean {
        return ratio == StringDecryptor.decrypt("") || ratio == StringDecryptor.decrypt("") || ratio == StringDecryptor.decrypt("")
    }

    /**
     * Normally requires the spec's code to equal the ratio exactly. It returns true without that
     * check only when the spec's code is one of the first two keys and the ratio equals the third
     * key, because that is the only case where the whole condition is false.
     */
    fun matchesKey(spec: ItemSpec, ratio: String): Boolean {
        return if ((spec.getCode() != StringDecryptor.decrypt("") && spec.getCode() != StringDecryptor.decrypt("")) || ratio != StringDecryptor.decrypt("")) {
            spec.getCode() == ratio
        } else {
            true
        }
    }

    /**
     * Converts a ratio to a code string key by key, first match winning; unmatched ratios get the
     * decrypted fallback code.
     */
    fun ratioToCode(ratio: String): String {
        return when (ratio) {
            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }
            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }
            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }
            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }
            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }
            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }
            else -> {
                StringDecryptor.decrypt("")
            }
        }
    }

    fun getScaleFactors(ratio: String): FloatArray {
        // A new FloatArray starts as zeros, so a ratio that matches no branch returns [0, 0]. Each
        // branch sets both elements to the same factor.
        val floats = FloatArray(2)
        when (ratio) {
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("") -> {
                floats[0] = 0.457f
                floats[1] = 0.457f
            }
            StringDecryptor.decrypt("") -> {
                floats[0] = 0.443f
                floats[1] = 0.443f
            }
            StringDecryptor.decrypt("") -> {
                floats[0] = 0.407f
                floats[1] = 0.407f
            }
        }
        return floats
    }

    /**
     * Gives a display name key by key in the same first-match order; unmatched ratios get the
     * decrypted fallback name.
     */
    fun ratioToName(ratio: String): String {
        return when (ratio) {
            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }
            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }
            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }
            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }
            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }
            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }
            else -> {
                StringDecryptor.decrypt("")
            }
        }
    }

    /**
     * Three keys get uac9 on both elements. Every other ratio is passed to getPaddingsForRatio,
     * which in turn falls back to uac9 twice when nothing matches.
     */
    fun getSafePaddings(context: Context, ratio: String): IntArray {
        // These ratios use the same padding on both axes
        return if (ratio == StringDecryptor.decrypt("")
                 || ratio == StringDecryptor.decrypt("")
                 || ratio == StringDecryptor.decrypt("")
        ) {
            intArrayOf(
                context.resDimenPixelSize(R.dimen.uac9),
                context.resDimenPixelSize(R.dimen.uac9)
            )
        } else {
            getPaddingsForRatio(context, ratio)
        }
    }
}
