/*
 * Base of the input rows: init inflates the subclass's layout into this vertical LinearLayout,
 * finds the title and the optional icon beside it by id, reads the title attribute, then calls
 * initAttrs, bindView and initData in that order and draws the title. These hooks run inside the
 * superclass constructor, so a subclass's own field initialisers and constructor body have not run
 * yet when they are called. setListener decides whether the icon shows, by checking whether the
 * listener overrides onClickTitleRight.
 */
package com.zalravo.comm.widget.inputv2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.R;

/**
 * An input row: a title (attribute input_title, or {@link #setTitle}) and the part a subclass
 * inflates. Construction inflates the layout, then runs initAttrs, bindView and initData.
 */
public abstract class BaseInputView<L extends BaseListener> extends LinearLayout implements View.OnClickListener {

    /**
     * Only setListener assigns this, so it is null until then and a click on the icon does
     * nothing.
     */
    protected L mListener;
    protected boolean isWarning;
    private TextView tvTitle;
    private ImageView imgTitleRight;
    /**
     * Never null: setTitle stores "" in place of null, and the attribute only replaces it when
     * present.
     */
    private String title = "";

    public BaseInputView(Context context) {
        super(context);
        init(null);
    }

    public BaseInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BaseInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(VERTICAL);
        // With attachToRoot set to true, the inflated views become children of this row, which is
        // what makes the findViewById calls below work.
        LayoutInflater.from(getContext()).inflate(getInflateLayout(), this, true);
        tvTitle = findViewById(R.id.tv_title);
        imgTitleRight = findViewById(R.id.img_title_right);
        // The icon is optional in a subclass's layout; when present its clicks come to onClick.
        if (imgTitleRight != null) {
            imgTitleRight.setOnClickListener(this);
        }
        if (attrs != null) {
            TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.BaseInputView);
            String attrTitle = t.getString(R.styleable.BaseInputView_input_title);
            t.recycle();
            if (attrTitle != null) {
                title = attrTitle;
            }
        }
        initAttrs(attrs);
        bindView();
        initData();
        // This runs after initData, so a star set by calling setTitle(title, true) inside initData
        // is redrawn without it.
        showTitle(false);
    }

    protected abstract int getInflateLayout();

    protected abstract void initAttrs(AttributeSet attrs);

    protected abstract void bindView();

    protected abstract void initData();

    @Override
    public void onClick(View v) {
        if (v == imgTitleRight && mListener != null) {
            // Passes this row's id so one listener can tell which row's icon was tapped.
            mListener.onClickTitleRight(getId(), this);
        }
    }

    public void setListener(L listener) {
        this.mListener = listener;
        if (imgTitleRight != null) {
            // The icon shows only for a listener that declares its own onClickTitleRight; a null
            // listener hides it.
            imgTitleRight.setVisibility(overridesTitleRight(listener) ? VISIBLE : GONE);
        }
    }

    public L getListener() {
        return mListener;
    }

    private static boolean overridesTitleRight(BaseListener listener) {
        if (listener == null) {
            return false;
        }
        // Walks up from the listener's class and stops at BaseListener, whose empty method is not
        // counted. Bridge and synthetic methods are skipped, so only a method written in a
        // subclass counts.
        for (Class<?> c = listener.getClass(); c != null && c != BaseListener.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
                if (m.getName().equals("onClickTitleRight") && !m.isBridge() && !m.isSynthetic()) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        setTitle(title, false);
    }

    /**
     * @param must a red "*" before the title marks the row as one that must be filled in
     */
    public void setTitle(String title, boolean must) {
        this.title = title == null ? "" : title;
        showTitle(must);
    }

    private void showTitle(boolean must) {
        if (tvTitle == null) {
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (must) {
            text.append("*");
            // The span covers only index 0, the star, and leaves the title in the normal colour.
            text.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.append(title);
        tvTitle.setText(text);
        // Hidden only when there is neither a title nor a star.
        tvTitle.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        // The colour is applied again here so a redrawn title keeps the current warning state.
        tvTitle.setTextColor(ResUtil.getResColor(isWarning ? R.color.text_red : R.color.text_33));
    }

    /**
     * Marks the row as needing attention: its title turns red.
     */
    public void setWarning(boolean warning) {
        // Stored so that a later title redraw also stays red.
        this.isWarning = warning;
        if (tvTitle != null) {
            tvTitle.setTextColor(ResUtil.getResColor(warning ? R.color.text_red : R.color.text_33));
        }
    }
}
