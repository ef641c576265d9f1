/*
 * Plays a recorded video whose path arrives in the intent, and lets the user discard it or pass it
 * on. After binding, initData hides the player's back, tiny-back and fullscreen controls and reads
 * the "path" and "pageType" extras. It then starts looping playback from a background thread after
 * a 600 ms pause. Submitting posts the path as an event chosen by pageType, but only while the
 * player is playing or paused. Leaving the screen releases every player.
 */
package com.dorromex.port.view.order;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorromex.port.R;
import com.dorromex.port.base.BaseActivity;
import com.dorromex.port.model.event.CameraOrderInfoVideoEvent;
import com.dorromex.port.model.event.CameraOrderListVideoEvent;
import com.dorromex.port.utils.CustomDialogManager;
import com.maning.imagebrowserlibrary.utils.FastClickUtils;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class WaterVideoPreviewActivity extends BaseActivity {

    JCVideoPlayerStandard jcvideo;
    ImageView ivCancel;
    ImageView ivSubmit;
    String fileUrl = "";
    String pageType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_video_preview);
        // Binding has to come before initData, which uses jcvideo and its child controls straight
        // away.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initData() {
        jcvideo.widthRatio = 0;
        jcvideo.heightRatio = 0;
        jcvideo.backButton.setVisibility(View.GONE);
        jcvideo.tinyBackImageView.setVisibility(View.GONE);
        // These overwrite the empty defaults. Both the delayed playback and the submit path read
        // the values set here.
        fileUrl = getIntent().getStringExtra("path");
        pageType = getIntent().getStringExtra("pageType");
        Log.d("flag", "pageType:= " + pageType);
        jcvideo.fullscreenButton.setVisibility(View.GONE);
        // Start playback after a short delay on the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("flag", "onCreate: --00000");
                try {
                    // An interrupt only cuts the wait short; playback is still posted to the UI
                    // thread.
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A screen closed within the delay has already released its players.
                        if (isDestroyed()) return;
                        jcvideo.loop = true;
                        jcvideo.setUp(fileUrl, 0, "");
                        jcvideo.willNotCacheDrawing();
                        // The state is checked after setUp, so a player that setUp left paused is
                        // released before startVideo runs.
                        if (jcvideo.currentState == JCVideoPlayer.CURRENT_STATE_PAUSE) {
                            jcvideo.release();
                        }
                        jcvideo.startVideo();
                    }
                });
            }
        }).start();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivCancel:
                // A rapid repeat tap returns early, so cancel cannot call finish twice in quick
                // succession.
                if (FastClickUtils.isFastClick()) return;
                finish();
                break;
            case R.id.ivSubmit:
                currentState();

                break;
        }
    }

    void currentState() {
        if (FastClickUtils.isFastClick()) return;
        // Only playing and paused count as a usable recording. In any other state a dialog is shown,
        // and both of its buttons just close the screen without posting anything.
        if (jcvideo.currentState != JCVideoPlayer.CURRENT_STATE_PLAYING && jcvideo.currentState != JCVideoPlayer.CURRENT_STATE_PAUSE) {
            CustomDialogManager.getInstance().showWormConformDialog(WaterVideoPreviewActivity.this,
                    "视频出现错误请重新拍摄",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        } else {
            // For example, pageType "orderInfo" skips this branch and posts
            // CameraOrderInfoVideoEvent with fileUrl below. Any other value posts nothing, yet the
            // screen still finishes.
            if (pageType.equals("orderList")) {
                EventBus.getDefault().post(new CameraOrderListVideoEvent(fileUrl));
            }
            if (pageType.equals("orderInfo")) {
                EventBus.getDefault().post(new CameraOrderInfoVideoEvent(fileUrl));
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and releases all players through the static call, not only
        // jcvideo.
        JCVideoPlayer.releaseAllVideos();
    }
}
