/*
 * Binds each dynamic-wallpaper detail page and keeps its pages in step with the adapter mode.
 * Binding fills in the author info and lock view, sets up a cropping player view with no controls
 * and a Glide preview image, and wires the click handlers. It then stores the holder and item in
 * dataManager's item map, keyed by layout position. Mode switches, position changes and
 * RefreshEvent2 broadcasts all use that map to update pages that are already bound. The itemView
 * tag records whether the float panel is showing. EventBus registration starts in the constructor
 * and ends only in onReleased.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.author.AuthorUserInfoActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.LockView
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppStateManager
import unnamed.DetailItem
import unnamed.EventTracker3
import unnamed.ExchangeHelper
import com.bumptech.glide.Glide
import unnamed.RefreshEvent2
import unnamed.StringDecryptor
import unnamed.WallPaperVideoController

/**
 * 动态壁纸详情适配器
 */
class Detail4DynamicAdapter(activity: AppCompatActivity,
                             fromPageInfo :String?,
                             var dataManager:WallPaperVideoController)
    : BaseDetailAdapter(activity,0,fromPageInfo, R.layout.layout_wallpaper_detail_4_dynamic)
    {

    /**
     * Registering here lets onMessageEvent receive RefreshEvent2 for the adapter's whole life,
     * until onReleased unregisters it.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * The order is views, then clicks, then the map entry. Rebinding the same layout position
     * replaces its entry, so onPositionChanged, refreshLockViews and setAdapterMode see the latest
     * holder and item.
     */
    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        bindViews(holder,item)
        setViewClick(holder,item)
        //移动积分入口
        moveIntegralEntrance(holder)
        //加入map管理
        dataManager.getItemMap()[holder.layoutPosition]= DetailItem(holder,item)

    }
    /**
     * mode comes from the base class. COMMON shows the float panel. Every other mode hides it and
     * shows the lock view.
     */
    private fun bindViews(holder: BaseViewHolder, item: WallPaperBean){
        when(mode){
            AdapterMode.COMMON ->{
                //显示浮动面板
                showFloatPanel(holder,item )
            }
            else ->{
                //隐藏浮动控制面板
                hideFloatPanel(holder)
                //显示文字锁屏控件
                holder.itemView.findViewById<LockView>(R.id.lockView).visibility = View.VISIBLE
            }
        }

        // The author info and lock view are rendered in every mode, whichever branch ran above.
        renderAuthor(holder,item)
        renderLockView(holder,item)
        // 设置视频播放视图的属性
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).run {
            // ZOOM fills the view and crops to keep the aspect ratio. Turning off the controller
            // hides the player's playback controls.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            useController = false
        }
        // 显示详情图片
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        //加载详情
        Glide.with(context).load(item.wallpaperImg)
            .into(holder.itemView.findViewById(R.id.ivDetail))
    }

    /**
     * 渲染文字锁屏View
     */
    private fun renderLockView(holder: BaseViewHolder, item: WallPaperBean){
        // The activity, bean and password from fromPage are set before resetState, so the reset
        // works with this item's data.
        holder.itemView.findViewById<LockView>(R.id.lockView)
            .setActivity(activity)
            .setWallPaperBean(item)
            .setLockPassword(fromPage)
            .resetState()
    }

    /**
     * 展示浮动面板
     */
    private fun showFloatPanel(holder: BaseViewHolder,item: WallPaperBean ){
        // 设置控制界面的标签
        holder.itemView.tag =true

        // The tag is set to true before the panel is shown, and the root click handler reads it to
        // decide whether to hide or show.
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).apply {
            visibility = View.VISIBLE
        }
        renderVipTag(holder,item)
    }

    /**
     * 渲染Vip标记
     */
    private fun renderVipTag(holder: BaseViewHolder,item: WallPaperBean ){
        holder.itemView.apply {
            // Only the value 1 shows the VIP tag. Any other value hides it.
            if (item.vipFeatures == 1) {
                // 显示VIP标签
                findViewById<TextView>(R.id.tvVipTag4Wallpaper).visibility = View.VISIBLE
                // The price text is written only in IAA mode and when a product exists. Otherwise
                // the tag keeps whatever text it already has.
                if(AppStateManager.isIaaMode()){
                    val baseVipProduct = PayManager.getSingleProduct()
                    if(baseVipProduct != null){
                        val vipDesc = StringDecryptor.decrypt("") + baseVipProduct.showAmount
                        findViewById<TextView>(R.id.tvVipTag4Wallpaper).text = vipDesc
                    }
                }

            } else {
                // 隐藏VIP标签
                findViewById<TextView>(R.id.tvVipTag4Wallpaper).visibility = View.GONE
            }
        }
    }

    /**
     * 渲染作者信息
     */
    private fun renderAuthor(holder: BaseViewHolder,item: WallPaperBean ){
        // onPositionChanged also calls this to refresh an already bound page, so it reads only the
        // holder and item passed in.
        val imgAuthor  = holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor)
        loadImage(context,imgAuthor,item.author?.headUrl)

        //显示收藏按钮
        val ivCollect = holder.itemView.findViewById<ImageView>(R.id.ivCollect)

        // The icon follows collectStatus and the count follows collectNum, both taken from the
        // item at the time of rendering.
        setCollectIcon(ivCollect,item.collectStatus)
        //设置收藏数量
        val tvCollect = holder.itemView.findViewById<TextView>(R.id.tvCollect)
        setDownloadCount(tvCollect, item.collectNum)

        // 显示作者名称
        holder.itemView.findViewById<TextView>(R.id.tv_author).text = StringDecryptor.decrypt("") + item.designer
        // 设置标签
        val tags = item.tags
        // The tag list goes to the base class's showTags, which fills this page's rcvDetailTag
        // list.
        showTags(holder.itemView.findViewById<RecyclerView>(R.id.rcvDetailTag), tags)
        //设置描述
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = item.wallpaperName
    }

    private fun moveIntegralEntrance(holder: BaseViewHolder){
        // ExchangeHelper positions the points-exchange entrance icon on every bound page.
        val moveIntegralEntrance = holder.itemView.findViewById<ImageView>(R.id.moveIntegralEntrance)
        ExchangeHelper.moveEntrance(moveIntegralEntrance)
    }

    /**
     * 关闭浮动面板
     */
    private fun hideFloatPanel(holder: BaseViewHolder){
        // 设置控制界面的标签
        holder.itemView.tag =false
        // 隐藏控制界面
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
    }

    /**
     * Each listener captures this binding's holder and item, so a click always acts on the page it
     * was bound with.
     */
    private fun setViewClick(holder: BaseViewHolder, item: WallPaperBean) {
        // 点击作者头像
        holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor).setOnClickListener {
            // 如果作者信息为空，则直接返回
            if (item.author == null) {
                // Returning early when there is no author keeps the non-null assertion below from
                // being reached with null.
                return@setOnClickListener
            }
            // 启动作者用户信息活动
            AuthorUserInfoActivity.start(activity, item.author!!)
        }
        // 点击下载按钮
        holder.itemView.findViewById<ImageView>(R.id.ivDownload).setOnClickListener {
            // Download, decorate, charge and set-wallpaper clicks each hand off to a base-class
            // action with this holder and item.
            setWallpaperWithAd(holder,item)
        }
        // 点击装饰按钮
        holder.itemView.findViewById<ImageView>(R.id.ivDecorate).setOnClickListener {
            openDecorate(holder, item)
        }
        // 点击充电按钮
        holder.itemView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener {
            setWallpaperViaAd(holder, item)
        }
        // 点击设置壁纸按钮
        holder.itemView.findViewById<BoomTextView>(R.id.setWallpaper).setOnClickListener {
            reportAndSetWallpaper(holder, item)
        }
        // 点击根布局
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            // Only a tag equal to true counts as shown. A tag that was never set counts as hidden,
            // so the first click shows the panel.
            if (holder.itemView.tag == true) {
                //关闭浮动面板
                hideFloatPanel(holder)
            } else {
                //展示浮动面板
                showFloatPanel(holder , item )
            }
        }

        // 点击收藏按钮
        holder.itemView.findViewById<ImageView>(R.id.ivCollect).setOnClickListener {

            // 防止重复点击（间隔1000毫秒）
            val isValid = DebouncingUtils.isValid(holder.itemView.findViewById<ImageView>(R.id.ivCollect),1000)
            // isValid returns false when the same view was clicked within the last 1000 ms, so a
            // quick double tap toggles only once.
            if(!isValid){
                return@setOnClickListener
            }

            toggleCollect(item)

        }
        // 点击多分类按钮
        holder.itemView.findViewById<ImageView>(R.id.ivMulticlass).setOnClickListener {
            // 上报埋点
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    item.id.toString(),
                    fromPageInfo, -1,
                    StringDecryptor.decrypt("")
                )
            )

            // The tracking event is sent before the multiclass screen opens with this item.
            MulticlassWallpaperAct.launchWithBean(activity, item)
        }

        // 设置文字锁按钮点击事件
        holder.itemView.findViewById<ImageView>(R.id.ivTextLock).setOnClickListener {
            // 跟踪文字锁按钮点击事件
           EventTracker3.trackEvent(
               StringDecryptor.decrypt(""),
               EventTracker3.buildProperties(
                   StringDecryptor.decrypt(""),
                   StringDecryptor.decrypt(""),
                   StringDecryptor.decrypt(""),
                   item.id.toString(),
                   fromPageInfo,
               )
           )

            // This second event uses TextLockManager's label for fromPage instead of the raw
            // fromPageInfo.
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    item.id.toString(),
                    TextLockManager.getPageLabel(fromPage),
                )
            )

            // Switching to TEXT_LOCK goes through the override below, which updates every page in
            // the item map, not just this one.
            setAdapterMode(AdapterMode.TEXT_LOCK)
        }
    }


    /**
     * The event is delivered on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(nt: RefreshEvent2) {
        //锁屏控件强制刷新
        refreshLockViews()
    }

    override fun onPositionChanged(position: Int) {
        //当位置变化时候  更新作者信息
       try {
            // If no entry exists for the position, the non-null assertion throws and the catch
            // leaves the page unchanged.
            val item = dataManager.getItemMap()[position]
            renderAuthor(item!!.holder , item.bean)
        }catch (e:Exception){
        }


    }

    /**
     * 强制刷新锁屏控件数据
     */
    fun refreshLockViews(){
        //刷新现有的holder
        val values = dataManager.getItemMap().values
        // Each stored lock view gets restoreState, not resetState, so its existing state is kept
        // and refreshed.
        values.forEach {
            val lockView = it.holder.itemView.findViewById<LockView>(R.id.lockView)
            lockView.restoreState()
        }
    }

    override fun onReleased() {
        // The base-class release runs before unregistering, so events can still arrive until the
        // base release is done.
        super.onReleased()
        EventBus.getDefault().unregister(this)
    }

    override fun setAdapterMode(newMode: AdapterMode){
        // The base class stores the new mode first, so later convert calls pick it up in
        // bindViews. The branches below update pages that are already bound.
        super.setAdapterMode(newMode)
        //修改已打开页面的UI
        when(newMode){
            AdapterMode.COMMON ->{
                //展示浮动面板
                val values = dataManager.getItemMap().values
                // COMMON shows each page's float panel, which also sets its tag to true, and hides
                // its lock view.
                values.forEach {
                    showFloatPanel(it.holder,it.bean)
                    //隐藏锁屏控件
                    it.holder.itemView.findViewById<LockView>(R.id.lockView).visibility = View.GONE
                }
            }
            AdapterMode.TEXT_LOCK ->{
                //显示锁屏布局
                //关闭浮动面板
                val values = dataManager.getItemMap().values
                // TEXT_LOCK hides each float panel, which sets its tag to false, then shows the
                // lock view and resets it.
                values.forEach {
                    hideFloatPanel(it.holder)
                    //显示锁屏控件
                    it.holder.itemView.findViewById<LockView>(R.id.lockView).apply {
                        visibility = View.VISIBLE
                        resetState()
                    }
                }
            }

            else ->{

            }
        }
    }



}
