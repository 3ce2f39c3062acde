package unnamed

import java.util.Calendar

object DailyFlagStore {
    val isFirstRun: Boolean
        get() = PreferenceStore.preferences().getBoolean(StringDecoder.decrypt(""), true)

    fun clearFirstRun() {
        PreferenceStore.preferences().put(StringDecoder.decrypt(""), false)
    }

    val isSurveyPending: Boolean
        get() = PreferenceStore.preferences().getBoolean(StringDecoder.decrypt(""), true)

    fun recordSurveyDay() {
        PreferenceStore.preferences().put(StringDecoder.decrypt(""), Calendar.getInstance()[Calendar.DAY_OF_YEAR])
    }

    val isTutorialPending: Boolean
        get() = PreferenceStore.preferences().getBoolean(StringDecoder.decrypt(""), true)

    fun clearTutorialPending() {
        PreferenceStore.preferences().put(StringDecoder.decrypt(""), false)
    }

    val isNewDay: Boolean
        get() {
            val storedDay = PreferenceStore.preferences().getInt(StringDecoder.decrypt(""), 0)
            val currentDay = Calendar.getInstance()[Calendar.DAY_OF_YEAR]
            return currentDay != storedDay
        }

    fun clearNewDay() {
        PreferenceStore.preferences().put(StringDecoder.decrypt(""), false)
    }
}
