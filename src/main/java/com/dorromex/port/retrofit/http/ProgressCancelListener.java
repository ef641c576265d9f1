/*
 * Callback for cancelling the work behind a progress indicator; ProgressSubscriber implements it
 * by unsubscribing.
 */
package com.dorromex.port.retrofit.http;

public interface ProgressCancelListener {
    void onCancelProgress();
}
