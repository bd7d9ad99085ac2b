/*
 * Lists the user's reservations from every enabled provider that has stored credentials, and opens
 * one when it is tapped or is the only result. A background task sends one booking request per
 * qualifying provider key. Replies come back through onSuccess or onError and go to
 * onBookingsReceived, which adds to the bookings list behind the adapter. The shared
 * pendingRequests counter decides whether onPostExecute or the last reply runs updateViews once
 * per load. updateViews stores the list in the MapConfig singleton, stops the spinner and switches
 * between the list and the empty view; results from screens opened here can close this activity
 * too.
 */
package com.quaderio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.quaderio.android.adapter.BookingsAdapter;
import com.quaderio.android.api.provider.TransitRequest;
import com.quaderio.android.api.provider.callback.ProviderLoginCallback;
import com.quaderio.android.api.provider.repository.ProviderRepository;
import com.quaderio.android.data.MapConfig;
import com.quaderio.android.model.ProviderCredentials;
import com.quaderio.android.model.entity.Reservation;
import com.quaderio.android.model.entity.Ride;
import com.quaderio.android.model.taxi.TaxiBookingInfo;
import com.quaderio.android.model.utility.ContextUtils;
import com.quaderio.android.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BookingsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, ProviderLoginCallback {

    private static final String TAG = BookingsActivity.class.getCanonicalName();

    private BookingsAdapter bookingAdapter;
    /**
     * Handed to the adapter in onCreate; onItemClick and updateViews read it directly, while
     * onBookingsReceived adds entries through bookingAdapter.addAll.
     */
    private ArrayList<Reservation> bookings = new ArrayList<>();
    private ListView bookingListView;
    private TextView emptyView;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Outstanding booking requests plus one held by the loading task; each task's onPreExecute
     * creates a new counter, so every load starts its own count.
     */
    private AtomicInteger pendingRequests;

    private Toolbar toolbar;

    /**
     * Builds the views and starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_bookings);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar();

        bookingListView = (ListView) findViewById(R.id.bookingListView);
        emptyView = (TextView) findViewById(R.id.noResults);

        bookingAdapter = new BookingsAdapter(this, bookings);
        bookingListView.setAdapter(bookingAdapter);
        bookingListView.setOnItemClickListener(this);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        AppUtils.setupSwipeRefresh(this, swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);

        // The spinner shows and the empty view stays hidden until updateViews decides, so no "no
        // results" text appears before replies arrive.
        showRefreshing(true);
        emptyView.setVisibility(View.GONE);

        loadBookings();

    }

    /**
     * Guarded because swipeRefresh is null until onCreate has found it.
     */
    private void showRefreshing(boolean show) {
        if (swipeRefresh!=null) {
            swipeRefresh.setRefreshing(show);
        }
    }

    /**
     * Runs on every return to this screen, including right after onCreate, when the list is still
     * empty and the loop is skipped; entries that are not a Ride are left as they are.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.logDebug(TAG, "onResume");
        try {
            if (bookings != null && !bookings.isEmpty()) {
                // refresh rides from the cache, dropping hidden or unknown ones
                Iterator<Reservation> iterator = bookings.iterator();
                while (iterator.hasNext()) {
                    Reservation item = iterator.next();
                    if (item instanceof Ride) {
                        Ride currentRide = (Ride) item;
                        String code = currentRide.id;
                        String provider = currentRide.provider;

                        Ride ride = (Ride) MapConfig.getInstance().getBooking(code, provider);
                        if (ride != null) {
                            // The cached data is merged into the existing object, so the item the
                            // adapter holds is updated in place rather than replaced.
                            currentRide.merge(ride);
                            if (currentRide.isToHide()) {
                                iterator.remove();
                            }
                        } else {
                            iterator.remove();
                        }
                    }
                }
            }
        } catch (Exception e){
            // Any exception is only logged; the adapter is still notified below so it matches
            // whatever the list now holds.
            AppUtils.logError(TAG, e.toString());
        }



        bookingAdapter.notifyDataSetChanged();
    }

    /**
     * A swipe clears the list at once so old rows vanish, then starts a fresh load;
     * SwipeRefreshLayout already shows its spinner for the gesture.
     */
    @Override
    public void onRefresh() {
        bookings.clear();
        bookingAdapter.notifyDataSetChanged();

        loadBookings();
    }

    public void loadBookings() {
        if (!bookings.isEmpty()) {
            bookings.clear();
            bookingAdapter.notifyDataSetChanged();
        }
        // The serial executor runs the background loops of successive loads one after another,
        // never in parallel.
        new LoadBookingsTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }


    /**
     * Holds the activity through a weak reference so a running task does not keep a destroyed
     * activity alive; each phase re-reads it and does nothing once it is cleared.
     */
    private static class LoadBookingsTask extends AsyncTask<Void,Void,Void> {

        private WeakReference<BookingsActivity> activityRef;

        public LoadBookingsTask(BookingsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BookingsActivity activity = this.activityRef.get();
            if (activity != null) {
                // The counter is reset on the main thread before the background loop starts
                // counting. It starts at 1 so no reply can finish the views before the loop ends.
                activity.pendingRequests = new AtomicInteger(1);
            }
        }

        /**
         * Runs off the main thread. Replies to the requests sent here arrive through the
         * activity's ProviderLoginCallback methods.
         */
        @Override
        protected Void doInBackground(Void... params) {
            BookingsActivity activity = this.activityRef.get();
            if (activity != null) {
                for (String key : MapConfig.getProviderKeys(activity)) {
                    ProviderRepository brp = new ProviderRepository();
                    TransitRequest req = (TransitRequest) brp.getRequest(key, activity);
                    if (req.isEnabled(key)) {
                        ProviderCredentials pc = req.getCredentials(key);
                        if (pc != null ) {
                            // Counted before the request is sent, so a fast reply cannot bring the
                            // counter to zero early. Example: keys A, B and C with B disabled
                            // raise the counter from 1 to 3; after both replies it is 1, and
                            // onPostExecute takes it to 0 and updates the views.
                            activity.pendingRequests.addAndGet(1);
                            req.requestBookings(key, pc, activity);
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void results) {
            BookingsActivity activity = this.activityRef.get();
            // The loop's own count is released here. If no provider qualified, or all replies
            // already came, the views are updated here. Otherwise the last reply updates them.
            if (activity != null && activity.pendingRequests.decrementAndGet()==0) {
                activity.updateViews();
            }
        }

    }

    /**
     * Publishes the list to MapConfig first, so the cache lookups in onResume see this set. Zero
     * bookings show the empty view, exactly one is shown and also opened, and more are just
     * listed.
     */
    private void updateViews() {
        MapConfig.getInstance().setBookings(bookings);
        showRefreshing(false);
        if (bookings==null || bookings.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            bookingListView.setVisibility(View.GONE);

        } else if (bookings.size() == 1) {
            emptyView.setVisibility(View.GONE);
            bookingListView.setVisibility(View.VISIBLE);

            //if only one booking, open it.
            Reservation reservation = bookings.get(0);
            openBooking(reservation);
        } else {
            emptyView.setVisibility(View.GONE);
            bookingListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignores replies once the activity is finishing. Only a Bundle whose PARAM1 is 16 is handled;
     * other call numbers do not touch the counter.
     */
    @Override
    public void onSuccess(Object result) {
        if (!isFinishing() && result instanceof Bundle) {
            Bundle bundle = (Bundle) result;

            switch (bundle.getInt("PARAM1")) {
                // booking list response
                case 16:
                    // Unchecked cast of the serialized reply; PARAM3 carries the ticket that
                    // onBookingsReceived checks.
                    ArrayList<Reservation> bookings = (ArrayList<Reservation>) bundle.getSerializable("PARAM2");
                    String ticket = bundle.getString("PARAM3");

                    onBookingsReceived(bookings, ticket);
                    break;

            }

        }
    }


    /**
     * A failed booking call (16) goes through onBookingsReceived as an empty reply, so the counter
     * still drops; any other failure goes to the shared error handler.
     */
    @Override
    public void onError(int callnumber, String sessionid, String errormessage) {
        if (!isFinishing()) {
            switch (callnumber) {
                case 16:
                    onBookingsReceived(null, errormessage);
                    break;
                default :
                    AppUtils.handleError(this,callnumber,sessionid,errormessage);
                    break;
            }
        }
    }

    /**
     * Synchronized so the list changes and counter decrements of different replies cannot
     * interleave if they arrive on different threads. A null or empty reply only removes that
     * ticket's bookings from MapConfig.
     */
    synchronized void onBookingsReceived(ArrayList<Reservation> bookingsList, String ticket){

        if (bookingsList!=null && !bookingsList.isEmpty()) {
            if (TaxiBookingInfo.needToUpdateBookingsInList(ticket)) {
                // MapConfig gets the full reply, while the adapter below gets only reserved rides;
                // updateViews later overwrites MapConfig with the shown list.
                MapConfig.getInstance().setBookings(bookingsList);

                List<Reservation>bookingsList2 = Stream.of(bookingsList)
                    .filter(new Predicate<Reservation>() {
                        @Override
                        public boolean test(Reservation reservation) {
                            return reservation instanceof Ride && ((Ride)reservation).isReservedBooking();
                        }
                    })
                    .collect(Collectors.<Reservation>toList());
                bookingAdapter.addAll(bookingsList2);
            } else {
                bookingAdapter.addAll(bookingsList);
            }

        } else {
            MapConfig.getInstance().removeBookings(ticket);
        }

        // Example: 3 requests sent and the loop has finished, so the counter is 3. The views
        // update on the third reply, whether it succeeded or failed.
        if (pendingRequests.decrementAndGet()==0) {
            updateViews();
        }
        // Notified on every reply, so rows appear as each provider answers and not only after the
        // last one.
        bookingAdapter.notifyDataSetChanged();
    }

    /**
     * A Ride opens the ride map screen with its id, provider and a true flag under request 1006.
     * Any other reservation is either returned to the caller in picker mode, which finishes this
     * screen, or shown in DetailActivity under request 1004.
     */
    private void openBooking(Reservation reservation) {
        if (reservation!=null) {
            if (reservation instanceof Ride) {
                final Intent intent = new Intent(this, UrbiMapRideActivity.class);
                intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", reservation.id);
                intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", reservation.provider);
                intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3", true);
                startActivityForResult(intent, 1006);
            } else {
                if (AppUtils.isPickerMode(this)) {
                    final Intent result = new Intent();
                    result.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", reservation);
                    setResult(Activity.RESULT_OK, result);
                    finish();
                } else {
                    Intent detailIntent = new Intent(this, DetailActivity.class);
                    detailIntent.putExtra("com.quaderio.android.model.Model.entity.Booking", reservation);
                    startActivityForResult(detailIntent, 1004);
                }
            }
            ContextUtils.enterPendingTrasaction(this);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // The click position indexes bookings directly, which relies on the list and the
            // adapter holding the same rows in the same order.
            Reservation reservation = bookings.get(i);
            openBooking(reservation);
        } catch (Exception e) {

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;

        switch ( item.getItemId()) {
            case android.R.id.home:
                closeScreen();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;

        // Only the first back press (repeat count 0) closes; events from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closeScreen();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }


    public void closeScreen() {
        finish();
        // Called after finish so the slide-down animation applies to this exit.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down);

    }

    /**
     * For 1004, DetailActivity.finishWithResult sends RESULT_OK only for a code other than
     * RESULT_OK, such as 1 after a cancelled reservation, so a plain back leaves this list open.
     * For 1006, a cancelled ride screen closes this list as well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1004:
                if (resultCode == RESULT_OK) {
                    closeScreen();
                }
                break;
            case 1006:
                if (resultCode == RESULT_CANCELED) {
                    closeScreen();
                }
                break;
        }
    }

    private void setupToolbar() {
        // Must run after the toolbar is found; the up arrow arrives as android.R.id.home in
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

}
