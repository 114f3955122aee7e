/*
 * Binds the detail page's bottom button to either chat or greeting, chosen by whether the user id
 * is in the caller's sayHiList. A successful greeting is saved in OneSayHiDao, added to sayHiList
 * and written as a greeting letter. The same button is then rebound, so it turns into a chat
 * button in place.
 */
package com.midenix.dongxin.one.detail;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBackImpl;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.one.chat.OneChatUtils;
import com.midenix.dongxin.one.city.OneCityPresenter;
import com.midenix.dongxin.one.city.OneSayHiDao;
import com.midenix.dongxin.util.IntentUtils;

import java.util.List;

public class OneDetailUtils {

    /**
     * 详情页底部的按钮：打过招呼的（sayHiList里有）去聊天（回来时以请求码17重新绑定），否则打招呼，成功后记下并改为聊天
     */
    public static void bindSayHi(final Activity activity, final TextView view, final String userId, final String userIcon,
                                 final String nickName, final List<String> sayHiList) {
        // Membership in sayHiList alone picks the mode. The list is changed below, so other
        // holders of the same list see the new greeting too.
        if (sayHiList.contains(userId)) {
            view.setText("聊天");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chat is opened for a result with request code 17, so its outcome comes back
                    // to this activity's onActivityResult.
                    activity.startActivityForResult(IntentUtils.chatIntent(activity, userId, userIcon, nickName, ""), 17);
                }
            });
            return;
        }
        view.setText("打招呼");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneCityPresenter.sayHi(userId, new NetWorkCallBackImpl<BaseResponse>() {
                    @Override
                    public boolean onSuccess(String url, BaseResponse response) {
                        // A reply with an unsuccessful status is handled like a network failure:
                        // it shows a toast, stores nothing, and leaves the button as a greeting
                        // button.
                        if (!response.isSuccessful()) {
                            UIUtils.showToast("打招呼失败");
                            return true;
                        }
                        OneSayHiDao.insertSayHiId(userId);
                        sayHiList.add(userId);
                        OneChatUtils.insertGreetLetter(MyApplication.getInstance().getUser_2().getUserId(), userId, userIcon, nickName);
                        // Rebinding with the updated list takes the chat branch, which replaces
                        // both the text and the click listener.
                        bindSayHi(activity, view, userId, userIcon, nickName, sayHiList);
                        return true;
                    }

                    @Override
                    public boolean onFailure(String url, HttpException error) {
                        UIUtils.showToast("打招呼失败");
                        return true;
                    }
                });
            }
        });
    }
}
