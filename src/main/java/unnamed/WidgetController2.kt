/*
 * Every method has an empty default body, so a widget implements this interface and overrides only
 * the edits it reacts to; calls for any other edit do nothing. bindItem hands over the WidgetItem
 * through which the widget reports a quick-start selection back to the edit page.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * 部件编辑页（WidgetDetailConfigLayout）发给当前部件的编辑回调；部件只覆写自己支持的项
 */
interface WidgetController2 {

    fun setBackgroundColor2(choose: BackgroundColorChoose) {}

    /** 背景透明度 0..100 */
    fun setLayoutMode(layoutMode: Int) {}

    fun setColorBean(bean: ColorBean) {}

    fun setIndex(index: Int) {}

    fun setSelected(selected: Boolean) {}

    fun setCityName(cityName: String) {}

    fun setIconColumns(bean: IconColumnNumBean) {}

    fun setIconCorner(corner: EditConfig.IconCorner) {}

    fun setQuickStartApp(appBean: QuickStartAppBean) {}

    fun setAlpha2(index: Int) {}

    fun updateSize(index: Int, photoIndex: Int) {}

    fun clearCache() {}

    fun onCleanup() {}

    fun onAttached() {}

    fun setDescription(text: String) {}

    fun setMirrored(mirrored: Boolean) {}

    fun onDetach() {}

    fun refreshData() {}

    fun refreshPreview() {}

    fun setPreviewVisible(isPreview: Boolean) {}

    /**
     * The default returns a new empty list on each call, so callers can change it without
     * affecting later calls.
     */
    fun getQuickStartApps(): ArrayList<QuickStartAppBean> = ArrayList()

    fun onSave() {}

    fun shareWidget() {}

    fun applyText() {}

    /** 绑定编辑页，部件借它回报状态 */
    fun bindItem(item: WidgetItem) {}
}
