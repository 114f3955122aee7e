/*
 * A horizontal row with a title on the left and a content label on the right. The title comes from
 * the layout's android:text attribute and takes all spare width. The content label stays hidden
 * until setContentVisiable(true) is called. Callers style the content through the setters.
 */
package com.midenix.dongxin.one.myspace;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 我的空间里的一行：左边标题（布局里的android:text），右边内容（默认不显示）
 */
public class OneSpaceItemView extends LinearLayout {

    private final TextView title;
    private final TextView content;

    public OneSpaceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(context);
        // Only android:text is read from attrs. If it is absent, getText returns null and the
        // title starts empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title.setText(a.getText(0));
        a.recycle();
        // Width 0 with weight 1 lets the title fill whatever space the content label leaves.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        content = new TextView(context);
        content.setVisibility(GONE);
        addView(content);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleTextSize(int size) {
        title.setTextSize(size);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public void setContentVisiable(boolean visible) {
        content.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setContentSizeAndColor(int size, int color) {
        content.setTextSize(size);
        content.setTextColor(color);
    }

    public void setContentLayout(int width, int height, int gravity) {
        // Replaces the content label's layout params outright, so earlier width and height values
        // are dropped.
        content.setLayoutParams(new LayoutParams(width, height));
        content.setGravity(gravity);
    }

    public void setContentBg(int resId) {
        content.setBackgroundResource(resId);
    }
}
