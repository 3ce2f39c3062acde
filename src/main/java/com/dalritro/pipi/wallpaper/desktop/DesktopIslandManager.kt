/*
 * Keeps the desktop island overlay's settings in SPUtils preferences and updates the overlay's
 * views. startIsland binds DesktopIslandServices, whose connection stores a weak binder reference.
 * It also registers a broadcast receiver and starts a 10-second timer that refreshes the date and
 * battery text. The view updates read the weak root reference stored by createFloatBackground, so
 * they do nothing until that method has run. The receiver and onActionReceived update the screenOn
 * and charging flags, then either switch between the date and charge panels or call the binder's
 * showIsland and removeViews.
 */
package com.dalritro.pipi.wallpaper.desktop

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.BatteryManager
import android.os.IBinder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.desktop.bean.DesktopIsLandBean
import com.dalritro.pipi.wallpaper.desktop.enum_class.DesktopIslandType
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum
import com.dalritro.pipi.wallpaper.desktop.service.DesktopIslandServices
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer

import unnamed.IslandPetLookup
import unnamed.StringDecryptor

/**
 * Process-wide singleton, so its fields live as long as the process; views, the binder and the
 * context are held through weak references so they are not kept alive by it.
 */
object DesktopIslandManager {

    private val beanKey = StringDecryptor.decrypt("")
    private val reservedKey = StringDecryptor.decrypt("")
    private val islandEnabledKey = StringDecryptor.decrypt("")
    private val islandVisibleKey = StringDecryptor.decrypt("")
    private val promptShownKey = StringDecryptor.decrypt("")
    private val autoHideKey = StringDecryptor.decrypt("")
    private val scaleKey = StringDecryptor.decrypt("")
    private val sizeKey = StringDecryptor.decrypt("")
    private val opacityKey = StringDecryptor.decrypt("")
    private val layoutModeKey = StringDecryptor.decrypt("")
    private val selectedPetKey = StringDecryptor.decrypt("")
    /**
     * Each pet's unlock flag is stored under this prefix followed by the pet's petId.
     */
    private val petKeyPrefix = StringDecryptor.decrypt("")
    
    /**
     * Held so that initTimer can cancel the previous timer instead of stacking another one.
     */
    private var timer: Timer? = null

    /**
     * Null until createFloatBackground runs; the update methods return early while it is unset or
     * its view has been collected.
     */
    private var rootViewRef: WeakReference<ViewGroup>? = null //根视图

    /**
     * Set in onServiceConnected; until then pauseIsland and resumeIsland do nothing.
     */
    private var binderRef: WeakReference<DesktopIslandServices.DesktopIslandBinder>? = null

    private var contextRef: WeakReference<Context>? = null

    private var screenOn = false //是否屏幕亮屏

    private var charging = false //是否在充电中

    /**
     * Decides which panel updateIslandType shows; it is not persisted, so a new process starts
     * with DATE.
     */
    private var islandType = DesktopIslandType.DATE

    /**
     * Kept so that initBatteryListener can unregister the previous receiver before registering a
     * new one.
     */
    private var batteryReceiver: BroadcastReceiver? = null
    /**
     * Called by the timer every 10 s; it does nothing until a root view exists.
     */
    fun refresh() {
        refreshDateAndBattery()
    }
    /**
     * Action that onActionReceived neither pauses nor resumes on.
     */
    private val exemptAction = StringDecryptor.decrypt("")
    private var serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Tag.log(StringDecryptor.decrypt(""))
            // The cast requires the service to return a DesktopIslandBinder; any other binder
            // throws ClassCastException here.
            setBinderRef(WeakReference(service as DesktopIslandServices.DesktopIslandBinder))
        }

        // binderRef is not cleared here; only setBinderRef replaces it.
        override fun onServiceDisconnected(name: ComponentName) {
             Tag.log(StringDecryptor.decrypt(""))
        }
    }

    /**
     * CHARGE is dropped while auto-hide is off, so with isAutoHide() false,
     * switchIslandType(CHARGE) leaves the date panel showing; every other type is applied and
     * redrawn.
     */
    fun switchIslandType(type: DesktopIslandType) {
        if (type == DesktopIslandType.CHARGE && !isAutoHide()) {
            return
        }
        islandType = type
        updateIslandType()
    }

    /**
     * Auto-hide counts as on when nothing has been stored.
     */
    fun isAutoHide(): Boolean = SPUtils.getInstance().getBoolean(autoHideKey, true)

    /**
     * Changes the type without redrawing; the new type only shows on the next updateIslandType,
     * for example from createFloatBackground.
     */
    fun setImageType(type: DesktopIslandType) {
        this.islandType = type
    }

    fun enableIsland() {
        SPUtils.getInstance().put(islandEnabledKey, true)
    }

    fun isIslandEnabled(): Boolean =
        SPUtils.getInstance().getBoolean(islandEnabledKey, false)

    fun disableIsland() {
        SPUtils.getInstance().put(islandEnabledKey, false)
    }

    /**
     * The context is stored whatever the setting; the island only restarts if an earlier attach
     * persisted the enabled flag.
     */
    fun init(application: Application) {
        contextRef = WeakReference(application)
        if (isIslandEnabled()) {
            startIsland(application)
        }
    }

    /**
     * Persists the enabled flag first, so later init calls at startup start the island as well.
     */
    fun attach(activity: Activity) {
        enableIsland()
        startIsland(activity.application)
    }

    /**
     * Repeated calls replace the receiver and the timer rather than adding new ones, but each call
     * issues another bindService with the same connection.
     */
    fun startIsland(application: Application) {
        bindIslandService(application)
        initBatteryListener(application)
        initTimer()
    }

    private fun bindIslandService(application: Application) {
        application.bindService(
            Intent(application, DesktopIslandServices::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    private fun initBatteryListener(application: Application) {
        // Without this, a second startIsland would register a second receiver and every broadcast
        // would be handled twice.
        batteryReceiver?.let {
            application.unregisterReceiver(it)
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction(StringDecryptor.decrypt(""))
        intentFilter.addAction(StringDecryptor.decrypt(""))
        intentFilter.addAction(StringDecryptor.decrypt(""))
        intentFilter.addAction(StringDecryptor.decrypt(""))
        intentFilter.addAction(StringDecryptor.decrypt(""))
        intentFilter.addAction(StringDecryptor.decrypt(""))
        intentFilter.addAction(StringDecryptor.decrypt(""))
        intentFilter.addAction(StringDecryptor.decrypt(""))
        batteryReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The receiver stays registered after disableIsland and just ignores broadcasts.
                if (!isIslandEnabled()) {
                    return
                }
                // The branch values are computed strings, so they are compared in order and the
                // first match runs; actions matching no branch are ignored.
                when (intent?.action) {
                    // This branch marks the screen on and asks the service to remove its views.
                    StringDecryptor.decrypt("") -> {
                        setScreenOn(true)
                        Tag.log(StringDecryptor.decrypt(""))
                        resumeIsland()
                    }

                    // This branch clears the charging flag and returns to the date panel.
                    StringDecryptor.decrypt("") -> {
                        setCharging(false)
                        switchIslandType(DesktopIslandType.DATE)
                    }

                    StringDecryptor.decrypt("") -> {
                        Tag.log(StringDecryptor.decrypt(""))
                        // The binder is only asked to show the island when the charging flag is
                        // set and the screen flag is off.
                        if (isCharging() && !isScreenOn()) {
                            pauseIsland()
                        }
                    }

                    // Only clears the screen flag; no view or service call follows.
                    StringDecryptor.decrypt("") -> {
                        setScreenOn(false)
                        Tag.log(StringDecryptor.decrypt(""))
                    }

                    // Switches to the charge panel only while the screen flag is off, and
                    // switchIslandType further requires auto-hide to be on.
                    StringDecryptor.decrypt("") -> {
                        setCharging(true)
                        if (!isScreenOn()) {
                            switchIslandType(DesktopIslandType.CHARGE)
                        }
                    }
                }
            }

        }
        application.registerReceiver(batteryReceiver, intentFilter)
    }

    private fun initTimer() {
        // Cancelling first keeps exactly one timer running after repeated startIsland calls.
        timer?.cancel()
        timer = Timer()
        // First tick 10 s after start, then every 10 s, run on the Timer's own background thread.
        timer?.schedule(InitTimerRunCallback(), 10000L, 10000L)//10s执行一次
    }

    private fun getBinder() = binderRef?.get()

    /**
     * Inflated with no parent, so the layout root's own layout params are not applied; tapping
     * islandType opens the main activity with the selected pet code.
     */
    fun createFloatIsland(context: Context): ViewGroup {
        return (LayoutInflater.from(context)
            .inflate(R.layout.layout_desktop_island_for_float, null) as ViewGroup).apply {
            findViewById<ViewGroup>(R.id.islandType)?.setOnClickListener {
                onIslandTypeClick(context, it)
            }
        }
    }

    fun createFloatBackground(context: Context): ViewGroup {
        return (LayoutInflater.from(context)
            .inflate(
                R.layout.layout_desktop_island_for_float_background,
                null
            ) as ViewGroup).apply {
            // Must come before the update calls below, because they all read this reference and
            // would return early without it.
            rootViewRef = WeakReference(this)
            updateIslandType()
            updatePet()
            refreshDateAndBattery()
            // With no saved bean the layout keeps its XML position and scale; a saved scale is
            // applied equally to X and Y.
            val desktopIsLandBean = getBean()
            if (desktopIsLandBean != null) {
                findViewById<ConstraintLayout>(R.id.desktopIslandRootView).apply {
                    this.scaleX = desktopIsLandBean.scale
                    this.scaleY = desktopIsLandBean.scale
                    this.x = desktopIsLandBean.x
                    this.y = desktopIsLandBean.y
                }
            }
            Tag.log(StringDecryptor.decrypt(""))

        }
    }

    private fun getRootView(): ViewGroup? = rootViewRef?.get()

    /**
     * Any type other than CHARGE shows the date panel.
     */
    private fun updateIslandType() {
        when (islandType) {
            DesktopIslandType.CHARGE -> showChargeIsland()
            else -> showDateIsland()
        }
    }

    private fun updatePet() {
        val rootView = getRootView() ?: return

        val pet = IslandPetLookup.fromCode(getSelectedPet())
        // The Null pet hides the animation; INVISIBLE keeps the view's space in the layout.
        if (pet == IslandPetEnum.Null) {
            rootView.findViewById<LottieAnimationView>(R.id.islandPetLottie).visibility = View.INVISIBLE
            return
        }

        // Each call reloads the pet's animation and image folder and restarts playback.
        rootView.findViewById<LottieAnimationView>(R.id.islandPetLottie).apply {
            visibility = View.VISIBLE
            this.setImageAssetsFolder(pet.lottieImageAssets)
            this.setAnimation(pet.lottieFileName)
            this.playAnimation()
        }
    }

    private fun refreshDateAndBattery() {
        val rootView = getRootView() ?: return

        val curDate = Date()
        // The text becomes the formatted date and the lunar text joined by one space.
        val formatDate = SimpleDateFormat(StringDecryptor.decrypt(""), Locale.CHINA).format(curDate)
        val formatLunar = MyAppWidgetHelper.getLunarDateText()

        rootView.findViewById<View>(R.id.islandTypeDate)
            .findViewById<TextView>(R.id.tvDate)!!.text = "$formatDate $formatLunar"


        // Fallback used when ChargeManager has no live context, so the panel then shows "50%" and
        // a half-full bar.
        var batteryValue = 50
        val batteryManager =
            ChargeManager.contextRef?.get()?.getSystemService(StringDecryptor.decrypt("")) as BatteryManager?
        if (batteryManager != null) {
            // The capacity percentage goes unchanged into both the label and the progress bar.
            batteryValue = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        }
        rootView.findViewById<View>(R.id.islandTypeCharge)
            .findViewById<TextView>(R.id.progressText).text = "${batteryValue}%"
        rootView.findViewById<View>(R.id.islandTypeCharge)
            .findViewById<ProgressBar>(R.id.chargeProgress).progress = batteryValue
    }

    private fun showChargeIsland() {
        // The safe calls make both show methods no-ops until the root view exists.
        rootViewRef?.get()?.findViewById<ViewGroup>(com.nimble.ldbz.R.id.islandTypeCharge)?.visibility = View.VISIBLE
        rootViewRef?.get()?.findViewById<ViewGroup>(com.nimble.ldbz.R.id.islandTypeDate)?.visibility = View.INVISIBLE
    }

    private fun showDateIsland() {
        rootViewRef?.get()?.findViewById<ViewGroup>(com.nimble.ldbz.R.id.islandTypeDate)?.visibility = View.VISIBLE
        rootViewRef?.get()?.findViewById<ViewGroup>(com.nimble.ldbz.R.id.islandTypeCharge)?.visibility = View.INVISIBLE
    }

    private fun onIslandTypeClick(context: Context, view: View) {
        DesktopIslandMainActivity.startWithTag(context, getSelectedPet())
    }

    fun setOpacity(opacity: Float) {
        SPUtils.getInstance().put(opacityKey, opacity)
    }
    fun setLayoutMode(layoutMode: Int) {
        SPUtils.getInstance().put(layoutModeKey, layoutMode)
    }

//region 岛状态管理

    fun isScreenOn() = screenOn


    fun isCharging() = charging

    fun getBinderRef(): WeakReference<DesktopIslandServices.DesktopIslandBinder>? = binderRef

    /**
     * Every action is ignored while the island is disabled. Prefix matching is case-sensitive. An
     * action with any of the four prefixes calls pauseIsland. Any other action except exemptAction
     * calls resumeIsland.
     */
    fun onActionReceived(action: String) {
        if (!isIslandEnabled()) {
            return
        }
        if (action.startsWith(StringDecryptor.decrypt(""), false)
            || action.startsWith(StringDecryptor.decrypt(""), false)
            || action.startsWith(StringDecryptor.decrypt(""), false)
            || action.startsWith(StringDecryptor.decrypt(""), false)
        ) {
            pauseIsland()
        } else if (action != exemptAction) {
            resumeIsland()
        }
    }

    /**
     * Despite the pause name, this asks the bound service to show its island; without a binder it
     * does nothing.
     */
    fun pauseIsland() {
        getBinder()?.showIsland()
    }

    /**
     * Asks the bound service to remove its views; without a binder it does nothing.
     */
    fun resumeIsland() {
        getBinder()?.removeViews()
    }

    /**
     * Scale, size and opacity default to 0.5 when unset; layout mode defaults to 1.
     */
    fun getScale(): Float = SPUtils.getInstance().getFloat(scaleKey,0.5f)

    fun getSize(): Float = SPUtils.getInstance().getFloat(sizeKey,0.5f)

    fun getOpacity(): Float  = SPUtils.getInstance().getFloat(opacityKey,0.5f)

    fun getLayoutMode(): Int = SPUtils.getInstance().getInt(layoutModeKey,1)

    fun setScale(scale: Float) {
        SPUtils.getInstance().put(scaleKey, scale)
    }
    /**
     * Writes the size key even though the parameter is named scale.
     */
    fun setSize(scale: Float){
        SPUtils.getInstance().put(sizeKey, scale)
    }
    fun setBatteryReceiver(batteryReceiver: BroadcastReceiver?) {
        this.batteryReceiver = batteryReceiver
    }

    fun setScreenOn(screenOn: Boolean) {
        this.screenOn = screenOn
    }

    fun setCharging(charging: Boolean) {
        this.charging = charging
    }

    fun setTimer(timer: Timer?) {
        this.timer = timer
    }

    fun getTimer() = timer

    /**
     * Returns null when nothing or an empty string is stored; otherwise it parses the JSON written
     * by setBean.
     */
    fun getBean(): DesktopIsLandBean? {
        val tempBeanString = SPUtils.getInstance().getString(beanKey)
        return if (!TextUtils.isEmpty(tempBeanString)) {
            GsonUtils.fromJson(tempBeanString, DesktopIsLandBean::class.java)
        } else null
    }

    fun setBean(bean: DesktopIsLandBean) {
        SPUtils.getInstance().put(beanKey, GsonUtils.toJson(bean))
    }

    fun setBinderRef(desktopIslandServicesDesktopIslandBinder: WeakReference<DesktopIslandServices.DesktopIslandBinder>?) {
        this.binderRef = desktopIslandServicesDesktopIslandBinder
    }

    fun getBatteryReceiver()=batteryReceiver
    fun getIslandType() = islandType

    fun getContextRef() = contextRef

    fun setContextRef(contextRef: WeakReference<Context>?) {
        this.contextRef = contextRef
    }

    fun disableAutoHide() {
        SPUtils.getInstance().put(autoHideKey, false)
    }
    fun enableAutoHide() {
        SPUtils.getInstance().put(autoHideKey, true)
    }

    /**
     * These only read and write the persisted visibility flag (default true); unlike the binder's
     * showIsland, they do not touch any view.
     */
    fun isIslandVisible(): Boolean  = SPUtils.getInstance().getBoolean(islandVisibleKey,true)

    fun hideIsland() {
        SPUtils.getInstance().put(islandVisibleKey, false)
    }

    fun showIsland() {
        SPUtils.getInstance().put(islandVisibleKey, true)
    }


    /**
     * The default when no pet has been chosen is what IslandPetLookup.fromCode receives in
     * updatePet.
     */
    fun getSelectedPet(): String = SPUtils.getInstance().getString(selectedPetKey, "")

    fun setSelectedPet(petCode: String) {
        SPUtils.getInstance().put(selectedPetKey, petCode)
    }

    /**
     * The Null pet always counts as unlocked; every other pet needs its prefixed flag set by
     * unlockPet.
     */
    fun isPetUnlocked(pet: IslandPetEnum): Boolean {
        return pet == IslandPetEnum.Null || SPUtils.getInstance().getBoolean(petKeyPrefix + pet.petId, false)
    }

    fun unlockPet(pet: IslandPetEnum) {
        SPUtils.getInstance().put(petKeyPrefix + pet.petId, true)
    }


    /**
     * Defaults to true, so the prompt counts as shown until clearPromptShown writes false.
     */
    fun isPromptShown(): Boolean  = SPUtils.getInstance().getBoolean(promptShownKey,true)
    fun markPromptShown() {
        SPUtils.getInstance().put(promptShownKey, true)
    }

    fun clearPromptShown(){
        SPUtils.getInstance().put(promptShownKey,false)
    }
}
