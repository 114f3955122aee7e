/*
 * Response for getPhotos, which fastjson fills through its public fields. photos stays null when
 * the reply has no list, and myPhotosState reads 0 if the key is missing.
 */
package com.midenix.dongxin.model.response;

import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * 某个用户的相册；myPhotosState为1时相册不给别人看
 */
public class OneGetUserPhotosResponse extends BaseResponse {

    public List<PhotosBean> photos;
    public int myPhotosState;

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public int getMyPhotosState() {
        return myPhotosState;
    }

    /** 一张照片：地址与发布时写的文字 */
    public static class PhotosBean {
        public String id;
        public String url;
        public String desc;
    }
}
