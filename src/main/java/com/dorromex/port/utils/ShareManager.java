/*
 * Declares an empty class with no fields or methods.
 */
package com.dorromex.port.utils;

public class ShareManager {
}
