/*
 * A horizontal three-tab selector that keeps exactly one of its process, complete and all tabs
 * selected and reports a change as index 0, 1 or 2 to a SelectItem callback. init inflates the
 * layout, wires the tab clicks and starts with the first tab selected. onClick ignores a click on
 * the tab that is already selected, and it drops every click until setSelectItem has been called.
 * selectIndex reuses onClick, and getSelectIndex reads the index back from the tabs' selected
 * flags. Two side icons can be shown or hidden independently of the selection.
 */
package com.zalravo.plugin.order.waybill;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravo.plugin.order.R;

public class WaybillTopSelectView extends LinearLayout implements View.OnClickListener{
    TextView tvProcess  ;
    ImageView ivProcess  ;
    TextView tvComple  ;
    ImageView ivComple;
    TextView tvAll  ;
    SelectItem selectItem ;
    public WaybillTopSelectView(Context context) {
        super(context);
        init();
    }

    public WaybillTopSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaybillTopSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this; the initial selection of tab 0 is only visual and does not
     * notify the callback, since none can be set yet.
     */
    private void init(){
        inflate(getContext(), R.layout.order_waybill_top_view,this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        tvProcess = findViewById(R.id.tv_process);
        ivProcess = findViewById(R.id.iv_process);
        tvComple = findViewById(R.id.tv_comple);
        ivComple = findViewById(R.id.iv_comple);
        tvAll = findViewById(R.id.tv_all);
        tvProcess.setOnClickListener(this);
        tvComple.setOnClickListener(this);
        tvAll.setOnClickListener(this);

        tvProcess.setSelected(true);
        tvComple.setSelected(false);
        tvAll.setSelected(false);
    }

    public void setSelectItem(SelectItem selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public void onClick(View v) {
        // Without a callback the click changes nothing, not even the highlight, so selectIndex is
        // also a no-op before setSelectItem.
        if (selectItem == null){
            return;
        }
        if (v == tvProcess){
            if (tvProcess.isSelected()){
                return;
            }else {
                tvProcess.setSelected(true);
                tvComple.setSelected(false);
                tvAll.setSelected(false);
                selectItem.select(0);
            }
        }else if (v == tvComple){
            if (tvComple.isSelected()){
                return;
            }else {
                tvComple.setSelected(true);
                tvProcess.setSelected(false);
                tvAll.setSelected(false);
                selectItem.select(1);
            }
        }else {
            if (tvAll.isSelected()){
                return;
            }else {
                tvAll.setSelected(true);
                tvProcess.setSelected(false);
                tvComple.setSelected(false);
                selectItem.select(2);
            }
        }
    }

    public void selectIndex(int index){
        // Any index other than 0 or 1, for example 5 or -1, maps to the all tab; because this goes
        // through onClick, choosing the tab already selected does not fire the callback again.
        onClick(index == 0 ? tvProcess : ((1 == index) ? tvComple : tvAll));
    }

    public int getSelectIndex(){
        // Falls back to 2 whenever neither of the first two tabs is selected, which matches the
        // all tab under the one-selected rule.
        return tvProcess.isSelected() ? 0 : (tvComple.isSelected() ? 1 : 2);
    }


    public interface SelectItem{
        void select(int index);
    }

    public void showProcessToast(boolean showProcessToast){
        // The null checks leave the icons untouched if the inflated layout lacks them.
        if (ivProcess != null) {
            ivProcess.setVisibility(showProcessToast ? VISIBLE : GONE);
        }
    }

    public void showCompleToast(boolean showProcessToast){
        if (ivComple != null) {
            ivComple.setVisibility(showProcessToast ? VISIBLE : GONE);
        }
    }
}
