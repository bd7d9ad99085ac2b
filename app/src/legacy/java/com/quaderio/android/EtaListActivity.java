/*
 * Shows the arrival estimates for one sharing point as an overlay that can be dismissed. onCreate
 * reads the point, the estimates and the start coordinates from the extras; with at least one
 * estimate it sets up an EtaAdapter with a Location built from those coordinates, and with none it
 * closes at once. Tapping an estimate launches a route from the start coordinates to the point's
 * location through RouteLauncher. Back, up, the close button and taps on the container all leave
 * through closeScreen with a slide-down animation.
 */
package com.quaderio.android;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.quaderio.android.adapter.EtaAdapter;
import com.quaderio.android.model.entity.Eta;
import com.quaderio.android.model.entity.SharingPoint;
import com.quaderio.android.navigation.LaunchCallback;
import com.quaderio.android.util.RouteLauncher;

import java.util.ArrayList;

public class EtaListActivity extends AppCompatActivity implements EtaAdapter.OnEtaClickListener {

    private FrameLayout container = null;
    private RecyclerView recyclerView = null;
    private SharingPoint geoPoint = null;
    private ImageButton closeButton = null;
    private ArrayList<Eta> etas = null;
    private EtaAdapter etaAdapter = null;
    private ImageView providerIcon;
    /**
     * -1.0 remains only when the extras lack "listEta"; if that key is present but a coordinate
     * key is missing, getDouble gives 0.0 instead.
     */
    private double fromLatitude = -1.0D;
    private double fromLongitude = -1.0D;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_eta_list);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("listEta")) {
            // The point is expected whenever "listEta" is present; its icon is read below and its
            // location is used in onEtaClick.
            this.geoPoint = (SharingPoint) extras.get("geoPoint");
            this.etas = (ArrayList<Eta>) extras.get("listEta");
            this.fromLatitude = extras.getDouble("fromLatitude");
            this.fromLongitude = extras.getDouble("fromLongitude");
        }

        if (this.etas != null && !this.etas.isEmpty()) {
            container = (FrameLayout) findViewById(R.id.viewEtaListContainer);

            closeButton = (ImageButton) findViewById(R.id.eta_list_close);
            providerIcon = (ImageView) findViewById(R.id.eta_list_icon_provider);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeScreen();
                }
            });
            recyclerView = (RecyclerView) findViewById(R.id.eta_list);

            Location currentPosition = new Location("startPosition");
            currentPosition.setLatitude(this.fromLatitude);
            currentPosition.setLongitude(this.fromLongitude);
            etaAdapter = new EtaAdapter(this.etas, this, currentPosition, this);

            recyclerView.setAdapter(etaAdapter);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeScreen();
                }
            });

            int rideSmallIcon = this.geoPoint.getRideSmallIcon(this);
            providerIcon.setImageResource(rideSmallIcon);
        } else {
            // With no estimates the screen finishes before any view is set up.
            closeScreen();
        }
    }


    @Override
    public void onEtaClick(Eta eta) {
        // show the route to the point
        RouteLauncher launcher = new RouteLauncher();
        LaunchCallback callback = new LaunchCallback(this, geoPoint);
        launcher.launchRoute(this.geoPoint, this,
            this.fromLatitude,
            this.fromLongitude,
            this.geoPoint.location.latitude,
            this.geoPoint.location.longitude,
            callback
        );

    }


    public void closeScreen() {
        finish();
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closeScreen();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so no menu selection reaches the default handling.
        boolean ret = true;

        switch ( item.getItemId()) {
            case android.R.id.home:
                closeScreen();
                break;
            default:
                break;
        }

        return ret;
    }

}
