/*
 * Vertical list rebuilt on each setData call, with one text row per answered interaction showing
 * the question and answer.
 */
package com.midenix.dongxin.one.myspace.myinteraction;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.dongxin.one.detail.OneAnswerInteraction;

import java.util.List;

/**
 * 我回答过的互动，一条一行
 */
public class OneSpaceInteractionView extends LinearLayout {

    public OneSpaceInteractionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<OneAnswerInteraction> data) {
        // Old rows are removed first, so repeated calls replace the rows rather than append. An
        // empty list leaves the view empty.
        removeAllViews();
        for (OneAnswerInteraction interaction : data) {
            TextView row = new TextView(getContext());
            row.setText(interaction.question + "：" + interaction.answer);
            addView(row);
        }
    }
}
