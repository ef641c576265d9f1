/*
 * Serializable pairing of a record id with its transport number.
 */
package com.dorromex.port.model.order

import java.io.Serializable

data class TransportListItemBean(
       val id: String,
       val transportNo : String
):Serializable
