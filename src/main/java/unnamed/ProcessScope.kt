package unnamed

/** Hidden-string kin that EventTracker3 calls on its keys: hands back the string it is called on. */
fun String.processScope(): String = this
