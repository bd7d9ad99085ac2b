/*
 * Lets the user pick a place and returns it to the caller as the activity result. With an empty
 * query, the screen shows favorites (home and work first, then the city's favorites) and a list of
 * recent searches. Typing switches the list to a Google Places autocomplete adapter. Picking a
 * prediction fetches its details asynchronously, saves them to the recent searches (capped at
 * ten), and returns them with setResult before finishing. Editing a place opens
 * UrbiSelectPlaceActivity, and onActivityResult uses the returned place to update the user,
 * rebuild the adapters, or save and return it.
 */
package com.quaderio.android;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.quaderio.android.adapter.FavoritesAdapter;
import com.quaderio.android.adapter.PlaceAutocompleteAdapter2;
import com.quaderio.android.adapter.RecentSearchAdapter;
import com.quaderio.android.core.data.storage.user.AppInjector;
import com.quaderio.android.core.data.CityInfo;
import com.quaderio.android.core.data.CityRegistry;
import com.quaderio.android.core.service.AnalyticsTracker;
import com.quaderio.android.core.service.location.PolylineDecoder;
import com.quaderio.android.listener.SearchResultListener;
import com.quaderio.android.model.place.CoordinateHolder;
import com.quaderio.android.model.User;
import com.quaderio.android.integration.google.places.PlaceConverter;
import com.quaderio.android.integration.google.places.PlaceRepository;
import com.quaderio.android.util.AccountUtils;
import com.quaderio.android.util.AppUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.common.collect.EvictingQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * This is the search activity. When an item is selected, it returns that value to the previous activity as the activity result.
 */
public class UrbiSearchActivity extends BaseActivity implements SearchView.OnQueryTextListener, View.OnClickListener, AdapterView.OnItemClickListener, SearchResultListener {

    private static final String TAG = UrbiSearchActivity.class.getCanonicalName();

    /**
     * Request code used when editPlace starts UrbiSelectPlaceActivity; onActivityResult handles
     * only results that carry this code.
     */
    private static final int PLACE_REQUEST_CODE = 2000;

    private ListView recentList;
    private RecyclerView favoritesRecycler;
    private SearchView searchView;
    private ImageView arrowBack;
    private ImageView mapSearchButton;

    private PlaceAutocompleteAdapter2 searchAdapter;
    private RecentSearchAdapter recentAdapter;
    private FavoritesAdapter favoritesAdapter;

    /**
     * Replaced in setupSearchAdapters by the map from PlaceRepository and shared with both list
     * adapters; its values head the recent list and its keys filter duplicates out of the stored
     * recents.
     */
    private HashMap<String, CoordinateHolder> placesById = new HashMap<>();
    /**
     * Mirror of the list stored under "prefs_lastes_searches"; loadRecentSearches refreshes it,
     * and saveRecentSearch and replaceFavorite build their saved lists from it.
     */
    private ArrayList<CoordinateHolder> recentSearches = new ArrayList<>();
    private ArrayList<CoordinateHolder> favorites;
    /**
     * Set by handleIntent but only applied to the search field in onConnected.
     */
    private String initialQuery;

    /**
     * Stays -1 until an intent carries a nonzero EXTRA_PARAMS int; returnPlace echoes it back
     * unless it equals 1.
     */
    private int requestType = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        arrowBack = (ImageView) findViewById(R.id.arrowBack);
        searchView = (SearchView) findViewById(R.id.searchViewSearch);
        favoritesRecycler = (RecyclerView) findViewById(R.id.recycleFavoritePoi);
        recentList = (ListView) findViewById(R.id.listLastAddress);
        mapSearchButton = (ImageView) findViewById(R.id.mapSearch);

        // recentList and favoritesRecycler must already be found, because this call sets adapters
        // on both.
        setupSearchAdapters();
        recentList.setOnItemClickListener(this);
        arrowBack.setOnClickListener(this);
        mapSearchButton.setOnClickListener(this);
        configureSearchView();
        // Any scroll state change hides the keyboard, so dragging the list uncovers the rows
        // behind it.
        recentList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                AppUtils.hideKeyboard(UrbiSearchActivity.this, searchView);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        // Ties the SearchView to this activity's searchable configuration; ACTION_SEARCH intents
        // that come back are read by handleIntent.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // configureSearchView ran first, so a query placed into the field here reaches
        // onQueryTextChange and switches the list to autocomplete.
        handleIntent(getIntent());

        AnalyticsTracker.getInstance().trackScreen("search");
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * initialQuery is cleared on every intent. A search action puts its query straight into the
     * field without submitting. Otherwise a nonzero EXTRA_PARAMS int sets requestType and the
     * EXTRA_PARAMS2 string becomes initialQuery. When that extra is absent or zero, requestType
     * keeps its previous value.
     */
    private void handleIntent(Intent intent) {
        initialQuery = "";
        if (Intent.ACTION_SEARCH.equalsIgnoreCase(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            searchView.setQuery(query, false);
        } else if (intent.getIntExtra("com.quaderio.android.model.utility.EXTRA_PARAMS",0) != 0) {
           // The check above already proved this extra is nonzero, so the -1 default cannot apply
           // here.
           requestType = intent.getIntExtra("com.quaderio.android.model.utility.EXTRA_PARAMS",-1);
           initialQuery = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");
        }
    }

    @Override
    public void setupSearchAdapters() {
        placesById = PlaceRepository.getPlacesById();
        CityInfo cityInfo = CityRegistry.getCityInfo(this);
        loadFavorites(cityInfo);

        // Without city info, the autocomplete adapter gets null bounds.
        LatLngBounds bounds = cityInfo != null ? cityInfo.getBounds() : null;

        AutocompleteFilter filter = null;
        if("urbyProduction".equalsIgnoreCase("urbiOp")) {
            filter = new AutocompleteFilter.Builder().setCountry("FI").build();
        }

        // Set up the adapter that will retrieve suggestions from the Places Geo Data API.
        searchAdapter = new PlaceAutocompleteAdapter2(this, googleApiClient,
                bounds, new ArrayList<AutocompletePrediction>(), placesById, filter);

        // loadRecentSearches creates a new recentAdapter, so the list has to be pointed at the new
        // instance.
        loadRecentSearches();
        recentList.setAdapter(recentAdapter);

    }

    /**
     * Builds the recent list: stored entries whose place id is a key in placesById are dropped,
     * the rest are reversed so the newest comes first, and all placesById values go ahead of them.
     * Example: stored [A, B, C] with B's id in the map holding P gives [P, C, A].
     */
    private void loadRecentSearches() {
        recentSearches = CityRegistry.loadList(this, "prefs_lastes_searches");
        List<CoordinateHolder> placed = Stream.of(recentSearches)
                .filter(new Predicate<CoordinateHolder>() {
                    @Override
                    public boolean test(CoordinateHolder coordinateHolder) {
                        return !placesById.containsKey(coordinateHolder.getGooglePlaceId());
                    }
                }).collect(Collectors.<CoordinateHolder>toList());

        Collections.reverse(placed);

        // Copies the values into a new list so that appending does not touch the map; the order of
        // HashMap values is unspecified.
        ArrayList<CoordinateHolder> list = Collections.list(Collections.enumeration(placesById.values()));
        list.addAll(placed);
        recentAdapter = new RecentSearchAdapter
                (this, list, placesById, this);
    }

    /**
     * Builds the favorites row with home and work always placed before the city favorites. A
     * logged-in user supplies them through getHomeAndWorkForSearch. If that throws, or nobody is
     * logged in, the two default locations are used instead.
     */
    private void loadFavorites(CityInfo cityInfo) {
        favorites = new ArrayList<>();
        if(cityInfo != null) {
            if(cityInfo.hasFavorites()) {
                favorites.addAll(cityInfo.getFavorites());
            }
        }

        ArrayList<CoordinateHolder> homeAndWork = new ArrayList<>();
        if(AccountUtils.isLoggedIn()) {
            try {
                homeAndWork = ((User) AppInjector.getInstance().getUser()).getHomeAndWorkForSearch(this);
            } catch (Exception e) {
                // The exception leaves homeAndWork as the empty list created above, so exactly the
                // two defaults end up in it.
                homeAndWork.add(User.getDefautLocationHome(this));
                homeAndWork.add(User.getDefautLocationWork(this));
                e.printStackTrace();
            }
        } else {
            homeAndWork.add(User.getDefautLocationHome(this));
            homeAndWork.add(User.getDefautLocationWork(this));
        }

        // Inserting at index 0 puts them first: city favorites [F1, F2] with home H and work W
        // give [H, W, F1, F2].
        favorites.addAll(0, homeAndWork);
        favoritesAdapter = new FavoritesAdapter(this, favorites, this);
        favoritesRecycler.setAdapter(favoritesAdapter);
    }

    private void configureSearchView() {
        // Keeps the query field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);

        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.action_search));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        AppUtils.logDebug(TAG, "onQueryTextSubmit " + query);
        // Returning false leaves the submit to SearchView's default handling.
        return false;
    }

    /**
     * Empty text restores the recent list, favorites and map button. Any other text hides those,
     * swaps in the autocomplete adapter and filters it with the text. The same ListView hosts both
     * adapters.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (TextUtils.isEmpty(newText)) {
            recentList.clearTextFilter();
            recentList.setAdapter(recentAdapter);
            favoritesRecycler.setVisibility(View.VISIBLE);
            mapSearchButton.setVisibility(View.VISIBLE);
        } else {
            favoritesRecycler.setVisibility(View.GONE);
            mapSearchButton.setVisibility(View.GONE);
            recentList.setAdapter(searchAdapter);
            searchAdapter.getFilter().filter(newText);
        }
        return true;

    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        AppUtils.logDebug(TAG, "onReceiveResult");
    }

    /**
     * The query saved by handleIntent is applied only once the API client connects. Setting it
     * fires onQueryTextChange, which starts an autocomplete lookup.
     */
    @Override
    public void onConnected(Bundle bundle) {
        AppUtils.logDebug(TAG, "myOnConnected");
        if (!TextUtils.isEmpty(initialQuery)) {
            searchView.setQuery(initialQuery, false);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        AppUtils.logDebug(TAG, "myOnConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        AppUtils.logDebug(TAG, "myOnConnectionFailed");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Object data = parent.getItemAtPosition(position);
        if (data instanceof CoordinateHolder) {
            selectPlace((CoordinateHolder) data);
        } else if (data instanceof AutocompletePrediction) {
            String placeId = ((AutocompletePrediction) data).getPlaceId();
            PendingResult<PlaceBuffer> result = Places.GeoDataApi.getPlaceById(googleApiClient, placeId);
            result.setResultCallback(placeResultCallback);
        }
    }

    /**
     * On failure the buffer is released and nothing is returned, so the activity stays open. On
     * success the first place is converted before the buffer is released, because the Place
     * objects belong to the buffer. The holder is then saved and returned.
     */
    private ResultCallback<PlaceBuffer> placeResultCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(@NonNull PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                places.release();
                return;
            }
            final Place place = places.get(0);
            if (place != null) {
                final CoordinateHolder holder = PlaceConverter.convert(place);
                // Release the place data buffer when done with it.
                places.release();

                if ("urbyProduction".equalsIgnoreCase("urbiOp")) {
                    Address address = PolylineDecoder.getAddress(UrbiSearchActivity.this, holder);
                    if (address != null) {
                        holder.address = PolylineDecoder.formatAddress(address);
                        holder.setName(TextUtils.isEmpty(address.getThoroughfare()) ? holder.getName() : address.getThoroughfare());
                    }
                }

                saveRecentSearch(holder);
            }
        }
    };

    /**
     * Appends the holder to the stored recents and keeps only the newest ten. Example: stored
     * R1..R10 plus N saves R2..R10, N. It then reloads the recent adapter and returns the holder,
     * which finishes the activity.
     */
    private void saveRecentSearch(CoordinateHolder holder) {
        EvictingQueue<CoordinateHolder> recents = EvictingQueue.create(10);
        recents.addAll(recentSearches);
        recents.add(holder);
        CityRegistry.saveList(this, "prefs_lastes_searches", recents);

        loadRecentSearches();
        selectPlace(holder);
    }


    /**
     * Used for list picks, so fromMap is always false.
     */
    public void selectPlace(@NonNull CoordinateHolder place) {
      returnPlace(place, false);
    }

    @Override
    public void returnPlace(@NonNull CoordinateHolder place, boolean fromMap) {
        AnalyticsTracker.getInstance().trackEvent("search",
                "search click", place.getAddress());

        Intent returnIntent = new Intent();
        returnIntent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", place);
        if(requestType != 1) {
            returnIntent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", requestType);
        }
        returnIntent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3", fromMap);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void editPlace(@NonNull CoordinateHolder place, String findBy) {
        Intent intent = new Intent(this, UrbiSelectPlaceActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", place);
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", findBy);

        startActivityForResult(intent, PLACE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PLACE_REQUEST_CODE:
                if (resultCode != RESULT_OK) {
                    return;
                }

                try {
                    User users = (User) AppInjector.getInstance().getUser();
                    final CoordinateHolder point = (CoordinateHolder) data.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
                    String findby = data.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");

                    if (findby.equalsIgnoreCase(getString(R.string.work))) {
                        users.setUserInformationWork(point.getAddress(),
                                point.getLatitude(), point.getLongitude(), point.getGooglePlaceId());
                    } else if (findby.equalsIgnoreCase(getString(R.string.home))) {
                        users.setUserInformationHome(
                                point.getAddress(),
                                point.getLatitude(),
                                point.getLongitude(), point.getGooglePlaceId());
                    } else if(findby.equalsIgnoreCase("nameSearchMap")) {
                        // Uses the address as the name when one exists, so the recent entry shows
                        // the address.
                        if(!TextUtils.isEmpty(point.getAddress())) {
                            point.setName(point.getAddress());
                        }
                        saveRecentSearch(point);
                        // saveRecentSearch has already returned the place and finished the
                        // activity, so storing the user and rebuilding the adapters are skipped.
                        break;
                    } else {
                        String replacedPlaceId = data.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3");
                        users.removeFavSearchresult(replacedPlaceId);
                        users.addFavSearchresult(point);
                        // Also rewrites matching entries in the stored recent searches.
                        replaceFavorite(replacedPlaceId, point);
                    }

                    AppInjector.getInstance().setUser(users);
                    setupSearchAdapters();



                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:

        }
    }

    /**
     * Maps each stored recent whose place id matches placeId, ignoring case, to point. Every match
     * is replaced and the result is saved. Example: recents [A, B] where B's id matches give [A,
     * point]. The recentSearches field is only refreshed by the next loadRecentSearches.
     */
    private void replaceFavorite(final String placeId, final CoordinateHolder point) {
        List<CoordinateHolder> list = Stream.of(recentSearches)
                .map(new Function<CoordinateHolder, CoordinateHolder>() {
                    @Override
                    public CoordinateHolder apply(CoordinateHolder coordinateHolder) {
                        return coordinateHolder.getGooglePlaceId()
                                .equalsIgnoreCase(placeId)
                                ? point
                                : coordinateHolder;
                    }
                })
                .collect(Collectors.<CoordinateHolder>toList());

        CityRegistry.saveList(this, "prefs_lastes_searches", new ArrayList<CoordinateHolder>(list));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrowBack:
                finish();
                break;
            case R.id.mapSearch:
                Location location = AppUtils.getLastKnownLocation(this, googleApiClient);
                CoordinateHolder coordinateHolder = new CoordinateHolder();
                if (location != null) {
                     coordinateHolder = new CoordinateHolder(
                            location.getLatitude(), location.getLongitude());
                }
                // The name is set to the same string that onActivityResult compares findBy
                // against.
                coordinateHolder.setName("nameSearchMap");
                editPlace(coordinateHolder, "ic_pin_search");
                break;
            default:
                CityRegistry.clearList(this, "prefs_lastes_searches");
                setupSearchAdapters();
        }
    }
}
