/*
 * Test activity that lists two menu entries. Picking the home entry reads the current login and
 * opens WisdomHomeFragment in TestFragmentActivity for senior VIP users, or
 * WisdomFirstTrialFaildFragment for other users. The login entry does nothing.
 */
package com.zalravo.plugin.wisdom;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.ui.BaseMainMenuItem;
import com.zalravo.comm.ui.TestFragmentActivity;
import com.zalravo.comm.ui.TestMainActivity;
import com.zalravo.plugin.wisdom.home.WisdomFirstTrialFaildFragment;
import com.zalravo.plugin.wisdom.home.WisdomHomeFragment;

import java.util.ArrayList;
import java.util.List;

public class WisdomMainActivity extends TestMainActivity {
    @Override
    protected String getToolBarTitle() {
        return "插件 Wisdom";
    }

    @Override
    protected List<BaseMainMenuItem> getMenuData() {
        List<BaseMainMenuItem> list = new ArrayList<>();
        list.add(new BaseMainMenuItem("首页"));
        list.add(new BaseMainMenuItem("登陆"));
        return list;
    }

    @Override
    protected void onClickMenu(String menu) {
        // The cases match the same literal labels built in getMenuData, so a label renamed in one
        // place must be renamed in the other. Labels with no matching case do nothing.
        switch (menu){
            case "首页":
                ELogin login = CommServer.getUserServer().getLogin();
                // With no login or no relation, the click is ignored and no screen opens.
                if (login == null) {
                    return;
                }
                IRelation relation = login.getRelation();
                if (relation == null) {
                    return;
                }
                // A logged-in user who is not a senior VIP gets the trial-failed screen.
                if (relation.isSeniorVip()) {
                    TestFragmentActivity.start(this, WisdomHomeFragment.class.getName(), true, true);
                } else {
                    TestFragmentActivity.start(this, WisdomFirstTrialFaildFragment.class.getName(), true, true);
                }
                break;
            case "登陆":
                break;
        }
    }
}
