/*
 * Hosts one `LandingWallpaperFragment` in `landingContainer`, under a title taken from a decrypted
 * string.
 */
package com.dalritro.pipi.wallpaper.landing

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import kotlinx.android.synthetic.main.activity_landing.*
import unnamed.StringDecryptor

class LandingActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_landing
    }

    override fun initViews() {
        tvTitle.text = StringDecryptor.decrypt("")
        // Uses `add` rather than `replace`, so each run of `initViews` adds another instance of
        // the fragment.
        supportFragmentManager.beginTransaction()
            .add(R.id.landingContainer, LandingWallpaperFragment()).commit()

    }

}
