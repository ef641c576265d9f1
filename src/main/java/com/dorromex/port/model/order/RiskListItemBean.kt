/*
 * Serializable risk list entry; every field, sort included, is a String.
 */
package com.dorromex.port.model.order

import java.io.Serializable

data class RiskListItemBean(
        val id: String,
        val content : String,
        val sort : String,
        val title : String
):Serializable
