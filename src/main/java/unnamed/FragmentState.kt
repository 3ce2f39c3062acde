/*
 * Holds a mutable label, count, index and optional Fragment reference.
 */
package unnamed

import androidx.fragment.app.Fragment

class FragmentState {
    var label: String = ""
    var count: Int = 0
    var index: Int = 0
    var fragment: Fragment? = null
}
