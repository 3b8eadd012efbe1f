/*
 * Shows a full-screen PopupWindow over a dimmed background with title and content text, an
 * agreement line with a checkbox, and confirm and cancel buttons. Confirm calls the listener's OK
 * callback and then dismisses, but only when the checkbox is ticked; otherwise it shows a toast
 * and stays open. Tapping the agreement text goes to the listener, and cancel just dismisses. show
 * toggles the popup, opening it over the activity's decor view or dismissing it when it is already
 * showing.
 */
package com.example.liblease.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.liblease.R;

//租赁订金对话框
public class LeaseBondMoneyDialog extends PopupWindow implements View.OnClickListener{
    private Context mContext;
    private OnOkClickListener onOkClickListener;
    TextView tvTitle;
    TextView tvContent;
    CheckBox cbBook;
    TextView tvBook;
    TextView tvRight;
    TextView tvLeft;

    /**
     * Needs an Activity rather than a plain Context, for its window manager here and its window in
     * show.
     */
    public LeaseBondMoneyDialog(Activity context){
        this.mContext = context;

        initDialog(context);
        initListener();
    }

    private void initDialog(final Activity context){
        LayoutInflater inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conentView = inflater.inflate(R.layout.lease_query_bond_money_dialog, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w =  context.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(conentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // 0xb0000000 is black with alpha 0xb0 (176 of 255), which dims what lies behind the
        // full-screen content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        tvTitle = conentView.findViewById(R.id.tv_title);
        tvContent = conentView.findViewById(R.id.tv_content);
        cbBook = conentView.findViewById(R.id.cb_book);
        tvBook = conentView.findViewById(R.id.tv_book);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("我已阅读并同意");
        // The span below covers only this bracketed title, so the leading phrase appended before
        // it keeps the default text color.
        SpannableString string = new SpannableString("《车辆租赁意向协议书》");
        //设置文字的前景色
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#5086FC")), 0, string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(string);
        tvBook.setText(builder);
        tvRight = conentView.findViewById(R.id.tv_right);
        tvLeft = conentView.findViewById(R.id.tv_left);

    }
    private void initListener(){
        tvRight.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        tvBook.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_book) {
            // With no listener set, taps on the agreement text and on confirm do nothing, while
            // cancel still dismisses.
            if (onOkClickListener == null) {
                return;
            }
            onOkClickListener.onIvBookClickListener();

        } else if (i == R.id.tv_right) {
            if (onOkClickListener == null) {
                return;
            }
            //确定
            boolean checked = cbBook.isChecked();
            // The checkbox gates confirmation. The listener runs before dismiss, so the popup is
            // still showing when the callback executes.
            if (checked) {
                onOkClickListener.onOkClickListener();
                dismiss();
            } else {
                Toast.makeText(mContext, "请阅读并同意车辆租赁意向协议书!", Toast.LENGTH_SHORT).show();
            }

        } else if (i == R.id.tv_left) {
            //取消
            dismiss();
        }
    }

    /**
     * 设置监听器
     * @param listener
     */
    public void setOnViewClickListener(OnOkClickListener listener){
        onOkClickListener = listener;
    }

    /**
     * 对话框显示的监听事件
     *
     */
    public interface OnOkClickListener {
        /**
         *确定点击的监听事件
        */
        void onOkClickListener();
        //已读并同意书点击的监听事件
        void onIvBookClickListener();
    }


    /**
     * winHeight - rect.bottom is the height of the decor view hidden below the visible frame. For
     * example, a 2000 px decor view whose visible frame ends at 1900 gives a y offset of 100.
     */
    public void show(Activity context) {
        if (!this.isShowing()) {
            Rect rect = new Rect();
            context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int winHeight = context.getWindow().getDecorView().getHeight();
            this.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, winHeight - rect.bottom);
        } else {
            this.dismiss();
        }
    }

    //设置内容文本
    public void setTvContent(String content) {
        // Guards against a call before the view lookup; passing null content leaves the TextView
        // empty.
        if (tvContent == null) {
            return;
        }
        tvContent.setText(content);
    }
}
