/*
 * Callback for passing on an activity result: request code, result code and the returned Intent.
 */
package com.quaderio.android.core.network.listener;

import android.content.Intent;

public interface UrbiListenerActivityResult {
    void onUrbiListenerActivityResult(int requestCode, int resultCode, Intent data);
}
