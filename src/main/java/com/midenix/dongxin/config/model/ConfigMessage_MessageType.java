/*
 * Record for one message type that has no setters. of builds it from a CSV row, and the public
 * constructor gives the empty object returned for unknown ids.
 */
package com.midenix.dongxin.config.model;

/**
 * message_type.csv的一行：消息类型的显示样式、底部状态、输入中状态与各种隐藏、来电配置
 */
public class ConfigMessage_MessageType {

    private String typeId;
    /**
     * viewStyle starts as an empty string, so the empty object returns "" for it, while typeId
     * stays null.
     */
    private String viewStyle = "";
    private int bottomState;
    private int inputState;
    /**
     * The flag fields are Integer, so on the empty object they are null and unboxing them into an
     * int throws NullPointerException.
     */
    private Integer isHide;
    private Integer isHideForVip;
    private Integer isCalling;
    private Integer isMsgHide;

    public ConfigMessage_MessageType() {
    }

    /** typeId,viewStyle,bottomState,inputState,isHide,isHideForVip,isCalling,isMsgHide */
    public static ConfigMessage_MessageType of(String[] row) {
        ConfigMessage_MessageType type = new ConfigMessage_MessageType();
        type.typeId = row[0].trim();
        type.viewStyle = row[1].trim();
        // Columns 2 to 7 must be integers, and the row needs eight columns. A blank or text value,
        // or a short row, throws here, which ends the loading in CsvConfig.load at this row.
        type.bottomState = Integer.parseInt(row[2].trim());
        type.inputState = Integer.parseInt(row[3].trim());
        type.isHide = Integer.valueOf(row[4].trim());
        type.isHideForVip = Integer.valueOf(row[5].trim());
        type.isCalling = Integer.valueOf(row[6].trim());
        type.isMsgHide = Integer.valueOf(row[7].trim());
        return type;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getViewStyle() {
        return viewStyle;
    }

    public int getBottomState() {
        return bottomState;
    }

    public int getInputState() {
        return inputState;
    }

    public Integer getIsHide() {
        return isHide;
    }

    public Integer getIsHideForVip() {
        return isHideForVip;
    }

    public Integer getIsCalling() {
        return isCalling;
    }

    public Integer getIsMsgHide() {
        return isMsgHide;
    }
}
