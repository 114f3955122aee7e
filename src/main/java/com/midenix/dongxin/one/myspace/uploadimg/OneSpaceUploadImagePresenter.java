/*
 * Uploads local image files with a description through NetworkDataApi, passing itself as the
 * callback, and reports the outcome to the attached view as either a success or a failure.
 */
package com.midenix.dongxin.one.myspace.uploadimg;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.dongxin.basemvp.MvpBasePresenter;
import com.midenix.dongxin.model.response.UploadImageResponse;
import com.midenix.dongxin.net.NetWorkConstants;
import com.midenix.dongxin.net.NetworkDataApi;

import java.util.List;

public class OneSpaceUploadImagePresenter extends MvpBasePresenter<OneSpaceUploadImageView> {

    public void publishPhoto(String desc, List<String> filePaths){
        NetworkDataApi.uploadImageOnPutTopic(filePaths, 2, desc, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (isViewAttached()) {
            // Success needs three things: the base handler leaves the response unclaimed, the URL
            // is the upload endpoint, and the body is an UploadImageResponse. Anything else
            // reports failure, and true is returned either way.
            if(!super.onSuccess(url, response) && url.equals(NetWorkConstants.URL_UPLOAD_UPLOADIMAGE)
                    && response instanceof UploadImageResponse) {
                getView().uplaodPhotoSuccess();
            } else {
                getView().uploadPhotoFail();
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException error) {
        getView().uploadPhotoFail();
        return super.onFailure(url, error);
    }
}
