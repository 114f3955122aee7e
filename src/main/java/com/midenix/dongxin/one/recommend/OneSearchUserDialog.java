/*
 * Shows a search box over a list of users handed in through the fragment arguments, and reports
 * the list index of the first match to a registered listener. The dialog window has no title, a
 * transparent background and no dimming behind it. A query made only of digits is matched against
 * user ids, and any other query against nicknames. Both are substring matches. On a match the
 * dialog reports the index and closes itself.
 */
package com.midenix.dongxin.one.recommend;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.R;
import com.midenix.dongxin.one.city.OneUser;

import java.util.List;

public class OneSearchUserDialog extends DialogFragment implements View.OnClickListener {
    private EditText searchEdit;
    private Button searchButton;
    /**
     * Filled from the arguments in onViewCreated. Its order fixes the positions passed to
     * OnSearchListener.search.
     */
    private List<OneUser> users;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.one_search_user_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchEdit = (EditText) view.findViewById(R.id.search_user_edit);
        searchButton = (Button) view.findViewById(R.id.search_user_btn);
        searchButton.setOnClickListener(this);
        // The arguments must be set before the dialog is shown, and they must carry a parcelable
        // list under "userList". Otherwise getArguments() returns null and this line throws.
        users = getArguments().getParcelableArrayList("userList");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar and makes the window background transparent, so only the inflated
        // layout is drawn.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Done in onStart because the dialog window and its attributes exist by then. A dim amount
        // of 0 leaves the screen behind undarkened.
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_user_btn:
                String searchString = searchEdit.getText().toString();
                // Empty input shows a toast and does no search.
                if (StringUtils.isEmpty(searchString)) {
                    UIUtils.showToast("内容为空");
                    break;
                }
                // With a null or empty user list the click does nothing, and the dialog stays
                // open.
                if (CollectionUtils.hasData(users)) {
                    try {
                        // Used only as a number test. "10086" parses, so ids are searched. "abc"
                        // throws, and so does a digit string too long for a long, and control
                        // jumps to the nickname search in the catch.
                        Long.valueOf(searchString);
                        for (int i = 0; i < users.size(); i++) {
                            // The first user in list order wins. With no listener set, nothing
                            // matches and the not-found toast shows.
                            if (users.get(i).userId.contains(searchString) && listener != null) {
                                listener.search(i);
                                dismiss();
                                return;
                            }
                        }
                        UIUtils.showToast("未搜索到该用户");
                    } catch (Exception e) {
                        for (int i = 0; i < users.size(); i++) {
                            if (users.get(i).nickName.contains(searchString) && listener != null) {
                                listener.search(i);
                                dismiss();
                                return;
                            }
                        }
                        UIUtils.showToast("未搜索到该用户");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * position is the index into the list passed as "userList".
     */
    public interface OnSearchListener {
        void search(int position);
    }

    private OnSearchListener listener;

    public void setSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

}
