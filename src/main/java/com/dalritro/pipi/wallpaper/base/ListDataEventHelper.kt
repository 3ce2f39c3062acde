/*
 * Listens to the RecyclerView returned by an ExposureListProvider and, each time scrolling
 * settles, walks the completely visible positions, asks the provider for each position's id and
 * passes every new non-empty id to the callback. Reported ids accumulate in exposedIds until
 * clearExposedIds runs, so a reloaded list can be reported again. detach removes the listener from
 * whichever RecyclerView the provider returns at that moment.
 */
package com.dalritro.pipi.wallpaper.base

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.ExposureListProvider

// Reports each list item id once, when the item is fully visible after scrolling stops
class ListDataEventHelper {


    var listHolder : ExposureListProvider?=null

    /**
     * Dedup list for the lifetime of this helper; contains is a linear scan over all ids reported
     * so far.
     */
    var exposedIds : ArrayList<String> = ArrayList()

    var eventCallback : (EventBean) -> Unit= {

    }

    fun attach(source: ExposureListProvider, c: (EventBean) -> Unit){
        this.listHolder = source
        this.eventCallback = c
        listHolder?.getExposureRecyclerView()?.addOnScrollListener(scrollListener)
    }
    var scrollListener : RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if(newState == RecyclerView.SCROLL_STATE_IDLE){
                reportVisibleItems()
            }
        }
    }

    fun detach(){
        listHolder?.getExposureRecyclerView()?.removeOnScrollListener(scrollListener)
    }


    fun reportVisibleItems(){
        try {
            val mLayoutManager = listHolder?.getExposureRecyclerView()?.layoutManager
            if(mLayoutManager is LinearLayoutManager){
                val firstVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition()
                val lastVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition()
                // With no completely visible item both positions are -1, so the range is -1..-1
                // and the provider is asked for position -1.
                for (index in firstVisibleItemPosition..lastVisibleItemPosition){
                    val id = listHolder?.getVideoId2(index)?:""
                    // A null id becomes empty and is skipped, so it is never recorded or reported.
                    if(!exposedIds.contains(id) && !TextUtils.isEmpty(id)){
                        exposedIds.add(id)
                        this.eventCallback.invoke(EventBean(id))
                    }
                }
            }
        }catch (e:Exception){
            // An exception from the provider or callback ends this pass, but ids already reported
            // in it stay recorded and will not be sent again.
            e.printStackTrace()
        }
    }

    fun clearExposedIds() {
        this.exposedIds.clear()
    }

    /**
     * Keep stops code shrinking from renaming the class or its field.
     */
    @Keep
    data class EventBean(
        var beanId : String
    )
}
