/*
 * Shows a paged three-column grid of pets and a header that previews the user's own pets and
 * toggles their animation. Pages are requested through PetPresenter.loadPets and come back through
 * showPetList, which replaces or appends the adapter data and moves to the next page only after a
 * full page. The header reads PetManager.pets and PetManager.playing in refreshPetViews, which
 * runs whenever EventBus delivers a TagHolder2 or a PetSyncEvent. Within this class only
 * updateSwitchView writes switchOn, and the open button or a grid item leads to MyPetAct or
 * PetDetailAct.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import java.io.FileInputStream
import kotlinx.android.synthetic.main.fragment_pet.*
import kotlinx.android.synthetic.main.layout_empty_for_wallpaper_list.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import unnamed.PetManager
import unnamed.PetPresenter
import unnamed.PetSyncEvent
import unnamed.PetView
import unnamed.StringDecryptor
import unnamed.TagHolder2

class PetFragment : BaseFragment(), PetView {

    /**
     * Next page to request; it starts at 1 and grows only in showPetList after a full page, and
     * page 1 is the case where the list is replaced rather than appended.
     */
    var page: Int = 1
    /**
     * Items asked for per request, and also the full-page threshold: any response shorter than
     * this ends further loading.
     */
    var pageSize: Int = 10
    /**
     * Tracks the state shown by the switch icon; refreshPetViews resets it from
     * PetManager.playing.
     */
    var switchOn: Boolean = false

    /**
     * Built on first access, which is in initData, with this fragment attached as its view so that
     * results arrive through showPetList.
     */
    private val presenter: PetPresenter by lazy { PetPresenter().attachView(this) }
    private var petAdapter = PetListAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_pet

    override fun initListeners() {
        super.initListeners()
        petList.layoutManager = GridLayoutManager(requireContext(), 3)
        petList.adapter = petAdapter
    }

    override fun lazyLoad() {
        super.lazyLoad()

        imgOpenPet.setOnClickListener {
            // Users who own at least one pet go to their pet screen; otherwise the first pet in
            // the grid is opened, and nothing happens while the grid is still empty.
            if (PetManager.pets.size > 0) {
                // 已领养宠物
                EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))
                startActivity(Intent(requireContext(), MyPetAct::class.java))
            } else {
                // 未领养宠物
                EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))

                val pets = petAdapter.data
                if (pets.size > 0) {
                    val petBean = pets[0]
                    PetDetailAct.start(requireContext(), petBean)
                }
            }
        }

        cbPetSwitch.setOnClickListener {
            // 开关操作
            val nextSwitchOn = !switchOn
            updateSwitchView(nextSwitchOn)

            if (nextSwitchOn) {
                EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")))

                // 使宠物动效开启
                PetManager.startAnimation()
            } else {
                EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")))

                // 使宠物动效关闭
                PetManager.stopPlaying()
            }
        }
    }

    private fun updateSwitchView(on: Boolean) {
        switchOn = on
        val switchBg = if (on) {
            R.mipmap.ic_switch_open_pet
        } else {
            R.mipmap.ic_switch_close_pet
        }
        cbPetSwitch.setBackgroundResource(switchBg)
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        // The position indexes adapter data directly, so it follows the order built by setList and
        // addData.
        petAdapter.setOnItemClickListener { _, _, position: Int ->
            val selectedPetBean = petAdapter.data[position]

            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    "${selectedPetBean.wallpaperName}"))

            PetDetailAct.start(requireContext(), selectedPetBean)
        }
    }

    override fun onPageShow() {
        super.onPageShow()
        EventBus.getDefault().register(this)
        // At the end of the grid the adapter calls initData again, which requests whatever page
        // currently holds.
        petAdapter.loadMoreModule.setOnLoadMoreListener {
            initData()
        }
    }

    override fun initData() {
        super.initData()
        presenter.loadPets(page, pageSize)
    }

    override fun showPetList(petList: ArrayList<PetBean>) {
        // The first page replaces any old data; an empty first page also installs an empty view,
        // inflated with no parent.
        if (page == 1) {
            petAdapter.setList(petList)
            if (petList.size == 0) {
                val emptyView = LayoutInflater.from(requireContext()).inflate(
                        R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.tvEmptyForWallpaperList.text = StringDecryptor.decrypt("")
                petAdapter.setEmptyView(emptyView)
            }
        } else {
            petAdapter.addData(petList)
        }
        // Example with pageSize 10: a first response of 10 items keeps load-more active and sets
        // page to 2; a next response of 4 is appended and ends loading, leaving page at 2.
        if (petList.size >= pageSize) {
            petAdapter.loadMoreModule.loadMoreComplete()
            page = page + 1
        } else {
            petAdapter.loadMoreModule.loadMoreEnd()
        }
    }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onMessageEvent(event: TagHolder2) {
            refreshPetViews()
        }

        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        fun onMessageEvent(event: PetSyncEvent) {
            // The sticky event is removed once handled, so a later registration does not receive
            // it again.
            EventBus.getDefault().removeStickyEvent(event)
            refreshPetViews()
        }

    private fun refreshPetViews() {
        // All three previews are hidden first, so only the ones matching the pet count become
        // visible; counts other than 1 or 2 leave all three hidden.
        imgSinglePet.visibility = View.GONE
        imgDoublePet1.visibility = View.GONE
        imgDoublePet2.visibility = View.GONE
        val myPetList = PetManager.pets
        when (myPetList.size) {
            0 -> {
                // Nothing to do
            }
            1 -> {
                imgSinglePet.visibility = View.VISIBLE
                myPetList[0].run {
                    playPetPreview(imgSinglePet, petBean)
                }
            }
            2 -> {
                imgDoublePet1.visibility = View.VISIBLE
                imgDoublePet2.visibility = View.VISIBLE
                myPetList[0].run {
                    playPetPreview(imgDoublePet1, petBean)
                }
                myPetList[1].run {
                    playPetPreview(imgDoublePet2, petBean)
                }
            }
        }
        // The hint and the open-button image switch between the adopt and manage states based only
        // on whether any pet is owned.
        if (myPetList.size == 0) {
            // 没有宠物
            clNoPetHint.visibility = View.VISIBLE
            imgOpenPet.setImageResource(R.mipmap.img_open_pet)
        } else {
            // 已有宠物
            clNoPetHint.visibility = View.GONE
            imgOpenPet.setImageResource(R.mipmap.button_manage_pet)
        }

        // Brings the switch icon and switchOn in line with PetManager's real playing state.
        updateSwitchView(PetManager.playing)
    }

    private fun playPetPreview(previewView: LottieAnimationView, petBean: PetBean) {
        val animFile = PetManager.getAnimFile(petBean, PetAnimLottie.LEFT_ANIM)
        // Plays the left-facing Lottie file when it is on disk, and otherwise falls back to the
        // static preview image loaded by Glide.
        if (animFile.exists()) {
            previewView.cancelAnimation()
            // Any running animation is cancelled first; the file's absolute path serves as
            // Lottie's cache key for this composition.
            previewView.setAnimation(FileInputStream(animFile), animFile.absolutePath)
            previewView.playAnimation()
        } else {
            Glide.with(this).load(petBean.previewImage).into(previewView)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Safe calls are used because the synthetic view references can be null by the time
        // onDestroy runs.
        imgSinglePet?.cancelAnimation()
        imgDoublePet1?.cancelAnimation()
        imgDoublePet2?.cancelAnimation()
    }

    override fun showNetError(code: Int) {}
}
