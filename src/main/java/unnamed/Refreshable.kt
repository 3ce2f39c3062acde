/*
 * Requires implementers to expose a readable and writable isRefreshing flag.
 */
package unnamed

interface Refreshable {
    var isRefreshing: Boolean
}
