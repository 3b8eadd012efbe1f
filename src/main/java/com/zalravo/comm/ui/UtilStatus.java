/*
 * Colours the status bar, switches it to dark text, and makes the activity's layout sit below it.
 */
package com.zalravo.comm.ui;

import android.app.Activity;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jaeger.library.StatusBarUtil;

public final class UtilStatus {

    /**
     * 状态栏染色
     *
     * @param activity 上下文对象
     * @param color    色值
     */
    public static void initStatus(Activity activity, @ColorInt int color) {
        //设置状态栏文字為深色
        StatusBarUtil.setLightMode(activity);
        //设置状态栏顏色
        StatusBarUtil.setColor(activity, color, 0);
        //设置布局内容适应窗口大小并且不与状态栏重叠
        View contentView = activity.findViewById(Window.ID_ANDROID_CONTENT);
        // Marks only the first child of the content frame as fitting system windows, so this must
        // run after setContentView; if there is no child, nothing is marked.
        if (contentView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) contentView;
            if (viewGroup.getChildCount() > 0) {
                View childView = viewGroup.getChildAt(0);
                childView.setFitsSystemWindows(true);
            }
        }
    }

}
