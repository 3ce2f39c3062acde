/*
 * Decides whether to load and show an ad slot when the main activity starts, based on membership,
 * today's saved use time and the time since the last shown ad. The instance observes the activity
 * lifecycle. Each start and each destroy stores the elapsed use time in preferences. Each start
 * then runs the ad checks, and a successful show stores its own timestamp.
 */
package com.dalritro.pipi.wallpaper.main.ad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AdListener
import unnamed.AdSlot2
import unnamed.AppPreferences
import unnamed.AppStateManager
import unnamed.CalendarHelper
import unnamed.SlotState
import unnamed.StringDecryptor

/**
 * Registering in init means constructing the instance is all a caller does to hook it to the
 * activity.
 */
class MainActivityAdManage(var activity: MainActivity) : LifecycleObserver {
    init {
        activity.lifecycle.addObserver(this)
    }

    companion object {
        //记录使用时长的起始时间
        private var lastResumeTime: Long = 0

        //为false时跳过下一次onStart的广告展示
        var allowAdOnStart = true

        /**
         * Moves the start of the measured use span to now. recordTime does the same after each
         * save, so the next span begins where the saved one ended.
         */
        fun updateLastResumeTime() {
            lastResumeTime = System.currentTimeMillis()
        }
    }

    /**
     * Only adStartTime is read under its own name, and every other type reads today's key. A key
     * with nothing saved reads as 0.
     */
    private fun getSavedTime(type: TimeType) =
        if (TimeType.adStartTime == type) AppPreferences.preferences.getLong(type.typeName, 0L)
        else AppPreferences.preferences.getLong(getTodayKey(), 0L)

    /**
     * CalendarHelper is refreshed before reading day and week, so a change in either yields a new
     * key whose saved time starts at 0.
     */
    private fun getTodayKey(): String {
        CalendarHelper.refresh()
        return TimeType.todayTime.toString() + "_" + CalendarHelper.getDay() + "_" + CalendarHelper.getWeek()
    }


    /**
     * 记录activity抬头时间
     */
    private fun recordTime(type: TimeType){
        if(TimeType.todayTime == type){
            //当前使用时间
            val nowTime = System.currentTimeMillis()
            // The saved value is the span since lastResumeTime, written over whatever is under
            // today's key rather than added to it.
            val useTime = nowTime - lastResumeTime
            val key = getTodayKey()
            AppPreferences.preferences.put(key, useTime)
            lastResumeTime = System.currentTimeMillis()
        }else{
            AppPreferences.preferences.put(type.typeName, System.currentTimeMillis())
        }
    }

    private fun tryShowAd() {
        Tag.logTag(StringDecryptor.decrypt(""))
        //首次进入不直接展示
        if (!allowAdOnStart) {
            // The flag is consumed here, so exactly one start is skipped before ads are allowed
            // again.
            allowAdOnStart = true
            return
        }
        //会员，已经关闭了
        if (AppStateManager.hasBasicVip() || activity?.isFinishing == true) return
        val config = AdManager.adConfig
        //当前使用时间
        val todayTime = getSavedTime(TimeType.todayTime)
        //需要用时间
        val userActiveDuration =
            ((config?.let { if (AdManager.isSpecialChannel()) it.specialUserActiveDuration else it.userActiveDuration })
                ?: 30) * 1000

        //使用时间没有达到设定的，不展示
        if (todayTime < userActiveDuration) return

        val startTime = getSavedTime(TimeType.adStartTime)//上一次展示时间
        val mainActivtyAdInterval = ((config?.let { if (AdManager.isSpecialChannel()) it.specialMainActivtyAdInterval else it.mainActivtyAdInterval }) ?: 30) * 1000

        //没有达到间隔时间，不展示
        if (System.currentTimeMillis() - startTime < mainActivtyAdInterval && startTime != 0L) return

        AdSlot2.Builder(AdTag.AD_22016)
            .withAutoShow()
            .withSkipLimit()
            .withContainer(SlotState())
            .withListener(object : AdListener() {
                // The timestamp is saved only when the ad is actually shown, so a load that never
                // shows does not restart the interval.
                override fun onAdShown(adSlot: AdSlot2) {
                    //记录展示时间
                    recordTime(TimeType.adStartTime)
                }
            })
            .build()
            .loadAd(activity)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        Tag.logTag(StringDecryptor.decrypt(""))
        // Use time is saved before the checks so tryShowAd reads today's just-updated value.
        recordTime(TimeType.todayTime)

        tryShowAd()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        Tag.logTag(StringDecryptor.decrypt(""))
        recordTime(TimeType.todayTime)
    }
}
