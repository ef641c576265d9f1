/*
 * Runs a watermark camera. A preview sits under an overlay of step title, plate label, capture
 * date, address, coordinates and verification row. A shutter press copies the current frame,
 * stamps a snapshot of the overlay container onto its lower edge and shows the result for
 * confirmation. onCreate fills the overlay from intent extras and the application's current
 * location, and the camera button, volume keys and several headset keys all lead to
 * gotoCameraBtnClick. The captured bitmap is shared state: capture creates it, confirm writes it
 * as a JPEG and returns its path, and gotoCancelBtnClick recycles it.
 */
package com.dorromex.port.view.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.port.R;
import com.dorromex.port.base.BaseActivity;
import com.dorromex.port.base.MyApplication;
import com.dorromex.port.utils.CommonUtils;
import com.dorromex.port.utils.GetTime;
import com.dorromex.port.weight.CameraProxy;
import com.dorromex.port.weight.CameraTextureView;
import com.maning.imagebrowserlibrary.utils.FastClickUtils;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 水印相机页面
 */
public class WaterCameraActivity extends BaseActivity {

  @BindView(R.id.cameraTextureView)
  CameraTextureView cameraTextureView;
  @BindView(R.id.pictureIv)
  ImageView pictureIv;
  @BindView(R.id.pictureLinear)
  LinearLayout pictureLinear;
  @BindView(R.id.btnsLinear)
  LinearLayout btnsLinear;
  @BindView(R.id.stepTv)
  TextView stepTv;
  @BindView(R.id.wordTv)
  TextView wordTv;
  @BindView(R.id.dateTv)
  TextView dateTv;
  @BindView(R.id.locationTv)
  TextView locationTv;
  @BindView(R.id.latlonTv)
  TextView latlonTv;
  @BindView(R.id.loadingTv)
  TextView loadingTv;
  @BindView(R.id.cancelBtn)
  Button cancelBtn;
  @BindView(R.id.cameraBtn)
  Button cameraBtn;
  @BindView(R.id.sureBtn)
  Button sureBtn;
  @BindView(R.id.ll_screen_container)
  LinearLayout llScreenContainer;
  @BindView(R.id.iv_location)
  ImageView ivLocation;
  @BindView(R.id.ll_location)
  LinearLayout llLocation;
  @BindView(R.id.iv_front_back)
  ImageView ivFrontBack;
  @BindView(R.id.iv_certification)
  ImageView ivCertification;
  @BindView(R.id.verify_tv)
  TextView verifyTv;
  @BindView(R.id.ll_cer)
  LinearLayout llCer;
  @BindView(R.id.iv_trigger_flash)
  ImageView ivTriggerFlash;

  private GetTime mGetTime;
  /**
   * The step title and plate label keep these defaults when the matching intent extra is null or
   * empty.
   */
  private String stepStr = "";
  private String dateStr = "";
  private String locationStr = "";
  private String plateStr = "车牌号：";
  private String latStr;
  private String lonStr;
  /**
   * Independent copy of the overlay container's drawing cache, made in testViewSnapshot and drawn
   * onto the captured frame.
   */
  private Bitmap mDrawingCache;
  /**
   * Captured frame with the watermark drawn into it. gotoCameraBtnClick sets it, gotoSureBtnClick
   * writes it, and gotoCancelBtnClick recycles and nulls it.
   */
  private Bitmap bitmap;
  boolean flashIsOpen = false;
  private String verifyTip = "示例物流已验证照片真实性";
  private CameraProxy cameraProxy;
  /**
   * Request code for the location picker; onActivityResult acts only on results carrying it.
   */
  public static final int REQUEST_LOCATION_CODE = 111;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Android accepts window features only when they are requested before setContentView, so this
    // order is required.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_water_camera);
    // Must run before initData, which writes straight into the bound views.
    ButterKnife.bind(this);
    initData();
  }

  @Override
  protected void initData() {
    if(!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
      stepStr = getIntent().getStringExtra("title");
    }
    if(!TextUtils.isEmpty(getIntent().getStringExtra("plate"))) {
      plateStr = getIntent().getStringExtra("plate");
    }
    locationStr = MyApplication.getInstances().getCurrentAddress();
    latStr = MyApplication.getInstances().getCurrentlatitude();
    latStr = CommonUtils.formatLatlon(latStr);
    lonStr = MyApplication.getInstances().getCurrentlongitude();
    lonStr = CommonUtils.formatLatlon(lonStr);
    wordTv.setText(plateStr);
    stepTv.setText(stepStr);
    locationTv.setText(locationStr);
    // If formatLatlon returned "31.2" and "121.5", the label reads 31.2°N,121.5°E; the hemisphere
    // letters are fixed text.
    latlonTv.setText(latStr + "°N," + lonStr + "°E");
    initDate();
    // 从Hawk读出保存的亮度值
    float brightness = Hawk.get("brightness", -1.0f);
    // 亮度值小于30时视为黑暗环境，默认打开闪光灯
    if (brightness < 30 && brightness != -1.0f) {
      // Reached only for a stored value below 30. -1.0f is the default returned when nothing was
      // saved, so a missing value leaves the flash off. A stored 12 lands here, and a stored 45
      // goes to the else branch.
      flashIsOpen = true;
      // In this class the normal icon marks the flash as on and the pressed icon as off;
      // onViewClicked uses the same pairing.
      ivTriggerFlash.setImageResource(R.mipmap.icon_flashlight_normal);
    } else {
      flashIsOpen = false;
      ivTriggerFlash.setImageResource(R.mipmap.icon_flashlight_pressed);
    }
    cameraProxy = cameraTextureView.getCameraProxy();
  }

  /**
   * The date is read once when the screen opens and is not refreshed before capture.
   */
  private void initDate() {
    //实例化工具类对象
    mGetTime = GetTime.getInstance();
    //获取当前时间并格式化
    dateStr = mGetTime.Format(mGetTime.GetDate(),7);
    dateTv.setText(dateStr);
  }

  /**
   * Expects bitmap to hold a captured frame. Any exception, including a failed write, is only
   * printed, leaving the screen as it was with no result set.
   */
  private void gotoSureBtnClick() {
    String imageLocalPath = "";

    try {

      String BASE_STRING ="";
      // From Android 11 on, the file goes to an lnmf folder in the app's own pictures directory,
      // where a .nomedia marker is created. On older versions it goes to an lnmf folder at the
      // root of external storage.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        BASE_STRING = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "lnmf";
        //创建.nomedia文件，之后目录中的图片都不会被扫描
        File file = new File(BASE_STRING + "/.nomedia");
        if(!file.exists()) {
          file.getParentFile().mkdirs();
          try {
            file.createNewFile();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      } else {
        BASE_STRING = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "lnmf";
        File file = new File(BASE_STRING);
        if (!file.exists()) {
          file.mkdirs();// 创建目录
        }
      }

      // Names the file after the current time in milliseconds, giving BASE_STRING/<millis>.jpg.
      String fileName = BASE_STRING + File.separator + System.currentTimeMillis() + ".jpg";

      File file = new File(fileName);
      // Creates the parent folder on either branch before the stream is opened, since
      // FileOutputStream does not create missing directories.
      if (!file.exists()) {
        file.getParentFile().mkdirs();
      }

      FileOutputStream out = new FileOutputStream(fileName);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
      out.close();
      //保存图片后发送广播通知更新数据库
      WaterCameraActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName)));
      Log.d("flag", "文件已保存至:" + fileName);

      imageLocalPath = fileName;

      // Called only after compress has finished, because it recycles the bitmap that was just
      // written.
      gotoCancelBtnClick();
      //返回一张图片
      Intent intent = new Intent();
      // The caller reads the saved path from the imageLocalPath extra.
      intent.putExtra("imageLocalPath", imageLocalPath);
      setResult(RESULT_OK, intent);
      finish();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void gotoCancelBtnClick() {
    pictureLinear.setVisibility(View.INVISIBLE);  //拍照图片显示
    cancelBtn.setVisibility(View.INVISIBLE);
    cameraBtn.setVisibility(View.VISIBLE);
    stepTv.setVisibility(View.VISIBLE);
    wordTv.setVisibility(View.VISIBLE);
    dateTv.setVisibility(View.VISIBLE);
    verifyTv.setVisibility(View.VISIBLE);
    locationTv.setVisibility(View.VISIBLE);
    llLocation.setVisibility(View.VISIBLE);
    llCer.setVisibility(View.VISIBLE);
    sureBtn.setVisibility(View.INVISIBLE);
    cameraTextureView.setVisibility(View.VISIBLE);
    if (bitmap != null) {
      if (!bitmap.isRecycled()) {
        bitmap.recycle();
        bitmap = null;
      }
    }
  }

  /**
   * One handler for six views, chosen by id. The cancel button finishes without calling setResult,
   * so the caller gets RESULT_CANCELED.
   */
  @OnClick({R.id.cameraBtn, R.id.cancelBtn, R.id.iv_front_back, R.id.iv_trigger_flash, R.id.ll_choose_location, R.id.sureBtn})
  public void onViewClicked(View view) {
    switch(view.getId()) {
      case R.id.iv_trigger_flash:
        if(flashIsOpen) {//关闭闪光灯
          cameraTextureView.closedFlash();
          ivTriggerFlash.setImageResource(R.mipmap.icon_flashlight_pressed);
        } else {
          cameraTextureView.openFlash();
          ivTriggerFlash.setImageResource(R.mipmap.icon_flashlight_normal);
        }
        // Flipped after the branch, which acted on the old value.
        flashIsOpen = !flashIsOpen;
        break;
      case R.id.iv_front_back:
        if(FastClickUtils.isFastClick()) return; //返回true,则表示已经处于双击不响应的情况
        cameraProxy.switchCamera();
        cameraProxy.reStartPreview();
        break;
      case R.id.sureBtn:
        gotoSureBtnClick();
        break;
      case R.id.cancelBtn:
        finish();
        break;
      case R.id.ll_choose_location:
        if(FastClickUtils.isFastClick()) return;
        // The picker gets the current address and a search type; its answer arrives in
        // onActivityResult under REQUEST_LOCATION_CODE.
        Intent intent=new Intent(this, ChooseLocationActivity.class);
        intent.putExtra("address",locationStr);
        intent.putExtra("type","searchNearby");
        startActivityForResult(intent, REQUEST_LOCATION_CODE);
        break;
      case R.id.cameraBtn:
        gotoCameraBtnClick();
        break;
    }
  }

  private void gotoCameraBtnClick() {
    if (FastClickUtils.isFastClick()) return; //返回true,则表示已经处于双击不响应的情况
    // Both confirmation buttons visible means a shot is already waiting, so further shutter
    // presses, such as repeated volume keys, are ignored.
    if (cancelBtn.getVisibility() == View.VISIBLE && sureBtn.getVisibility() == View.VISIBLE)
      return;
    ivFrontBack.setVisibility(View.GONE);
    ivTriggerFlash.setVisibility(View.GONE);
    // A null frame skips everything below, so the preview and overlay stay as they are.
    bitmap = cameraTextureView.getBitmap();
    if (bitmap != null) {
      // The snapshot is taken while the overlay texts are still visible. The lines below hide
      // them, and swapping the order would stamp an empty overlay.
      Bitmap mBitmap = testViewSnapshot(llScreenContainer);
      loadingTv.setVisibility(View.GONE);
      cameraBtn.setVisibility(View.INVISIBLE);
      cancelBtn.setVisibility(View.VISIBLE);
      sureBtn.setVisibility(View.VISIBLE);
      wordTv.setVisibility(View.INVISIBLE);
      stepTv.setVisibility(View.INVISIBLE);
      dateTv.setVisibility(View.INVISIBLE);
      llLocation.setVisibility(View.INVISIBLE);
      llCer.setVisibility(View.INVISIBLE);
      verifyTv.setVisibility(View.INVISIBLE);
      locationTv.setVisibility(View.INVISIBLE);
      pictureLinear.setVisibility(View.VISIBLE);  //拍照图片显示
      cameraTextureView.setVisibility(View.INVISIBLE);
      Canvas canvas = new Canvas(bitmap);
      // 将水印区域截图绘制到照片底部
      canvas.drawBitmap(mBitmap, 0,  bitmap.getHeight() - mBitmap.getHeight() - 20, null);
      pictureIv.setImageBitmap(bitmap);
    }
  }

  /**
   * Returns true for every key, so each press is consumed here, volume keys included, and back is
   * handled by calling onBackPressed directly. Volume up and down and the media pause, next and
   * previous keys take a picture; the headset hook key only logs.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    Log.d("flag", "onKeyDown: " + keyCode);
    switch (keyCode) {
      case KeyEvent.KEYCODE_VOLUME_UP:
        Log.d("flag", "onKeyDown: 音量上键");
        gotoCameraBtnClick();
        break;
      case KeyEvent.KEYCODE_VOLUME_DOWN:
        gotoCameraBtnClick();
        break;
      case KeyEvent.KEYCODE_HEADSETHOOK:
        Log.d("flag", "onKeyDown: 与KEYCODE_MEDIA_PAUSE通常相同");
        break;
      case KeyEvent.KEYCODE_BACK:
        onBackPressed();
        break;
      case KeyEvent.KEYCODE_MEDIA_PAUSE:
        gotoCameraBtnClick();
        Log.d("flag", "onKeyDown: 单按键耳机的按键或三按键耳机的中间按键");
        break;
      case KeyEvent.KEYCODE_MEDIA_NEXT:
        //耳机的下一曲按键
        gotoCameraBtnClick();
        Log.d("flag", "onKeyDown: 耳机下键");
        break;
      case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
        //耳机的上一曲按键
        gotoCameraBtnClick();
        Log.d("flag", "onKeyDown: 耳机上键");
        break;

    }

    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Turns on the view's drawing cache, copies it with Bitmap.createBitmap and turns the cache off
   * again. The copy is what stays usable once the cache is switched off.
   */
  private Bitmap testViewSnapshot(View view) {
    Log.d("flag", "testViewSnapshot, time: " + System.currentTimeMillis());
    view.setDrawingCacheEnabled(true);
    mDrawingCache = view.getDrawingCache();
    mDrawingCache = Bitmap.createBitmap(mDrawingCache);
    view.setDrawingCacheEnabled(false);
    if (mDrawingCache != null) {
      Log.d("flag", "testViewSnapshot: ");
      return mDrawingCache;
    }

    Log.d("flag", "testViewSnapshot:.... ");
    return null;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Updates the overlay only for an OK result from the location picker. The coordinates go
    // through the same formatting as in initData.
    if(requestCode==REQUEST_LOCATION_CODE&&resultCode==RESULT_OK) {
      locationStr = data.getStringExtra("address");
      latStr = data.getStringExtra("lat");
      latStr = CommonUtils.formatLatlon(latStr);
      lonStr = data.getStringExtra("lon");
      lonStr = CommonUtils.formatLatlon(lonStr);
      locationTv.setText(locationStr);
      latlonTv.setText(latStr + "°N," + lonStr + "°E");
    }
  }
}
