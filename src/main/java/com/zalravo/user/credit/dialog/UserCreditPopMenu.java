/*
 * Shows a drop-down popup that lists strings in a vertical RecyclerView and reports the tapped
 * string to a listener. Callers fill a Builder with a context, the strings, a listener and an
 * anchor view, then call build() or show(). The private constructor inflates the layout and wires
 * the list from the Builder's fields. show() measures the content first so it can place the popup
 * against the anchor's right edge. A tap dismisses the popup before the listener runs, and losing
 * focus also dismisses it.
 */
package com.zalravo.user.credit.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalravo.comm.utils.ResUtil;
import com.obnovan.minials.R;

import java.util.List;

public class UserCreditPopMenu extends PopupWindow {
    private final Builder builder;
    private UserCreditPopMenu(Builder builder) {
        super(builder.context);
        this.builder = builder;
        // Create runs inside the constructor, so the content view exists before show() measures
        // it.
        Create();
    }
    private void Create() {
        // The layout root must be a RecyclerView, because initView casts the content view to one.
        setContentView(LayoutInflater.from(builder.context).inflate(R.layout.user_credit_pop_menu_bg, null));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        // Focusable lets the popup take focus, and the focus listener below relies on that to
        // dismiss it once focus leaves.
        setFocusable(true);
        // An empty ColorDrawable gives the popup a transparent background rather than none.
        setBackgroundDrawable(new ColorDrawable());
        getContentView().setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                dismiss();
            }
        });
        initView(getContentView());
    }
    private void initView(View mainView) {
        // The 95dp minimum width keeps short labels from producing a very narrow menu.
        mainView.setMinimumWidth(ResUtil.dp2px(95.0F));
        RecyclerView recyclerView = (RecyclerView) mainView;
        recyclerView.setLayoutManager(new LinearLayoutManager(builder.context));
        Adapter adapter = new Adapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are Strings, the same values passed to setData.
                String item = (String) adapter.getItem(position);
                // The listener is read from the Builder at tap time, so a listener set on the
                // Builder after build() is still called.
                Listener listener = builder.listener;
                // Dismissing first means the listener runs with the menu already closed; with a
                // null listener a tap only closes the menu.
                dismiss();
                if (listener != null) {
                    listener.OnclickMenu(item);
                }
            }
        });
        adapter.setNewData(builder.data);
    }
    private class Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
        Adapter() {
            super(R.layout.user_credit_pop_menu_list_item);
        }
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(com.zalravo.comm.R.id.tv_menu, item);
            // Only the last row hides its divider, because setGone with false makes the view GONE
            // and true makes it visible, so dividers appear only between rows.
            if (helper.getAdapterPosition() == getItemCount() - 1) {
                helper.setGone(com.zalravo.comm.R.id.divider, false);
            } else {
                helper.setGone(com.zalravo.comm.R.id.divider, true);
            }
        }
    }
    public static class Builder {
        protected final Context context;
        private List<String> data;
        private Listener listener;
        protected View view;
        /**
         * show() requires this anchor: it reads the anchor's width and passes it to
         * showAsDropDown.
         */
        public Builder setView(View view) {
            this.view = view;
            return this;
        }
        public Builder(Context context) {
            this.context = context;
        }
        public Builder setData(List<String> data) {
            this.data = data;
            return this;
        }
        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }
        public PopupWindow build() {
            return new UserCreditPopMenu(this);
        }
        public PopupWindow show() {
            PopupWindow popupWindow = build();
            // Measuring before showing gives a measured width for the offset below; with
            // WRAP_CONTENT both dimensions are measured as unspecified.
            popupWindow.getContentView().measure(makeDropDownMeasureSpec(popupWindow.getWidth()), makeDropDownMeasureSpec(popupWindow.getHeight()));
            // align the popup's right edge with the anchor view's right edge
            int xoff = view.getWidth() - popupWindow.getContentView().getMeasuredWidth();
            int yoff = 0;
            // The 7dp moves the popup further left. For example, an anchor 200px wide and a menu
            // 300px wide give xoff -100, and dp2px(7) is taken off that.
            PopupWindowCompat.showAsDropDown(popupWindow, view, xoff - ResUtil.dp2px(7.0F), yoff, Gravity.START);
            return popupWindow;
        }
        /**
         * Turns a layout size into a MeasureSpec: WRAP_CONTENT becomes UNSPECIFIED so the view
         * picks its own size, and any other value, such as 300, becomes EXACTLY 300.
         */
        private static int makeDropDownMeasureSpec(int measureSpec) {
            int mode;
            if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
                mode = View.MeasureSpec.UNSPECIFIED;
            } else {
                mode = View.MeasureSpec.EXACTLY;
            }
            return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
        }
    }
    public interface Listener {
        void OnclickMenu(String item);
    }
}
