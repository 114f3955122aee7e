/*
 * Photo grid for the detail screen. Once setUserView has run, position 0 shows the user's icon and
 * the album follows, shifted by one; before that only album photos show. Each cell is
 * center-cropped and as tall as a third of the screen width.
 */
package com.midenix.dongxin.one.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.dongxin.R;
import com.midenix.dongxin.model.bean.UserView;
import com.midenix.dongxin.model.response.OneGetUserPhotosResponse;

import java.util.ArrayList;

/**
 * 详情页的照片格：有资料后第一格是头像，后面是相册
 */
public class OneDetailPictureAdapter extends RecyclerView.Adapter<OneDetailPictureAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(ImageView itemView) {
            super(itemView);
        }
    }

    private final Context context;
    private ArrayList<OneGetUserPhotosResponse.PhotosBean> photos;
    private UserView userView;

    public OneDetailPictureAdapter(Context context, ArrayList<OneGetUserPhotosResponse.PhotosBean> photos) {
        this.context = context;
        this.photos = photos == null ? new ArrayList<OneGetUserPhotosResponse.PhotosBean>() : photos;
    }

    public void setPhotos(ArrayList<OneGetUserPhotosResponse.PhotosBean> photos) {
        // A null list becomes an empty one so getItemCount never sees null. Unlike setUserView,
        // this method does not refresh the grid.
        this.photos = photos == null ? new ArrayList<OneGetUserPhotosResponse.PhotosBean>() : photos;
    }

    public void setUserView(UserView userView) {
        this.userView = userView;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.getScreenWidth() / 3));
        return new ViewHolder(image);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // offset is 1 when an icon cell comes first. For example, three photos with a user set
        // give a count of 4, and position 2 loads photos.get(1).
        int offset = userView == null ? 0 : 1;
        String url = position < offset ? userView.getUserIcon() : photos.get(position - offset).url;
        ImageLoader.load((ImageView) holder.itemView, url, R.drawable.one_portrait_default_big);
    }

    @Override
    public int getItemCount() {
        return photos.size() + (userView == null ? 0 : 1);
    }
}
