package com.midenix.dongxin.view.custome;

import android.Manifest;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.dongxin.R;
import com.midenix.dongxin.TestServer;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.one.OneBaseActivity;
import com.midenix.dongxin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat input box in an activity, with a listener that answers as the chat screen does
 * (OneChatNewActivity: clickInputBtn opens/closes the select area, a touch on the field closes it).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatInputBoxTest {

    private OneBaseActivity activity;
    private ChatInputBox box;
    /**
     * Each entry is the method name followed by Arrays.toString of its arguments, such as
     * sendMsg[你好]; a method without arguments records only its name.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = TestServer.launch(OneBaseActivity.class, null).get();
        box = new ChatInputBox(activity);
        activity.setContentView(box);
        box.setContext(activity);
        // Every listener call passes through this handler: it records the call first, then mirrors
        // the chat screen for clickInputBtn and onTouchEditText.
        box.setListener((ChatInputBox.ChatInputBoxListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ChatInputBox.ChatInputBoxListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    if (method.getName().equals("clickInputBtn")) {
                        // Toggling means a second tap on the same button closes the panel the
                        // first tap opened.
                        box.showSelectArea(!box.selectAreaIsShow());
                    } else if (method.getName().equals("onTouchEditText")) {
                        box.showSelectArea(false);
                    }
                    // Boolean methods must get false, not null, because a proxy that returns null
                    // for a primitive return type throws; all other methods get null.
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        // Runs whatever the box posted while it was being attached, so each test starts from a
        // settled layout.
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void close() throws Exception {
        TestServer.close();
    }

    private <T extends View> T find(int id) {
        // The unchecked cast lets callers assign to the view type they expect; a wrong type fails
        // at that assignment with ClassCastException.
        return (T) box.findViewById(id);
    }

    private void click(int id) {
        find(id).performClick();
        // Idling after the click lets work posted to the main looper finish before the caller
        // asserts.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void textIsSentTrimmedAndWhitespaceSendsNothing() {
        EditText editText = find(R.id.chat_input_et);
        TextView send = find(R.id.chat_input_send_btn);
        // an empty send only closes the open emoticon panel
        click(R.id.chat_input_emo_layout);
        assertEquals(View.VISIBLE, find(R.id.chat_input_emoticon).getVisibility());
        // The field is empty here, so send makes no sendMsg call; the single-call check at the end
        // relies on this.
        click(R.id.chat_input_send_btn);
        assertEquals(View.GONE, find(R.id.chat_input_emoticon).getVisibility());
        assertFalse(box.selectAreaIsShow());
        // a tap on the field then brings the keyboard, no panel
        click(R.id.chat_input_et);
        assertEquals(View.GONE, find(R.id.chat_input_emoticon).getVisibility());
        // Keyboard visibility is read from Robolectric's shadow InputMethodManager.
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());

        // Whitespace alone keeps send unclickable, while any other character makes it clickable.
        editText.setText("   ");
        assertFalse(send.isClickable());
        editText.setText("  你好 ");
        assertTrue(send.isClickable());
        click(R.id.chat_input_send_btn);
        // The recorded argument is trimmed: "  你好 " arrives as 你好.
        assertTrue(calls.contains("sendMsg[你好]"));
        assertEquals("", editText.getText().toString());
        assertFalse(send.isClickable());
        // Exactly one sendMsg in total proves the empty send at the start called nothing.
        assertEquals(1, calls.stream().filter(c -> c.startsWith("sendMsg")).count());
    }

    @Test
    public void emoticonsAreAppendedAsImagesAndDeletedWhole() {
        EditText editText = find(R.id.chat_input_et);
        click(R.id.chat_input_emo_layout);
        assertTrue(box.selectAreaIsShow());
        Emoticon emoticon = find(R.id.chat_input_emoticon);
        GridView grid = (GridView) emoticon.getChildAt(0);
        // Item position 1 is the grid's second emoticon, which the next line expects to be [大笑].
        grid.performItemClick(null, 1, 1);
        assertEquals("[大笑]", editText.getText().toString());
        Spanned text = editText.getText();
        // The emoticon is inserted as one ImageSpan over its bracketed text, not as plain
        // characters.
        assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);

        // a whole smiley text goes at once (trailing spaces with it), else one character
        editText.setText("你好[微笑] ");
        // The test relies on child 1 of the Emoticon view being the delete button.
        View delete = emoticon.getChildAt(1);
        delete.performClick();
        // The first press removes "[微笑] " as a whole; the second removes one character, so 你好
        // becomes 你.
        assertEquals("你好", editText.getText().toString());
        delete.performClick();
        assertEquals("你", editText.getText().toString());
    }

    @Test
    public void voiceNeedsThePermission() {
        // Without RECORD_AUDIO granted, the switcher only requests it with code 4403 and leaves
        // the text field showing.
        click(R.id.action_switcher);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(4403, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        assertEquals(View.GONE, find(R.id.record_press_botton).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.chat_input_et).getVisibility());
    }

    @Test
    public void holdingRecordsAndReleaseSendsTheVoice() {
        View button = holdToTalk();
        touch(button, MotionEvent.ACTION_DOWN, 0);
        // After 2500 ms of looper time the progress bar reads 2, so it counts whole seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.VISIBLE, find(R.id.record_time_layout).getVisibility());
        assertEquals(2, ((ProgressBar) find(R.id.record_time_progressbar)).getProgress());
        touch(button, MotionEvent.ACTION_UP, 0);
        String call = calls.get(calls.size() - 1);
        // The last call must be onRecordVoice with those 2 seconds and a file path under the cache
        // directory ending in .amr.
        assertTrue(call, call.startsWith("onRecordVoice[2, " + activity.getCacheDir()) && call.endsWith(".amr]"));
        // One more second lets the record-time layout hide and the input layout come back.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, find(R.id.record_time_layout).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.input_layout).getVisibility());
    }

    @Test
    public void slidingAwayCancelsTheRecording() {
        View button = holdToTalk();
        touch(button, MotionEvent.ACTION_DOWN, 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        // A move to y -300, above the button, turns the time text to color_f63a1c.
        touch(button, MotionEvent.ACTION_MOVE, -300);
        TextView timeText = find(R.id.record_time_text);
        assertEquals(activity.getResources().getColor(R.color.color_f63a1c), timeText.getCurrentTextColor());
        // Releasing at that point sends nothing and leaves no .amr file in the cache directory,
        // and the colour goes back to color_52555c.
        touch(button, MotionEvent.ACTION_UP, -300);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(calls.toString().contains("onRecordVoice"));
        assertEquals(0, activity.getCacheDir().list((dir, name) -> name.endsWith(".amr")).length);
        assertEquals(activity.getResources().getColor(R.color.color_52555c), timeText.getCurrentTextColor());
    }

    private View holdToTalk() {
        // Granting the permission first makes the switcher swap the text field for the record
        // button instead of asking again.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(R.id.action_switcher);
        assertEquals(View.VISIBLE, find(R.id.record_press_botton).getVisibility());
        assertEquals(View.GONE, find(R.id.chat_input_et).getVisibility());
        return find(R.id.record_press_botton);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are the same uptime, x stays at 10 and meta state is 0;
        // only the action and y differ between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    @Test
    public void mediaGiftAndInterceptButtonsReachTheListener() {
        click(R.id.chat_input_camera_layout);
        click(R.id.chat_input_pic_layout);
        // The list must equal exactly these two calls in click order, so neither click triggered
        // anything else.
        assertEquals(Arrays.asList("startCamera", "starAlbum"), calls);

        // The user's sex decides the gift button: with 0, chat_input_gift reaches onVipGiftClick;
        // with 1, chat_input_gift_boy only shows the not-open toast.
        MyApplication.getInstance().getUserView().setSex(0);
        click(R.id.chat_input_gift);
        // remove both checks for the call and clears it, so the later contains checks see only new
        // calls.
        assertTrue(calls.remove("onVipGiftClick"));
        MyApplication.getInstance().getUserView().setSex(1);
        click(R.id.chat_input_gift_boy);
        assertFalse(calls.contains("onVipGiftClick"));
        assertEquals("此功能暂未开放！", ShadowToast.getTextOfLatestToast());
        // Once gifts are forbidden, the card button also leads to onVipGiftClick.
        box.setGiftForbidden(true);
        click(R.id.chat_input_card_layout);
        assertTrue(calls.remove("onVipGiftClick"));

        // The intercept panel replaces the media row. Passing false keeps the panel but makes its
        // button unclickable, and only hideInterceptPanel brings the row back.
        box.setInterceptPanel(true, "回复并索要联系方式");
        assertEquals(View.VISIBLE, find(R.id.intercept_panel).getVisibility());
        assertEquals(View.GONE, find(R.id.chat_media_select).getVisibility());
        click(R.id.intercept_btn);
        assertTrue(calls.contains("onClickInterceptGiftButton"));
        box.setInterceptPanel(false, "回复并索要联系方式");
        assertFalse(find(R.id.intercept_btn).isClickable());
        box.hideInterceptPanel();
        assertEquals(View.GONE, find(R.id.intercept_panel).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.chat_media_select).getVisibility());
    }

    @Test
    public void sayHiWithAGiftReachesTheTargetAndReloadsTheUser() throws Exception {
        final StandInServer server = TestServer.start();
        final String target = TestServer.signIn("小美", 1);
        // The delivered chat's from is checked against this last sign-in, so the app acts as 阿明
        // here.
        final String me = TestServer.signIn("阿明", 0);

        // a target that does not exist: the popup closes, nothing is delivered
        box.setUserId("999999");
        final PopupWindow popup = sayHi("你好");
        TestServer.await(() -> !popup.isShowing());
        assertTrue(server.pending("999999").isEmpty());

        // The local VIP level is raised to 3 so the wait below can see it drop to 0, which shows
        // the user was reloaded from the server after sending.
        MyApplication.getInstance().getUser_2().setVipLevel(3);
        box.setUserId(target);
        final PopupWindow second = sayHi("你好，交个朋友");
        TestServer.await(() -> !second.isShowing() && MyApplication.getInstance().getUser_2().getVipLevel() == 0);
        JSONObject chat = server.pending(target).get(0);
        assertEquals(me, chat.getString("from"));
        assertEquals("你好，交个朋友", chat.getString("msg"));
    }

    /**
     * The popup is the latest one Robolectric saw after openGift; callers wait for it to close
     * after send is pressed.
     */
    private PopupWindow sayHi(String text) {
        box.openGift();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals(View.GONE, content.findViewById(R.id.say_hi_simple).getVisibility());
        ((EditText) content.findViewById(R.id.say_hi_text)).setText(text);
        content.findViewById(R.id.say_hi_send).performClick();
        return popup;
    }
}
