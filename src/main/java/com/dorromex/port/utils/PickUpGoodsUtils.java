/*
 * Holds a lazily created singleton that starts the system camera app to record a short video into
 * a timestamped file. It also builds a target path for compressed output in app-private storage
 * and deletes single files. openZKCameraVideo stores its chosen file in the static fileVideoPath
 * before the camera starts. The Activity or Fragment that was passed in gets the result in its
 * onActivityResult, checks TAKE_VIDEO_REQUEST_CODE, and then reads fileVideoPath to find the
 * recording. release drops the singleton, so the next getInstance call builds a new one.
 */
package com.dorromex.port.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.dorromex.port.R;
import com.dorromex.port.base.MyApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PickUpGoodsUtils {

    public static final int TAKE_IMAGE_REQUEST_CODE = 19001;
    /**
     * Passed to startActivityForResult by openZKCameraVideo; the caller's onActivityResult must
     * match it to tell the video result apart from other results.
     */
    public static final int TAKE_VIDEO_REQUEST_CODE = 19002;
    private static volatile PickUpGoodsUtils instance;

    private static Context mContext;

    private static String VIDEO_TYPE = "video/mp4";

    /**
     * Overwritten on each openZKCameraVideo call where a camera app is found, so it only names the
     * most recent recording target.
     */
    public static File fileVideoPath;

    /**
     * Double-checked locking on the volatile field; mContext is set only when a new instance is
     * built, including again after release.
     */
    public static PickUpGoodsUtils getInstance() {
        if (instance == null) {
            synchronized (PickUpGoodsUtils.class) {
                if (instance == null) {
                    instance = new PickUpGoodsUtils();
                    mContext = MyApplication.getInstances();
                }
            }
        }
        return instance;
    }

    public void openZKCamera(Object container, String fileName) {

    }

    /**
     * Returns 0 once the capture is started and -1 when no installed app handles video capture.
     * Precondition: container is an Activity or a support Fragment that is attached; otherwise
     * activity stays null and resolveActivity throws a NullPointerException.
     */
    public int openZKCameraVideo(Object container) {
        if (container == null) {
            throw new NullPointerException("activity == null");
        }
        Activity activity = null;

        if (container instanceof Activity) {
            activity = (Activity) container;
        }
        if (container instanceof Fragment) {
            activity = ((Fragment) container).getActivity();
        }

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The camera app is asked to stop recording after 15 seconds.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);

        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            // The 14-digit yyyyMMddHHmmss stamp makes names unique only to the second, so two
            // calls within one second target the same file.
            String fileName = String.format("immqy_%s.mp4"
                    , new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
            // Public DCIM/IMMQY folder on shared storage; the result of mkdirs is not checked.
            File file = new File(Environment.getExternalStorageDirectory(), "/DCIM/IMMQY/");
            if (!file.exists()) {
                file.mkdirs();
            }
            fileVideoPath = new File(file, fileName);

            String mVideoPath = fileVideoPath.getAbsolutePath();

            Logger.i("->mVideoPath:" + mVideoPath);

            //android 7.0系统解决拍照的问题
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileVideoPath));
            } else {
                // Inserts a MediaStore video row with the file path and MIME type, and passes the
                // camera app the content URI that the insert returns.
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, mVideoPath);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, VIDEO_TYPE);

                Uri uri = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            // A Fragment starts the activity itself so the result is delivered to the Fragment's
            // own onActivityResult instead of to its host Activity.
            if (container instanceof Activity) {
                activity.startActivityForResult(intent, TAKE_VIDEO_REQUEST_CODE);
            }
            if (container instanceof Fragment) {
                ((Fragment) container).startActivityForResult(intent, TAKE_VIDEO_REQUEST_CODE);
            }
        } else {
            // Nothing is started and fileVideoPath is left unchanged.
            Toast.makeText(activity, R.string.gallery_device_camera_unable, Toast.LENGTH_SHORT).show();
            return -1;
        }
        return 0;
    }

    /**
     * Returns only a path. The .mp4 file itself is not created, but the COMPRESS folder under the
     * app's movies directory is. A .nomedia marker is placed there so media scanners skip the
     * folder.
     */
    public String createTargetFile(Activity activity) {
        String fileName = String.format("immqy_%s.mp4", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "/COMPRESS/");

        if (!file.exists()) {
            file.mkdirs();
        }
        File noMediaFile = new File(file + "/.nomedia");
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new File(file, fileName).getAbsolutePath();

    }

    /**
     * Only the singleton reference is cleared; mContext and fileVideoPath keep their values.
     */
    public void release() {
        instance = null;
    }

    /**
     * True only when the path names an existing regular file and the delete succeeds; a missing
     * path, a directory or a failed delete all give false.
     */
    public boolean deleteSingleFile(String filePath$Name) {
        File file = new File(filePath$Name);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.d("flag", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath$Name + "成功！");
                return true;
            } else {
                Log.d("flag", "deleteSingleFile: 失败！");
                return false;
            }
        } else {
            Log.d("flag", "deleteSingleFile: 不存在！");
            return false;
        }
    }
}
