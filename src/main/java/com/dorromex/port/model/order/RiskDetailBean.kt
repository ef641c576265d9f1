/*
 * Carries one risk record's details as plain strings; being Serializable, it can travel through
 * Intent extras or a Bundle.
 */
package com.dorromex.port.model.order

import java.io.Serializable

data class RiskDetailBean(
        val objectNumber : String,
        val sourceMergeShowName : String,
        val destinationMergeShowName : String,
        val transportNo : String,
        val address : String,
        val remarks : String,
        val riskLevelName : String,
        val occurrenceTime : String,
        val imagePath : String
):Serializable
