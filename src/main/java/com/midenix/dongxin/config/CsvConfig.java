/*
 * Parses a bundled CSV into a map from the trimmed first column to whatever the row parser builds;
 * blank lines are skipped.
 */
package com.midenix.dongxin.config;

import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.UIUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 读取assets下的配置CSV：首行为表头，每行第一列为类型id
 */
final class CsvConfig {

    interface RowParser<T> {
        T parse(String[] row);
    }

    static <T> Map<String, T> load(String asset, RowParser<T> parser) {
        Map<String, T> map = new HashMap<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(UIUtils.getContext().getAssets().open(asset), "UTF-8"));
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() > 0) {
                    // The -1 limit keeps trailing empty fields, so a,b,, gives four columns
                    // instead of two.
                    String[] row = line.split(",", -1);
                    // A repeated id overwrites the earlier row.
                    map.put(row[0].trim(), parser.parse(row));
                }
            }
            reader.close();
        } catch (Exception e) {
            LogUtil.e("CsvConfig", "load " + asset + " failed: " + e);
        }
        return map;
    }
}
