/*
 * Mutable holder pairing an action string with an integer type.
 */
package unnamed

data class NavigationEvent(
    var action: String = "",
    var type : Int = 0
)
