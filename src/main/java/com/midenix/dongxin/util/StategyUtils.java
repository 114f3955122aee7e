/*
 * Answers two chat-strategy questions: whether the current user is a man without VIP, and whether
 * the stored relation with a user came from the meet source.
 */
package com.midenix.dongxin.util;

import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.dao.RelationDao;
import com.midenix.dongxin.model.bean.RelationBean;

/**
 * 聊天策略的判断
 */
public class StategyUtils {

    /** 见面（来源70）认识的 */
    private static final int SOURCE_MEET = 70;

    /** 没有付费的男用户 */
    public static boolean poolMan() {
        return ToolsUtil.isMan() && !ToolsUtil.isVip();
    }

    public static boolean isMeetRelation(String userId) {
        // A user with no stored relation counts as not a meet relation.
        RelationBean relation = RelationDao.query(UIUtils.getContext(), userId);
        return relation != null && relation.getSource() == SOURCE_MEET;
    }
}
