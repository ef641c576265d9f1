/*
 * Event object carrying one recorded video's file path for the list page, set only in the
 * constructor.
 */
package com.dorromex.port.model.event;

/**
 * 录制好的视频路径，交给上传图片列表页
 */
public class CameraOrderListVideoEvent {
    private String videoPath;

    public CameraOrderListVideoEvent(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
