package com.quaderio.android.core.network.listener;

/**
 * Result of a network operation: the data on success, or a code with a message and a title.
 */
public interface UrbiNetworkListener<T> {

    void onSuccessData(T data);

    void onUnsuccessData(int code, String message, String title);
}
