// Stand-in for BadgeView's QBadgeView (q.rorbin.badgeview, not served by a registry): draws the badge in the target's overlay.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

/**
 * The badge is drawn by a drawable added to the target's overlay, so the target keeps its place
 * in its layout. A number or text draws as a rounded label, "" as a small dot.
 */
public class QBadgeView extends View implements Badge {

    private View target;
    private String text;
    private float textSize;
    private float padding;
    private float offsetX;
    private float offsetY;
    private Drawable background;
    private boolean showShadow = true;
    private int strokeColor;
    private float strokeWidth;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable overlay = new BadgeDrawable();

    public QBadgeView(Context context) {
        super(context);
        textSize = dp(11);
        padding = dp(4);
        offsetX = dp(1);
        offsetY = dp(1);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        fillPaint.setColor(0xFFE84E40);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (target != null) {
            target.getOverlay().remove(overlay);
        }
        target = targetView;
        if (target != null) {
            target.getOverlay().add(overlay);
            refresh();
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        return setBadgeText(badgeNumber > 99 ? "99+" : badgeNumber > 0 ? String.valueOf(badgeNumber) : null);
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        text = badgeText;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textSize = isSpValue ? sp(size) : size;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? dp(padding) : padding;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeBackground(Drawable drawable) {
        background = drawable;
        refresh();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        refresh();
        return this;
    }

    @Override
    public boolean isShowShadow() {
        return showShadow;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        refresh();
        return this;
    }

    @Override
    public Badge stroke(int color, float width, boolean isDpValue) {
        strokeColor = color;
        strokeWidth = isDpValue ? dp(width) : width;
        refresh();
        return this;
    }

    /**
     * The animate argument is ignored in this stub, so the badge always vanishes at once; the
     * library's QBadgeView plays a hide animation when it is true.
     */
    @Override
    public void hide(boolean animate) {
        setBadgeText(null);
    }

    private void refresh() {
        if (target != null) {
            overlay.setBounds(0, 0, target.getWidth(), target.getHeight());
            target.invalidate();
        }
    }

    private void drawBadge(Canvas canvas, int width) {
        if (text == null) {
            return;
        }
        textPaint.setTextSize(textSize);
        RectF rect;
        if (text.isEmpty()) {
            float radius = Math.max(dp(4), textSize / 3);
            float right = width - offsetX;
            rect = new RectF(right - 2 * radius, offsetY, right, offsetY + 2 * radius);
        } else {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float height = fm.descent - fm.ascent + padding;
            float w = Math.max(height, textPaint.measureText(text) + 2 * padding);
            float right = width - offsetX;
            rect = new RectF(right - w, offsetY, right, offsetY + height);
        }
        if (showShadow) {
            fillPaint.setShadowLayer(dp(1), 0, dp(1), 0x33000000);
        } else {
            fillPaint.clearShadowLayer();
        }
        if (background != null) {
            background.setBounds(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
            background.draw(canvas);
        } else {
            float r = rect.height() / 2;
            canvas.drawRoundRect(rect, r, r, fillPaint);
        }
        if (strokeWidth > 0) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            float r = rect.height() / 2;
            canvas.drawRoundRect(rect, r, r, strokePaint);
        }
        if (!text.isEmpty()) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(text, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    private class BadgeDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            if (target != null) {
                Rect bounds = getBounds();
                if (bounds.width() != target.getWidth() || bounds.height() != target.getHeight()) {
                    setBounds(0, 0, target.getWidth(), target.getHeight());
                }
                drawBadge(canvas, target.getWidth());
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
