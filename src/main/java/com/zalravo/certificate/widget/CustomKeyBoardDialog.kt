/*
 * Shows a numeric keypad in a bottom popup and reports key taps to the caller's
 * OnClickSubmitListener. The init block inflates the layout, fills a three-column grid with twelve
 * keys from initData and routes item clicks. An empty key string means delete, and any other
 * string is passed on as typed text. CustomKeyBoardAdapter uses the same empty-string rule to pick
 * the delete background, so key data and drawing must stay in step.
 */
package com.zalravo.certificate.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.certificate.R

class CustomKeyBoardDialog(
    context: Context, clickListener: OnClickSubmitListener
) :
    PopupWindow(context) {

    /**
     * The owner gets the key text through onClickNum, which is one of 0 to 9 or X, and onDelete
     * fires for the blank key.
     */
    interface OnClickSubmitListener{
        fun onClickNum(txt:String)
        fun onDelete()
    }

    init {
        val inflate = LayoutInflater.from(context).inflate(
            R.layout.custom_key_board_dialog, null, false
        )
        contentView = inflate
        // A tap on the popup's own root view, outside the keys, closes it.
        inflate?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                dismiss()
            }
        })
        // A ColorDrawable with no color set, given alpha 100 out of 255, becomes the popup
        // background.
        var colorDraw =ColorDrawable()
        colorDraw.alpha = 100
        setBackgroundDrawable(colorDraw)

        // Focusable plus outside-touchable lets the popup take focus and close when the user
        // touches outside it.
        isFocusable = true
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true

        animationStyle = R.style.take_photo_anim

        var mAdapter = CustomKeyBoardAdapter();
        mAdapter.setNewData(initData());
        val  mRvKeyBaord = inflate.findViewById<RecyclerView>(R.id.recyclerView);
        // Three spans with twelve keys give four rows: 1 to 3, 4 to 6, 7 to 9, then X, 0 and
        // delete.
        mRvKeyBaord.layoutManager = GridLayoutManager(context,3);
        mRvKeyBaord.adapter = mAdapter;
        // With spacing 0, every offset the decoration computes is zero, so the keys sit edge to
        // edge.
        mRvKeyBaord.addItemDecoration(GridSpacingItemDecoration(3,0));

        mAdapter.setOnItemClickListener(object:BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View?,
                position: Int
            ) {
                // Positions map one-to-one onto initData's list, so position 11 yields the empty
                // string and is handled as delete.
                val txt = adapter?.data?.get(position) as String;
                if( TextUtils.isEmpty(txt) ){
                    clickListener.onDelete();
                }else{
                    clickListener.onClickNum(txt);
                }

            }

        })

    }

    fun show(parent: View){
        // Anchors at the bottom of the parent's window with no offset, and MATCH_PARENT width
        // spans the full width.
        super.showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }

    private fun initData(): MutableList<String>? {
        val keyBoards = mutableListOf<String>();
        // i runs from 1 to 12; 1 to 9 become their digits, and 10 to 12 become X, 0 and the empty
        // delete key.
        for ( i in 1 ..12){
            when(i){
                10->{
                    keyBoards.add("X");
                }
                11->{
                    keyBoards.add("0");
                }
                12->{
                    keyBoards.add("");
                }
                else->{
                    keyBoards.add(i.toString());
                }
            }
        }
        return keyBoards;
    }

    inner class GridSpacingItemDecoration(  private val spanCount :Int,  private val spacing: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view); // item position
            val column = position % spanCount; // item column

            // Each item's left plus right equals spacing minus spacing/spanCount; with spanCount 3
            // and spacing 12, column 0 gets 0 and 8, column 1 gets 4 and 4, and column 2 gets 8
            // and 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;

            // Only rows after the first get top spacing, so there is no gap above the first row.
            if (position >= spanCount) {
                outRect.top = spacing;
            } // item top
        }
    }



    inner class CustomKeyBoardAdapter : BaseQuickAdapter<String,BaseViewHolder>(R.layout.custom_key_board_item) {
        override fun convert(helper: BaseViewHolder, item: String) {
            // The empty string marks the delete key, so it gets no text and the delete background.
            if( TextUtils.isEmpty(item) ){
                //删除
                helper.setText(R.id.tvName,"")
                helper.setBackgroundRes(
                    R.id.tvName, R.drawable.custom_key_board_delete
                )
            }else if( TextUtils.equals("X",item) ){
                helper.setText(R.id.tvName, item)
                helper.setBackgroundRes(
                    R.id.tvName, R.drawable.custom_key_board_gray
                )
            }else{
                helper.setText(R.id.tvName, item)
                helper.setBackgroundRes(
                    R.id.tvName, R.drawable.file_key_board_normal_stroke
                )
            }
        }

    }

}
