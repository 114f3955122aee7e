/*
 * Shows a bottom-anchored popup, built in code, that holds a date picker and a confirm button.
 * Confirming turns the picked date into a year-month-day string with zero-padded month and day and
 * passes it to the listener given to setListener. It then dismisses the popup whether or not a
 * listener is set. Callers construct it, set the listener, and then call show with any view in the
 * target window.
 */
package com.midenix.dongxin.view.custome;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.Locale;

/**
 * 生日选择，确定后回调“年-月-日”
 */
public class UserInfoBirthdayDialog extends PopupWindow {

    private UserInfoDialogListener listener;

    public UserInfoBirthdayDialog(Activity activity) {
        super(activity);
        final DatePicker datePicker = new DatePicker(activity);
        // DatePicker months are zero-based, so 0 is the first month. setMaxDate keeps days after
        // the moment of construction out of reach.
        datePicker.updateDate(1995, 0, 1);
        datePicker.setMaxDate(System.currentTimeMillis());
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The +1 turns the zero-based month back into a calendar month, so month index
                    // 2 and day 5 become yyyy-03-05. The fixed locale keeps the digits the same
                    // whatever the device locale is.
                    listener.selectBirthday(String.format(Locale.CHINA, "%d-%02d-%02d", datePicker.getYear(),
                            datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                }
                dismiss();
            }
        });
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(ok);
        setContentView(content);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // An opaque white background is drawn behind the picker. Being focusable lets the popup
        // take touch and key input away from the window under it.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setFocusable(true);
    }

    public void setListener(UserInfoDialogListener listener) {
        this.listener = listener;
    }

    public void show(View parent) {
        // Anchored to the bottom of the parent's window with no offset, at the full width set in
        // the constructor.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
