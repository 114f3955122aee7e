package com.midenix.dongxin.util;

import com.flyup.common.utils.StringUtils;

/**
 * 应用内的字符串工具，与公共库的StringUtils相同
 */
public class StringUtil extends StringUtils {
}
