/*
 * Same lazy, load-once lookup as the message types, for notification types read from a bundled
 * CSV.
 */
package com.midenix.dongxin.config;

import com.midenix.dongxin.config.model.ConfigNotify_NotifyType;

import java.util.Map;

/**
 * 通知类型配置（assets/notify_type.csv）
 */
public class ConfigNotifyUtil {

    private static Map<String, ConfigNotify_NotifyType> types;

    /** 未配置的类型返回空对象，不返回null */
    public static synchronized ConfigNotify_NotifyType notifyType(String typeId) {
        if (types == null) {
            types = CsvConfig.load("notify_type.csv", new CsvConfig.RowParser<ConfigNotify_NotifyType>() {
                @Override
                public ConfigNotify_NotifyType parse(String[] row) {
                    return ConfigNotify_NotifyType.of(row);
                }
            });
        }
        ConfigNotify_NotifyType type = typeId == null ? null : types.get(typeId);
        // A null or unknown id yields a fresh object with hide 0 and null links.
        return type == null ? new ConfigNotify_NotifyType() : type;
    }
}
