/*
 * Carries a flat set of configuration strings, each with a plain getter and setter and no logic
 * between them. Nothing here validates, trims or defaults a value, so a field left unset reads
 * back as null. Fields are grouped by prefix (wlhy_, wx_, qq_, alct_) but stand apart from one
 * another, and setting one never touches another.
 */
package com.dorromex.port.model.common;

public class ConfigModel {

    /**
     * Accessor names repeat each field name with its underscores, as in getWlhy_app_id, so a field
     * and its accessors must be renamed together to keep the pair matched.
     */
    private String wlhy_app_id;
    private String wlhy_app_security;
    private String wlhy_enterprise_sender_code;
    private String wlhy_environment;
    /**
     * servicePhone and privacyUrl are camelCase while the rest use underscores; both styles are
     * kept as they stand.
     */
    private String servicePhone;
    private String wx_app_id;
    private String wx_appsecret;
    private String qq_app_id;
    private String qq_app_key;
    private String privacyUrl;
    /**
     * The three alct_ fields, like the wlhy_ ones, are independent strings, and no code here
     * requires them to be set as a group.
     */
    private String alct_key;
    private String alct_secret;
    private String alct_enterprise_code;

    public String getWlhy_app_id() {
        return wlhy_app_id;
    }

    public void setWlhy_app_id(String wlhy_app_id) {
        this.wlhy_app_id = wlhy_app_id;
    }

    public String getWlhy_app_security() {
        return wlhy_app_security;
    }

    public void setWlhy_app_security(String wlhy_app_security) {
        this.wlhy_app_security = wlhy_app_security;
    }

    public String getWlhy_enterprise_sender_code() {
        return wlhy_enterprise_sender_code;
    }

    public void setWlhy_enterprise_sender_code(String wlhy_enterprise_sender_code) {
        this.wlhy_enterprise_sender_code = wlhy_enterprise_sender_code;
    }

    public String getWlhy_environment() {
        return wlhy_environment;
    }

    public void setWlhy_environment(String wlhy_environment) {
        this.wlhy_environment = wlhy_environment;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getWx_app_id() {
        return wx_app_id;
    }

    public void setWx_app_id(String wx_app_id) {
        this.wx_app_id = wx_app_id;
    }

    public String getWx_appsecret() {
        return wx_appsecret;
    }

    public void setWx_appsecret(String wx_appsecret) {
        this.wx_appsecret = wx_appsecret;
    }

    public String getQq_app_id() {
        return qq_app_id;
    }

    public void setQq_app_id(String qq_app_id) {
        this.qq_app_id = qq_app_id;
    }

    public String getQq_app_key() {
        return qq_app_key;
    }

    public void setQq_app_key(String qq_app_key) {
        this.qq_app_key = qq_app_key;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getAlct_key() {
        return alct_key;
    }

    public void setAlct_key(String alct_key) {
        this.alct_key = alct_key;
    }

    public String getAlct_secret() {
        return alct_secret;
    }

    public void setAlct_secret(String alct_secret) {
        this.alct_secret = alct_secret;
    }

    public String getAlct_enterprise_code() {
        return alct_enterprise_code;
    }

    public void setAlct_enterprise_code(String alct_enterprise_code) {
        this.alct_enterprise_code = alct_enterprise_code;
    }
}
