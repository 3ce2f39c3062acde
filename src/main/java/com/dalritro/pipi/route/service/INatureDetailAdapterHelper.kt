package com.dalritro.pipi.route.service

import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import unnamed.WallPaperVideoController

/**
 * 自然子模块壁纸详情页动态适配器的 ARouter 服务接口。
 */
interface INatureDetailAdapterHelper : IProvider {

    /**
     * 动态创建自然模块壁纸详情页适配器。
     *
     * @param activity 详情页 Activity
     * @param data 详情数据字符串，可为空
     * @param videoCtrl 视频播放器控制器
     * @return BaseDetailAdapter 子类实例
     */
    fun getDynamicAdapter(
        activity: AppCompatActivity,
        data: String?,
        videoCtrl: WallPaperVideoController
    ): BaseDetailAdapter
}
