package unnamed

import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum

/** Told each state an ad slot passes into. */
interface AdStateListener {
    fun onAdStateChanged(ase: AdStateEnum)
}
