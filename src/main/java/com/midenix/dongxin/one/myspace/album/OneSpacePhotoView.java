/*
 * Album strip for the personal space: one 60dp image per photo, followed by an upload entry.
 * Tapping the entry opens the gallery cropper tagged UPLOAD_PHOTO. The crop result arrives on
 * EventBus, a dialog asks for a description, and the presenter publishes the photo. On success the
 * view posts a refresh event with code 2. It listens to EventBus only while attached to a window.
 */
package com.midenix.dongxin.one.myspace.album;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.dongxin.model.response.OneGetUserPhotosResponse;
import com.midenix.dongxin.one.myspace.Event.ImageCropEvent;
import com.midenix.dongxin.one.myspace.Event.OneRefreshSpaceDataEvent;
import com.midenix.dongxin.one.myspace.OneImagePickUtil;
import com.midenix.dongxin.one.myspace.uploadimg.OneSpaceUploadImagePresenter;
import com.midenix.dongxin.one.myspace.uploadimg.OneSpaceUploadImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Collections;
import java.util.List;

/**
 * 我的相册：照片一排，最后是上传：选一张图、写几句话后发布，成功后刷新相册
 */
public class OneSpacePhotoView extends LinearLayout implements OneSpaceUploadImageView, View.OnClickListener {

    /** 照片裁剪结果ImageCropEvent的标记 */
    public static final int UPLOAD_PHOTO = 8195;

    private final OneSpaceUploadImagePresenter presenter = new OneSpaceUploadImagePresenter();
    /**
     * The upload entry is reused across refreshes and always kept as the last child.
     */
    private final TextView addView;
    /**
     * Used for picking and for the description dialog. setActivity must be called before the entry
     * is tapped or a crop result arrives.
     */
    private Activity activity;

    public OneSpacePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        presenter.attachView(this);
        addView = new TextView(context);
        addView.setText("＋上传照片");
        addView.setOnClickListener(this);
        addView(addView);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPhotoData(List<OneGetUserPhotosResponse.PhotosBean> photos) {
        // Clearing all children also removes addView, which is added back at the end so it follows
        // the photos.
        removeAllViews();
        for (OneGetUserPhotosResponse.PhotosBean photo : photos) {
            ImageView image = new ImageView(getContext());
            image.setContentDescription(photo.desc);
            ImageLoader.load(image, photo.url);
            addView(image, new LayoutParams(UIUtils.dip2px(60), UIUtils.dip2px(60)));
        }
        addView(addView);
    }

    @Override
    public void onClick(View v) {
        OneImagePickUtil.getIntance().pick(activity, UPLOAD_PHOTO, false);
    }

    @Subscribe
    public void photoPrepared(final ImageCropEvent event) {
        // Crop results from other requesters, such as the avatar tag, are ignored here.
        if (event.from.equals(String.valueOf(UPLOAD_PHOTO))) {
            final EditText desc = new EditText(activity);
            desc.setHint("说说这张照片");
            new AlertDialog.Builder(activity).setView(desc).setNegativeButton("取消", null)
                    .setPositiveButton("发布", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The description may be empty. The one cropped file is published as a
                            // single-item list.
                            presenter.publishPhoto(desc.getText().toString(), Collections.singletonList(event.path));
                        }
                    }).show();
        }
    }

    @Override
    public void uplaodPhotoSuccess() {
        UIUtils.showToast("照片已发布");
        // Code 2 asks listeners to reload only the album.
        EventBus.getDefault().post(new OneRefreshSpaceDataEvent(2));
    }

    @Override
    public void uploadPhotoFail() {
        UIUtils.showToast("照片发布失败");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops EventBus from holding this view after it leaves the
        // window.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
