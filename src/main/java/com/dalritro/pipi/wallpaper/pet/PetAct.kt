/*
 * Shows the user's pets as one or two Lottie animations, a switch that starts or stops pet
 * playback through PetManager, and a three-column paged grid of pets to pick from. Page requests
 * go from initTitle to PetPresenter, and results come back through showPetList, which fills the
 * adapter and moves pageNum forward. The adapter's load-more listener calls initTitle again, so
 * each later page goes through the same path. Any TagHolder2 event posted on EventBus redraws the
 * pet area from PetManager's current state.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import java.io.FileInputStream
import kotlinx.android.synthetic.main.activity_pet.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import unnamed.PetManager
import unnamed.PetPresenter
import unnamed.PetView
import unnamed.StringDecryptor
import unnamed.TagHolder2

class PetAct : BaseActivity(), PetView {

    /**
     * Page to request next, starting at 1; only showPetList advances it, and only when a full page
     * arrives.
     */
    var pageNum = 1
    var pageSize = 10
    /**
     * Built and attached to this view on first use, which is the first loadPets call.
     */
    private val petPresenter by lazy {
        PetPresenter().attachView(this@PetAct)
    }
    private var adapter = PetListAdapter()
    /**
     * Mirrors the switch as drawn; only setSwitchState writes it.
     */
    var switchOn = false

    /**
     * Keeps switchOn and the switch background in step; it does not start or stop PetManager
     * itself.
     */
    private fun setSwitchState(isOn: Boolean) {
        switchOn = isOn

        val backgroundRes = if (isOn) {
            R.mipmap.ic_switch_open_pet
        } else {
            R.mipmap.ic_switch_close_pet
        }

        cbPetSwitch.setBackgroundResource(backgroundRes)
    }

    /**
     * Hides all three animation views before choosing which to show. Only counts of 1 or 2 reveal
     * any of them. With three or more pets, none are shown, the hint stays hidden and the manage
     * button image is used.
     */
    private fun updatePetViews() {
        imgSinglePet.visibility = View.GONE
        imgDoublePet1.visibility = View.GONE
        imgDoublePet2.visibility = View.GONE

        val myPets = PetManager.pets
        //根据list显示单个宠物或者两个宠物
        when (myPets.size) {
            1 -> {
                imgSinglePet.visibility = View.VISIBLE
                myPets[0].let { pet ->
                    imgSinglePet.loadPetAnim(pet.petBean)
                }
            }

            2 -> {
                imgDoublePet1.visibility = View.VISIBLE
                imgDoublePet2.visibility = View.VISIBLE
                myPets[0].let { pet ->
                    imgDoublePet1.loadPetAnim(pet.petBean)
                }
                myPets[1].let { pet ->
                    imgDoublePet2.loadPetAnim(pet.petBean)
                }
            }
        }

        //根据数据量，显示默认提示或者提示领取
        if (myPets.size == 0) {
            clNoPetHint.visibility = View.VISIBLE
            imgOpenPet.setImageResource(R.mipmap.img_open_pet)
        } else {
            clNoPetHint.visibility = View.GONE
            imgOpenPet.setImageResource(R.mipmap.button_manage_pet)
        }

        //恢复开关的显示
        setSwitchState(PetManager.playing)
    }

    /**
     * Plays the pet's LEFT_ANIM file when it exists on disk, otherwise loads the bean's preview
     * image into the same view with Glide.
     */
    private fun LottieAnimationView.loadPetAnim(bean: PetBean) {
        //加载动画
        val animFile = PetManager.getAnimFile(bean, PetAnimLottie.LEFT_ANIM)
        if (animFile.exists()) {
            // Stops any running animation before a new composition replaces it.
            this.cancelAnimation()
            // The absolute path is passed as Lottie's cache key, so the same file maps to one
            // cached composition.
            this.setAnimation(
                FileInputStream(animFile),
                animFile.absolutePath
            )
            this.playAnimation()
        } else {
            Glide.with(this@PetAct)
                .load(bean.previewImage)
                .into(this)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initBeforeLayout.
        EventBus.getDefault().unregister(this)
        // The ?. calls skip any view that is no longer available.
        imgSinglePet?.cancelAnimation()
        imgDoublePet1?.cancelAnimation()
        imgDoublePet2?.cancelAnimation()
    }

    /**
     * Delivered on the main thread, so updatePetViews can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TagHolder2) {
        updatePetViews()
    }

    override fun onStart() {
        super.onStart()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        )
    }

    override fun initViews() {
        super.initViews()
        petList.layoutManager = GridLayoutManager(this, 3)
        petList.adapter = adapter
        updatePetViews()
    }

    /**
     * Page 1 replaces the list; later pages append. For example, with pageSize 10 and 10 items,
     * loading is marked complete and pageNum goes from 1 to 2. With 7 items, loading is marked
     * ended and pageNum stays.
     */
    override fun showPetList(list: ArrayList<PetBean>) {
        if (pageNum == 1) {
            adapter.setList(list)
            // The empty view is set only when the first page returns nothing.
            if (list.size == 0) {
                val emptyView = LayoutInflater.from(this)
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                    .text = StringDecryptor.decrypt("")
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(list)
        }

        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageNum++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun showNetError(code: Int) {

    }

    override fun bindBackClick() {
        super.bindBackClick()
        imgClose.setOnClickListener {
            finish()
        }

        // With at least one pet, opens MyPetAct. Otherwise opens the detail for the first listed
        // pet, and does nothing if the list is still empty.
        imgOpenPet.setOnClickListener {
            if (PetManager.pets.size > 0) {
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                )
                startActivity(Intent(this, MyPetAct::class.java))
            } else {
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                )
                val dataAll = adapter.data
                if (dataAll.size > 0) {
                    val bean = dataAll[0]
                    PetDetailAct.start(this, bean)
                }
            }

        }

        // The position indexes adapter.data, which holds all pages appended so far.
        adapter.setOnItemClickListener { _, _, position ->
            val wallpaperInfo = adapter.data[position]
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), wallpaperInfo.wallpaperName.toString())
            )
            PetDetailAct.start(this@PetAct, wallpaperInfo)
        }

        cbPetSwitch.setOnClickListener {
            // Updates the drawn state first, then tells PetManager to start or stop, based on the
            // new value.
            val switched = !switchOn
            setSwitchState(switched)
            if (switched) {
                //开启
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                )
                PetManager.startAnimation()
            } else {
                //关闭
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                )
                PetManager.stopPlaying()
            }
        }
    }

    /**
     * Requests the page at the current pageNum. The load-more listener also calls this, so it must
     * not reset pageNum.
     */
    override fun initTitle() {
        super.initTitle()
        petPresenter.loadPets(pageNum, pageSize)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pet
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        EventBus.getDefault().register(this)
        // Each load-more request reuses initTitle and picks up the pageNum that showPetList
        // already advanced.
        adapter.loadMoreModule.setOnLoadMoreListener {
            initTitle()
        }
    }
}
