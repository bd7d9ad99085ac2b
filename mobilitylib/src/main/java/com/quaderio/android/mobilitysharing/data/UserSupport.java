package com.quaderio.android.mobilitysharing.data;

import android.content.Context;
import android.os.Bundle;

import com.quaderio.android.core.network.listener.UrbiNetworkListener;
import com.quaderio.android.core.network.utility.ResultWrapper;
import com.quaderio.android.core.network.utility.UserSupportInter;
import com.quaderio.android.model.ProviderAccount;
import com.quaderio.android.model.utility.java.common.ProfileInterface;
import com.quaderio.android.model.utility.java.common.ServiceEnableListener;
import com.quaderio.android.model.v3.DeviceResponse;
import com.quaderio.android.model.v3.PaymentMode;
import com.quaderio.android.model.v3.ProviderCredentials;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Session and account operations on the current user. Methods that take a Continuation are Kotlin
 * suspend functions seen from Java: the Object returned is either the result or the coroutine
 * suspension marker.
 */
public interface UserSupport extends UserSupportInter {

    public void logoutPlus(Context context);

    public void tryToRefresh(ServiceEnableListener listener);

    /**
     * Callback form. The suspend overload below takes the dispatcher to run the background work
     * on.
     */
    public void checkAndDoneUrbiUser(Function1<? super ResultWrapper<DeviceResponse>, Unit> networkCallback);

    public Object checkAndDoneUrbiUser(CoroutineDispatcher mDispatcherBackground, Function1<? super ResultWrapper<DeviceResponse>, Unit> networkCallback, Continuation<? super Unit> $completion);

    public Object checkProfileResponse(CoroutineDispatcher mDispatcherBackground, Function0<Unit> networkCallback, Continuation<? super Unit> $completion);

    public void loginbyApp(UrbiNetworkListener<Bundle> listener);

    public Object saveToken(String newt, Continuation<? super Unit> $completion);

    public ProviderCredentials getProviderCredential();

    /**
     * Suspend twin of the getter above, run on the given dispatcher.
     */
    public Object getProviderCredential(CoroutineDispatcher mDispatcherBackground, Continuation<? super ProviderCredentials> $completion);

    public PaymentMode getPaymentMode();

    public Object getPaymentModeAsync(Continuation<? super PaymentMode> $completion);

    /**
     * isGroup is an int, not a boolean; pass only the values callers already use.
     */
    public Object getPlafond(int isGroup, String clientId, Continuation<? super java.lang.Double> $completion);

    public List<String> getContractPlates();

    public ProviderAccount getProviderAccount();

    public ProfileInterface getUserProfile();

    public ProfileInterface getUserProfileCopyLib();

    /**
     * Returns the HashMap type itself, so callers can change its entries.
     */
    public HashMap<String, Object> getMapSupport();

}
