/*
 * Callbacks that report whether publishing a photo succeeded.
 */
package com.midenix.dongxin.one.myspace.uploadimg;

/**
 * 发布照片的结果
 */
public interface OneSpaceUploadImageView {

    void uplaodPhotoSuccess();

    void uploadPhotoFail();
}
