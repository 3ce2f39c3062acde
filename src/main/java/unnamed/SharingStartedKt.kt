/*
 * Adds a whileSubscribed overload that takes Duration values and passes each one's milliseconds to
 * StartedWhileSubscribed.
 */
package unnamed

import kotlinx.coroutines.flow.StartedWhileSubscribed

fun SharingStarted.Companion.whileSubscribed(
    stopTimeout: Duration = Duration.defaultStopTimeout,
    replayExpiration: Duration = Duration.defaultReplayExpiration,
): SharingStarted = StartedWhileSubscribed(
    stopTimeout.milliseconds,
    replayExpiration.milliseconds,
)
