/*
 * Translates string codes into mipmap resource ids and display names, with one lookup table per
 * method. Each method is a Kotlin when over keys returned by StringDecryptor.decrypt, so every key
 * is computed again on each call and compared with the input by string equality. Branches are
 * tried from top to bottom and the first equal key wins. A code that matches no key falls through
 * to a default. The object holds no fields, so a result depends only on the input code and on what
 * decrypt returns.
 */
package unnamed

import com.nimble.ldbz.R

/**
 * Stateless singleton, so each call is an independent lookup with no setup needed.
 */
object IconResolver {

    /** Maps a code to its icon resource; unknown codes get the default icon. */
    fun getIconRes(code: String): Int {
        // Because branches are checked in order, a code equal to an earlier key never reaches a
        // later one. The default tiqbr9 is also returned by an explicit branch, so this return
        // value alone does not show whether the code was recognized.
        return when (code) {
            StringDecryptor.decrypt("") -> R.mipmap.tiqbf_
            StringDecryptor.decrypt("") -> R.mipmap.tiqbs_
            StringDecryptor.decrypt("") -> R.mipmap.tiqbc9
            StringDecryptor.decrypt("") -> R.mipmap.tiqbnm
            StringDecryptor.decrypt("") -> R.mipmap.tiqblh
            StringDecryptor.decrypt("") -> R.mipmap.tiqbr9
            StringDecryptor.decrypt("") -> R.mipmap.tiqbmb
            StringDecryptor.decrypt("") -> R.mipmap.tiqbyb
            StringDecryptor.decrypt("") -> R.mipmap.tiqb0h
            StringDecryptor.decrypt("") -> R.mipmap.tiqbjh
            StringDecryptor.decrypt("") -> R.mipmap.tiqbd4
            StringDecryptor.decrypt("") -> R.mipmap.tiqb3b
            StringDecryptor.decrypt("") -> R.mipmap.tiqbuo
            StringDecryptor.decrypt("") -> R.mipmap.tiqbo3
            else -> R.mipmap.tiqbr9
        }
    }

    /** Maps a type code to its icon resource; unknown codes get the default icon. */
    fun getTypeIconRes(code: String): Int {
        // Several keys share a resource: tiqb69 appears on two adjacent branches and tivu23 on
        // three. Also, tivut_ is both an explicit result and the fallback, so a caller cannot tell
        // the matched code from the returned id.
        return when (code) {
            StringDecryptor.decrypt("") -> R.mipmap.tivuis
            StringDecryptor.decrypt("") -> R.mipmap.tivuaq
            StringDecryptor.decrypt("") -> R.mipmap.tivugu
            StringDecryptor.decrypt("") -> R.mipmap.tiqb__
            StringDecryptor.decrypt("") -> R.mipmap.tivu23
            StringDecryptor.decrypt("") -> R.mipmap.tiqbb4
            StringDecryptor.decrypt("") -> R.mipmap.tivu7i
            StringDecryptor.decrypt("") -> R.mipmap.tiqb69
            StringDecryptor.decrypt("") -> R.mipmap.tiqb69
            StringDecryptor.decrypt("") -> R.mipmap.tivu23
            StringDecryptor.decrypt("") -> R.mipmap.tivu8z
            StringDecryptor.decrypt("") -> R.mipmap.tivu1h
            StringDecryptor.decrypt("") -> R.mipmap.tivut_
            StringDecryptor.decrypt("") -> R.mipmap.tivue_
            StringDecryptor.decrypt("") -> R.mipmap.tivuky
            StringDecryptor.decrypt("") -> R.mipmap.tivut_
            StringDecryptor.decrypt("") -> R.mipmap.tivu23
            StringDecryptor.decrypt("") -> R.mipmap.tiqb44
            StringDecryptor.decrypt("") -> R.mipmap.tivuwj
            StringDecryptor.decrypt("") -> R.mipmap.tiqb99
            else -> R.mipmap.tivut_
        }
    }

    /** Maps a type code to its display name, or returns [defaultName] for other codes. */
    fun mapCodeToName(code: String, defaultName: String): String {
        // Unlike the icon lookups, the fallback comes from the caller, so an unknown code returns
        // defaultName unchanged. Both the keys and the returned names are produced by decrypt at
        // call time.
        return when (code) {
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
            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }
            else -> defaultName
        }
    }

    /** Maps a type code to its secondary icon resource; unknown codes get the default icon. */
    fun getTypeSecondaryIconRes(code: String): Int {
        // Has the same twenty branches as getTypeIconRes, and repeats results in the same
        // positions. For example, ieyb appears twice where tiqb69 does, ieh_ appears three times
        // where tivu23 does, and ies_ doubles as the fallback, as tivut_ does there.
        return when (code) {
            StringDecryptor.decrypt("") -> R.mipmap.ie44
            StringDecryptor.decrypt("") -> R.mipmap.ieo3
            StringDecryptor.decrypt("") -> R.mipmap.ie3b
            StringDecryptor.decrypt("") -> R.mipmap.ie0h
            StringDecryptor.decrypt("") -> R.mipmap.ieh_
            StringDecryptor.decrypt("") -> R.mipmap.ie__
            StringDecryptor.decrypt("") -> R.mipmap.ief_
            StringDecryptor.decrypt("") -> R.mipmap.ieyb
            StringDecryptor.decrypt("") -> R.mipmap.ieyb
            StringDecryptor.decrypt("") -> R.mipmap.ieh_
            StringDecryptor.decrypt("") -> R.mipmap.ieb4
            StringDecryptor.decrypt("") -> R.mipmap.ied4
            StringDecryptor.decrypt("") -> R.mipmap.ies_
            StringDecryptor.decrypt("") -> R.mipmap.ie99
            StringDecryptor.decrypt("") -> R.mipmap.ieuo
            StringDecryptor.decrypt("") -> R.mipmap.ies_
            StringDecryptor.decrypt("") -> R.mipmap.ieh_
            StringDecryptor.decrypt("") -> R.mipmap.ie69
            StringDecryptor.decrypt("") -> R.mipmap.iejh
            StringDecryptor.decrypt("") -> R.mipmap.iemb
            else -> R.mipmap.ies_
        }
    }

}
