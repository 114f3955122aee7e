/*
 * Collects the profile for a new account (nickname, birthday, sex, area) and submits it through
 * FullInfoV2Presneter, pre-filling fields from the Step0Reponse passed in the intent. The
 * presenter answers through FullInfoV2View callbacks. Success moves on to the avatar upload
 * screen. Failure re-enables the Next button. An already-registered result offers a list of
 * existing accounts, taken from the local store or fetched by device id. Picking an account either
 * logs in through LogInPresenter, which is served phone and password from selectedUser, or opens
 * the login screen. Picker selections are also written into the application-wide user from
 * MyApplication.getUser_2().
 */
package com.midenix.dongxin.one.signinlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.ThreadManager;
import com.flyup.model.bean.UserInfo;
import com.midenix.dongxin.R;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.basemvp.MvpBaseActivity;
import com.midenix.dongxin.dao.OnePeanutContract;
import com.midenix.dongxin.event.FinishRegistActivityEvent;
import com.midenix.dongxin.model.IdNamePair;
import com.midenix.dongxin.model.bean.User;
import com.midenix.dongxin.model.response.GetUserByDeviceIdResponse;
import com.midenix.dongxin.model.response.Step0Reponse;
import com.midenix.dongxin.one.home.OneHomeActivity;
import com.midenix.dongxin.one.myspace.OneSpaceTwoBtnDialog;
import com.midenix.dongxin.one.myspace.noti.OneMySpaceNotiManager;
import com.midenix.dongxin.presenter.LogInPresenter;
import com.midenix.dongxin.registlogin.presenter.FullInfoV2Presneter;
import com.midenix.dongxin.registlogin.view.FullInfoV2View;
import com.midenix.dongxin.util.DialogUtils;
import com.midenix.dongxin.util.KeyBoardUtil;
import com.midenix.dongxin.util.LogUtil;
import com.midenix.dongxin.util.SharePreferenceUtil;
import com.midenix.dongxin.util.StringUtil;
import com.midenix.dongxin.util.TimeUtil;
import com.midenix.dongxin.util.ToolsUtil;
import com.midenix.dongxin.util.UmsUitl;
import com.midenix.dongxin.view.ILogInView;
import com.midenix.dongxin.view.activityimpl.LogInActivity;
import com.midenix.dongxin.view.custome.ResidentialAddressDialog;
import com.midenix.dongxin.view.custome.UserInfoBirthdayDialog;
import com.midenix.dongxin.view.custome.UserInfoDialogListener;
import com.midenix.dongxin.view.custome.UserListDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view for two presenters. Its own FullInfoV2Presneter handles registration, and a
 * LogInPresenter is used only after an existing account is chosen.
 */
public class OneFullInfoV2Activity extends MvpBaseActivity<FullInfoV2Presneter> implements View.OnClickListener, FullInfoV2View, ILogInView, UserInfoDialogListener {

    private RadioGroup sexSelector;
    private EditText nickNameEdit;
    private TextView birthText, areaText;
    private ImageView maleImage, femaleImage;
    private ResidentialAddressDialog addressDialog;
    private UserInfoBirthdayDialog birthdayDialog;

    private View emptyView;

    private String birthday;
    /**
     * 0 stands for male and 1 for female, following the image and radio mappings below. The value
     * is sent with the registration and passed on to the avatar screen.
     */
    private int sex = 0;
    private Button nextButton;

    private LogInPresenter logInPresenter;

    /**
     * Blocks double submission. It is set before the request and cleared on failure or when the
     * account is already registered, because on success the activity finishes.
     */
    private boolean submitting = false;
    private String phoneNum;

    private Step0Reponse step0Response;

    @Override
    protected FullInfoV2Presneter createPresenter() {
        return new FullInfoV2Presneter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_full_info_v2_activity);
        // The presenter gets this activity as its ILogInView.
        logInPresenter = new LogInPresenter(this);

        // Either extra may be absent. A null step0Response makes refreshUI skip all pre-filling.
        step0Response = getIntent().getParcelableExtra("KEY_STEP0");
        phoneNum = getIntent().getStringExtra("KEY_PHONE_NUM");

        nickNameEdit = (EditText) findViewById(R.id.et_nick_name);
        birthText = (TextView) findViewById(R.id.tv_birth);
        areaText = (TextView) findViewById(R.id.tv_area);

        maleImage = (ImageView) findViewById(R.id.iv_male);
        femaleImage = (ImageView) findViewById(R.id.iv_female);
        nextButton = (Button) findViewById(R.id.btn_next);

        findViewById(R.id.change_birth).setOnClickListener(this);
        findViewById(R.id.change_area).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.change_sex).setOnClickListener(this);
        findViewById(R.id.user_protocol).setOnClickListener(this);
        maleImage.setOnClickListener(this);
        femaleImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        emptyView = findViewById(R.id.complete_user_info_empty_view);
        // The dialogs must exist before refreshUI runs, because it resolves area names through
        // addressDialog.
        addressDialog = new ResidentialAddressDialog(this);
        addressDialog.setListener(this);
        birthdayDialog = new UserInfoBirthdayDialog(this);
        birthdayDialog.setListener(this);

        sexSelector = (RadioGroup) findViewById(R.id.full_info_sex_selector);

        // Each edit of the nickname re-runs checkFormValid, as do the picker and sex callbacks.
        nickNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkFormValid();
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFormValid();
            }
        });
        // Switches to quick registration with KEY_HAS_PHONE set to true, and finishes this screen.
        findViewById(R.id.regist_fast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OneFullInfoV2Activity.this, OneAutoRegistActivity.class);
                intent.putExtra("KEY_HAS_PHONE", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(intent);
                finish();
            }
        });
        // Female maps to 1 and male to 0. Any other id leaves sex unchanged.
        sexSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.full_info_sex_female) {
                    setSex2(1);
                } else if (checkedId == R.id.full_info_sex_male) {
                    setSex2(0);
                }
            }
        });
        // Runs last because it needs the views and addressDialog set up above.
        refreshUI(step0Response);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_next:
                // The guard stops a second tap from sending a duplicate request while one is
                // pending.
                if (!submitting) {
                    submitting = true;
                    DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                    // Sends the current field values. birthday stays null, and provinceId and
                    // cityId stay 0, unless they were pre-filled or picked.
                    mBasePresenter.registSCV2(nickNameEdit.getText().toString(), birthday, sex, phoneNum, provinceId, cityId, degreeId);
                    UmsUitl.onClick("info_next");
                }
                break;
            case R.id.change_birth:
                if (null != birthdayDialog) {
                    birthdayDialog.show(emptyView);
                }
                // Hides the soft keyboard and drops focus from the nickname field while the picker
                // is up.
                KeyBoardUtil.closeKeybord(nickNameEdit, this);
                nickNameEdit.clearFocus();
                break;
            case R.id.change_area:
                if (null != addressDialog) {
                    KeyBoardUtil.closeKeybord(nickNameEdit, this);
                    nickNameEdit.clearFocus();
                    addressDialog.show(emptyView);
                }
                break;
            case R.id.iv_male:
                setSex2(0);
                break;
            case R.id.iv_female:
                setSex2(1);
                break;
            case R.id.user_protocol:
                startActivity(new Intent(this, OneRegistProtocolActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Both click paths and the radio group funnel through here, so sex and the form check stay in
     * step.
     */
    final void setSex2(int sex) {
        this.sex = sex;
        checkFormValid();
    }

    private int provinceId;
    private int cityId;

    @Override
    public void selectAddress(IdNamePair province, IdNamePair city) {
        // Both parts must be non-null, or the stored ids are left alone. The ids must be numeric
        // strings, since Integer.parseInt throws otherwise. The ids are copied to the
        // application-wide user as well as to this form.
        if (null != province && null != city) {
            LogUtil.i(TAG, province.getId() + "==" + city.getId());
            this.provinceId = Integer.parseInt(province.getId());
            this.cityId = Integer.parseInt(city.getId());
            areaText.setText(province.getName() + "-" + city.getName());
            MyApplication.getInstance().getUser_2().setProvinceId(Integer.parseInt(province.getId()));
            MyApplication.getInstance().getUser_2().setCityId(Integer.parseInt(city.getId()));
        }
        checkFormValid();
    }

    @Override
    public void selectBirthday(String birthday) {
        this.birthday = birthday;
        birthText.setText(this.birthday);
        MyApplication.getInstance().getUser_2().setBirthday(birthday);
        checkFormValid();
    }

    int degreeId;

    @Override
    public void selectDegree(int degreeId, String degree) {

    }

    @Override
    public void selectPurpose(int purposeId, String purpose) {

    }

    final void checkFormValid() {
        StringUtils.isEmpty(nickNameEdit.getText().toString());
        StringUtils.isEmpty(birthday);
        StringUtils.isEmpty(areaText.getText().toString());
    }

    @Override
    public void refreshUI(Step0Reponse step0Response) {
        // Pre-fills the area from the response ids, and sets a default birthday and the returned
        // nickname.
        if (step0Response != null) {
            if (addressDialog != null) {
                this.provinceId = step0Response.getProvinceId();
                this.cityId = step0Response.getCityId();
                String address = addressDialog.getStringById(step0Response.getProvinceId(), step0Response.getCityId());
                LogUtil.i(TAG, address);
                areaText.setText(address);

            }
            String roughDate = TimeUtil.getRoughDate();
            // The date must contain a '-', and the text before the first one is taken as the year.
            String year = roughDate.substring(0, roughDate.indexOf("-"));
            if (!StringUtil.isEmpty(year)) {
                int birthYear = Integer.parseInt(year);
                // String.replace swaps every occurrence of the year text. For a date starting
                // "2020-", the year 2020 becomes 1996, 24 years earlier.
                String birthday = roughDate.replace(year, "" + (birthYear - 24));
                selectBirthday(birthday);
            }
            nickNameEdit.setText("" + this.step0Response.getNickName());
        }
    }

    @Override
    public void registSCSuccess() {
        DialogUtils.closeProgressFragment();
        Intent intent = new Intent(this, OneUploadAvatarActivity.class);
        intent.putExtra("KEY_SPACE_SEX", sex);
        intent.putExtra("nickName", nickNameEdit.getText().toString());
        startActivity(intent);
        finish();
        EventBus.getDefault().post(new FinishRegistActivityEvent());
        OneMySpaceNotiManager.insertRegistMsg();
    }

    @Override
    public void registSCFailure() {
        DialogUtils.closeProgressFragment();
        submitting = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void registedSecond() {
        DialogUtils.closeProgressFragment();
        submitting = false;
        List<User> users = OnePeanutContract.UserEntry.getUserAll();
        if (null != users && users.size() > 0) {
            showUserList(users);
        } else {
            mBasePresenter.getUserByDeviceId();
        }
    }

    @Override
    public void getUserByDeviceId(GetUserByDeviceIdResponse userResponse) {
        // A null reply still shows the picker, with a null list.
        if (null == userResponse) {
            showUserList(null);
            return;
        }
        List<UserInfo> userInfos = userResponse.getList();
        final List<User> users = new ArrayList<>();
        User user;
        for (UserInfo userInfo : userInfos) {
            user = new User();
            user.setSex(userInfo.getSex());
            user.setNickname(userInfo.getNickName());
            user.setPurposeId(userInfo.getPurposeId());
            // The server user id is stored in the mobileNo field. That value later fills
            // KEY_PHONE_NUM for the login screen.
            user.setMobileNo("" + userInfo.getUserId());
            users.add(user);
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                List<User> saveUser = OnePeanutContract.UserEntry.getUserAll();
                if (null != saveUser && saveUser.size() > 0) {
                    OnePeanutContract.UserEntry.clearUser();
                }
                OnePeanutContract.UserEntry.insertData(users);
                return null;
            }
        }.executeOnExecutor(ThreadManager.getMsgPoll().getPool());
        showUserList(users);
    }

    /**
     * The listener gets either a chosen user or null. A null user with isDismiss true shows a
     * toast. A null user with isDismiss false opens OneSimpleLoginActivity.
     */
    private void showUserList(final List<User> users) {
        UserListDialog userListDialog = new UserListDialog();
        userListDialog.setData(users);
        userListDialog.setListener(new UserListDialog.GetUserClickListener() {
            @Override
            public void getUserClick(User user, DialogFragment dialog, boolean isDismiss) {
                if (null != user) {
                    DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    String[] purposeStrings = getResources().getStringArray(R.array.new_purpose);
                    int purposeId = user.getPurposeId();
                    MyApplication.getInstance().getUser_2().setSex(user.getSex());
                    // purposeId indexes the new_purpose string array, so it must lie inside that
                    // array's bounds.
                    MyApplication.getInstance().getUserView().setPurpose(purposeStrings[purposeId]);
                    MyApplication.getInstance().getUser_2().setNickname(user.getNickname());
                    MyApplication.getInstance().getUser_2().setPurposeId(purposeId);
                    // Set before login, because getPhone and getPwd answer the ILogInView contract
                    // from this field.
                    selectedUser = user;
                    // With a stored password the presenter logs in directly. Without one, the
                    // login screen opens with the account's number.
                    if (!StringUtils.isEmpty(user.getPassword())) {
                        logInPresenter.login();
                    } else {
                        Intent intent = new Intent(OneFullInfoV2Activity.this, LogInActivity.class);
                        intent.putExtra("KEY_PHONE_NUM", user.getMobileNo());
                        startActivity(intent);
                        finish();
                    }
                } else {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    if (isDismiss) {
                        ToolsUtil.showLongToast("请选择账号登录");
                    } else {
                        Intent intent = new Intent(OneFullInfoV2Activity.this, OneSimpleLoginActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing OneSimpleLoginActivity in the
                        // task and clears the activities above it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("KEY_FLAG", 8467);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        userListDialog.show(getSupportFragmentManager(), "");
    }


    /**
     * Holds the account picked in the list. It stays null until one is picked, and while it is
     * null getPhone and getPwd return null.
     */
    private User selectedUser;

    @Override
    public String getPhone() {
        return selectedUser != null ? selectedUser.getMobileNo() : null;
    }

    @Override
    public String getPwd() {
        return selectedUser != null ? selectedUser.getPassword() : null;
    }

    @Override
    public String getThirdPartyId() {
        return null;
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void startLogin() {

    }

    @Override
    public void startHome() {

    }

    @Override
    public void moveToNext(Class<? extends Activity> clazz) {
        DialogUtils.closeProgressFragment();
        EventBus.getDefault().post(new FinishRegistActivityEvent());
        SharePreferenceUtil.saveBoolean("IS_EXIT", false);
        startActivity(new Intent(this, OneHomeActivity.class));
        this.finish();
    }

    @Override
    public void thirdPartyLogin() {

    }

    /**
     * Keeps the uptime of the five most recent clicks, oldest first. It starts as all zeros.
     */
    long[] clickTimes = new long[5];

    // Five clicks within three seconds bring up the manual area test prompt
    private void checkContinuousClick() {
        // Shifts out the oldest time and appends now. Clicks at 1000, 1500, 2000, 2500 and 3200
        // give clickTimes[0] = 1000, which is at least 3200 - 3000 = 200, so the prompt opens.
        // While fewer than five clicks are recorded, the leading zero fails the test once uptime
        // is past 3000 ms.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (clickTimes[0] >= SystemClock.uptimeMillis() - 3000L) {
            OneSpaceTwoBtnDialog dialog = OneSpaceTwoBtnDialog.getInstance("使用手动地域测试？",
                    "取消", "确定");
            dialog.setListener(new OneSpaceTwoBtnDialog.OnTwoBtnClickListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {

                }
            });
            dialog.show(getSupportFragmentManager(), "tag");
        }
    }


}
