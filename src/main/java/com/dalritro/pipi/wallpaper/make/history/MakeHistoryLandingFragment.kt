/*
 * Shows a landing list whose items all take the element group of a separately fetched landing
 * bean. When no bean is cached, initData fetches one first, and showLandingBean then stores it and
 * loads the current page.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.util.Log
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.LandingItemFragment
import unnamed.LandingBeanView
import unnamed.StringDecryptor

class MakeHistoryLandingFragment : LandingItemFragment(),LandingBeanView {

    override fun onPageShow() {
        super.onPageShow()
        // Binds this fragment to the presenter each time the page is shown, so bean results reach
        // showLandingBean.
        presenter.bindLandingBeanView(this)
    }

    private var landingBean : LandingBean? = null

    override fun onLandingDataReceived(list: ArrayList<LandingBean>) {
        Log.e(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""))
        val newList = ArrayList<LandingBean>()
        list.forEach {
            // apply changes the received objects in place, so newList holds the same items, each
            // now carrying the cached bean's element group.
            newList.add(it.apply {
                elementGroup = landingBean!!.elementGroup

            })
        }
        Log.e(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""))
        super.onLandingDataReceived(newList)
    }

    override fun showLandingBean(bean: LandingBean) {
        landingBean = bean
        presenter.loadLandingList(page)
    }

    override fun initData() {
        if(landingBean != null)
            presenter.loadLandingList(page)
        else
            presenter.loadLandingBean()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
