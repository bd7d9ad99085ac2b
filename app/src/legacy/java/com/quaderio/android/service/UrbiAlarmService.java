/*
 * Runs background jobs for the map app on the worker thread of an IntentService, choosing the job
 * from an integer code in the intent extras. The jobs check the status of stored orders, refresh
 * the map items of the current city, log in again with saved credentials, load reservations from
 * booking providers, or warn that a ticket has expired. Results go back to the caller through the
 * ResultReceiver in the extras, as a Bundle with keys PARAM1 to PARAM4 and an integer result code.
 * The two repository fields are set in onCreate and are used by the order and reservation jobs
 * that come after it.
 */
package com.quaderio.android.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.quaderio.android.QuadeRio;
import com.quaderio.android.MapsActivity;
import com.quaderio.android.R;
import com.quaderio.android.data.local.CityInfo;
import com.quaderio.android.data.local.CityRegistry;
import com.quaderio.android.data.local.db.DataManager;
import com.quaderio.android.data.local.db.dao.AppInjector;
import com.quaderio.android.data.local.db.dao.OrderRepository;
import com.quaderio.android.data.remote.AccountRepository;
import com.quaderio.android.data.remote.OrderStatusRepository;
import com.quaderio.android.data.remote.TripDataRequest;
import com.quaderio.android.data.remote.TransitRequest;
import com.quaderio.android.data.remote.WifiRequest;
import com.quaderio.android.data.remote.callback.ProviderLoginCallback;
import com.quaderio.android.data.remote.session.Session;
import com.quaderio.android.data.remote.factory.ProviderRepository;
import com.quaderio.android.data.remote.fetch.FetchGate;
import com.quaderio.android.data.remote.fetch.LocationStore;
import com.quaderio.android.model.Credentials;
import com.quaderio.android.model.provider.ProviderConstants;
import com.quaderio.android.model.entity.Reservation;
import com.quaderio.android.model.entity.UrbiGeoPoint;
import com.quaderio.android.model.entity.station.StationInfo;
import com.quaderio.android.model.order.status.OrderStatus;
import com.quaderio.android.model.payload.ItemPayload;
import com.quaderio.android.map.MapConfig;
import com.quaderio.android.util.AppUtils;
import com.quaderio.android.util.ConnectivityHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * IntentService handles one intent at a time, each on its own worker thread. A long map refresh
 * therefore delays any intent queued behind it.
 */
public class UrbiAlarmService extends IntentService {

    /**
     * The canonical class name serves as the log tag, the worker thread name and the name passed
     * to the IntentService constructor.
     */
    public static final String TAG = UrbiAlarmService.class.getCanonicalName();

    /**
     * Holds the stored orders that the status job walks through. It is also passed to the error
     * and sold notifications.
     */
    public OrderRepository bookingStore;
    public DataManager dataStore;

    public UrbiAlarmService() {
        super(UrbiAlarmService.TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both stores are fetched here, before any intent reaches onHandleIntent, so the jobs can
        // assume they are set.
        this.bookingStore = OrderRepository.getInstance();
        this.dataStore = AppInjector.getDataManager();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Naming the worker thread makes its work easy to pick out in thread dumps and logs.
        Thread.currentThread().setName(UrbiAlarmService.TAG);
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // A missing code reads as -1, which falls to the default branch, so an intent without
            // a code does nothing.
            int codice = bundle.getInt("com.quaderio.android.model.utility.EXTRA_PARAMS", -1);
            switch (codice) {
                // check the status of every stored order
                case 1:
                    AppUtils.logInfo(UrbiAlarmService.TAG, "CODE_REGISTRATION_STATUS");
                    // The sender is passed on only when the alarm is scheduled again.
                    String sender = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");
                    // A new OrderStatusRepository is made for each order, and its result comes
                    // back through the callback for that order.
                    Stream.of(this.bookingStore.getOrders())
                            .forEach(reservationImpl -> new OrderStatusRepository(UrbiAlarmService.this).fetchOrderStatus(reservationImpl.getOrderId(), new ProviderLoginCallback<Bundle>() {
                                @Override
                                public void onSuccess(Bundle result) {
                                    int statusCode = result.getInt("PARAM1");
                                    // Only result code 48 is handled. Any other code is ignored,
                                    // and nothing is scheduled again.
                                    switch (statusCode) {
                                        case 48: {
                                            OrderStatus[] orderStatuses = (OrderStatus[]) result.getSerializable("PARAM2");
                                            if (orderStatuses != null && orderStatuses.length > 0) {
                                                // Only the first status in the array is looked at.
                                                // Statuses other than error and sold show no
                                                // notification.
                                                OrderStatus orderStatus = orderStatuses[0];
                                                switch (orderStatus.getStatus()) {
                                                    case error:
                                                        GcmIntentService.showErrorNotification(UrbiAlarmService.this, MapsActivity.class,
                                                                UrbiAlarmService.this.bookingStore, orderStatus.getOriginalData());
                                                        break;
                                                    case sold:
                                                        GcmIntentService.showSoldNotification(UrbiAlarmService.this, MapsActivity.class,
                                                                UrbiAlarmService.this.bookingStore, orderStatus.getOriginalData());
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            } else {
                                                // no status yet: ask again in 30 seconds
                                                UrbiAlarmReciver.scheduleAlarm(UrbiAlarmService.this, statusCode, sender, 30000L);
                                            }
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }

                                @Override
                                public void onError(int istanceKey, String cod, String msg) {
                                    // A failed status request is only logged and is not retried.
                                    AppUtils.logError(UrbiAlarmService.TAG, istanceKey + " " + cod + " " + msg);
                                }
                            }));
                    break;
                // refresh the items shown on the map
                case 2: {

                    // isMoving forces a refresh even when the fetch gate has not expired.
                    // sendintermediate picks streaming results over one combined result.
                    final boolean isMoving = bundle.getBoolean("com.quaderio.android.model.utility.EXTRA_PARAMS3");
                    final ResultReceiver receiver = bundle.getParcelable("com.quaderio.android.model.utility.EXTRA_PARAMS4");
                    final boolean sendintermediate = bundle.getBoolean("com.quaderio.android.model.utility.EXTRA_PARAMS5", false);
                    refreshCars(receiver, isMoving, sendintermediate);

                }
                break;
                // automatic login check
                case 3: {
                    AccountRepository accountRepository = new AccountRepository(this);
                    final Credentials credentials = accountRepository.getSavedCredentials("sharengo");
                    // The check time is saved only when login returns a non-null result, so a
                    // failed login leaves the previous time in place.
                    if (accountRepository.login("sharengo", credentials.username, credentials.password) != null) {
                        CityRegistry.putLong(this, "sharengo_last_check", System.currentTimeMillis());
                    }
                }
                break;
                // fetch the reservations of every provider
                case 4: {
                    final ResultReceiver receiver = bundle.getParcelable("com.quaderio.android.model.utility.EXTRA_PARAMS4");
                    ArrayList<String> myList = MapConfig.getBookingProviders(this);
                    if (myList != null && !myList.isEmpty()) {
                        for (final String providerKey : myList) {
                            final TransitRequest provider = new ProviderRepository().getProvider(providerKey, getApplicationContext());
                            // A provider is asked for reservations only if the factory returns it,
                            // it reports itself logged in, and it has stored credentials.
                            if (provider != null && provider.isLogged(providerKey) && provider.isLogged(providerKey)) {
                                final Credentials credentials = provider.getCredentials(providerKey);
                                if (credentials != null) {
                                    AppUtils.logInfo(UrbiAlarmService.TAG, "fetchStatusReservationsBooking " + providerKey);
                                    provider.fetchReservations(providerKey, credentials, new ProviderLoginCallback<Bundle>() {
                                        @Override
                                        public void onSuccess(Bundle result) {
                                            // The payload comes from the Bundle unchecked, so a
                                            // missing PARAM2 gives null, which finishLoadBooking
                                            // treats as no reservations.
                                            ArrayList<Reservation> reservations =
                                                    (ArrayList<Reservation>) result.getSerializable("PARAM2");
                                            finishLoadBooking(reservations, providerKey);
                                        }

                                        @Override
                                        public void onError(int cod, String govProviderKey, String href) {
                                            // An error clears that provider's reservations before
                                            // the error is reported, so out-of-date bookings are
                                            // not left on the map.
                                            finishLoadBooking(null, providerKey);
                                            AppUtils.reportError(UrbiAlarmService.this, href, govProviderKey);
                                        }
                                    });
                                }
                            }
                        }
                    }
                    // Status 16 is sent once the loop has run. Its flag says only whether any
                    // booking providers are set up, not whether their fetches worked.
                    sendStatus(receiver, 16, myList != null && !myList.isEmpty());
                }
                break;
                case 5: {
                    showTicketExpired();
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * When the device is online, TicketExpiredHandler deals with the expiry. Offline, only a local
     * notification is shown.
     */
    private void showTicketExpired() {
        ConnectivityHelper connectivityHelper = ConnectivityHelper.getInstance(this);
        if (connectivityHelper.isConnected()) {
            TicketExpiredHandler.handle(this);
        } else {
            //show notification ticket expired
            Intent intent = new Intent(this, MapsActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a MapsActivity that is already running, so tapping
            // the notification does not open a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", "ticket_expired");
            GcmIntentService.showNotification(this, "ticket_expired", "ticket_expired", getString(R.string.ticket_expired, "hsl"), intent);
        }
    }

    /**
     * The method is synchronized so that reservation callbacks update MapConfig one at a time for
     * this service. A null or empty list removes that provider's reservations, and anything else
     * is handed to setReservations.
     */
    private synchronized void finishLoadBooking(ArrayList<Reservation> reservations, String govProviderKey) {
        AppUtils.logInfo(TAG, "finishLoadBooking " + govProviderKey + " " + reservations);
        if (reservations == null || reservations.isEmpty()) {
            MapConfig.getInstance().removeReservations(govProviderKey);
        } else {
            MapConfig.getInstance().setReservations(reservations);
        }
    }

    /**
     * Gathers map items from every provider source of the current city and sends them to the
     * receiver. With sendIntermediate, each source's list is sent as soon as it is ready.
     * Otherwise the lists are merged and sent once at the end with code 35. If the city cannot
     * refresh, a message is shown. If the session cannot fetch, or the gate has not expired and
     * the map is not moving, nothing is sent.
     */
    public void refreshCars(final ResultReceiver receiver, boolean isMoving, boolean sendIntermediate) {
        AppUtils.logInfo(TAG, "refreshCars");
        if (!CityInfo.canRefresh(this)) {
            AppUtils.showMessage((Context) this, TAG, (Object) getString(R.string.no_call_done));
        } else if (Session.getInstance().canFetch()) {
            final FetchGate fetchGate = FetchGate.getInstance();
            if (fetchGate.isExpired() || isMoving) {
                // The gate restarts and the session fetch starts before any work begins, so later
                // calls in the same window are turned away by isExpired.
                fetchGate.restart();
                Session.getInstance().startFetch();
                if (MapConfig.bounds == null) {
                    // Without map bounds there is no area to load, so an empty list with code 35
                    // clears the map.
                    sendItems(receiver, 35, new ArrayList<>(), isMoving);
                } else {
                    // Clearing the selected item and setting isFetching mark that a fresh load is
                    // starting.
                    QuadeRio.getInstance().setSelectedItem((Object) null);
                    MapConfig.isFetching = true;
                    CityInfo cityRegistry = CityRegistry.getCurrentCity(this);
                    ArrayList<String> cityProviders = cityRegistry.getProviders(this);
                    // A null provider list becomes an empty list, so the loop below and the size
                    // used for the counter can handle it.
                    final ArrayList<String> providerKeys = cityProviders != null ? cityProviders : new ArrayList<>();
                    List<String> transitProvider = cityRegistry.getTransitProviders(this);
                    String name;
                    boolean hasProviders = providerKeys != null && !providerKeys.isEmpty()
                            || transitProvider != null && !transitProvider.isEmpty();
                    if (hasProviders) {
                        TransitRequest eprovider;
                        name = "";
                        final ProviderRepository factory = new ProviderRepository();
                        final ArrayList<UrbiGeoPoint> sharingpointParkingCarTotal
                                = new ArrayList<>();
                        // The counter starts at the number of city providers before "city" is
                        // added. For example, with two providers and parking on, the enabled ones
                        // get indexes 1, 0 and then 0 again for "city", because decrementRemaining
                        // never goes below zero.
                        final AtomicInteger indexProvider = new AtomicInteger(providerKeys.size());
                        if (CityRegistry.isSettingEnabled(this, "settings_parking")) {
                            providerKeys.add("city");
                        }
                        for (String car : providerKeys) {
                            eprovider = factory.getProvider(car, this);
                            if (eprovider != null && cityRegistry != null && car != null) {
                                eprovider.setCity(cityRegistry, car);
                                boolean isEnabled = eprovider.isEnabled();
                                if (isEnabled) {
                                    // Names build up with a leading comma, such as ",a,b". That
                                    // comma is removed before tracking.
                                    name = name + "," + car;
                                    final ArrayList<UrbiGeoPoint> carSharing = eprovider.getItems(cityRegistry.getId(), car);
                                    if (sendIntermediate) {
                                        sendIndexedItems(receiver, 35, carSharing, decrementRemaining(indexProvider), isMoving);
                                    } else {
                                        sharingpointParkingCarTotal.addAll(carSharing);
                                    }
                                }

                                // Parking and gas are fetched for each provider even when
                                // isEnabled is false. They go out with code 17 instead of 35.
                                if (CityRegistry.isSettingEnabled(this, "settings_parking")) {
                                    final ArrayList<UrbiGeoPoint> parkingAll = fetchProviderItems("settings_parking", eprovider, car);
                                    if (sendIntermediate) {
                                        sendItems(receiver, 17, parkingAll, isMoving);
                                    } else {
                                        sharingpointParkingCarTotal.addAll(parkingAll);
                                    }
                                }

                                if (CityRegistry.isSettingEnabled(this, "settings_gas")) {
                                    final ArrayList<UrbiGeoPoint> gasAll = fetchProviderItems("settings_gas", eprovider, car);
                                    if (sendIntermediate) {
                                        sendItems(receiver, 17, gasAll, isMoving);
                                    } else {
                                        sharingpointParkingCarTotal.addAll(gasAll);
                                    }
                                }
                            }
                        }

                        // Transit providers are only asked when a current location is known. They
                        // load by the map's location and zoom, not by city alone.
                        if (LocationStore.currentLocation != null && transitProvider != null) {
                            for (String provider : transitProvider) {
                                eprovider = new ProviderRepository().getProvider(provider, this);
                                // transit data is only loaded from zoom level 15 on
                                if ("transit".equalsIgnoreCase(provider)
                                        && MapConfig.zoom >= 15.0F) {
                                    // The "transit" provider must be a TripDataRequest. Its
                                    // payload is always sent right away with code 39 and never
                                    // joins the combined list.
                                    ItemPayload itemPayload = ((TripDataRequest) eprovider).getTransitData(cityRegistry.getId(), provider,
                                            MapConfig.location, MapConfig.zoom);
                                    sendObject(receiver, 39, itemPayload,
                                            isMoving);
                                } else if (!"transit".equalsIgnoreCase(provider)) {
                                    ArrayList<UrbiGeoPoint> transieparking =
                                            eprovider.getItemsInArea(cityRegistry.getId(), provider, MapConfig.location,
                                                    MapConfig.zoom);
                                    if (sendIntermediate) {
                                        sendItems(receiver, 35,
                                                transieparking,
                                                isMoving);
                                    } else {
                                        sharingpointParkingCarTotal.addAll(transieparking);
                                    }
                                }
                            }
                        }

                        // Taxi parking and wifi spots depend on settings for the whole app, not on
                        // each provider, so each is fetched at most once per refresh.
                        if (CityRegistry.getBoolean(this, "taxipark_key", false)) {
                            TransitRequest taxi = new TransitRequest(this);
                            final ArrayList<UrbiGeoPoint> cabsAll = fetchProviderItems("taxipark_key", taxi, ProviderConstants.providerName);
                            if (sendIntermediate) {
                                sendItems(receiver, 17, cabsAll, isMoving);
                            } else {
                                sharingpointParkingCarTotal.addAll(cabsAll);
                            }
                        }

                        if (CityRegistry.getBoolean(this, "settings_wifi", false)) {
                            WifiRequest tmapSharing = new WifiRequest(this);
                            tmapSharing.setCity(cityRegistry, "wifi");
                            final ArrayList<UrbiGeoPoint> tmapSharingAll =
                                    fetchProviderItems("settings_wifi", tmapSharing, "wifi");
                            if (sendIntermediate) {
                                sendItems(receiver, 17, tmapSharingAll,
                                        isMoving);
                            } else {
                                sharingpointParkingCarTotal.addAll(tmapSharingAll);
                            }
                        }

                        // In combined mode, this single send with code 35 carries every item
                        // gathered above.
                        if (!sendIntermediate) {
                            sendItems(receiver, 35, sharingpointParkingCarTotal, isMoving);
                        }

                        // The list of enabled providers is tracked only if at least one provider
                        // was enabled.
                        if (!TextUtils.isEmpty(name) && cityRegistry != null) {
                            ((QuadeRio) getApplication())
                                    .trackProviders(cityRegistry.getId(),
                                            name.substring(1, name.length()), "");
                        }
                    } else {
                        // Code 82 with an empty list tells the receiver that the city has no
                        // providers.
                        sendItems(receiver, 82, new ArrayList<>(), isMoving);
                    }
                }
            }
        }
    }

    /**
     * Returns the items of one optional layer chosen by item, for the provider named by total.
     * When there is no current city, or for an unknown item, it returns an empty list, never null.
     */
    public ArrayList<UrbiGeoPoint> fetchProviderItems(String item, TransitRequest eprovider,
                                                      String total) {
        CityInfo cityRegistry1 = CityRegistry.getCurrentCity(this);
        if (cityRegistry1 != null) {
            switch (item) {
                case "settings_parking": {
                    UrbiGeoPoint tomTomFeatureObject = new ProviderRepository().getUrbiGeoPointObjectForProvider(total);
                    // Parking is loaded only when the provider's sample object is a StationInfo
                    // that reports parking stations. The request then uses that object's provider
                    // field.
                    if (tomTomFeatureObject != null && tomTomFeatureObject instanceof StationInfo
                            && ((StationInfo) tomTomFeatureObject).isHasParkingStation()) {
                        return eprovider.getParkings(cityRegistry1.getId(),
                                ((StationInfo) tomTomFeatureObject).provider);
                    }
                    break;
                }

                case "settings_gas": {
                    UrbiGeoPoint tomTomProviderObject1 = new ProviderRepository().getUrbiGeoPointObjectForProvider(total);
                    if (tomTomProviderObject1 != null && tomTomProviderObject1 instanceof StationInfo
                            && ((StationInfo) tomTomProviderObject1).isHasGasolineStation()) {
                        return eprovider.getGasStations(cityRegistry1.getId(),
                                ((StationInfo) tomTomProviderObject1).provider);
                    }
                    break;
                }
                case "taxipark_key":
                    // Taxi parking always uses ProviderConstants.providerName as the provider,
                    // whatever total is passed.
                    return eprovider.getParkings(cityRegistry1.getId(), ProviderConstants.providerName);
                case "settings_wifi":
                    return eprovider.getWifiSpots();
                default:
                    break;
            }
        }
        return new ArrayList<>();
    }

    /**
     * The Bundle is built even when the receiver is null. In that case nothing is sent.
     */
    private void sendStatus(ResultReceiver receiver, int status, boolean isLogged) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PARAM1", isLogged);
        if (receiver != null) {
            receiver.send(status, bundle);
        }
    }

    /**
     * PARAM2 holds the item list and PARAM4 holds isMoving, so the receiver can tell whether the
     * update came from moving the map.
     */
    private void sendItems(ResultReceiver receiver, int status, ArrayList<UrbiGeoPoint> itemPayload, boolean isMoving) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PARAM2", itemPayload);
        bundle.putBoolean("PARAM4", isMoving);
        if (receiver != null) {
            receiver.send(status, bundle);
        }
    }

    /**
     * Sends the same data as sendItems, plus PARAM3, the count of enabled providers still to
     * report.
     */
    private void sendIndexedItems(ResultReceiver receiver, int status, ArrayList<UrbiGeoPoint> itemPayload, int indexProvider, boolean isMoving) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PARAM2", itemPayload);
        bundle.putInt("PARAM3", indexProvider);
        bundle.putBoolean("PARAM4", isMoving);
        if (receiver != null) {
            receiver.send(status, bundle);
        }
    }

    /**
     * Used for the transit payload, which is an ItemPayload and not a list of points. It goes
     * under PARAM2 like the lists do.
     */
    private void sendObject(ResultReceiver receiver, int status, ItemPayload itemPayload, boolean isMoving) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PARAM2", itemPayload);
        bundle.putBoolean("PARAM4", isMoving);
        if (receiver != null) {
            receiver.send(status, bundle);
        }
    }

    /**
     * Lowers the counter by one while it is above zero and returns the new value; at zero it
     * returns zero. For example, 2 becomes 1, 1 becomes 0, and 0 stays 0.
     */
    private int decrementRemaining(AtomicInteger indexProvider1) {
        return indexProvider1.get() > 0 ? indexProvider1.decrementAndGet() : indexProvider1.get();
    }
}
