/*
 * Shows the PIN entry step of a rental in its own activity and hands the outcome back to the
 * caller. The PinFlowParams are read from the EXTRA_PARAMS extra before the fragment is built,
 * because PinFlowFragment.newInstance and the toolbar menu both use them. The fragment reports
 * back through PinFlowListener, and onPinSubmitted returns the result with RESULT_OK and finishes.
 */
package com.quaderio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.quaderio.android.fragment.PinFlowFragment;
import com.quaderio.android.listener.PinFlowListener;
import com.quaderio.android.model.rental.PinFlowParams;
import com.quaderio.android.model.rental.Reservation;
import com.quaderio.android.util.ProviderLauncher;
import com.google.android.gms.common.ConnectionResult;

public class UrbiPinFlowMainDialogActivity extends BaseActivity implements PinFlowListener {

    public static final String TAG = UrbiPinFlowMainDialogActivity.class.getCanonicalName();

    private PinFlowParams params;
    /**
     * Gates fragment transactions: it is set before showPinFlowFragment runs in onCreate and
     * cleared in onPause, so nothing is committed after the state has been saved, which would
     * throw.
     */
    private boolean resumed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pinflow_main);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        resumed = true;
        if (getIntent() != null) {
            this.params = (PinFlowParams) getIntent()
                    .getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
        }
        showPinFlowFragment();
    }

    private void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        setTitle(R.string.start_rental);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pin, menu);
        // The browser action is labelled with the provider name in upper case; for example, "abc"
        // becomes "ABC".
        menu.findItem(R.id.action_open_browser).setTitle(params.provider.toUpperCase());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar Up arrow arrives as android.R.id.home and follows the same path as the
            // back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_open_browser:
                // Hands the same params to ProviderLauncher, with null for the last argument.
                new ProviderLauncher().open(this, params, null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onPinSubmitted(Reservation reservation, String confirmationCode, boolean isComingFromOnGoingReservation) {
        // Output reuses the input key: the reservation goes under EXTRA_PARAMS, and the
        // confirmation code and ongoing-reservation flag go under EXTRA_PARAMS2 and EXTRA_PARAMS3.
        Intent data = new Intent();
        data.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", reservation);
        data.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", confirmationCode);
        data.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3", isComingFromOnGoingReservation);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onResultReceived(int resultCode, Bundle data) {

    }

    private void showPinFlowFragment() {
        if (resumed) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A fragment found under its tag has been retained across a configuration change, and
            // detaching then attaching it rebuilds its view in the new layout without creating a
            // new instance. Otherwise a new retained fragment replaces the container and becomes
            // the first back-stack entry.
            PinFlowFragment pinFragment = (PinFlowFragment) getSupportFragmentManager().findFragmentByTag(PinFlowFragment.TAG);
            if (pinFragment == null) {
                pinFragment = PinFlowFragment.newInstance(params);
                pinFragment.setRetainInstance(true);
                transaction.replace(R.id.replaceFragment, pinFragment, PinFlowFragment.TAG);
                transaction.addToBackStack(null);
            } else {
                transaction.detach(pinFragment);
                transaction.attach(pinFragment);
            }
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        int count = getSupportFragmentManager().getBackStackEntryCount();

        // The pin fragment is the single back-stack entry, so popping it would leave an empty
        // container; the activity finishes instead.
        if (count == 1) {
            finish();
        } else super.onBackPressed();
    }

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
}
