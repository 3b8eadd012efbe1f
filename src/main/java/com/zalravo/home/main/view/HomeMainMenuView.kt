/*
 * Shows a three-column grid of home menu entries, each with an icon or remote image, a title and a
 * number badge. The starting list is chosen from the login state at construction and again on
 * refresh. refreshData swaps in entries built from a server component list and keeps, by name, the
 * counts and red-title flags already set. setTitleCountRed edits one entry in place. The inner
 * adapter draws the entries: it creates each row's badge once, when the holder is made, and stores
 * it in the icon container's tag for convert to read.
 */
package com.zalravo.home.main.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.data.UserServer
import com.zalravo.comm.utils.ResUtil
import com.zalravo.home.main.model.entity.HomeMainMenuData
import com.zalravo.home.main.req.RspQueryComponentItem
import com.obnovan.minials.R

import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

class HomeMainMenuView: ConstraintLayout {

    private val menuRecycler: RecyclerView
    private val menuAdapter = HomeMenuAdapter()

    /**
     * Three entries fill one row of the three-column grid. The middle one has an empty name and a
     * transparent icon, so it holds the centre cell blank and keeps the other two in the outer
     * columns.
     */
    private val defaultMenu= listOf(
            HomeMainMenuData(
                iconResId = R.drawable.conform_deliver,
                name = "确认发货"
            ),
            HomeMainMenuData(
                iconResId = com.zalravo.comm.R.color.transparent,
                name = ""
            ),
            HomeMainMenuData(
                iconResId = R.drawable.conform_recipet,
                name = "确认收货"
            )
        )

    private val carrierMenu = listOf(
        HomeMainMenuData(
            iconResId = R.drawable.conform_deliver,
            name = "确认发货"
        ),
        HomeMainMenuData(
            iconResId = com.zalravo.comm.R.color.transparent,
            name = ""
        ),
        HomeMainMenuData(
            iconResId = R.drawable.conform_recipet,
            name = "确认收货"
        )
    )

    /**
     * Returns defaultMenu when no login is held. With a login, carrierMenu is used only when the
     * relation reports a carrier.
     */
    private fun getMenuList()=if (UserServer.build().login==null){
        defaultMenu
    }else{
        if(UserServer.build().login.relation.isCarrier)carrierMenu else defaultMenu
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * The layout is inflated into this view itself, so menuRecycler can only be looked up after
     * the inflate. The adapter is bound to the recycler before the first list is set.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.home_main_menu_include, this, true)
        menuRecycler = findViewById(R.id.recycler_menu)
        menuRecycler.apply {
            layoutManager = GridLayoutManager(context, 3)
            setHasFixedSize(true)
            // Nested scrolling is off, so the grid does not take part in the parent's nested
            // scrolling.
            isNestedScrollingEnabled = false
            isFocusable = false
        }
        menuAdapter.bindToRecyclerView(menuRecycler)
        menuAdapter.setNewData(getMenuList())
    }

    fun setMenuTouchListener(menuTouchListener: RecyclerView.OnItemTouchListener) {
        menuRecycler.addOnItemTouchListener(menuTouchListener)
    }

    /**
     * Re-reads the login state, so a login or logout since construction changes which list is
     * shown. The entries are the same objects held in defaultMenu or carrierMenu, so counts that
     * setTitleCountRed wrote into them stay with them.
     */
    fun refresh(){
        menuAdapter.setNewData(getMenuList())
    }
    /**
     * Updates the first entry whose name equals titleName. If no name matches, nothing changes but
     * the grid is still redrawn. isRed defaults to false, so a call that omits it also clears a
     * red title set earlier. For example, setTitleCountRed(name, 5, true) makes that entry show
     * badge 5 and a bold red title.
     */
    fun setTitleCountRed(

        titleName:String,
        count:Int,
        isRed:Boolean=false
    ) {
        // 查找指定标题的菜单项
        val targetItem = menuAdapter.data.find { it.name == titleName }

        // 如果找到目标菜单项，更新其count字段
        if (targetItem != null) {
            // 更新 count 字段的值
            targetItem.count = count
            targetItem.showRedTitle=isRed
        }

        // 通知适配器刷新列表
        menuAdapter.notifyDataSetChanged()
    }

    /**
     * A null list leaves the grid unchanged. Each new entry copies count and showRedTitle from the
     * current entry with the same name, or takes 0 and false when none matches, so badges set
     * before the server list arrives survive the swap. With duplicate names, the first old match
     * wins.
     */
    fun refreshData(data: List<RspQueryComponentItem>?) {

        data?.let {
            val oldData= menuAdapter.data
            val list = it.map { item->
                HomeMainMenuData(
                    name =item.compName,
                    url = item.compUrl,
                    isGif = item.gifFlag,
                    count = oldData.find { old->old.name==item.compName }?.count?:0,
                    showRedTitle = oldData.find { old->old.name==item.compName }?.showRedTitle?:false
                )
            }
            menuAdapter.setNewData(list)
        }
    }

    inner class HomeMenuAdapter :
        BaseQuickAdapter<HomeMainMenuData, BaseViewHolder>(R.layout.home_main_menu_recycle_item) {

        /**
         * The badge is created here, once per holder, bound to the ic_menu_par view and kept in
         * its tag, so convert only sets a number on the badge already attached to the row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            val view=holder.getView<View>(R.id.ic_menu_par)
            //创建。在此处创建以此时的视图进行绑定
            view?.let {
                val badge= QBadgeView(context).bindTarget(it)
                badge.setBadgeBackground(ResUtil.getResDrawable(R.drawable.home_shape_badge_bg))
                badge.setBadgeTextSize(10f,true)
                badge.isShowShadow=true
                it.tag=badge
            }

            return holder
        }


        /**
         * Image choice: when isGif is "1" the url is loaded as a GIF. Otherwise a non-empty url is
         * loaded as a bitmap, and an empty url falls back to the local iconResId drawable.
         */
        override fun convert(helper: BaseViewHolder, item: HomeMainMenuData) {
            //图片 支持gif和图片两种格式
            val imageView=helper.getView(com.example.liblease.R.id.ic_menu) as ImageView

            val urlImage = HttpURLConfig.getUrlImage(item.url)
            if(item.isGif=="1"){
                //指定图片的缩放类型，比如fitCenter()是按原图比例不做裁剪缩小至指定范围，centerCrop()是按原图比例缩放至小的边等于指定范围然后做居中裁剪
                val options = RequestOptions()
                    .centerCrop()
                Glide.with(imageView)
                    .asGif()
                    .load(urlImage)
                    .apply(options) //将参数应用于请求中
                    .into(imageView)
            }else{
                if (item.url.isNotEmpty()) {
                    val options = RequestOptions()
                        .centerCrop()
                    Glide.with(imageView)
                        .asBitmap()
                        .load(urlImage)
                        .apply(options)
                        .into(imageView)
                } else
                    helper.setImageDrawable(com.example.liblease.R.id.ic_menu, ResUtil.getResDrawable(item.iconResId))
            }

            helper.setText(com.example.liblease.R.id.name_menu, item.name)
            //文字
            val tvName=helper.getView(com.example.liblease.R.id.name_menu) as TextView
            // Both branches set colour and boldness because holders are recycled; setting only the
            // red case would leave a red title on a row later bound to a normal entry.
            if(item.showRedTitle){
                tvName.setTextColor(ResUtil.getResColor(com.zalravo.comm.R.color.text_red))
                tvName.getPaint().setFakeBoldText(true)
            }else{
                tvName.setTextColor(ResUtil.getResColor(com.zalravo.comm.R.color.text_33))
                tvName.getPaint().setFakeBoldText(false)
            }

            //数字
            val badgeParent=helper.getView(R.id.ic_menu_par) as View
            // The tag holds the badge stored in onCreateViewHolder. The type check skips rows
            // whose ic_menu_par view was missing there.
            val badge=badgeParent.tag
            if(badge is Badge) {
                badge.setBadgeNumber(item.count)
            }

        }

    }
}
