package com.quaderio.android.core.network.utility;

import com.quaderio.android.model.utility.java.common.ProfileInterface;
import com.quaderio.android.model.v3.DeviceResponse;
import com.quaderio.android.model.v3.PaymentMode;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface UserSupportInter {

    ProfileInterface getUserProfile();

    void checkAndDoneUrbiUser(Function1<? super ResultWrapper<DeviceResponse>, Unit> completion);

    PaymentMode getPaymentMode();

    Object getPlafond(int transport_type, String fleet, Continuation<? super Double> completion);
}
