/*
 * Loads remote images into ImageView instances. A memory cache hit is shown at once; otherwise the
 * bitmap is downloaded on the long thread pool, cached, and posted back to the main thread. The
 * view's tag records the most recent URL requested, and a finished download is shown only if the
 * tag still matches, so a recycled view does not show a stale image. The circle variants wrap the
 * same bitmap in a circular drawable at display time, so round and square requests share one cache
 * entry.
 */
package com.flyup.net.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程下载图片，回到主线程设置给ImageView；先显示占位图
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";
    /**
     * With no sizeOf override, LruCache counts entries, so up to 32 bitmaps are kept regardless of
     * their byte size.
     */
    private static final LruCache<String, Bitmap> sCache = new LruCache<>(32);

    public static void load(ImageView view, String url) {
        load(view, url, 0);
    }

    public static void load(ImageView view, String url, int placeholder) {
        display(view, url, placeholder, false, false);
    }

    public static void loadCircle(ImageView view, String url) {
        loadCircle(view, url, 0, false);
    }

    public static void loadCircle(ImageView view, String url, int placeholder, boolean skipMemoryCache) {
        display(view, url, placeholder, true, skipMemoryCache);
    }

    private static void display(final ImageView view, final String url, int placeholder, final boolean circle,
                                final boolean skipMemoryCache) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        // The tag is set before the empty check, so an empty URL still stops a download pending
        // for the previous URL from being shown on this view.
        view.setTag(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // skipMemoryCache only skips the lookup; the downloaded bitmap is still put into the
        // cache.
        Bitmap cached = skipMemoryCache ? null : sCache.get(url);
        if (cached != null) {
            show(view, cached, circle);
            return;
        }
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // A failed or undecodable download caches nothing, so the next call for that URL
                // tries again.
                if (bitmap == null) {
                    return;
                }
                sCache.put(url, bitmap);
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(view.getTag())) {
                            show(view, bitmap, circle);
                        }
                    }
                });
            }
        });
    }

    private static void show(ImageView view, Bitmap bitmap, boolean circle) {
        if (circle) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
            drawable.setCircular(true);
            view.setImageDrawable(drawable);
        } else {
            view.setImageBitmap(bitmap);
        }
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            LogUtil.e(TAG, "load " + url + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
