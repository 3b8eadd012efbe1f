/*
 * Builds a centred vertical layout holding an image over a grey caption, plus static factories
 * that fill it. The default factory passes fixed resources, the int overload resolves the string
 * resource, and the String overload creates the view and sets both parts.
 */
package com.zalravo.comm.widget.pulltorefresh;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravo.comm.R;
import com.zalravo.comm.utils.ResUtil;

/**
 * The view a list shows when it has no rows: a picture above a line of text.
 */
public class CommEmptyView extends LinearLayout {

    private final ImageView imageView;
    private final TextView textView;

    public CommEmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // ResUtil.dp2px(30) is applied to all four sides, so the image and caption keep clear of
        // the edges.
        int padding = ResUtil.dp2px(30);
        setPadding(padding, padding, padding, padding);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ResUtil.getResColor(R.color.text_99));
        // TextView.setTextSize(float) takes scaled pixels, so 14 here follows the user's font
        // scale.
        textView.setTextSize(14);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // ResUtil.dp2px(12) spaces the caption below the image.
        lp.topMargin = ResUtil.dp2px(12);
        addView(textView, lp);
    }

    /**
     * The default empty view: the list picture and "暂无数据".
     */
    public static View creatorDef(Context context) {
        return creator(context, R.drawable.base_list_empty_ic_def, R.string.base_list_empty_def);
    }

    public static View creator(Context context, @DrawableRes int drawable, @StringRes int text) {
        // Resolves the string through the context, then uses the String overload.
        return creator(context, drawable, context.getString(text));
    }

    public static View creator(Context context, @DrawableRes int drawable, String text) {
        // Each call makes a new view, and the image and text are set through its private fields
        // after construction.
        CommEmptyView view = new CommEmptyView(context);
        view.imageView.setImageResource(drawable);
        view.textView.setText(text);
        return view;
    }
}
