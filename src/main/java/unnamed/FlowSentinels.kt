package unnamed

import kotlin.jvm.JvmField

// Marker returned while no decision has been made yet
@JvmField
val noDecision: Any = Sentinel("NO_DECISION")

// Marker requesting that an atomic operation be retried
@JvmField
val retryAtomic: Any = Sentinel("RETRY_ATOMIC")
