/*
 * Holds one map point for a mobility provider: a vehicle or station with its location, booking
 * routes, pricing and display fields. parseJsonFromUrbiBE fills the fields from a backend JSON
 * object, and toString writes a smaller JSON form with id, virtualId, type, provider and a nested
 * location. Most of the boolean and string methods return fixed defaults that provider subclasses
 * can override. The icon and marker methods build drawable names from the provider string and fall
 * back to generic resources when no match is found. equals and hashCode identify a point by id
 * plus provider, or by provider alone, ignoring case, when id is null.
 */
package com.quaderio.android.model.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.quaderio.android.model.R;
import com.quaderio.android.model.TypeTrasport;
import com.quaderio.android.model.TypeUrbanRide;
import com.quaderio.android.model.VehicleCategory;
import com.quaderio.android.model.cars.support.UrbiGeopointSupport;
import com.quaderio.android.model.cars.support.impl.VoucherSupport;
import com.quaderio.android.model.entity.vehicle.TypeDevice;
import com.quaderio.android.model.utility.Helper;
import com.quaderio.android.model.utility.ImageUtil;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.io.Serializable;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
@JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
public class UrbiGeoPoint implements Serializable {
	public static final String POIS = "pois";
    public static final String BASE_PIN_NAME = "pin_bikesharing";
	/**
	 * Stays null until parsed; the parser assigns a random UUID when the JSON has no "id", and
	 * equals and hashCode branch on whether this is null.
	 */
	public String id = null;
	public String virtualId = "";
	/**
	 * The parser resolves this from the "type" key, or re-resolves the current type's own string
	 * when that key is missing.
	 */
	public TypeDevice typeDevice = TypeDevice.NOT_DEFIENED;
	public TypeDevice typeDevice2 = TypeDevice.NOT_DEFIENED;
	public String name = "";
	public String stationId = null;
	/**
	 * Must be non-null for the icon, pin and register-URL methods, since they call toLowerCase on
	 * it or replace with it.
	 */
	public String provider = "";
	@JsonIgnore
	public String providerLabel = "";
	@JsonIgnore
	public String providerUrl = "";
	public String model = "";
	public String manufacturer = "";
	public String description = "";
	@JsonIgnore
	public double extraFixTax = 0.0;
	public String address = "";
	@JsonIgnore
	public boolean hasExtraData = false;
	@JsonIgnore
	public float distance = 0.0f;
	@JsonIgnore
	public int walkTime = 0;
	@JsonIgnore
	public int driveTime = -1;
	/**
	 * Written by setDriveDistance in metres, the unit Android's Location.distanceTo returns.
	 */
	@JsonIgnore
	public double driveDistance = 0;
	@JsonIgnore
	public double tripPrice = 0;
	@JsonIgnore
	public String tripPriceStr = "";
	@JsonIgnore
	public String bookingUrl = "";
	@JsonIgnore
	public String bookingPhone = "";
	@JsonIgnore
	protected String appIntent = "";
	@JsonIgnore
	public String deepLink = "";
	@JsonIgnore
	public String linkOPenApp = "";
	@JsonIgnore
	public String linkOPenApp2 = "";
	@JsonIgnore
	public boolean isBookFromPhone = false;
	public boolean smartPhoneRequired = false;
	@JsonIgnore
	public boolean openFromApp = false;
	@JsonIgnore
	public boolean isLockUnlock = false;
	@JsonIgnore
	public boolean isUnlock = false;
	@JsonIgnore
	public boolean hasPin = false;
	@JsonIgnore
	public boolean isPinEdited = true;
	/**
	 * Template whose {{fromLat}}, {{fromLong}}, {{toLat}}, {{toLong}} and {{voucher}} placeholders
	 * are filled by getDeepLinkRide.
	 */
	@JsonIgnore
	public String deeplinkRide = "";
	@JsonIgnore
	public String deeplinkRide2 = "";
	@JsonIgnore
	private int startWalk;
	public TypeUrbanRide typeUrbanRide = TypeUrbanRide.NOT_DEFINED;
    public TypeTrasport typeTrasport = TypeTrasport.NO_SET;
	@JsonIgnore
	public String voucherKey = "";
	@JsonIgnore
	public boolean isfiltered = false;
	/**
	 * May contain a {density} token that getImageUrl replaces; an empty value makes hasImageUrl
	 * false.
	 */
	public String imageUrl = "";
	@JsonIgnore
	public boolean isSelected = false;
	@JsonIgnore
	public boolean isVisible = true;
	@JsonIgnore
	private boolean isLatLngChanged = false;
	@JsonIgnore
	public boolean haveToCheckFirstBook = false;
	@JsonIgnore
	public String nameTaxArea = "";
	/**
	 * Set by the parser to the trimmed id followed by the provider, so it differs across providers
	 * that reuse the same id.
	 */
	@JsonIgnore
	public String markerId = "";
	@JsonIgnore
	public boolean outOfService = false;
	public int seats = 0;
	public String label = "";
	public String type = "";
	@JsonIgnore
	protected String cityName;
	@JsonIgnore
	private String currency;
	@JsonIgnore
	private String polyline;

	// Template with {{city}}, {{lang}}, {{country}} and {{provider}} placeholders
	private String registerUrl = "https://app.example/web/redr/registration?city={{city}}&hl={{lang}}&countrycode={{country}}&provider={{provider}}";

	/**
	 * NO_SET is the sentinel hasCategory tests against.
	 */
	public VehicleCategory category = VehicleCategory.NO_SET;

	/**
	 * Null after the no-arg constructor, so hasValidLocation is false and getLocationAndroid
	 * cannot be called until a parse or the two-arg constructor sets it.
	 */
	public Location location;

	public UrbiGeoPoint() {}

	public UrbiGeoPoint(String provider, TypeDevice typeDevice) {
		this.provider = provider;
		this.typeDevice = typeDevice;
		this.location = new Location();
	}

	/**
	 * A null object leaves every field untouched.
	 */
	public void parseJsonFromUrbiBE(JSONObject object) {

		if (object != null) {

			try {

				// A missing id gets a fresh random UUID, so parsing the same id-less JSON twice
				// yields points that are not equal.
				this.id = object.has("id") ? object.getString("id") : UUID.randomUUID().toString();
				this.provider = object.has("provider") ? object.getString("provider") : this.provider;
				// Provider is read first because it is part of the key; an id of " 42 " with
				// provider "bike" gives "42bike".
				this.markerId = this.id.trim() + this.provider;
				this.name = object.has("name") ? object.optString("name") : this.name;
				this.typeDevice = TypeDevice.getTypeDevice(object.has("type") ? object.getString("type") : this.typeDevice.getType());

				// The model arrives either as a nested object holding its own "model" key or as a
				// plain string; a nested object without that key throws, and the catch below skips
				// every later field.
				if (object.has("model")) {
					JSONObject jModel = object.optJSONObject("model");
					if (jModel != null) {
						this.model = jModel.getString("model");
					} else {
						this.model = object.optString("model");
					}
				}

				// Unlike name and provider, which keep their previous values, a missing
				// manufacturer resets to empty.
				this.manufacturer = object.has("manufacturer") ? object.getString("manufacturer") : "";
                this.seats = object.has("seats") ? object.getInt("seats") : this.seats;
				// optBoolean gives false when the key is absent, and optString gives an empty
				// string for label and type.
				this.outOfService = object.optBoolean("outOfService");
                this.label = object.optString("label");
                // The raw "type" string is kept as well as the resolved typeDevice.
                this.type = object.optString("type");

				// Two coordinate shapes are accepted: a nested "location" object with lat, lon and
				// address, or flat latitude, longitude and address keys on the top-level object.
				if (object.has("location") && object.get("location") instanceof JSONObject) {

					JSONObject jLocation = object.getJSONObject("location");

					if (jLocation != null) {

						// A missing coordinate becomes -1 rather than keeping an earlier value.
						final double lat = jLocation.has("lat") ? jLocation.getDouble("lat") : -1;
						final double lon = jLocation.has("lon") ? jLocation.getDouble("lon") : -1;

						// The address goes to this.address, not into the Location object.
						this.address = jLocation.has("address") ? jLocation.getString("address") : "";

						// The nested form always replaces any existing Location.
						this.location = new Location();

						this.location.latitude = lat;
						this.location.longitude = lon;
					}
				} else {

					// The flat form reuses an existing Location and only overwrites the
					// coordinates whose keys are present, so an absent longitude keeps its
					// previous value.
					this.address = object.optString("address");

					if (this.location == null) {
						this.location = new Location();
					}

					if (object.has("latitude"))
						this.location.latitude = object.optDouble("latitude");

					if (object.has("longitude"))
						this.location.longitude = object.optDouble("longitude");

                }

				// optString gives an empty string, not null, when cityName is missing.
				this.cityName = object.optString("cityName");

			} catch (JSONException e) {
				// A failed read leaves earlier fields with their new values and later fields with
				// their old ones.
				e.printStackTrace();
			}
		}
	}

	// Overridden by providers that read their own data
	public void setFromJson(JSONObject m) {
	}

	public static void setCity(JSONObject provider, Context appContext) {
	}

	public String getImageUrl(int id, boolean forCar) {
		// Helper.getDeviceResolutionDensity(id) supplies the token's replacement; the overloads
		// below pass id 0 and forCar false.
		return imageUrl.replace("{density}", Helper.getDeviceResolutionDensity(id));
	}

	public String getImageUrl(int id) {
		return getImageUrl(id, false);
	}

	public String getImageUrl(boolean forCar) {
		return getImageUrl(0, forCar);
	}

	public String getImageUrl() {
		return getImageUrl(0, false);
	}

	public int getPinResource(Context context) {
		String pinName = "ic_pin_"+provider;
		// getIdentifier returns 0 when no drawable matches; the provider is used as given here,
		// not lower-cased as in getStringPinResource.
		return context.getResources().getIdentifier(pinName, "drawable", context.getPackageName());
	}

	@Override
	public String toString() {

		// Each key is written only when its source is non-null, and the location goes in as the
		// nested lat and lon object the parser's first branch reads.
		JSONObject result = new JSONObject();

		try {

			if (this.id != null) {
				result.put("id", this.id);
			}
			if (this.virtualId != null) {
				result.put("virtualId", this.virtualId);
			}
			if (this.typeDevice != null) {
				result.put("type", this.typeDevice.getType());
			}
			if (this.provider != null) {
				result.put("provider", this.provider);
			}
			if (this.location != null) {
				JSONObject location = new JSONObject();
				location.put("address", this.location.address);
				location.put("lat", this.location.latitude);
				location.put("lon", this.location.longitude);
				result.put("location", location);
			}
		} catch (JSONException e) {
			// A put failure is only printed, and the keys added so far are still returned.
			e.printStackTrace();
		}

		return result.toString();
	}

	@JsonIgnore
	public String getProviderBecomeMemberUrl() {
		return providerUrl;
	}

	public String getProviderUrl() {
		return providerUrl;
	}

	public String getProviderLabel(Context context) { return providerLabel; }

	public boolean showTutorialSetting() {
		return false;
	}

	public boolean canHaveTwoBook() {
		return true;
	}

	public String getBookingUrl() {
		return bookingUrl;
	}

	public boolean canBookByPhone() {
		return isBookFromPhone;
	}

	public String getBookingPhone() {
		return bookingPhone;
	}

	public void setAppIntent(String appIntent) {
		this.appIntent = appIntent;
	}

	public String getAppIntent() {

		return appIntent;
	}

	public boolean canBookInApp() {

		return false;
	}

	public boolean canBookFromApp() {

		return openFromApp;
	}

	@JsonIgnore
	public boolean isBookable() {

		// Any one of four routes suffices. With openFromApp false, an empty bookingUrl and
		// isBookFromPhone true but an empty phone, the phone route fails and the result depends on
		// appIntent alone; a null appIntent would throw here.
		return canBookFromApp() || !TextUtils.isEmpty(getBookingUrl()) || (canBookByPhone() && !TextUtils.isEmpty(getBookingPhone())) || getAppIntent().length() > 0;
	}

	@JsonIgnore
	public String getProviderSettingsKey() {
		// Provider "bike" gives "settings_bike".
		return "settings_" + provider;
	}

	@JsonIgnore
	public String getDeepLink() {
		return deepLink;
	}

    @JsonIgnore
	public String getLinkMarket() {

		// The app intent string is appended as the store package id.
		return String.format("%s%s", "market://details?id=", getAppIntent());
	}

	public boolean hasExtraData() {
		return hasExtraData;
	}

	public boolean isSmartPhoneRequired() {
		return smartPhoneRequired;
	}

	/**
	 * Can lock or unlock a car through the app.
	 * 
	 * @return <code>true</code> if can be locked or unlocked by app.
	 */
	public boolean canLockUnlockFromApp() {

		return isLockUnlock;
	}

	public boolean canUnlockFromApp() {
		return isUnlock;
	}

	@JsonIgnore
	public String getMarkerIcon() {
		// Not lower-cased, unlike getStringPinResource and the getIcon family.
		return "ic_pin_" + this.provider;
	}

	public static int getDefaultIcon() {
		return R.drawable.urbi_logo;
	}

	/**
	 * Convenience method for getting the icon resource named "ic_[provider]" or the default logo.
	 * @param context
	 * @return the drawable resource id
	 */
	public int getIcon(Context context) {
		int icon = R.drawable.urbi_logo;

		if (context != null) {
			// The default logo is passed as the fallback, so a missing "ic_<provider>" drawable
			// still yields a valid id.
			icon = ImageUtil.getIdentifierDrawableByName("ic_" + provider.toLowerCase(), context, icon);
		}

		return icon;
	}

	/**
	 * Convenience method for getting the car icon resource of the provider.
	 * @param context the current Context for the calling Activity
	 * @return the drawable resource id of the car icon
	 */
	public int getCarImage(Context context) {
		// Zero is passed as the fallback so a missing drawable shows up as a non-positive id. For
		// provider "Bike" the lookups run "ic_bike_car", then "ic_bike", then the generic car
		// drawable.
		int resID = 0;

		if (context != null) {
			resID = ImageUtil.getIdentifierDrawableByName("ic_" + provider.toLowerCase() + "_car", context, resID);
		}

		if (resID <= 0) {
			//If we didn't get something good, try and get the provider icon rather
			if (context != null) {
				resID = ImageUtil.getIdentifierDrawableByName("ic_" + provider.toLowerCase(), context, resID);
			}

			if (resID <= 0) {
				//If we didn't get something good, try and get the default car icon
				resID = R.drawable.ic_generic_car;
			}
		}

		return resID;
	}

	/**
	 * Convenience method for getting an icon named "ic_pin_[provider]" or identify the default
     * @param context 
     * @return 
     */
	public BitmapDescriptor getMarker (Context context){
		// Without a context there are no resources to decode, so the generic pin is loaded
		// straight from its id.
		if (context == null) {
			return BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_marker_generic);
		}
		// The bitmap is decoded from the lower-cased pin name, with the generic pin as the lookup
		// fallback.
		return BitmapDescriptorFactory
				.fromBitmap(BitmapFactory.decodeResource(context.getResources(),
						context == null ? R.drawable.ic_pin_marker_generic : ImageUtil.getIdentifierDrawableByName(getStringPinResource(), context, R.drawable.ic_pin_marker_generic)));
	}

	public int getMarkerBook(Context context) {
		// Whitespace is stripped as well as case, so "Car Share" looks up
		// "ic_pin_carshare_booked"; no generic substitute is applied here, unlike
		// getMarkerBookSelected.
		String provider = this.provider.toString().toLowerCase().replaceAll("\\s+","");
		int resource = ImageUtil.getIdentifierDrawableByName("ic_pin_"+provider + "_booked", context);

		return resource;
	}

	public Bitmap getMarkerBookSelected(Context context) {

		String provider = this.provider.toString().toLowerCase().replaceAll("\\s+","");
		int resource = ImageUtil.getIdentifierDrawableByName("ic_pin_"+provider + "_booked", context);

		// A zero id means no booked pin exists for the provider.
		if(resource ==0){
			resource = R.drawable.ic_pin_generic;
		}

		return Helper.getBimapPinSelect(context, resource);
	}

	/**
	 * Convenience method for getting an icon named "ic_pin_[provider]" or identify the default
	 *  marker icon.
	 * 
	 * @param context 
	 * @return 
	 */
	public Bitmap getMarkerBitmap (Context context){

		int resource = R.drawable.ic_pin_marker_generic;

		if (context != null) {
			resource = ImageUtil.getIdentifierDrawableByName("ic_pin_" + provider.toLowerCase(), context, resource);
		}

		// Without a context there are no resources to decode from: null, as decodeResource gives for an undecodable one
		return context == null ? null : BitmapFactory.decodeResource(context.getResources(), resource);
	}

	/**
	 * Convenience method for getting an icon named "ic_ride_[provider]" or identify the default
	 *  car icon.
	 *
	 * @param context
	 * @return
	 */
	public int getRideUrbanButton (Context context){
		// Lower-cased "ic_ride_<provider>", falling back to the generic car drawable when there is
		// no context or no match; the two methods below follow the same pattern with "_small" and
		// "_area".
		int resource = R.drawable.ic_generic_car;

		if (context != null) {
			resource = ImageUtil.getIdentifierDrawableByName("ic_ride_" + provider.toLowerCase(), context, resource);
		}

		return resource;
	}

	/**
	 * Convenience method for getting an icon named "ic_ride_[provider]_small" or identify the default
	 *  car icon.
	 *
	 * @param context The Application Context
	 * @return The small ride Icon
	 */
	public int getRideActionUrbanButton (Context context){
		int resource = R.drawable.ic_generic_car;

		if (context != null) {
			resource = ImageUtil.getIdentifierDrawableByName("ic_ride_" + provider.toLowerCase() + "_small", context, resource);
		}

		return resource;
	}

	/**
	 * Convenience method for getting an icon named "ic_[provider]_area" or use the default 'area'
	 *  icon.
	 *
	 * @param context The Application Context for the calling Activity
	 * @return The 'area' Icon of a Free Floating Area
	 */
	public int getAreaButton (Context context){
		int resource = R.drawable.ic_area;

		if (context != null) {
			resource = ImageUtil.getIdentifierDrawableByName("ic_" + provider.toLowerCase() +"_area", context, resource);
		}

		return resource;
	}
	
	public String getDeepLinkRide(double latFrom, double longFrom, double latTo, double longTo) {

		String toReturn = "";

		// A null or blank template yields an empty string. Coordinates are appended through string
		// concatenation, so with a template of "{{fromLat}},{{fromLong}}", 45.1 and 9.0 give
		// "45.1,9.0".
		if (deeplinkRide != null && !deeplinkRide.trim().isEmpty()) {

			toReturn = deeplinkRide.replace("{{fromLong}}", ""+longFrom).replace("{{fromLat}}", ""+latFrom);
			toReturn = toReturn.replace("{{toLong}}", ""+longTo).replace("{{toLat}}", ""+latTo);
			toReturn = toReturn.replace("{{voucher}}", voucherKey);
		}

		return toReturn;
	}

	@JsonIgnore
	public android.location.Location getLocationAndroid() {

		// Only latitude and longitude are copied; this.location must be non-null.
		final android.location.Location location = new android.location.Location("");

		location.setLatitude(this.location.latitude);
		location.setLongitude(this.location.longitude);

		return location;
	}

	public void setDriveDistance(Location locationTo) {

		final android.location.Location loc = new android.location.Location("");
		loc.setLatitude(locationTo.latitude);
		loc.setLongitude(locationTo.longitude);

		// distanceTo gives metres as a float, widened here to double.
		driveDistance = getLocationAndroid().distanceTo(loc);
	}

	public int getRideSmallIcon(Context context) {

		return R.drawable.ic_ride_uber_small;
	}

	public boolean hasImageUrl() {
		return !TextUtils.isEmpty(imageUrl);
	}

	@JsonIgnore
	public int getEta() {
		// The ETA is the walk time, not driveTime.
		return walkTime;
	}

	public Boolean avoidProviderLogin() {

		return false;
	}

	/**
	 * Boolean method that can be overridden by providers that supply the PIN
	 * from their server.
	 * 
	 * @return <code>true</code> if the PIN has to be retrieved from the server
	 */
	public boolean checkPinServer() {

		return false;
	}

	public boolean needSpreedly() {

		return false;
	}

	public boolean hasPinBook() {

		return false;
	}

	public boolean hasOnlyPin() {

		return false;
	}

	public boolean hasConfermationsPrice() {
		return false;
	}

	public boolean insertConfermationsPrice() {
		return false;
	}

	@JsonIgnore
	public boolean isPurchasable() {
		return false;
	}

	@JsonIgnore
	public boolean isTimePickerEnable() {
		return true;
	}

	/**
	 * A String which can be overridden to specify term and conditions
	 * @return
	 */
	public String getUrlTermAndCondition() {

		return "";
	}

	/**
	 * A String which can be overridden to specify the text of the purchase button
	 * @return
	 */
	public String getPurchaseButton() {

		return "buy";
	}

	/**
	 * A String which can be overridden to specify current version of term and conditions
	 * @return
	 */
	public String getVersionTermAndCondition() {

		return "";
	}

	public boolean hasTermsAndConditions() {
		return false;
	}

	@JsonIgnore
	public boolean isOnByDefault() {

		return false;
	}

	@JsonIgnore
	public boolean haveWaitingForPinStatus() {

		return false;
	}

	public boolean showLoginForTpay() {

		return false;
	}

	public boolean isBoundBoxCallProvider() {
		return false;
	}

	public boolean openRideActivity() {
		return false;
	}

    public boolean isBikeBooking() {
        return false;
    }

	public int getStartWalk() {
		return startWalk;
	}

	public void setStartWalk(int startWalk) {
		this.startWalk = startWalk;
	}

    public boolean isStationBike() {
	    return false;
    }

    public String getUrlTrip(Location gpsLocation, Location destination) {
	    return "";
    }

	@JsonIgnore
	public boolean isLatLngChanged() {
		return isLatLngChanged;
	}

	public void setLatLngChanged(boolean latLngChanged) {
		isLatLngChanged = latLngChanged;
	}

	public int adjustTripTime(int time) {
		return time;
	}

	@JsonIgnore
	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public boolean showPinForProviderinRunningState() {
		return true;
	}
	
	public boolean haveToShowDialogueAfterEnd() {
		return false;
	}

	public boolean showUnbookButton() {
		return true;
	}

	public boolean havetoCheckBadge() {
		return false;
	}

	public boolean usedForComparableTrip() {
		return false;
	}

	public String getFare() {
		return "";
	}

	public boolean hasOpenSeat() {
		return false;
	}

	public boolean useLoginApp() {
		return false;
	}

	public boolean showOpenButon() {
		return true;
	}

	public boolean haveProfiloPage() {
		return false;
	}

	public boolean haveTaxiCode() {
		return false;
	}

	public boolean isSmsLogin() {
		return false;
	}

	public boolean considerAseNearest() {
		return false;
	}

	public boolean haveToShowDialoguePreOpen() {
		return false;
	}

	public boolean haveToCheckDistance() {
		return false;
	}

	@JsonIgnore
	public boolean isTrackable() {
		return false;
	}

	@JsonIgnore
	public float getMainColor() {
		return 0;
	}

	public boolean askPinToOpen() {
		return false;
	}

	public boolean haveToSendAlert() {
		return false;
	}

	public int getPinLenght() {
		// Default PIN length for providers that do not override it.
		return 4;
	}

	public boolean isPinNumeric() {
		return true;
	}

	public double getTreeValue() {
		return 0;
	}

	public boolean goToTripPlannerWithUserLocation() {
		return false;
	}

	public boolean haveToCheckScooterSelect() {
		return false;
	}

	public String getCarImageUrl(int id) {
		return "";
	}

	public boolean hasValidLocation() {
		// Guards the null case that getLocationAndroid and setDriveDistance do not check.
		return null  != location && location.hasLatLng();
	}

    public String getPolyline() {
        return polyline;
    }

    public void setPolyline(String polyline) {
        this.polyline = polyline;
    }

    @JsonIgnore
	public String getRegisterUrl(String name, String country) {
		// Values are inserted as given, without URL encoding. City "Milano", country "IT",
		// provider "bike" and an Italian default locale fill the placeholders with Milano, IT,
		// bike and it.
		String url = registerUrl.replace("{{city}}", name);
		url = url.replace("{{provider}}", provider);
		url = url.replace("{{country}}", country);
		url = url.replace("{{lang}}", Locale.getDefault().getLanguage().toLowerCase());
		return url;
	}
	
	protected static String replaceLanginUrl(String url) {
		// A null or empty url, or any exception during replacement, yields an empty string instead
		// of the input.
		try {
			if (!TextUtils.isEmpty(url)) {
				url = url.replace("{{lang}}", Locale.getDefault().getLanguage().toLowerCase());
			} else {
				return "";
			}

		} catch (Exception e) {
			return "";
		}

		return url;

	}

	@JsonIgnore
	public UrbiGeopointSupport getUrbiGeopointSupport() {
		// Each point gets its support object from VoucherSupport.newInstance unless a subclass
		// overrides this.
		return VoucherSupport.newInstance();
	}

	public boolean showCodeBook() {
		return false;
	}

	public boolean registerInUrbi() {
		return false;
	}

	public boolean showSupplierName() {
		return false;
	}

	public int getStringRent(Context context) {
		// Resolves the string resource named "rent" by name; getStringRentUn delegates here.
		return Helper.getIdentifierStringByName("rent", context);
	}

	public int getStringRentUn(Context context) {
		return getStringRent(context);
	}

	public int getStringBooketAt(Context context) {
		return Helper.getIdentifierStringByName("booking_time", context);
	}

	public String getAreaProvider() {
		return provider;
	}

	public String getStringPinResource() {
		// Lower-cased pin drawable name that getMarker resolves.
		return "ic_pin_" + provider.toLowerCase();
	}

	public boolean hasCategory() {
		return VehicleCategory.NO_SET != category;
	}

	@Override
	public boolean equals(Object o) {
		// Requiring the same runtime class means a subclass instance never equals a base instance
		// with the same data.
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		UrbiGeoPoint that = (UrbiGeoPoint) o;

		//Points without an id are compared by provider only
		if (id != null) {
			if (!id.equals(that.id)) return false;
			return provider.equals(that.provider);
		} else if (provider != null) {
			// With no id, only the provider is compared, ignoring case and ignoring that.id, so
			// providers "Bike" and "bike" are equal.
			return provider.equalsIgnoreCase(that.provider);
		} else {
			//Going to keep this as false so we don't have a NPE
			return false;
		}
	}

	@Override
	public int hashCode() {
		if (id != null) {
			int result = id.hashCode();
			// Matches the id branch of equals by combining the id and provider hashes.
			result = 31 * result + provider.hashCode();
			return result;
		} else if (provider != null) {
			int h = 0;
			for (int i = 0; i < provider.length(); i++) {
				// Folding each character through upper then lower case gives case variants the
				// same hash, as equalsIgnoreCase requires: "Ab", "AB" and "ab" all give 31*97+98 =
				// 3105.
				h = 31 * h + Character.toLowerCase(Character.toUpperCase(provider.charAt(i)));
			}
			return h;
		} else {
			return UUID.randomUUID().toString().hashCode();
		}
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
