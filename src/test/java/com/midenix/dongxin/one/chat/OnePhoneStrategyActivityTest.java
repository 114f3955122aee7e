package com.midenix.dongxin.one.chat;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.dongxin.R;
import com.midenix.dongxin.TestServer;
import com.midenix.dongxin.model.bean.MessageInboxBean;
import com.midenix.dongxin.one.payment.OnePaymentActivity;
import com.midenix.dongxin.server.StandInServer;
import com.midenix.dongxin.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.midenix.dongxin.one.chat.ChatTests.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The incoming call: a "10007" push opens the call screen, which rings until she answers, refuses
 * or 45 s pass.
 */
@RunWith(RobolectricTestRunner.class)
public class OnePhoneStrategyActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private String him, me;
    private int calls;

    @Before
    public void connect() throws Exception {
        server = TestServer.start();
        him = TestServer.signIn("阿明", 0);
        me = TestServer.signIn("小芳", 1);
        ChatTests.startApp(server);
        Constants.phoneShow = false;
        Constants.START_APP_TIME = System.currentTimeMillis() - 60000;
    }

    @After
    public void close() {
        ChatTests.closeAll();
        Constants.phoneShow = false;
    }

    /** He calls: the push that the back end sends her. */
    private Intent call() throws Exception {
        JSONObject chat = new JSONObject();
        chat.put("msgId", "call" + ++calls);
        chat.put("type", "10007");
        chat.put("from", him);
        chat.put("toUser", me);
        chat.put("nickname", "阿明");
        chat.put("cTime", System.currentTimeMillis());
        server.push(me, chat);
        TestServer.await(() -> server.pending(me).isEmpty());
        return shadowOf(app).getNextStartedActivity();
    }

    private OnePhoneStrategyActivity ring() throws Exception {
        Intent intent = call();
        assertEquals(OnePhoneStrategyActivity.class.getName(), intent.getComponent().getClassName());
        OnePhoneStrategyActivity phone = Robolectric.buildActivity(OnePhoneStrategyActivity.class, intent).setup().get();
        assertEquals("阿明", ((TextView) phone.findViewById(R.id.phone_strategy_nick)).getText().toString());
        assertTrue(Constants.phoneShow);
        return phone;
    }

    @Test
    public void answerOpensPayment() throws Exception {
        OnePhoneStrategyActivity phone = ring();
        phone.onBackPressed();
        assertFalse(phone.isFinishing());
        // another call while this one shows opens nothing
        assertNull(call());
        phone.findViewById(R.id.phone_strategy_answer).performClick();
        assertEquals(OnePaymentActivity.class.getName(), shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
        assertTrue(phone.isFinishing());
        assertFalse(Constants.phoneShow);
    }

    @Test
    public void refuseStoresItAndOpensTheChat() throws Exception {
        OnePhoneStrategyActivity phone = ring();
        phone.findViewById(R.id.phone_strategy_refuse).performClick();
        assertEquals(1, count("message", "send_id = ? AND receive_id = ? AND content = ?", me, him, "通话已拒绝"));
        Intent chat = shadowOf(phone).getNextStartedActivity();
        assertEquals(him, chat.<MessageInboxBean>getParcelableExtra("key_inbox").getUserId());
        assertTrue(phone.isFinishing());
    }

    @Test
    public void unansweredCallIsCancelled() throws Exception {
        OnePhoneStrategyActivity phone = ring();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals(1, count("message", "send_id = ? AND content = ?", him, "对方已取消"));
        assertEquals(1, count("contacts", "user_id = ? AND unread_count = 0", him));
        assertTrue(phone.isFinishing());

        // in the first 50 s after the app starts no call screen opens
        Constants.START_APP_TIME = System.currentTimeMillis();
        assertNull(call());
    }
}
