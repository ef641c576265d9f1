/*
 * Event object carrying one recorded video's file path, which is fixed when the event is
 * constructed.
 */
package com.dorromex.port.model.event;

/**
 * 录制好的视频路径，交给单据信息页
 */
public class CameraOrderInfoVideoEvent {
    private String videoPath;

    public CameraOrderInfoVideoEvent(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
