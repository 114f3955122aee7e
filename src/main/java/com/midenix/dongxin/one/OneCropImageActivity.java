/*
 * Gets an image from one of three sources chosen by intent extras: a camera shot, a gallery pick
 * or a given file path. It shrinks the image, writes it as a JPEG in the cache directory, then
 * posts an ImageCropEvent with the new path and the KEY_FROM extra. The camera and pick paths go
 * through onActivityResult, which locates or copies the file and hands it to crop(). Every path
 * ends in finish(), and RESULT_OK is set only when the JPEG was written.
 */
package com.midenix.dongxin.one;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.one.myspace.Event.ImageCropEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪图片：没有给图片时先从相册选一张；把图缩到最长边不超过1280存为JPEG，以ImageCropEvent发出
 */
public class OneCropImageActivity extends OneBaseActivity {

    public static final String KEY_PATH = "path";
    public static final String KEY_FROM = "from";
    /** 为true时先拍照 */
    public static final String KEY_CAMERA = "camera";
    private static final int MAX_SIDE = 1280;
    private static final int PICK = 1;
    private static final int CAMERA = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation, so a recreated activity does not launch the camera or
        // picker a second time while the earlier request is still pending.
        if (savedInstanceState == null) {
            String path = getIntent().getStringExtra(KEY_PATH);
            if (getIntent().getBooleanExtra(KEY_CAMERA, false)) {
                // The camera writes to the fixed file from shot(), and onActivityResult reads that
                // same path back, so both must go through shot(). Without an app that can take the
                // picture, the activity just finishes.
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(this, "com.dongxin.dxsp.fileprovider", shot()));
                if (camera.resolveActivity(getPackageManager()) == null) {
                    finish();
                } else {
                    startActivityForResult(camera, CAMERA);
                }
            } else if (path == null) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
            } else {
                crop(new File(path));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA && resultCode == RESULT_OK) {
            crop(shot());
        } else if (requestCode == PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // The picked content URI is copied to a cache file first because crop() decodes
                // from a file path.
                File picked = new File(getCacheDir(), "pick_" + System.currentTimeMillis());
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(picked);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                crop(picked);
            } catch (Exception e) {
                UIUtils.showToast("图片无法读取");
                finish();
            }
        } else {
            finish();
        }
    }

    private File shot() {
        return new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera.jpg");
    }

    private void crop(File source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits. For example, 4000x3000 gives 4000,
        // then 2000, then 1000, so inSampleSize ends at 4 and the bitmap decodes at about
        // 1000x750. If the bounds pass fails, outWidth is negative, the loop does not run and the
        // second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        try {
            if (bitmap == null) {
                throw new IllegalArgumentException("not an image: " + source);
            }
            File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            OutputStream stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            stream.close();
            EventBus.getDefault().post(new ImageCropEvent(out.getPath(), getIntent().getStringExtra(KEY_FROM)));
            setResult(RESULT_OK);
        } catch (Exception e) {
            UIUtils.showToast("图片无法读取");
        }
        finish();
    }
}
