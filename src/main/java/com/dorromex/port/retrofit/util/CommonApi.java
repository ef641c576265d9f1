/*
 * Drives image and video uploads for activities: it checks camera, storage and audio permissions,
 * shows a picker dialog, and starts camera, recorder or gallery intents whose results return to
 * the caller under the request codes declared here. The caller then passes the chosen file into
 * the compress-and-upload chain. That chain asks the server for per-file bucket details,
 * re-initialises the COS or OSS client when its key id differs, uploads on a worker thread and
 * reports back on the UI thread. If the info request, the client refresh or the storage transfer
 * fails, the chain falls back to a signed multipart upload through the app API, and the fail
 * callback fires only when that upload fails or when decoding or compression fails earlier. One
 * shared instance keeps the last caller's activity and dialog views in fields. Plate and
 * certificate category lookups are cached with Hawk, while length and category lookups hit the
 * server on every call.
 */
package com.dorromex.port.retrofit.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.dorromex.port.R;
import com.dorromex.port.base.BaseActivity;
import com.dorromex.port.model.common.CarLengthModel;
import com.dorromex.port.model.common.CarTypeModel;
import com.dorromex.port.model.common.CerCategoryModel;
import com.dorromex.port.model.common.OssInfoModel;
import com.dorromex.port.model.common.UploadModel;
import com.dorromex.port.model.common.VehiclePlateModel;
import com.dorromex.port.retrofit.http.Api;
import com.dorromex.port.retrofit.http.HttpUtil;
import com.dorromex.port.retrofit.http.ProgressSubscriber;
import com.dorromex.port.retrofit.model.HttpResult;
import com.dorromex.port.utils.CommonUtils;
import com.dorromex.port.utils.Constant;
import com.dorromex.port.utils.CustomDialogManager;
import com.dorromex.port.utils.DialogUtils;
import com.dorromex.port.utils.FileUtil;
import com.dorromex.port.utils.OssUploadInstance;
import com.dorromex.port.utils.PickUpGoodsUtils;
import com.dorromex.port.utils.ToastUtils;
import com.dorromex.port.utils.cos.CosUploadInstance;
import com.dorromex.port.utils.permissions.JumpPermissionManagement;
import com.dorromex.port.view.order.WaterCameraActivity;
import com.dorromex.port.view.order.WaterVideoActivity;
import com.orhanobut.hawk.Hawk;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Per-call UI state lives in instance fields of the single shared object, so each new permission
 * check or dialog replaces the activity and view references left by the previous caller.
 */
public class CommonApi {
    /**
     * Stays 0 until setRandomHead runs, then holds a value from 0 to 9999.
     */
    public int randomHead;

    /**
     * Assigned by each check method before any dialog is built. The rationale listener, the denial
     * listener and the dialog builders all read it, so they always act on the activity passed most
     * recently.
     */
    private Activity activity;
    /**
     * Holds the action sheet built by showHeadDialog. Each call replaces it, and the item click
     * handler dismisses whatever sheet this field holds at that moment.
     */
    private ActionSheetDialog dialog;
    private File file;
    boolean isSendFirstLog;
    private String videoPath;
    private int upLoadCate = 0;
    /**
     * Request codes shared with the callers' onActivityResult. They must stay distinct from each
     * other and from PickUpGoodsUtils.TAKE_VIDEO_REQUEST_CODE used for recording.
     */
    public final static int UPLOAD_TYPE_WATER_IMAGE_CODE = 1118;//上传类型-图片水印
    public final static int REQUEST_CODE_SELECT_VIDEO = 1117;//上传类型-视频
    /**
     * Both the action sheet and the example dialog use this code for their gallery choice, so
     * onActivityResult sees the same code whichever dialog started the pick.
     */
    public final static int LOCAL_SELECT_PHOTO = 1119;        //打开相册
    /**
     * Used only by the video dialog's gallery choice. Its value sits outside the 1117 to 1119
     * range of the other three codes.
     */
    public final static int LOCAL_SELECT_VIDEO = 2229;        //打开相册
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile CommonApi instance;
    /**
     * The private constructor means every caller goes through getInstance and shares one object,
     * and with it the field state described above.
     */
    private CommonApi() {
    }


    /**
     * Image upload result. On success the remote path comes from the storage info response or from
     * the multipart upload response. On failure no argument is passed, so callers get no error
     * detail.
     */
    public interface UpLoadImageParam {
        void resultImageUrl(String localPath, String remotePath, File file);

        void resultImageFail();
    }

    /**
     * Video counterpart of UpLoadImageParam. The same three values are passed on success: the
     * local path, the remote path and the uploaded file.
     */
    public interface UpLoadVideoParam {
        void resultVideoUrl(String localPath, String remotePath, File file);

        void resultVideoFail();
    }

    /**
     * Reports only a remote path on success, with no local path and no file.
     */
    public interface IUpLoadFileToCosResult {
        void cosResultFileUrl(String remotePath);
        void cosResultFileFail();

    }

//    查询车牌的回调

    public interface IVehiclePlate {
        /**
         * Receives either the Hawk-cached plate list or a freshly fetched one.
         */
        void resultVehiclePlate(List<VehiclePlateModel> vehiclePlates);
    }

    public interface ICerCate {
        /**
         * Receives the certificate categories, either cached under cer_cate or fetched with type
         * 2.
         */
        void resultCerCate(List<CerCategoryModel> cerCategoryModel);
    }

    public interface IVehicleLength {
        /**
         * Called with each fresh server response. Nothing is cached for lengths.
         */
        void resultVehicleLength(List<CarLengthModel> carLength);

    }

    public interface IVehicleCategory {
        /**
         * Called with each fresh server response. Nothing is cached for vehicle categories.
         */
        void resultVehicleCategory(List<CarTypeModel> carTypes);

    }

    public interface ISelectVideoPath {
        /**
         * Passed through checkVideoPermission to showVideoHeadDialog with a local video path.
         */
        void resultVideoPath(String localPath);

    }

    /**
     * The first null check skips locking once the instance exists. The second check inside the
     * lock stops two threads that both saw null from each building their own instance.
     */
    public static CommonApi getInstance() {
        if (null == instance) {
            synchronized (CommonApi.class) {
                if (null == instance) {
                    instance = new CommonApi();
                }
            }
        }
        return instance;
    }

    /**
     * Creates a new Random on each call. nextInt(10000) returns 0 to 9999 inclusive, for example
     * 4821.
     */
    public void setRandomHead() {
        randomHead = new Random().nextInt(10000);
    }


    /**
     * AndPermission calls this when the system would show a rationale, usually after an earlier
     * denial. Agree resumes the pending request and refuse cancels it. The dialog is built on the
     * activity field, so a check method must have set that field first.
     */
    protected RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            AlertDialog.newBuilder(activity)
                    .setTitle("温馨提示")
                    .setMessage("请授予应用访问权限")
                    .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog closes before the request resumes, so the system
                            // permission prompt does not appear under it.
                            dialog.cancel();
                            rationale.resume();
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling the rationale ends the request, and AndPermission then
                            // reports it through permissionListener.onFailed.
                            dialog.cancel();
                            rationale.cancel();
                        }
                    }).show();
        }
    };

    /**
     * Success does nothing, so a grant does not reopen the picker. onFailed only logs each denied
     * permission and then looks at camera and write-storage. Record-audio is not inspected here.
     */
    protected PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。

            for (int i = 0; i < deniedPermissions.size(); i++) {
                Log.d("flag", "onFailed: " + deniedPermissions.get(i));
            }
            Log.d("flag", "onFailed:权限被拒绝 ");
            // After a denial, a false rationale result together with a still-denied check means
            // the system will not prompt again. The only route left is the app settings screen,
            // which the confirm button opens.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    DialogUtils.getInstance().showTipDialog(activity, activity.getString(R.string.permissionSetCameraContent), new DialogUtils.CancelClick() {
                        @Override
                        public void cancel() {

                        }
                    }, new DialogUtils.ConfirmClick() {
                        @Override
                        public void confirm() {
                            JumpPermissionManagement.GoToSetting(activity);
                        }
                    });
                    // Returning here shows at most one settings dialog per failure, and camera
                    // takes precedence over storage.
                    return;
                }
            }

            // Reached only when camera is granted or can still be asked for. Storage then gets the
            // same test: no rationale plus still denied leads to the settings dialog.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    DialogUtils.getInstance().showTipDialog(activity, activity.getString(R.string.permissionSetStorageContent), new DialogUtils.CancelClick() {
                        @Override
                        public void cancel() {

                        }
                    }, new DialogUtils.ConfirmClick() {
                        @Override
                        public void confirm() {
                            JumpPermissionManagement.GoToSetting(activity);
                        }
                    });
                }
            }
        }
    };


    /**
     * All three permissions must already be held to open the picker. Otherwise an explanation
     * dialog is shown, and only its confirm button starts the system request. A grant does not
     * reopen the picker by itself, so the user triggers the action again.
     */
    public void checkPermission(Activity context, String module, String url, String upType, String title, String plate, UpLoadImageParam upLoadImageParam) {
        // This must come before any dialog or listener runs, because the listeners and dialog
        // builders read the activity field and not this parameter.
        activity = context;
        if (!AndPermission.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)) {


            // The first lambda is the cancel action and does nothing. The second starts the system
            // request for all three permissions.
            CustomDialogManager.getInstance().showWormConformDialog(context, "上传图片需要访问相机、相册信息，请授权访问相机、相册文件权限", v -> {
            }, v -> {
                // Request code 100 is shared by the image and video checks, and neither listener
                // branches on it.
                AndPermission.with(context)
                        .requestCode(100)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .rationale(mRationaleListener)
                        .callback(permissionListener)
                        .start();
            });
        } else {
            // Runs only when all three permissions are already held. The action sheet then offers
            // camera or gallery.
            showHeadDialog(context, module, url, upType, title, plate, upLoadImageParam);
        }
    }

    /**
     * These fields are shared by showExampleDialog and showVideoHeadDialog. Each call re-inflates
     * the layout and overwrites them, so a click listener always reaches the views of the latest
     * dialog.
     */
    private AlertDialog.Builder dialogExample;
    private AlertDialog alertDialogExample;
    ImageView ivExample;
    LinearLayout llExampleContainer;
    ImageView ivDialogCamera;
    TextView tvDialogPicture;
    ImageView ivDialogCancel;
    ImageView ivDialogMh;
    ImageView ivDialogQb;
    ImageView ivDialogSg;
    View view;
    TextView tvDialogExampleTip;
    TextView tvDialogExampleTitle;


    /**
     * Same permission gate as checkPermission, but when all three permissions are held it opens
     * the full-screen example dialog and passes exampleUrl through.
     */
    public void checkExamplePermission(Activity context, String exampleUrl, String module, String url,
                                       String upType, String title, String plate, UpLoadImageParam upLoadImageParam) {
        activity = context;
        if (!AndPermission.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)) {
            CustomDialogManager.getInstance().showWormConformDialog(context, "上传图片需要访问相机、相册信息，请授权访问相机、相册文件权限", v -> {
            }, v -> {
                AndPermission.with(context)
                        .requestCode(100)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .rationale(mRationaleListener)
                        .callback(permissionListener)
                        .start();
            });
        } else {
            showExampleDialog(context, exampleUrl, module, url, upType, title, plate, upLoadImageParam);
        }
    }

    /**
     * The builder and inflater use the activity field and not the context parameter. The two are
     * the same object only because the check method set the field just before calling this.
     */
    private void showExampleDialog(Activity context, String exampleUrl, String module, String url,
                                   String upType, String title, String plate, UpLoadImageParam upLoadImageParam) {

        dialogExample = AlertDialog.newBuilder(activity);
        view = LayoutInflater.from(activity).inflate(R.layout.example_upload_pic_tip, null, false);
        ivExample = view.findViewById(R.id.ivDialogExample);
        llExampleContainer = view.findViewById(R.id.llExampleContainer);
        ivDialogCamera = view.findViewById(R.id.tvDialogCamera);
        tvDialogPicture = view.findViewById(R.id.tvDialogPicture);
        ivDialogCancel = view.findViewById(R.id.tvDialogCancel);
        tvDialogExampleTip = view.findViewById(R.id.tvDialogExampleTip);
        tvDialogExampleTitle = view.findViewById(R.id.tvDialogExampleTitle);
        // The step title view is local because only this method and showVideoHeadDialog touch it,
        // and no listener needs it later.
        TextView stepTitle = view.findViewById(R.id.euptTvStepTitle);

        dialogExample.setView(view);
        // With setCancelable(false), back and outside touches do nothing. Only the cancel view,
        // the camera choice or the gallery choice closes the dialog.
        dialogExample.setCancelable(false);


        stepTitle.setText(title);
        // TextUtils.isEmpty is true for both null and "", so either value hides the example area.
        // Any other value is loaded with Glide and shows the area.
        if (!TextUtils.isEmpty(exampleUrl)) {
            CommonUtils.getInstance().setGlideImg(context, exampleUrl, ivExample);
            llExampleContainer.setVisibility(View.VISIBLE);
        } else {
            llExampleContainer.setVisibility(View.GONE);
        }


        // getWindow is used after create(). Zero decor padding, MATCH_PARENT in both directions
        // and a transparent background let the inflated layout fill the screen with its own
        // visuals.
        alertDialogExample = dialogExample.create();
        Window window = alertDialogExample.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(wl);
        alertDialogExample.show();

        ivExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        ivDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogExample.dismiss();
            }
        });

        // The camera choice closes the dialog and then launches a capture screen. The result comes
        // back to the caller's onActivityResult.
        ivDialogCamera.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                alertDialogExample.dismiss();

                // upType must be non-null because equals is called on it. "image" opens the
                // gallery library's camera. Any other value, for example "water", opens
                // WaterCameraActivity with title and plate extras under
                // UPLOAD_TYPE_WATER_IMAGE_CODE.
                if (upType.equals("image")) {
                    RxGalleryFinalApi.openZKCameraAndQ(context);
                } else {
                    Intent intent = new Intent(context, WaterCameraActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("plate", plate);
                    context.startActivityForResult(intent, UPLOAD_TYPE_WATER_IMAGE_CODE);
                }
            }
        });

        // The gallery choice sends an ACTION_PICK for any image type. The picked content Uri
        // returns under LOCAL_SELECT_PHOTO and is the kind of Uri setSelectPhotoPathAndQ takes.
        tvDialogPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogExample.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                context.startActivityForResult(intent, LOCAL_SELECT_PHOTO);
            }
        });
    }

    /**
     * Same gate as checkPermission with RECORD_AUDIO added, since recording needs the microphone.
     * When every permission is held it opens the video dialog.
     */
    public void checkVideoPermission(Activity context, String plate, String title, String type, ISelectVideoPath iSelectVideoPath) {
        activity = context;
        if (!AndPermission.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA)) {
            CustomDialogManager.getInstance().showWormConformDialog(context, "上传视频需要访问相机、音频权限，请授权访问相机、音频权限", v -> {
            }, v -> {
                AndPermission.with(context)
                        .requestCode(100)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA)
                        .rationale(mRationaleListener)
                        .callback(permissionListener)
                        .start();
            });
        } else {
            // Only type and the two text values reach the recorder. iSelectVideoPath is passed
            // along to the dialog method.
            showVideoHeadDialog(context, plate, title, type, iSelectVideoPath);
        }
    }


    /**
     * Builds a plain action sheet from Constant.picItems. Position 0 is the camera and position 1
     * is the gallery, and no other position starts an intent.
     */
    private void showHeadDialog(Activity context, String module, String url,
                                String upType, String title, String plate, UpLoadImageParam upLoadImageParam) {

        // The null third argument passes no anchor view to the sheet.
        dialog = new ActionSheetDialog(context, Constant.picItems, null);
        dialog.layoutAnimation(null);
        dialog.isTitleShow(false);
        dialog.itemTextColor(context.getResources().getColor(R.color.blue_1577fd));
        dialog.cancelText(context.getResources().getColor(R.color.blue_1577fd));
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @SuppressLint("WrongConstant")
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:

                        // The same branch as the example dialog's camera view: "image" opens the
                        // library camera, and any other non-null upType opens the watermark
                        // camera.
                        if (upType.equals("image")) {
                            //直接拍照上传
                            RxGalleryFinalApi.openZKCameraAndQ(context);
                        } else {
                            Intent intent = new Intent(context, WaterCameraActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("plate", plate);
                            context.startActivityForResult(intent, UPLOAD_TYPE_WATER_IMAGE_CODE);
                        }
                        break;
                    case 1:
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        context.startActivityForResult(intent, LOCAL_SELECT_PHOTO);
                        break;
                }
                // Runs after every position, including positions with no case, so any item tap
                // closes the sheet.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reuses the example upload layout for video: the example area is hidden, the camera icon
     * becomes a record icon, and the gallery choice picks videos.
     */
    private void showVideoHeadDialog(Activity context, String plate, String title, String type, ISelectVideoPath iSelectVideoPath) {
        dialogExample = AlertDialog.newBuilder(activity);
        view = LayoutInflater.from(activity).inflate(R.layout.example_upload_pic_tip, null, false);
        ivExample = view.findViewById(R.id.ivDialogExample);
        llExampleContainer = view.findViewById(R.id.llExampleContainer);
        ivDialogCamera = view.findViewById(R.id.tvDialogCamera);
        tvDialogPicture = view.findViewById(R.id.tvDialogPicture);
        ivDialogCancel = view.findViewById(R.id.tvDialogCancel);
        tvDialogExampleTip = view.findViewById(R.id.tvDialogExampleTip);
        tvDialogExampleTitle = view.findViewById(R.id.tvDialogExampleTitle);
        TextView stepTitle = view.findViewById(R.id.euptTvStepTitle);

        dialogExample.setView(view);
        dialogExample.setCancelable(false);


        // Hidden whatever the arguments are, because the video flow has no example image.
        llExampleContainer.setVisibility(View.GONE);
        // Only the icon changes. The view keeps its camera id, so the click wiring below is the
        // same as in showExampleDialog.
        ivDialogCamera.setImageResource(R.mipmap.icon_dialog_record);


        alertDialogExample = dialogExample.create();
        Window window = alertDialogExample.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(wl);
        alertDialogExample.show();


        ivExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        ivDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogExample.dismiss();
            }
        });

        ivDialogCamera.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // The recorder also receives type as an extra, which the image camera does not
                // get.
                alertDialogExample.dismiss();
                Intent intent = new Intent(context, WaterVideoActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("plate", plate);
                intent.putExtra("type", type);
                // The recorded result returns to context's onActivityResult under this request
                // code, not one of the constants above.
                context.startActivityForResult(intent, PickUpGoodsUtils.TAKE_VIDEO_REQUEST_CODE);
            }
        });

        tvDialogPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogExample.dismiss();
                // Picks from the shared video collection. The chosen Uri returns under
                // LOCAL_SELECT_VIDEO.
                Intent localIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                context.startActivityForResult(localIntent, LOCAL_SELECT_VIDEO);
            }
        });
    }

    private String localImagePath;

    /**
     * Compresses the image with Luban, then sends it to the COS route. The context must be a
     * BaseActivity, because this cast and the casts in every upload subscriber require it.
     */
    public void setPath(Activity context, String module, String url, String localImagePath, UpLoadImageParam upLoadImageParam) {
        CommonApi.getInstance().submitServiceLog(context, "执行压缩图片  显示dialog");
        ((BaseActivity) context).showCommonDialog();

        Luban.with(context)
                .load(localImagePath).setTargetDir(getPathAndQ(context))
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Paths the filter rejects are left uncompressed. For example, "Photo.GIF"
                        // is lowercased to "photo.gif" and rejected, while "a.jpg" passes and is
                        // compressed.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.d("flag", "setPath: onStart");

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.d("flag", "setPath: onSuccess" + file.getAbsolutePath());
                        CommonApi.getInstance().submitServiceLog(context, "压缩图片完成");
                        // showProgress is false here because the common dialog was already shown
                        // before compression started.
                        requestCosImagePath(context, file, module, url, localImagePath, upLoadImageParam, false);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("flag", "setPath: onError" + e);
                        // A compression error goes straight to the fail callback, and no upload is
                        // tried.
                        upLoadImageParam.resultImageFail();
                    }
                }).launch();
    }


    /**
     * Compresses like setPath but skips the storage info and COS steps. It calls submitImg
     * directly with its progress indicator shown and does not open the common dialog first.
     */
    public void setPathAndQ(Activity context, String module, String localImagePath, UpLoadImageParam upLoadImageParam) {

        Luban.with(context)
                .load(localImagePath).setTargetDir(getPathAndQ(context))
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.d("flag", "setPath: onStart");

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.d("flag", "setPath: onSuccess" + file.getAbsolutePath());
                        submitImg(context, file, module, localImagePath, upLoadImageParam, true);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("flag", "setPath: onError" + e);
                        upLoadImageParam.resultImageFail();
                    }
                }).launch();
    }

    /**
     * On API 30 (R) and above the app's own external Pictures directory is used. Below that it
     * uses a Luban/image folder under shared external storage, for example
     * "<external>/Luban/image/" on API 29.
     */
    private String getPathAndQ(Activity context) {
        String path = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        } else {
            path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        }

        // mkdirs creates missing parent folders and returns false when the folder already exists.
        // The path is returned either way, so the result is not needed.
        if (new File(path).mkdirs()) {
        }

        return path;
    }

    /**
     * 适配AndroidQ的图片获取方式
     *
     * @param activity  操作的activity
     * @param dataUri   图片的Uri
     * @param module    模块类型
     * @param url       模型url
     * @param upLoadImageParam    callback
     */
    public void setSelectPhotoPathAndQ(Activity activity, Uri dataUri, String module,
                                       String url, UpLoadImageParam upLoadImageParam) {

        // The whole image is decoded into memory. A null result, whether from an exception or an
        // undecodable stream, ends the call through the fail callback before any file is written.
        Bitmap bitmap = CommonApi.getBitmapFromUri(activity, dataUri);
        if (bitmap == null) {
            upLoadImageParam.resultImageFail();
            return;
        }
        // This album folder sits inside the app's external Pictures directory.
        String AlbumCameraSystem = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)+ File.separator + "AlbumCameraSystem";//相册个人目录
        // By Android convention a .nomedia file makes the media scanner skip the folder, so these
        // temporary copies stay out of the gallery.
        File albumFile = new File(AlbumCameraSystem + "/" + ".nomedia");
        if(!albumFile.getParentFile().exists()){   //判断父路径是否存在
            albumFile.getParentFile().mkdirs();
        }
        if (!albumFile.exists()) {
            try {
                // A creation failure is only printed. Saving the copy goes ahead either way.
                albumFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The current millisecond time keeps names distinct between calls, giving names like
        // "123456temp.jpg" in the album folder.
        albumFile = new File(AlbumCameraSystem, System.currentTimeMillis() + "temp.jpg");

        // The bitmap is re-encoded as JPEG before setPath, so Luban always gets a real file path
        // and never a content Uri.
        saveBitmapFile(bitmap, albumFile);

        setPath(activity, module, url, albumFile.getAbsolutePath(), upLoadImageParam);

    }

    /**
     * 根据Uri获取bitmap
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        // Opens the Uri read-only and decodes straight from the file descriptor. Any exception,
        // such as a missing entry or denied access, is printed and returns null.
        try {
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            // The descriptor is closed after decoding, since the bitmap no longer needs the
            // stream.
            parcelFileDescriptor.close();
            return image;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存bitmap到file中
     */
    public void saveBitmapFile(Bitmap bitmap, File file) {
        // Writes the bitmap as JPEG at quality 80. An IOException is only printed, so the caller
        // is not told and continues with whatever the file holds.
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            // flush is called before close so the buffered bytes reach the file.
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传一个文件
     *
     * @param context          操作的activity
     * @param file             要上传的文件
     * @param module           模块类型
     * @param url              模型url
     * @param localImagePath   本地路径
     * @param upLoadImageParam 上传成功或失败的回调
     */
    private void requestOssPath(Activity context, File file, String module, String url,
                                String localImagePath, UpLoadImageParam upLoadImageParam, boolean showProgress) {
        getInstance().submitServiceLog(context, "0-4 请求 upload_oss_info：url=" + url + " file_extension=" + CommonUtils.getInstance().getFileExtension(file.getName() + " file_type=1"));
        final Map<String, String> map = MapUtils.createMap();
        map.put("url", url);
        // The extension comes from the file's name, which for images is the compressed copy.
        map.put("file_extension", CommonUtils.getInstance().getFileExtension(file.getName()));
        //        文件类型：视频= 2，图片 = 1
        map.put("file_type", "1");

        Observable<HttpResult<List<OssInfoModel>>> observable = Api.getDefault().upload_oss_info(map);

        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<OssInfoModel>>(context) {
            @Override
            protected void _onNext(List<OssInfoModel> data) {
                // Only the first entry of the response is used.
                final OssInfoModel ossInfoModel = data.get(0);
                LogUtils.d("flag", "upload_oss_info : " + ossInfoModel.getAccessKeyId());
                getInstance().submitServiceLog(context, "0-5 upload_oss_info 请求成功");

                // Keys are trimmed before comparing, so " k1" and "k1 " count as equal and need no
                // refresh. Any real difference re-initialises the OSS client before the upload.
                if (!OssUploadInstance.getInstance().getmAccessKeyId().trim().equals(ossInfoModel.getAccessKeyId().trim())) {
                    LogUtils.d("flag", "upload_oss_info : ");
                    getInstance().submitServiceLog(context, "0-6 请求更新 access_key_id old=" + OssUploadInstance.getInstance().getmAccessKeyId().trim() + "new=" + ossInfoModel.getAccessKeyId().trim());

                    OssUploadInstance.getInstance().getOssTst(context, new OssUploadInstance.IOssResult() {
                        @Override
                        public void initOssSuccess() {
                            getInstance().submitServiceLog(context, "0-7 oss_sts 请求成功 继续执行提交 submitImgToOss");
                            // The upload uses the model from this response, whose bucket and
                            // object name were issued before the refresh.
                            submitImgToOss(ossInfoModel, "1", context, module, file, localImagePath, upLoadImageParam, null);
                        }

                        @Override
                        public void initOssFail() {
                            getInstance().submitServiceLog(context, "1-7 oss_sts 请求失败 调用系统上传图片 跳到0-10");

                            // A failed refresh falls back to the multipart upload with its
                            // progress indicator off.
                            submitImg(context, file, module, localImagePath, upLoadImageParam, false);
                        }
                    });
                } else {
                    getInstance().submitServiceLog(context, "不更新 access_key_id  跳到");
                    submitImgToOss(ossInfoModel, "1", context, module, file, localImagePath, upLoadImageParam, null);

                }
            }

            @Override
            public void onError(Throwable e) {
                getInstance().submitServiceLog(context, "upload_oss_info 请求失败=" + e.getMessage() + "跳到");
                // If the info request itself fails, the same multipart fallback runs.
                submitImg(context, file, module, localImagePath, upLoadImageParam, false);

            }
        }, "upload", ActivityLifeCycleEvent.DESTROY, ((BaseActivity) context).lifecycleSubject, false, false, showProgress);
    }

    /**
     * COS counterpart of the OSS info step. The response's key id decides whether
     * CosUploadInstance must be re-initialised before submitFileToCos runs.
     */
    private void requestCosImagePath(Activity context, File file, String module, String url,
                                     String localImagePath, UpLoadImageParam upLoadImageParam, boolean showProgress) {
        final Map<String, String> map = MapUtils.createMap();
        map.put("url", url);
        map.put("file_extension", CommonUtils.getInstance().getFileExtension(file.getName()));
        //        文件类型：视频= 2，图片 = 1
        map.put("file_type", "1");

        Observable<HttpResult<List<OssInfoModel>>> observable = Api.getDefault().upload_cos_info(map);

        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<OssInfoModel>>(context) {
            @Override
            protected void _onNext(List<OssInfoModel> data) {
                final OssInfoModel ossInfoModel = data.get(0);
                LogUtils.d("flag", "upload_cos_info : " + ossInfoModel.getAccessKeyId());
                // An empty server key is only logged, and forces a re-init below.
                if (TextUtils.isEmpty(ossInfoModel.getAccessKeyId())) {
                    getInstance().submitServiceLog(context, "upload_cos_info access_key_id为null");
                }
                // The client is refreshed when the local key is empty, when the server key is
                // empty, or when the trimmed keys differ. For example, local "" with server "k1"
                // refreshes, while "k1" with "k1 " uploads directly.
                if (TextUtils.isEmpty(CosUploadInstance.getInstance().getmAccessKeyId()) || TextUtils.isEmpty(ossInfoModel.getAccessKeyId()) || !CosUploadInstance.getInstance().getmAccessKeyId().trim().equals(ossInfoModel.getAccessKeyId().trim())) {
                    LogUtils.d("flag", "upload_cos_info :token过期了，重新请求初始化 ");

                    // getCosIntInfo refreshes the shared COS service that submitFileToCos reads.
                    // The upload therefore has to wait for initCosSuccess.
                    CosUploadInstance.getInstance().getCosIntInfo(context, new CosUploadInstance.ICosResult() {
                        @Override
                        public void initCosSuccess() {
                            LogUtils.d("flag", "upload_cos_info :重新请求初始化成功 继续执行提交 submitImgToOss");
                            //上传cos
                            submitFileToCos(ossInfoModel, "1", context, module, localImagePath, file, upLoadImageParam, null);
                        }

                        @Override
                        public void initCosFail() {
                            LogUtils.d("flag", "upload_cos_info :重新请求初始失败 调用系统上传图片 ");
                            getInstance().submitServiceLog(context, "initCosFail 再次初始化失败");
                            // A failed COS refresh falls back to the multipart upload, which
                            // reports success or failure to the same callback.
                            submitImg(context, file, module, localImagePath, upLoadImageParam, false);
                        }
                    });
                } else {
                    LogUtils.d("flag", "upload_cos_info :token不过期，直接提交到cos ");
                    //上传cos
                    submitFileToCos(ossInfoModel, "1", context, module, localImagePath, file, upLoadImageParam, null);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("flag", "upload_cos_info 请求失败=" + e.getMessage());
                getInstance().submitServiceLog(context, "upload_cos_info 请求失败=" + e.getMessage());
                submitImg(context, file, module, localImagePath, upLoadImageParam, false);

            }
        }, "upload", ActivityLifeCycleEvent.DESTROY, ((BaseActivity) context).lifecycleSubject, false, false, showProgress);
    }

    /**
     * Uploads with the OSS client on a new thread, because putObject blocks until the transfer
     * ends. Only the decoded path reaches the success callback; domain is only logged. type "1"
     * needs upLoadImageParam, and any other type needs upLoadVideoParam.
     */
    private void submitImgToOss(OssInfoModel ossInfoModel, String type, Activity context, String module, File file,
                                String localPath, UpLoadImageParam upLoadImageParam, UpLoadVideoParam upLoadVideoParam) {
        // All four fields arrive encoded and go through formatBaseDecode before use.
        final String bucket = CommonUtils.getInstance().formatBaseDecode(ossInfoModel.getBucket());
        final String objectName = CommonUtils.getInstance().formatBaseDecode(ossInfoModel.getObjectName());
        final String domain = CommonUtils.getInstance().formatBaseDecode(ossInfoModel.getDomain());
        final String path = CommonUtils.getInstance().formatBaseDecode(ossInfoModel.getPath());

        LogUtils.d("flag", "oss:bucket= " + bucket + "  object_name=" + objectName + "  domain=" + domain);
        getInstance().submitServiceLog(context, "执行 submitImgToOss 函数 oss:bucket= " + bucket + "  object_name=" + objectName + "  domain=" + domain + "  localPath=" + localPath);
        // The object is built from localPath and not from the file argument. For images these can
        // differ, while the video callers pass the same path for both.
        PutObjectRequest put = new PutObjectRequest(bucket, objectName, localPath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OssUploadInstance.getInstance().getOss().putObject(put);
                } catch (ClientException e) {
                    // Fallbacks run on the UI thread because the multipart upload subscribes and
                    // updates the UI from the calling thread.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getInstance().submitServiceLog(context, "上传到 oss 失败 跳到");
                            if (type.equals("1")) {
                                submitImg(context, file, module, localPath, upLoadImageParam, false);
                            } else {
                                submitVideo(context, file, module, localPath, upLoadVideoParam);
                            }

                        }
                    });

                    e.printStackTrace();
                    // Returning after scheduling the fallback keeps the success block below from
                    // running for a failed transfer.
                    return;
                } catch (ServiceException e) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getInstance().submitServiceLog(context, "上传到 oss 失败 跳到");
                            if (type.equals("1")) {
                                submitImg(context, file, module, localPath, upLoadImageParam, false);
                            } else {
                                submitVideo(context, file, module, localPath, upLoadVideoParam);
                            }
                        }
                    });
                    e.printStackTrace();
                    return;
                }
                // Reached only when putObject returns without throwing. The result is then posted
                // back to the UI thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getInstance().submitServiceLog(context, "上传到 oss 成功 跳到");
                        try {
                            FileUtil.getFileSize(file);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // "1" reports to the image callback, and every other type reports to the
                        // video callback.
                        if (type.equals("1")) {
                            upLoadImageParam.resultImageUrl(localPath, path, file);
                        } else {
                            upLoadVideoParam.resultVideoUrl(localPath, path, file);
                        }

                    }
                });
            }
        }).start();
    }

    /**
     * 提交文件到cos
     *
     * @param ossInfoModel       文件参数
     * @param type               类型 1图片2视频
     * @param context            上下文
     * @param module             module
     * @param localFilePath      本地路径
     * @param file               文件
     * @param upLoadImageParam   图片回调（和视频回调二选一）
     * @param upLoadVideoParam   视频回调（和图片回调二选一）
     */
    public void submitFileToCos(OssInfoModel ossInfoModel, String type, Activity context, String module, String localFilePath, File file,
                                UpLoadImageParam upLoadImageParam, UpLoadVideoParam upLoadVideoParam) {
        // The decoded path is the remote path reported on success. Bucket and object name address
        // the upload.
        final String bucket = CommonUtils.getInstance().formatBaseDecode(ossInfoModel.getBucket());
        final String objectName = CommonUtils.getInstance().formatBaseDecode(ossInfoModel.getObjectName());
        final String domain = CommonUtils.getInstance().formatBaseDecode(ossInfoModel.getDomain());
        final String path = CommonUtils.getInstance().formatBaseDecode(ossInfoModel.getPath());

        TransferConfig transferConfig = new TransferConfig.Builder().build();//创建 TransferConfig 对象
        // The service comes from CosUploadInstance, so it must already be initialised, which the
        // two COS info methods make sure of before calling here.
        CosXmlSimpleService cosXmlService = CosUploadInstance.getInstance().getCosXmlService();
        // A new TransferManager with default settings is built for each upload on top of that
        // shared service.
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        // 上传时本地文件路径
        String srcPath = file.toString();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // The worker thread gets a Looper before the upload task is created. Looper.loop()
                // at the end then keeps this thread blocked until the upload ends and quits it.
                Looper.prepare();
                Looper looper = Looper.myLooper();
                // Passing null as the upload id starts a new upload and does not resume one.
                COSXMLUploadTask cosxmlTask = transferManager.upload(bucket, objectName, srcPath, (String) null);
                cosxmlTask.setCosXmlResultListener(new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        // Quitting first lets Looper.loop return and the worker thread end once
                        // this callback finishes. The result is then posted to the UI thread.
                        looper.quit();
                        COSXMLUploadTask.COSXMLUploadTaskResult cosxmlResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (type.equals("1")) {
                                    upLoadImageParam.resultImageUrl(localFilePath, path, file);
                                    LogUtils.d("flag", "submitImgToCos:上传图片onSuccess " + path);
                                } else {
                                    upLoadVideoParam.resultVideoUrl(localFilePath, path, file);
                                    LogUtils.d("flag", "submitImgToCos:上传视频onSuccess " + path);
                                }
                            }
                        });

                    }

                    @Override
                    public void onFail(CosXmlRequest request, @Nullable CosXmlClientException clientException, @Nullable CosXmlServiceException serviceException) {
                        // Either exception may be null. The branch below assumes serviceException
                        // is present whenever clientException is absent.
                        looper.quit();
                        if (clientException != null) {
                            clientException.printStackTrace();
                            LogUtils.d("flag", "submitImgToCos:上传图片onFail " + clientException.getMessage());
                        } else {
                            serviceException.printStackTrace();
                            LogUtils.d("flag", "submitImgToCos:上传视频onFail " + serviceException.getMessage());
                        }
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (type.equals("1")) {
                                    // Image failures fall back to submitFile and not submitImg.
                                    // With type "1" it sends the same image/png part with the
                                    // progress indicator off.
                                    submitFile(context, type, file, module, localFilePath, upLoadImageParam, false);
                                } else {
                                    submitVideo(context, file, module, localFilePath, upLoadVideoParam);
                                }
                            }
                        });
                    }
                });
                Looper.loop();
            }
        };

        new Thread(run).start();
    }

    /**
     * Sends a signed multipart form with the module and the file under the fixed media type
     * image/png, whatever the real format is. On success the first returned entry's path becomes
     * the remote path.
     */
    public void submitImg(Context context, File file, String module, String localImagePath, UpLoadImageParam upLoadImageParam, boolean showProgress) {
        getInstance().submitServiceLog(context, "调用接口上传图片函数");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("module", module);
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        // formSign receives the builder before build(), so whatever it adds becomes part of the
        // signed body.
        MultipartBody body = MapUtils.formSign(builder).build();
        Observable<HttpResult<List<UploadModel>>> observable = Api.getDefault().upload(body);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<UploadModel>>(context) {

            @Override
            protected void _onNext(List<UploadModel> uploadModels) {
                CommonApi.getInstance().submitServiceLog(context, "接口上传图片成功");
                upLoadImageParam.resultImageUrl(localImagePath, uploadModels.get(0).getPath(), file);

            }

            @Override
            public void onError(Throwable e) {
                CommonApi.getInstance().submitServiceLog(context, "接口上传图片失败");
                // The error message is shown as a toast before the fail callback, so the user sees
                // the cause even when the caller only reacts to failure.
                ToastUtils.getInstance().toastShow(e.getMessage());
                upLoadImageParam.resultImageFail();
            }
        }, "upload", ActivityLifeCycleEvent.DESTROY, ((BaseActivity) context).lifecycleSubject, false, false, showProgress);
    }

    /**
     * Video upload through OSS. It uses the same key comparison as the image path and sends type
     * 2, with the extension taken from the local path. Every failure falls back to submitVideo,
     * and the progress indicator is always off.
     */
    public void requestOssVideo(Activity context, String url, String module,
                                String localVideoPath, UpLoadVideoParam upLoadVideoParam) {
        final Map<String, String> map = MapUtils.createMap();
        map.put("url", url);
        map.put("file_extension", CommonUtils.getInstance().getFileExtension(localVideoPath));
        //        文件类型：视频= 2，图片 = 1
        map.put("file_type", "2");

        Observable<HttpResult<List<OssInfoModel>>> observable = Api.getDefault().upload_oss_info(map);

        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<OssInfoModel>>(context) {
            @Override
            protected void _onNext(List<OssInfoModel> data) {
                // Only the first entry is used, as in the image flow.
                final OssInfoModel ossInfoModel = data.get(0);
                // Keys are compared after trimming. A mismatch refreshes the OSS client before the
                // upload.
                if (!OssUploadInstance.getInstance().getmAccessKeyId().trim().equals(ossInfoModel.getAccessKeyId().trim())) {
                    OssUploadInstance.getInstance().getOssTst(context, new OssUploadInstance.IOssResult() {
                        @Override
                        public void initOssSuccess() {
                            // The video path is passed as both the file and the local path, so the
                            // OSS upload and the callback refer to the same file.
                            submitImgToOss(ossInfoModel, "2", context, module, new File(localVideoPath), localVideoPath, null, upLoadVideoParam);
                        }

                        @Override
                        public void initOssFail() {
                            submitVideo(context, new File(localVideoPath), module, localVideoPath, upLoadVideoParam);
                        }
                    });
                } else {
                    submitImgToOss(ossInfoModel, "2", context, module, new File(localVideoPath), localVideoPath, null, upLoadVideoParam);
                }

            }

            @Override
            public void onError(Throwable e) {
                submitVideo(context, new File(localVideoPath), module, localVideoPath, upLoadVideoParam);

            }
        }, "upload", ActivityLifeCycleEvent.DESTROY, ((BaseActivity) context).lifecycleSubject, false, false, false);
    }

    /**
     * Log tag shared by the video and file upload methods.
     */
    private String TAG = "flag";

    /**
     * Video upload through COS. The refresh rule is the same three-way test as
     * requestCosImagePath. Any failure ends in submitVideo, and there is no progress indicator.
     */
    public void requestCosVideo(Activity context, String url, String module,
                                String localVideoPath, UpLoadVideoParam upLoadVideoParam) {
        final Map<String, String> map = MapUtils.createMap();
        LogUtils.d(TAG, "调用 requestCosVideo获取信息 ");
        map.put("url", url);
        map.put("file_extension", CommonUtils.getInstance().getFileExtension(localVideoPath));
        //        文件类型：视频= 2，图片 = 1
        map.put("file_type", "2");

        Observable<HttpResult<List<OssInfoModel>>> observable = Api.getDefault().upload_cos_info(map);

        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<OssInfoModel>>(context) {
            @Override
            protected void _onNext(List<OssInfoModel> data) {
                final OssInfoModel ossInfoModel = data.get(0);
                // An empty local key, an empty server key or trimmed keys that differ all force a
                // re-initialisation before the upload.
                if (TextUtils.isEmpty(CosUploadInstance.getInstance().getmAccessKeyId()) || TextUtils.isEmpty(ossInfoModel.getAccessKeyId()) || !CosUploadInstance.getInstance().getmAccessKeyId().trim().equals(ossInfoModel.getAccessKeyId().trim())) {
                    LogUtils.d(TAG, "token过期 调用 getCosIntInfo 重新初始化 ");
                    CosUploadInstance.getInstance().getCosIntInfo(context, new CosUploadInstance.ICosResult() {
                        @Override
                        public void initCosSuccess() {
                            LogUtils.d(TAG, "重新初始化成功 ");
                            //上传cos
                            submitFileToCos(ossInfoModel, "2", context, module, localVideoPath, new File(localVideoPath), null, upLoadVideoParam);
                        }

                        @Override
                        public void initCosFail() {
                            LogUtils.d(TAG, "重新初始化失败 ");
                            submitVideo(context, new File(localVideoPath), module, localVideoPath, upLoadVideoParam);
                        }
                    });
                } else {
                    LogUtils.d(TAG, "token未过期 调用Cos上传视频文件 ");
                    //上传cos
                    submitFileToCos(ossInfoModel, "2", context, module, localVideoPath, new File(localVideoPath), null, upLoadVideoParam);
                }

            }

            @Override
            public void onError(Throwable e) {
                // If the info request fails, the video goes straight to the multipart endpoint.
                submitVideo(context, new File(localVideoPath), module, localVideoPath, upLoadVideoParam);

            }
        }, "upload", ActivityLifeCycleEvent.DESTROY, ((BaseActivity) context).lifecycleSubject, false, false, false);
    }


    /**
     * Multipart fallback for video. It sends the module and the file as video/mp4 under the
     * request tag "uploadVideo", and the first returned path becomes the remote path.
     */
    public void submitVideo(Context context, File file, String module, String localPath, UpLoadVideoParam upLoadVideoParam) {
        LogUtils.d(TAG, "调用接口上传视频 ");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("module", module);
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("video/mp4"), file));
        MultipartBody body = MapUtils.formSign(builder).build();
        Observable<HttpResult<List<UploadModel>>> observable = Api.getDefault().upload(body);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<UploadModel>>(context) {

            @Override
            protected void _onNext(List<UploadModel> uploadModels) {
                CommonApi.getInstance().submitServiceLog(context, "接口上传视频成功");
                LogUtils.d(TAG, "_onNext: 接口上传视频成功");

                // Only the first element of the upload response is read.
                upLoadVideoParam.resultVideoUrl(localPath, uploadModels.get(0).getPath(), file);

            }

            @Override
            public void onError(Throwable e) {
                CommonApi.getInstance().submitServiceLog(context, "接口上传视频失败");
                LogUtils.d(TAG, "_onNext: 接口上传视频失败");
                ToastUtils.getInstance().toastShow(e.getMessage());
                // The fail callback runs after the toast, and this is the last step of every video
                // upload route.
                upLoadVideoParam.resultVideoFail();
            }
        }, "uploadVideo", ActivityLifeCycleEvent.DESTROY, ((BaseActivity) context).lifecycleSubject, false, false, false);
    }

    public void submitServiceLog(Context context, String desc) {
    }


    /**
     * 上传一个文件
     *
     * @param context          上下文
     * @param type             类型 1图片，其他为视频
     * @param file             要上传的文件
     * @param module           模块类型
     * @param localFilePath    本地路径
     * @param upLoadImageParam 上传成功或失败的回调
     */
    public void submitFile(Context context, String type, File file, String module, String localFilePath, UpLoadImageParam upLoadImageParam, boolean showProgress) {
        getInstance().submitServiceLog(context, "调用接口上传图片函数");
        Log.d(TAG, "submitFile: " + "调用接口上传图片函数");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("module", module);
        // "1" sends image/png and any other type sends video/mp4. Both cases report through the
        // image callback, so video results also arrive as resultImageUrl or resultImageFail.
        if (type.equals("1")) {
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        } else {
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("video/mp4"), file));
        }

        MultipartBody body = MapUtils.formSign(builder).build();
        Observable<HttpResult<List<UploadModel>>> observable = Api.getDefault().upload(body);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<UploadModel>>(context) {

            @Override
            protected void _onNext(List<UploadModel> uploadModels) {
                LogUtils.d(TAG, "_onNext: 接口上传图片成功");
                CommonApi.getInstance().submitServiceLog(context, "接口上传图片成功");
                // The local path echoed back is the one given by the caller, not the uploaded
                // file's path.
                upLoadImageParam.resultImageUrl(localFilePath, uploadModels.get(0).getPath(), file);

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d(TAG, "_onNext: 接口上传图片失败");
                CommonApi.getInstance().submitServiceLog(context, "接口上传图片失败 " );
                ToastUtils.getInstance().toastShow(e.getMessage());
                upLoadImageParam.resultImageFail();
            }
        }, "upload", ActivityLifeCycleEvent.DESTROY, ((BaseActivity) context).lifecycleSubject, false, false, showProgress);
    }

    /**
     * A non-empty cached list under vehicle_plate is returned synchronously, before this method
     * returns. Otherwise the list is fetched, cached and delivered. Nothing here calls the
     * callback on a failed request.
     */
    public void getPlateCate(Context context, IVehiclePlate iVehiclePlate) {
        List<VehiclePlateModel> vehiclePlateModelList = Hawk.get("vehicle_plate");
        // An empty list counts as a miss, so an empty server response is stored but fetched again
        // on the next call.
        if (vehiclePlateModelList != null && vehiclePlateModelList.size() > 0) {
            iVehiclePlate.resultVehiclePlate(vehiclePlateModelList);
        } else {
            final Map<String, String> map = MapUtils.createMap();
            Observable<HttpResult<List<VehiclePlateModel>>> observable = Api.getDefault().vehicle_plate(map);
            HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<VehiclePlateModel>>(context) {
                @Override
                protected void _onNext(List<VehiclePlateModel> vehiclePlateModels) {
                    // The cache is written before the callback, so a lookup the callback starts
                    // already sees the new list.
                    Hawk.put("vehicle_plate", vehiclePlateModels);
                    iVehiclePlate.resultVehiclePlate(vehiclePlateModels);
                }
            }, "vehicle_plate", ActivityLifeCycleEvent.DESTROY, ((BaseActivity) context).lifecycleSubject, false, false, false);

        }
    }

    /**
     * Works the same way as getPlateCate, with cache key cer_cate. The request sends type 2, which
     * the inline note marks as the vehicle certificate category.
     */
    public void getCerCate(Context context, ICerCate iCerCate) {
        List<CerCategoryModel> cerCategoryModelList = Hawk.get("cer_cate");
        if (cerCategoryModelList != null && cerCategoryModelList.size() > 0) {
            iCerCate.resultCerCate(cerCategoryModelList);
        } else {
            final Map<String, String> map = MapUtils.createMap();
            map.put("type", "2");//车证
            Observable<HttpResult<List<CerCategoryModel>>> observable = Api.getDefault().query_category(map);
            HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<CerCategoryModel>>(context) {
                @Override
                protected void _onNext(List<CerCategoryModel> cerCategoryModel) {
                    // Stored before the callback. An empty result is cached but still causes a
                    // fetch next time because of the size check above.
                    Hawk.put("cer_cate", cerCategoryModel);
                    iCerCate.resultCerCate(cerCategoryModel);
                }
            }, "query_category", ActivityLifeCycleEvent.DESTROY, ((BaseActivity) context).lifecycleSubject, false, false, false);

        }
    }


    /**
     * No cache is used, so every call makes a server request. The callback runs only when the
     * request succeeds.
     */
    public void getVehiclelenth(Context context, IVehicleLength iVehicleLength) {
        final Map<String, String> map = MapUtils.createMap();
        Observable<HttpResult<List<CarLengthModel>>> observable = Api.getDefault().vehicle_length(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<CarLengthModel>>(context) {
            @Override
            protected void _onNext(List<CarLengthModel> carLength) {
                iVehicleLength.resultVehicleLength(carLength);
            }
        }, "carLength", ActivityLifeCycleEvent.DESTROY, ((BaseActivity) context).lifecycleSubject, false, true, false);
    }

    /**
     * Like getVehiclelenth, every call makes a fresh request and the callback runs only on
     * success.
     */
    public void getVehicleCategory(Context context, IVehicleCategory iVehicleCategory) {
        final Map<String, String> map = MapUtils.createMap();
        Observable<HttpResult<List<CarTypeModel>>> observable = Api.getDefault().vehicle_category(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<CarTypeModel>>(context) {
            @Override
            protected void _onNext(List<CarTypeModel> carTypes) {
                iVehicleCategory.resultVehicleCategory(carTypes);
            }
        }, "carType", ActivityLifeCycleEvent.DESTROY, ((BaseActivity) context).lifecycleSubject, false, true, false);
    }


    public void setPath(Activity context, String acsessUrl, String serviceUrl, UpLoadImageParam upLoadImageParam, boolean showProgress) {

    }

    public void setPath(Activity context, String acsessUrl, UpLoadImageParam upLoadImageParam) {

    }

    /**
     * A thread that runs its own message loop. mHandler is assigned on the new thread, so it stays
     * null until run has started there.
     */
    class LooperThread extends Thread {
        public Handler mHandler;

        @Override
        public void run() {
            // prepare must come before the Handler is created, because the no-argument Handler
            // binds to the current thread's Looper.
            Looper.prepare();

            // handleMessage is empty, so messages sent to this handler are received and ignored.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                }
            };
            // loop blocks this thread and handles messages until its Looper is quit.
            Looper.loop();
        }
    }

}
