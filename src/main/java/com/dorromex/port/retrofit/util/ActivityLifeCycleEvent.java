/*
 * Six activity lifecycle stages, declared in the order they normally occur.
 */
package com.dorromex.port.retrofit.util;

public enum ActivityLifeCycleEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
