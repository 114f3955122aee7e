/*
 * Builds a single padded TextView that lists the id, sex, age and city of the UserView passed in
 * the arguments.
 */
package com.midenix.dongxin.one.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.model.bean.UserView;

/**
 * 详情页的"资料"：id、性别、年龄与城市
 */
public class OneInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold a UserView under "userView". Without it, the calls below throw.
        UserView userView = getArguments().getParcelable("userView");
        TextView info = new TextView(getActivity());
        int padding = UIUtils.dip2px(16);
        info.setPadding(padding, padding, padding, padding);
        // A sex value of 1 shows as female and any other value as male. A missing area leaves the
        // city empty.
        info.setText("ID：" + userView.getUserId()
                + "\n性别：" + (userView.getSex() == 1 ? "女" : "男")
                + "\n年龄：" + userView.getAge()
                + "\n城市：" + (userView.getArea() == null ? "" : userView.getArea().getCityName()));
        return info;
    }
}
