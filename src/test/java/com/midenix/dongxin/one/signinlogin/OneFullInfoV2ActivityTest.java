/*
 * Tests the registration form and the sign-ins it leads to. setUp starts the server, writes a
 * fresh ANDROID_ID so each test registers from a new device, and registers the test on the default
 * EventBus to count FinishRegistActivityEvent. The form is reached either the way the launcher
 * sends a signed-out user, or launched directly with a KEY_PHONE_NUM or KEY_STEP0 extra. Results
 * are checked in the server's user store, in UserPreference and MyApplication, and in the local
 * notification and account tables. A number that is already registered leads to a list of accounts
 * saved on the device instead of a new user.
 */
package com.midenix.dongxin.one.signinlogin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.flyup.common.utils.UIUtils;
import com.flyup.utils.UserPreference;
import com.midenix.dongxin.R;
import com.midenix.dongxin.TestServer;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.dao.NotifyContract;
import com.midenix.dongxin.dao.OnePeanutContract;
import com.midenix.dongxin.event.FinishRegistActivityEvent;
import com.midenix.dongxin.model.bean.User;
import com.midenix.dongxin.model.response.Step0Reponse;
import com.midenix.dongxin.one.home.OneHomeActivity;
import com.midenix.dongxin.server.StandInServer;
import com.midenix.dongxin.view.activityimpl.LogInActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneFullInfoV2ActivityTest {

    private StandInServer server;
    private String deviceId;
    /**
     * Counts FinishRegistActivityEvent posts during one test; the sign-in paths expect exactly
     * one.
     */
    private int finishEvents;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // nanoTime makes the device id differ between tests, and the first test checks that the
        // registration carries it.
        deviceId = "device-" + System.nanoTime();
        Settings.Secure.putString(UIUtils.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // The default EventBus lives for the whole process, so the test must unregister or it
        // would go on counting events from later tests.
        EventBus.getDefault().unregister(this);
        TestServer.close();
    }

    @Subscribe
    public void onFinishRegist(FinishRegistActivityEvent event) {
        finishEvents++;
    }

    @Test
    public void startWithNobodySignedInRegistersThroughTheForm() throws Exception {
        OneHomeActivity home = TestServer.launch(OneHomeActivity.class, null).get();
        // With nobody signed in the home screen finishes at once and starts the form, whose intent
        // launches it below.
        assertTrue(home.isFinishing());
        final OneFullInfoV2Activity form = TestServer.launch(OneFullInfoV2Activity.class,
                shadowOf(home).getNextStartedActivity()).get();

        // The suffix gives the nick a value no other stored user is likely to have, which the
        // count of users with this nick relies on.
        String nick = "小明" + System.nanoTime() % 1000;
        ((EditText) form.findViewById(R.id.et_nick_name)).setText(nick);
        form.findViewById(R.id.change_birth).performClick();
        LinearLayout birth = (LinearLayout) latestPopup();
        ((DatePicker) birth.getChildAt(0)).updateDate(1996, 4, 20);
        // Child 1 of the birth popup is its confirm control.
        birth.getChildAt(1).performClick();
        form.findViewById(R.id.change_area).performClick();
        LinearLayout area = (LinearLayout) latestPopup();
        ((ListView) area.getChildAt(0)).performItemClick(null, 18, 0);
        ((ListView) area.getChildAt(1)).performItemClick(null, 1, 0);
        assertEquals("广东-深圳", text(form, R.id.tv_area));
        form.findViewById(R.id.iv_female).performClick();
        form.findViewById(R.id.btn_next).performClick();
        // A second click on next while the first request is running must not register a second
        // user; the count of users with this nick checks that.
        form.findViewById(R.id.btn_next).performClick();
        TestServer.await(finishing(form));

        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(OneUploadAvatarActivity.class.getName(), next.getComponent().getClassName());
        // Choosing female sends sex 1, which is passed on to the avatar upload screen.
        assertEquals(1, next.getIntExtra("KEY_SPACE_SEX", -1));
        String userId = UserPreference.getUserId();
        assertEquals(userId, MyApplication.getInstance().getUser_2().getUserId());
        JSONObject profile = server.store.users.get(userId);
        assertEquals(nick, profile.getString("nickName"));
        assertEquals("1996-05-20", profile.getString("birthday"));
        assertEquals(1, profile.getIntValue("sex"));
        assertEquals(44, profile.getIntValue("provinceId"));
        assertEquals(4402, profile.getIntValue("cityId"));
        assertEquals(deviceId, profile.getString("deviceId"));
        int sent = 0;
        for (JSONObject user : server.store.users.values()) {
            sent += nick.equals(user.getString("nickName")) ? 1 : 0;
        }
        assertEquals(1, sent);
        assertEquals(1, finishEvents);
        // Registering stores a welcome notification under "regist_" plus the user id, still
        // unread.
        assertEquals(0, (int) NotifyContract.findByMsgId("regist_" + userId).getIsRead());
    }

    @Test
    public void step0FillsTheForm() {
        Step0Reponse step0 = new Step0Reponse();
        step0.setProvinceId(44);
        step0.setCityId(4401);
        step0.setNickName("阿花");
        OneFullInfoV2Activity form = TestServer.launch(OneFullInfoV2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), OneFullInfoV2Activity.class).putExtra("KEY_STEP0", step0)).get();
        assertEquals("广东-广州", text(form, R.id.tv_area));
        assertEquals("阿花", text(form, R.id.et_nick_name));
        String today = com.midenix.dongxin.util.TimeUtil.getRoughDate();
        int year = Integer.parseInt(today.substring(0, 4));
        // A step-0 reply without a birthday fills in the rough date of today with 24 taken off the
        // year, keeping the month and day.
        assertEquals((year - 24) + today.substring(4), text(form, R.id.tv_birth));
    }

    @Test
    public void refusedRegistrationLeavesTheFormSendable() throws Exception {
        final OneFullInfoV2Activity form = open(null);
        ((EditText) form.findViewById(R.id.et_nick_name)).setText("  ");
        form.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The request's progress dialog is the latest dialog; it closing is the sign that the
        // refused reply was handled.
        final Dialog progress = ShadowDialog.getLatestDialog();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !progress.isShowing();
            }
        });
        assertFalse(form.isFinishing());
        assertEquals("", UserPreference.getUserId());

        ((EditText) form.findViewById(R.id.et_nick_name)).setText("小刚");
        // The same form can be sent again after the refusal and now registers.
        form.findViewById(R.id.btn_next).performClick();
        TestServer.await(finishing(form));
        assertEquals("小刚", server.store.users.get(UserPreference.getUserId()).getString("nickName"));
    }

    @Test
    public void registeredNumberSignsInWithTheSavedAccount() throws Exception {
        // addUser stores the account on the server, which gives it the userId read here, with the
        // password pw123.
        String userId = addUser("13900000001", "老用户").getString("userId");
        // saved with a wrong password: refused, nobody is signed in, the home screen does not open
        OneFullInfoV2Activity form = pickSaved("wrong");
        TestServer.settle();
        assertEquals("", UserPreference.getUserId());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());

        // Clearing the saved accounts leaves only the correct one, so item 0 of the next list is
        // that account.
        OnePeanutContract.UserEntry.clearUser();
        form = pickSaved("pw123");
        TestServer.await(finishing(form));

        assertEquals(OneHomeActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals(userId, UserPreference.getUserId());
        // After the sign-in the app holds the server's profile, with its sex and its purpose text.
        assertEquals(1, MyApplication.getInstance().getUser_2().getSex());
        assertEquals("找恋人", MyApplication.getInstance().getUserView().getPurpose());
        assertEquals(1, finishEvents);
    }

    /** Saves the account 13900000001 on the device, sends the form for it and picks the account. */
    private OneFullInfoV2Activity pickSaved(String password) throws Exception {
        // The account is saved on the device with the given password; the list offers it when the
        // form is sent for the same number.
        User saved = new User();
        saved.setMobileNo("13900000001");
        saved.setPassword(password);
        saved.setNickname("老用户");
        saved.setSex(1);
        saved.setPurposeId(2);
        OnePeanutContract.UserEntry.insertData(Collections.singletonList(saved));
        OneFullInfoV2Activity form = open("13900000001");
        sendAndGetList(form).getListView().performItemClick(null, 0, 0);
        return form;
    }

    @Test
    public void registeredNumberOffersTheDevicesAccounts() throws Exception {
        final String deviceUser = TestServer.signIn("本机用户", 0);
        // This account is registered on the server only, not saved on the device, so the list
        // offers just the device user.
        addUser("13900000002", "别人");

        OneFullInfoV2Activity form = open("13900000002");
        AlertDialog list = sendAndGetList(form);
        assertEquals("本机用户", list.getListView().getAdapter().getItem(0));
        list.getListView().performItemClick(null, 0, 0);

        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), next.getComponent().getClassName());
        // Picking an account opens LogInActivity with the value signIn returned as KEY_PHONE_NUM.
        assertEquals(deviceUser, next.getStringExtra("KEY_PHONE_NUM"));
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The local account table is polled until it holds exactly that one account.
                return OnePeanutContract.UserEntry.getUserAll().size() == 1
                        && deviceUser.equals(OnePeanutContract.UserEntry.getUserAll().get(0).getMobileNo());
            }
        });
    }

    @Test
    public void closingTheListWithoutChoiceAsksForAnAccount() throws Exception {
        addUser("13900000003", "别人");
        OneFullInfoV2Activity form = open("13900000003");
        // Closing the list without a choice shows a toast and the form stays open.
        sendAndGetList(form).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择账号登录", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    private JSONObject addUser(String mobileNo, String nickName) {
        JSONObject profile = new JSONObject();
        profile.put("mobileNo", mobileNo);
        // pw123 is the password that pickSaved must save for the sign-in to be accepted.
        profile.put("password", "pw123");
        profile.put("nickName", nickName);
        profile.put("sex", 1);
        return server.store.addUser(profile);
    }

    /**
     * A null phone opens the form for a new number.
     */
    private OneFullInfoV2Activity open(String phone) {
        return TestServer.launch(OneFullInfoV2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), OneFullInfoV2Activity.class).putExtra("KEY_PHONE_NUM", phone)).get();
    }

    /** Sends the form for a number that is already registered and waits for the account list. */
    private AlertDialog sendAndGetList(OneFullInfoV2Activity form) throws Exception {
        ((EditText) form.findViewById(R.id.et_nick_name)).setText("新名字");
        // A nick is filled in so the form can be sent; the number then decides that an account
        // list is shown.
        form.findViewById(R.id.btn_next).performClick();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The progress dialog is also a Dialog, so the wait goes on until the latest
                // dialog is the AlertDialog with the list.
                return dialog instanceof AlertDialog && dialog.isShowing();
            }
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Object latestPopup() {
        // The birth and area pickers open as popup windows, so their views are read from the
        // latest popup's content view.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String text(OneFullInfoV2Activity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /**
     * Returns the condition without waiting; tests pass it to TestServer.await, since the form
     * finishes after an asynchronous reply.
     */
    private static Callable<Boolean> finishing(final OneFullInfoV2Activity form) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        };
    }
}
