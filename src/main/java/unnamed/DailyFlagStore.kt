/*
 * Keeps first-run, survey, tutorial and day-change flags in AppPreferences, and each key is
 * produced by StringDecoder on every access.
 */
package unnamed

import java.util.Calendar

object DailyFlagStore {
    /**
     * Reads true while nothing is stored under the key, so the flag stays pending until its clear
     * method stores false.
     */
    val isFirstRun: Boolean
        get() = AppPreferences.preferences.getBoolean(StringDecoder.decrypt(""), true)

    fun clearFirstRun() {
        AppPreferences.preferences.put(StringDecoder.decrypt(""), false)
    }

    val isSurveyPending: Boolean
        get() = AppPreferences.preferences.getBoolean(StringDecoder.decrypt(""), true)

    fun recordSurveyDay() {
        AppPreferences.preferences.put(StringDecoder.decrypt(""), Calendar.getInstance()[Calendar.DAY_OF_YEAR])
    }

    val isTutorialPending: Boolean
        get() = AppPreferences.preferences.getBoolean(StringDecoder.decrypt(""), true)

    fun clearTutorialPending() {
        AppPreferences.preferences.put(StringDecoder.decrypt(""), false)
    }

    /**
     * Compares today's day of year with the stored int; with nothing stored it reads 0, which no
     * day of year (1 to 366) equals, so the first check reports a new day.
     */
    val isNewDay: Boolean
        get() {
            val storedDay = AppPreferences.preferences.getInt(StringDecoder.decrypt(""), 0)
            val currentDay = Calendar.getInstance()[Calendar.DAY_OF_YEAR]
            return currentDay != storedDay
        }

    fun clearNewDay() {
        AppPreferences.preferences.put(StringDecoder.decrypt(""), false)
    }
}
