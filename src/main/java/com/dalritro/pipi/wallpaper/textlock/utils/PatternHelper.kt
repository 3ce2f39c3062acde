/*
 * Runs a two-draw setup of an unlock pattern and the later unlock check. In setup, the first draw
 * is held in memory, and a matching second draw is encrypted with StringCipher and saved through
 * SPUtils. The check reads and decrypts the saved pattern, compares it with the drawn one and
 * counts failures to report how many attempts remain. Callers learn the outcome from the
 * LockViewState callback, the message and the flag getters, and reset clears the state for a new
 * session.
 */
package com.dalritro.pipi.wallpaper.textlock.utils

import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState
import unnamed.StringCipher
import unnamed.StringDecryptor

/**
 * 图案锁的设置与解锁校验
 */
class PatternHelper {

    companion object {
        private val PREF_KEY = StringDecryptor.decrypt("")

        /** 九宫格下限 （至少需要两个密码点）*/
        const val MIN_POINTS = 2

        /**  密码错误重试次数 */
        const val MAX_ATTEMPTS = 5
    }
    
    private val firstDrawMessage = StringDecryptor.decrypt("")
    private val confirmMessage = StringDecryptor.decrypt("")
    private val unlockMessage = StringDecryptor.decrypt("")
    /**
     * Built once, with MIN_POINTS filled into the format template.
     */
    private val minPointsMessage = String.format(StringDecryptor.decrypt(""), MIN_POINTS)
    private val mismatchMessage = StringDecryptor.decrypt("")
    
    // 存储密码和第一次绘制的图案
    private var storedPattern: String? = null
    /**
     * A null or empty value makes the next setting draw count as the first one.
     */
    private var firstPattern: String? = null

    //当前图案消息
    private var message: String? = null

    // 密码错误次数计数
    private var errorCount = 0
    private var patternDrawn = false
    private var confirmed = false
    private var unlocked = false
    private var passed = false

    /**
     * The flags are cleared first so they describe only the latest draw. A pattern that is too
     * short only sets the message and fires no callback. A mismatch keeps firstPattern, so the
     * user draws the second pattern again against the same first one.
     */
    fun validateForSetting(pattern: List<Int>?, call: Function1<in LockViewState, Unit> = { }) {
        patternDrawn = false
        confirmed = false
        if (pattern == null || pattern.size < MIN_POINTS) {
            message = minPointsMessage
            return
        }

        if (TextUtils.isEmpty(firstPattern)) {
            firstPattern = patternToString(pattern)
            message = firstDrawMessage
            patternDrawn = true
            call.invoke(LockViewState.FINISH_DRAW_LINE_FOR_FIRST)
        } else if (firstPattern == patternToString(pattern)) {
            message = confirmMessage
            // firstPattern is non-null here because it has just equalled a drawn pattern's string.
            savePattern(firstPattern)
            patternDrawn = true
            confirmed = true
            call.invoke(LockViewState.FINISH_DRAW_LINE_FOR_SECOND)
        } else {
            message = mismatchMessage
            call.invoke(LockViewState.ERROR_DRAW_LINE_FOR_SECOND)
        }
    }


    /**
     * A pattern that is too short counts as a failure and sets the attempts message, but fires no
     * callback.
     */
    fun validateForChecking(pattern: List<Int>?, call: Function1<in LockViewState, Unit> = { }) {
        passed = false
        if (pattern == null || pattern.size < MIN_POINTS) {
            unlocked = ++errorCount >= 2
            message = formatRemainingAttempts()
            return
        }

        // The pattern is read again on every check, so a newly saved pattern takes effect at once.
        storedPattern = loadSavedPattern()
        
        Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        

        // An empty stored pattern never matches, so every attempt fails until a pattern is saved.
        if (!TextUtils.isEmpty(storedPattern) && storedPattern == patternToString(pattern)) {
            message = unlockMessage
            passed = true
            unlocked = true
            call.invoke(LockViewState.FINISH_UNLOCK)
        } else {
            unlocked = ++errorCount >= 2
            message = formatRemainingAttempts()
            call.invoke(LockViewState.ERROR_UNLOCK)
        }
    }


    /**
     * Setting firstPattern to an empty string acts like null for the isEmpty test in
     * validateForSetting. The message and storedPattern are left as they are.
     */
    fun reset() {
        errorCount = 0
        firstPattern = ""
        patternDrawn = false
        confirmed = false
        passed = false
        unlocked = false
    }

    fun getMessage() = message

    fun isPatternDrawn() = patternDrawn

    fun isConfirmed() = confirmed

    fun isPassed() = passed

    fun isUnlocked() = unlocked

    fun setPassed(passed: Boolean) {
        this.passed = passed
    }

    fun setUnlocked(unlocked: Boolean) {
        this.unlocked = unlocked
    }

    /**
     * Clamped at zero. With errorCount 3, two attempts remain, and at 5 or more, none remain.
     */
    private fun remainingAttempts(): Int = if (errorCount < MAX_ATTEMPTS) MAX_ATTEMPTS - errorCount else 0

    private fun formatRemainingAttempts(): String {
        val template = StringDecryptor.decrypt("")
        return String.format(template, remainingAttempts())
    }

    /**
     * List.toString gives text such as "[0, 4, 8]". Matching depends on order, so the same points
     * drawn in another order do not match.
     */
    private fun patternToString(pattern: List<Int>): String = pattern.toString()

    private fun savePattern(pattern: String?) {
        // 加密后存储
        Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        val cipherText = StringCipher.encrypt(pattern!!)
        SPUtils.getInstance().put(PREF_KEY, cipherText)
    }

    private fun loadSavedPattern(): String? {
        // 读取并解密
        val cipherText = SPUtils.getInstance()?.getString(PREF_KEY)
        return cipherText?.let { StringCipher.decrypt(it) }
    }

}
