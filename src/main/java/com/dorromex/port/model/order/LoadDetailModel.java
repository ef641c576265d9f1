/*
 * Carries the details of one load as flat String fields, mostly grouped into pickup, process and
 * unload stages. Each stage repeats a number, time, pound list, video, video button and step
 * title. Every accessor just reads or stores one field, and none parses, checks or links fields.
 * Values such as times, codes and km readings therefore stay as text, and unset fields read as
 * null. Accessors appear in a different order from the fields, and each field's name decides its
 * getter and setter names, including the mixed camelCase and underscore forms.
 */
package com.dorromex.port.model.order;

public class LoadDetailModel {


    /**
     * pickup_country_subdivision_code : 110100
     * unload_country_subdivision_code : 110000
     * transport_id : 1
     * pickupNumber : 字符串字符串字符串字符串字符串字符串字符串字符串字符串字符串字符串字符串字符串字符
     * pickupTime : 字符串字符串字符串字符串字符串字符串字符串字符串字符串字符串字符串字符串字符串
     * unloadNumber : 字符串字符串字符串字符串字符串字符串字符串字符串字符串字符串字符串字符串字符串
     * unloadTime : 字符串字符串字符串字符串字符串字符串字符串字符串字符串字符串字符串字符串字符串字符
     */

    private String pickup_country_subdivision_code;
    /**
     * Subdivision codes exist only for pickup and unload, not for the process stage, and they are
     * stored as text so leading zeros survive.
     */
    private String unload_country_subdivision_code;
    /**
     * transport_id and transport_no are separate fields; nothing here keeps them in step or
     * derives one from the other.
     */
    private String transport_id;
    /**
     * Pickup and unload use camelCase for number and time but underscores for pound lists, and the
     * getters copy each form, e.g. getPickupNumber next to getPickup_pound_list.
     */
    private String pickupNumber;
    private String pickupTime;
    private String pickup_pound_list;
    private String unloadNumber;
    private String unloadTime;
    private String unload_pound_list;
    /**
     * serial_number is independent of transport_no and transport_id, and no accessor compares it
     * with them or fills it from them.
     */
    private String serial_number;
    /**
     * Both switch fields are strings rather than booleans, so callers must compare text to read
     * them; an unset switch is null, not false.
     */
    private String switch_wlhy;
    private String switch_alct;
    /**
     * alct_status_check is a plain string like the switches, and no accessor here reacts to its
     * value.
     */
    private String alct_status_check;
    /**
     * driver_id_number is stored and returned exactly as set, with no format check.
     */
    private String driver_id_number;
    private String transport_no;

    /**
     * The process stage's number, time and pound list are declared together here, unlike the
     * pickup and unload ones declared near the top.
     */
    private String process_pound_list;
    private String process_number;
    private String process_time;

    /**
     * There is one title per stage; the three are independent and none has a default, so an unset
     * title reads as null.
     */
    private String pickup_step_title;
    private String process_step_title;
    private String unload_step_title;

    /**
     * Video fields follow the same three-stage split, but the process stage has a video and no
     * thumbnail field.
     */
    private String pickup_video;
    private String unload_video;
    private String process_video;

    /**
     * Video button values are strings kept per stage, and nothing in this class interprets them.
     */
    private String pickup_video_button;
    private String process_video_button;
    private String unload_video_button;

    /**
     * Thumbnails exist only for pickup and unload, each for video and pound list, four in all;
     * process has none.
     */
    private String pickup_video_thumbnail;
    private String unload_video_thumbnail;
    private String pickup_pound_list_thumbnail;
    private String unload_pound_list_thumbnail;
    /**
     * planUnloadTime and unloadTime are separate fields, and nothing here compares them.
     */
    private String planUnloadTime;
    /**
     * The driving begin and end times are raw strings; no order between them is enforced and no
     * duration is computed.
     */
    private String drivingBeginTime;
    private String drivingEndTime;
    /**
     * Both km readings are text, and nothing here parses them or computes a difference between
     * them.
     */
    private String pickupVehicleKm;
    private String unloadVehicleKm;

    /**
     * Accessors start with the driving times and stage extras, while the fields declared first
     * have their accessors last.
     */
    public String getDrivingBeginTime() {
        return drivingBeginTime;
    }

    public void setDrivingBeginTime(String drivingBeginTime) {
        this.drivingBeginTime = drivingBeginTime;
    }

    public String getDrivingEndTime() {
        return drivingEndTime;
    }

    public void setDrivingEndTime(String drivingEndTime) {
        this.drivingEndTime = drivingEndTime;
    }

    public String getPlanUnloadTime() {
        return planUnloadTime;
    }

    public void setPlanUnloadTime(String planUnloadTime) {
        this.planUnloadTime = planUnloadTime;
    }

    public String getPickupVehicleKm() {
        return pickupVehicleKm;
    }

    public void setPickupVehicleKm(String pickupVehicleKm) {
        this.pickupVehicleKm = pickupVehicleKm;
    }

    public String getUnloadVehicleKm() {
        return unloadVehicleKm;
    }

    public void setUnloadVehicleKm(String unloadVehicleKm) {
        this.unloadVehicleKm = unloadVehicleKm;
    }

    public String getPickup_pound_list_thumbnail() {
        return pickup_pound_list_thumbnail;
    }

    public void setPickup_pound_list_thumbnail(String pickup_pound_list_thumbnail) {
        this.pickup_pound_list_thumbnail = pickup_pound_list_thumbnail;
    }

    public String getPickup_video_thumbnail() {
        return pickup_video_thumbnail;
    }

    public void setPickup_video_thumbnail(String pickup_video_thumbnail) {
        this.pickup_video_thumbnail = pickup_video_thumbnail;
    }

    public String getUnload_pound_list_thumbnail() {
        return unload_pound_list_thumbnail;
    }

    public void setUnload_pound_list_thumbnail(String unload_pound_list_thumbnail) {
        this.unload_pound_list_thumbnail = unload_pound_list_thumbnail;
    }

    public String getUnload_video_thumbnail() {
        return unload_video_thumbnail;
    }

    public void setUnload_video_thumbnail(String unload_video_thumbnail) {
        this.unload_video_thumbnail = unload_video_thumbnail;
    }

    /**
     * Video button getters return the stored string as is, so an unset button reads as null rather
     * than any default state.
     */
    public String getPickup_video_button() {
        return pickup_video_button;
    }

    public void setPickup_video_button(String pickup_video_button) {
        this.pickup_video_button = pickup_video_button;
    }

    public String getProcess_video_button() {
        return process_video_button;
    }

    public void setProcess_video_button(String process_video_button) {
        this.process_video_button = process_video_button;
    }

    public String getUnload_video_button() {
        return unload_video_button;
    }

    public void setUnload_video_button(String unload_video_button) {
        this.unload_video_button = unload_video_button;
    }

    public String getPickup_video() {
        return pickup_video;
    }

    public void setPickup_video(String pickup_video) {
        this.pickup_video = pickup_video;
    }

    public String getUnload_video() {
        return unload_video;
    }

    public void setUnload_video(String unload_video) {
        this.unload_video = unload_video;
    }

    public String getProcess_video() {
        return process_video;
    }

    public void setProcess_video(String process_video) {
        this.process_video = process_video;
    }

    public String getPickup_step_title() {
        return pickup_step_title;
    }

    public void setPickup_step_title(String pickup_step_title) {
        this.pickup_step_title = pickup_step_title;
    }

    public String getProcess_step_title() {
        return process_step_title;
    }

    public void setProcess_step_title(String process_step_title) {
        this.process_step_title = process_step_title;
    }

    public String getUnload_step_title() {
        return unload_step_title;
    }

    public void setUnload_step_title(String unload_step_title) {
        this.unload_step_title = unload_step_title;
    }

    public String getProcess_time() {
        return process_time;
    }

    public void setProcess_time(String process_time) {
        this.process_time = process_time;
    }

    public String getProcess_number() {
        return process_number;
    }

    public void setProcess_number(String process_number) {
        this.process_number = process_number;
    }

    public String getProcess_pound_list() {
        return process_pound_list;
    }

    public void setProcess_pound_list(String process_pound_list) {
        this.process_pound_list = process_pound_list;
    }

    public String getTransport_no() {
        return transport_no;
    }

    public void setTransport_no(String transport_no) {
        this.transport_no = transport_no;
    }

    public String getDriver_id_number() {
        return driver_id_number;
    }

    public void setDriver_id_number(String driver_id_number) {
        this.driver_id_number = driver_id_number;
    }

    public String getAlct_status_check() {
        return alct_status_check;
    }

    public void setAlct_status_check(String alct_status_check) {
        this.alct_status_check = alct_status_check;
    }

    public String getSwitch_alct() {
        return switch_alct;
    }

    public void setSwitch_alct(String switch_alct) {
        this.switch_alct = switch_alct;
    }

    public String getSwitch_wlhy() {
        return switch_wlhy;
    }

    public void setSwitch_wlhy(String switch_wlhy) {
        this.switch_wlhy = switch_wlhy;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getPickup_country_subdivision_code() {
        return pickup_country_subdivision_code;
    }

    public void setPickup_country_subdivision_code(String pickup_country_subdivision_code) {
        this.pickup_country_subdivision_code = pickup_country_subdivision_code;
    }

    public String getUnload_country_subdivision_code() {
        return unload_country_subdivision_code;
    }

    public void setUnload_country_subdivision_code(String unload_country_subdivision_code) {
        this.unload_country_subdivision_code = unload_country_subdivision_code;
    }

    public String getTransport_id() {
        return transport_id;
    }

    public void setTransport_id(String transport_id) {
        this.transport_id = transport_id;
    }

    public String getPickupNumber() {
        return pickupNumber;
    }

    public void setPickupNumber(String pickupNumber) {
        this.pickupNumber = pickupNumber;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getPickup_pound_list() {
        return pickup_pound_list;
    }

    public void setPickup_pound_list(String pickup_pound_list) {
        this.pickup_pound_list = pickup_pound_list;
    }

    public String getUnloadNumber() {
        return unloadNumber;
    }

    public void setUnloadNumber(String unloadNumber) {
        this.unloadNumber = unloadNumber;
    }

    public String getUnloadTime() {
        return unloadTime;
    }

    public void setUnloadTime(String unloadTime) {
        this.unloadTime = unloadTime;
    }

    public String getUnload_pound_list() {
        return unload_pound_list;
    }

    /**
     * Stores the reference as given, so passing null clears the unload pound list.
     */
    public void setUnload_pound_list(String unload_pound_list) {
        this.unload_pound_list = unload_pound_list;
    }
}
