/*
 * Shows the user's followed subject groups as a paged vertical list with pull-to-refresh and
 * load-more. Each request goes through the presenter with the current page and pageSize, and the
 * result comes back in onAttentionSubjectList. A refresh resets page to 1 so that the reply
 * replaces the adapter contents, while later pages are appended. The page counter advances only
 * after a full page arrives, so the next load-more asks for the following page.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.adapter.HotSubjectAdapter
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.activity_my_attention_subject.*
import unnamed.AttentionSubjectView
import unnamed.CustomLoadMoreView
import unnamed.MinePresenter
import unnamed.StringDecryptor

class MyAttentionSubjectAct : BaseActivity(), AttentionSubjectView {

    var page = 1
    /**
     * A reply holding at least this many groups counts as a full page and keeps load-more open.
     */
    var pageSize = 4

    private val minePresenter by lazy { MinePresenter(this@MyAttentionSubjectAct) }
    private val hotSubjectAdapter by lazy { HotSubjectAdapter(this@MyAttentionSubjectAct) }

    override fun initViews() {
        super.initViews()
        srl.setRefreshHeader(ClassicsHeader(this))
        rcvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rcvList.adapter = hotSubjectAdapter
        hotSubjectAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView(this, StringDecryptor.decrypt(""))
    }

    override fun bindBackClick() {
        super.bindBackClick()
        imgBack.setOnClickListener {
            //返回键点击
            finish()
        }
        srl.setOnRefreshListener {
            //下拉刷新回调
            refresh()
        }
        // No page reset here, so this requests whatever page the last full reply advanced to.
        hotSubjectAdapter.loadMoreModule.setOnLoadMoreListener {
            //加载更多的回调
            initTitle()
        }
    }

    private fun refresh() {
        page = 1
        initTitle()
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
    }

    override fun initTitle() {
        super.initTitle()
        minePresenter.requestAttentionSubjects(page, pageSize)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_attention_subject
    }

    override fun onAttentionSubjectList(list: ArrayList<TagGroupBean>?) {
        list?.forEach {
            //在每组列表末尾追加一项
            it.list?.add(WallPaperBean(4))
        }
        if (page == 1) {
            //初次加载
            stopRefreshing()
            hotSubjectAdapter.setList(list)
            // Only an empty first page shows the empty view; a null list fails this check and
            // shows nothing.
            if (list?.size == 0) {
                //首页结果为空时展示空页
                val v =
                    LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                v.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                    .text = StringDecryptor.decrypt("")
                hotSubjectAdapter.setEmptyView(v)
            }
        } else {
            //分页加载
            list?.let {
                hotSubjectAdapter.addData(it)
            }
        }
        // Example: 4 groups on page 1 give loadMoreComplete and page 2, while 3 groups give
        // loadMoreEnd and page stays 1.
        if ((list?.size ?: 0) >= pageSize) {
            hotSubjectAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            hotSubjectAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onAttentionSubjectError(code: Int) {
        stopRefreshing()
        // Any error clears the whole list, whatever page was being loaded.
        hotSubjectAdapter.setList(null)
    }

    private fun stopRefreshing() {
        srl?.finishRefresh()
    }
}
