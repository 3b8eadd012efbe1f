// Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout, not served by a registry): scrollable tabs of a ViewPager.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * One tab per title, bound to a ViewPager: a tap turns the pager to that page and a page turn
 * selects its tab. The titles array is kept, so notifyDataSetChanged shows changes made to it.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout mTabsContainer;
    private ViewPager viewPager;
    private String[] titles = new String[0];

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new TabStrip(context, false);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private TabStrip strip() {
        return (TabStrip) mTabsContainer;
    }

    /** Binds to a pager that already has its adapter; titles name its pages in order. */
    public void setViewPager(ViewPager vp, String[] titles) {
        this.viewPager = vp;
        this.titles = titles;
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        notifyDataSetChanged();
    }

    /** Gives the pager one page per fragment (same order as titles), then binds to it. */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        setViewPager(vp, titles);
    }

    /** Rebuilds the tabs from the titles array. */
    public void notifyDataSetChanged() {
        strip().setTitles(titles, new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                setCurrentTab(position);
            }
        });
        selectTab(getCurrentTab());
    }

    private void selectTab(int position) {
        strip().select(position);
        if (position >= 0 && position < mTabsContainer.getChildCount()) {
            final View tab = mTabsContainer.getChildAt(position);
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    public void setCurrentTab(int currentTab) {
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        }
        selectTab(currentTab);
    }

    public int getTabCount() {
        return mTabsContainer.getChildCount();
    }

    public int getCurrentTab() {
        return viewPager != null ? viewPager.getCurrentItem() : strip().getSelected();
    }

    public void showMsg(int position, int num) {
        strip().showMsg(position, num);
    }

    public void hideMsg(int position) {
        strip().hideMsg(position);
    }

    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        strip().setMsgMargin(position, leftPadding, bottomPadding);
    }
}
