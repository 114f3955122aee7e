/*
 * Starts the server, signs a user in through the registration call, then launches the home
 * activity from the manifest and reads back the text of its whole window. The sign-in has to come
 * before the launch, because with nobody signed in the launcher finishes at once.
 */
package com.midenix.dongxin.one.home;

import android.app.Activity;

import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.TestServer;
import com.midenix.dongxin.application.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The start: the application and the launcher come up from the manifest against the stand-in,
 * for a user signed in through the registration call (with nobody signed in the launcher opens the
 * registration form: OneFullInfoV2ActivityTest).
 * The README's start command runs this test and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class OneHomeActivityTest {

    @After
    public void close() throws Exception {
        // TestServer.close runs after every test, so the next test's TestServer.start begins from
        // a fresh server and session.
        TestServer.close();
    }

    @Test
    public void launcherComesUp() throws Exception {
        TestServer.start();
        assertNotNull(MyApplication.getInstance());
        // Checks that the manifest's application class was created and that UIUtils hands out that
        // same object as its context before any screen opens.
        assertSame(MyApplication.getInstance(), UIUtils.getContext());
        // 首页只给登录的用户看：先经注册登录
        TestServer.signIn("首页用户", 0);

        // A null intent launches the activity the way the launcher would, with no extras.
        Activity home = TestServer.launch(OneHomeActivity.class, null).get();
        String screen = TestServer.screenText(home.getWindow().getDecorView());
        System.out.println("== screen ==\n" + screen);
        // contains is used because the screen text holds every label of the window, and only the
        // two tab labels matter here.
        assertTrue(screen.contains("同城"));
        assertTrue(screen.contains("我的"));
    }
}
