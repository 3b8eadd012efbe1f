/*
 * A tappable form row that shows a chosen value in a read-only TextView, with an optional trailing
 * arrow, an optional leading icon and an optional red-dot badge. Styled attributes supply the hint
 * text, the arrow visibility and single-line mode. bindView looks up the views and applies those
 * settings, and initData then puts the hint on the text view. So attributes must be read before
 * bindView, and views must be bound before initData. A tap on the row goes to the base click
 * handler first, then to Listener.onClick with the trimmed current text.
 */
package com.zalravo.comm.widget.inputv2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.R;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class InputViewClick extends BaseInputView<InputViewClick.Listener> implements View.OnClickListener {

    /**
     * Hint shown while the content is empty; it stays null if the view is built without XML
     * attributes.
     */
    private String mContentHintStr;
    private boolean arrowHide = false;
    private boolean singleLine = false;

    private TextView tvContent;
    private ImageView imgArrow;
    private Badge badge;

    public InputViewClick(Context context) {
        super(context);
    }

    public InputViewClick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputViewClick(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getInflateLayout() {
        return R.layout.base_ui_input_view_1_click;
    }

    /**
     * A non-empty hint attribute is used as given, and an empty or missing one falls back to the
     * default prompt. The hide flag overrides both, so hint "X" with hide set to true yields an
     * empty hint.
     */
    protected void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.InputViewClick);
            final String content_hint = t.getString(R.styleable.InputViewClick_input_click_content_hint);
            arrowHide = t.getBoolean(R.styleable.InputViewClick_input_click_hide_arrow, false);
            final boolean content_hide = t.getBoolean(R.styleable.InputViewClick_input_click_hide_content_hint, false);
            singleLine = t.getBoolean(R.styleable.InputViewClick_input_click_single_line, false);
            t.recycle();

            if (!TextUtils.isEmpty(content_hint)) {
                mContentHintStr = content_hint;
            } else {
                mContentHintStr = "请选择";
            }

            if (content_hide) {
                mContentHintStr = "";
            }
        }
    }

    protected void bindView() {
        // The row itself is the click target, which is why onClick below compares v with this.
        this.setOnClickListener(this);
        initContent();
        initArrow();
    }

    protected void initData() {
        tvContent.setHint(mContentHintStr);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only taps on the row itself reach the listener; any other view routed to this handler is
        // left to the base class.
        if (v == this && mListener != null) {
            mListener.onClick(getId(), this, getContent());
        }
    }

    private void initContent() {
        tvContent = findViewById(R.id.tv_content);
        setSingleLine(singleLine);
    }

    private void initArrow() {
        imgArrow = findViewById(R.id.img_arrow);
        imgArrow.setVisibility(arrowHide ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置内容
     *
     * @param content
     */
    public void setContent(String content) {
        // content must be non-null because it is trimmed. The hint is cleared when text is present
        // so the two never show together, and it is restored when the trimmed text is empty; for
        // example, "  " leaves an empty field that shows the hint.
        content = content.trim();
        if (TextUtils.isEmpty(content)) {
            tvContent.setHint(mContentHintStr);
        } else {
            tvContent.setHint("");
        }
        tvContent.setText(content);
    }

    /**
     * 获取编辑的内容
     *
     * @return 返回编辑的内容
     */
    public String getContent() {
        return tvContent.getText().toString().trim();
    }

    /**
     * 获取内容TextView
     *
     * @return
     */
    public TextView getContentView() {
        return tvContent;
    }

    /**
     * 设置内容提示
     *
     * @param contentHint
     */
    public void setContentHint(String contentHint) {
        // This also changes the hint that setContent restores later; contentHint must be non-null.
        mContentHintStr = contentHint.trim();
        tvContent.setHint(mContentHintStr);
    }

    public void setContentLeftImg(Drawable contentLeftIcon) {
        ImageView img = this.findViewById(R.id.img_left_content);
        // The leading icon view may be missing from the layout, in which case the call does
        // nothing.
        if (img != null) {
            if (contentLeftIcon != null) {
                img.setVisibility(View.VISIBLE);
                img.setImageDrawable(contentLeftIcon);
            } else {
                img.setVisibility(View.GONE);
            }
        }
    }

    public void setArrowVisible(boolean isVisible) {
        imgArrow.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setWarningContent(boolean isWarning) {
        if (isWarning) {
            // The warning state is shown only as the leading icon; passing null hides that icon
            // again.
            setContentLeftImg(ResUtil.getResDrawable(R.drawable.base_warning));
        } else {
            setContentLeftImg(null);
        }
    }

    /**
     * 小红点显示
     *
     * @param isShow true显示
     */
    public void setBadge(boolean isShow) {
        // The badge is created once, bound to this row, and reused by later calls. An empty badge
        // text draws a plain dot. The stroke color reads the inherited isWarning flag only when
        // the badge is first created, so later changes to that flag do not recolor an existing
        // badge.
        if (isShow) {
            if (badge == null) {
                badge = new QBadgeView(getContext()).bindTarget(this).setShowShadow(false).stroke(isWarning ? Color.RED : Color.WHITE, 3, true).setGravityOffset(25, 12, true).setBadgeText("");
            } else {
                badge.setBadgeText("");
            }
        } else if (badge != null) {
            badge.hide(false);
        }
    }

    public void setSingleLine(boolean singleLine) {
        if (singleLine) {
            tvContent.setMaxLines(1);
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            // Integer.MAX_VALUE lifts the line limit; the end ellipsis set in single-line mode is
            // not reset here.
            tvContent.setMaxLines(Integer.MAX_VALUE);
        }
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public ImageView getImgArrow() {
        return imgArrow;
    }

    /**
     * Callers extend this class to receive row taps with the view id, the view and its trimmed
     * text.
     */
    public static abstract class Listener extends BaseListener<InputViewClick> {

        public abstract void onClick(int id, InputViewClick v, String content);
    }
}
