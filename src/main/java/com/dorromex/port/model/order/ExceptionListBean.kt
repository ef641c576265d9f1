/*
 * Immutable value for one exception entry, with all fields as strings; unlike its sibling beans,
 * it does not implement Serializable.
 */
package com.dorromex.port.model.order

data class ExceptionListBean(
    val address: String,
    val id: String,
    val objectNumber: String,
    val occurrenceTime: String,
    val processStatus: String,
    val remarks: String,
    val riskLevelId: String,
    val riskLevelName: String,
    val transportId: String,
    val transportNo: String
)
