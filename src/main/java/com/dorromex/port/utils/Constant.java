/*
 * Holds app-wide constants: upload endpoint paths, intent extra keys, string codes for transport
 * steps, key text, dialog option labels and chart colours.
 */
package com.dorromex.port.utils;

import android.graphics.Color;

public class Constant {

    /**
     * Meant as a query suffix, since it starts with "?"; the text asks for a video snapshot at t_0
     * in jpg format.
     */
    public static final String VideoToThumb = "?x-oss-process=video/snapshot,t_0,f_jpg";

    /**
     * 存储上次的系统亮度
     */
    public static final String CURRENT_BRIGHTNESS = "brightness";


    /**
     * 用户反馈上传图片Url，
     */
    public static final String USER_FEEDBACK_IMG_URL = "user/feedback";
    /**
     * 运输提交上传图片Url，
     */
    public static final String TRANSPORT_SUBMIT_IMG_URL = "transport/submit";
    /**
     * 运输上传图片Url，
     */
    public static final String TRANSPORT_UPLOAD_IMG_URL = "transport/upload_image";
    /**
     * 用户信息修改上传图片Url，
     */
    public static final String USER_UPDATE_USERINFO_IMG_URL = "user/update_user_info";

    //找回登录密码的url
    public static final String pwd_forget = "forget";
    //修改登陆密码的url
    public static final String pwd_reset = "reset";

    /**
     * The step codes are strings, so compare them with equals and not ==. Their values run from
     * "1" to "8" with no gaps.
     */
    public static final String PICKUP = "1";//待提货
    public static final String UNLOADED = "2";//待装箱
    public static final String SIGNED = "3";//待签收
    public static final String PROCESS = "4";//进行中
    public static final String STARTMILEAGE = "5";//起始里程
    public static final String ENDMILEAGE = "6";//截止里程
    public static final String PICKUPSEAL = "7";//提货铅封
    public static final String UNLOADEDSEAL = "8";//放空铅封


    /**
     * Keys for Intent extras: the sender and the receiver must both use the same constant for a
     * value to be found.
     */
    public static final String INTENT_TYPE="type";

    public static final String INTENT_TITLE="title";

    public static final String INTENT_URL="url";



    /**
     * Stored as a single Base64 string with no header lines or line breaks.
     */
    public static final String PUBLIC_KEY ="MIIBITANBgkqhkiG9w0BAQEFAAOCAQ4AMIIBCQKCAQBayf4xKdDFxsdopwfpMoxczqqXqXF6dhZulGsgbOTNxeiJ/5LTuONx2mi+w5TtmyCddmtaXi+8GR6NFjMnJQl9B2VTZfuRZo9/uUF+EPnfc6LAC+hKWGc4/ilBz5z8zyYCF8yIS2nWDdlkJmmWeU4TMN0w0SX2Ini+/UYcaDdY7A4mZTBdHH1u0UfufpVxCfYlO8unO2uXSDC6hQ/aahokck7IXXyFZNvq1G2URwkyA/EMPJ8miVyRIiQCdIlI5trVG9zPcqP901hdvY2Peqs9KXkBhDe0EUEUClvFhCdxbEljp8VyhP7pN+552NeCp8Rb4Iswu9YRuTcqfUT4SRQtAgMBAAE=";

    public static final String PRIVATE_KEY ="YOUR_RSA_PRIVATE_KEY";



    public final static String RefusePermissionApply="refusePermissionApply";

    /**
     * Labels are read by position: index 0 captures a new photo with the camera, and index 1 picks
     * an existing one from the album.
     */
    public static final String[] picItems = {"拍照", "我的相册"};
    /**
     * Same order as picItems, so position 0 is capture and position 1 is choosing a stored video.
     */
    public static final String[] videoItems = {"拍摄", "我的视频"};
    //风控上传图片路径名
    public static final String pathNameRisk = "risk";
    public static final String pathNamePound="receipt";
    public static final String pathNameProfile = "user";


    public static final String UPLOAD_TYPE_IMAGE = "image";
    public static final String UPLOAD_TYPE_WATER_IMAGE = "waterImage";

    public static final int PIE_DURATION = 1000;

    public static final int RANK_DURATION = 1000;

    /**
     * parseColor runs once when the class loads and returns ARGB ints with full alpha, so #1577FD
     * becomes 0xFF1577FD.
     */
    public static final int PIE_BLUE_COLOR = Color.parseColor("#1577FD");
    public static final int PIE_GREEN_COLOR = Color.parseColor("#0BC87D");
    public static final int PIE_YELLOW_COLOR = Color.parseColor("#FCA630");
}
