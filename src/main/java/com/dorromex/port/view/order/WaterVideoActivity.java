/*
 * Records a video with the plate and step title laid over the preview and shows a running mm:ss
 * timer while recording. A successful recording is handed to the preview screen before this screen
 * closes. The record button starts and stops recording, and leaving the screen mid-recording also
 * stops it. A recording that is too short is deleted and the user stays on this screen to record
 * again.
 */
package com.dorromex.port.view.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.port.R;
import com.dorromex.port.base.BaseActivity;
import com.dorromex.port.watervideo.surface.CameraSurfaceView;

import java.io.File;
import java.util.Locale;

/**
 * 水印视频录制：录好后交给 WaterVideoPreviewActivity（"path"、"pageType"=来时的 "type"）。
 */
public class WaterVideoActivity extends BaseActivity {

    @BindView(R.id.camera_surface_view)
    CameraSurfaceView cameraSurfaceView;
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.tvTimer)
    TextView tvTimer;
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.iv_focus)
    ImageView ivFocus;

    /**
     * Set by startRecord() and read by stopRecord() to delete or forward the file.
     */
    private String videoPath;
    private boolean flashIsOpen = false;
    private long startTime;
    private final Handler mHandler = new Handler();
    /**
     * Reposts itself every second until it is removed; 75 elapsed seconds show as 01:15.
     */
    private final Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            // Elapsed time is measured from startTime on each tick rather than counted, so a late
            // tick does not leave the display behind.
            long s = (SystemClock.elapsedRealtime() - startTime) / 1000;
            tvTimer.setText(String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60));
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTrans();
        setContentView(R.layout.activity_water_video);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initData() {
        // 车牌与步骤标题显示在录制画面上
        String plate = getIntent().getStringExtra("plate");
        String title = getIntent().getStringExtra("title");
        TextView tvMark = (TextView) getLayoutInflater().inflate(R.layout.water_video_mark, null);
        // A blank plate or title is left out along with its line break; when both are set, the
        // mark shows the plate above the title.
        tvMark.setText((isEmpty(plate) ? "" : plate + "\n") + (isEmpty(title) ? "" : title));
        addContentView(tvMark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        // Flash starts off, which this screen shows with the pressed icon; the toggle below keeps
        // that mapping.
        ivSplash.setImageResource(R.mipmap.icon_flashlight_pressed);
    }

    @OnClick({R.id.iv_record, R.id.iv_splash, R.id.iv_switch, R.id.viewPlace})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_record:
                if (cameraSurfaceView.isRecording()) {
                    stopRecord();
                } else {
                    startRecord();
                }
                break;
            case R.id.iv_splash:
                flashIsOpen = !flashIsOpen;
                cameraSurfaceView.setFlash(flashIsOpen);
                ivSplash.setImageResource(flashIsOpen ? R.mipmap.icon_flashlight_normal : R.mipmap.icon_flashlight_pressed);
                break;
            case R.id.iv_switch:
                cameraSurfaceView.switchCamera();
                break;
            case R.id.viewPlace:
                // 点击画面对焦，对焦框显示一秒
                ivFocus.setVisibility(View.VISIBLE);
                ivFocus.postDelayed(() -> ivFocus.setVisibility(View.GONE), 1000);
                cameraSurfaceView.focus();
                break;
        }
    }

    private void startRecord() {
        // Each recording gets a new file named by the current time in milliseconds under the app's
        // external Movies folder.
        videoPath = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // On failure the timer is not started and the screen stays as it was.
        if (!cameraSurfaceView.startRecord(videoPath)) {
            showToast("无法录制视频，请检查相机和录音权限");
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        // post() runs the first tick right away, so 00:00 shows at once.
        mHandler.post(mTimer);
    }

    private void stopRecord() {
        mHandler.removeCallbacks(mTimer);
        tvTimer.setText("00:00");
        // A false result means there is no usable recording, so the file is deleted and the user
        // stays on this screen.
        if (!cameraSurfaceView.stopRecord()) {
            new File(videoPath).delete();
            showToast("录制时间太短，请重新录制");
            return;
        }
        Intent intent = new Intent(this, WaterVideoPreviewActivity.class);
        intent.putExtra("path", videoPath);
        intent.putExtra("pageType", getIntent().getStringExtra("type"));
        startActivity(intent);
        // Closing here means Back from the preview does not return to the recorder.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 离开页面时结束录制，已录内容进入预览
        if (cameraSurfaceView.isRecording()) stopRecord();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the timer again covers destruction without a stop, so the handler no longer
        // runs ticks against a finished activity.
        mHandler.removeCallbacks(mTimer);
    }
}
