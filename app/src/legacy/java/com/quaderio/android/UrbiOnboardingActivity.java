/*
 * Runs the onboarding screens inside a view pager, choosing the page set from the integer extra
 * SHOW_KEY_TYPE_FRAGMENT whenever an intent arrives, at creation or through onNewIntent. Page
 * fragments call back through OnboardingListener to move between pages, fetch the last known
 * location, request closing and read the connection state kept in state by the Google API
 * callbacks. The device account, last location and city are written into AppSession for later
 * screens. Closing takes two steps: one call only sets closeRequested, and a later
 * finishIfRequested pass finishes with a result asking the caller to close the app.
 */
package com.quaderio.android;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.quaderio.android.data.account.AccountStore;
import com.quaderio.android.data.city.City;
import com.quaderio.android.data.city.CityFinder;
import com.quaderio.android.fragment.onboarding.LoginFragment;
import com.quaderio.android.fragment.onboarding.intro.IntroFragment;
import com.quaderio.android.fragment.onboarding.page.OnboardingPageFragment;
import com.quaderio.android.listener.OnboardingListener;
import com.quaderio.android.model.ProviderToken;
import com.quaderio.android.session.AppSession;
import com.quaderio.android.util.AuthHelper;
import com.quaderio.android.util.Utils;
import com.quaderio.android.view.NonSwipeableViewPager;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;

public class UrbiOnboardingActivity extends BaseActivity implements View.OnClickListener,OnboardingListener {

    public static final String TAG = UrbiOnboardingActivity.class.getCanonicalName();

    //Components
    private NonSwipeableViewPager viewPager;
    /**
     * Holds the intro pages built by createFragments; goToNextPage and goToPage bound their index
     * against this list, not against the closing or sign-in lists.
     */
    private ArrayList<Fragment> fragments;


    /**
     * Set by requestClose or by a first finishIfRequested pass; once true, the next
     * finishIfRequested pass finishes the activity with the close-app result.
     */
    private boolean closeRequested = false;

    private boolean resumed;

    /**
     * Starts as WAITING, becomes SUCCESS on onConnected and ERRROR on suspension or failure;
     * fragments read it through getState.
     */
    public OnboardingState state = OnboardingState.WAITING;

    /**
     * Pager adapter over a fixed list of already created fragments: it keeps the caller's list
     * reference, and getItem returns the stored instance rather than building one per position.
     */
    public static class FragmentListAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Fragment> fragments;

        public FragmentListAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    public enum OnboardingState {
        WAITING,SUCCESS,ERRROR
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping the root view re-applies immersive mode, because the non-sticky IMMERSIVE
            // flag lets the bars come back after the user swipes from a screen edge.
            case R.id.parentView:
                hideSystemUi();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.log(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        viewPager = (NonSwipeableViewPager) findViewById(R.id.viewPager);
        findViewById(R.id.parentView).setOnClickListener(this);
        resumed = true;
        // handleIntent uses viewPager, so it has to run after setContentView and findViewById.
        handleIntent(getIntent());
    }

    /**
     * Replaces the fragments field, which the page navigation methods depend on. Pages are added
     * only when the literal string comparison holds; otherwise the list comes back empty and the
     * pager shows nothing. After IntroFragment, each page gets an icon, title, body, primary and
     * secondary button labels and a trailing number equal to its position, 1 to 4.
     */
    private ArrayList<Fragment> createFragments() {
        fragments = new ArrayList<>();
        if ("cityProduction".equals("cityOp")){
            fragments.add(IntroFragment.newInstance());
            fragments.add(OnboardingPageFragment.newInstance(R.drawable.ic_onboarding_comparator, getString(R.string.onboarding_2_title),
                    getString(R.string.onboarding_2), R.string.tutorial_next_button,
                    R.string.onboarding_skip,1));
            fragments.add(OnboardingPageFragment.newInstance(R.drawable.ic_onboarding_business, getString(R.string.onboarding_3_title),
                    getString(R.string.onboarding_3), R.string.tutorial_next_button,
                    R.string.onboarding_skip,2));
            fragments.add(OnboardingPageFragment.newInstance(R.drawable.ic_onboarding_gps, getString(R.string.onboarding_4_title),
                    getString(R.string.onboarding_4), R.string.enable_location,
                    R.string.not_now,3));
            fragments.add(OnboardingPageFragment.newInstance(R.drawable.ic_onboarding_login, getString(R.string.onboarding_5_title),
                    getString(R.string.onboarding_5), R.string.action_sign_in,
                    R.string.not_now,4));
        }
        return fragments;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Utils.log(TAG, "onNewIntent");
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void syncAccount() {
        AccountManager accMgr = AccountManager.get(this);
        // Copies the first account of the app's account type into AppSession; with no such account
        // the session keeps whatever account it already had.
        Account[] accounts = accMgr.getAccountsByType("com.quaderio.android.account");
        if (accounts != null && accounts.length > 0) {
            Account acc = accounts[0];
            AppSession.getInstance().setAccount(acc);
        }
    }

    private void handleIntent(Intent intent) {
        syncAccount();
        // A missing extra yields -1, which matches no case, so the pager is left as it was. For
        // example, 21 loads the intro pages, 22 the closing page and 25 the login page.
        int key = intent.getIntExtra("SHOW_KEY_TYPE_FRAGMENT", -1);
        Utils.log(TAG, "manageIntent " + key);
        switch (key) {
            case 21:
                // A fresh adapter per intent replaces any earlier page set. With key 21, an
                // unauthenticated user may also get the AuthHelper dialog.
                FragmentListAdapter listFragments = new FragmentListAdapter(getSupportFragmentManager(), createFragments());
                viewPager.setAdapter(listFragments);
                if ("cityProduction".equals("cityOp") && !AuthHelper.isAuthenticated())
                    AuthHelper.create(UrbiOnboardingActivity.this, false).show();
                break;
            case 22:
                showClosingFragments();
                break;
            case 25:
                showSignInFragment();
                break;
        }
    }

    @Override
    public void showClosingFragments(){
        // This list is local and never stored in fragments, so page navigation still bounds
        // against the intro list.
        ArrayList<Fragment> createdFragments = new ArrayList<>();
        if ("cityProduction".equals("cityOp")) {
            AccountStore accountStore = new AccountStore(this);

            String onboardingText="";
            int icon = R.drawable.ic_onboarding_goodjob;

            // With a stored drivenow token, the text depends on hasBusinessAccount. True gives
            // onboarding_6 with the plain good-job icon, and false gives onboarding_6_business
            // with the business icon. Without a token, the page has an empty body.
            if (accountStore.hasToken("drivenow")){
                ProviderToken token = accountStore.getToken("drivenow");
                onboardingText = token.hasBusinessAccount ? getString(R.string.onboarding_6) : getString(R.string.onboarding_6_business);
                if (!token.hasBusinessAccount)
                    icon = R.drawable.ic_onboarding_goodjob_business;
                createdFragments.add(OnboardingPageFragment.newInstance(icon, getString(R.string.onboarding_closing_title), onboardingText,
                        R.string.go_to_map, 0,0));
            }else{
                createdFragments.add(OnboardingPageFragment.newInstance(R.drawable.ic_onboarding_goodjob, getString(R.string.onboarding_closing_title), "",
                        R.string.go_to_map, 0,0));
            }
        }
        FragmentListAdapter createdFragmentsAdapter = new FragmentListAdapter(getSupportFragmentManager(), createdFragments);
        viewPager.setAdapter(createdFragmentsAdapter);
        createdFragmentsAdapter.notifyDataSetChanged();
    }

    public void showSignInFragment(){
        ArrayList<Fragment> createdFragments = new ArrayList<>();
        createdFragments.add(LoginFragment.Factory.newInstance());
        FragmentListAdapter createdFragmentsAdapter = new FragmentListAdapter(getSupportFragmentManager(), createdFragments);
        viewPager.setAdapter(createdFragmentsAdapter);
        createdFragmentsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // finishIfRequested runs on every resume, so coming back from another screen advances the
        // two-step close.
        finishIfRequested();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus comes back after dialogs or other windows, which can bring the bars back, so
        // immersive mode is re-applied here.
        if (hasFocus)
            hideSystemUi();
    }

    // This snippet hides the system bars.
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide the nav bar and status bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                // Keep the bars hidden while the user touches the screen.
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override
    public OnboardingState getState() {
        return state;
    }

    @Override
    public void fetchLastKnownLocation() {
        Utils.log(TAG, "canAskGetLastKnowLocation");
        Location lastLocation = Utils.getLastLocation(this, googleApiClient);
        // When a location comes back, the served city that matches it is looked up and both are
        // stored in AppSession. Otherwise only the city is set, to CityFinder's default, and
        // AppSession.lastLocation keeps its previous value.
        if(lastLocation != null){
            //controlliamo se l'ultima posizione è dentro a una città servita o no.
            City city = CityFinder.findCity(lastLocation
                    , getApplicationContext(),null);
            //salviamo l'ultima posizione dell'utente
            AppSession.lastLocation = lastLocation;
            //salviamo la città nella quale si trova l'utente
            AppSession.currentCity = city;
        }else{
            AppSession.currentCity = CityFinder.getDefaultCity(this);
        }
    }

    @Override
    public void requestClose() {
        // Only arms the flag; the finish itself happens in a later finishIfRequested pass, such as
        // the next onResume.
        closeRequested = true;

    }

    @Override
    public void goToNextPage() {
        int current = viewPager.getCurrentItem();
        // Stops at the last page: with five intro pages and current at 4, nothing moves.
        if (current + 1 < fragments.size()){
            viewPager.setCurrentItem(current+1);
        }
    }

    @Override
    public void goToPage(int index) {
        // Indexes outside 0 to size-1 are ignored instead of being passed to the pager.
        if (index >= 0 && index < fragments.size()){
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onResultReceived(int resultCode, Bundle data) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        state = OnboardingState.SUCCESS;
    }

    @Override
    public void onConnectionSuspended(int i) {
        state = OnboardingState.ERRROR;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        state = OnboardingState.ERRROR;
    }

    @Override
    public void onBackPressed() {
        int count = getSupportFragmentManager().getBackStackEntryCount();

        // With exactly one back-stack entry, the activity finishes instead of popping it;
        // otherwise normal back handling applies.
        if (count == 1) {
            finish();
        } else super.onBackPressed();
    }

    public void finishIfRequested() {
        // These checks are nested, so an authenticated user or a failing string check leaves
        // everything unchanged. Otherwise the first pass only sets closeRequested, and a pass with
        // the flag already set returns RESULT_OK with HAVE_TO_CLOSE_APP true and finishes.
        if (!AuthHelper.isAuthenticated())
            if ("cityProduction".equals("cityOp"))
                if (closeRequested) {
                    Intent intent = new Intent();
                    intent.putExtra("com.quaderio.android.model.utility.HAVE_TO_CLOSE_APP", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    closeRequested = true;
                }
    }

}
