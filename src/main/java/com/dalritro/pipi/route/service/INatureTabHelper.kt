package com.dalritro.pipi.route.service

import com.alibaba.android.arouter.facade.template.IProvider
import unnamed.FragmentState

/**
 * 自然子模块首页 tab 的 ARouter 服务接口。
 */
interface INatureTabHelper : IProvider {

    /**
     * 获取自然子模块对首页提供的 tab 列表。
     */
    fun getTabs(): ArrayList<FragmentState>
}
