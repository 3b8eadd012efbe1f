/*
 * Collects a numeric PIN through a custom on-screen keypad shown as a full-screen bottom popup.
 * The grid adapter draws one cell per entry in KEYS, and the item click handler maps the tapped
 * position back to KEYS to edit mCurrPsw, mirroring each change in pswView. Once the entry reaches
 * mPswCount digits the caller's listener receives it. The forget link also goes to the listener,
 * while the close icon just dismisses. show places the popup at the bottom of the activity window,
 * adjusted for the visible frame.
 */
package com.zalravo.plugin.driver.oil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oil.widget.PassWordView;

/**
 * 类描述：键盘个dialog
 */
public class PassWordDialog extends PopupWindow {
    private ImageView iv_delete;
    private TextView tvForgetPsw;
    private GridView gridView;
    private PassWordView pswView;
    private Activity mContext;

    /**
     * Positions match the grid cells: 0 to 8 are the digits 1 to 9, 9 is a blank cell, 10 is 0 and
     * 11 is the delete key; the click handler depends on these positions.
     */
    static String[] KEYS = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "delete"};
    /**
     * Number of digits that completes the entry; the listener fires when the length equals exactly
     * this value.
     */
    private int mPswCount = 6;
    /**
     * Digits typed so far, rebuilt on every key press and shown through pswView.
     */
    private String mCurrPsw = "";

    public PassWordDialog(Activity context, OnPopWindowClickListener OnPopWindowClickListener) {
        super(context);
        this.mContext = context;
        View mMenuView = LayoutInflater.from(context).inflate(R.layout.driver_oil_password_dialog, null);
        this.setContentView(mMenuView);
        iv_delete = mMenuView.findViewById(R.id.iv_delete);
        tvForgetPsw = mMenuView.findViewById(R.id.tv_forget_psw);
        gridView = mMenuView.findViewById(R.id.gridView);
        pswView = mMenuView.findViewById(R.id.pswView);
        GirdViewAdapter adapter = new GirdViewAdapter(mContext);
        gridView.setAdapter(adapter);
        initLisener();
        // Set after initLisener, which works because the click lambdas read this field only when a
        // key is tapped.
        listener = OnPopWindowClickListener;
        ColorDrawable background = new ColorDrawable();
        background.setAlpha(100);
        this.setBackgroundDrawable(background);

        this.setFocusable(true);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);

        this.setAnimationStyle(R.style.take_photo_anim);
    }

    private void initLisener() {
        iv_delete.setOnClickListener(v -> {
            dismiss();
        });
        tvForgetPsw.setOnClickListener(view -> {
            if (listener != null) {
                listener.onForgetListener(this);
            }
        });
        gridView.setOnItemClickListener((adapterView, view, i, l) -> {
            if (i == 9) {//空白占位键，不响应
                return;
            }
            // Example of delete: "123" becomes "12"; on an empty entry it stays empty and the view
            // is still refreshed.
            if (i == KEYS.length - 1) {

                if (mCurrPsw.length() > 0) {
                    mCurrPsw = mCurrPsw.substring(0, mCurrPsw.length() - 1);
                }
                pswView.setDatas(mCurrPsw);

            } else {
                mCurrPsw = mCurrPsw + KEYS[i];
                pswView.setDatas(mCurrPsw);
                // Example: after "12345", pressing 6 gives "123456", the length reaches 6, and the
                // listener gets the whole string.
                if (mCurrPsw.length() == mPswCount) {
                    listener.onPopWindowClickListener(this, mCurrPsw);
                }
            }

        });
    }

    public void show(Activity activity) {
        // 这里是位置显示方式  在屏幕的底部
        // 纠正获取outRect大小
        Rect rect = new Rect();
        View parent = activity.getWindow().getDecorView();
        parent.getWindowVisibleDisplayFrame(rect);
        int winHeight = parent.getHeight();
        // Same bottom placement as the type dialog: the offset lifts the popup above whatever lies
        // below the visible frame.
        super.showAtLocation(parent, Gravity.BOTTOM, 0, winHeight - rect.bottom);
    }

    class GirdViewAdapter extends BaseAdapter {
        Context context;

        public GirdViewAdapter(Context context) {
            super();
            this.context = context;

        }

        @Override
        public int getCount() {
            return KEYS.length;
        }

        @Override
        public String getItem(int i) {
            return KEYS[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View contentView, ViewGroup parent) {
            String item = getItem(i);
            // Recycled cells are reused, which is why every branch below resets the visibility of
            // both views and the background.
            if (null == contentView) {
                contentView = LayoutInflater.from(context).inflate(R.layout.driver_oil_password_dialog_adapter, parent, false);
            }
            TextView tv = contentView.findViewById(R.id.tv_key);
            ImageView iv = contentView.findViewById(R.id.iv_delete);
            if (TextUtils.equals("delete", item)) {
                iv.setVisibility(View.VISIBLE);
                tv.setVisibility(View.INVISIBLE);
                // The delete and blank cells share one non-digit background colour, while digit
                // cells are white.
                contentView.setBackgroundColor(Color.parseColor("#c4cad0"));
            } else if (TextUtils.isEmpty(item)) {
                iv.setVisibility(View.INVISIBLE);
                tv.setVisibility(View.INVISIBLE);
                contentView.setBackgroundColor(Color.parseColor("#c4cad0"));
            } else {
                iv.setVisibility(View.INVISIBLE);
                tv.setVisibility(View.VISIBLE);
                contentView.setBackgroundColor(Color.WHITE);
                tv.setText(item);
            }

            return contentView;
        }
    }

    private OnPopWindowClickListener listener;

    public interface OnPopWindowClickListener {
        void onPopWindowClickListener(PassWordDialog popWindowDialog, String password);
        void onForgetListener(PassWordDialog popWindowDialog);
    }
}
