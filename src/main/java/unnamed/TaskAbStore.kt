/*
 * Stores the task experiment group in app preferences, writing 0 when the server sends none.
 */
package unnamed

/** 保存服务端下发的任务实验分组 */
object TaskAbStore {
    private const val KEY_TASK_AB = "task_ab"

    fun setTaskAb(value: Int?) {
        AppPreferences.preferences.put(KEY_TASK_AB, value ?: 0)
    }
}
