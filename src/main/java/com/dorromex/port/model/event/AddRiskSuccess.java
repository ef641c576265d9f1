/*
 * Has no fields or methods, so an instance carries only its type.
 */
package com.dorromex.port.model.event;

public class AddRiskSuccess {
}
