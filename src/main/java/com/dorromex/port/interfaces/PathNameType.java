/*
 * Declares an annotation with no elements; lacking a retention setting, it is not visible at
 * runtime.
 */
package com.dorromex.port.interfaces;

public @interface PathNameType {
}
