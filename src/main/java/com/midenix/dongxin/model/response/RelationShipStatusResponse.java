/*
 * Response for getRelationShipStatus; isBlackList reads 0 when the reply omits it, which differs
 * from the blocked value 1.
 */
package com.midenix.dongxin.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * 我与对方的关系状态：isBlackList 1为我已屏蔽对方
 */
public class RelationShipStatusResponse extends BaseResponse {

    private int isBlackList;

    public int getIsBlackList() {
        return isBlackList;
    }

    public void setIsBlackList(int isBlackList) {
        this.isBlackList = isBlackList;
    }
}
