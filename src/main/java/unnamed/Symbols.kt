/*
 * Named sentinels exposed as plain static fields for Java callers.
 */
package unnamed

@JvmField
val nullSymbol = Sentinel("NULL")
@JvmField
val uninitializedSymbol = Sentinel("UNINITIALIZED")
@JvmField
val doneSymbol = Sentinel("DONE")
