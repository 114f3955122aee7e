/*
 * Builds the app's dialogs and pop-up menus: one shared progress dialog fragment, a two-item
 * "more" menu, the report-reason menu and a confirm dialog. The second item of the "more" menu is
 * block or unblock, depending on the relation. The menus are plain PopupWindows with one TextView
 * per item, numbered from 1, and the "more" menu maps item 1 to report and any other item to
 * block.
 */
package com.midenix.dongxin.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.model.response.RelationShipStatusResponse;
import com.midenix.dongxin.view.custome.CommonDialogListener;
import com.midenix.dongxin.view.custome.ImageOneButtonDialog;
import com.midenix.dongxin.view.custome.MyDialogListener;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class DialogUtils {

    /**
     * The single progress dialog currently tracked. showProgressFragment closes any previous one
     * before replacing it, and closeProgressFragment always clears it.
     */
    private static ProgressFragment progressFragment;

    /** 显示加载中，msg为空时显示默认文字 */
    public static void showProgressFragment(String msg, FragmentManager manager) {
        // Closing first keeps at most one progress dialog tracked, so a later close always reaches
        // the visible one.
        closeProgressFragment();
        progressFragment = new ProgressFragment();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        progressFragment.setArguments(args);
        // It cannot be cancelled by the user and stays until closeProgressFragment runs.
        progressFragment.setCancelable(false);
        progressFragment.show(manager, "progress");
    }

    public static void closeProgressFragment() {
        // 所在界面已关闭的加载框随界面一起没了
        if (progressFragment != null && progressFragment.isAdded()) {
            // dismissAllowingStateLoss does not throw when the activity has already saved its
            // state, which a late network callback may run into.
            progressFragment.dismissAllowingStateLoss();
        }
        progressFragment = null;
    }

    /** 聊天页"更多"的操作 */
    public interface MoreListener {
        void clickReport();

        void cancelAttend();

        void pullBlack();
    }

    /** 选了第type项（从1起） */
    public interface OnReportListener {
        void onReport(int type);
    }

    /** 举报原因，type依次从1起 */
    private static final String[] REPORT_TYPES = {"色情低俗", "骚扰广告", "欺诈骗钱", "其他"};

    /** 更多菜单：举报、屏蔽（已屏蔽时为取消屏蔽）；activity实现MoreListener */
    public static PopupWindow getPopubMore(Activity activity, RelationShipStatusResponse relation) {
        // The activity must implement MoreListener, or this cast throws ClassCastException.
        return moreMenu(activity, (MoreListener) activity, relation);
    }

    /** 详情页"更多"：同一个菜单，显示在anchor下 */
    public static void showDetailReportDialog(View anchor, MoreListener listener, RelationShipStatusResponse relation) {
        moreMenu(anchor.getContext(), listener, relation).showAsDropDown(anchor);
    }

    private static PopupWindow moreMenu(Context context, final MoreListener listener, RelationShipStatusResponse relation) {
        // A null relation is treated as not blocked, so the item reads 屏蔽.
        boolean black = relation != null && relation.getIsBlackList() == 1;
        return menu(context, new String[]{"举报", black ? "取消屏蔽" : "屏蔽"}, new OnReportListener() {
            @Override
            public void onReport(int index) {
                if (index == 1) {
                    listener.clickReport();
                } else {
                    listener.pullBlack();
                }
            }
        });
    }

    /** 举报原因的菜单 */
    public static PopupWindow getPopubReport(OnReportListener listener) {
        return menu(UIUtils.getContext(), REPORT_TYPES, listener);
    }

    /** 竖排的文字菜单：点了一项先关闭再告诉listener */
    private static PopupWindow menu(Context context, String[] items, final OnReportListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // The last argument makes the popup focusable so it takes key input such as back.
        final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int padding = UIUtils.dip2px(12);
        for (int i = 0; i < items.length; i++) {
            // Listeners get positions from 1; for example, the third report reason (欺诈骗钱) arrives
            // as 3.
            final int index = i + 1;
            TextView item = new TextView(context);
            item.setText(items[i]);
            item.setTextColor(Color.BLACK);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the listener runs, so the menu is already gone when the
                    // listener opens anything next.
                    popup.dismiss();
                    listener.onReport(index);
                }
            });
            layout.addView(item);
        }
        return popup;
    }

    /** 确认框：确定交给listener（由它关闭），取消则关闭并告诉listener */
    public static void showPTDialogFragment(String tip, final MyDialogListener listener, FragmentManager manager) {
        ImageOneButtonDialog dialog = ImageOneButtonDialog.newInstance();
        dialog.setContent(tip);
        dialog.setBtnCancleText("取消");
        dialog.setListener(new CommonDialogListener() {
            @Override
            public void onCancel(DialogFragment fragment) {
                fragment.dismiss();
                listener.onCancel();
            }

            @Override
            public void onConfirm(DialogFragment fragment) {
                listener.onConfirm(fragment);
            }
        });
        dialog.show(manager, "confirm");
    }

    public static class ProgressFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            // A null msg, which is also what showProgressFragment stores for a null argument,
            // falls back to the default text.
            String msg = getArguments().getString("msg");
            dialog.setMessage(msg == null ? "请稍候..." : msg);
            return dialog;
        }
    }
}
