// Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout, not served by a registry): equal-width tabs.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.FragmentChangeManager;

import java.util.ArrayList;

/**
 * Tabs from the entities' titles. A tap on another tab makes it current, switches the fragment
 * when fragments were given, then tells the listener; setCurrentTab does not tell the listener.
 */
public class CommonTabLayout extends FrameLayout {

    private final TabStrip strip;
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
    private FragmentChangeManager mFragmentChangeManager;
    private OnTabSelectListener listener;
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike FlycoTabLayout, no tl_ attribute is read from attrs here, so XML styling of tabs,
     * text and indicator has no effect.
     */
    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strip = new TabStrip(context, true);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Unlike FlycoTabLayout, which throws IllegalStateException for a null or empty list, an empty
     * list is accepted here and just leaves no tabs.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        this.tabEntitys = tabEntitys;
        strip.setTitles(titles(), new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                if (position != currentTab) {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        if (currentTab >= tabEntitys.size()) {
            currentTab = 0;
        }
        strip.select(currentTab);
    }

    /** Tabs with one fragment each (same order), shown in the container with containerViewId. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys, FragmentActivity fa, int containerViewId,
                           ArrayList<Fragment> fragments) {
        mFragmentChangeManager = new FragmentChangeManager(fa.getSupportFragmentManager(), containerViewId, fragments);
        setTabData(tabEntitys);
    }

    private CharSequence[] titles() {
        CharSequence[] titles = new CharSequence[tabEntitys.size()];
        for (int i = 0; i < titles.length; i++) {
            // Only the title is shown; FlycoTabLayout's CustomTabEntity also supplies selected and
            // unselected icons that its tabs draw.
            titles[i] = tabEntitys.get(i).getTabTitle();
        }
        return titles;
    }

    /** Shows the entities' titles again, after they were changed. */
    public void notifyDataSetChanged() {
        if (strip.getChildCount() != tabEntitys.size()) {
            setTabData(tabEntitys);
        } else {
            strip.updateTitles(titles());
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        strip.select(currentTab);
        if (mFragmentChangeManager != null) {
            mFragmentChangeManager.setFragments(currentTab);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public TextView getTitleView(int tab) {
        return strip.getTitleView(tab);
    }

    public void showMsg(int position, int num) {
        strip.showMsg(position, num);
    }
}
