/*
 * Shows a horizontal single-choice list of effects and reports picks to a listener. Construction
 * inflates the layout, builds the styled title, fills the adapter from
 * AvatarEnumResolver.loadEffects() and wires item clicks. selectEffect hands in a config object,
 * and later clicks write the picked name into that same object before playing the effect and
 * notifying the listener. The adapter alone tracks which row is highlighted.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.AvatarEnumResolver
import unnamed.StringDecryptor

/**
 * 特效选择
 */
class SpecialEffectsSelectView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
	
	/**
	 * Set by selectEffect; while it is null, clicks still highlight, play and notify, but no
	 * config is updated.
	 */
	private var selectedEffects: EditConfig.SpecialEffects? = null
	var listener: OnEffectSelectedListener? = null
	
	/* 按 id 缓存 findViewById 的结果 */
	@JvmField
	var viewCache: MutableMap<Int, View> = LinkedHashMap()
	
	private val adapter = SpecialEffectsAdapter()
	
	init {
		LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_special_effects, this)
		// Four spans: the first is black, bold and size 14, the other three are size 12 with their
		// own parsed colors, all sizes in sp.
		SpanUtils.with(findCachedViewById(R.id.tvTitle) as TextView)
			.append(StringDecryptor.decrypt(""))
			.setForegroundColor(Color.BLACK)
			.setBold()
			.setFontSize(14, true)
			.append(StringDecryptor.decrypt(""))
			.setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
			.setFontSize(12, true)
			.append(StringDecryptor.decrypt(""))
			.setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
			.setFontSize(12, true)
			.append(StringDecryptor.decrypt(""))
			.setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
			.setFontSize(12, true)
			.create()
		
		(findCachedViewById(R.id.recyclerView) as RecyclerView).layoutManager =
			LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
		(findCachedViewById(R.id.recyclerView) as RecyclerView).adapter = adapter
		// Each loaded effect keeps only its name and image resource, in load order.
		adapter.setList(AvatarEnumResolver.loadEffects().map { effect ->
			EditConfig.SpecialEffects(
				effect.effectName,
				effect.resId
			)
		}.toMutableList())
		
		// Order matters: highlight first, then update the held config, play, and finally notify,
		// so the listener sees the new name.
		adapter.setOnItemClickListener { _, _, position ->
			adapter.setSelectedPosition(position)
			val item = adapter.data[position]
			selectedEffects?.effectName = item.effectName
			AvatarEnumResolver.play(context, item.effectName)
			listener?.onEffectSelected()
		}
		
	}
	
	/**
	 * Highlights the first row whose name matches; with no match indexOfFirst gives -1, which
	 * clears the highlight.
	 */
	fun selectEffect(effects: EditConfig.SpecialEffects) {
		selectedEffects = effects
		val indexOfFirst = adapter.data.indexOfFirst {
			it.effectName == effects.effectName
		}
		adapter.setSelectedPosition(indexOfFirst)
	}
	
	inner class SpecialEffectsAdapter :
		BaseQuickAdapter<EditConfig.SpecialEffects, BaseViewHolder>(
			R.layout.item_widget_config_for_special_effects
		) {
		
		private var selectedPosition: Int = -1
		
		override fun convert(helper: BaseViewHolder, item: EditConfig.SpecialEffects) {
			helper.getView<ImageView>(com.nimble.ldbz.R.id.ivCover).apply {
				setImageResource(item.resId)
				isSelected = selectedPosition == helper.bindingAdapterPosition
			}
		}
		
		/**
		 * Negative input becomes -1; the old row is rebound so it loses its highlight, e.g. moving
		 * from 2 to 5 refreshes rows 2 and 5.
		 */
		fun setSelectedPosition(position: Int) {
			val previous = selectedPosition
			selectedPosition = if (position >= 0) {
				position
			} else {
				-1
			}
			notifyItemChanged(previous)
			if (position >= 0) {
				notifyItemChanged(position)
			}
		}
		
	}
	
	interface OnEffectSelectedListener {
		fun onEffectSelected()
	}
	
	fun clearViewCache() {
		viewCache.clear()
	}
	
	/**
	 * Only non-null results are cached, so a missing id is searched again on every call.
	 */
	fun findCachedViewById(id: Int): View? {
		val viewResult: View?
		val viewCacheActual = viewCache
		val cachedView = viewCacheActual[id]
		if (cachedView != null) {
			viewResult = cachedView
		} else {
			val newView = findViewById<View>(id)
			if (newView == null) {
				viewResult = null
			} else {
				viewCacheActual[id] = newView
				viewResult = newView
			}
		}
		return viewResult
	}
	
}
