package com.midenix.dongxin.event;

/**
 * 注册完成，其余注册界面关闭
 */
public class FinishRegistActivityEvent {
}
