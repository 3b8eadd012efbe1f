/*
 * Shows a text in at most two lines. A longer text is cut so that the kept part plus "…查看更多" fits
 * in two lines, and only "查看更多" becomes a tappable span that hands the full text to the listener.
 * Folding needs the view's width, so setInitialText folds at once and onSizeChanged folds again
 * whenever the width changes. Until the view has a width, the full text is shown unfolded.
 */
package com.zalravo.plugin.order.waybill.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text that folds to two lines: a longer text is cut and ends with "…查看更多", and a tap on that
 * link hands the full text to the listener.
 */
public class FolderTextView extends TextView {

    /**
     * Line limit: a text that lays out in this many lines or fewer is shown whole, with no link.
     */
    private static final int FOLD_LINES = 2;
    private static final String ELLIPSIS = "…";
    private static final String LOOK = "查看更多";

    public interface FolderTextViewLookClickListener {
        void onClickLook(String fullText);
    }

    private String fullText;
    private FolderTextViewLookClickListener lookClickListener;

    public FolderTextView(Context context) {
        super(context);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFolderTextViewLookClickListener(FolderTextViewLookClickListener listener) {
        this.lookClickListener = listener;
    }

    /**
     * Sets the full text; it is folded once the view knows its width.
     */
    public void setInitialText(String text) {
        this.fullText = text;
        fold();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change can move the line breaks. The fold is posted so that it runs after
        // the size change has finished, not inside it.
        if (w != oldw) {
            post(this::fold);
        }
    }

    private void fold() {
        if (fullText == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // A width of 0 or less (before layout) or a text that already fits is shown as is.
        if (width <= 0 || lineCount(fullText, width) <= FOLD_LINES) {
            setText(fullText);
            return;
        }
        String suffix = ELLIPSIS + LOOK;
        // Starts at the end of the second line of the plain text, then trims one character at a
        // time until the kept part plus the suffix fits in two lines. End can fall to 0, which
        // leaves only the suffix.
        int end = new StaticLayout(fullText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
                .getLineEnd(FOLD_LINES - 1);
        while (end > 0 && lineCount(fullText.substring(0, end) + suffix, width) > FOLD_LINES) {
            end--;
        }
        String shown = fullText.substring(0, end);
        SpannableString text = new SpannableString(shown + suffix);
        // The span covers only "查看更多". For example, with a 30-character kept part the text is 35
        // characters and the span runs from 31 to 35, so the "…" is not clickable.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (lookClickListener != null) {
                    lookClickListener.onClickLook(fullText);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getCurrentTextColor());
                ds.setUnderlineText(false);
            }
        }, shown.length() + ELLIPSIS.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without a link movement method, the ClickableSpan receives no taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(text);
    }

    private int lineCount(String text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).getLineCount();
    }
}
