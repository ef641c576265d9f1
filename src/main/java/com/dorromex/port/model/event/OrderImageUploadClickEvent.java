/*
 * Immutable event holding two indexes: parentPosition selects the outer group and childPosition
 * the item inside it, so a receiver looks up the group first.
 */
package com.dorromex.port.model.event;

/**
 * 上传图片列表中被点击的步骤：外层分组位置与组内位置
 */
public class OrderImageUploadClickEvent {
    private int parentPosition;
    private int childPosition;

    public OrderImageUploadClickEvent(int parentPosition, int childPosition) {
        this.parentPosition = parentPosition;
        this.childPosition = childPosition;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }
}
