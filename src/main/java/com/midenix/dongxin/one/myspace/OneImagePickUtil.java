/*
 * Shared entry point that opens OneCropImageActivity with a camera-or-gallery flag. It also passes
 * the caller's tag as a string, which later identifies the matching ImageCropEvent.
 */
package com.midenix.dongxin.one.myspace;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.midenix.dongxin.one.OneCropImageActivity;
import com.midenix.dongxin.util.ToolsUtil;

/**
 * 拍照或从相册选一张图，裁剪后以标记为from的ImageCropEvent发出
 */
public class OneImagePickUtil {

    private static final OneImagePickUtil instance = new OneImagePickUtil();

    public static OneImagePickUtil getIntance() {
        return instance;
    }

    public void pickFromCamera(Fragment fragment, int from) {
        // The camera is started only when checkSelfPermission returns true. The tag is passed
        // along to that check as well.
        if (ToolsUtil.checkSelfPermission(Manifest.permission.CAMERA, from, fragment.getActivity())) {
            pick(fragment.getActivity(), from, true);
        }
    }

    public void pickFromGallery(Fragment fragment, int from) {
        pick(fragment.getActivity(), from, false);
    }

    public void pick(Activity activity, int from, boolean camera) {
        activity.startActivity(new Intent(activity, OneCropImageActivity.class)
                .putExtra(OneCropImageActivity.KEY_CAMERA, camera)
                .putExtra(OneCropImageActivity.KEY_FROM, String.valueOf(from)));
    }
}
