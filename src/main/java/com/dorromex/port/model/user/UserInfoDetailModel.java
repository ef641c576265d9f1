package com.dorromex.port.model.user;

/**
 * Result type of user_info_detail; no field of it is read.
 */
public class UserInfoDetailModel {
}
