package com.zalravo.comm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A keyboard for a licence plate at the bottom of the screen: the keys of one {@link Build} (the
 * provinces, or letters and digits), a delete key and a done key, over the plate typed so far.
 * An ordinary plate shows in one title; a new-energy plate in two, its first two characters
 * apart from the rest. What a key does is up to the {@link ISelect}.
 */
public class PlateNumberDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvTitle1;
    private final TextView tvTitle2;
    private final TextView tvToast;
    private final GridLayout keys;
    private List<Build> data = new ArrayList<>();
    private Build currentBuild;
    private ISelect iSelect;

    /**
     * @param newEnergy whether the plate is a new-energy (green) one
     */
    public PlateNumberDialog(Context context, boolean newEnergy) {
        super(context, R.style.CommDialog);
        int padding = ResUtil.dp2px(10);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ResUtil.getResColor(R.color.white));
        root.setPadding(padding, padding, padding, padding);

        LinearLayout titles = new LinearLayout(context);
        titles.setGravity(Gravity.CENTER);
        tvTitle = newTitle(context, titles);
        tvTitle1 = newTitle(context, titles);
        tvTitle2 = newTitle(context, titles);
        tvTitle.setVisibility(newEnergy ? View.GONE : View.VISIBLE);
        tvTitle1.setVisibility(newEnergy ? View.VISIBLE : View.GONE);
        tvTitle2.setVisibility(newEnergy ? View.VISIBLE : View.GONE);
        root.addView(titles);

        tvToast = new TextView(context);
        tvToast.setGravity(Gravity.CENTER);
        tvToast.setTextColor(ResUtil.getResColor(R.color.text_red));
        tvToast.setVisibility(View.GONE);
        root.addView(tvToast);

        keys = new GridLayout(context);
        LinearLayout.LayoutParams keysLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        keysLp.topMargin = padding;
        root.addView(keys, keysLp);

        LinearLayout actions = new LinearLayout(context);
        TextView btDelete = newKey(context, context.getString(R.string.base_delete));
        btDelete.setOnClickListener(v -> {
            if (iSelect != null) {
                iSelect.onDelte(this, currentBuild);
            }
        });
        actions.addView(btDelete, new LinearLayout.LayoutParams(0, ResUtil.dp2px(42), 1));
        TextView btDone = newKey(context, context.getString(R.string.base_ok));
        btDone.setTextColor(ResUtil.getResColor(R.color.text_blue));
        btDone.setOnClickListener(v -> dismiss());
        actions.addView(btDone, new LinearLayout.LayoutParams(0, ResUtil.dp2px(42), 1));
        root.addView(actions);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView newTitle(Context context, LinearLayout parent) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTextColor(ResUtil.getResColor(R.color.text_33));
        tv.setMinWidth(ResUtil.dp2px(60));
        tv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = lp.rightMargin = ResUtil.dp2px(4);
        parent.addView(tv, lp);
        return tv;
    }

    private static TextView newKey(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(ResUtil.getResColor(R.color.text_33));
        GradientDrawable bg = new GradientDrawable();
        bg.setStroke(1, ResUtil.getResColor(R.color.comm_divider_e3));
        bg.setCornerRadius(ResUtil.dp2px(4));
        tv.setBackground(bg);
        return tv;
    }

    /**
     * The keyboards to type with; the first shows first.
     */
    public PlateNumberDialog setData(List<? extends Build> data) {
        this.data = new ArrayList<>(data);
        if (!this.data.isEmpty()) {
            changeData(this.data.get(0));
        }
        return this;
    }

    public PlateNumberDialog setISelect(ISelect iSelect) {
        this.iSelect = iSelect;
        return this;
    }

    /**
     * Shows the keys of this keyboard.
     */
    @SuppressWarnings("unchecked")
    public <T> void changeData(final Build<T> build) {
        currentBuild = build;
        keys.removeAllViews();
        keys.setColumnCount(build.columns);
        Context context = getContext();
        int margin = ResUtil.dp2px(2);
        for (int i = 0; i < build.list.size(); i++) {
            final T item = build.list.get(i);
            final int position = i;
            TextView key = newKey(context, String.valueOf(item));
            key.setOnClickListener(v -> {
                if (iSelect != null) {
                    iSelect.onItemSelect(this, build, v, item, position);
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            lp.height = ResUtil.dp2px(40);
            lp.setMargins(margin, margin, margin, margin);
            keys.addView(key, lp);
        }
    }

    /**
     * The plate typed so far (ordinary plate).
     */
    public void setShowTitleText(String text) {
        tvTitle.setText(text);
    }

    /**
     * The province and first letter of a new-energy plate.
     */
    public void setShowTitleText1(String text) {
        tvTitle1.setText(text);
    }

    /**
     * The rest of a new-energy plate.
     */
    public void setShowTitleText2(String text) {
        tvTitle2.setText(text);
    }

    /**
     * A hint over the keys; empty hides it.
     */
    public void showToast(String text) {
        tvToast.setText(text);
        tvToast.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * The keys of one keyboard and how many go in a row.
     */
    public static class Build<T> {

        final List<T> list;
        final int columns;

        public Build(List<T> list, int columns) {
            this.list = list;
            this.columns = columns;
        }

        /**
         * The provinces' short names a plate starts with.
         */
        public static Build<String> getPalteProvinceData() {
            return new Build<>(Arrays.asList("京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘",
                    "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽",
                    "贵", "粤", "青", "藏", "川", "宁", "琼"), 8);
        }

        /**
         * The digits and letters (no I or O) that follow the province.
         */
        public static Build<String> getPalteLetterData() {
            return new Build<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "0",
                    "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R",
                    "S", "T", "U", "V", "W", "X", "Y", "Z"), 10);
        }
    }

    public interface ISelect<T> {

        void onItemSelect(PlateNumberDialog dialog, Build<T> build, View view, T t, int position);

        void onDelte(PlateNumberDialog dialog, Build<T> build);
    }
}
