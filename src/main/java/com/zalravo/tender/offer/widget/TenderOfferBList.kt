/*
 * A vertical LinearLayout that lists route offers from a BiddingExpectDetailDto and lets the user
 * pick a route for each row, enter a price and a quantity, add rows and delete them. setData
 * stores the DTO in originData and rebuilds listData, and MyAdapter draws each row from listData.
 * The child-click listener opens TenderChooseDialog to swap a row's route, and a long press offers
 * deletion. Text typed into a row's two EditTexts is written back into the matching listData
 * entry. Every visibility and enable rule compares originData.biddingExpecNode and
 * originData.isOperated with the string "1", so call setData before the user interacts.
 */
package com.zalravo.tender.offer.widget

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.calvidor.lib.utils.UtilTool
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.dialog.MenuDialogV1
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration
import com.zalravo.tender.noOpDelegate
import com.zalravo.tender.offer.TenderChooseDialog
import com.zalravo.tender.req.BiddingExpectDetailDto
import com.zalravo.tender.req.RouteInfo
import com.obnovan.minials.R

class TenderOfferBList : LinearLayout {

    private val mAdapter by lazy {
        MyAdapter()
    }

    /**
     * Holds the DTO last passed to setData; bedtoList is the pool of routes that rows may use, and
     * it also caps how many rows there can be.
     */
    private var originData: BiddingExpectDetailDto = BiddingExpectDetailDto()
    /**
     * Rows on screen, built by copyRouteInfo or as blank RouteInfo objects, and edited in place by
     * the text watchers in MyAdapter.
     */
    val listData = mutableListOf<RouteInfo>()
    /**
     * True when the node is "1" and isOperated is not "1"; rows then start blank, and the
     * earlier-round price, quantity, rank and divider blocks are hidden.
     */
    var firstOnly = true

    /**
     * The three constructors run the same setup, so a change to one must be repeated in the other
     * two.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        inflate(context, R.layout.tender_offer_b_list, this)
        val ecyclerView = findViewById<RecyclerView>(R.id.list_route)
        ecyclerView.adapter = mAdapter
        // Child clicks only reach this listener for views registered with addOnClickListener in
        // convert, which here is ll_btn_choose_route.
        ecyclerView.addOnItemTouchListener(onItemChildClickListener)
        ecyclerView.addItemDecoration(SpaceItemDecoration(ResUtil.dp2px(1f)))
        ecyclerView.layoutManager = LinearLayoutManager(ecyclerView.context)
        ecyclerView.setHasFixedSize(false)
        ecyclerView.isNestedScrollingEnabled = true
        ecyclerView.isFocusable = false
        mAdapter.setNewData(listData)
        //添加路线
        findViewById<TextView>(R.id.btn_add_route).setOnClickListener {
            addNewEmptyRoute()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        inflate(context, R.layout.tender_offer_b_list, this)
        val ecyclerView = findViewById<RecyclerView>(R.id.list_route)
        ecyclerView.adapter = mAdapter
        ecyclerView.addOnItemTouchListener(onItemChildClickListener)
        ecyclerView.addItemDecoration(SpaceItemDecoration(ResUtil.dp2px(1f)))
        ecyclerView.layoutManager = LinearLayoutManager(ecyclerView.context)
        ecyclerView.setHasFixedSize(false)
        ecyclerView.isNestedScrollingEnabled = true
        ecyclerView.isFocusable = false
        mAdapter.setNewData(listData)
        //添加路线
        findViewById<TextView>(R.id.btn_add_route).setOnClickListener {
            addNewEmptyRoute()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        inflate(context, R.layout.tender_offer_b_list, this)
        val ecyclerView = findViewById<RecyclerView>(R.id.list_route)
        ecyclerView.adapter = mAdapter
        ecyclerView.addOnItemTouchListener(onItemChildClickListener)
        ecyclerView.addItemDecoration(SpaceItemDecoration(ResUtil.dp2px(1f)))
        ecyclerView.layoutManager = LinearLayoutManager(ecyclerView.context)
        ecyclerView.setHasFixedSize(false)
        ecyclerView.isNestedScrollingEnabled = true
        ecyclerView.isFocusable = false
        mAdapter.setNewData(listData)
        //添加路线
        findViewById<TextView>(R.id.btn_add_route).setOnClickListener {
            addNewEmptyRoute()
        }
    }

    /**
     * Adds a blank row only while there are fewer rows than routes in bedtoList. For example, with
     * 3 routes and 2 rows a third row is added, and at 3 rows nothing happens; a null bedtoList
     * counts as 0.
     */
    private fun addNewEmptyRoute() {
        if (listData.size < (originData.bedtoList?.size ?: 0)) {
            listData.add(RouteInfo())
            mAdapter.notifyDataSetChanged()
        }
        refreshAddRouteLL()
    }

    /**
     * The add-route bar is visible only when the node is "1" and a route is still free. For
     * example, with node "1" and 1 of 2 routes used it shows, and after the second row is added it
     * hides.
     */
    private fun refreshAddRouteLL() {
        ViewUtil.setVisible(
            findViewById<LinearLayout>(R.id.ll_add_route),
            originData.biddingExpecNode == "1" && listData.size < (originData.bedtoList?.size ?: 0)
        )
    }

    /**
     * originData must be assigned first, because firstOnly, copyRouteInfo and the row limit all
     * read it.
     */
    fun setData(it: BiddingExpectDetailDto) {
        originData = it;
        listData.clear()
        // Node "1" with isOperated "0" gives true, so a single blank row is offered; isOperated
        // "1" gives false, so every route is copied in.
        firstOnly = originData.biddingExpecNode == "1" && originData.isOperated != "1"
        if (!firstOnly) {
            listData.addAll(originData.bedtoList?.map { copyRouteInfo(it) } ?: emptyList())
        }
        // Also covers the case where bedtoList is null or empty; addNewEmptyRoute then adds
        // nothing.
        if (listData.isEmpty()) {
            addNewEmptyRoute()
        }
        refreshAddRouteLL()
    }

    /**
     * Once the offer is operated, the two input fields are filled with the submitted
     * carrierTaxUnitMoney and transportWeight, so the disabled edit boxes show those values.
     */
    private fun copyRouteInfo(routeInfo: RouteInfo): RouteInfo {
        return routeInfo.copy().apply {
            if (originData.isOperated == "1") {
                dangqianshurubaojia = routeInfo.carrierTaxUnitMoney
                dangqianshurushuliang = routeInfo.transportWeight
            }
        }
    }

    /**
     * Any click within 500 ms of the previous one is ignored. lastClick is updated even when a
     * click is ignored, so taps that keep arriving less than 500 ms apart are all dropped.
     */
    private val onItemChildClickListener = object : OnItemChildClickListener() {
        var lastClick = 0L
        override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val thisClick = System.currentTimeMillis()
            if (thisClick - lastClick < 500) {
                lastClick = thisClick
                return
            }
            lastClick = thisClick

            val item = adapter.getItem(position) as? RouteInfo ?: return
            when (view.id) {

                R.id.ll_btn_choose_route -> {
                    // This row is removed from the copy, so its own route stays selectable while
                    // the routes of the other rows are excluded.
                    val cloneData = listData.toMutableList()
                    cloneData.remove(item)
                    // For example, with bedtoList A,B,C and rows [A,B], tapping the B row leaves
                    // choices B and C.
                    val list = originData.bedtoList?.filter { e -> cloneData.none { it.attributeId == e.attributeId } } ?: emptyList()
                    // Preselects the row's current route; this is null for a blank row whose
                    // attributeId matches no route.
                    val defaultData = originData.bedtoList?.find { it.attributeId == item.attributeId }
                    if (list.isEmpty()) {
                        ViewUtil.showToast(this@TenderOfferBList, "没有可供选择的路线")
                        return
                    }
                    (context as? FragmentActivity ?: return)
                        .let {
                            // Each choice is labelled as "路线" plus its 1-based index in bedtoList,
                            // a colon and routeCargoWeight. A route that is not found gives -1+1,
                            // that is 0.
                            TenderChooseDialog.instance(list)
                                .setTitle("请选择投标路线")
                                .setFlatMap { "路线${(originData.bedtoList?.indexOfFirst { e -> e.attributeId == it.attributeId } ?: -1) + 1}:${it.routeCargoWeight}" }
                                .setClick { t, _ ->
                                    listData.removeAt(position)
                                    // The row object is replaced by a fresh copy of the chosen
                                    // route, so text typed into the old row is not carried over.
                                    listData.add(position, copyRouteInfo(t))
                                    adapter.notifyItemChanged(position)
                                }.also {
                                    //设置默认选中
                                    if (defaultData != null) {
                                        it.setChoose(defaultData)
                                    }
                                }
                                .show(it)
                        }
                }

            }
        }

        // Deletion is offered only when there is more than one row, the node is "1" and the offer
        // is not operated, so the last row can never be removed.
        override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemLongClick(adapter, view, position)
            val item = adapter.getItem(position) as? RouteInfo ?: return
            (context as? FragmentActivity ?: return).let { activity ->
                if (listData.size <= 1) {
                    return
                }
                if (originData.biddingExpecNode != "1") {
                    return
                }
                if (originData.isOperated == "1") {
                    return
                }
                MenuDialogV1.instance(listOf("删除"))
                    .setClick { t, s ->
                        when (t) {
                            "删除" -> {
                                // Removing a row shifts the later positions, hence the full
                                // refresh. The add bar is re-evaluated because a route has just
                                // been freed.
                                listData.removeAt(position)
                                adapter.notifyDataSetChanged()
                                refreshAddRouteLL()
                            }
                        }
                    }.show(activity)
            }
        }


    }


    /**
     * This is an inner class so that it can read originData, listData and firstOnly from the
     * enclosing view.
     */
    inner class MyAdapter : BaseQuickAdapter<RouteInfo, BaseViewHolder>(R.layout.tender_offer_b_list_item) {

        /**
         * The text watchers are attached once per holder, not in convert, so rebinding does not
         * stack them. Each watcher writes to listData at the holder's current layoutPosition, so
         * it updates whichever row is bound at that moment. setText in convert also fires them.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return super.onCreateViewHolder(parent, viewType).apply {
                val edDangqianbaojia = getView<EditText>(R.id.ed_dangqianbaojia)
                UtilTool.setEditTextInputSize(edDangqianbaojia, 2)
                edDangqianbaojia.addTextChangedListener(object : TextWatcher by noOpDelegate() {
                    override fun afterTextChanged(s: Editable) {
                        listData[this@apply.layoutPosition]
                            .let {
                                it.dangqianshurubaojia = s.toString()
                            }
                    }
                })

                val edShurushuliang = getView<EditText>(R.id.ed_shurushuliang)
                UtilTool.setEditTextInputSize(edShurushuliang, 4)
                edShurushuliang.addTextChangedListener(object : TextWatcher by noOpDelegate() {
                    override fun afterTextChanged(s: Editable) {
                        listData[this@apply.layoutPosition]
                            .let {
                                it.dangqianshurushuliang = s.toString()
                            }
                    }
                })

                // The enabled state is read once when the holder is created, not on each bind.
                edDangqianbaojia.isEnabled = originData.isOperated != "1"
                edShurushuliang.isEnabled = originData.isOperated != "1"
            }
        }

        override fun convert(helper: BaseViewHolder, item: RouteInfo) {
            // Uses the same condition as firstOnly, but it is evaluated on every bind.
            val canChooseRoute = originData.biddingExpecNode == "1" && originData.isOperated != "1"
            //路线
            helper.getView<View>(R.id.ll_btn_choose_route).isEnabled = canChooseRoute
            // In BaseViewHolder, setGone(id, true) makes the view visible and false makes it GONE,
            // so tv_red_xin is always shown and the arrow appears only when the route can be
            // changed.
            helper.setGone(R.id.tv_red_xin, true)
                .setGone(R.id.img_route_name_arrow, canChooseRoute)
                .setText(R.id.tv_route_name, item.routeCargoWeight)
                .addOnClickListener(R.id.ll_btn_choose_route)

            //拦标价
            helper.setText(R.id.tv_labianjia, "拦标价：${item.blockMoney}元")
                .setGone(R.id.tv_labianjia, item.blockMoney.isNotEmpty())

            val expectNum = item.expectNum
            // Only "1" to "3" map to a numeral; any other value gives an empty string and the
            // label reads "第轮报价".
            val expectNumStr = when (expectNum) {
                "1" -> "一"
                "2" -> "二"
                "3" -> "三"
                else -> {
                    ""
                }
            }
            //第一轮报价
            helper.setText(R.id.tv_dijilunbaojia, "第" + expectNumStr + "轮报价")
                .setText(R.id.tv_dijilunbaojiajinge, item.carrierTaxUnitMoney)
                .setGone(R.id.ll_dijilunbaojia, !firstOnly)

            //第一轮报量
            helper.setText(
                R.id.tv_dijilunbaoshuliang, item.transportWeight
            )
                .setGone(R.id.ll_dijilunshuliang, !firstOnly)

            //名次
            helper.setText(R.id.tv_mingci, "第" + item.comparsionLevel + "名").setGone(R.id.ll_mingci, !firstOnly)

            // The selectedBidFlag branch below sets the divider again with setVisible, so its
            // final state is decided there.
            helper.setGone(R.id.divider_1, !firstOnly)

            //报价
            helper.setText(R.id.ed_dangqianbaojia, item.dangqianshurubaojia)
                .setText(R.id.ed_shurushuliang, item.dangqianshurushuliang)
                .setGone(R.id.ll_jiage, item.selectedBidFlag != "1" && item.selectedBidFlag != "2")
                .setGone(R.id.ll_shuliang, item.selectedBidFlag != "1" && item.selectedBidFlag != "2")
            // Flags "1" and "2" show img_success with different drawables and hide the inputs. For
            // any other flag, the inputs are hidden when the offer is operated and shown
            // otherwise. For example, flag "0" with isOperated "0" shows the inputs and the
            // divider.
            if (item.selectedBidFlag == "1") {
                helper.setGone(R.id.img_success, true).setImageResource(R.id.img_success, R.drawable.tender_offer_list_p).setVisible(R.id.divider_1, false).setGone(R.id.ll_jiage, false)
                    .setGone(R.id.ll_shuliang, false)
            } else if (item.selectedBidFlag == "2") {
                helper.setGone(R.id.img_success, true).setImageResource(R.id.img_success, R.drawable.tender_offer_list_c).setVisible(R.id.divider_1, false).setGone(R.id.ll_jiage, false)
                    .setGone(R.id.ll_shuliang, false)
            } else {
                if (originData.isOperated == "1") {
                    helper.setGone(R.id.img_success, false).setVisible(R.id.divider_1, false).setGone(R.id.ll_jiage, false).setGone(R.id.ll_shuliang, false)
                } else {
                    helper.setGone(R.id.img_success, false).setVisible(R.id.divider_1, true).setGone(R.id.ll_jiage, true).setGone(R.id.ll_shuliang, true)
                }
            }
        }
    }
}
