/*
 * Screen that lists the user's pets in a three-column grid, loaded through PetPresenter. The
 * presenter answers through the PetView callbacks: showPetList fills the adapter and hides the
 * no-network panel, and showNetError shows that panel; both clear the progress indicator. PetEvent
 * posts on EventBus rebind every row, so in-use markers follow changes to PetManager. Tapping a
 * pet asks PetManager to add it; tapping the no-network panel retries the load.
 */
package com.dalritro.pipi.wallpaper.pet

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.DebouncingUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import kotlinx.android.synthetic.main.activity_my_pet.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppStateManager
import unnamed.EventTracker3
import unnamed.PetEvent
import unnamed.PetView
import unnamed.PetManager
import unnamed.PetPresenter
import unnamed.StringDecryptor

class MyPetAct : BaseActivity(), PetView {

    var adapter = MyPetAdapter()
    var presenter = PetPresenter()

    /**
     * Shows progress before asking the presenter for pets; only showPetList or showNetError clears
     * it. Each retry comes back through here.
     */
    override fun initTitle() {
        super.initTitle()
        AppStateManager.showProgress(activity = this)
        presenter.loadPets()
    }

    /**
     * Pairs with the register call in initBeforeLayout, so the destroyed activity stops receiving
     * PetEvent posts.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Rebinds all rows on the main thread so that MyPetAdapter checks PetManager.pets again for
     * each pet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PetEvent) {
        adapter?.notifyDataSetChanged()
    }

    override fun showNetError(loadData1: Int) {
        AppStateManager.dismissProgress(this)
        clNoNetRoot.setVisibility(View.VISIBLE)
    }

    override fun initViews() {
        super.initViews()
        // Three columns; six pets, for example, fill two rows.
        rcvMyPetList.layoutManager = GridLayoutManager(this, 3)
        rcvMyPetList.adapter = adapter
    }

    override fun showPetList(petList: ArrayList<PetBean>) {
        AppStateManager.dismissProgress(this)
        clNoNetRoot.setVisibility(View.GONE)
        adapter.setList(petList)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_pet
    }

    /**
     * Registers for PetEvent and attaches this view to the presenter, so that presenter results
     * and bus events reach this screen.
     */
    override fun initBeforeLayout() {
        super.initBeforeLayout()
        EventBus.getDefault().register(this)
        presenter.attachView(this)
    }

    override fun bindBackClick() {
        super.bindBackClick()
        imgClose.setOnClickListener {
            finish()
        }
        // The position indexes adapter.data, which holds whatever list showPetList last set.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            //事件统计
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    item?.wallpaperName.toString()
                )
            )
            // Passes this activity along with the tapped pet to PetManager.
            PetManager.addPetWithOverlayCheck(this, item)
        }

        clNoNetRoot.setOnClickListener {
            // Accepts at most one retry per second; a second tap within 1000 ms does nothing.
            if (DebouncingUtils.isValid(clNoNetRoot, 1 * 1000)) {
                initTitle()
            }
        }

    }


    override fun onStart() {
        super.onStart()
        //事件统计
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                null,
                StringDecryptor.decrypt("")
            )
        )

    }
}
