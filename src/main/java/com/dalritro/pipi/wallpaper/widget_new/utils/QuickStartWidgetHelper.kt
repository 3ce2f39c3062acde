/*
 * Builds the lists of app shortcuts for quick-start widgets and picks a layout type and icon size
 * from a widget's code. Every list comes from the AppEnum entries: the "default bar" methods keep
 * only entries whose package is in a fixed package list, while the other two take every entry.
 * Each list is built as either display beans or database beans, from the same enum fields.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.resDimenPixelSize
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartApp4DbBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import unnamed.StringDecryptor
import unnamed.WidgetConfig

object QuickStartWidgetHelper {


    //默认应用栏应用列表
    fun getDefaultBarAppList(): ArrayList<QuickStartAppBean> {
        // Only membership in this list matters: the result keeps AppEnum declaration order, and an
        // enum entry with a repeated package would appear more than once.
        val filterPackage = listOf(
            AppEnum.WEI_XIN.appPackage,
            AppEnum.ZHI_FU_BAO.appPackage,
            AppEnum.WANG_YI_YUN_YIN_YUE.appPackage,
            AppEnum.KUAI_SHOU.appPackage,
            AppEnum.DOU_YIN.appPackage,
            AppEnum.MEI_TUAN.appPackage,
            AppEnum.QQ.appPackage,
            AppEnum.WEI_BO.appPackage,
            AppEnum.QQ_YIN_YUE.appPackage,
            AppEnum.TAO_BAO.appPackage,
            AppEnum.E_LE_ME.appPackage,
        )


        val result = enumValues<AppEnum>().asSequence().filter { filterPackage.contains(it.appPackage) }
            .map {
                // Only the package, name and icon resource come from the enum; the third and
                // fourth arguments are fixed as null and an empty string.
                QuickStartAppBean(
                    it.appPackage,
                    it.appName,
                    null,
                    "",
                    resId = it.resId
                )
            }.toList()

        // The sequence result is copied into an ArrayList because the declared return type is a
        // mutable ArrayList.
        val arrayList = ArrayList<QuickStartAppBean>()
        arrayList.addAll(result)

        return arrayList
    }


    //获取所有应用
    fun getAppBeans(): ArrayList<QuickStartAppBean> {

        val arrayList = ArrayList<QuickStartAppBean>()
        for (value in AppEnum.values()) {
            arrayList.add(QuickStartAppBean(value.appPackage, value.appName, null, "", resId =  value.resId))
        }

        return arrayList
    }



    /**
     * Uses the same filter as getDefaultBarAppList, but builds database beans that also carry the
     * horizontal and vertical resource ids.
     */
    fun getDefaultBarWidgetList(): List<QuickStartApp4DbBean> {
        val filterPackage = listOf(
            AppEnum.WEI_XIN.appPackage,
            AppEnum.ZHI_FU_BAO.appPackage,
            AppEnum.WANG_YI_YUN_YIN_YUE.appPackage,
            AppEnum.KUAI_SHOU.appPackage,
            AppEnum.DOU_YIN.appPackage,
            AppEnum.MEI_TUAN.appPackage,
            AppEnum.QQ.appPackage,
            AppEnum.WEI_BO.appPackage,
            AppEnum.QQ_YIN_YUE.appPackage,
            AppEnum.TAO_BAO.appPackage,
            AppEnum.E_LE_ME.appPackage,
        )

        return enumValues<AppEnum>().asSequence().filter { filterPackage.contains(it.appPackage) }
            .map {
                QuickStartApp4DbBean(
                    it.appPackage,
                    it.appName,  "",
                    resId = it.resId,
                    horizontalResId = it.horizontalResId,
                    verticalResId = it.verticalResId
                )
            }.toList()
    }


    //获取所有应用
    fun getDefaultWidgetBeans(): ArrayList<QuickStartApp4DbBean> {

        val arrayList = ArrayList<QuickStartApp4DbBean>()
        for (value in AppEnum.values()) {
            // Unlike getDefaultBarWidgetList, horizontalResId and verticalResId are not passed
            // here, so these beans keep the bean's own defaults for them.
            arrayList.add(QuickStartApp4DbBean(
                value.appPackage, value.appName, "",
                resId = value.resId
            ))
        }

        return arrayList
    }


    /**
     * 获取布局类型
     */
    fun getLayoutType(widgetConfig: WidgetConfig): Int {
        val layoutType : Int
        // Branches are tested top to bottom and the first matching code wins; the third branch and
        // the fallback both give 4, so any unmatched code also gets layout type 4.
        when (widgetConfig.code) {
            StringDecryptor.decrypt("")-> {
                layoutType = 2
            }


            StringDecryptor.decrypt("")-> {
                layoutType = 7
            }


            StringDecryptor.decrypt("")-> {
                layoutType = 4
            }
            else -> {
                layoutType = 4
            }
        }
        return layoutType
    }


    /**
     * 获取图标大小
     */
    fun getIconSize(context: Context, widgetConfig: WidgetConfig, columnCount: Int, horizontalSpacing: Int = 0, verticalSpacing: Int = 0): Int {
        // Integer division by columnCount truncates, e.g. a 420 px dimension gives 140 px over 3
        // columns and 105 px over 4; a columnCount of 0 throws ArithmeticException.
        val iconSize: Int = when (widgetConfig.code) {
            StringDecryptor.decrypt(""), StringDecryptor.decrypt("") -> {
                context.resDimenPixelSize(R.dimen.pipi_dp_305) / columnCount
            }


            else -> {
                context.resDimenPixelSize(R.dimen.pipi_dp_140) / columnCount
            }
        }
        return iconSize
    }
}
