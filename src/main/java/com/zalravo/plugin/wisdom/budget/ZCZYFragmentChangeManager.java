/*
 * Replaces the fragment switcher inside a CommonTabLayout with one that adds every fragment to the
 * container once, hidden, and then toggles which one is visible. inject swaps in the new manager
 * through reflection. If that throws, it falls back to the layout's own setTabData overload that
 * takes fragments. The subclass gives its parent an empty list and keeps its own copies of the
 * manager, container id, fragment list and current index, so the overridden methods read only
 * those copies.
 */
package com.zalravo.plugin.wisdom.budget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.utils.FragmentChangeManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ZCZYFragmentChangeManager extends FragmentChangeManager {
    public static void inject(CommonTabLayout commonTabLayout, ArrayList<CustomTabEntity> tabEntitys,
                              FragmentActivity fm, FragmentManager fragmentManager, int containerViewId, ArrayList<Fragment> fragments) {
        try {
            // The field name must match the private field declared in CommonTabLayout; any
            // exception here, such as a missing field, leads to the fallback below.
            Field mFragmentChangeManagerField = CommonTabLayout.class.getDeclaredField("mFragmentChangeManager");
            mFragmentChangeManagerField.setAccessible(true);
            ZCZYFragmentChangeManager mFragmentChangeManager = new ZCZYFragmentChangeManager(fragmentManager,
                    containerViewId, fragments);
            // The replacement manager is installed before setTabData is called with the tab
            // entries alone.
            mFragmentChangeManagerField.set(commonTabLayout, mFragmentChangeManager);
            commonTabLayout.setTabData(tabEntitys);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback passes the activity and fragments to the library's own overload
            // instead.
            commonTabLayout.setTabData(tabEntitys, fm, containerViewId, fragments);
        }
    }

    private FragmentManager mFragmentManager2;
    private ArrayList<Fragment> mFragments2;
    private int mContainerViewId2;
    /**
     * Index of the shown fragment; the constructor sets it to 0 through initFragments.
     */
    private int mCurrentTab2;

    public ZCZYFragmentChangeManager(FragmentManager fm, int containerViewId, ArrayList<Fragment> fragments) {
        // The parent only ever sees an empty list; the real fragments live in mFragments2.
        super(fm, containerViewId, new ArrayList<>());
        mFragmentManager2 = fm;
        mContainerViewId2 = containerViewId;
        mFragments2 = fragments;
        initFragments();
    }


    /**
     * Each fragment is added and hidden in its own transaction, then index 0 is shown. With an
     * empty list, only the index is set to 0.
     */
    private void initFragments() {
        for (Fragment fragment : mFragments2) {
            mFragmentManager2.beginTransaction().add(mContainerViewId2, fragment).hide(fragment).commitAllowingStateLoss();
        }
        setFragments(0);
    }

    @Override
    public void setFragments(int index) {
        // Uses one transaction per fragment. For example, index 2 of three shows the third and
        // hides the first two. An index outside the list hides all of them but is still recorded.
        for (int i = 0; i < mFragments2.size(); i++) {
            FragmentTransaction ft = mFragmentManager2.beginTransaction();
            Fragment fragment = mFragments2.get(i);
            if (i == index) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss();
        }
        mCurrentTab2 = index;
    }

    @Override
    public int getCurrentTab() {
        return mCurrentTab2;
    }

    @Override
    public Fragment getCurrentFragment() {
        // Throws IndexOutOfBoundsException when the list is empty or the recorded index is outside
        // it.
        return mFragments2.get(mCurrentTab2);
    }
}
