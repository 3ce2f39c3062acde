/*
 * Keeps the air conditioner widget's state as JSON in SPUtils preferences and changes it one user
 * action at a time. Each public action loads the stored state and passes it to a compute function
 * that returns a changed copy. If the copy is not null, the action saves it and posts it on the
 * default EventBus. A null result means no change, so nothing is written or posted.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerWidgetState
import org.greenrobot.eventbus.EventBus
import unnamed.StringDecryptor

class AirConditionerWidgetManager private constructor() {

    // Store the state to SPUtils and post it
    private fun saveState(state: AirConditionerWidgetState) {
        // Writing before posting means a subscriber that calls loadState on the event already
        // reads the new state.
        SPUtils.getInstance().put(stateKey, GsonUtils.toJson(state))
        postState(state)
    }

    // Method to decrease the temperature
    fun decreaseTemperature() {
        val currentState = loadState()
        // A null result, such as the unit being off or already at 16 degrees, ends the call
        // without saving or posting.
        val updatedState = computeDecreasedTemperature(currentState) ?: return
        saveState(updatedState)
    }

    // Method to change the airconditioner mode
    fun changeMode() {
        val currentState = loadState()
        val updatedState = computeNextMode(currentState) ?: return
        saveState(updatedState)
    }

    fun changeWindSpeed() {
        val currentState = loadState()
        val updatedState = computeNextWindSpeed(currentState) ?: return
        saveState(updatedState)
    }

    // Method to toggle the state
    fun togglePower() {
        val currentState = loadState()
        // Toggling never yields null, so every call saves and posts, whether the unit was on or
        // off.
        val updatedState = computeTogglePowerState(currentState)
        saveState(updatedState)
    }

    // Method to change the wind direction
    fun changeWindDirection() {
        val currentState = loadState()
        val updatedState = computeNextWindDirection(currentState) ?: return
        saveState(updatedState)
    }

    // Method to increase the temperature
    fun increaseTemperature() {
        val currentState = loadState()
        val updatedState = computeIncreasedTemperature(currentState) ?: return
        saveState(updatedState)
    }


    fun loadState(): AirConditionerWidgetState {
        val stateString = SPUtils.getInstance().getString(stateKey, "")
        return if (stateString.isEmpty()) {
            AirConditionerWidgetState()
        } else {
            GsonUtils.fromJson(stateString, AirConditionerWidgetState::class.java)
        }
    }

    private fun postState(state: AirConditionerWidgetState) {
        EventBus.getDefault().post(state)
    }

    fun computeDecreasedTemperature(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        // Lowering stops at 16: at 17 the copy holds 16, and at 16 the call returns null.
        if (!state.state || state.temperature <= 16) return null
        return state.copy(temperature = state.temperature - 1)
    }

    fun computeNextMode(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        if (!state.state) return null
        // Any mode other than MODE_COOL, including MODE_HEAT, becomes MODE_COOL.
        val nextMode = if (state.mode == MODE_COOL) MODE_HEAT else MODE_COOL
        return state.copy(mode = nextMode)
    }

    fun computeNextWindSpeed(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        if (!state.state) return null
        // Speeds step upward and wrap: 1 gives 2, 2 gives 3, and WIND_SPEED_HIGH gives
        // WIND_SPEED_LOW.
        val nextWindSpeed = if (state.windSpeed == WIND_SPEED_HIGH) WIND_SPEED_LOW else state.windSpeed + 1
        return state.copy(windSpeed = nextWindSpeed)
    }

    fun computeTogglePowerState(state: AirConditionerWidgetState): AirConditionerWidgetState {
        return state.copy(state = !state.state)
    }

    fun computeNextWindDirection(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        if (!state.state) return null
        // Direction flips between 1 and 0, and any value other than 1 becomes 1.
        val nextWindDirection = if (state.windDirection == 1) 0 else 1
        return state.copy(windDirection = nextWindDirection)
    }

    fun computeIncreasedTemperature(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        // Raising stops at 30: at 29 the copy holds 30, and at 30 the call returns null.
        if (!state.state || state.temperature >= 30) return null
        return state.copy(temperature = state.temperature + 1)
    }

    companion object {
        const val MODE_COOL = 1
        const val MODE_HEAT = 2
        const val WIND_SPEED_LOW = 1
        const val WIND_SPEED_MEDIUM = 2
        const val WIND_SPEED_HIGH = 3
        /**
         * Preferences key under which the JSON state is read and written.
         */
        private val stateKey = StringDecryptor.decrypt("")
        /**
         * Single shared instance, created on first access under a lock so concurrent first calls
         * get the same object.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AirConditionerWidgetManager() }
    }
}
