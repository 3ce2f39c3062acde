package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.nimble.ldbz.R

/**
 * [RemoteViewsService.RemoteViewsFactory] that supplies a fixed list of items to a widget collection.
 *
 * @property context The context used for accessing the package name.
 * @property appWidgetId The ID of the widget for which this factory is providing data.
 */
class DinosaurRemoteViewsFactory(private val context: Context, intent: Intent) : RemoteViewsService.RemoteViewsFactory {

    private val items: ArrayList<ListItem> = ArrayList()
    private val appWidgetId: Int = intent.getIntExtra(StringDecryptor.decrypt(""), 0)

    /**
     * Called to create a RemoteViews object for a specific list item.
     * The item's text is shown and a fill-in intent carrying the position is attached.
     *
     * @param position The index of the list item.
     * @return A [RemoteViews] object representing the list item.
     */
    override fun getViewAt(position: Int): RemoteViews {
        val view = RemoteViews(context.packageName, R.layout.test_widget_item)
        view.setTextViewText(R.id.widget_item, items[position].text)
        val bundle = Bundle()
        bundle.putInt(StringDecryptor.decrypt(""), position)
        val fillInIntent = Intent()
        fillInIntent.putExtras(bundle)
        view.setOnClickFillInIntent(R.id.widget_item, fillInIntent)
        return view
    }

    /**
     * Called to initialize the data source.
     * Fills the list with placeholder items and then blocks for three seconds.
     */
    override fun onCreate() {
        for (i in 0 until ITEM_COUNT) {
            items.add(ListItem("${i}!"))
        }
        try {
            Thread.sleep(3000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the items held by the factory.
     */
    override fun onDestroy() {
        items.clear()
    }

    /**
     * Returns the total number of items in the list.
     *
     * @return The count of items.
     */
    override fun getCount(): Int {
        return ITEM_COUNT
    }

    /**
     * Returns the unique ID of the item at a specific position.
     * In this case, the position itself is used as the ID.
     *
     * @param position The index of the item.
     * @return The ID of the item.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returns the [RemoteViews] to display while the actual item view is loading.
     * Returning null will let the system use a default loading view.
     *
     * @return A [RemoteViews] object for the loading view, or null.
     */
    override fun getLoadingView(): RemoteViews? {
        return null
    }

    /**
     * Returns the number of different view types in the list.
     * In this case, there is only one view type.
     *
     * @return The count of view types.
     */
    override fun getViewTypeCount(): Int {
        return 1
    }

    /**
     * Indicates whether the item IDs are stable across changes to the data set.
     *
     * @return True, as item IDs are their positions.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    /**
     * Called when the data set associated with the list items changes.
     */
    override fun onDataSetChanged() {
        // In this implementation, the data is static, so no action is needed.
    }

    companion object {
        private const val ITEM_COUNT = 10
    }
}
