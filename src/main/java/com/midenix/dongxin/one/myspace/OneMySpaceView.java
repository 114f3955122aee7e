/*
 * Display callbacks for the personal space: avatar, name and id, voice and text signatures,
 * visitor count, album photos and answered interactions.
 */
package com.midenix.dongxin.one.myspace;

import com.midenix.dongxin.model.response.OneGetUserPhotosResponse;
import com.midenix.dongxin.one.detail.OneAnswerInteraction;

import java.util.List;

/**
 * 我的空间
 */
public interface OneMySpaceView {

    /** 选头像的请求，也是头像裁剪结果ImageCropEvent的标记 */
    int UPLOAD_HEAD_ICON = 8194;

    void showUserIcon(String icon);

    void showNameAndID(String name, String id);

    void showVoiceSign(String sign);

    void showSign(String sign);

    void showVisitorNum(int num);

    void showAlbum(List<OneGetUserPhotosResponse.PhotosBean> response);

    void showInteractionData(List<OneAnswerInteraction> data);
}
