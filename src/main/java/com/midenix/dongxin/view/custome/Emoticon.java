/*
 * Builds the smiley picker: a four-column grid of SmileyParser's images and codes, with a delete
 * text below it. Tapping a cell hands the listener that row's map, which holds the code under
 * emo_name and the drawable id under emo_icon. The delete text calls deleteEmoticon.
 */
package com.midenix.dongxin.view.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.midenix.dongxin.util.SmileyParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 表情选择区：点表情回调emoticonCallBack（"emo_name"为表情文字），点删除回调deleteEmoticon
 */
public class Emoticon extends LinearLayout {

    private EmoticonListener listener;

    public Emoticon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String[] texts = SmileyParser.getInstance(context).getmSmileyTexts();
        final List<HashMap<String, Object>> emoticons = new ArrayList<>();
        // Rows are built by index over mIconIds together with the matching entry of the code
        // array, so both arrays must keep the same length and order.
        for (int i = 0; i < SmileyParser.mIconIds.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("emo_name", texts[i]);
            map.put("emo_icon", SmileyParser.mIconIds[i]);
            emoticons.add(map);
        }
        GridView grid = new GridView(context);
        grid.setNumColumns(4);
        // The system activity_list_item layout shows an icon and a text. SimpleAdapter binds the
        // drawable id to icon and the code to text1.
        grid.setAdapter(new SimpleAdapter(context, emoticons, android.R.layout.activity_list_item,
                new String[]{"emo_icon", "emo_name"}, new int[]{android.R.id.icon, android.R.id.text1}));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list that backs the adapter, so the map matches
                // the tapped cell. The listener must be set before any tap.
                listener.emoticonCallBack(emoticons.get(position));
            }
        });
        // Height 0 with weight 1 lets the grid fill the space that the delete text leaves.
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        TextView delete = new TextView(context);
        delete.setText("删除");
        // Padding is in pixels, not dp.
        delete.setPadding(24, 16, 24, 16);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.deleteEmoticon();
            }
        });
        addView(delete);
    }

    public void setEmoticonListener(EmoticonListener listener) {
        this.listener = listener;
    }

    public interface EmoticonListener {
        void emoticonCallBack(HashMap<String, Object> map);

        void deleteEmoticon();
    }
}
