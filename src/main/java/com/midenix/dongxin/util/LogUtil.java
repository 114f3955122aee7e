package com.midenix.dongxin.util;

/**
 * 应用内的日志入口，与公共库的LogUtil相同
 */
public class LogUtil extends com.flyup.common.utils.LogUtil {
}
