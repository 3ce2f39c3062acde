/*
 * Shows a single pet's detail screen and lets the user open that pet, sometimes only after a
 * rewarded ad. The pet is passed in through the companion's currentPet before launch and loaded by
 * PetLoader in initTitle. The open button acts only after that load succeeds and while PetManager
 * does not yet hold the pet. A click either unlocks at once or goes through the support-author
 * dialog and an ad. Both paths meet in unlockPetOnUiThread, which stores the unlock flag, reports
 * events, adds the pet, disables the button and loads one more ad.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.ActionCallback
import unnamed.AdListener
import unnamed.AdRewardListener
import unnamed.AdSlot2
import unnamed.AppConfig
import unnamed.AppPreferences
import unnamed.AppStateManager
import unnamed.EventTracker3
import unnamed.PageTagHelper
import unnamed.PetLoader
import unnamed.PetManager
import unnamed.PetOpenEvent
import unnamed.PetPresenter
import unnamed.ReportSender
import unnamed.ResultCallback2
import unnamed.SlotState
import unnamed.StringDecryptor
import unnamed.Token

class PetDetailAct : BaseActivity() {
    /**
     * True only when PetManager did not already contain the pet at screen setup; it is cleared
     * again once the pet has been added, so a second add from the same screen is blocked.
     */
    private var buttonEnabled = false
    /**
     * Set only in PetLoader's success callback and never reset, so taps made while loading, or
     * after a failed load, do nothing.
     */
    private var openAllowed = false

    override fun initViews() {
        super.initViews()
    }

    override fun bindBackClick() {
        super.bindBackClick()
        // Both flags must be true; the button's background shows only buttonEnabled, so the button
        // can look active while taps are still ignored because loading is not done.
        findViewById<TextView>(R.id.tvOpenPet).setOnClickListener {
            if (!buttonEnabled) return@setOnClickListener
            if (!openAllowed) return@setOnClickListener

            var bean = currentPet
            val wallpaperName = bean?.wallpaperName ?: ""

            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), wallpaperName,
                    pageTag.info
                )
            )
            // Without ads, VIP or an earlier unlock the pet opens directly
            if (AdManager.canShowAd()) {
                if (AppStateManager.hasBasicVip() || isUnlocked()) {
                    unlockPetOnUiThread()
                } else {
                    // The pet stays locked here until the ad is dismissed; a failed ad leaves it
                    // locked and the user may tap again.
                    showUnlockAd()
                }
            } else {
                unlockPetOnUiThread()
            }
        }

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            finish()
        }
    }

    override fun initTitle() {
        super.initTitle()
        var bean = currentPet
        if (bean != null) {
            // The progress dialog is dismissed in both loader callbacks, so it cannot stay open
            // after either outcome.
            AppStateManager.showProgress(StringDecryptor.decrypt(""))
            PetLoader(bean, object : AdRewardListener<PetBean, PetBean> {
                override fun onSuccess(bean: PetBean) {
                    AppStateManager.dismissProgress()
                    openAllowed = true

                    // Showing and filling the view is posted to the view's queue, so it runs on
                    // the main thread after any pending layout work for that view.
                    findViewById<PetView4Act>(R.id.petView).post {
                        findViewById<PetView4Act>(R.id.petView).visibility = View.VISIBLE
                        findViewById<PetView4Act>(R.id.petView).setPet(bean)
                    }
                }

                override fun onFailure(bean: PetBean) {
                    AppStateManager.dismissProgress()
                    ToastUtils.showShort(StringDecryptor.decrypt(""))
                }
            }).load()

            // This check runs right after load() starts and does not wait for its result, so the
            // button's look is set even if loading later fails.
            if (PetManager.containsPet(bean)) {
                disableOpenButton()
            } else {
                enableOpenButton()
            }
        }
    }

    private fun enableOpenButton() {
        buttonEnabled = true
        findViewById<TextView>(R.id.tvOpenPet).setBackgroundResource(R.mipmap.img_open_pet)
    }

    private fun disableOpenButton() {
        buttonEnabled = false
        findViewById<TextView>(R.id.tvOpenPet).setBackgroundResource(R.mipmap.button_open_pet_disable)
    }

    private fun showUnlockAd() {
        var module = WallPaperModuleHelper
        var eventHelper = EventHelper()
        eventHelper.bean = currentPet
        eventHelper.actionType = 10
        eventHelper.fromPage = StringDecryptor.decrypt("")
        module.showSupportAuthorDialog(this, eventHelper, object : ActionCallback {
            override fun onAction() {
                AppStateManager.showProgress(StringDecryptor.decrypt(""), 1)
                // The rewarded ad shares this screen's progress dialog; loading or showing the ad
                // closes it, and so does a failure.
                AdSlot2.Builder(AdTag.AD_44020).withSkipLimit().withContainer(SlotState()).withListener(object : AdListener() {
                    override fun onAdDismissed(slot: AdSlot2) {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                        )
                        // Unlocking is tied to dismissal alone; the click callback does nothing,
                        // so every dismissed ad grants the unlock.
                        unlockPetOnUiThread()
                    }
                    override fun onAdClicked(slot: AdSlot2) {
                    }
                    override fun onAdLoaded(slot: AdSlot2) {
                        AppStateManager.dismissProgress()
                    }
                    override fun onAdShown(slot: AdSlot2) {
                        AppStateManager.dismissProgress()
                    }
                    override fun onAdFailed(slot: AdSlot2) {
                        AppStateManager.dismissProgress()
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                        )
                    }
                }).build().loadAd(this@PetDetailAct)
            }
        })
    }

    private fun isUnlocked(): Boolean {
        // The flag key is a prefix plus the pet id and defaults to false; with a null currentPet,
        // Kotlin string concatenation appends the text null, so all such calls share one key.
        return AppPreferences.preferences
            .getBoolean(StringDecryptor.decrypt("") + currentPet?.id, false)
    }

    /**
     * Writes the same key that isUnlocked reads, so later launches for this pet skip the ad when
     * ads are enabled.
     */
    private fun savePetUnlocked() {
        AppPreferences.preferences
            .put(StringDecryptor.decrypt("") + currentPet?.id, true)
    }

    private fun unlockPetOnUiThread() {
        // The direct click path and the ad-dismiss callback both come through here, so saving and
        // reporting always run on the main thread, where reportPetOpen later changes the button.
        runOnUiThread {
            savePetUnlocked()
            reportPetOpen()
        }
    }

    private fun reportPetOpen() {
        // Sent before the pet is added; onStart and the add result send the same event type with
        // different Token variants, each carrying the first-day flag and sex from AppStateManager.
        var event = PetOpenEvent((currentPet?.id ?: "").toString(), AppConfig.channel, Token.createVariantB())
        event.setFirstDayFlag(AppStateManager.getFirstDayFlag().toString())
        event.setSex(AppStateManager.getSex().toString())
        ReportSender.send(event)

        val pet = currentPet
        if (pet != null) {
            // Everything after this point runs only when PetManager calls back; a null currentPet
            // skips the add, and with it the later tracking, the button change and the follow-up
            // ad.
            PetManager.addPetWithOverlayCheck(this, pet, object : ResultCallback2<Any> {
                override fun call(o: Any) {
                    // The callback value is cast to Number and narrowed to Int before handleResult
                    // gets it.
                    handleResult((o as Number).toInt())
                }

                fun handleResult(i: Int) {
                    val wallpaperName = currentPet?.wallpaperName ?: ""
                    EventTracker3.trackEvent(
                        StringDecryptor.decrypt(""),
                        EventTracker3.buildProperties(
                            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), wallpaperName,
                            pageTag.info
                        )
                    )

                    var openEvent = PetOpenEvent(
                        (currentPet?.id ?: "").toString(), AppConfig.channel,
                        Token.createVariantC()
                    )
                    openEvent.setFirstDayFlag(AppStateManager.getFirstDayFlag().toString())
                    openEvent.setSex(AppStateManager.getSex().toString())
                    ReportSender.send(openEvent)

                    // After a successful add the pet counts as owned, so the button is turned off,
                    // matching what initTitle would show on the next launch.
                    disableOpenButton()

                    PetPresenter.reportPet(pet)

                    loadVideoAd()
                }
            })
        }
    }

    /**
     * Loads the follow-up ad after the pet has been added; all of its listener methods are empty,
     * so the ad has no effect on this screen's state.
     */
    private fun loadVideoAd() {
        val slot = SlotState()
        val listener = object : AdListener() {
            override fun onAdDismissed(slot: AdSlot2) {
            }

            override fun onAdClicked(slot: AdSlot2) {
            }

            override fun onAdLoaded(slot: AdSlot2) {
            }

            override fun onAdShown(slot: AdSlot2) {
            }
        }

        AdSlot2.Builder(AdTag.AD_22012).withSkipLimit().withContainer(slot).withListener(listener).build().loadAd(
            this
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared companion field when this screen is destroyed; the next start() sets
        // it again before a new instance is created.
        currentPet = null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pet_detail
    }

    /**
     * This runs on every start, including a return from the ad or from another app, so the view
     * event and the first PetOpenEvent can be sent more than once per screen.
     */
    override fun onStart() {
        super.onStart()
        var bean = currentPet
        var wallpaperName = bean?.wallpaperName ?: ""
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), wallpaperName,
                pageTag.info
            )
        )
        var event2 = PetOpenEvent((currentPet?.id ?: "").toString(), AppConfig.channel, Token.createVariantA())
        event2.setFirstDayFlag(AppStateManager.getFirstDayFlag().toString())
        event2.setSex(AppStateManager.getSex().toString())
        ReportSender.send(event2)
    }

    companion object {
        var currentPet: PetBean? = null

        /**
         * Only the page tag goes into the intent; the pet itself is passed through the static
         * field, which must be set before the activity reads it in initTitle and onStart.
         */
        fun start(cxt: Context, pet: PetBean, fromPage: PageTag = PageTag.UNKNOWN) {
            this.currentPet = pet
            var intent = Intent(cxt, PetDetailAct::class.java)
            PageTagHelper.putPageTag(intent, fromPage)
            cxt.startActivity(intent)
        }
    }
}
