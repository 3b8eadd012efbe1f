/*
 * Menu page fragment. Each time it resumes, it reads the current login and, when its child does
 * not match the user's state, adds a new child into tab_fragment_container. The child is the home
 * fragment for senior VIP users, and the first-trial-failed fragment for other users or when no
 * one is logged in. The fragment field remembers the last child added, so a resume with an
 * unchanged state adds nothing.
 */
package com.zalravo.plugin.wisdom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.plugin.wisdom.home.WisdomFirstTrialFaildFragment;
import com.zalravo.plugin.wisdom.home.WisdomHomeFragment;

/*
智慧云平台的fragment
 */
public class WisdomMainFragment extends Fragment {
    /**
     * Null until the first resume. instanceof on null is false, so the first resume always adds a
     * child.
     */
    private Fragment fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wisdom_mian_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            boolean isSeniorVip = login.getRelation().isSeniorVip();
            // For example, if the user becomes a senior VIP while this fragment is paused, the
            // field still holds the trial-failed fragment, so the next resume adds
            // WisdomHomeFragment.
            if (isSeniorVip && !(fragment instanceof WisdomHomeFragment)) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                fragment = WisdomHomeFragment.newInstance();
                // add does not remove an earlier child from the container; only the field moves to
                // the new one.
                ft.add(R.id.tab_fragment_container, fragment);
                ft.commit();
            } else if (!isSeniorVip && !(fragment instanceof WisdomFirstTrialFaildFragment)) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                fragment = WisdomFirstTrialFaildFragment.newInstance();
                ft.add(R.id.tab_fragment_container, fragment);
                ft.commit();
            }
        } else {
            // A logged-out user is handled like a non-VIP user.
            if (!(fragment instanceof WisdomFirstTrialFaildFragment)) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                fragment = WisdomFirstTrialFaildFragment.newInstance();
                ft.add(R.id.tab_fragment_container, fragment);
                ft.commit();
            }
        }
    }
}
