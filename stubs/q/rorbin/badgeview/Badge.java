// Stand-in for BadgeView's Badge (q.rorbin.badgeview, not served by a registry): a count or dot drawn on a target view.
package q.rorbin.badgeview;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface Badge {

    /** Draws this badge over the target's top right corner. */
    Badge bindTarget(View targetView);

    /** A positive number shows it (99+ above 99), 0 or less hides the badge. */
    Badge setBadgeNumber(int badgeNumber);

    /** "" shows a plain dot, null hides the badge. */
    Badge setBadgeText(String badgeText);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setBadgeBackground(Drawable drawable);

    Badge setShowShadow(boolean showShadow);

    boolean isShowShadow();

    /** Moves the badge in from the target's top right corner. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge stroke(int color, float width, boolean isDpValue);

    void hide(boolean animate);
}
