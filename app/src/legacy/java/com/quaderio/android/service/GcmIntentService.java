/*
 * Receives push messages, reads their "action" extra and parses the JSON "payload" extra with Gson
 * or JSONObject to update local state: the order repository, the reservations stored in MapConfig
 * and the radar list in RadarManager. It then posts system notifications whose tap opens
 * MapsActivity, with extras naming the event. The static helpers build these notifications and all
 * of them end in showNotification, which keys each notification by the hash of its message id, so
 * a later message with the same id replaces the earlier one. On Oreo and later,
 * createNotificationChannel must have run first, because both methods use the channel id made from
 * the app name plus " Channel".
 */
package com.quaderio.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.quaderio.android.MapsActivity;
import com.quaderio.android.R;
import com.quaderio.android.cache.MapConfig;
import com.quaderio.android.data.source.local.DataManager;
import com.quaderio.android.data.source.local.store.AppInjector;
import com.quaderio.android.data.source.local.store.OrderRepository;
import com.quaderio.android.data.source.local.store.RadarManager;
import com.quaderio.android.model.geo.DelayedGeoPoint;
import com.quaderio.android.model.radar.RadarResponse;
import com.quaderio.android.model.registration.response.RegistrationResponse;
import com.quaderio.android.model.ride.Reservation;
import com.quaderio.android.model.ride.Ride;
import com.quaderio.android.model.ride.RideStatus;
import com.quaderio.android.model.util.ContextUtils;
import com.quaderio.android.ui.status.text.StatusHelper;
import com.quaderio.android.utils.AppUtils;
import com.quaderio.android.utils.ConnectivityHelper;
import com.google.android.gms.gcm.GcmListenerService;

import org.json.JSONObject;

public class GcmIntentService extends GcmListenerService {

    public DataManager dataManager;
    /**
     * Set in onCreate, which the service lifecycle runs before any message arrives, and passed to
     * the registration helpers.
     */
    public OrderRepository orderRepository;

    @Override
    public void onCreate(){
        super.onCreate();
        this.dataManager = AppInjector.getDataManager();
        this.orderRepository = OrderRepository.getInstance();
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Read here only for logging; handleBundle reads the same extra again for the notification
        // text.
        String message = data.getString("message");
        AppUtils.logDebug("GcmIntentService", "From: " + from);
        AppUtils.logDebug("GcmIntentService", "Message: " + message);
        handleBundle(data);
        AppUtils.logDebug("GcmIntentService", "Received: "+ data.toString());
    }

    /**
     * A bundle without an "action" key is ignored, and an action matching no case falls through
     * the switch with no effect.
     */
    private void handleBundle(Bundle bundle){
        String action = null;
        String payload = null;
        // This text is shown by the radar and reservation_finished notifications; the "message"
        // action shows the payload's own message instead.
        String message = bundle.getString("message");
        if(bundle.containsKey("action")) {
            action = bundle.getString("action");

            switch (action) {
                case "registration":
                    try {
                        payload = bundle.getString("payload");
                        RegistrationResponse sholve = ContextUtils.getGson().fromJson(payload, RegistrationResponse.class);
                        // Only "error" and "sold" post a notification; any other status just
                        // reaches the alarm cancel below.
                        switch (sholve.getStatus()) {
                            case error:
                                notifyRegistrationError(this, MapsActivity.class, orderRepository, sholve);
                                break;
                            case sold:
                                notifyRegistration(this, MapsActivity.class, orderRepository, sholve);
                                break;
                            default:
                                break;
                        }
                        // Runs after any parsed status, because the notify helpers catch their own
                        // exceptions; it removes the alarm scheduled with request code 1 and
                        // action "bikemi".
                        UrbiAlarmReciver.cancelAlarm(this, 1, "bikemi");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "status_change":
                    String provider = bundle.getString("provider");
                    // String.valueOf turns a missing extra into "null", so only a value such as
                    // "true" or "TRUE" enables the notification.
                    Boolean showNotification = "true".equalsIgnoreCase(String.valueOf(bundle.get("display")));
                    payload = bundle.getString("payload");
                    try {
                        JSONObject jsonObject = new JSONObject(payload);
                        Ride ride = null;
                        if(jsonObject.has("ride") && !jsonObject.isNull("ride")){
                            ride = new Ride(provider,jsonObject.getJSONObject("ride"));
                            if(!TextUtils.isEmpty(ride.id)) {
                                // Defaults to NOT_DEFINED when no stored reservation exists or the
                                // stored one is not a Ride, so a ride's first message counts as a
                                // change.
                                RideStatus rideStatus = RideStatus.NOT_DEFINED;
                                RideStatus bareStatus = ride.status;
                                Reservation r = MapConfig.getInstance().findReservation(ride.id, provider);
                                if (r != null) {
                                    if (r instanceof Ride) {
                                        rideStatus = r.status;
                                    }
                                }
                                // Saved after the old status was read, so the next message for
                                // this ride compares against the status received now.
                                MapConfig.getInstance().saveReservation(ride);
                                // For example, a stored status equal to the incoming one gives
                                // false, and no status notification is posted even when display is
                                // true.
                                boolean displayNotification = rideStatus != bareStatus;
                                if (displayNotification && showNotification) {
                                    GcmIntentService.notifyStatusChange(this, MapsActivity.class, ride);
                                }
                                // Runs for every ride with a non-empty id, whether or not the
                                // status changed or display was requested.
                                NotificationHelper.updateRideNotification(this, ride);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "radar_reservation":
                    payload = bundle.getString("payload");
                    // The reservation's geo point and the reservation itself go in as extras only
                    // when the payload holds one.
                    RadarResponse sholve = ContextUtils.getGson().fromJson(payload, RadarResponse.class);
                    Intent intentRadar = new Intent(this, MapsActivity.class);
                    intentRadar.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intentRadar.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", "radar");
                    if(sholve.getReservation() != null){
                        intentRadar.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", sholve.getReservation().urbiGeoPoint);
                        intentRadar.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3", sholve.getReservation());
                    }
                    // All three radar cases use message id "radar", so each new radar notification
                    // replaces the previous one; the radar list is then refreshed.
                    GcmIntentService.showNotification(this, "radar", "radar", message, intentRadar);
                    RadarManager.getInstance().refresh();

                    break;
                case "radar_new_vehicle":
                    payload = bundle.getString("payload");
                    sholve = ContextUtils.getGson().fromJson(payload, RadarResponse.class);
                    Intent intentRadarNew = new Intent(this, MapsActivity.class);
                    intentRadarNew.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intentRadarNew.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", "radar");
                    intentRadarNew.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", sholve.getVehicle());
                    GcmIntentService.showNotification(this, "radar", "radar", message, intentRadarNew);
                    RadarManager.getInstance().refresh();
                    break;
                case "radar_no_match":
                    payload = bundle.getString("payload");
                    sholve = ContextUtils.getGson().fromJson(payload, RadarResponse.class);
                    Intent intentRadarNoMathc = new Intent(this, MapsActivity.class);
                    intentRadarNoMathc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intentRadarNoMathc.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", "radar");
                    intentRadarNoMathc.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", sholve.getVehicle());
                    GcmIntentService.showNotification(this, "radar", "radar", message, intentRadarNoMathc);
                    RadarManager.getInstance().refresh();
                    break;

                case "reservation_finished":
                    payload = bundle.getString("payload");
                    sholve = ContextUtils.getGson().fromJson(payload, RadarResponse.class);
                    Intent intent = new Intent(this, MapsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", "reservation_finished");
                    intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", sholve.getReservation());
                    ConnectivityHelper connectivityHelper = ConnectivityHelper.getInstance(this);
                    Reservation r = null;
                    // Only the first reservation in the list is used.
                    if(sholve.getReservations() != null && !sholve.getReservations().isEmpty()){
                        r = sholve.getReservations().get(0);
                    }
                    if(r != null) {
                        // With an active connection, NotificationHelper builds the notification;
                        // otherwise a generic one carries the reservation and message text as
                        // extras.
                        if(connectivityHelper.isActive()) {
                            NotificationHelper.showReservationNotification(this, r, message);
                        } else {
                            Intent intentReservation = new Intent(this, MapsActivity.class);
                            intentReservation.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intentReservation.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", "reservation_finished");
                            intentReservation.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", r);
                            intentReservation.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3", message);

                            GcmIntentService.showNotification(this, "reservation_finished", "reservation_finished", message, intentReservation);
                        }
                    } else {
                        // With no reservation list, the first intent is used, which carries
                        // getReservation() rather than a list entry.
                        GcmIntentService.showNotification(this, "reservation_finished", "reservation_finished", message, intent);
                    }
                    break;
                case "message":
                    payload = bundle.getString("payload");
                    sholve = ContextUtils.getGson().fromJson(payload, RadarResponse.class);
                    // A null intent makes showNotification build a default one whose EXTRA_PARAMS
                    // is "message".
                    GcmIntentService.showNotification(this, "message", "message", sholve.getMessage(), null);
                    break;
            }
        }
    }

    public static void notifyRegistration(Context context, Class activity, OrderRepository orderRepository, RegistrationResponse radarAddPribikeResponse){
        // Only the "bikemi" provider, in any letter case, is handled; other providers get no
        // update and no notification.
        if(radarAddPribikeResponse.getProvider().equalsIgnoreCase("bikemi")) {
            //bikemi
            try{
                // The repository is updated before the intent is built, so MapsActivity sees the
                // new order state when it is opened.
                orderRepository.update(radarAddPribikeResponse);
                Intent intent = new Intent(context, activity);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", "registration");
                intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3", radarAddPribikeResponse.isUsernameChanged());
                intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", radarAddPribikeResponse.getOrderId());
                intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS4", radarAddPribikeResponse.getUsername());
                intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS5", radarAddPribikeResponse.getPassword());
                // The empty group id is passed to setGroup on API 21 and later.
                GcmIntentService.showNotification(context, "registration", "", context.getString(R.string.notification_succ), intent);
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void notifyRegistrationError(Context context, Class activity, OrderRepository orderRepository, RegistrationResponse radarAddPribikeResponse){
        try{
            // Looks up the order by its numeric id and stores it again; a non-numeric id throws,
            // which is caught below, and then no notification is posted.
            orderRepository.update(orderRepository.getOrder(Integer.valueOf(radarAddPribikeResponse.getOrderId())));
            Intent intent = new Intent(context, activity);
            intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", "error");
            intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", context.getString(R.string.notification_error));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Using the order id as message id gives one error notification per order, and
            // repeated errors for the same order replace it.
            GcmIntentService.showNotification(context, String.valueOf(radarAddPribikeResponse.getOrderId()), "error", context.getString(R.string.notification_error), intent);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void notifyStatusChange(Context context, Class activity, Ride ride){
        if(ride != null) {
            String rideId = ride.id;
            String provider = ride.provider;
            ConnectivityHelper connectivityHelper = ConnectivityHelper.getInstance(context);
            // True only when the helper is null or reports the network neither available nor
            // active, so the notification below is posted only in that case.
            boolean netWorkStatus = !(connectivityHelper != null && (connectivityHelper.isAvailable() || connectivityHelper.isActive()));
            Intent intent = new Intent(context, activity);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", "status_change");
            intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", rideId);
            intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3", provider);
            intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS4", ride.status);

            if (netWorkStatus) {
                // A missing cost becomes an empty string, and the delay stays 0 unless the ride's
                // point is a DelayedGeoPoint.
                String cost = ride.getCost() != null ? ride.getCost().getReadableCost() : "";
                int delay = 0;
                if(ride.getUrbiGeoPoint() instanceof DelayedGeoPoint)
                    delay = ((DelayedGeoPoint)ride.getUrbiGeoPoint()).getDelay();
                // The ride id is the message id, so each ride keeps a single status notification
                // that later changes replace.
                GcmIntentService.showNotification(context, rideId, "status_change", StatusHelper.getStatusMessage(context, ride.provider, ride.status, ride.getConfirmationCode(), cost, delay), intent);
            }
        }
    }

    public static void showNotification(Context context, String messageId, String groupId, String message, Intent intent){
        long when = System.currentTimeMillis();
        // The default intent puts the message id in EXTRA_PARAMS so MapsActivity can tell which
        // kind of message was tapped.
        if(intent == null){
            intent = new Intent(context, MapsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", messageId);
        }

        // Each call uses the notification id as request code with FLAG_CANCEL_CURRENT. Extras are
        // not part of PendingIntent matching, so an earlier PendingIntent with the same request
        // code is cancelled and replaced by one with these extras.
        int requestCode = TextUtils.isEmpty(messageId) ? (int)when : messageId.hashCode();
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification);

        Notification.Builder builder;

        // On Oreo and later the notification is tied to the channel made in
        // createNotificationChannel, and its priority comes from the channel's importance; older
        // versions set PRIORITY_HIGH directly.
        if (ContextUtils.hasOreo()) {
            builder = new Notification.Builder(context, context.getString(R.string.app_name) + " Channel")
                    .setSmallIcon(R.drawable.ic_small_icon)
                    .setAutoCancel(true)
                    .setLargeIcon(bitmap)
                    .setContentText(message)
                    .setContentTitle(context.getString(R.string.app_name).toUpperCase())
                    .setWhen(when)
                    .setContentIntent(contentIntent);
        } else {
            builder = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.ic_small_icon)
                    .setAutoCancel(true)
                    .setLargeIcon(bitmap)
                    .setContentText(message)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentTitle(context.getString(R.string.app_name).toUpperCase())
                    .setWhen(when)
                    .setContentIntent(contentIntent);
        }

        // Each notification is marked as the summary of its own group id.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            builder.setGroup(groupId);
            builder.setGroupSummary(true);
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        Notification notification = builder.build();
        if (notification != null) {
            // Sound and vibration defaults are added after build, on both branches.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            // Same rule as the request code: "radar" always maps to "radar".hashCode(), while an
            // empty id uses the current time cut to int, so such notifications almost never
            // replace one another.
            int id = TextUtils.isEmpty(messageId) ?  (int)when : messageId.hashCode();
            mNotificationManager.notify(id, notification);
        }
    }

    /**
     * Must run before the first showNotification on Oreo and later, because a notification posted
     * to a channel that does not exist is not shown.
     */
    public static void createNotificationChannel(Context context) {
        if (ContextUtils.hasOreo()) {
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel id and the user-visible name are the same string, and high importance
            // lets the notifications appear as heads-up.
            NotificationChannel androidChannel = new NotificationChannel(context.getString(R.string.app_name) + " Channel", context.getString(R.string.app_name) + " Channel", NotificationManager.IMPORTANCE_HIGH);
            androidChannel.setLightColor(ContextUtils.getColor(context, R.color.buttonColorPink));
            androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            androidChannel.enableVibration(true);
            androidChannel.enableLights(true);
            notificationManager.createNotificationChannel(androidChannel);
        }
    }
}
