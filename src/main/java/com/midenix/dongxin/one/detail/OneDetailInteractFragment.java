/*
 * Shows a user's answered interactions as one block of text. The UserView in the "userView"
 * argument supplies the id. The TextView is returned empty and filled when the request comes back.
 */
package com.midenix.dongxin.one.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.NetWorkCallBackImpl;
import com.midenix.dongxin.model.bean.UserView;
import com.midenix.dongxin.net.NetworkDataApi;

/**
 * 详情页的"互动"：这个用户回答过的互动
 */
public class OneDetailInteractFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UserView userView = getArguments().getParcelable("userView");
        final TextView text = new TextView(getActivity());
        int padding = UIUtils.dip2px(16);
        text.setPadding(padding, padding, padding, padding);
        NetworkDataApi.getInstance().getDetailInteraction(userView.getUserId(), new NetWorkCallBackImpl<BaseResponse>() {
            @Override
            public boolean onSuccess(String url, BaseResponse response) {
                OneInteractionResponse interaction = (OneInteractionResponse) response;
                // A failed response and an empty or missing list both fall back to the same
                // placeholder text.
                if (!response.isSuccessful() || !CollectionUtils.hasData(interaction.answerInteraction)) {
                    text.setText("还没有回答过互动");
                    return true;
                }
                StringBuilder answers = new StringBuilder();
                for (OneAnswerInteraction answer : interaction.answerInteraction) {
                    // Each entry adds the question, a newline, the answer and a blank line. trim
                    // then drops the final blank line, so two answers read "Q1\nA1\n\nQ2\nA2".
                    answers.append(answer.question).append("\n").append(answer.answer).append("\n\n");
                }
                text.setText(answers.toString().trim());
                return true;
            }
        });
        return text;
    }
}
