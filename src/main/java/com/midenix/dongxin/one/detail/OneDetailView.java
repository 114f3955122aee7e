/*
 * Callbacks the detail page receives: the viewed user's profile, photos and relationship status,
 * and the results of blocking and reporting that user. A failed report carries its response.
 */
package com.midenix.dongxin.one.detail;

import com.midenix.dongxin.model.bean.UserView;
import com.midenix.dongxin.model.response.CommonResponse;
import com.midenix.dongxin.model.response.OneGetUserPhotosResponse;
import com.midenix.dongxin.model.response.RelationShipStatusResponse;

public interface OneDetailView {

    void setUserView(UserView userView);

    void setPhotos(OneGetUserPhotosResponse response);

    void setRelationShip(RelationShipStatusResponse response);

    void onPullblackFail();

    void onPullblackSuccess();

    void onReportSuccess();

    void onReportFail(CommonResponse response);
}
