/*
 * Keeps one StandInServer for the whole JVM in a static field and starts it lazily in start. start
 * also empties the server's users and writes its HTTP and IM addresses into the app's preferences
 * so that app requests go to it. launch records each activity controller. close first waits in
 * settle for the app's HTTP client to go idle, then closes those screens and the IM connection.
 * signIn registers through the app's own presenter and blocks in await. await and settle both work
 * by repeatedly idling the main looper, where the app's background replies are delivered.
 */
package com.midenix.dongxin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyup.common.utils.PreferenceUtil;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.net.NetworkDataApi;
import com.midenix.dongxin.model.response.GetUserByDeviceIdResponse;
import com.midenix.dongxin.model.response.Step0Reponse;
import com.midenix.dongxin.registlogin.presenter.FullInfoV2Presneter;
import com.midenix.dongxin.registlogin.view.FullInfoV2View;
import com.midenix.dongxin.server.StandInServer;
import com.midenix.dongxin.util.IMConnect;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the back-end stand-in once per test JVM on free ports and points the app at it; opens the
 * screens of a test and closes them after it.
 */
public final class TestServer {

    /**
     * Static so that it outlives each test and keeps its ports for the whole JVM; start is
     * synchronized to guard this lazy creation.
     */
    private static StandInServer server;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    public static synchronized StandInServer start() throws Exception {
        if (server == null) {
            server = new StandInServer(StandInServer.freePort(), StandInServer.freePort());
            server.start();
        }
        // each test sees only the users it registers (ids never repeat)
        server.store.users.clear();
        // Written on every call because app preferences do not carry over between Robolectric
        // tests, and it must come before the app makes any request.
        PreferenceUtil.putString("host", server.httpUrl());
        PreferenceUtil.putString("im_host", server.imUrl());
        return server;
    }

    /** Opens a screen (intent may be null) and keeps it for close(). */
    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume, so the screen is in the
        // resumed state when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller;
    }

    /**
     * After a test: lets the replies in flight arrive, closes the screens it opened (which leave the
     * EventBus and reset what they set while open) and the IM connection.
     */
    public static void close() throws Exception {
        try {
            // Settling first means no reply arrives on a closed screen. The finally block still
            // closes the screens and the IM connection if settle times out.
            settle();
        } finally {
            for (ActivityController<?> controller : screens) {
                controller.close();
            }
            // Cleared so that the next test does not close these controllers again.
            screens.clear();
            IMConnect.disconnect();
        }
    }

    /**
     * Registers a new user through the app's own registration call, which signs it in as the app
     * does (UserPreference and MyApplication's user); returns the new user's id.
     */
    public static String signIn(String nickName, int sex) throws Exception {
        // A one-element array so the anonymous view can set it. Only the success callback sets it;
        // the other two throw AssertionError on the main looper, which the idle inside await runs.
        final boolean[] done = new boolean[1];
        FullInfoV2Presneter presenter = new FullInfoV2Presneter();
        presenter.attachView(new FullInfoV2View() {
            @Override
            public void registSCSuccess() {
                done[0] = true;
            }

            @Override
            public void registSCFailure() {
                throw new AssertionError("registration refused");
            }

            @Override
            public void registedSecond() {
                throw new AssertionError("already registered");
            }

            @Override
            public void refreshUI(Step0Reponse step0Response) {
            }

            @Override
            public void getUserByDeviceId(GetUserByDeviceIdResponse userResponse) {
            }
        });
        // Every test user gets the same birthday and the same other fixed fields; only the
        // nickname and sex vary.
        presenter.registSCV2(nickName, "1990-01-01", sex, null, 11, 1101, 0);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
        // After success the presenter has already made the new user current, so the id is read
        // from the application and not from the response.
        return MyApplication.getInstance().getUser_2().getUserId();
    }

    /**
     * Waits until the app's requests in flight are answered and their callbacks have run, so that a
     * screen closed next gets no late reply.
     */
    public static void settle() throws Exception {
        // NetworkDataApi's client field is read by reflection. Renaming that field makes this fail
        // at run time with NoSuchFieldException.
        Field client = NetworkDataApi.class.getDeclaredField("client");
        client.setAccessible(true);
        final OkHttpClient http = (OkHttpClient) client.get(NetworkDataApi.getInstance());
        Callable<Boolean> answered = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Running calls plus queued calls; a total of zero means the dispatcher has no
                // request in flight.
                return http.dispatcher().runningCallsCount() + http.dispatcher().queuedCallsCount() == 0;
            }
        };
        // a callback may send the next request
        do {
            await(answered);
            // Idling runs the callbacks the finished calls posted to the main looper. If one of
            // them starts a new request, the loop condition sees it and waits again.
            shadowOf(Looper.getMainLooper()).idle();
        } while (!answered.call());
    }

    /** Runs the main looper until the condition holds (background replies post to it); 10 s at most. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 s from the first check. Each round sleeps 10 ms so background threads
        // can progress, then idles the looper so their posted results run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // Fails the test instead of waiting forever; the condition is checked again after each
            // idle.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of the visible TextViews under a view, one per line. */
    public static String screenText(View view) {
        // A hidden or gone view returns before its children are visited, so none of them count. A
        // visible layout holding a TextView a and a gone TextView b gives "a\n".
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        // Empty TextViews add no blank line.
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
