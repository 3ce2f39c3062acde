package unnamed

import androidx.recyclerview.widget.RecyclerView

// A list whose items ListDataEventHelper reports once when they become fully visible
interface ExposureListProvider {
    fun getVideoId2(position: Int): String
    fun getExposureRecyclerView(): RecyclerView
}
