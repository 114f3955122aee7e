/*
 * Opens the user detail screen the way the city list does, by clicking a row's portrait and
 * launching the intent that click started, then checks what the screen shows and does. Helpers
 * read the whole window as text, click any text view by its label anywhere in a view tree, and
 * pick items from the latest popup of the more menu. One test covers the profile text, the photo
 * grid, voice playback and saying hi. The other steps to the next user and goes through block,
 * unblock and report, polling the screen's private relationShip field to know when each status has
 * been reloaded.
 */
package com.midenix.dongxin.one.detail;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.midenix.dongxin.R;
import com.midenix.dongxin.TestServer;
import com.midenix.dongxin.model.response.RelationShipStatusResponse;
import com.midenix.dongxin.one.city.OneCityFragment;
import com.midenix.dongxin.one.city.OneCityFragmentTest;
import com.midenix.dongxin.one.city.OneSayHiDao;
import com.midenix.dongxin.server.StandInServer;
import com.midenix.dongxin.view.custome.ImageOneButtonDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user detail screen as the city list opens it (a portrait click), against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OneDetailActivityTest {

    @After
    public void close() throws Exception {
        TestServer.close();
    }

    /** Clicks the portrait of the row in the city tab and opens the screen it starts. */
    private static OneDetailActivity open(OneCityFragment city, String nick) throws Exception {
        OneCityFragmentTest.row(city, nick).findViewById(R.id.city_item_portrait).performClick();
        Intent intent = shadowOf(city.getActivity()).getNextStartedActivity();
        OneDetailActivity detail = TestServer.launch(OneDetailActivity.class, intent).get();
        // The screen counts as loaded once her nickname appears as its own line.
        TestServer.await(() -> screen(detail).contains(nick + "\n"));
        return detail;
    }

    private static String screen(OneDetailActivity detail) {
        return TestServer.screenText(detail.getWindow().getDecorView());
    }

    /**
     * Searches the tree depth first and clicks every TextView whose text matches; when nothing
     * matches it does nothing and raises no error.
     */
    private static void click(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /**
     * Opens the more menu, then clicks each item in the popup shown at that moment; for "举报" then
     * "骚扰广告", the second label is looked up in the popup the first click opened.
     */
    private static void more(OneDetailActivity detail, String... items) {
        detail.findViewById(R.id.detail_nav_more).performClick();
        for (String item : items) {
            click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
        }
    }

    private static void awaitToast(String text) throws Exception {
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsTheUserPlaysTheVoiceAndSaysHi() throws Exception {
        StandInServer server = TestServer.start();
        String her = TestServer.signIn("详情小美", 1);
        // The same saved 16-byte file serves as her voice signature and as her one photo's URL.
        String voice = server.saveFile("v.amr", new byte[16]);
        server.store.users.get(her).put("voiceSign", voice);
        server.store.users.get(her).put("photos", JSON.parseArray("[{\"id\":\"1\",\"url\":\"" + voice + "\"}]"));
        TestServer.signIn("详情阿东", 0);
        OneDetailActivity detail = open(OneCityFragmentTest.openCity(), "详情小美");
        String text = screen(detail);
        // Her age line is expected to be the current year minus 1990, followed by her district and
        // the offline state.
        assertTrue(text, text.contains("详情小美\n" + (LocalDate.now().getYear() - 1990) + "\n东城区\n离线\n"));
        assertTrue(text, text.contains("资料\n互动\n") && text.endsWith("打招呼\n"));
        // the photo grid: her portrait, then her photo; the interaction tab
        RecyclerView photos = detail.findViewById(R.id.detail_total_picture);
        // The grid holds two items: her portrait first, then her one photo.
        TestServer.await(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 2);
        TestServer.await(() -> screen(detail).contains("还没有回答过互动"));

        // the voice signature plays with its animation, a second click pauses it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AnimationDrawable anim = (AnimationDrawable) detail.findViewById(R.id.detail_voice_bg).getBackground();
        detail.findViewById(R.id.detail_voice_sign).performClick();
        assertTrue(anim.isRunning());
        detail.findViewById(R.id.detail_voice_sign).performClick();
        assertFalse(anim.isRunning());
        // played on to its end, a click plays it again
        detail.findViewById(R.id.detail_voice_sign).performClick();
        // Four seconds of looper time pass the 3 s clip, so the clip completes and its animation
        // stops; the next click starts it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(anim.isRunning());
        detail.findViewById(R.id.detail_voice_sign).performClick();
        assertTrue(anim.isRunning());

        // say hi from the detail: recorded, then the button opens the chat (request 17)
        TextView sayHi = detail.findViewById(R.id.one_info_say_layout);
        // Saying hi records one greeting and relabels the button "聊天"; a second click then starts
        // the chat for a result with request code 17.
        sayHi.performClick();
        TestServer.await(() -> "聊天".equals(sayHi.getText().toString()));
        assertEquals(1, OneSayHiDao.getSayHiById(her));
        sayHi.performClick();
        assertEquals(17, shadowOf(detail).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void nextWalksToTheLastUserThenBlocksAndUnblocks() throws Exception {
        // The city lists the newest first and hides the signed-in user, so "详情下一个" comes before
        // "详情最后", which is the list's last row.
        TestServer.start();
        // the city lists the newest first
        TestServer.signIn("详情最后", 1);
        TestServer.signIn("详情下一个", 1);
        TestServer.signIn("详情阿南", 0);
        OneDetailActivity detail = open(OneCityFragmentTest.openCity(), "详情下一个");
        View next = detail.findViewById(R.id.one_detail_next);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        TestServer.await(() -> screen(detail).contains("详情最后\n"));
        // On the last user there is no next, so the next button is hidden.
        assertEquals(View.GONE, next.getVisibility());

        awaitRelation(detail, 0);
        more(detail, "屏蔽");
        // Idling attaches the block confirmation dialog; only its confirm button sends the block.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImageOneButtonDialog) {
                f.getView().findViewById(R.id.dialog_confirm).performClick();
            }
        }
        awaitToast("屏蔽成功");
        awaitRelation(detail, 1);
        more(detail, "取消屏蔽");
        awaitToast("取消屏蔽成功");
        awaitRelation(detail, 0);
        more(detail, "举报", "骚扰广告");
        awaitToast("举报成功");
    }

    private static void awaitRelation(OneDetailActivity detail, int black) throws Exception {
        Field field = OneDetailActivity.class.getDeclaredField("relationShip");
        field.setAccessible(true);
        // The relation status is private, so it is read by reflection; it stays null until loaded,
        // and the wait ends when its blacklist flag equals the expected value (0 or 1).
        TestServer.await(() -> field.get(detail) != null && ((RelationShipStatusResponse) field.get(detail)).getIsBlackList() == black);
    }
}
