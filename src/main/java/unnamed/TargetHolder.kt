/*
 * Holds a Subscribable in a private, read-only property that no member exposes.
 */
package unnamed

class TargetHolder(private val target: Subscribable)
