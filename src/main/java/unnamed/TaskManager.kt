/*
 * Contract to list background tasks, read progress, pause and cancel.
 */
package unnamed

import java.util.HashMap

interface TaskManager {

    fun getBackgroundTasks(): HashMap<Int, TaskItem>
    fun getProgress(): Int
    fun pause()
    fun cancel()
}
