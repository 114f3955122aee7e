package com.midenix.dongxin.one.chat;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.flyup.common.utils.PreferenceUtil;
import com.flyup.utils.UserPreference;
import com.midenix.dongxin.R;
import com.midenix.dongxin.TestServer;
import com.midenix.dongxin.dao.MessageDao;
import com.midenix.dongxin.model.bean.MessageBean;
import com.midenix.dongxin.model.response.SendMsgResponse;
import com.midenix.dongxin.net.NetWorkConstants;
import com.midenix.dongxin.one.OneCropImageActivity;
import com.midenix.dongxin.one.chat.gift.OneGiftDialogFragment;
import com.midenix.dongxin.one.payment.OnePaymentActivity;
import com.midenix.dongxin.server.StandInServer;
import com.midenix.dongxin.util.Constants;
import com.midenix.dongxin.view.custome.ImageOneButtonDialog;
import com.midenix.dongxin.view.custome.SendOneGiftNoWriteDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.Socket;

import static com.midenix.dongxin.one.chat.ChatTests.awaitList;
import static com.midenix.dongxin.one.chat.ChatTests.count;
import static com.midenix.dongxin.one.chat.ChatTests.json;
import static com.midenix.dongxin.one.chat.ChatTests.list;
import static com.midenix.dongxin.one.chat.ChatTests.post;
import static com.midenix.dongxin.one.chat.ChatTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screen as the app opens it, against the stand-in: she is signed in to the app, he
 * talks to her from his own app (his requests and his push connection).
 */
@RunWith(RobolectricTestRunner.class)
public class OneChatNewActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written on the socket thread and read on the test thread, hence copy-on-write.
     */
    private final List<JSONObject> hisInbox = new CopyOnWriteArrayList<>();
    /**
     * Filled by onPacket through EventBus, only while a test has registered this object.
     */
    private final List<OneRedPacketStatus> packets = new CopyOnWriteArrayList<>();
    private StandInServer server;
    private String him, hisToken, me, myToken;
    private Socket hisApp;

    @Before
    public void signIn() throws Exception {
        server = TestServer.start();
        // Order matters: signIn leaves the last registered user signed in, so the app runs as me.
        // Each token is read right after its signIn, before the next registration replaces the
        // current one.
        him = TestServer.signIn("阿明", 0);
        hisToken = UserPreference.getCurrentToken();
        me = TestServer.signIn("小芳", 1);
        myToken = UserPreference.getCurrentToken();
        hisApp = ChatTests.connect(hisToken, hisInbox);
        // Until the server counts him online, pushes to him would not reach hisInbox.
        TestServer.await(() -> server.isOnline(him));
    }

    @After
    public void close() throws Exception {
        hisApp.close();
        TestServer.close();
        // A test that enables this flag or points host at an unreachable port would otherwise
        // carry that into the next test.
        Constants.IS_SHOW_ALIPAY = 0;
        PreferenceUtil.putString("host", server.httpUrl());
    }

    /**
     * Inserts straight into the local message table without going through the server. The message
     * id is the type plus the time, so two seeded messages of one type need different times.
     * isCreateByMyself is true when from is the signed-in user.
     */
    private static String store(String from, String to, String type, String text, String ext, long time) {
        MessageBean bean = new MessageBean();
        bean.setMsgId(type + "-" + time);
        bean.setSendId(from);
        bean.setReceiveId(to);
        bean.setIsCreateByMyself(from.equals(UserPreference.getUserId()));
        bean.setTypeId(type);
        bean.setContent(text);
        bean.setExt(ext);
        bean.setSendTime(time);
        MessageDao.insertMsg(bean);
        return bean.getMsgId();
    }

    /**
     * Builds rows new until one's visible text contains text, so the caller must know that such a
     * row exists.
     */
    private static View row(OneChatNewActivity chat, String text) {
        ListView list = chat.findViewById(R.id.chat_listview);
        for (int i = 0; ; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (TestServer.screenText(row).contains(text)) {
                return row;
            }
        }
    }

    /** The newest dialog of the type that shows. */
    private static <T extends Fragment> T dialog(OneChatNewActivity chat, Class<T> type) {
        // Pending transactions are executed so that a dialog just shown is in the list. The loop
        // keeps the last match, which is the newest one added; null means none is showing.
        shadowOf(Looper.getMainLooper()).idle();
        chat.getSupportFragmentManager().executePendingTransactions();
        T found = null;
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            found = type.isInstance(f) ? type.cast(f) : found;
        }
        return found;
    }

    private static void click(View view, String text) {
        // Matches by prefix and visits every child, so every view whose text starts with text is
        // clicked, not only the first. A search for 屏蔽 matches an item starting with it but not
        // 取消屏蔽.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            click(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /**
     * Opens the more menu, then clicks each item in the newest popup window. A sub-menu opened by
     * the first item is therefore where the second item is looked for, as with 举报 followed by
     * 骚扰广告.
     */
    private void menu(OneChatNewActivity chat, String... items) {
        chat.findViewById(R.id.more).performClick();
        for (String item : items) {
            click(shadowOf(app).getLatestPopupWindow().getContentView(), item);
        }
    }

    private static void awaitToast(String text) throws Exception {
        // Only the latest toast counts, so a matching toast that a later one replaced does not
        // satisfy the wait.
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Written into the app's cache dir; a repeated name overwrites the earlier file.
     */
    private File file(String name, byte[] data) throws Exception {
        File file = new File(app.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
        return file;
    }

    @Test
    public void opensConversationFromHistory() throws Exception {
        // Seeds messages 60, 50, 40 and 0 s old. The newest carries a delay in its ext, so the
        // screen holds it back at first.
        long now = System.currentTimeMillis();
        String voice = server.saveFile("v.amr", new byte[16]);
        store(him, me, "10001", "你好", null, now - 60000);
        store(me, him, "10001", "你好呀", null, now - 50000);
        store(him, me, "10003", "", "{\"url\":\"" + voice + "\",\"time\":3}", now - 40000);
        store(him, me, "10001", "在吗", "{\"delayTime\":8}", now);
        ActivityController<OneChatNewActivity> controller = ChatTests.open(him, "阿明");
        OneChatNewActivity chat = controller.get();

        // held back inside its delay, with the typing line
        assertTrue(list(chat).contains("你好呀"));
        assertFalse(list(chat).contains("在吗"));
        assertEquals("对方正在输入中", chat.nicknameView.getText().toString());
        // For up to 20 s, each round advances the looper clock by a second so that the delayed
        // display fires. After that the title goes back from the typing line to the nickname.
        long end = System.currentTimeMillis() + 20000;
        while (!list(chat).contains("在吗")) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("阿明", chat.nicknameView.getText().toString());

        // The media shadow needs duration info for this data source before playback can start;
        // 3000 ms matches the 3 s in the ext.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
        row(chat, "[语音] 3\"").findViewById(R.id.chat_item_text).performClick();
        awaitList(chat, "[语音] 3\" 播放中");

        // his online state (his app is connected), the relationship and the gift list
        TestServer.await(() -> chat.presenter.isOnline() && chat.getRelationShip() != null);
        // Settling lets the gift list reply arrive before the gift button is used, so the dialog
        // has something to show.
        TestServer.settle();
        chat.onVipGiftClick();
        assertNotNull(dialog(chat, OneGiftDialogFragment.class));

        // read up to the newest; leaving clears the unread count
        assertEquals(1, count("contacts", "user_id = ? AND last_readed_time >= ?", him, String.valueOf(now)));
        // Pausing and stopping is leaving the screen; the checks that follow read the database,
        // not the screen.
        controller.pause().stop();
        assertEquals(1, count("contacts", "user_id = ? AND unread_count = 0", him));
        assertEquals(0, count("message", "send_id = ? AND read_state = 0", him));

        // Created without the chat intent's extras, the screen finishes itself during create.
        assertTrue(Robolectric.buildActivity(OneChatNewActivity.class).create().get().isFinishing());
    }

    @Test
    public void holdsBackTheFirstMessageAndStopsWaitingWhenClosed() throws Exception {
        store(him, me, "10001", "在吗", "{\"delayTime\":8}", System.currentTimeMillis());
        ActivityController<OneChatNewActivity> controller = ChatTests.open(him, "阿明");
        OneChatNewActivity chat = controller.get();
        assertFalse(list(chat).contains("在吗"));
        assertEquals("对方正在输入中", chat.nicknameView.getText().toString());

        // closed inside the delay: nothing runs on the closed screen any more
        controller.pause().stop().destroy();
        // The title is blanked by hand and the clock is advanced. Because it stays blank, no
        // pending callback of the destroyed screen has run.
        chat.nicknameView.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", chat.nicknameView.getText().toString());
    }

    @Test
    public void sendsTextAndShowsTheReply() throws Exception {
        // Needed here because his reply reaches her over the app's IM connection.
        ChatTests.startApp(server);
        OneChatNewActivity chat = ChatTests.open(him, "阿明").get();
        type(chat, "晚上好");
        awaitList(chat, "晚上好");
        // His socket gets exactly one push, carrying msg and msgId. That msgId must also exist in
        // her local table.
        TestServer.await(() -> hisInbox.size() == 1);
        assertEquals("晚上好", hisInbox.get(0).getString("msg"));
        assertEquals(1, count("message", "msg_id = ?", hisInbox.get(0).getString("msgId")));

        ChatTests.send(hisToken, me, "好呀");
        awaitList(chat, "好呀");
    }

    @Test
    public void sendStatuses() throws Exception {
        OneChatNewActivity chat = ChatTests.open(him, "阿明").get();
        type(chat, "加微信聊吧");
        TestServer.await(() -> dialog(chat, ImageOneButtonDialog.class) != null);
        View refused = dialog(chat, ImageOneButtonDialog.class).getView();
        assertTrue(TestServer.screenText(refused).contains("您发送消息已违规"));
        refused.findViewById(R.id.dialog_confirm).performClick();
        assertTrue(chat.isFinishing());

        OneChatNewActivity again = ChatTests.open(him, "阿明").get();
        // He adds her through the blacklist endpoint, so her next send gets the reported toast.
        post(hisToken, NetWorkConstants.URL_MODIFY_BLACKLIST, json("userId", me, "type", 1));
        type(again, "在吗");
        awaitToast("对方已举报你，发消息失败");

        // The two arrays pair by index. The first two statuses show a dialog whose text is
        // checked; the rest show a toast. null for the last one means no toast at all. Responses
        // go straight into presenter.onSuccess without any request being made.
        int[] statuses = {-3601, -3600, -2004, -2001, -72};
        String[] shown = {"禁言24小时", "禁言5分钟", "该粉丝已被你屏蔽，群发失败", "该粉丝已被你屏蔽，群发失败", null};
        for (int i = 0; i < statuses.length; i++) {
            // Reset so that the previous status's toast is not read as this one's.
            ShadowToast.reset();
            SendMsgResponse response = new SendMsgResponse();
            response.setStatus(statuses[i]);
            again.presenter.onSuccess(NetWorkConstants.URL_SEND_MESSAGE, response);
            String text = i < 2 ? TestServer.screenText(dialog(again, ImageOneButtonDialog.class).getView()) : ShadowToast.getTextOfLatestToast();
            assertTrue(shown[i] == null ? text == null : text.contains(shown[i]));
        }

        // An unreachable port makes the send fail at the network level.
        PreferenceUtil.putString("host", "http://127.0.0.1:1");
        type(again, "有人吗");
        awaitToast("服务异常");
    }

    @Test
    public void freeMessagesRunOutIntoThePayStep() throws Exception {
        // A third user registers and becomes the signed-in user. The chat is then opened with me
        // as the other side.
        TestServer.signIn("阿强", 0);
        OneChatNewActivity chat = ChatTests.open(me, "小芳").get();
        // The first three sends are answered and shown; the fourth leads to the payment screen
        // instead.
        for (int i = 0; i < 3; i++) {
            chat.sendMsg("你好" + i);
            awaitList(chat, "你好" + i);
        }
        chat.sendMsg("还在吗");
        TestServer.await(() -> {
            Intent next = shadowOf(chat).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(OnePaymentActivity.class.getName());
        });
    }

    @Test
    public void sendsPicturesAndVoice() throws Exception {
        OneChatNewActivity chat = ChatTests.open(him, "阿明").get();
        // The bytes of the embedded Base64 string are written to a cache file that serves as the
        // picked picture.
        File picture = file("a.png", Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0));

        // album: the picker, then the crop, end in the "8193" crop event that sends it
        chat.findViewById(R.id.chat_input_pic_layout).performClick();
        // The picture button starts the crop screen for a result. The crop screen in turn starts
        // the content picker, and handing it the picked file completes the send.
        Intent crop = shadowOf(chat).getNextStartedActivityForResult().intent;
        OneCropImageActivity cropper = TestServer.launch(OneCropImageActivity.class, crop).get();
        Intent pick = shadowOf(cropper).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // -1 is Activity.RESULT_OK.
        shadowOf(cropper).receiveResult(pick, -1, new Intent().setData(Uri.fromFile(picture)));
        TestServer.await(() -> hisInbox.size() == 1);
        assertEquals("10002", hisInbox.get(0).getString("type"));
        assertTrue(hisInbox.get(0).getJSONObject("ext").getString("url").startsWith(server.httpUrl()));

        // camera: the photo's file goes through the file provider, then the same crop
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Registers an app for the capture intent so the chat finds a camera; the camera
        // permission is granted just before.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        chat.findViewById(R.id.chat_input_camera_layout).performClick();
        Intent shot = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals("com.dongxin.dxsp.fileprovider", shot.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getAuthority());
        // The app created the output file under external Pictures. The test fills it with the
        // picture's bytes before returning the result, as a camera would.
        Files.copy(picture.toPath(), app.getExternalFilesDir("Pictures").listFiles()[0].toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(chat).receiveResult(shot, -1, null);
        // Running the crop screen that the chat started finishes the second send.
        Robolectric.buildActivity(OneCropImageActivity.class, shadowOf(chat).getNextStartedActivityForResult().intent).setup();
        TestServer.await(() -> hisInbox.size() == 2);

        // a recording from the input box
        chat.chatInputHolder.getInputBox().onReordSuccess(4, file("v.amr", new byte[32]).getPath());
        TestServer.await(() -> hisInbox.size() == 3);
        assertEquals(4, hisInbox.get(2).getJSONObject("ext").getIntValue("time"));
        awaitList(chat, "[语音] 4\"");
        // Both pictures are stored with this type; the voice message is stored with another.
        assertEquals(2, count("message", "type_id = ?", "10002"));
    }

    @Test
    public void manSendsAGift() throws Exception {
        // A third user, male, registers and becomes the app's user.
        String man = TestServer.signIn("阿强", 0);
        ChatTests.startApp(server);
        // With host unreachable the chat opens without data. The gift icon stays hidden, and the
        // gift button gives the no-gifts toast.
        PreferenceUtil.putString("host", "http://127.0.0.1:1");
        OneChatNewActivity offline = ChatTests.open(me, "小芳").get();
        assertEquals(View.GONE, offline.findViewById(R.id.gift_icon).getVisibility());
        offline.onVipGiftClick();
        assertEquals("暂无礼物", ShadowToast.getTextOfLatestToast());
        PreferenceUtil.putString("host", server.httpUrl());

        // she wrote first: he is offered a free gift
        ChatTests.send(myToken, man, "你好");
        // Set after she writes first and before the chat opens, so the free gift offer shows.
        Constants.IS_SHOW_ALIPAY = 1;
        OneChatNewActivity chat = ChatTests.open(me, "小芳").get();
        TestServer.await(() -> dialog(chat, SendOneGiftNoWriteDialog.class) != null);
        dialog(chat, SendOneGiftNoWriteDialog.class).getView().findViewById(R.id.dialog_cancel).performClick();

        // the gift icon opens the gift list
        assertEquals(View.VISIBLE, chat.findViewById(R.id.gift_icon).getVisibility());
        // Settling lets the gift list load before the icon is tapped.
        TestServer.settle();
        chat.findViewById(R.id.gift_icon).performClick();
        // Clicks the gift item whose text starts with 玫瑰.
        click(dialog(chat, OneGiftDialogFragment.class).getView(), "玫瑰");
        awaitToast("礼物已送出");
        awaitList(chat, "送你一个玫瑰");

        // then he waits for her answer, and can send another
        View bottom = chat.findViewById(R.id.bottom);
        // The bottom area switches to the waiting panel, and the gift list has closed. Tapping the
        // again line posts the event that reopens it.
        TestServer.await(() -> TestServer.screenText(bottom).contains("等待对方回复"));
        assertNull(dialog(chat, OneGiftDialogFragment.class));
        click(bottom, "再送一份礼物");
        TestServer.await(() -> dialog(chat, OneGiftDialogFragment.class) != null);
    }

    /**
     * Records red packet statuses only while a test has registered this object.
     */
    @Subscribe
    public void onPacket(OneRedPacketStatus status) {
        packets.add(status);
    }

    @Test
    public void herVoiceAnswerTakesTheGift() throws Exception {
        ChatTests.startApp(server);
        // He sends a gift over HTTP, and the wait lasts until the pushed message is stored in her
        // local table.
        post(hisToken, NetWorkConstants.URL_MSG_SENDGIFT, json("receiveId", me, "giftId", "58"));
        TestServer.await(() -> count("message", "type_id = ?", "10004") == 1);
        // Registered only now and unregistered in finally, so a failure does not leave this
        // instance subscribed for later tests.
        EventBus.getDefault().register(this);
        try {
            OneChatNewActivity chat = ChatTests.open(him, "阿明").get();
            awaitList(chat, "[红包]送你一个玫瑰");
            // The received gift puts the screen into gift intercept mode before she answers.
            assertTrue(chat.giftInterceptMode);
            chat.chatInputHolder.getInputBox().onReordSuccess(2, file("v.amr", new byte[32]).getPath());
            // Waits for a status that has a packet id and is no longer shown, which shows that her
            // voice answer opened the packet.
            TestServer.await(() -> packets.stream().anyMatch(p -> p.packetId != null && !p.show));
            String packetId = packets.stream().filter(p -> p.packetId != null).findFirst().get().packetId;
            // it was opened: a second try fails
            assertEquals(0, post(myToken, NetWorkConstants.URL_OPEN_RED_PACKET, json("packetId", packetId)).getIntValue("status"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void moreMenuBlocksReportsAndWithdraws() throws Exception {
        OneChatNewActivity chat = ChatTests.open(him, "阿明").get();
        // The menu is used only after the relationship has loaded.
        TestServer.await(() -> chat.getRelationShip() != null);
        // Blocking asks for confirmation through a dialog; unblocking below does not.
        menu(chat, "屏蔽");
        dialog(chat, ImageOneButtonDialog.class).getView().findViewById(R.id.dialog_confirm).performClick();
        awaitToast("屏蔽成功");
        TestServer.await(() -> chat.getRelationShip().getIsBlackList() == 1);
        menu(chat, "取消屏蔽");
        awaitToast("取消屏蔽成功");

        menu(chat, "举报", "骚扰广告");
        awaitToast("举报成功");
        // A second report of the same user gets the already-reported toast instead.
        menu(chat, "举报", "骚扰广告");
        awaitToast("你已经举报过TA了");

        type(chat, "说错了");
        awaitList(chat, "说错了");
        // A long press on her own row opens the action list, and its first item withdraws the
        // message. The row is then replaced by the withdrawn notice.
        row(chat, "说错了").performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        awaitList(chat, "对方撤回了一条消息");
        assertFalse(list(chat).contains("说错了"));
    }

    @Test
    public void cleanupRelatedMsgsByViewStyle() {
        // Four messages from him, stored at increasing times, one for each type used as a source
        // below.
        long now = System.currentTimeMillis();
        String template = store(him, me, "60203", "模版", null, now);
        store(him, me, "60607", "模版二", null, now + 1);
        String question = store(him, me, "60101", "你喜欢什么", null, now + 2);
        String text = store(him, me, "10001", "你好", null, now + 3);
        MessageBean reply = new MessageBean();
        reply.setReceiveId(him);
        // A reply with no source type returns false and deletes nothing.
        assertFalse(ChatNewPresenter.cleanupRelatedMsgs(reply));
        String[][] sources = {{"10001", text}, {"60101", question}, {"60203", template}};
        // Rows left after each call. A text source removes nothing and returns false, leaving 4. A
        // question source removes one row, leaving 3. A template source removes two more, leaving
        // 1.
        long[] left = {4, 3, 1};
        for (int i = 0; i < sources.length; i++) {
            reply.setSourceTypeId(sources[i][0]);
            reply.setSourceMsgid(sources[i][1]);
            assertEquals(i > 0, ChatNewPresenter.cleanupRelatedMsgs(reply));
            assertEquals(left[i], count("message", null));
        }
    }
}
