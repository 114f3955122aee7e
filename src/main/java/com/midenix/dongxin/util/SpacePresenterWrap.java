/*
 * Empty callbacks for space-page results. A caller overrides only the events it handles, and the
 * others do nothing.
 */
package com.midenix.dongxin.util;

import com.midenix.dongxin.model.response.CommonResponse;
import com.midenix.dongxin.model.response.RelationShipStatusResponse;

/**
 * SpacePresenter的回调，默认什么都不做，只重写需要的
 */
public class SpacePresenterWrap {

    public void onGetRelationShipStatusSuccess(RelationShipStatusResponse response) {
    }

    public void onReportSuccess() {
    }

    public void onReportFail(CommonResponse errorMsg) {
    }

    public void onPullblackSuccess() {
    }

    public void onPullblackFail() {
    }
}
