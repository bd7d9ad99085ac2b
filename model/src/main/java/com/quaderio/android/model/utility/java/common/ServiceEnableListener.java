/*
 * Serializable callback receiving a result Bundle on success or a Throwable on failure.
 */
package com.quaderio.android.model.utility.java.common;

import android.os.Bundle;

import java.io.Serializable;

public interface ServiceEnableListener extends Serializable {

    void onSuccess(Bundle data);

    void onError(Throwable t);

}
