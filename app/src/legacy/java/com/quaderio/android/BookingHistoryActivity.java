/*
 * Shows the signed-in user's bookings for the current month and the two before it, grouped under
 * month headers with a per-month summary. onResume decides whether to load: onRefresh resets the
 * month buckets and stored bookings, then LoadBookingsTask collects the providers that have stored
 * credentials and starts up to four booking loads. Each load reports back through onResult or
 * onFailure, and both reach groupByMonth, which rebuilds the flat item list and counts the load as
 * done. The activity state is shared by all these paths: pendingLoads, bookingsById,
 * bookingsByMonth and items. The spinner stops and the empty view is chosen only when pendingLoads
 * drops to zero.
 */
package com.quaderio.android;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.quaderio.android.adapter.BookingAdapter;
import com.quaderio.android.data.local.SessionHelper;
import com.quaderio.android.data.remote.TrainBookingStore;
import com.quaderio.android.data.remote.TransitRequest;
import com.quaderio.android.data.remote.callback.ProviderLoginCallback;
import com.quaderio.android.data.remote.provider.ProviderRepository;
import com.quaderio.android.model.Booking;
import com.quaderio.android.model.BookingSummary;
import com.quaderio.android.model.ProviderCredentials;
import com.quaderio.android.model.utility.ContextUtils;
import com.quaderio.android.config.MapConfig;
import com.quaderio.android.util.AppUtils;
import com.quaderio.android.swipemenulistview.SwipeMenuCreator;
import com.quaderio.android.swipemenulistview.SwipeMenuItem;
import com.quaderio.android.swipemenulistview.SwipeMenuListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class BookingHistoryActivity extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnClickListener, AdapterView.OnItemClickListener, ProviderLoginCallback<Bundle> {
    private String logTag = BookingHistoryActivity.class.getCanonicalName();
    private BookingAdapter adapter;
    private SwipeMenuListView bookingList;
    private TextView noResultsView;
    private Button loginButton;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Number of booking loads still waiting for a result. onPostExecute adds one per load it
     * starts, groupByMonth takes one off per result or failure, and finishLoading runs when it
     * reaches zero. It is null until loadBookings first runs.
     */
    private AtomicInteger pendingLoads;

    /**
     * Flat list backing the adapter. It mixes three row kinds: a String month header, a
     * BookingSummary, and the Booking rows for that month. Click handlers tell them apart with
     * instanceof.
     */
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * All bookings received in this load cycle, keyed by booking id (onActivityResult uses
     * rentalId as the key). mergeBookings checks this map to drop ids it already holds.
     */
    private HashMap<String, Booking> bookingsById = new HashMap<>();
    /**
     * A LinkedHashMap, so iteration follows the order prepareMonths inserts keys. buildItems
     * therefore lists the current month first, then the two earlier ones.
     */
    private LinkedHashMap<String, ArrayList<Booking>> bookingsByMonth = new LinkedHashMap<>();

    /**
     * Sorts bookings newest first by usageStartTime. For example, a booking starting at 2000 ms
     * sorts before one at 1000 ms, and equal times compare as 0.
     */
    private Comparator<Booking> byUsageDateDesc = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            return compareStartTimes((Booking) o1, (Booking) o2);
        }

        public int compareStartTimes(Booking m1, Booking m2) {
            if (m1.usageStartTime < m2.usageStartTime)
                return 1;
            else if (m1.usageStartTime > m2.usageStartTime)
                return -1;
            else
                return 0;
        }
    };
    private ImageView lastTripImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_history);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        bookingList = (SwipeMenuListView) findViewById(R.id.bookingListView);
        noResultsView = (TextView) findViewById(R.id.noResults);
        loginButton = (Button) findViewById(R.id.loginBoking);
        lastTripImage = (ImageView) findViewById(R.id.imageLastTrip);
        // The month buckets must exist before any result arrives, because groupByMonth only fills
        // keys that are already present.
        prepareMonths();
        setupList();

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefresh.setColorSchemeResources(R.color.buttonColorPink, R.color.buttonColorHoverPink);
        TypedValue tv = new TypedValue();
        //noinspection deprecation
        getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);
        // Pushes the refresh spinner down by the resolved action bar height so it shows below the
        // toolbar instead of behind it.
        swipeRefresh.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(tv.resourceId));
        // Pull-to-refresh is turned off, so loads are started only from onResume. The layout is
        // used for its spinner.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setOnRefreshListener(this);

        // The spinner stays on until finishLoading clears it.
        setRefreshing(true);

        loginButton.setOnClickListener(this);

    }

    private void setupList(){
        adapter = new BookingAdapter(this, items);
        bookingList.setAdapter(adapter);
        bookingList.setOnItemClickListener(this);
        if("urbyProduction".equalsIgnoreCase("urbiOp"))
        {
            SwipeMenuCreator creator = menu -> {
                switch (menu.getViewType()) {
                    case 0:
                        // Crear funcionalidad de añadir nota al viaje.
                        SwipeMenuItem openItem = new SwipeMenuItem(
                                BookingHistoryActivity.this);
                        // set item background
                        openItem.setBackground(new ColorDrawable(ContextUtils.getColor(BookingHistoryActivity.this,
                                R.color.buttonColorPink)));
                        // set item width
                        openItem.setWidth(AppUtils.dpToPx(BookingHistoryActivity.this, 64f));
                        // set item icon and title
                        openItem.setIcon(R.drawable.ic_note);
                        openItem.setTitle(getString(R.string.add_note));
                        openItem.setTitleColor(R.color.white);
                        menu.addMenuItem(openItem);
                        break;
                }
            };
            bookingList.setMenuCreator(creator);
        }
        // Swipe-menu index 0 opens the note editor. Position is checked against items.size(), and
        // only Booking rows, not headers or summaries, are passed on. Request code 100 is the one
        // onActivityResult handles.
        bookingList.setOnMenuItemClickListener((position, menu, index) -> {
            switch (index) {
                case 0:
                    //Check elements with position
                    int sizeOfElements = items.size();
                    if(sizeOfElements > position){
                        Object object = items.get(position);
                        if(object instanceof Booking){
                            Booking bookingToEdit = (Booking) object;
                            AppUtils.startAddNote(BookingHistoryActivity.this, bookingToEdit, 100);
                        }
                    }
                    break;
            }
        });
    }

    /**
     * Resets the three month buckets to empty lists. It must run before all stored bookings are
     * regrouped, or bookings already in a bucket would be added a second time.
     */
    private void prepareMonths(){
        // Limpiar todos los mapas.
        bookingsByMonth.clear();
        Calendar calendar = Calendar.getInstance();

        // Keys look like "<month name> <year>" in the default locale. groupByMonth builds the same
        // format from each booking's start time, so both places must keep it identical for
        // bookings to match.
        String month1 = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + calendar.get(Calendar.YEAR);
        // Stepping back through Calendar handles year changes. When the current month is January
        // of year Y, the keys are January Y, December Y-1 and November Y-1.
        calendar.add(Calendar.MONTH, -1);
        String month2 = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + calendar.get(Calendar.YEAR);
        calendar.add(Calendar.MONTH, -1);
        String month3 = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + calendar.get(Calendar.YEAR);

        // Agregar los 3 meses de estudio.
        bookingsByMonth.put(month1, new ArrayList<>());
        bookingsByMonth.put(month2, new ArrayList<>());
        bookingsByMonth.put(month3, new ArrayList<>());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode){
            case 100:
                if (resultCode == RESULT_OK) {
                    // Actualizar los viajes.
                    Booking bookingWithNote = (Booking) intent.getSerializableExtra("PARAM1");
                    // The edited booking replaces any stored entry with the same id, so the note
                    // shows after regrouping.
                    bookingsById.put(bookingWithNote.rentalId, bookingWithNote);
                    prepareMonths();
                    // groupByMonth always decrements pendingLoads. Adding one first keeps the
                    // count where it was, so this regroup cannot signal that loading has finished
                    // while loads are still pending.
                    pendingLoads.incrementAndGet();
                    groupByMonth(Collections.list(Collections.enumeration(bookingsById.values())));
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void setRefreshing(boolean refreshing) {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(refreshing);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If no bookable provider has credentials, the login prompt is shown and the spinner
        // stops. Otherwise bookings load only when the list is empty, so returning to a filled
        // list does not reload it.
        if(!updateEmptyView()) {
            if (adapter.getCount() == 0) {
                this.onRefresh();
            } else {
                swipeRefresh.setEnabled(false);
            }
        }
        else {
            swipeRefresh.setEnabled(false);
            swipeRefresh.setRefreshing(false);
        }
    }


    @Override
    public void onRefresh() {
        // The order matters: the buckets and the known ids are emptied before loading, so fresh
        // results are not rejected as duplicates or added to old lists.
        prepareMonths();
        clearData();
        loadBookings();
    }

    private void clearData() {
        items.clear();
        adapter.clear();
        adapter.notifyDataSetChanged();
        // If the ids were kept, mergeBookings would skip every booking it had seen before, and a
        // refresh would show nothing for them.
        bookingsById.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        return true;
    }

    /**
     * Returns true, after showing the login button, the empty text and the image, when no provider
     * from MapConfig.getUrbiProviders can be booked from the app and also has stored credentials.
     * Otherwise it hides those views and returns false.
     */
    private boolean updateEmptyView(){
        boolean finish = false;
        List<String> providersAvailableToUrbiWithCredentials = Stream.of(MapConfig.getUrbiProviders(this))
                .filter(o -> ((new ProviderRepository()).getUrbiGeoPointObjectForProvider(o).canBookFromApp() && (new ProviderRepository().getRequestForProvider(o, this).hasCredentials(o))))
                .collect(Collectors.toList());
        if (providersAvailableToUrbiWithCredentials.size() == 0) {
            loginButton.setVisibility(View.VISIBLE);
            noResultsView.setVisibility(View.VISIBLE);
            lastTripImage.setVisibility(View.VISIBLE);
            finish = true;
        }else{
            noResultsView.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
            lastTripImage.setVisibility(View.GONE);
        }
        return finish;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean toRet;
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            toRet = true;
        } else {
            toRet = super.onOptionsItemSelected(item);
        }
        return toRet;
    }

    public void loadBookings(){
        // A fresh counter for this cycle. onPostExecute replaces it again before counting the
        // loads it starts.
        pendingLoads = new AtomicInteger(0);
        // With no logged-in user, nothing is requested, and finishLoading shows the empty state
        // straight away.
        if(SessionHelper.getLoggedUser(this) != null) {
            new LoadBookingsTask(this)
                    .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else {
            finishLoading();
        }
    }

    private static class LoadBookingsTask extends AsyncTask<Void,Void,ArrayList<Object>>{

        /**
         * Held weakly so the running task does not keep a finished activity in memory. Every step
         * checks for null before using it.
         */
        private WeakReference<BookingHistoryActivity> activityRef;

        public LoadBookingsTask(BookingHistoryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BookingHistoryActivity activity = activityRef.get();
            if (activity != null) {
                activity.swipeRefresh.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected ArrayList<Object> doInBackground(Void... params) {
            // Reads stored credentials off the main thread and returns four lists in a fixed
            // order: Urbi providers, their credentials, shared providers, their credentials.
            // onPostExecute reads them back by index 0 to 3. The result is an empty list if the
            // activity is gone.
            BookingHistoryActivity activity = activityRef.get();
            ArrayList<Object> toRet = new ArrayList<>();
            if (activity != null) {
                // Collect the providers with stored credentials for both Urbi and shared accounts
                ArrayList<String> providers = MapConfig.getUrbiProviders(activity);
                List<String> urbiProvidersWithCredentials = new ArrayList<>();
                List<ProviderCredentials> credentialsUrbiProviders = new ArrayList<>();
                ProviderCredentials credentials;
                TransitRequest request;
                for (String provider : providers) {
                    request = (new ProviderRepository()).getRequestForProvider(provider, activity);
                    if (request.hasCredentials(provider)) {
                        credentials = request.getCredentials(provider);
                        urbiProvidersWithCredentials.add(provider);
                        credentialsUrbiProviders.add(credentials);
                    }
                }

                List<String> sharedProvidersWithCredentials = new ArrayList<>();
                List<ProviderCredentials> credentialsSharedProviders = new ArrayList<>();
                providers = MapConfig.getSharedProviders(activity);
                for (String provider : providers) {
                    request = (new ProviderRepository()).getRequestForProvider(provider, activity);
                    if (request.hasCredentials(provider)) {
                        credentials = request.getCredentials(provider);
                        sharedProvidersWithCredentials.add(provider);
                        credentialsSharedProviders.add(credentials);
                    }
                }
                toRet.add(urbiProvidersWithCredentials);
                toRet.add(credentialsUrbiProviders);
                toRet.add(sharedProvidersWithCredentials);
                toRet.add(credentialsSharedProviders);
            }
            return toRet;
        }

        @Override
        protected void onPostExecute(ArrayList<Object> data) {
            super.onPostExecute(data);
            BookingHistoryActivity activity = activityRef.get();

            // An empty result means the activity was gone in the background step, so no loads
            // start.
            if (activity != null && !data.isEmpty()) {
                List<String> urbiProvidersWithCredentials = (List<String>)data.get(0);
                List<ProviderCredentials> credentialsUrbiProviders = (List<ProviderCredentials>)data.get(1);
                List<String> sharedProvidersWithCredentials = (List<String>)data.get(2);
                List<ProviderCredentials> credentialsSharedProviders = (List<ProviderCredentials>)data.get(3);
                // Load all bookings
                activity.pendingLoads = new AtomicInteger(0);
                if (!urbiProvidersWithCredentials.isEmpty()) {
                    // Load urbi past bookings
                    activity.pendingLoads.addAndGet(1);

                    new TransitRequest(activity)
                            .loadBookings(urbiProvidersWithCredentials, credentialsUrbiProviders, true, activity);
                }

                if (!credentialsSharedProviders.isEmpty()) {
                    // Load shared past bookings
                    activity.pendingLoads.addAndGet(1);

                    new TrainBookingStore(activity)
                            .loadBookings(sharedProvidersWithCredentials, credentialsSharedProviders, true, activity);
                }

                // The same provider lists are loaded twice: true for past bookings, false for
                // active ones. Both results are merged into the same buckets.
                if (!urbiProvidersWithCredentials.isEmpty()) {
                    // Load urbi active bookings
                    activity.pendingLoads.addAndGet(1);

                    new TransitRequest(activity)
                            .loadBookings(urbiProvidersWithCredentials, credentialsUrbiProviders, false, activity);
                }
                if (!credentialsSharedProviders.isEmpty()) {
                    // Load shared active bookings
                    activity.pendingLoads.addAndGet(1);
                    new TrainBookingStore(activity)
                            .loadBookings(sharedProvidersWithCredentials, credentialsSharedProviders, false, activity);
                }
            }

            // Covers the case where no provider had credentials, so no callback will arrive to end
            // loading.
            if (activity != null && activity.pendingLoads.get()==0){
                activity.finishLoading();
            }
        }
    }

    private void finishLoading(){

        setRefreshing(false);
        // Chooses between the list and the "no results" text from the current item count once all
        // loads are done.
        if (items.size() == 0) {
            noResultsView.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);
        } else {
            noResultsView.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds each booking to the bucket for the month and year of its start time. It then rebuilds
     * the items and marks one pending load as done. It is synchronized because results from
     * several loads call it.
     */
    synchronized void groupByMonth(ArrayList<Booking> bookings){
        if (bookings!=null) {
            if (!bookings.isEmpty()) {
                Stream.of(bookings)
                        .forEach(booking -> {
                            long time = booking.usageStartTime;
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(time);
                            String month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + calendar.get(Calendar.YEAR);
                            // Bookings outside the three prepared months are dropped.
                            if (bookingsByMonth.containsKey(month)) {
                                ArrayList<Booking> bookingsList = bookingsByMonth.get(month);
                                bookingsList.add(booking);
                                bookingsByMonth.put(month, bookingsList);
                            }
                        });
            }
        }
        // The list is rebuilt after every result, so it fills in step by step as each load
        // returns.
        buildItems();
        if (pendingLoads.decrementAndGet()==0){
            finishLoading();
        }
    }

    /**
     * Keeps only bookings whose ids are not yet stored, records them, and groups just those new
     * ones. Ids already seen are skipped, even if the incoming booking differs.
     */
    synchronized void mergeBookings(HashMap<String, Booking> bookings){
        ArrayList<Booking> mList = new ArrayList<>();
        for (String key:bookings.keySet())
        if (!bookingsById.containsKey(key)){
            bookingsById.put(key, bookings.get(key));
            mList.add(bookings.get(key));
        }
        groupByMonth(mList);
    }

    private void buildItems(){
        if(!bookingsByMonth.isEmpty()) {
            // The item list is rebuilt from all buckets each time. Months with no bookings produce
            // neither a header nor a summary.
            adapter.clear();
            items.clear();
            Stream.of(bookingsByMonth)
                    .forEach(stringArrayListEntry -> {
                        ArrayList<Booking> bookingsList = stringArrayListEntry.getValue();
                        if (!bookingsList.isEmpty()) {
                            sortBookings(bookingsList);
                            items.add(stringArrayListEntry.getKey());
                            // Total drive minutes, with negative durations counted as 0. For
                            // example, 30 and -5 give 30.
                            long drives = Stream.of(bookingsList)
                                    .mapToInt(value -> (value.driveDurationInMinutes.intValue() > 0) ? value.driveDurationInMinutes.intValue() : 0)
                                    .sum();

                            // Gross amounts with null counted as 0. For example, 4.5 and null give
                            // 4.5.
                            double price = (Stream.of(bookingsList)
                                    .mapToDouble(value -> (value.usageAmountGross != null) ? value.usageAmountGross.doubleValue() : 0d)
                                    .sum());
                            // The first non-empty currency in the sorted list is used for the
                            // whole month, with "€" when none is set.
                            String currency = Stream.of(bookingsList)
                                    .filter(value -> !TextUtils.isEmpty(value.usageAmountCurrency))
                                    .map(booking -> booking.usageAmountCurrency)
                                    .findFirst().orElse("€");
                            BookingSummary sumary = new BookingSummary(bookingsList.size(), drives, price, currency);
                            items.add(sumary);
                            items.addAll(bookingsList);
                        }
                    });
        }
        adapter.notifyDataSetChanged();
    }

    private void sortBookings(ArrayList<Booking> bookings){
        if(bookings != null){
            if(!bookings.isEmpty()){
                // Sorted in place before the rows are added, so each month lists its newest
                // booking first.
                Collections.sort(bookings, byUsageDateDesc);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Object entry = adapter.getItem(position);
            if (entry instanceof Booking) {
                Booking booking = (Booking) entry;
                // The map opens only for Booking rows that have both a start and an end location.
                if (booking.startLocation != null && booking.endLocation != null) {
                    Intent mapsIntent = new Intent(this, UrbiMapGeopointsActivity.class);
                    mapsIntent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", 2);
                    mapsIntent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", booking);
                    mapsIntent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3", booking.carProvider);
                    // This reuses request code 100, so an OK result from this screen also reaches
                    // the onActivityResult branch that reads a Booking from "PARAM1".
                    startActivityForResult(mapsIntent, 100);
                }
            }
        } catch (Exception e) {}
    }

    private void openSettings() {
        Intent settings = new Intent(this, SettingsCustomActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing settings screen in the task instead of
        // stacking a new one.
        settings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(settings);
        ContextUtils.enterPendingTrasaction(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.loginBoking:
                openSettings();
                break;
        }
    }

    /**
     * Results that arrive after destroy are ignored. Shared results overwrite bookings with the
     * same id, and all stored bookings are regrouped. Other results go through mergeBookings, which skips
     * known ids. A null shared result still calls groupByMonth so that the pending count drops.
     */
    @Override
    public void onResult(Bundle result) {
        if(!isDestroyed()) {
            // Only result type 103 is handled. Any other type is ignored and does not decrement
            // pendingLoads.
            switch (result.getInt("PARAM1")) {
                case 103:
                    HashMap<String, Booking> bookings = (HashMap<String, Booking>) result.getSerializable("PARAM2");
                    boolean sharedAccess = result.getBoolean("PARAM3");
                    if(sharedAccess){
                        if(bookings!=null) {
                            // Almacenar booking en un arreglo.
                            bookingsById.putAll(bookings);
                            prepareMonths();
                            groupByMonth(Collections.list(Collections.enumeration(bookingsById.values())));
                        }else{
                            // Still counts this load as done, so the pending count can reach zero.
                            groupByMonth(null);
                        }
                    }else {
                        mergeBookings(bookings);
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String title, String message) {
        AppUtils.logError(logTag, errorCode + "files" + title);
        // A failed load counts as done through groupByMonth(null), so the spinner still stops once
        // the other loads return.
        groupByMonth(null);
    }
}
