/*
 * Shows a paged list of sounds for the label passed in, loaded by a POST request and rendered with
 * the BRV adapter inside a refresh layout. Each row binds a thumbnail, name, description, a nested
 * horizontal strip of type icons and a play button whose selected state comes from soundVm's
 * current sound and playback state. initView sets the parameters, builds the list, then registers
 * observers that call applySounds, which rebinds only the previously and currently selected rows.
 * initRefresh runs last, after initList has registered the onRefresh loader.
 */
package com.dalritro.pipi.wallpaper.sound.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.layoutmanager.HoverLinearLayoutManager
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scope
import com.pipi.wallpaper.networkv2.SerializationConverter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseVBFragment
import com.dalritro.pipi.wallpaper.databinding.FragmentSoundListBinding
import com.dalritro.pipi.wallpaper.databinding.LayoutItemSoundListBinding
import com.dalritro.pipi.wallpaper.sound.SoundVM
import com.dalritro.pipi.wallpaper.sound.dialog.SoundSetDialog
import com.dalritro.pipi.wallpaper.sound.enums.PlaybackState
import com.dalritro.pipi.wallpaper.sound.enums.SoundType
import unnamed.RequestParams
import unnamed.StringDecoder
import unnamed.intDpToPxInt
import unnamed.loadRoundedImage

class SoundListFragment : BaseVBFragment<FragmentSoundListBinding, SoundListVM>() {

    companion object Factory {
        /**
         * Keys used both to write the arguments in newInstance and to read them in initView, so
         * the two must stay identical.
         */
        private val ARG_KEY_A = StringDecoder.decode("")
        private val ARG_KEY_B = StringDecoder.decode("")
        private const val PAGE_SIZE = 20

        fun newInstance(a: String, b: String): SoundListFragment {
            return SoundListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_KEY_A, a)
                    putString(ARG_KEY_B, b)
                }
            }
        }
    }

    /** 最近一次加载的数据不足一页时为 true */
    private var hasMore: Boolean = false

    /** 上一个选中的音效 */
    private var selectedSound: SoundBean? = null

    private val soundVm by lazy { getActivityViewModel(SoundVM::class.java) }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentSoundListBinding {
        return FragmentSoundListBinding.inflate(inflater, container, false)
    }

    private fun initRefresh() {
        binding.refreshLayout.showLoading()
    }

    override fun initView() {
        // Without an arguments bundle setParams is never called; a missing key falls back to a
        // decoded default.
        arguments?.let { args ->
            val a = args.getString(ARG_KEY_A) ?: StringDecoder.decode("")
            val b = args.getString(ARG_KEY_B) ?: StringDecoder.decode("")
            viewModel.setParams(a, b)
        }

        viewModel.trackEvent("", StringDecoder.decode(""))

        // 初始化列表
        initList()
        // 当前音效或播放状态变化时刷新对应条目
        val observer = Observer<Any?> { applySounds() }
        // Both sources share one observer, so a change to either the current sound or the playback
        // state triggers a single applySounds pass.
        soundVm.getCurrentSound().observe(viewLifecycleOwner, observer)
        soundVm.getPlaybackState().observe(viewLifecycleOwner, observer)
        initRefresh()
    }

    private fun initList() {
        val context = binding.root.context
        binding.rvList.linear(RecyclerView.VERTICAL).divider {
            orientation = DividerOrientation.VERTICAL
            setDivider(10.intDpToPxInt(context))
        }.setup {
            addType<SoundBean>(R.layout.layout_item_sound_list)

            onClick(R.id.tv_btn_set) {
                activity?.also { fa ->
                    val sound = getModel<SoundBean>()
                    // 设置音效
                    soundVm.stop()
                    SoundSetDialog.showDialog(fa, sound)
                    viewModel.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), sound.name)
                }
            }

            onClick(R.id.iv_btn_play) {
                val sound = getModel<SoundBean>()

                // Computed before togglePlay so the tracked event reflects the state before the
                // toggle; it compares against selectedSound, the sound applySounds last recorded.
                val isPlaying = selectedSound == sound && soundVm.getPlaybackState().value == PlaybackState.PLAYING
                viewModel.trackEvent(
                    StringDecoder.decode(if (isPlaying) "" else ""),
                    StringDecoder.decode(""),
                    sound.name
                )
                soundVm.togglePlay(sound)
            }

            onBind {
                val model = getModel<SoundBean>()
                val binding = getBinding<LayoutItemSoundListBinding>()

                model.thumbUrl
                binding.ivThumb.loadRoundedImage(
                    model.thumbUrl.trim(),
                    10.intDpToPxInt(context)
                )

                binding.tvName.text = model.name

                binding.tvDes.text = model.des

                // sound linked types
                binding.rvSupport.setupSoundSupportList(model)

                val sound = soundVm.getCurrentSound().value
                val state = soundVm.getPlaybackState().value
                // Relies on SoundBean equality with the current sound; any other row, or a paused
                // or stopped state, leaves the button unselected.
                binding.ivBtnPlay.isSelected = sound == model && state == PlaybackState.PLAYING
            }
        }

        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rv, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {

                        viewModel.trackEvent("", StringDecoder.decode(""))

                        // 是否已经滑动到底部
                        val hoverLayoutManager =
                            binding.rvList.layoutManager as HoverLinearLayoutManager
                        val visibleLastPosition =
                            hoverLayoutManager.findLastCompletelyVisibleItemPosition()
                        // Last index of the list; for an empty list both values are -1, so the
                        // equality also holds there.
                        val itemCount = hoverLayoutManager.itemCount - 1

                        // Fires only at the very bottom when the latest page came back short, e.g.
                        // 35 items loaded, last fully visible position 34, last page 15 < 20.
                        if (visibleLastPosition == itemCount && hasMore) {
                            viewModel.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                        }
                    }
                }
            }
        })

        binding.refreshLayout.onRefresh {
            scope {
                // Body carries the label, the refresh layout's current page index and PAGE_SIZE;
                // the converter turns the response into a SoundBean list.
                val result = Post<List<SoundBean>>(StringDecoder.decode("")) {
                    setConverter(SerializationConverter())
                    json(
                        RequestParams(
                            StringDecoder.decode("") to viewModel.label,
                            StringDecoder.decode("") to binding.refreshLayout.index,
                            StringDecoder.decode("") to PAGE_SIZE
                        )
                    )
                }.await()
                // The lambda's result tells the layout whether more pages exist: 20 items gives
                // true and keeps loading enabled, 13 gives false while setting hasMore to true.
                addData(result) {
                    this@SoundListFragment.hasMore = result.size < PAGE_SIZE
                    result.size >= PAGE_SIZE
                }
            }
        }
    }

    private fun RecyclerView.setupSoundSupportList(model: SoundBean) {
        // Setup runs only on the first bind of each nested view, so layout manager, divider and
        // item type are added once.
        if (this.adapter == null) {
            linear(RecyclerView.HORIZONTAL).divider {
                setDivider(3.intDpToPxInt(this@setupSoundSupportList.context))
                orientation = DividerOrientation.HORIZONTAL
            }.setup {
                addType<SoundType>(R.layout.layout_item_sound_support)
                onBind {
                    val model = getModel<SoundType>()
                    val binding = (itemView as ImageView)
                    binding.setImageResource(model.getIconRes())
                }
            }
        }
        (adapter as? BindingAdapter)?.models =
            model.types.mapNotNull { SoundType.fromValue(it) }
    }

    /**
     * There is no else branch, so each new SoundType constant needs its own icon case here.
     */
    private fun SoundType.getIconRes() = when (this) {
        SoundType.charging -> R.mipmap.ic_sound_type_charging
        SoundType.chargeDisconnect -> R.mipmap.ic_sound_type_charge_disconnect
        SoundType.wechat -> R.mipmap.ic_sound_type_wechat
        SoundType.qq -> R.mipmap.ic_sound_type_qq
        SoundType.ringtone -> R.mipmap.ic_sound_type_ringtone
        SoundType.alarm -> R.mipmap.ic_sound_type_alarm
    }

    /**
     * Rebinds at most two rows instead of the whole list: previous A at 3 and current B at 7
     * notify rows 3 and 7; a state change on the same sound notifies only its own row.
     */
    private fun applySounds() {
        val rv = binding.rvList
        val adapter = rv.adapter as? BindingAdapter ?: return
        // With no adapter or models yet there is nothing to refresh, and selectedSound is left
        // unchanged.
        val list = adapter.models ?: return

        val preSelectedSound = selectedSound
        val currSelectedSound = soundVm.getCurrentSound().value
        // update pre selected sound ui
        if (preSelectedSound != currSelectedSound && preSelectedSound != null) {
            val preSelectedPosition = list.indexOf(preSelectedSound)
            // indexOf gives -1 when the sound is not in the loaded pages, so no row is notified.
            if (preSelectedPosition != -1)
                adapter.notifyItemChanged(preSelectedPosition)
        }
        // update curr selected sound ui
        if (currSelectedSound != null) {
            val currSelectedPosition = list.indexOf(currSelectedSound)
            if (currSelectedPosition != -1)
                adapter.notifyItemChanged(currSelectedPosition)
        }

        // Stored last so the next call can find and clear the previously selected row.
        selectedSound = currSelectedSound
    }
}
