/*
 * Groups a list of image log entries under one titled item, with the item's own ids alongside. The
 * outer class holds a title, st_id, a transport conveyance id and the list. Each ListBean holds
 * one entry's step data and image paths as strings. Accessors store and return values directly,
 * including the list reference, so nothing is copied or checked.
 */
package com.dorromex.port.model.order;

import java.util.List;

public class OrderImageListContainerModel {

    /**
     * imageItemTitle : 装车
     * st_id : 1
     * transportConveyanceId : 1
     */

    private String imageItemTitle;
    private String st_id;
    private String transportConveyanceId;
    /**
     * imageLogList is null until set, so callers that iterate it must handle that case.
     */
    private List<ListBean> imageLogList;

    public String getImageItemTitle() {
        return imageItemTitle;
    }

    public void setImageItemTitle(String imageItemTitle) {
        this.imageItemTitle = imageItemTitle;
    }

    public String getTransportConveyanceId() {
        return transportConveyanceId;
    }

    public void setTransportConveyanceId(String transportConveyanceId) {
        this.transportConveyanceId = transportConveyanceId;
    }

    public String getSt_id() {
        return st_id;
    }

    public void setSt_id(String st_id) {
        this.st_id = st_id;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object's list.
     */
    public List<ListBean> getImageLogList() {
        return imageLogList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here.
     */
    public void setImageLogList(List<ListBean> imageLogList) {
        this.imageLogList = imageLogList;
    }

    /**
     * Declared static, so a ListBean can be built on its own, without an enclosing container
     * instance.
     */
    public static class ListBean {
        /**
         * object_number : CJS20190516123643
         * transport_conveyance_id : 1
         * stepTitle : 车辆到达地
         * stepId : 1
         * step_type : 5
         * thirdStatus : 1
         * stepSourceType : 1
         * location_address :
         * alct_upload_status :
         * buttonStatus : 0
         * companyPointStepTypeId :
         * watermarkTitle : 车辆到达地
         * imagePath : /商城/商城/图片/商城/2018/07/170441217.jpg
         * sealNo : public/img/car_head.png
         */

        private String object_number;
        /**
         * Spelled transport_conveyance_id here but transportConveyanceId in the container; the two
         * are separate fields with no check that they match.
         */
        private String transport_conveyance_id;
        private String stepTitle;
        /**
         * stepId, step_type and stepSourceType are strings, so comparing them with numbers like 1
         * or 5 needs text comparison or parsing.
         */
        private String stepId;
        private String step_type;
        private String thirdStatus;
        private String stepSourceType;
        /**
         * receiptImg and receiptImgThumbnail are independent, and setting one never fills in the
         * other.
         */
        private String receiptImg;
        private String receiptImgThumbnail;
        private String location_address;
        private String alct_upload_status;
        /**
         * buttonStatus is text like the other status fields, so "0" and the number 0 are not equal
         * to a caller using equals.
         */
        private String buttonStatus;
        private String companyPointStepTypeId;
        private String watermarkTitle;
        /**
         * imagePath is stored as given, and nothing here joins it to a host or base path.
         */
        private String imagePath;
        private String sealNo;

        public String getSealNo() {
            return sealNo;
        }

        public void setSealNo(String sealNo) {
            this.sealNo = sealNo;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getReceiptImgThumbnail() {
            return receiptImgThumbnail;
        }

        public void setReceiptImgThumbnail(String receiptImgThumbnail) {
            this.receiptImgThumbnail = receiptImgThumbnail;
        }

        public String getWatermarkTitle() {
            return watermarkTitle;
        }

        public void setWatermarkTitle(String watermarkTitle) {
            this.watermarkTitle = watermarkTitle;
        }

        public String getObject_number() {
            return object_number;
        }

        public void setObject_number(String object_number) {
            this.object_number = object_number;
        }

        public String getTransport_conveyance_id() {
            return transport_conveyance_id;
        }

        public void setTransport_conveyance_id(String transport_conveyance_id) {
            this.transport_conveyance_id = transport_conveyance_id;
        }

        public String getStepTitle() {
            return stepTitle;
        }

        public void setStepTitle(String stepTitle) {
            this.stepTitle = stepTitle;
        }

        public String getStepId() {
            return stepId;
        }

        public void setStepId(String stepId) {
            this.stepId = stepId;
        }

        public String getStep_type() {
            return step_type;
        }

        public void setStep_type(String step_type) {
            this.step_type = step_type;
        }

        public String getThirdStatus() {
            return thirdStatus;
        }

        public void setThirdStatus(String thirdStatus) {
            this.thirdStatus = thirdStatus;
        }

        public String getStepSourceType() {
            return stepSourceType;
        }

        public void setStepSourceType(String stepSourceType) {
            this.stepSourceType = stepSourceType;
        }

        public String getReceiptImg() {
            return receiptImg;
        }

        public void setReceiptImg(String receiptImg) {
            this.receiptImg = receiptImg;
        }

        public String getLocation_address() {
            return location_address;
        }

        public void setLocation_address(String location_address) {
            this.location_address = location_address;
        }

        /**
         * alct_upload_status may be empty, as the sample shows, and an empty string and null are
         * distinct values to callers.
         */
        public String getAlct_upload_status() {
            return alct_upload_status;
        }

        public void setAlct_upload_status(String alct_upload_status) {
            this.alct_upload_status = alct_upload_status;
        }

        public String getButtonStatus() {
            return buttonStatus;
        }

        public void setButtonStatus(String buttonStatus) {
            this.buttonStatus = buttonStatus;
        }

        /**
         * companyPointStepTypeId, like every field in ListBean, has no default and reads as null
         * until its setter runs.
         */
        public String getCompanyPointStepTypeId() {
            return companyPointStepTypeId;
        }

        public void setCompanyPointStepTypeId(String companyPointStepTypeId) {
            this.companyPointStepTypeId = companyPointStepTypeId;
        }
    }
}
