/*
 * Declares the accessors through which the app reaches core objects: context, Gson, two preference
 * stores, two Retrofit instances, the car service, the network classes and two stores backed by
 * encrypted preferences. DaggerUrbiCoreComponent implements each by returning its component-scoped
 * instance, so repeated calls on one component yield the same object.
 */
package com.quaderio.android.core.config.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaderio.android.core.config.date.impl.UrbiPaymentModeServicesImpl;
import com.quaderio.android.core.config.date.impl.UserMobilityServicesImpl;
import com.quaderio.android.core.network.ATMNetwork;
import com.quaderio.android.core.network.MobyNetwork;
import com.quaderio.android.core.network.RideNetworkNew;
import com.quaderio.android.core.network.ShopNetwork;
import com.quaderio.android.core.network.TripoNetwork;
import com.quaderio.android.core.network.UrbiNetwork;
import com.quaderio.android.core.network.UrbiNetworkNew;
import com.quaderio.android.core.network.service.CarsService;
import com.google.gson.Gson;

import retrofit2.Retrofit;

/**
 * Object graph of the core library, built from UrbiCoreAppModule and UrbiCoreNetworkModule.
 */
public interface UrbiCoreComponent {
    Context context();

    Gson gson();

    SharedPreferences sharedPreferences();

    SharedPreferences encryptedSharedPreferences();

    Retrofit retrofit();

    /**
     * Separate from retrofit(); ExsternalApi is created from this instance.
     */
    Retrofit retrofitExternal();

    CarsService carService();

    UrbiNetwork urbiNetwork();

    UrbiNetworkNew urbiNetworkNew();

    RideNetworkNew rideNetworkNew();

    MobyNetwork mobyNetwork();

    ShopNetwork shopNetwork();

    TripoNetwork tripoNetwork();

    ATMNetwork atmNetwork();

    UrbiPaymentModeServicesImpl urbiPaymentModeServicesImpl();

    UserMobilityServicesImpl userMobilityServicesImpl();
}
