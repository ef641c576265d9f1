/*
 * Immutable, serializable value pairing one customer's id with its display name.
 */
package com.dorromex.port.model.order

import java.io.Serializable

data class CustomerItemBean(
    val id: String,
    val customerName: String
) : Serializable
