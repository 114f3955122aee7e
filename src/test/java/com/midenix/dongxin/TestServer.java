package com.midenix.dongxin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyup.common.utils.PreferenceUtil;
import com.midenix.dongxin.server.StandInServer;

/**
 * Starts the back-end stand-in once per test JVM on free ports and points the app at it.
 */
public final class TestServer {

    private static StandInServer server;

    public static synchronized StandInServer start() throws Exception {
        if (server == null) {
            server = new StandInServer(StandInServer.freePort(), StandInServer.freePort());
            server.start();
        }
        PreferenceUtil.putString("host", server.httpUrl());
        PreferenceUtil.putString("im_host", server.imUrl());
        return server;
    }

    /** The texts of the visible TextViews under a view, one per line. */
    public static String screenText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(screenText(group.getChildAt(i)));
            }
        }
        return text.toString();
    }
}
