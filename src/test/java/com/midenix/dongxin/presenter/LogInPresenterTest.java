package com.midenix.dongxin.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.flyup.utils.UserPreference;
import com.midenix.dongxin.TestServer;
import com.midenix.dongxin.server.StandInServer;
import com.midenix.dongxin.util.ToolsUtil;
import com.midenix.dongxin.view.ILogInView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogInPresenterTest {

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        StandInServer server = TestServer.start();
        JSONObject profile = new JSONObject();
        profile.put("mobileNo", "13700000001");
        profile.put("password", "right");
        profile.put("nickName", "小李");
        server.store.addUser(profile);
        final String[] toast = new String[1];
        final boolean[] moved = new boolean[1];
        new LogInPresenter(new ILogInView() {
            public String getPhone() {
                return "13700000001";
            }

            public String getPwd() {
                return "wrong";
            }

            public String getThirdPartyId() {
                return null;
            }

            public void showToast(String msg) {
                toast[0] = msg;
            }

            public void startLogin() {
            }

            public void startHome() {
            }

            public void moveToNext(Class<? extends Activity> clazz) {
                moved[0] = true;
            }

            public void thirdPartyLogin() {
            }
        }).login();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast[0] != null;
            }
        });
        assertEquals("密码错误", toast[0]);
        assertFalse(moved[0]);
        assertEquals("", UserPreference.getUserId());
    }

    @Test
    public void loadUserDatasTakesTheServersVipLevel() throws Exception {
        StandInServer server = TestServer.start();
        String userId = TestServer.signIn("小王", 0);
        assertFalse(ToolsUtil.isVip());
        // as the back end has it once an order of this user is paid
        server.store.users.get(userId).put("vipLevel", 1);
        LogInPresenter.loadUserDatas();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ToolsUtil.isVip();
            }
        });
        assertTrue(ToolsUtil.isVip());
    }
}
