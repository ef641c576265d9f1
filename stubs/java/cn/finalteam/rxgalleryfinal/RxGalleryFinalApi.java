// Stand-in for RxGalleryFinal's RxGalleryFinalApi: starts the system camera writing to a new picture file.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class RxGalleryFinalApi {
    public static final int TAKE_IMAGE_REQUEST_CODE = 19001;
    /** The file the last camera request writes to. */
    public static File fileImagePath;

    public static void openZKCameraAndQ(Activity activity) {
        fileImagePath = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileImagePath));
        activity.startActivityForResult(intent, TAKE_IMAGE_REQUEST_CODE);
    }
}
