/*
 * Plays a video whose URL and title arrive as intent extras, in a looping JCVideoPlayerStandard
 * with its own back button hidden. The player starts from initVideo during onCreate, and every
 * player is released in onPause. A back press goes to the player first and finishes the activity
 * only if the player does not handle it.
 */
package com.dorromex.port.view.order;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.port.R;
import com.dorromex.port.base.BaseActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 视频播放
 */
public class PlayVideoActivity extends BaseActivity {

    @BindView(R.id.jcvideo)
    JCVideoPlayerStandard jcvideo;
    private String mUrl;
    @BindView(R.id.rlBack)
    RelativeLayout rlBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局内容
        setStatusBarTransWhite();
        setContentView(R.layout.activity_play_video);
        //初始化控件
        ButterKnife.bind(this);
        //初始化信息
        initData();
    }

    @Override
    protected void initData() {
        // Both extras may be absent, in which case null is passed on to the title and the player.
        mUrl = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");
        Log.d("flag", "initData: " + mUrl);
        tvTitle.setText(mTitle);
        initVideo();


    }

    private void initVideo() {
        jcvideo.backButton.setVisibility(View.GONE);
        jcvideo.widthRatio = 0;
        jcvideo.heightRatio = 0;
        // The video restarts from the beginning when it ends.
        jcvideo.loop = true;
        jcvideo.setUp(mUrl, 0, "");
        // A paused player is released before startVideo.
        if (jcvideo.currentState == JCVideoPlayer.CURRENT_STATE_PAUSE) {
            jcvideo.release();
        }
        jcvideo.startVideo();
    }

    @Override
    public void onBackPressed() {
        if (JCVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is released on every pause. initVideo is called only from onCreate, so this
        // screen does not start playback again on its own.
        JCVideoPlayer.releaseAllVideos();
    }

    @OnClick({R.id.rlBack})
    public void onViewClicked() {
        finish();
    }

}
