/*
 * Immutable event carrying one image position, fixed at construction.
 */
package com.dorromex.port.model.event;

/**
 * 删除异常图片：被点击图片的位置
 */
public class SuggestEvent {
    private int position;

    public SuggestEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
