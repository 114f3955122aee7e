package com.midenix.dongxin.util;

import com.midenix.dongxin.TestServer;
import com.midenix.dongxin.dao.MessageDao;
import com.midenix.dongxin.dao.NotifyContract;
import com.midenix.dongxin.model.bean.MessageBean;
import com.midenix.dongxin.one.chat.ChatTests;
import com.midenix.dongxin.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.midenix.dongxin.one.chat.ChatTests.count;
import static org.junit.Assert.assertEquals;

/**
 * Receiving: the home screen of a signed-in user starts the IM service, which takes the pushes
 * the back end sends her, acknowledges them and dispatches them by type.
 */
@RunWith(RobolectricTestRunner.class)
public class IMConnectTest {

    private StandInServer server;
    private String him, me;

    @After
    public void close() throws Exception {
        TestServer.close();
    }

    /**
     * Sender and receiver are always him and me; only msgId, type and text change per step, and
     * cTime is the clock at the time of the push.
     */
    private void push(String msgId, String type, String text) {
        server.push(me, ChatTests.json("msgId", msgId, "type", type, "from", him, "toUser", me, "msg", text,
                "nickname", "阿明", "cTime", System.currentTimeMillis()));
    }

    /** Waits until the app has acknowledged the push. */
    private void awaitAcked(String msgId) throws Exception {
        // A push counts as acknowledged once no pending entry for me carries its msgId.
        TestServer.await(() -> server.pending(me).stream().noneMatch(chat -> msgId.equals(chat.getString("msgId"))));
    }

    @Test
    public void receivesDispatchesAndAcknowledges() throws Exception {
        server = TestServer.start();
        him = TestServer.signIn("阿明", 0);
        me = TestServer.signIn("小芳", 1);
        // a push waits on the server until she connects
        push("m1", "10001", "你好");
        ChatTests.startApp(server);
        awaitAcked("m1");
        // One stored message plus unread_count 1 on his contact row show the push was both stored
        // and counted on the contact.
        assertEquals(1, count("message", "msg_id = ? AND content = ?", "m1", "你好"));
        assertEquals(1, count("contacts", "user_id = ? AND unread_count = 1", him));

        // the same push again is taken once; an unknown type is kept aside
        push("m1", "10001", "你好");
        push("m2", "99998", "新类型");
        awaitAcked("m2");
        // Counting by sender rather than by msg_id proves the repeated m1 added no second row.
        assertEquals(1, count("message", "send_id = ?", him));
        assertEquals(1, count("kept_chat", "msg_id = ?", "m2"));
        // and tried again with the next message: still unknown, it stays kept
        push("m3", "10001", "在吗");
        awaitAcked("m3");
        // A null selection counts every kept_chat row, so exactly one means the retry neither
        // dropped m2 nor kept it twice.
        assertEquals(1, count("kept_chat", null));
        assertEquals(1, count("message", "msg_id = ?", "m3"));

        // a notice goes to the notices
        push("m4", "290010", "有人看了你");
        // A notice is awaited through NotifyContract, not through the message table, which must
        // stay without it.
        TestServer.await(() -> NotifyContract.findByMsgId("m4") != null);
        assertEquals(0, count("message", "msg_id = ?", "m4"));

        // -1212: he has read what she sent him
        MessageBean mine = new MessageBean();
        mine.setMsgId("s1");
        mine.setSendId(me);
        mine.setReceiveId(him);
        mine.setIsCreateByMyself(true);
        mine.setTypeId("10001");
        MessageDao.insertMsg(mine);
        push("m5", "-1212", null);
        TestServer.await(() -> count("message", "msg_id = ? AND other_read = 1", "s1") == 1);
    }
}
