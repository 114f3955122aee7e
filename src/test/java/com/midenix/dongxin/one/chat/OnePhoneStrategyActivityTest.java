package com.midenix.dongxin.one.chat;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.midenix.dongxin.R;
import com.midenix.dongxin.TestServer;
import com.midenix.dongxin.model.bean.MessageInboxBean;
import com.midenix.dongxin.one.payment.OnePaymentActivity;
import com.midenix.dongxin.server.StandInServer;
import com.midenix.dongxin.util.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

    private StandInServer server;
    private String him, me;
    /**
     * Counts pushes so each call gets its own msgId: the first is "call1", the third "call3".
     */
    private int calls;

    @After
    public void close() throws Exception {
        TestServer.close();
        // phoneShow is static and outlives the test; left true, it would mark a call as already
        // showing in the next test.
        Constants.phoneShow = false;
    }

    /** He calls: the push the back end sends her; returns the screen it opens, if any. */
    private Intent call() throws Exception {
        server.push(me, ChatTests.json("msgId", "call" + ++calls, "type", "10007", "from", him, "toUser", me,
                "nickname", "阿明", "cTime", System.currentTimeMillis()));
        // Waits until the server holds nothing pending for her, so the push has been delivered
        // before the started activity is read; the result is null when the app opened no screen.
        TestServer.await(() -> server.pending(me).isEmpty());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private OnePhoneStrategyActivity ring() throws Exception {
        // Launches the screen from the pushed intent and checks that it shows his nickname and has
        // set phoneShow.
        OnePhoneStrategyActivity phone = TestServer.launch(OnePhoneStrategyActivity.class, call()).get();
        assertEquals("阿明", ((TextView) phone.findViewById(R.id.phone_strategy_nick)).getText().toString());
        assertTrue(Constants.phoneShow);
        return phone;
    }

    @Test
    public void answerRefuseOrTimeout() throws Exception {
        server = TestServer.start();
        him = TestServer.signIn("阿明", 0);
        me = TestServer.signIn("小芳", 1);
        ChatTests.startApp(server);
        // in the first 50 s after the start no call screen opens
        assertNull(call());
        // Moving the recorded start time back 60 s puts the app past its start window, so the
        // following pushes ring.
        Constants.START_APP_TIME -= 60000;

        OnePhoneStrategyActivity phone = ring();
        // The back key does not end a ring, and a second call while this screen shows opens no new
        // screen.
        phone.onBackPressed();
        assertFalse(phone.isFinishing());
        assertNull(call());
        phone.findViewById(R.id.phone_strategy_answer).performClick();
        // Answering starts the payment screen and finishes the ringing one.
        assertEquals(OnePaymentActivity.class.getName(), shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
        assertTrue(phone.isFinishing());

        phone = ring();
        phone.findViewById(R.id.phone_strategy_refuse).performClick();
        // Refusing stores one message from her to him with the refusal text, then opens the
        // conversation whose key_inbox carries his user id.
        assertEquals(1, count("message", "send_id = ? AND receive_id = ? AND content = ?", me, him, "通话已拒绝"));
        assertEquals(him, shadowOf(phone).getNextStartedActivity().<MessageInboxBean>getParcelableExtra("key_inbox").getUserId());

        // turned while ringing, then answered: the first screen's timeout does nothing
        ActivityController<OnePhoneStrategyActivity> turned = TestServer.launch(OnePhoneStrategyActivity.class, call());
        // recreate() destroys the first instance and builds a second; the answer goes to the
        // second.
        turned.recreate();
        turned.get().findViewById(R.id.phone_strategy_answer).performClick();
        // Running 45 s of main-looper time lets any pending timeout run; zero cancel messages
        // shows the destroyed instance's timeout stored nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals(0, count("message", "send_id = ? AND content = ?", him, "对方已取消"));

        phone = ring();
        // Left unanswered for 45 s, the screen stores exactly one cancel message from him (the
        // rotated case stored none). His contact row keeps unread_count 0, the screen finishes and
        // phoneShow is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals(1, count("message", "send_id = ? AND content = ?", him, "对方已取消"));
        assertEquals(1, count("contacts", "user_id = ? AND unread_count = 0", him));
        assertTrue(phone.isFinishing());
        assertFalse(Constants.phoneShow);
    }
}
