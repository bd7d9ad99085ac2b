/*
 * Maps transport provider names to the network objects that serve them and builds one
 * ServiceResponse per provider of a city. Every network lookup takes its object from the shared
 * QuadeRioApp.urbiCoreComponent, and the two UrbiNetwork-returning lookups call setCity with the
 * city stored in Config. fetchServices turns each provider name of a city into an UrbiGeoPoint,
 * copies its labels and flags into a response, and asks the matching network whether the user is
 * logged in.
 */
package com.quaderio.android.core.network.service;

import android.content.Context;
import android.util.Log;

import com.quaderio.android.core.config.City;
import com.quaderio.android.core.config.Config;
import com.quaderio.android.core.network.QuadeRioApp;
import com.quaderio.android.core.network.IUrbiNetworkNew;
import com.quaderio.android.core.network.UrbiNetwork;
import com.quaderio.android.core.network.utility.HelperNetwork;
import com.quaderio.android.model.ServiceResponse;
import com.quaderio.android.model.TypeTrasport;
import com.quaderio.android.model.entity.UrbiGeoPoint;
import com.quaderio.android.model.entity.vehicle.TypeDevice;
import com.quaderio.android.model.service.CarsServiceBase;
import com.quaderio.android.model.v3.Provider;
import com.quaderio.android.model.v3.ProviderType;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CarsService extends CarsServiceBase {

    /**
     * Only the exact, case-sensitive name "moby" does anything; any exception, such as a null city
     * or a config with no "moby" entry, is caught and discarded, leaving the geo point city as it
     * was.
     */
    public static void setCityProvider(City city,String provider)
    {
        try {
        if(provider.equals("moby"))
            UrbiGeoPoint.setCity(city.getConfig().getJSONObject("moby"), QuadeRioApp.urbiCoreComponent.context());}
        catch (Exception e)
        {

        }
    }



    public UrbiNetwork getNetworkObjectForProvider(String provider, Context context)
   {
       UrbiNetwork urbiNetwork;
       City city= Config.getSelectedCity(context);

       // Names are compared ignoring case, so "ATM" matches like "atm"; "terravision" and
       // "trenitalia" both get the tripo network, and an unknown name such as "bike" falls back to
       // urbiNetwork(). A null provider throws before any branch is taken.
       if(provider.equalsIgnoreCase("moby"))
       {
           urbiNetwork=QuadeRioApp.urbiCoreComponent.mobyNetwork();
        }
       else if(provider.equalsIgnoreCase("terravision"))
       {
           urbiNetwork=QuadeRioApp.urbiCoreComponent.tripoNetwork();
        }
       else if(provider.equalsIgnoreCase("trenitalia"))
       {
           urbiNetwork=QuadeRioApp.urbiCoreComponent.tripoNetwork();
       }
       else if(provider.equalsIgnoreCase("atm"))
       {
           urbiNetwork=QuadeRioApp.urbiCoreComponent.atmNetwork();
        }
       else
        {
            urbiNetwork=QuadeRioApp.urbiCoreComponent.urbiNetwork();}

        // The city comes from Config, not from the caller, so the object is always set to the
        // currently selected city.
        urbiNetwork.setCity(city,provider);
        return urbiNetwork;
   }


    public UrbiNetwork getNetworkNewObjectForProvider(UrbiGeoPoint urbiGeoPoint, Context context)
    {
        UrbiNetwork urbiNetwork;
        City city= Config.getSelectedCity(context);
        // Only TAXI points get the ride network; every other device type, including null, gets
        // urbiNetworkNew().
        if(urbiGeoPoint.typeDevice== TypeDevice.TAXI) {
            urbiNetwork = QuadeRioApp.urbiCoreComponent.rideNetworkNew();
        }
        else
        {
            urbiNetwork = QuadeRioApp.urbiCoreComponent.urbiNetworkNew();
        }

        urbiNetwork.setCity(city,urbiGeoPoint.provider);
        return urbiNetwork;
    }

    public IUrbiNetworkNew getNetworkNewByProvider(final String provider, Context currentContext)
    {
        // Taxi status is read here from the provider's declared ProviderType list rather than from
        // a geo point, and no city is set on the returned object.
        if(Provider.getProviderByName(provider).getProviderTypes().contains(ProviderType.taxi))
            return QuadeRioApp.urbiCoreComponent.rideNetworkNew();
        else
            return QuadeRioApp.urbiCoreComponent.urbiNetworkNew();
    }

    private static final String LOG_TAG = CarsService.class.getName();

    public ArrayList<ServiceResponse> fetchServices(City city,Context context) {
        ArrayList<ServiceResponse> listFetchServices = new ArrayList<>();

        ArrayList<String> listProvider = new ArrayList<>();

        // A null city yields an empty list; service providers come before urban ride ones, and a
        // name present in both lists is processed twice, giving two responses.
        if (city != null&&city.hasServices()) listProvider.addAll(city.getServices());

        if (city != null&&city.hasUrban()) listProvider.addAll(city.getProvidersUrbanRide());

        for (String strProvider : listProvider) {
            try {
                JSONObject jsonObjectConfig = null;
                // A provider without its own config block is passed a null config.
                if (city.getConfig() != null && city.getConfig().has(strProvider))
                    jsonObjectConfig = city.getConfig().getJSONObject(strProvider);

                UrbiGeoPoint urbiGeoPoint = getUrbiGeoPointObjectForProvider(strProvider, jsonObjectConfig,context);

                if (urbiGeoPoint == null)
                    continue;
                if (urbiGeoPoint.typeDevice == TypeDevice.TAXI) {

                    // a taxi provider without ride activity is skipped
                    if (!urbiGeoPoint.openRideActivity())
                        continue;

                }

                ServiceResponse serviceResponse = new ServiceResponse();

                serviceResponse.providerName = urbiGeoPoint.provider;
                serviceResponse.providerLabel = urbiGeoPoint.getProviderLabel(context);
                serviceResponse.canBook = urbiGeoPoint.canBookFromApp();
                serviceResponse.phoneNumber = urbiGeoPoint.getBookingPhone();
                // The enabled flag is the stored preference under the provider's settings key,
                // falling back to the provider's own default when nothing is stored.
                serviceResponse.enabled = Config.getBooleanPref(context, urbiGeoPoint.getProviderSettingsKey(), urbiGeoPoint.isOnByDefault());
                serviceResponse.stationary = urbiGeoPoint.typeTrasport == TypeTrasport.STATIONARY;
                serviceResponse.typeDevice = urbiGeoPoint.typeDevice;
                serviceResponse.typeDevice2 = urbiGeoPoint.typeDevice2;
                serviceResponse.typeTrasport = urbiGeoPoint.typeTrasport;

                serviceResponse.urbiGeoPoint = urbiGeoPoint;


                // Goes through the component's carService() rather than this instance, and that
                // lookup sets the network's city from Config, not from the city argument.
                UrbiNetwork urbiNetworkCurrent = QuadeRioApp.urbiCoreComponent.carService().getNetworkObjectForProvider(strProvider,context);
	                        serviceResponse.isUserLoged=urbiNetworkCurrent.isUserLogged(serviceResponse.listProviderAccount);

                listFetchServices.add(serviceResponse);


            } catch (JSONException e) {
                // Only JSONException is caught: that provider is logged and skipped while the rest
                // continue, but any other exception ends the whole call.
                HelperNetwork.traceE(LOG_TAG, Log.getStackTraceString(e));
                continue;
            }
        }

        return listFetchServices;
    }

    public boolean isCallQueueEmpty(Context context)
    {
        // Checks only the queue of the default urbiNetwork(), not the provider-specific networks.
        return QuadeRioApp.urbiCoreComponent.urbiNetwork().isCallQueueEmpty();
    }



}
