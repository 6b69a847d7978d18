/*
 * Starts the gallery picker and the camera with request codes that the calling activity handles,
 * downloads a bitmap over HTTP, and writes bitmaps as JPEG. Images go either into app storage or
 * into the public camera folder, and the public copy is media-scanned so the gallery lists it.
 * Both save paths go through one private writer that first creates the parent folder; getBitmap
 * blocks on the network.
 */
package com.elnerix.gua.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 相册、拍照与图片保存
 */
public class PhotoUtil {

    // Result codes the profile page handles: 1 a picked image, 2 a taken photo.
    public static final int REQUEST_CODE_GALLERY = 1;
    public static final int REQUEST_CODE_CAMERA = 2;
    /**
     * FileProvider.getUriForFile throws unless a provider with this authority is registered and
     * covers the photo file's folder.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.elnerix.gua.camera.photo.provider";

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * The camera writes the photo into file.
     */
    public static void takePicture(Activity activity, File file) {
        // The folder must exist before the camera app tries to write the file into it.
        FileUtil.mkdirs(file.getParentFile());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        // Copies in 4 KB chunks until read returns -1. Neither stream is closed here, so the
        // caller owns both.
        byte[] buf = new byte[4096];
        int len;
        while ((len = is.read(buf)) != -1) {
            os.write(buf, 0, len);
        }
        os.flush();
    }

    /**
     * Loads an image from the network; null when it fails. Call off the main thread.
     */
    public static Bitmap getBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both connecting and reading are limited to 10 s, so a stalled server makes the call
            // fail after that instead of hanging.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream is = connection.getInputStream();
            // decodeStream returns null when the data is not an image, and that null is returned
            // like any other failure.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and on failure, so the connection is always released.
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Saves into the app's picture folder and returns the path, or null when saving fails.
     */
    public static String saveBitmapToSD(Activity activity, String fileName, Bitmap bitmap) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir is null when external storage is unavailable, so internal app
        // storage is used instead.
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        File file = new File(dir, fileName);
        // These folders belong to the app and are removed with it, so nothing is media-scanned
        // here.
        return saveBitmap(file, bitmap) ? file.getPath() : null;
    }

    /**
     * Saves into the public DCIM folder so that the gallery shows it.
     */
    public static void saveBitmapToSDCard(Activity activity, String fileName, Bitmap bitmap) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), fileName);
        if (saveBitmap(file, bitmap)) {
            fileScan(activity, file.getPath());
            ToastUtils.showInCenter(activity, "图片已保存到相册");
        } else {
            ToastUtils.showInCenter(activity, "保存失败");
        }
    }

    /**
     * Tells the media store about a new file so that the gallery lists it.
     */
    public static void fileScan(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    private static boolean saveBitmap(File file, Bitmap bitmap) {
        FileUtil.mkdirs(file.getParentFile());
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; JPEG has no alpha channel, so any
            // transparency is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
