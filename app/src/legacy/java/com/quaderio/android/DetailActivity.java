/*
 * Shows one sharing point or booking in a DetailFragment and returns a result to the caller when
 * closed. readIntent copies the booking, point, position, trip parameters and flags from the
 * extras into fields, and showDetailFragment or onNewIntent builds or refreshes the fragment from
 * them. The resumed flag, set in onCreate and onResume and cleared in onPause, gates the
 * transactions in showDetailFragment. Of the MapActivityListener callbacks only
 * onReservationCancelled acts. Up, back and the toolbar navigation all leave through
 * finishWithResult, which maps a code to a result and picks the exit transition from closeMode.
 */
package com.quaderio.android;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.quaderio.android.api.city.CityInfo;
import com.quaderio.android.api.provider.TransitRequest;
import com.quaderio.android.fragment.DetailFragment;
import com.quaderio.android.listener.MapActivityListener;
import com.quaderio.android.listener.MapHandler;
import com.quaderio.android.model.entity.CoordinateHolder;
import com.quaderio.android.model.entity.Reservation;
import com.quaderio.android.model.entity.SharingPoint;
import com.quaderio.android.model.taxi.TaxiBookingInfo;
import com.quaderio.android.model.utility.ContextUtils;
import com.quaderio.android.util.DialogUtils;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;

public class DetailActivity extends BaseActivity implements MapActivityListener {

    public  static  final  String TAG = DetailActivity.class.getName();

    /**
     * True from onCreate until onPause; showDetailFragment commits only while it is true.
     */
    private boolean resumed;

    /**
     * Taken once in the constructor and used for every fragment transaction here.
     */
    private FragmentManager fragmentManager;

    /**
     * Belongs to this activity instance. readIntent only
     * overwrites it when the extras hold a booking or a non-null point. An intent with neither
     * keeps the previous value.
     */
    private SharingPoint currentPoint = null;
    /**
     * Set only when the extras carry EXTRA_PARAMS; otherwise it keeps its earlier value and is
     * passed as is to the fragment.
     */
    private CoordinateHolder tripParams;
    private Reservation booking = null;
    /**
     * The caller's position, set only when both coordinate extras are present; otherwise it stays
     * null or keeps its earlier value.
     */
    private Location location = null;
    /**
     * Picks the exit transition in finishWithResult; read from the "closeymode" extra, false when
     * absent.
     */
    private boolean closeMode = false;
    private boolean launchedFromTrip = false;

    private Toolbar toolbar;

    public DetailActivity() {
        super();
        fragmentManager = getSupportFragmentManager();
        booking = null;
        location = null;
        this.closeMode = false;
    }

    /**
     * Order matters: the toolbar becomes the action bar before readIntent sets its title, and
     * readIntent fills the fields before showDetailFragment builds the fragment from them.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        resumed = true;
        setContentView(R.layout.activity_detailcontainer);
        getWindow().setBackgroundDrawable(null);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes RESULT_OK as a code, so the caller receives RESULT_CANCELED with no
                // extra.
                finishWithResult(Activity.RESULT_OK);
            }
        });

        final Intent intent = getIntent();
        readIntent(intent);

        showDetailFragment();

        // The screen is tracked under the provider of the point, so nothing is tracked without
        // one.
        if (currentPoint!=null) {
            QuadeRio quaderio = (QuadeRio)getApplication();
            quaderio.trackScreen("Detail " + currentPoint.provider);
        }

    }

    private void readIntent(Intent intentt) {
        if (intentt != null && intentt.getExtras() != null) {
            Bundle bundle = intentt.getExtras();


            if (bundle.containsKey("com.quaderio.android.model.Model.entity.Booking")) {
                // A booking extra takes precedence over a point extra, and the point then comes
                // from the booking's urbiGeoPoint; the booking is used without a null check.
                booking = (Reservation) bundle.getSerializable("com.quaderio.android.model.Model.entity.Booking");
                currentPoint = booking.urbiGeoPoint;
            } else {
                SharingPoint geoPoint = (SharingPoint) bundle.getSerializable("com.quaderio.android.Cars.Car");
                if (geoPoint!=null) {
                    currentPoint = geoPoint;
                }

            }

            //manage here the name of the supplier
            if (this.currentPoint != null && this.currentPoint instanceof TaxiBookingInfo) {
                TaxiBookingInfo tbi = (TaxiBookingInfo)this.currentPoint;
                if (!TextUtils.isEmpty(tbi.getSupplierName())) {
                    getSupportActionBar().setTitle(tbi.getSupplierName());
                }
            } else if ((this.currentPoint != null) && (!TextUtils.isEmpty(this.currentPoint.getProviderLabel(this)))) {

                // The label is known to be non-empty, so substring(0, 1) cannot fail; for example
                // "bIKE SHARING" becomes "Bike sharing".
                String text = this.currentPoint.getProviderLabel(this).substring(0, 1).toUpperCase() +
                    this.currentPoint.getProviderLabel(this).substring(1).toLowerCase();
                getSupportActionBar().setTitle(text);
            }

            //get the location
            if (bundle.containsKey("currentPositionLatitude") && bundle.containsKey("currentPositionLongitude")) {
                Double valuelat = Double.valueOf(bundle.getDouble("currentPositionLatitude", -1.0D));
                Double valuelng = Double.valueOf(bundle.getDouble("currentPositionLongitude", -1.0D));
                location = new Location("");
                location.setLatitude(valuelat);
                location.setLongitude(valuelng);
            }
            if (intentt.getExtras().containsKey("com.quaderio.android.model.utility.EXTRA_PARAMS")) {
                this.tripParams = (CoordinateHolder)intentt.getExtras().getSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS");
            }

            launchedFromTrip = bundle.getBoolean("LAUNCHED_FROM_TRIP", false);
            this.closeMode = bundle.getBoolean("closeymode", false);
        } else {
            // With no extras only a message is shown; onCreate still goes on to showDetailFragment
            // with whatever the fields hold.
            DialogUtils.showMessage(this, this.getString(R.string.error_message));
        }
    }

    /**
     * Builds a fresh fragment from the new extras when one already exists, since
     * showDetailFragment would only detach and reattach the old instance with its old arguments.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntent(intent);
        if (fragmentManager.findFragmentByTag(DetailFragment.TAG) != null) {
            DetailFragment fragment = DetailFragment.newInstance(booking, currentPoint, location, tripParams, launchedFromTrip);
            fragment.setRetainInstance(true);
            fragmentManager.beginTransaction().replace(R.id.fragmentDetail, fragment, DetailFragment.TAG).commit();
        } else {
            showDetailFragment();
        }
    }

    private void showDetailFragment() {
        // Skipped while paused, so no transaction is committed after state has been saved. A new
        // intent for an existing fragment is applied in onNewIntent.
        if (resumed) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            DetailFragment fragment = (DetailFragment) fragmentManager.findFragmentByTag(DetailFragment.TAG);
            // No fragment under the tag yet: build one from the current fields and retain it
            // across configuration changes.
            if (fragment == null)
            {
                fragment = DetailFragment.newInstance(booking, currentPoint, location, tripParams, launchedFromTrip);
                fragment.setRetainInstance(true);

                transaction.replace(R.id.fragmentDetail, fragment, DetailFragment.TAG);
            } else {
                // An existing fragment, for example after a rotation, is detached and attached in
                // one transaction, which rebuilds its views but keeps the same instance and
                // arguments.
                transaction.detach(fragment);
                transaction.attach(fragment);
            }

            transaction.commit();
        }
    }

    /* override resumed state */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onApiConnected(Bundle savedInstanceState) {}

    @Override
    public void onApiConnectionSuspended(int num) {}

    @Override
    public void onApiConnectionFailed(ConnectionResult callnumber) {}


    @Override
    public void onRefreshRequested() {}

    @Override
    public void onPointSelected(SharingPoint s) {}

    @Override
    public void onMapModeChanged(boolean b) {}

    @Override
    public void onLoadingChanged(boolean b) {}

    @Override
    public void onReservationCancelled() {
        // Code 1 is not RESULT_OK, so the caller gets RESULT_OK with 1 in EXTRA_PARAMS;
        // BookingsActivity closes itself on that result for request 1004.
        finishWithResult(1);
    }

    @Override
    public void onStatusChanged(int id) {}

    @Override
    public void onPointsLoaded(ArrayList<SharingPoint> points, boolean flag) {}


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added; returning true still makes the options menu show.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return true;
    }


    @Override
    public void onMessage(String result) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        switch (item.getItemId()) {
            case android.R.id.home:
                finishWithResult(Activity.RESULT_OK);
                flag = true;
                break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }

        return flag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishWithResult(Activity.RESULT_OK);
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }


    @Override
    public void onProviderSelected(String point) {
    }

    @Override
    public void onAction(int point, Bundle extras) {}

    @Override
    public int getMapPadding() {
        return 0;
    }

    @Override
    public MapHandler getMapHandler() {
        return null;
    }

    @Override
    public boolean onCityChanged(CityInfo cityInfo, boolean isWorking) {
        return false;
    }

    @Override
    public void onPanelOpened() {

    }

    @Override
    public void onPanelClosed() {

    }

    @Override
    public void onCitySelected(CityInfo cityInfo) {

    }

    @Override
    public void onProviderLogin(String str, TransitRequest transitrequest, String ftag) {
    }

    // RESULT_OK (-1) closes without a result; any other value is returned as EXTRA_PARAMS
    public void finishWithResult(int result) {
        Intent intent = new Intent();
        // Example: finishWithResult(1) gives RESULT_OK with 1 in the extra, and
        // finishWithResult(RESULT_OK) gives RESULT_CANCELED with an empty intent.
        if (result != Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, intent);
            intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", result);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
        finish();
        // The transition is chosen after finish so it applies to this exit; closeMode selects the
        // "Y" variant.
        if (this.closeMode)
            ContextUtils.exitPendingTrasactionY(this);
        else
            ContextUtils.exitPendingTrasaction(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A placeholder title that readIntent replaces when it finds a supplier name or provider
        // label.
        getSupportActionBar().setTitle("Detail");
    }
}
