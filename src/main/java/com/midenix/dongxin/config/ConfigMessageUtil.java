/*
 * Looks up message type settings by id in a table that is parsed from a bundled CSV on first use
 * and then kept for the life of the process.
 */
package com.midenix.dongxin.config;

import com.midenix.dongxin.config.model.ConfigMessage_MessageType;

import java.util.Map;

/**
 * 消息类型配置（assets/message_type.csv）
 */
public class ConfigMessageUtil {

    private static Map<String, ConfigMessage_MessageType> types;

    /** 未配置的类型返回空对象（typeId为空），不返回null */
    public static synchronized ConfigMessage_MessageType MessageType(String typeId) {
        // Loaded once under the class lock. load always returns a map, even an empty one after a
        // failed read, so a failure is not retried.
        if (types == null) {
            types = CsvConfig.load("message_type.csv", new CsvConfig.RowParser<ConfigMessage_MessageType>() {
                @Override
                public ConfigMessage_MessageType parse(String[] row) {
                    return ConfigMessage_MessageType.of(row);
                }
            });
        }
        ConfigMessage_MessageType type = typeId == null ? null : types.get(typeId);
        return type == null ? new ConfigMessage_MessageType() : type;
    }
}
