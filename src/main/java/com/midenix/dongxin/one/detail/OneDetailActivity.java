/*
 * Shows one user's profile page and, when given a list of users, lets the viewer step through them
 * with a next button. The user comes from either a "userIds" bean list or a single "userData" id.
 * loadUser sends three presenter requests, and the presenter answers through setUserView,
 * setPhotos and setRelationShip. Say-hi phrases load on an IO thread in parallel, so setUserView
 * can run before they arrive. Block and report actions from the more menu send presenter requests,
 * and every result callback re-fetches the relationship status so relationShip stays current.
 */
package com.midenix.dongxin.one.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.R;
import com.midenix.dongxin.basemvp.MvpBaseActivity;
import com.midenix.dongxin.model.bean.UserView;
import com.midenix.dongxin.model.response.CommonResponse;
import com.midenix.dongxin.model.response.OneGetUserPhotosResponse;
import com.midenix.dongxin.model.response.RelationShipStatusResponse;
import com.midenix.dongxin.util.Constants;
import com.midenix.dongxin.util.DialogUtils;
import com.midenix.dongxin.view.custome.MyDialogListener;
import com.midenix.dongxin.view.custome.TabIndictor;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OneDetailActivity extends MvpBaseActivity<OneDetailPresenter> implements View.OnClickListener , OneDetailView {
    /**
     * Stays null until the first setUserView, which builds it; every later user reuses it with a
     * new fragment list.
     */
    OneDetailFragmentAdapter pagerAdapter ;
    /**
     * A second indicator bound to the same pager; it is given to scrollView as its target and
     * shown only when the nav-state flag is true.
     */
    TabIndictor copyTabIndictor ;
    TabIndictor tabIndictor ;
    ImageView moreButton ;
    ImageView quitButton ;
    /**
     * Null until the background query delivers, and setUserView skips the say-hi binding while it
     * is still null.
     */
    List<String> sayHiList ;
    RelativeLayout navLayout ;
    /**
     * The last user passed to setUserView; it is null until the first one arrives, which keeps the
     * scroll listener from showing the say-hi view early.
     */
    UserView userView ;
    TextView sayHiView ;
    private OneDetailTopView topView ;
    private ViewPager viewPager ;
    private LinearLayout viewPagerLayout ;
    private OneDetailScrollView scrollView ;
    private ImageView nextButton ;
    /**
     * Index into userBeans of the user being shown; the next button increments it.
     */
    private int currentIndex ;
    /**
     * Latest status from the presenter; it is null until the first response and is read by the
     * more menu and the block result toasts.
     */
    private RelationShipStatusResponse relationShip ;
    /**
     * Id of the user being shown; loadUser overwrites it, so block, report and status refreshes
     * always target the current user.
     */
    private String userData ;
    private ArrayList<OneDetailBean> userBeans ;
    /**
     * Online flag from the "isOnline" extra, defaulting to 0 (offline); it is used only when no
     * bean list was given.
     */
    private int online ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_detail_activity);
        // The query runs on an IO thread and the list is handed to the main thread, so onCreate
        // continues without waiting for it.
        Observable.just("").map(new Func1<String, List<String>>() {
            @Override
            public List<String> call(String s) {
                QueryResult<List<String>> query = new StringGetSayHiOperate(OneDetailActivity.this).query(new String[]{});
                return query.getData();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> strings) {
                        sayHiList = strings ;
                    }
                }) ;
        topView = (OneDetailTopView) findViewById(R.id.detail_top_view);
        tabIndictor = (TabIndictor) findViewById(R.id.detail_tab_indictor);
        tabIndictor.setVisibility(View.INVISIBLE);
        viewPager = (ViewPager) findViewById(R.id.detail_view_pager);
        scrollView = (OneDetailScrollView) findViewById(R.id.detail_scroll);
        quitButton = (ImageView) findViewById(R.id.detail_nav_quit);
        moreButton = (ImageView) findViewById(R.id.detail_nav_more);
        moreButton.setOnClickListener(this);
        sayHiView = (TextView) findViewById(R.id.one_info_say_layout);
        // Tag 0 is the reset state; the scroll listener keeps the say-hi view hidden whenever the
        // tag equals 2.
        sayHiView.setTag(0) ;
        sayHiView.setVisibility(View.INVISIBLE);
        navLayout = (RelativeLayout) findViewById(R.id.detail_nav_layout);

        quitButton.setOnClickListener(this);
        viewPagerLayout = (LinearLayout) findViewById(R.id.detail_view_pager_layout);
        copyTabIndictor = (TabIndictor) findViewById(R.id.detail_tab_indictor_copy);
        nextButton = (ImageView) findViewById(R.id.one_detail_next);
        nextButton.setOnClickListener(this);
        scrollView.setTarget(copyTabIndictor);
        scrollView.setListener(new OneDetailScrollView.OnScrollListener() {
            @Override
            public void onNavStateChanged(boolean isNoNetView) {
                UIUtils.setSystemUiVisible(OneDetailActivity.this, isNoNetView);
                int resId = R.drawable.detail_more_icon ;
                if (isNoNetView) {
                    viewPager.setVisibility(View.INVISIBLE);
                    // The say-hi view is shown only after a user has been loaded and while its tag
                    // is not 2.
                    if (userView != null && !sayHiView.getTag().equals(2)) {
                        sayHiView.setVisibility(View.VISIBLE);
                    }
                    navLayout.setBackgroundResource(R.color.gold_f2);

                    copyTabIndictor.setVisibility(View.VISIBLE);
                } else {
                    viewPager.setVisibility(View.VISIBLE);
                    sayHiView.setVisibility(View.INVISIBLE);
                    navLayout.setBackgroundResource(R.color.color_transparent);
                    resId = R.drawable.common_more ;

                    copyTabIndictor.setVisibility(View.INVISIBLE);
                }
                moreButton.setImageResource(resId);

            }
        });
        Intent intent = getIntent() ;
        userData = intent.getStringExtra("userData") ;
        userBeans = intent.getExtras().getParcelableArrayList("userIds") ;
        online = intent.getIntExtra("isOnline", 0) ;

        // A bean list takes precedence over userData; with three beans, bean 0 loads first and the
        // next button stays visible, while a single bean hides it at once.
        if (CollectionUtils.hasData(userBeans)){
            currentIndex = 0 ;
            loadUser(userBeans.get(0).id) ;
            if (userBeans.size()==1){
                nextButton.setVisibility(View.GONE);
            }
        }else{
            // Single-user mode, with no next button; if neither extra carries a value, nothing is
            // loaded.
            if (!StringUtils.isEmpty(userData)) {
                nextButton.setVisibility(View.GONE);
                loadUser(userData);
            }
        }
    }

    /**
     * Records the id first and then sends the profile, photo and relationship requests, whose
     * results come back in any order through the view callbacks.
     */
    private void loadUser(String userId) {
        userData = userId ;
        mBasePresenter.getUserInfo(UIUtils.getScreenWidth(),
                UIUtils.dip2px(415), UIUtils.getScreenWidth(), UIUtils.getScreenHeight(), userId,false,
                15,null);
        // The id must parse as a long, or Long.valueOf throws NumberFormatException.
        mBasePresenter.getPhotos(Long.valueOf(userId));
        mBasePresenter.getRelationShipStatus(userId);
    }

    @Override
    protected OneDetailPresenter createPresenter() {
        return new OneDetailPresenter() ;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_nav_quit:
                onBackPressed();
                break;
            case R.id.one_detail_next:
                // Each step resets the say-hi tag; with three beans, the first tap loads index 1,
                // and the second loads index 2 and hides the button because 2 equals size minus 1.
                sayHiView.setTag(0) ;
                currentIndex++ ;
                if(currentIndex < userBeans.size()){
                    loadUser(userBeans.get(currentIndex).id);
                }
                if (currentIndex == userBeans.size()-1){
                    nextButton.setVisibility(View.GONE);
                }
                break ;
            case R.id.detail_nav_more:

                DialogUtils.showDetailReportDialog(moreButton, new DialogUtils.MoreListener() {
                    @Override
                    public void clickReport() {
                        DialogUtils.getPopubReport(new DialogUtils.OnReportListener() {
                            @Override
                            public void onReport(int reportCode) {
                                // The progress dialog opened here is closed in onReportSuccess or
                                // onReportFail.
                                DialogUtils.showProgressFragment(null, getSupportFragmentManager());                                mBasePresenter.report(reportCode, userView.getUserId(), userView.getNickName() ) ;
                            }
                        }).showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }

                    @Override
                    public void cancelAttend() {

                    }

                    @Override
                    public void pullBlack() {
                        // A flag of 1 means the user is already blocked, so the unblock request
                        // goes out directly with no confirmation or progress dialog.
                        if (relationShip != null && relationShip.getIsBlackList() == 1){
                            mBasePresenter.pullBlack2(userData, 0) ;
                        }else {
                            DialogUtils.showPTDialogFragment("确定要屏蔽当前用户吗？", new MyDialogListener() {
                                @Override
                                public void onConfirm(DialogFragment dialog) {
                                    dialog.dismiss();
                                    // If no status has arrived yet, confirming only dismisses the
                                    // dialog and sends nothing.
                                    if (relationShip != null) {
                                        DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                                        if (relationShip.getIsBlackList() == 1) {
                                            mBasePresenter.pullBlack2(userData, 0);
                                        } else {
                                            mBasePresenter.pullBlack2(userData, 1);
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            }, getSupportFragmentManager());
                        }
                    }
                }, relationShip);
                break ;
        }
    }

    @Override
    public void setUserView(UserView userView) {
        // topView.setUserView sets the online text to the default first, so it must run before
        // setOnline replaces it with the selected bean's flag, or the isOnline extra.
        topView.setUserView(userView);
        if (userBeans != null && currentIndex < userBeans.size()){
            topView.setOnline(userBeans.get(currentIndex).online);
        } else {
            topView.setOnline(online);
        }

        // Both fragments receive the same bundle holding this user.
        List<Fragment> fragmentList = new ArrayList<>() ;
        OneInfoFragment oneInfoFragment = new OneInfoFragment() ;
        OneDetailInteractFragment interactFragment = new OneDetailInteractFragment() ;
        Bundle userViewBundle = new Bundle() ;
        userViewBundle.putParcelable("userView", userView);
        oneInfoFragment.setArguments(userViewBundle);
        interactFragment.setArguments(userViewBundle);
        fragmentList.add(oneInfoFragment) ;
        fragmentList.add(interactFragment) ;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPagerLayout.getLayoutParams();
        // The pager area is sized by its content.
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT ;
        viewPagerLayout.setLayoutParams(params);
        // On the first user the pager and both indicators are set up; for later users the
        // fragments are swapped in, both indicators are refreshed and the page jumps back to the
        // top.
        if (pagerAdapter==null){
            pagerAdapter = new OneDetailFragmentAdapter(getSupportFragmentManager(), fragmentList) ;
            viewPager.setAdapter(pagerAdapter);
            tabIndictor.setupWithViewPager(viewPager, fragmentList, viewPagerLayout);
            copyTabIndictor.setupWithViewPager(viewPager, fragmentList, viewPagerLayout);
            tabIndictor.setVisibility(View.VISIBLE);
        }else{
            pagerAdapter.setFragments(fragmentList);
            pagerAdapter.notifyDataSetChanged();
            tabIndictor.notifies(viewPager, fragmentList, viewPagerLayout);
            copyTabIndictor.notifies(viewPager, fragmentList, viewPagerLayout);
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
        // Scrolls back to the top once more 500 ms later, whichever branch ran.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        }, 500L);
        // Made visible for every user, even before the say-hi phrases have loaded.
        sayHiView.setVisibility(View.VISIBLE);
        if (sayHiList!=null) {
            OneDetailUtils.bindSayHi(OneDetailActivity.this, sayHiView, userView.getUserId(), userView.getUserIcon(), userView.getNickName(), sayHiList);
        }
        // The field is assigned last, so while bindSayHi runs it still holds the previous user;
        // the call uses the parameter instead.
        this.userView = userView ;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 17, the say-hi view is rebound for the shown user, if any.
        if (requestCode == 17 && userView != null)
            OneDetailUtils.bindSayHi(this, sayHiView, userView.getUserId(), userView.getUserIcon(), userView.getNickName(), sayHiList);
    }


    @Override
    public void setPhotos(OneGetUserPhotosResponse response) {
        topView.setPhotos(response);
    }

    @Override
    public void setRelationShip(RelationShipStatusResponse response) {
        relationShip = response ;

    }

    @Override
    public void onPullblackFail() {
        // relationShip still holds the status from before the request, so a flag of 1 means an
        // unblock was attempted; the refresh that follows updates the flag.
        if (relationShip.getIsBlackList() == 1){
            UIUtils.showToastSafe("取消屏蔽失败");
        }else {
            UIUtils.showToastSafe("屏蔽失败");
        }
        mBasePresenter.getRelationShipStatus(userData);
    }

    @Override
    public void onPullblackSuccess() {
        if (relationShip.getIsBlackList() == 1){
            UIUtils.showToastSafe("取消屏蔽成功");
        }else {
            UIUtils.showToastSafe("屏蔽成功");
        }
        mBasePresenter.getRelationShipStatus(userData);
    }

    @Override
    public void onReportSuccess() {
        DialogUtils.closeProgressFragment();
        UIUtils.showToastSafe("举报成功");
        // The status is re-fetched after both report success and report failure.
        mBasePresenter.getRelationShipStatus(userData);
    }

    @Override
    public void onReportFail(CommonResponse response) {
        DialogUtils.closeProgressFragment();
        mBasePresenter.getRelationShipStatus(userData);
        if (response != null && !StringUtils.isEmpty(response.getErrorMsg()))
            UIUtils.showToastSafe(response.getErrorMsg());
        else
            UIUtils.showToastSafe("举报失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops voice playback and its animation, and clears the shared static
        // Constants.sayHiUsers.
        topView.stopVoice();
        Constants.sayHiUsers = null ;//清空
    }
}
