/*
 * Shows the active order-source filters as a strip of removable chips, one per criterion, and
 * reports each change through a callback. setData stores a FilterSearchData, fills each chip's
 * label and shows or hides the chip, then hides the whole strip when the filter is empty. Each
 * chip's close button clears its own field on that same stored object, hides the chip, rechecks
 * the strip and passes the object to onChange. One shared one-second click gate drops rapid repeat
 * taps on all of these buttons.
 */
package com.zalravo.plugin.order.source.list.view

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zalravo.comm.utils.ex.CalendarUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.list.view.pop.FilterSearchData

class OrderSourceFilterView : ConstraintLayout {
    /**
     * Views are looked up lazily, so they resolve only after initView has inflated the layout.
     * Each criterion has a container, a label and a close button.
     */
    private val viewType by lazy {
        findViewById<View>(R.id.viewType)
    }
    private val tvType by lazy {
        findViewById<TextView>(R.id.tvType)
    }
    private val btnType by lazy {
        findViewById<ImageView>(R.id.btnType)
    }

    private val viewLength by lazy {
        findViewById<View>(R.id.viewLength)
    }
    private val tvLength by lazy {
        findViewById<TextView>(R.id.tvLength)
    }
    private val btnLength by lazy {
        findViewById<ImageView>(R.id.btnLength)
    }

    private val viewTime by lazy {
        findViewById<View>(R.id.viewTime)
    }
    private val tvTime by lazy {
        findViewById<TextView>(R.id.tvTime)
    }
    private val btnTime by lazy {
        findViewById<ImageView>(R.id.btnTime)
    }

    private val viewCargo by lazy {
        findViewById<View>(R.id.viewCargo)
    }
    private val tvCargo by lazy {
        findViewById<TextView>(R.id.tvCargo)
    }
    private val btnCargo by lazy {
        findViewById<ImageView>(R.id.btnCargo)
    }

    private val viewPreset by lazy {
        findViewById<View>(R.id.viewPreset)
    }
    private val tvPreset by lazy {
        findViewById<TextView>(R.id.tvPreset)
    }
    private val btnPreset by lazy {
        findViewById<ImageView>(R.id.btnPreset)
    }

    private val viewOrderModel by lazy {
        findViewById<View>(R.id.viewOrderModel)
    }
    private val tvOrderModel by lazy {
        findViewById<TextView>(R.id.tvOrderModel)
    }
    private val btnOrderModel by lazy {
        findViewById<ImageView>(R.id.btnOrderModel)
    }

    private val btnClear by lazy {
        findViewById<View>(R.id.btnClear)
    }

    /**
     * This is shared by every button, so a tap on any button within a second of a tap on another
     * is also dropped.
     */
    private var lastClick = 0L

    // Passes true to the block when clicked again within one second of the last click
    private inline fun fastClick(b: (Boolean) -> Unit) {
        val currentTimeMillis = System.currentTimeMillis()
        // lastClick is updated in both branches, so a burst keeps being dropped. For taps at 0,
        // 800 and 1600 ms, the second and third are ignored, because each comes within 1000 ms of
        // the one before.
        if (currentTimeMillis - lastClick < 1000) {
            lastClick = currentTimeMillis
            b(true)
        } else {
            lastClick = currentTimeMillis
            b(false)
        }
    }

    /**
     * The default does nothing. It receives the same filterSearchData instance that the listeners
     * have just changed.
     */
    var onChange: (FilterSearchData) -> Unit = {}
    /**
     * setData assigns the caller's object here without copying it, so clearing a chip also changes
     * the caller's object.
     */
    var filterSearchData: FilterSearchData = FilterSearchData()

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        setBackgroundColor(Color.WHITE)
        // With this as root, the layout's children are attached here, which must happen before any
        // lazy view is read.
        View.inflate(context, R.layout.order_source_filter_view, this)
        btnType.setOnClickListener {
            // Because fastClick is inline, this return leaves the whole click listener, so a fast
            // repeat tap skips the clearing below.
            fastClick { if (it) return@setOnClickListener }
            filterSearchData.types = null
            ViewUtil.setVisible(viewType, false)
            setVisibleIfNotEmpty()
            onChange(filterSearchData)
        }
        btnLength.setOnClickListener {
            fastClick { if (it) return@setOnClickListener }
            filterSearchData.lengths = null
            ViewUtil.setVisible(viewLength, false)
            setVisibleIfNotEmpty()
            onChange(filterSearchData)
        }
        btnTime.setOnClickListener {
            fastClick { if (it) return@setOnClickListener }
            // The time filter is cleared by setting both ends to empty strings, not null.
            filterSearchData.startTime = ""
            filterSearchData.endTime = ""
            ViewUtil.setVisible(viewTime, false)
            setVisibleIfNotEmpty()
            onChange(filterSearchData)
        }
        btnCargo.setOnClickListener {
            fastClick { if (it) return@setOnClickListener }
            filterSearchData.cargoList = null
            ViewUtil.setVisible(viewCargo, false)
            setVisibleIfNotEmpty()
            onChange(filterSearchData)
        }
        btnPreset.setOnClickListener {
            fastClick { if (it) return@setOnClickListener }
            filterSearchData.presetFlag = ""
            ViewUtil.setVisible(viewPreset, false)
            setVisibleIfNotEmpty()
            onChange(filterSearchData)
        }
        btnOrderModel.setOnClickListener {
            fastClick { if (it) return@setOnClickListener }
            filterSearchData.orderModel = ""
            ViewUtil.setVisible(viewOrderModel, false)
            setVisibleIfNotEmpty()
            onChange(filterSearchData)
        }
        btnClear.setOnClickListener {
            fastClick { if (it) return@setOnClickListener }
            // A fresh object replaces the stored one, so the caller's earlier object is not
            // changed by this or any later tap. Chips are not hidden one by one here; only the
            // strip is hidden.
            filterSearchData = FilterSearchData()
            ViewUtil.setVisible(this, false)
            setVisibleIfNotEmpty()
            onChange(filterSearchData)
        }
    }

    fun setData(data: FilterSearchData) {
        filterSearchData = data
        // A non-empty list fills the label and shows the chip. A null or empty list falls through
        // to the elvis branch, which hides the chip.
        filterSearchData.types?.takeIf { it.isNotEmpty() }?.let {
            tvType.text = formatStr(it.map { item ->
                item.value
            })
            ViewUtil.setVisible(viewType, true)
        } ?: ViewUtil.setVisible(viewType, false)

        filterSearchData.lengths?.takeIf { it.isNotEmpty() }?.let {
            tvLength.text = formatStr(it.map { item ->
                item.value
            })
            ViewUtil.setVisible(viewLength, true)
        } ?: ViewUtil.setVisible(viewLength, false)
        // Both ends are parsed with the same pattern, and each can be missing on its own.
        val dateStart = StringUtil.toCalendar(filterSearchData.startTime, "yyyy-MM-dd HH:mm")
        val dateEnd = StringUtil.toCalendar(filterSearchData.endTime, "yyyy-MM-dd HH:mm")
        // Both dates give a "start-end" range in MM.dd form. Only a start date gets the start
        // suffix, and only an end date gets the end suffix. Neither date hides the chip.
        if (dateStart != null && dateEnd != null) {
            tvTime.text = "${CalendarUtil.getDefTime(dateStart, "MM.dd")}-${
                CalendarUtil.getDefTime(
                    dateEnd,
                    "MM.dd"
                )
            }"
            ViewUtil.setVisible(viewTime, true)
        } else if (dateStart != null) {
            tvTime.text = "${CalendarUtil.getDefTime(dateStart, "MM.dd")}开始"
            ViewUtil.setVisible(viewTime, true)
        } else if (dateEnd != null) {
            tvTime.text = "${CalendarUtil.getDefTime(dateEnd, "MM.dd")}结束"
            ViewUtil.setVisible(viewTime, true)
        } else {
            ViewUtil.setVisible(viewTime, false)
        }
        filterSearchData.cargoList?.takeIf { it.isNotEmpty() }?.let {
            tvCargo.text = formatStr(it.map { item ->
                item.layerOneName
            })
            ViewUtil.setVisible(viewCargo, true)
        } ?: ViewUtil.setVisible(viewCargo, false)
        // The preset chip shows only for presetFlag "1" and keeps the label from its layout. Any
        // other value hides it.
        ViewUtil.setVisible(viewPreset, filterSearchData.presetFlag == "1")
        // Only "1" and "0" map to fixed labels. Any other value, including "", hides the chip.
        when (filterSearchData.orderModel) {
            "1" -> {
                tvOrderModel.text = "议价"
                ViewUtil.setVisible(viewOrderModel, true)
            }

            "0" -> {
                tvOrderModel.text = "抢单"
                ViewUtil.setVisible(viewOrderModel, true)
            }

            else -> {
                ViewUtil.setVisible(viewOrderModel, false)
            }
        }
        // Strip visibility is decided last, after every chip has been updated.
        setVisibleIfNotEmpty()
    }

    /**
     * Each item is prefixed with "/" and then the leading slash is removed. For example, ["A",
     * "B"] becomes "/A/B" and then "A/B". An empty list gives "".
     */
    private fun formatStr(list: List<String>): String {
        val stringBuffer = StringBuffer()
        list.forEach { item ->
            stringBuffer.append("/")
            stringBuffer.append(item)
        }
        if (stringBuffer.isNotEmpty()) {
            stringBuffer.deleteCharAt(0)
        }
        return stringBuffer.toString()
    }

    private fun setVisibleIfNotEmpty() {
        // The whole strip follows FilterSearchData.isEmpty alone, not which chips are currently
        // visible.
        ViewUtil.setVisible(this, !filterSearchData.isEmpty())
    }
}
