/*
 * Immutable event carrying a single list position, set once in the constructor.
 */
package com.dorromex.port.model.event;

/**
 * 运单列表中点击上传图片的位置
 */
public class ClickUploadImageEvent {
    private int position;

    public ClickUploadImageEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
