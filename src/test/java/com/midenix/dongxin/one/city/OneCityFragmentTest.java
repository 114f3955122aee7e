package com.midenix.dongxin.one.city;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyup.common.utils.PreferenceUtil;
import com.flyup.utils.UserPreference;
import com.midenix.dongxin.R;
import com.midenix.dongxin.TestServer;
import com.midenix.dongxin.dao.MessageDao;
import com.midenix.dongxin.model.bean.MessageBean;
import com.midenix.dongxin.one.chat.ChatTests;
import com.midenix.dongxin.one.chat.OneChatNewActivity;
import com.midenix.dongxin.one.home.OneHomeActivity;
import com.midenix.dongxin.one.recommend.OneSearchUserDialog;
import com.midenix.dongxin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The city tab of the home screen against the stand-in; the users are registered through the
 * app's call, the last one is the app's signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class OneCityFragmentTest {

    /**
     * Started fresh before each test by start().
     */
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void close() throws Exception {
        // Restores the host a test may have redirected, so a failing address does not outlive the
        // test.
        PreferenceUtil.putString("host", server.httpUrl());
        TestServer.close();
    }

    /** The home screen's city tab, once its first answer is shown. */
    public static OneCityFragment openCity() throws Exception {
        OneHomeActivity home = TestServer.launch(OneHomeActivity.class, null).get();
        OneCityFragment city = null;
        // Keeps the last OneCityFragment among the activity's fragments; if none is attached,
        // shown stays null and the next line throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            city = f instanceof OneCityFragment ? (OneCityFragment) f : city;
        }
        final OneCityFragment shown = city;
        assertTrue(shown.isVisible());
        // The tab counts as answered once it has an adapter (users came back) or shows its empty
        // view (no users or a failed load).
        TestServer.await(() -> shown.adapter != null || shown.getView().findViewById(R.id.city_empty).isShown());
        return shown;
    }

    /** The laid-out row of the user with that nickname. */
    public static View row(OneCityFragment city, String nick) {
        List<OneUser> users = city.adapter.getData();
        for (int i = 0; i < users.size(); i++) {
            if (nick.equals(users.get(i).nickName)) {
                // Scrolling and idling the main looper makes the RecyclerView lay out a holder for
                // position i; without it, findViewHolderForAdapterPosition returns null for rows
                // off screen.
                city.contentList.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                return city.contentList.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + nick);
    }

    private static Button chat(OneCityFragment city, String nick) {
        return row(city, nick).findViewById(R.id.city_item_chat);
    }

    @Test
    public void listsTheCityUsersAndRefreshes() throws Exception {
        String her = TestServer.signIn("同城小美", 1);
        // Interests are stored as an array of objects with a name; the row shows each name as its
        // own line.
        server.store.users.get(her).put("interest", JSON.parseArray("[{\"name\":\"旅行\"},{\"name\":\"电影\"}]"));
        String me = TestServer.signIn("同城阿强", 0);
        OneCityFragment city = openCity();
        String text = TestServer.screenText(row(city, "同城小美"));
        // The row's text joined line by line; passing it as the message shows the whole row when
        // the check fails.
        assertTrue(text, text.contains("同城小美\n") && text.contains("岁\n东城区\n旅行\n快速招呼"));
        // The signed-in user is never listed among the city users.
        for (OneUser user : city.adapter.getData()) {
            assertFalse(me.equals(user.userId));
        }
        // her interests gone: the refreshed row shows none
        server.store.users.get(her).remove("interest");
        refresh(city);
        assertFalse(TestServer.screenText(row(city, "同城小美")).contains("旅行"));

        // pull to refresh asks again; nobody else in the city, or no answer, shows the empty view
        server.store.users.get(me).put("cityId", 1102);
        refresh(city);
        assertEquals(View.VISIBLE, city.getView().findViewById(R.id.city_empty).getVisibility());
        assertEquals(View.GONE, city.contentList.getVisibility());
        server.store.users.get(me).put("cityId", 1101);
        refresh(city);
        assertEquals(View.VISIBLE, city.contentList.getVisibility());
        // An unreachable host makes a freshly opened tab fall back to the empty view.
        PreferenceUtil.putString("host", "http://127.0.0.1:1");
        city = openCity();
        assertEquals(View.VISIBLE, city.getView().findViewById(R.id.city_empty).getVisibility());
        // a failed load leaves the list refreshable: with the host back, a pull brings it back
        PreferenceUtil.putString("host", server.httpUrl());
        refresh(city);
        assertEquals(View.VISIBLE, city.contentList.getVisibility());
    }

    /** Pulls the list down as a finger does (the layout's own refresh listener) until it is answered. */
    private static void refresh(OneCityFragment city) throws Exception {
        SwipeRefreshLayout layout = city.getView().findViewById(R.id.city_swipe_layout);
        // SwipeRefreshLayout has no public call that fires its listener, and setRefreshing(true)
        // does not notify it, so the listener is read from its private field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The layout ignores pulls while refreshing, so the previous refresh must have finished
        // first.
        assertFalse("a pull is ignored while the spinner turns", layout.isRefreshing());
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // The fragment marks its answer by stopping the spinner; this waits for that whether the
        // load worked or failed.
        TestServer.await(() -> !layout.isRefreshing());
    }

    @Test
    public void quickGreetingRecordsAndRestylesTheButton() throws Exception {
        String her = TestServer.signIn("招呼小红", 1);
        // The list is filled by the socket's listener while the test polls it, so a copy-on-write
        // list lets reads and appends overlap.
        List<JSONObject> herInbox = new CopyOnWriteArrayList<>();
        // Her socket connects with the current token, hers at this point because she signed in
        // last; later sign-ins switch the app to him.
        io.socket.client.Socket herApp = ChatTests.connect(UserPreference.getCurrentToken(), herInbox);
        String other = TestServer.signIn("招呼小兰", 1);
        String me = TestServer.signIn("招呼阿伟", 0);
        try {
            OneCityFragment city = openCity();
            // a failure toasts and records nothing
            PreferenceUtil.putString("host", "http://127.0.0.1:1");
            // With the host unreachable, the greeting toasts a failure, the button keeps its label
            // and no say-hi count is recorded.
            chat(city, "招呼小兰").performClick();
            TestServer.await(() -> "打招呼失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("快速招呼", chat(city, "招呼小兰").getText().toString());
            assertEquals(0, OneSayHiDao.getSayHiById(other));
            PreferenceUtil.putString("host", server.httpUrl());

            // he greets her: recorded, the letter is in his inbox, she gets the greeting
            Button button = chat(city, "招呼小红");
            button.performClick();
            // The button is restyled only after the server answers: it reads "已打招呼" and no longer
            // takes clicks.
            TestServer.await(() -> "已打招呼".equals(button.getText().toString()));
            assertFalse(button.isClickable());
            assertEquals(1, OneSayHiDao.getSayHiById(her));
            // The greeting also creates one contact row owned by him for her.
            assertEquals(1, ChatTests.count("contacts", "owner_id = ? AND user_id = ?", me, her));
            TestServer.await(() -> herInbox.size() == 1);
            // She receives the greeting over her socket as a type "60203" message from him.
            assertEquals("60203", herInbox.get(0).getString("type"));
            assertEquals(me, herInbox.get(0).getString("from"));

            // the greeting letter is kept hidden: the list opened next still reads 已打招呼
            OneCityFragment hidden = openCity();
            TestServer.await(() -> "已打招呼".equals(chat(hidden, "招呼小红").getText().toString()));
            // once her answer is stored, the conversation is in his inbox: 去聊天 opens the chat
            MessageBean answer = new MessageBean();
            answer.setMsgId("answer-" + her);
            answer.setTypeId("10001");
            answer.setSendId(her);
            answer.setReceiveId(me);
            answer.setContent("你好");
            MessageDao.insertMsg(answer);
            OneCityFragment next = openCity();
            // With her reply stored, the button offers "去聊天", takes clicks again and opens the
            // chat screen.
            TestServer.await(() -> "去聊天".equals(chat(next, "招呼小红").getText().toString()));
            assertTrue(chat(next, "招呼小红").isClickable());
            chat(next, "招呼小红").performClick();
            assertEquals(OneChatNewActivity.class.getName(),
                    shadowOf(next.getActivity()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Closes her socket even when an assertion above fails.
            herApp.close();
        }
    }

    @Test
    public void searchFindsByNumberAndName() throws Exception {
        TestServer.signIn("搜索甲", 1);
        String second = TestServer.signIn("搜索乙", 1);
        TestServer.signIn("搜索者", 0);
        OneCityFragment city = openCity();
        // An empty query toasts "内容为空", and a name nobody has toasts "未搜索到该用户".
        search(city, "");
        assertEquals("内容为空", ShadowToast.getTextOfLatestToast());
        search(city, "没有这个人");
        assertEquals("未搜索到该用户", ShadowToast.getTextOfLatestToast());

        // Searching by user id (signIn returns the id) marks the matched row with a non-color
        // background, while other rows keep a ColorDrawable; part of a nickname ("索甲") matches
        // too.
        search(city, second);
        assertFalse(row(city, "搜索乙").getBackground() instanceof ColorDrawable);
        assertTrue(row(city, "搜索甲").getBackground() instanceof ColorDrawable);
        search(city, "索甲");
        assertFalse(row(city, "搜索甲").getBackground() instanceof ColorDrawable);
    }

    /** Long-presses the search bar and searches. */
    private static void search(OneCityFragment city, String text) {
        // Clearing earlier toasts makes the latest toast come from this search alone.
        ShadowToast.reset();
        // A long press opens the search dialog; running pending transactions attaches it so its
        // view exists, and it is found under the empty tag.
        city.getView().findViewById(R.id.city_search).performLongClick();
        city.getActivity().getFragmentManager().executePendingTransactions();
        OneSearchUserDialog dialog = (OneSearchUserDialog) city.getActivity().getFragmentManager().findFragmentByTag("");
        EditText edit = dialog.getView().findViewById(R.id.search_user_edit);
        edit.setText(text);
        dialog.getView().findViewById(R.id.search_user_btn).performClick();
        // Running the dialog's transactions and idling the looper applies the search result to the
        // list before the checks.
        city.getActivity().getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
