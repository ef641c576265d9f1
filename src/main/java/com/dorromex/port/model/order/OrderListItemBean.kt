/*
 * Serializable row of order data, with counts and times kept as strings, so any numeric use needs
 * parsing by callers.
 */
package com.dorromex.port.model.order

import java.io.Serializable

/**
 * packNumber is the only var here; reassigning it also changes this data class's equals and
 * hashCode results.
 */
data class OrderListItemBean(
    val companyPointId: String,
    val destinationMergeId: String,
    val destinationMergeShowName: String,
    val driverPhone: String,
    val imageCount: String,
    val imageUploadCount: String,
    val operateTime: String,
    val plateNumber: String,
    var packNumber: String,
    val bindPackStatus: String,
    val shipNumber: String,
    val sourceMergeId: String,
    val sourceMergeShowName: String,
    val surplusImageCount: String,
    val transportId: String,
    val transportTitle: String
) : Serializable
