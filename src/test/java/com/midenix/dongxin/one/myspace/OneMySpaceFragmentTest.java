/*
 * Drives the home screen's my-space tab end to end. Each test starts the server, signs a fresh
 * user in, launches the home activity and switches to the tab. It then edits the profile the
 * server keeps and leaves and re-enters the tab so the tab loads it again. Screens the tab opens
 * are checked only through the next started intent, except the crop screen, which is launched and
 * given a gallery result. Uploads that must fail skip the gallery: the test posts an
 * ImageCropEvent on the default EventBus with a text file.
 */
package com.midenix.dongxin.one.myspace;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midenix.dongxin.R;
import com.midenix.dongxin.TestServer;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.dao.DatabaseHelper;
import com.midenix.dongxin.dao.NotifyContract;
import com.midenix.dongxin.one.OneCropImageActivity;
import com.midenix.dongxin.one.home.OneHomeActivity;
import com.midenix.dongxin.one.myspace.Event.ImageCropEvent;
import com.midenix.dongxin.one.myspace.audio.OneSpaceAudioRecordActivity;
import com.midenix.dongxin.one.myspace.editinfo.OneSpaceEditInfoActivity;
import com.midenix.dongxin.one.myspace.integration.OneMyIntegralActivity;
import com.midenix.dongxin.one.myspace.noti.OneMySpaceNotiManager;
import com.midenix.dongxin.one.myspace.noti.OneSpaceNotifyActivity;
import com.midenix.dongxin.one.myspace.set.OneSpaceSetActivity;
import com.midenix.dongxin.one.myspace.signature.OneSpaceEditSignatureActivity;
import com.midenix.dongxin.one.myspace.visitor.OneSpaceVisitorActivity;
import com.midenix.dongxin.one.payment.OneHeartCoinActivity;
import com.midenix.dongxin.one.payment.OnePaymentActivity;
import com.midenix.dongxin.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My space as the app shows it: the home screen's "我的" tab, signed in through the registration
 * call, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OneMySpaceFragmentTest {

    /**
     * Set by open(); profile() reads the signed-in user from this server, so it only works after
     * open() has run.
     */
    private StandInServer server;
    /**
     * The id the registration call returned; it is the key of the user's profile in
     * server.store.users.
     */
    private String userId;

    @After
    public void tearDown() throws Exception {
        TestServer.close();
    }

    /** Signs a new user in and opens her home screen's my-space tab. */
    private Activity open(final String nick, int sex) throws Exception {
        server = TestServer.start();
        userId = TestServer.signIn(nick, sex);
        return home(nick);
    }

    /** Opens the home screen and its my-space tab, waits until the profile and all replies are in. */
    private static Activity home(String nick) throws Exception {
        final Activity home = TestServer.launch(OneHomeActivity.class, null).get();
        home.findViewById(R.id.tab_myspace).performClick();
        // screenText ends each text with a newline, so a nick of 小明 shows as "小明\n"; the name
        // appearing is the sign that the profile reply has been applied.
        TestServer.await(() -> text(home, R.id.user_name).equals(nick + "\n"));
        // settle lets the replies still pending come in, so later checks on badges and entries do
        // not race them.
        TestServer.settle();
        return home;
    }

    private JSONObject profile() {
        // Returns the profile object the server holds, not a copy, so a put on it changes what the
        // next profile request returns, which the tests rely on.
        return server.store.users.get(userId);
    }

    private static String text(Activity home, int id) {
        return TestServer.screenText(home.findViewById(id));
    }

    /** Leaves the tab and comes back to it (which reloads), waiting until the condition holds. */
    private static void returnToTab(Activity home, Callable<Boolean> until) throws Exception {
        home.findViewById(R.id.tab_city).performClick();
        home.findViewById(R.id.tab_myspace).performClick();
        // The tab may still show the old profile right after the click, so callers pass a
        // condition only the new profile meets, such as the visitor line gaining "3人".
        TestServer.await(until);
    }

    private static String started(Activity home) {
        // Each call takes one intent off the shadow's queue of started activities, so every click
        // needs its own call, and null means nothing was started.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The image screen the app started: the user picks the file in the gallery, the crop follows. */
    private static void pickInGallery(Activity home, String from, String file) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(OneCropImageActivity.class.getName(), intent.getComponent().getClassName());
        // The from extra tells which upload the crop serves: these tests pass "8194" on the icon
        // path and "8195" on the album path.
        assertEquals(from, intent.getStringExtra(OneCropImageActivity.KEY_FROM));
        Activity crop = TestServer.launch(OneCropImageActivity.class, intent).get();
        // The crop screen asks the gallery for the image itself; answering that request with
        // RESULT_OK and a file Uri stands for the user's pick, and the crop finishing shows the
        // result was taken.
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(file))));
        assertTrue(crop.isFinishing());
    }

    @Test
    public void showsOwnProfileAndPlaysVoiceSign() throws Exception {
        final Activity home = open("小明", 0);
        // A freshly registered user has no voice sign and no visitors, so these lines show their
        // empty-profile text.
        assertEquals("ID:" + userId + "\n", text(home, R.id.user_id));
        // 没有语音签名：显示去录制，点这一行去录音；访客0时不显示人数
        assertEquals("去录制语音签名\n", text(home, R.id.user_voice));
        home.findViewById(R.id.user_voice).performClick();
        assertEquals(OneSpaceAudioRecordActivity.class.getName(), started(home));
        assertEquals("谁查看了我\n", text(home, R.id.visitor));

        profile().put("voiceSign", "http://voice.example/sign.amr");
        profile().put("sign", "周末爬山");
        profile().put("visitUnReadNum", 3);
        profile().put("answerInteraction", JSON.parseArray("[{\"question\":\"爱好\",\"answer\":\"爬山\"}]"));
        // Waits on the visitor line because it is the one value that changes here; the settle that
        // follows lets the signature, interaction and voice lines catch up.
        returnToTab(home, () -> text(home, R.id.visitor).equals("谁查看了我\n3人\n"));
        TestServer.settle();
        assertEquals("个性签名\n周末爬山\n", text(home, R.id.signature));
        // The interaction list is shown as question, a full-width colon, then answer, one pair per
        // line.
        assertEquals("爱好：爬山\n", text(home, R.id.interaction));
        assertEquals("重录\n", text(home, R.id.user_voice));
        home.findViewById(R.id.user_voice_record).performClick();
        assertEquals(OneSpaceAudioRecordActivity.class.getName(), started(home));

        // 有语音签名：点一下播放（动画），再点暂停
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // ShadowMediaPlayer can only prepare data sources it has been told about, so the voice URL
        // gets an entry of 5000 ms duration and no preparation delay before the play click.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://voice.example/sign.amr"),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        // The play state is read from the animation drawable behind the voice icon: running while
        // playing, stopped when paused.
        AnimationDrawable anim = (AnimationDrawable) home.findViewById(R.id.user_voice_play_anim).getBackground();
        home.findViewById(R.id.user_voice).performClick();
        assertTrue(anim.isRunning());
        home.findViewById(R.id.user_voice).performClick();
        assertFalse(anim.isRunning());

        // playing when the profile comes again: a click still pauses it
        home.findViewById(R.id.user_voice).performClick();
        // The first click starts playback and the tab then reloads the profile while the voice is
        // still playing.
        returnToTab(home, () -> true);
        TestServer.settle();
        home.findViewById(R.id.user_voice).performClick();
        ImageView play = home.findViewById(R.id.user_voice_play);
        // After the reload a single click pauses, and the button is back to the play icon.
        assertEquals(R.drawable.one_mine_voice_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void changesIconThroughGallery() throws Exception {
        final Activity home = open("换头像", 1);
        home.findViewById(R.id.user_icon_layout).performClick();
        // The edit-icon dialog is a DialogFragment whose show commits on the main looper, so the
        // looper must idle before the fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) ((OneHomeActivity) home).getSupportFragmentManager().findFragmentByTag("editicon");
        // Item 1 of the dialog's list is the choice that leads to the gallery and crop path
        // checked next.
        shadowOf((AlertDialog) dialog.getDialog()).clickOnItem(1);
        pickInGallery(home, "8194", "src/main/res/drawable/one_portrait_male_circle.png");
        // The icon view keeps the uploaded URL as its tag, so the wait ends only when the toast,
        // the server's stored icon and the shown icon all agree.
        TestServer.await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast())
                && profile().getString("userIcon") != null
                && profile().getString("userIcon").equals(home.findViewById(R.id.user_icon).getTag()));

        // 传上去的不是图片：服务器不收，提示失败，头像不变
        String icon = profile().getString("userIcon");
        File notImage = File.createTempFile("icon", ".jpg");
        Files.write(notImage.toPath(), "text".getBytes());
        // Posting the event directly sends a text file with a .jpg name to the icon upload, which
        // the server refuses.
        EventBus.getDefault().post(new ImageCropEvent(notImage.getPath(), "8194"));
        TestServer.await(() -> "头像上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(icon, profile().getString("userIcon"));
    }

    @Test
    public void publishesPhotoFromAlbum() throws Exception {
        final Activity home = open("发照片", 1);
        final ViewGroup album = (ViewGroup) home.findViewById(R.id.photo);
        // An empty album holds only the upload tile, which is child 0 until a photo is added.
        assertEquals("＋上传照片\n", TestServer.screenText(album));
        album.getChildAt(0).performClick();
        pickInGallery(home, "8195", "src/main/res/drawable/one_portrait_female_circle.png");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("海边");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Two children means the new photo plus the upload tile; the photo is placed first, at
        // index 0.
        TestServer.await(() -> album.getChildCount() == 2);
        assertEquals("照片已发布", ShadowToast.getTextOfLatestToast());
        assertEquals("海边", album.getChildAt(0).getContentDescription());
        // The photo keeps its caption as content description and its URL as tag, and the URL
        // matches the first entry the server stored under photos.
        assertEquals(profile().getJSONArray("photos").getJSONObject(0).getString("url"), album.getChildAt(0).getTag());

        // 上传服务器拒收不是图片的文件：提示失败，相册不变
        File notImage = File.createTempFile("photo", ".jpg");
        Files.write(notImage.toPath(), "text".getBytes());
        EventBus.getDefault().post(new ImageCropEvent(notImage.getPath(), "8195"));
        // Posting the event opens the caption dialog again; confirming it with no caption starts
        // the upload that is refused.
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> "照片发布失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, profile().getJSONArray("photos").size());
    }

    @Test
    public void entriesForMenVipAndWomen() throws Exception {
        Activity home = open("男用户", 0);
        // 男：会员中心；没有会员时没有动心币；没有积分
        assertEquals("会员中心\n", text(home, R.id.vip));
        assertEquals("", text(home, R.id.heart_coin));
        assertEquals("", text(home, R.id.integrate));
        // ids and screens are parallel arrays: clicking ids[i] must start screens[i].
        int[] ids = {R.id.vip, R.id.noti, R.id.visitor, R.id.setting, R.id.user_info_layout, R.id.signature};
        Class<?>[] screens = {OnePaymentActivity.class, OneSpaceNotifyActivity.class, OneSpaceVisitorActivity.class,
                OneSpaceSetActivity.class, OneSpaceEditInfoActivity.class, OneSpaceEditSignatureActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), started(home));
        }

        // 后台记着他是会员（付费成功的订单如此）：再从桌面打开，拉到资料后动心币入口出现
        profile().put("vipLevel", 1);
        // home() launches the home screen again without signing in anew, so the new profile is
        // fetched for the same user; vip is a final copy the lambda below can capture.
        final Activity vip = home = home("男用户");
        TestServer.await(() -> text(vip, R.id.heart_coin).equals("我的动心币\n"));
        home.findViewById(R.id.heart_coin).performClick();
        assertEquals(OneHeartCoinActivity.class.getName(), started(home));

        // 女：没有会员与动心币，有积分
        home = open("女用户", 1);
        assertEquals("", text(home, R.id.vip));
        assertEquals("", text(home, R.id.heart_coin));
        assertEquals("我的积分\n", text(home, R.id.integrate));
        home.findViewById(R.id.integrate).performClick();
        assertEquals(OneMyIntegralActivity.class.getName(), started(home));
    }

    @Test
    public void noticeBadgeCountsUnread() throws Exception {
        // A freshly registered user starts with no unread notification, so the line shows no
        // count.
        assertEquals("通知\n", text(open("通知", 1), R.id.noti));
        // 注册时存下的欢迎通知未读：再打开时角标为1
        OneMySpaceNotiManager.insertRegistMsg();
        // Launching the home screen again makes the tab count the unread rows in the local
        // notification table.
        assertEquals("通知\n1\n", text(home("通知"), R.id.noti));
        // 读过后角标消失
        ContentValues read = new ContentValues();
        read.put("isRead", 1);
        // A null where clause updates every row of the notification table, so all notifications
        // become read.
        DatabaseHelper.db().update(NotifyContract.TABLE_NAME, read, null, null);
        assertEquals("通知\n", text(home("通知"), R.id.noti));
    }
}
