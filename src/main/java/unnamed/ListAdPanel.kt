package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

/** The panel a list item shows its native ad in: it takes the place of what the item's ad container held. */
class ListAdPanel(context: Context, container: ViewGroup) : FrameLayout(context) {
    init {
        container.removeAllViews()
        container.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
