/*
 * Turns smiley codes in text into inline images. One shared instance builds a single alternation
 * regex from the codes. addSmileySpans finds each match, maps it back to its index, and puts an
 * ImageSpan with the drawable at the same index in mIconIds over it.
 */
package com.midenix.dongxin.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.midenix.dongxin.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情解析：把文字中的表情文字显示成表情图片
 */
public class SmileyParser {

    /** 表情图片，与mSmileyTexts一一对应 */
    public static final int[] mIconIds = {R.drawable.smiley_0, R.drawable.smiley_1, R.drawable.smiley_2,
            R.drawable.smiley_3, R.drawable.smiley_4, R.drawable.smiley_5, R.drawable.smiley_6, R.drawable.smiley_7};

    private static SmileyParser sInstance;

    private final Context mContext;
    private final String[] mSmileyTexts = {"[微笑]", "[大笑]", "[害羞]", "[眨眼]", "[难过]", "[生气]", "[爱心]", "[玫瑰]"};
    private final Pattern mPattern;

    private SmileyParser(Context context) {
        mContext = context.getApplicationContext();
        StringBuilder patternString = new StringBuilder();
        for (String s : mSmileyTexts) {
            // Pattern.quote escapes the brackets so each code matches literally. The separator
            // goes before every code except the first.
            patternString.append(patternString.length() == 0 ? "" : "|").append(Pattern.quote(s));
        }
        mPattern = Pattern.compile(patternString.toString());
    }

    /**
     * synchronized keeps two threads from building two instances. The context passed on later
     * calls is ignored.
     */
    public static synchronized SmileyParser getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SmileyParser(context);
        }
        return sInstance;
    }

    public String[] getmSmileyTexts() {
        return mSmileyTexts;
    }

    public CharSequence addSmileySpans(CharSequence text) {
        // Spans go on a copy of the text, and the input is left unchanged. Text with no codes
        // comes back with no spans.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = mPattern.matcher(text);
        while (matcher.find()) {
            // indexOf always finds the matched text, because the pattern holds only these codes.
            // That index picks the image at the same position in mIconIds.
            int index = java.util.Arrays.asList(mSmileyTexts).indexOf(matcher.group());
            builder.setSpan(new ImageSpan(mContext, mIconIds[index]), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
