/*
 * Hosts a series of screens in the single container R.id.containerGeneric. An integer code in the
 * launching intent picks the first screen, and later screens come from navigation calls made by
 * the hosted fragments. Nearly every show method looks the fragment up by its tag. If none is
 * found, it creates one with the fragment's factory, retains it, replaces the container content
 * and records a back-stack entry; otherwise it detaches and re-attaches the existing instance. The
 * show methods commit only while the resumed flag is set: onCreate and onResume set it and onPause
 * clears it, so a request made while paused is dropped, not queued. Back presses finish the
 * activity on the last back-stack entry, and a handler owned by the activity delays the ticket
 * note dialog until it is cleared on destroy.
 */
package com.quaderio.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.quaderio.android.filter.ZoneFilter;
import com.quaderio.android.fragment.AddressFragment;
import com.quaderio.android.fragment.AttributeSetFragment;
import com.quaderio.android.fragment.BackPressListener;
import com.quaderio.android.fragment.BookingFragment;
import com.quaderio.android.fragment.BoughtTicketFragment;
import com.quaderio.android.fragment.DepartureListFragment;
import com.quaderio.android.fragment.EnquiryFragment;
import com.quaderio.android.fragment.MapViewFragment;
import com.quaderio.android.fragment.MessageFragment;
import com.quaderio.android.fragment.NoticeFragment;
import com.quaderio.android.fragment.OfferFragment;
import com.quaderio.android.fragment.OrderFragment;
import com.quaderio.android.fragment.OverlayFragment;
import com.quaderio.android.fragment.OverviewFragment;
import com.quaderio.android.fragment.PlanFragment;
import com.quaderio.android.fragment.PlateFragment;
import com.quaderio.android.fragment.PurchaseFragment;
import com.quaderio.android.fragment.RentalFragment;
import com.quaderio.android.fragment.RideDetailFragment;
import com.quaderio.android.fragment.RideFragment;
import com.quaderio.android.fragment.ShopFragment;
import com.quaderio.android.fragment.StationFragment;
import com.quaderio.android.fragment.SummaryFragment;
import com.quaderio.android.fragment.TicketFragment;
import com.quaderio.android.fragment.UserDetailFragment;
import com.quaderio.android.fragment.UserFormFragment;
import com.quaderio.android.listener.FormListener;
import com.quaderio.android.model.Fare;
import com.quaderio.android.model.Rental;
import com.quaderio.android.model.User;
import com.quaderio.android.model.departure.Departure;
import com.quaderio.android.model.ride.Ride;
import com.quaderio.android.model.ride.RideOptions;
import com.quaderio.android.model.sharing.CoordinateHolder;
import com.quaderio.android.model.sharing.Reservation;
import com.quaderio.android.model.sharing.SharingPoint;
import com.quaderio.android.model.transport.offer.Offer;
import com.quaderio.android.model.transport.ticket.Stop;
import com.quaderio.android.model.transport.ticket.Ticket;
import com.quaderio.android.util.AppUtils;
import com.quaderio.android.util.DialogUtils;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Hosted fragments ask for navigation through the overridden open and show methods, which forward
 * to the private show helpers below instead of running fragment transactions themselves.
 */
public class UrbiGenericActivity extends BaseActivity implements FormListener {

    /**
     * Captured when the instance is constructed and reused by every show method and by
     * removeOverlayFragment; onBackPressed fetches the manager again through
     * getSupportFragmentManager.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Canonical class name, used here only as the tag for AppUtils.log calls.
     */
    private static final String TAG = UrbiGenericActivity.class.getCanonicalName();
    /**
     * When non-null, it receives back presses that would otherwise go to the default handling.
     * onBackPressed bypasses it when exactly one back-stack entry remains.
     */
    protected BackPressListener backPressListener;
    // fragment transactions are only committed while the activity is resumed
    private boolean resumed;
    /**
     * Created with no looper argument, so it is bound to the looper of the thread that constructs
     * the activity and runs the delayed note dialog there; onDestroy empties it.
     */
    private final Handler noteHandler = new Handler();

    /**
     * Replaces any earlier listener; passing null restores the default back handling in
     * onBackPressed.
     */
    public void setBackPressListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before manageIntent runs, because every show method returns early while resumed is
        // false, and the first screen is committed from here before onResume is reached.
        resumed = true;
        setContentView(R.layout.activity_urbi_generic);
        // Only on first creation. After recreation the fragment manager restores the back stack
        // and the retained fragments itself, so the intent is not replayed on top of that restored
        // state.
        if (savedInstanceState == null) {
            manageIntent(getIntent());
        }
    }

    @Override
    public void onBundleReceived(Bundle inputData) {

    }

    @Override
    public void onResultCode(int code) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    protected void onStart() {
        AppUtils.log(TAG, "onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        AppUtils.log(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, including a note dialog still
        // waiting out its delay, so it never runs after the activity is destroyed.
        noteHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the show methods after onPause disabled them.
        resumed = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Uses the same dispatch as a launch. If the activity is paused when the intent is
        // delivered, resumed is false and the requested screen is not shown.
        manageIntent(intent);
    }

    /**
     * Maps the integer stored under SHOW_KEY_TYPE_FRAGMENT to one screen and unpacks that screen's
     * arguments from the numbered EXTRA_PARAMS extras. What each extra means depends on the case.
     * A missing key yields -1, which falls to default just like any code without a case, such as
     * 3, 5, 8, 21 or 22, so nothing is shown and the container stays empty.
     */
    private void manageIntent(Intent intent) {
        AppUtils.log(TAG, "manageIntent");
        int flag = intent.getIntExtra("SHOW_KEY_TYPE_FRAGMENT", -1);
        switch (flag) {
            case 1: {
                // Serializable extras are cast directly: an extra of another type throws
                // ClassCastException, while an absent extra arrives as null and is passed on as
                // null.
                Ride ride = (Ride) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
                Stop point = (Stop) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");
                // No current location name is available from an intent, so the ride screen
                // receives an empty string.
                String firstStepCurrentLocationName = "";
                showRideFragment(ride, point, firstStepCurrentLocationName);
                break;
            }
            case 2: {
                showOverviewFragment();
                break;
            }
            case 4: {
                String enquiryId = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
                showEnquiryFragment(enquiryId);
                break;
            }
            case 6: {
                showPurchaseFragment();
                break;
            }
            case 7: {
                Ticket ticket = (Ticket) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
                // No target fragment exists when launching from an intent, so no result is routed
                // back from the bought ticket screen.
                Fragment target = null;
                showBoughtTicketFragment(ticket, target);
                break;
            }
            case 9: {
                String message1 = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
                String message2 = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");
                showMessageFragment(message1, message2);
                break;
            }
            case 10: {
                String address = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
                Stop point = (Stop) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");
                // Read as an int with default 0 and widened to the double parameter of
                // showAddressFragment; for example, 15 arrives as 15.0.
                int timeOffset = intent.getIntExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3", 0);
                showAddressFragment(address, point, timeOffset);
                break;
            }
            case 11: {
                boolean ordinate = intent.getBooleanExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", false);
                // A station name and a callback handler cannot come from the intent, so both are
                // passed as null.
                showStationFragment(ordinate, null, null);
                break;
            }
            case 12: {
                SharingPoint stationSharingPoint = (SharingPoint) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
                CoordinateHolder posizioneUtente = (CoordinateHolder) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");
                CoordinateHolder coordinateDestinazioneUtente = (CoordinateHolder) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3");
                showMapViewFragment(stationSharingPoint, posizioneUtente, coordinateDestinazioneUtente);
                break;
            }
            case 13: {
                // This code always opens the user form in its "day" variant.
                showUserForm("day");
                break;
            }
            case 14: {
                // The Fare comes from EXTRA_PARAMS2 and the string from EXTRA_PARAMS, and
                // openOrder takes them in that order (fare first) with a null callback handler.
                Fare term = (Fare) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");
                String ourFare = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
                openOrder(term, ourFare, null);
                break;
            }
            case 15: {
                Ride rideExtraBooking = (Ride) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
                // The ride extra must be present, because its geo point is read to build the
                // ZoneFilter before the booking screen opens. openBooking takes the filter first
                // and the ride second.
                ZoneFilter filter = new ZoneFilter.Builder().build(this, rideExtraBooking.getUrbiGeoPoint());
                openBooking(filter, rideExtraBooking);
                break;
            }
            case 16: {
                Ride userMandate = (Ride) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
                User entityType = (User) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");
                showDetailFragment(entityType, userMandate);
                break;
            }
            case 17: {
                String plate = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
                Ride ride = (Ride) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");
                showPlateFragment(plate, ride, null);
                break;
            }
            case 18: {
                String shopName = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
                showShopFragment(shopName);
                break;
            }
            case 19: {
                // Unchecked cast: the element type of the list is not verified here, so a wrong
                // element type fails only later, where an element is read.
                ArrayList<Departure> departures = (ArrayList<Departure>) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
                boolean checkCallAtBusStation = intent.getBooleanExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", false);
                String attesa_fermata = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3");
                String title = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS4");
                showListFragment(departures, checkCallAtBusStation, attesa_fermata, title);
                break;
            }
            case 20: {
                String title = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
                // Unchecked cast as well: only the set itself is checked as a HashSet, not its
                // elements.
                HashSet<RideOptions.Attribute> attributes = (HashSet<RideOptions.Attribute>) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");
                showSetFragment(title, attributes);
                break;
            }
            case 23: {
                Reservation r = (Reservation) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
                SharingPoint ss = (SharingPoint) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");
                showPlanFragment(r, ss);
                break;
            }
            case 24: {
                Rental rental = (Rental) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
                showRentalFragment(rental);
                break;
            }
            default:
                break;
        }

    }

    /**
     * Shows the plan for a reservation at a sharing point. A new instance receives these
     * arguments. If a PlanFragment is already registered under its tag, the arguments passed now
     * are ignored and the existing instance is re-attached. That re-attach records a back-stack
     * entry, which one back press then consumes.
     */
    private void showPlanFragment(Reservation r, SharingPoint ss) {
        // Requests made while paused are dropped. A commit after the state has been saved would
        // throw IllegalStateException, and nothing here defers the request for later.
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            PlanFragment fragment = (PlanFragment) fragmentManager.findFragmentByTag(PlanFragment.TAG);
            if (fragment == null) {
                PlanFragment newF = PlanFragment.newInstance(r, ss);
                // Retaining the instance keeps it and its fields across configuration changes such
                // as rotation, instead of rebuilding it from its arguments.
                newF.setRetainInstance(true);
                // replace removes whatever fragment is in the container, and addToBackStack(null)
                // records an unnamed entry so that back restores the previous screen.
                fragmentTransaction.replace(R.id.containerGeneric, newF, PlanFragment.TAG);
                fragmentTransaction.addToBackStack(null);
            } else {
                fragmentTransaction.addToBackStack(null);
                // A detach and an attach in one transaction destroy and rebuild the fragment's
                // view while keeping the same instance and its state.
                fragmentTransaction.detach(fragment);
                fragmentTransaction.attach(fragment);
            }
            fragmentTransaction.commit();
        }
    }

    /**
     * Shows a list of departures. newInstance takes the title first and the bus-station flag last,
     * unlike this method's parameter order. The existing-instance branch records a back-stack
     * entry, as in showPlanFragment.
     */
    private void showListFragment(ArrayList<Departure> departures, boolean checkCallAtBusStation, String attesa_fermata, String title) {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            DepartureListFragment listFragment = (DepartureListFragment) fragmentManager.findFragmentByTag(DepartureListFragment.TAG);
            if (listFragment == null) {
                DepartureListFragment newF = DepartureListFragment.newInstance(title, departures, attesa_fermata, checkCallAtBusStation);
                newF.setRetainInstance(true);
                fragmentTransaction.replace(R.id.containerGeneric, newF, DepartureListFragment.TAG);
                fragmentTransaction.addToBackStack(null);
            } else {
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.detach(listFragment);
                fragmentTransaction.attach(listFragment);
            }
            fragmentTransaction.commit();
        }
    }

    /**
     * Shows a user's detail together with a ride. An already registered UserDetailFragment keeps
     * its original user and ride and is only re-attached, with a back-stack entry.
     */
    @Override
    public void showDetailFragment(User userDetail, Ride ride) {
        if (resumed) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            UserDetailFragment detailFragment = (UserDetailFragment) fragmentManager.findFragmentByTag(UserDetailFragment.TAG);
            if (detailFragment == null) {
                UserDetailFragment newF = UserDetailFragment.newInstance(userDetail, ride);
                newF.setRetainInstance(true);
                ft.replace(R.id.containerGeneric, newF, UserDetailFragment.TAG);
                ft.addToBackStack(null);
            } else {
                ft.addToBackStack(null);
                ft.detach(detailFragment);
                ft.attach(detailFragment);
            }
            ft.commit();
        }
    }

    /**
     * Shared new-fragment branch for the newer show methods: it retains the instance, replaces the
     * container and records a back-stack entry. The caller keeps ownership of the transaction and
     * must commit it.
     */
    private void addFragment(FragmentTransaction fragmentTransaction, Fragment newF, String tag) {
        addFragment(fragmentTransaction, newF, tag, null, 0);
    }

    private void addFragment(FragmentTransaction fragmentTransaction, Fragment newF, String tag, Fragment newFTarget, int targetRequest) {
        // A target is set only when one is given. The short overload passes request code 0, which
        // has no effect without a target.
        if (newFTarget != null)
            newF.setTargetFragment(newFTarget, targetRequest);
        newF.setRetainInstance(true);
        fragmentTransaction.replace(R.id.containerGeneric, newF, tag);
        fragmentTransaction.addToBackStack(null);
    }

    /**
     * Shared existing-fragment branch without a target. Unlike the inline else branches of
     * showRideFragment, showOverviewFragment and several others, it always records a back-stack
     * entry.
     */
    private void reattachFragment(FragmentTransaction fragmentTransaction, Fragment f) {
        reattachFragment(fragmentTransaction, f, null, 0);
    }

    private void reattachFragment(FragmentTransaction fragmentTransaction, Fragment f, Fragment newFTarget, int targetRequest) {
        // A null target leaves any target the fragment already had, so an earlier caller still
        // receives its result.
        if (newFTarget != null)
            f.setTargetFragment(newFTarget, targetRequest);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.detach(f);
        fragmentTransaction.attach(f);
    }

    /**
     * Shows a ride from an optional stop. When a RideFragment already exists, it is re-attached
     * with its original arguments and no back-stack entry, so back goes to the screen below
     * instead of undoing the refresh.
     */
    private void showRideFragment(Ride ride, Stop point, String firstStepCurrentLocationName) {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            RideFragment f = (RideFragment) fragmentManager.findFragmentByTag(RideFragment.TAG);
            if (f == null) {
                RideFragment newF = RideFragment.newInstance(ride, point, firstStepCurrentLocationName);
                newF.setRetainInstance(true);
                fragmentTransaction.replace(R.id.containerGeneric, newF, RideFragment.TAG);
                fragmentTransaction.addToBackStack(null);
            } else {
                fragmentTransaction.detach(f);
                fragmentTransaction.attach(f);
            }
            fragmentTransaction.commit();
        }
    }

    /**
     * Shows the user form of the given type. An existing form keeps the type it was created with
     * and is re-attached without a back-stack entry.
     */
    private void showUserForm(String userFormType) {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            UserFormFragment f = (UserFormFragment) fragmentManager.findFragmentByTag(UserFormFragment.TAG);
            if (f == null) {
                UserFormFragment newF = UserFormFragment.newInstance(userFormType);
                newF.setRetainInstance(true);
                fragmentTransaction.replace(R.id.containerGeneric, newF, UserFormFragment.TAG);
                fragmentTransaction.addToBackStack(null);
            } else {
                fragmentTransaction.detach(f);
                fragmentTransaction.attach(f);
            }
            fragmentTransaction.commit();
        }

    }


    @Override
    public void showPlateFragment(String plate, Ride ride, Handler callbackHandler) {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            PlateFragment plateFragment = (PlateFragment) fragmentManager.findFragmentByTag(PlateFragment.TAG);
            if (plateFragment == null) {
                PlateFragment newF = PlateFragment.newInstance(plate, ride, callbackHandler);
                newF.setRetainInstance(true);
                fragmentTransaction.replace(R.id.containerGeneric, newF, PlateFragment.TAG);
                fragmentTransaction.addToBackStack(null);
            } else {
                fragmentTransaction.detach(plateFragment);
                fragmentTransaction.attach(plateFragment);
            }
            fragmentTransaction.commit();
        }

    }

    @Override
    public void showSummaryFragment() {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            SummaryFragment summaryFragment = (SummaryFragment) fragmentManager.findFragmentByTag(SummaryFragment.TAG);
            if (summaryFragment == null) {
                SummaryFragment newF = SummaryFragment.newInstance();
                newF.setRetainInstance(true);
                fragmentTransaction.replace(R.id.containerGeneric, newF, SummaryFragment.TAG);
                fragmentTransaction.addToBackStack(null);
            } else {
                fragmentTransaction.detach(summaryFragment);
                fragmentTransaction.attach(summaryFragment);
            }
            fragmentTransaction.commit();
        }

    }

    @Override
    public void showOverlayFragment() {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            OverlayFragment f = (OverlayFragment) fragmentManager.findFragmentByTag(OverlayFragment.TAG);
            if (f == null) {
                OverlayFragment newF = OverlayFragment.newInstance();
                newF.setRetainInstance(true);
                fragmentTransaction.replace(R.id.containerGeneric, newF, OverlayFragment.TAG);
                fragmentTransaction.addToBackStack(null);
            } else {
                fragmentTransaction.detach(f);
                fragmentTransaction.attach(f);
            }
            fragmentTransaction.commit();
        }
    }

    /**
     * Shows the set of ride attributes under a title. The set is handed to the factory only when a
     * new fragment is created.
     */
    private void showSetFragment(String title, HashSet<RideOptions.Attribute> attributes) {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            AttributeSetFragment f = (AttributeSetFragment) fragmentManager.findFragmentByTag(AttributeSetFragment.TAG);
            if (f == null) {
                AttributeSetFragment newF = AttributeSetFragment.newInstance(title, attributes);
                newF.setRetainInstance(true);
                fragmentTransaction.replace(R.id.containerGeneric, newF, AttributeSetFragment.TAG);
                fragmentTransaction.addToBackStack(null);
            } else {
                fragmentTransaction.detach(f);
                fragmentTransaction.attach(f);
            }
            fragmentTransaction.commit();
        }

    }

    /**
     * Uses the shared helpers, so re-attaching an existing BookingFragment records a back-stack
     * entry, and the ride and filter passed now reach only a new instance.
     */
    private void showBookingFragment(@NonNull Ride userRide, @NonNull ZoneFilter zoneMatrixFilter) {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            BookingFragment bookingFragment = (BookingFragment) fragmentManager.findFragmentByTag(BookingFragment.TAG);

            if (bookingFragment == null) {
                addFragment(fragmentTransaction, BookingFragment.newInstance(userRide, zoneMatrixFilter), BookingFragment.TAG);
            } else {
                reattachFragment(fragmentTransaction, bookingFragment);
            }

            fragmentTransaction.commit();
        }
    }

    /**
     * Variant without a target fragment: an existing OrderFragment keeps any target it already
     * has.
     */
    private void showOrderFragment(Fare term, String ourFare, Handler callbackHandler) {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            OrderFragment d = (OrderFragment) fragmentManager.findFragmentByTag(OrderFragment.TAG);

            if (d == null) {
                addFragment(fragmentTransaction, OrderFragment.newInstance(term, ourFare, callbackHandler), OrderFragment.TAG);
            } else {
                reattachFragment(fragmentTransaction, d);
            }

            fragmentTransaction.commit();
        }

    }

    /**
     * The target and request code are applied to a new fragment, and also to an existing one when
     * targetFragment is non-null; with a null target an existing fragment keeps its earlier
     * target.
     */
    private void showOrderFragment(Fare term, String ourFare, Handler callbackHandler, Fragment targetFragment, int targetRequest) {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            OrderFragment d = (OrderFragment) fragmentManager.findFragmentByTag(OrderFragment.TAG);

            if (d == null) {
                addFragment(fragmentTransaction, OrderFragment.newInstance(term, ourFare, callbackHandler), OrderFragment.TAG, targetFragment, targetRequest);
            } else {
                reattachFragment(fragmentTransaction, d, targetFragment, targetRequest);
            }

            fragmentTransaction.commit();
        }

    }

    /**
     * No lookup by tag: each call builds a new notice and replaces the container, so repeated
     * notices each add their own back-stack entry.
     */
    private void showNoticeFragment(String title, String message, Handler callbackHandler) {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            NoticeFragment noticeFragment = NoticeFragment.newInstance(title, message, callbackHandler);
            noticeFragment.setRetainInstance(true);
            fragmentTransaction.replace(R.id.containerGeneric, noticeFragment, NoticeFragment.TAG);

            fragmentTransaction.addToBackStack(null);

            fragmentTransaction.commit();
        }
    }

    /**
     * Shows the overview screen, which takes no arguments. An existing instance is re-attached
     * without a back-stack entry.
     */
    private void showOverviewFragment() {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            OverviewFragment f = (OverviewFragment) fragmentManager.findFragmentByTag(OverviewFragment.TAG);
            if (f == null) {
                OverviewFragment newF = OverviewFragment.newInstance();
                newF.setRetainInstance(true);
                fragmentTransaction.replace(R.id.containerGeneric, newF, OverviewFragment.TAG);
                fragmentTransaction.addToBackStack(null);
            } else {
                fragmentTransaction.detach(f);
                fragmentTransaction.attach(f);
            }
            fragmentTransaction.commit();
        }
    }


    /**
     * Opens the enquiry screen for enquiryId. An existing EnquiryFragment keeps its original id
     * and is only re-attached, with no back-stack entry.
     */
    private void showEnquiryFragment(String enquiryId) {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            EnquiryFragment enquiryFragment = (EnquiryFragment) fragmentManager.findFragmentByTag(EnquiryFragment.TAG);
            if (enquiryFragment == null) {
                EnquiryFragment newF = EnquiryFragment.newInstance(enquiryId);
                newF.setRetainInstance(true);
                fragmentTransaction.detach(newF);
                fragmentTransaction.replace(R.id.containerGeneric, newF, EnquiryFragment.TAG);
                fragmentTransaction.attach(newF);
                fragmentTransaction.addToBackStack(null);
            } else {
                fragmentTransaction.detach(enquiryFragment);
                fragmentTransaction.attach(enquiryFragment);
            }
            fragmentTransaction.commit();
        }
    }


    /**
     * Shows a pair of message strings. An existing MessageFragment keeps its original strings, and
     * its re-attach records a back-stack entry.
     */
    private void showMessageFragment(String message1, String message2) {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            MessageFragment pb = (MessageFragment) fragmentManager.findFragmentByTag(MessageFragment.TAG);
            if (pb == null) {
                MessageFragment newF = MessageFragment.newInstance(message1, message2);
                newF.setRetainInstance(true);
                fragmentTransaction.replace(R.id.containerGeneric, newF, MessageFragment.TAG);
                fragmentTransaction.addToBackStack(null);
            } else {
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.detach(pb);
                fragmentTransaction.attach(pb);
            }
            fragmentTransaction.commit();
        }
    }

    /**
     * The parameter holds the shop name that manageIntent reads in case 18 and is passed to the
     * factory. The fragment itself is always registered under ShopFragment.TAG.
     */
    private void showShopFragment(String tag) {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ShopFragment shopFragment = (ShopFragment) fragmentManager.findFragmentByTag(ShopFragment.TAG);
            if (shopFragment == null) {
                ShopFragment newF = ShopFragment.newInstance(tag);
                newF.setRetainInstance(true);
                fragmentTransaction.replace(R.id.containerGeneric, newF, ShopFragment.TAG);
                fragmentTransaction.addToBackStack(null);
            } else {
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.detach(shopFragment);
                fragmentTransaction.attach(shopFragment);
            }
            fragmentTransaction.commit();
        }
    }


    /**
     * Reached through openTicket. An existing TicketFragment keeps the ticket it was created with.
     */
    private void showTicketFragment(Ticket dbTicket) {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            TicketFragment ticketFragment = (TicketFragment) fragmentManager.findFragmentByTag(TicketFragment.TAG);
            if (ticketFragment == null) {
                ticketFragment = TicketFragment.newInstance(dbTicket);
                ticketFragment.setRetainInstance(true);
                fragmentTransaction.replace(R.id.containerGeneric, ticketFragment, TicketFragment.TAG);
                fragmentTransaction.addToBackStack(null);
            } else {
                fragmentTransaction.detach(ticketFragment);
                fragmentTransaction.attach(ticketFragment);
            }
            fragmentTransaction.commit();
        }
    }

    /**
     * The target is set after either branch and before the commit, so an existing fragment is also
     * pointed at the new target with request code 100. A null target leaves the current target in
     * place.
     */
    private void showBoughtTicketFragment(Ticket dbTicket, Fragment targetFragment) {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            BoughtTicketFragment boudFragment = (BoughtTicketFragment) fragmentManager.findFragmentByTag(BoughtTicketFragment.TAG);
            if (boudFragment == null) {
                boudFragment = BoughtTicketFragment.newInstance(dbTicket);
                boudFragment.setRetainInstance(true);
                fragmentTransaction.replace(R.id.containerGeneric, boudFragment, BoughtTicketFragment.TAG);
                fragmentTransaction.addToBackStack(null);
            } else {
                fragmentTransaction.detach(boudFragment);
                fragmentTransaction.attach(boudFragment);
            }
            if (targetFragment != null) {
                boudFragment.setTargetFragment(targetFragment, 100);
            }
            fragmentTransaction.commit();
        }
    }

    /**
     * Reached from manageIntent case 6 and from openPurchase. Both paths show the same
     * argument-free purchase screen.
     */
    private void showPurchaseFragment() {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            PurchaseFragment purchaseFragment = (PurchaseFragment) fragmentManager.findFragmentByTag(PurchaseFragment.TAG);
            if (purchaseFragment == null) {
                purchaseFragment = PurchaseFragment.newInstance();
                purchaseFragment.setRetainInstance(true);
                fragmentTransaction.replace(R.id.containerGeneric, purchaseFragment, PurchaseFragment.TAG);
                fragmentTransaction.addToBackStack(null);
            } else {
                fragmentTransaction.detach(purchaseFragment);
                fragmentTransaction.attach(purchaseFragment);
            }
            fragmentTransaction.commit();
        }
    }

    /**
     * timeOffset is a double here; manageIntent supplies it from an int extra, and openAddress
     * supplies it unchanged.
     */
    private void showAddressFragment(String address, Stop point, double timeOffset) {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            AddressFragment addressFragment = (AddressFragment) fragmentManager.findFragmentByTag(AddressFragment.TAG);
            if (addressFragment == null) {
                AddressFragment newF = AddressFragment.newInstance(address, point, timeOffset);
                newF.setRetainInstance(true);
                fragmentTransaction.replace(R.id.containerGeneric, newF, AddressFragment.TAG);
                fragmentTransaction.addToBackStack(null);
            } else {
                fragmentTransaction.detach(addressFragment);
                fragmentTransaction.attach(addressFragment);
            }
            fragmentTransaction.commit();
        }
    }

    /**
     * Reached only through openRideDetail. An existing RideDetailFragment keeps its original ride
     * and stop.
     */
    private void showRideDetailFragment(Ride isi, Stop point) {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            RideDetailFragment rideDetailFragment = (RideDetailFragment) fragmentManager.findFragmentByTag(RideDetailFragment.TAG);
            if (rideDetailFragment == null) {
                RideDetailFragment newF = RideDetailFragment.newInstance(isi, point);
                newF.setRetainInstance(true);
                fragmentTransaction.replace(R.id.containerGeneric, newF, RideDetailFragment.TAG);
                fragmentTransaction.addToBackStack(null);
            } else {
                fragmentTransaction.detach(rideDetailFragment);
                fragmentTransaction.attach(rideDetailFragment);
            }
            fragmentTransaction.commit();
        }
    }


    /**
     * Shows a sharing point on a map together with two coordinate holders from the caller. Any of
     * them may be null when the matching extra is absent from the intent.
     */
    private void showMapViewFragment(SharingPoint stationSharingPoint, CoordinateHolder posizioneUtente, CoordinateHolder coordinateDestinazioneUtente) {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            MapViewFragment mapViewFragment = (MapViewFragment) fragmentManager.findFragmentByTag(MapViewFragment.TAG);
            if (mapViewFragment == null) {
                MapViewFragment newF = MapViewFragment.newInstance(stationSharingPoint,  posizioneUtente, coordinateDestinazioneUtente);
                newF.setRetainInstance(true);
                fragmentTransaction.replace(R.id.containerGeneric, newF, MapViewFragment.TAG);
                fragmentTransaction.addToBackStack(null);
            } else {
                fragmentTransaction.detach(mapViewFragment);
                fragmentTransaction.attach(mapViewFragment);
            }
            fragmentTransaction.commit();
        }
    }

    /**
     * station may be null: manageIntent and openStation both pass null for it. An existing
     * StationFragment keeps its original ordering flag, station and handler.
     */
    private void showStationFragment(boolean ordinate, String station, Handler callbackHandler) {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            StationFragment stationFragment = (StationFragment) fragmentManager.findFragmentByTag(StationFragment.TAG);
            if (stationFragment == null) {
                StationFragment newF = StationFragment.newInstance(ordinate, station, callbackHandler);
                newF.setRetainInstance(true);
                fragmentTransaction.replace(R.id.containerGeneric, newF, StationFragment.TAG);
                fragmentTransaction.addToBackStack(null);
            } else {
                fragmentTransaction.detach(stationFragment);
                fragmentTransaction.attach(stationFragment);
            }
            fragmentTransaction.commit();
        }
    }

    /**
     * RentalFragment exposes its tag and its factory through its companion object, so this Java
     * code reaches them through Companion.
     */
    private void showRentalFragment(Rental rental) {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            RentalFragment f = (RentalFragment) fragmentManager.findFragmentByTag(RentalFragment.Companion.getTAG());
            if (f == null) {
                RentalFragment newF = RentalFragment.Companion.newInstance(rental);
                newF.setRetainInstance(true);
                fragmentTransaction.replace(R.id.containerGeneric, newF, RentalFragment.Companion.getTAG());
                fragmentTransaction.addToBackStack(null);
            } else {

                fragmentTransaction.detach(f);
                fragmentTransaction.attach(f);
            }
            fragmentTransaction.commit();
        }
    }

    /**
     * Same screen as showRentalFragment, but built with the shared helpers, so the target is
     * applied and the re-attach records a back-stack entry. showTicketNote calls it with request
     * code 100.
     */
    @Override
    public void showRentalFragmentWithTarget(Rental rental, Fragment target, int targetCode) {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            RentalFragment f = (RentalFragment) fragmentManager.findFragmentByTag(RentalFragment.Companion.getTAG());
            if (f == null) {
                addFragment(fragmentTransaction, RentalFragment.Companion.newInstance(rental), RentalFragment.Companion.getTAG(), target, targetCode);
            } else {
                reattachFragment(fragmentTransaction, f, target, targetCode);
            }
            fragmentTransaction.commit();
        }
    }

    @Override
    public void showOfferFragment(String title, Offer offer, Handler callbackHandler) {
        if (resumed) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            OfferFragment offerFragment = (OfferFragment) fragmentManager.findFragmentByTag(OfferFragment.TAG);
            if (offerFragment == null) {

                offerFragment = OfferFragment.newInstance(title, offer, callbackHandler);
                offerFragment.setRetainInstance(true);
                fragmentTransaction.replace(R.id.containerGeneric, offerFragment, OfferFragment.TAG);
                fragmentTransaction.addToBackStack(null);

            } else {

                fragmentTransaction.detach(offerFragment);
                fragmentTransaction.attach(offerFragment);
            }
            fragmentTransaction.commit();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Cleared after super.onPause, so every show method ignores requests until onResume sets
        // the flag again. The state can be saved after this point, and a commit would then throw.
        resumed = false;
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() == 1) {
            finish();
        } else {
            if (backPressListener != null) {
                backPressListener.onBackPressed();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onFragmentBack(Fragment caller) {
        onBackPressed();
    }


    @Override
    public void openOrder(Fare ourFare, String purchaseOrderId, Handler callBackHandler) {
        showOrderFragment(ourFare, purchaseOrderId, callBackHandler);
    }

    public void openBooking(@NonNull ZoneFilter zoneMatrixFilter, @NonNull Ride userRide) {
        showBookingFragment(userRide, zoneMatrixFilter);
    }

    @Override
    public void openOrderWithTarget(Fare ourFare, String purchaseOrderId, Handler callBackHandler, Fragment targetFragment, int targetRequest) {
        showOrderFragment(ourFare, purchaseOrderId, callBackHandler, targetFragment, targetRequest);
    }


    @Override
    public void openNotice(String title, String subtitle, Handler callbackHandler) {
        showNoticeFragment(title, subtitle, callbackHandler);
    }

    @Override
    public void openTicket(Ticket dbTicket) {
        showTicketFragment(dbTicket);
    }

    @Override
    public void openBoughtTicket(Ticket dbTicket) {
        // A null target leaves any target the fragment already has; see showBoughtTicketFragment.
        showBoughtTicketFragment(dbTicket, null);
    }

    @Override
    public void openBoughtTicketWithTarget(Ticket dbTicket, Fragment targetFragment) {
        showBoughtTicketFragment(dbTicket, targetFragment);
    }


    @Override
    public void openRide(Ride ride, Stop point, String firstStepCurrentLocationName) {
        // Forwards the arguments unchanged to showRideFragment.
        showRideFragment(ride, point, firstStepCurrentLocationName);

    }

    @Override
    public void openRideWithExtra(Ride ride, Stop point, String firstStepCurrentLocationName, OverlayFragment overlayFragment) {
        openRide(ride, point, firstStepCurrentLocationName);
    }

    @Override
    public void openAddress(String address, Stop point, double timeOffset) {
        showAddressFragment(address, point, timeOffset);
    }

    @Override
    public void openRideDetail(Ride ride, Stop point) {
        showRideDetailFragment(ride, point);
    }

    @Override
    public void openPurchase() {
        showPurchaseFragment();
    }


    @Override
    public void openStation(boolean ordinate, Handler callbackhandler) {
        openStationWithTag(ordinate, null, callbackhandler);
    }

    @Override
    public void openStationWithTag(boolean ordinate, String tag, Handler callbackhandler) {
        showStationFragment(ordinate, tag, callbackhandler);
    }

    @Override
    public void removeOverlayFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        OverlayFragment f = (OverlayFragment) fragmentManager.findFragmentByTag(OverlayFragment.TAG);
        if (f != null) {
            fragmentTransaction.remove(f);
            fragmentTransaction.commit();
            fragmentManager.popBackStackImmediate();
        }
    }

    @Override
    public void onBundleResult(int resultCode, Bundle resultData) {

    }

    @Override
    public void showTicketNote(Fragment targetFragment, Ticket dbTicket) {
        if (dbTicket != null) {
            // TextUtils.isEmpty treats null and "" alike, so both cases lead to the dialog.
            if (TextUtils.isEmpty(dbTicket.getExtraFieldsString())) {
                // Builds a string resource name from the ticket id; for example, id 42 gives
                // shop_42_title. getIdentifier returns 0 when the package has no such resource.
                int drawableId = getResources().getIdentifier("shop_" + dbTicket.getId() + "_title", "string", getPackageName());
                String name = dbTicket.getTicketDatum().getName();
                // Falls back to the name from the ticket datum when no per-shop title resource
                // exists.
                String title = drawableId != 0 ? getString(drawableId) : name;
                // The dialog is posted 2000 ms later on the activity's note handler, which is
                // cleared at destroy. The rental fragment it may open is still subject to the resumed check at
                // the time of the click.
                noteHandler.postDelayed(() -> DialogUtils.createDialog(this, title, this.getString(R.string.note_desc_business_trip), R.drawable.img_note, false, getString(R.string.add_note), (dialog, which) -> {
                    // The Rental is built only when the user confirms, from the ticket captured by
                    // the lambda at the time showTicketNote was called.
                    Rental rental1 = new Rental();
                    rental1.createRentalFromTicketBought(dbTicket);
                    // Uses the same request code 100 that showBoughtTicketFragment sets. A null
                    // targetFragment leaves any target the existing rental fragment already had.
                    showRentalFragmentWithTarget(rental1, targetFragment, 100);
                }, getString(R.string.cancel), (d, wh) -> {
                    // Only a ride detail caller is sent back on cancel, through onFragmentBack,
                    // which can finish the activity when one back-stack entry remains. Other
                    // callers stay on their screen.
                    if (targetFragment != null && targetFragment instanceof RideDetailFragment) {
                        onFragmentBack(targetFragment);
                    }
                }).show(), 2000);
            }
        }
    }
}
