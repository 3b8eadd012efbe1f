/*
 * Builds its children in code: a back text on the left, a centred title, and a LinearLayout on the
 * right that holds the right text and any views added later. The title comes from the XML
 * attribute, or else from the host activity's title when that differs from the app label. The
 * activity is found by unwrapping the context and is captured by the default back listener;
 * setLeftOnClickListener replaces that listener. onMeasure fixes the height at the minimum unless
 * the parent gives an exact height.
 */
package com.zalravo.comm.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalravo.comm.utils.ResUtil;

/**
 * The title bar of a screen: a back button on the left (it closes the screen unless another
 * listener is set), the title in the middle and an optional button or custom views on the right.
 */
public class AppToolber extends RelativeLayout {

    private final TextView tvLeft;
    private final TextView tvTitle;
    private final TextView tvRight;
    private final LinearLayout rightLayout;

    public AppToolber(Context context) {
        this(context, null);
    }

    public AppToolber(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ResUtil.getResColor(R.color.comm_title_bg));
        // 44dp is also the height onMeasure gives the bar when its height is not exact.
        setMinimumHeight(ResUtil.dp2px(44));
        int padding = ResUtil.dp2px(14);

        tvLeft = new TextView(context);
        tvLeft.setGravity(Gravity.CENTER_VERTICAL);
        tvLeft.setPadding(padding, 0, padding, 0);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvLeft.setTextColor(ResUtil.getResColor(R.color.white));
        tvLeft.setText(R.string.base_toolbar_back);
        // A match_parent height makes the back text tappable over the full height of the bar.
        LayoutParams leftLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftLp.addRule(ALIGN_PARENT_LEFT);
        addView(tvLeft, leftLp);

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        // The right side is a LinearLayout so that addRightCustomizeLayout can line extra views up
        // after tvRight.
        addView(rightLayout, rightLp);
        tvRight = new TextView(context);
        tvRight.setGravity(Gravity.CENTER_VERTICAL);
        tvRight.setPadding(padding, 0, padding, 0);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvRight.setTextColor(ResUtil.getResColor(R.color.white));
        rightLayout.addView(tvRight, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setSingleLine();
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(ResUtil.getResColor(R.color.white));
        LayoutParams titleLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleLp.addRule(CENTER_IN_PARENT);
        // The title is centred in the whole bar, not between the side views, and the 80dp margins
        // on both sides keep it clear of them; a longer title is cut with an ellipsis at the end.
        titleLp.leftMargin = ResUtil.dp2px(80);
        titleLp.rightMargin = ResUtil.dp2px(80);
        addView(tvTitle, titleLp);

        CharSequence title = null;
        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.AppToolber);
            title = t.getString(R.styleable.AppToolber_toolber_title);
            // getString returns null when the attribute is missing, which leaves the right text
            // empty until setRightOnClickListener fills it in.
            tvRight.setText(t.getString(R.styleable.AppToolber_toolber_right_text));
            // recycle hands the TypedArray back to the system, so it must come after the last
            // read.
            t.recycle();
        }
        final Activity activity = findActivity(context);
        // A title equal to the app label counts as no label of its own, so the title stays empty.
        if (TextUtils.isEmpty(title) && activity != null && !TextUtils.equals(activity.getTitle(),
                activity.getApplicationInfo().loadLabel(activity.getPackageManager()))) {
            // A screen with a label of its own shows it until a title is set.
            title = activity.getTitle();
        }
        tvTitle.setText(title);
        // The listener keeps the activity found above; when no activity is in the context chain, a
        // tap does nothing.
        tvLeft.setOnClickListener(v -> {
            if (activity != null) {
                activity.finish();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content: the bar is as high as its minimum, not as high as the room it is given
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // This also covers UNSPECIFIED, as inside a scrolling parent; an exact height, such as
            // 56dp set in XML, is kept.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static Activity findActivity(Context context) {
        // Walks through base contexts because a view's context may be a wrapper around the
        // activity; returns null at the first context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        // Replaces the default listener, so a tap no longer finishes the screen unless the new
        // listener does so.
        tvLeft.setOnClickListener(listener);
    }

    /**
     * A right button without a word of its own gets "更多".
     */
    public void setRightOnClickListener(View.OnClickListener listener) {
        // Only empty text is replaced, so a word set by toolber_right_text or through getTvRight()
        // stays.
        if (TextUtils.isEmpty(tvRight.getText())) {
            tvRight.setText(R.string.base_toolbar_more);
        }
        tvRight.setOnClickListener(listener);
    }

    /**
     * Puts a view of the caller's on the right, after the right button.
     */
    public void addRightCustomizeLayout(View view) {
        // Views are appended in call order after tvRight.
        rightLayout.addView(view);
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvRight() {
        return tvRight;
    }
}
