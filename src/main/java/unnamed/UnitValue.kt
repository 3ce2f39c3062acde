package unnamed

/** Kotlin's [Unit], under the name the code gives it. */
typealias UnitValue = Unit
