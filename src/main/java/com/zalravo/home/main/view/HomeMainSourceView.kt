/*
 * Shows a vertical list of recommended sources on a background with a minimum height, plus a more
 * button. The caller supplies rows through setNewData, redraws changed rows with refresh and
 * handles the button through onClickMoreBtn.
 */
package com.zalravo.home.main.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.zalravo.comm.utils.ResUtil
import com.zalravo.home.main.adapter.HomeSourceAdapter
import com.zalravo.home.main.model.entity.EGoodsHomeSourceWrapper
import com.obnovan.minials.R

class HomeMainSourceView : ConstraintLayout {

    private val sourceRecycler: RecyclerView
    private val sourceAdapter = HomeSourceAdapter()
    private val btnMore: View

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.home_main_source_recommendation_include, this, true)
        setBackgroundResource(R.drawable.home_main_source_recommendation_bg)
        minHeight = ResUtil.dp2px(150f)
        sourceRecycler = findViewById(R.id.recycler_source_recommendation)
        btnMore = findViewById(R.id.btn_more)
        sourceRecycler.apply {
            layoutManager = LinearLayoutManager(context)
            // Size is not fixed because the list height follows the number of rows set.
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            isFocusable = false
            adapter = sourceAdapter
        }
        // The lambda reads onClickMoreBtn at click time, so a handler assigned after construction
        // is the one called.
        btnMore.setOnClickListener {
            onClickMoreBtn()
        }
    }

    /**
     * Defaults to a no-op, so clicks before a handler is set do nothing.
     */
    var onClickMoreBtn: () -> Unit = {}

    fun setSourceTouchListener(sourceTouchListener: RecyclerView.OnItemTouchListener) {
        sourceRecycler.addOnItemTouchListener(sourceTouchListener)
    }

    fun setNewData(sourceData: List<EGoodsHomeSourceWrapper>) {
        sourceAdapter.setNewData(sourceData)
    }

    /**
     * Only redraws; use it after the rows already passed to setNewData were changed in place.
     */
    fun refresh() {
        sourceAdapter.notifyDataSetChanged()
    }
}
