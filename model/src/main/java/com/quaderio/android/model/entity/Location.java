/*
 * Holds one place as coordinates plus optional address, naming and trip details, and converts it
 * to and from Android and Google Maps location types and a JSON object. Gson reads the
 * @SerializedName keys on the fields, while Jackson goes through the annotated accessors, so "lat"
 * and "lon" map to the same keys in both. Unset coordinates keep out-of-range markers, and
 * hasLatLng, isValid and the distance checks build on that. The equality checks use
 * LocationSupport.calculateDistance with a threshold of 100, in whatever unit that helper returns.
 */
package com.quaderio.android.model.entity;

import android.text.TextUtils;

import com.quaderio.android.model.entity.support.LocationSupport;
import com.quaderio.android.model.utility.java.model.LocationUrbi;
import com.quaderio.android.model.utility.java.model.support.LocationSupportBase;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONObject;

/**
 * With NON_DEFAULT, Jackson leaves out properties that still equal what a no-argument Location
 * holds, so coordinates still at the unset markers are not written.
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class Location implements Serializable, Cloneable, LocationUrbi {

	// Out-of-range values marking an unset coordinate
	public static double DEFAULT_LATITUDE = -91.0;
	public static double DEFAULT_LONGITUDE = -181.0;
	/**
	 * A new random UUID is made for every instance, including ones built by the copy constructor,
	 * so it is never carried over from another Location.
	 */
	public String idDb = UUID.randomUUID().toString();
	@SerializedName("googlePlaceId")
	@Expose
	public String googlePlaceId = "";
	@SerializedName("lat")
	@Expose
	public double latitude = DEFAULT_LATITUDE;
	@SerializedName("lon")
	@Expose
	public double longitude = DEFAULT_LONGITUDE;
	@SerializedName("city")
	@Expose
	public String city = "";
	@SerializedName("cityName")
	@Expose
	public String cityName = "";
	@SerializedName("name")
	@Expose
	public String name = "";
	@SerializedName("street_name")
	@Expose
	public String street_name = "";
	@SerializedName("houseNumber")
	@Expose
	public String houseNumber = "";
	@SerializedName("zip_code")
	@Expose
	public String zip = "";
	@SerializedName("town")
	@Expose
	public String town = "";
	@SerializedName("country")
	@Expose
	public String country = "";
	@SerializedName("iata")
	@Expose
	public String iata = "";
	@SerializedName("image")
	@Expose
	public String image = "";
	@SerializedName("messageForDriver")
	@Expose
	public String messageForDriver = "";
	@SerializedName("address")
	@Expose
	public String address;

	public float accurency;
	public long time;

	public Location() {

	}

	/**
	 * Only the coordinates, city, address and iata are copied; name, place id, house number and
	 * the other strings keep their defaults, and idDb is new.
	 */
	public Location(Location copy) {
		this.latitude = copy.latitude;
		this.longitude = copy.longitude;
		this.city = copy.city;
		this.address = copy.address;
		this.iata = copy.iata;
	}

	/**
	 * Takes coordinates, fix time and accuracy; all address fields stay at their defaults and
	 * address stays null.
	 */
	public Location(android.location.Location location) {
		this.latitude = location.getLatitude();
		this.longitude = location.getLongitude();
		this.time = location.getTime();
		this.accurency = location.getAccuracy();
	}

	public Location(double latitudine, double longitudine) {
		this.latitude = latitudine;
		this.longitude = longitudine;
	}

	public Location(double latitudine, double longitudine, String address) {
		this.latitude = latitudine;
		this.longitude = longitudine;
		this.address = address;
	}

	public Location(double latitudine, double longitudine, String address, String googlePlaceId, String name) {
		this.latitude = latitudine;
		this.longitude = longitudine;
		this.address = address;
		this.googlePlaceId = googlePlaceId;
		this.name = name;
	}

	public Location(double latitudine, double longitudine, String address, String googlePlaceId, String name, String msgFrdriver) {
		this.latitude = latitudine;
		this.longitude = longitudine;
		this.address = address;
		this.googlePlaceId = googlePlaceId;
		this.name = name;
		this.messageForDriver = msgFrdriver;
	}

	public Location(double latitudine, double longitudine, String address, String googlePlaceId, String name, String msgFrdriver, String houseNumber) {
		this.latitude = latitudine;
		this.longitude = longitudine;
		this.address = address;
		this.googlePlaceId = googlePlaceId;
		this.name = name;
		this.messageForDriver = msgFrdriver;
		this.houseNumber = houseNumber;
	}

	public Location(String houseNumber) {
		this.houseNumber = houseNumber;
	}

	public Location(LatLng latLng) {
		latitude = latLng.latitude;
		longitude = latLng.longitude;
	}

	/**
	 * True when either part is usable: for example, coordinates (0.0, 0.0) with address "Main St"
	 * pass through hasAddress, but unset coordinates with a null address do not.
	 */
	@JsonIgnore
	public boolean isValid() {
		return hasLatLng() || hasAddress();
	}

	/**
	 * Returns null when the object lacks coordinates or when any read throws, so callers must
	 * handle null rather than an exception.
	 */
	public static Location getLocationFromJson(JSONObject jsonObject) {
		try {
			if (LocationSupportBase.containsLatLon(jsonObject)) {
				// Accepts either long or short key names: {"lat":45.1,"lon":9.2} and
				// {"latitude":45.1,"longitude":9.2} give the same point, and the long name wins if
				// both are present.
				double latitude = jsonObject.has("latitude") ? jsonObject.getDouble("latitude") : jsonObject.getDouble("lat");
				double longitude = jsonObject.has("longitude") ? jsonObject.getDouble("longitude") : jsonObject.getDouble("lon");
				Location location = new Location(latitude, longitude);
				// The isNull check keeps a JSON null from being read as text, so {"address":null}
				// leaves address null and hasAddress false.
				if (jsonObject.has("address") && !jsonObject.isNull("address")) {
					location.setAddress(jsonObject.getString("address"));
				}
				if (jsonObject.has("houseNumber") && !jsonObject.isNull("houseNumber")) {
					location.setHouseNumber(jsonObject.getString("houseNumber"));
				}
				return location;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean hasAddress() {
		return !TextUtils.isEmpty(address);
	}

	public boolean hasGooglePlaceId() {
		return !TextUtils.isEmpty(googlePlaceId);
	}

	/**
	 * A coordinate of exactly 0.0 counts as unset, just like the markers: (0.0, 12.5) gives false,
	 * while (45.0, 9.0) gives true.
	 */
	@JsonIgnore
	public boolean hasLatLng() {
		return !(latitude == DEFAULT_LATITUDE || latitude == 0.0 || longitude == DEFAULT_LONGITUDE || longitude == 0.0);
	}

	/**
	 * Paired with the annotated setter, this makes Jackson use "lat", matching the Gson name on
	 * the field.
	 */
	@Override
	@JsonProperty(value = "lat")
	public double getLatitude() {
		return latitude;
	}

	@JsonProperty(value = "lat")
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	@Override
	@JsonProperty(value = "lon")
	public double getLongitude() {
		return longitude;
	}

	@JsonProperty(value = "lon")
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * There is no hasLatLng check here: LatLng clamps latitude -91 to -90 and wraps longitude -181
	 * to 179, which looks like a real point, so test hasLatLng first when coordinates may be
	 * unset.
	 */
	@Override
	public LatLng getLatLng() {
		return new LatLng(latitude, longitude);
	}

	@Override
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@Override
	public String getAddress() {
		return address;
	}

	@Override
	public void setAddress(String addres) {
		this.address = addres;
	}

	@JsonIgnore
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	@JsonIgnore
	public float getAccurency() {
		return accurency;
	}

	public void setAccurency(float accurency) {
		this.accurency = accurency;
	}

	/**
	 * Copies only coordinates, time and accuracy into a fresh Android location; the address fields
	 * are not carried across.
	 */
	@JsonIgnore
	public android.location.Location getLocationAndroid() {
		android.location.Location location = new android.location.Location("");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(time);
		location.setAccuracy(accurency);
		return location;
	}

	/**
	 * Compares by distance alone, so two entries with different place ids still match if they are
	 * closer than 100.
	 */
	@JsonIgnore
	public boolean isSameLocation(Location location) {
		float distance = LocationSupport.calculateDistance(this, location);
		return distance < 100.0F;
	}

	/**
	 * When both place ids are non-empty, it compares them ignoring case and ignores coordinates,
	 * so equal ids match even if the points are far apart; otherwise it falls back to the distance
	 * test.
	 */
	@JsonIgnore
	public boolean isSameLocationPlaceId(Location location) {
		if (!TextUtils.isEmpty(location.getGooglePlaceId()) && !TextUtils.isEmpty(getGooglePlaceId())) {
			return getGooglePlaceId().equalsIgnoreCase(location.getGooglePlaceId());
		} else {
			return LocationSupport.calculateDistance(this, location) < 100.0F;
		}
	}

	@Override
	public String getGooglePlaceId() {
		return googlePlaceId;
	}

	public void setGooglePlaceId(String googlePlaceId) {
		this.googlePlaceId = googlePlaceId;
	}

	/**
	 * Falls back to name when iata is empty; iata must be non-null here because its length is read
	 * directly.
	 */
	@JsonIgnore
	public String getIata() {
		return iata.length() > 0 ? iata : getName();
	}

	public void setIata(String iata) {
		this.iata = iata;
	}

	@JsonIgnore
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@JsonIgnore
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getStreet_name() {
		return street_name;
	}

	public void setStreet_name(String street_name) {
		this.street_name = street_name;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	@Override
	public String getHouseNumber() {
		return houseNumber;
	}

	@Override
	public void setHouseNumber(String houseNumber) {
		this.houseNumber = houseNumber;
	}

	/**
	 * Clears city only; every other field, including cityName, keeps its value.
	 */
	public void clearFieldForBE() {
		city = null;
	}

	public String getMessageForDriver() {
		return messageForDriver;
	}

	public void setMessageForDriver(String messageForDriver) {
		this.messageForDriver = messageForDriver;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	@Override
	public String toString() {
		return "Location{" +
				"idDb='" + idDb + '\'' +
				", googlePlaceId='" + googlePlaceId + '\'' +
				", latitude=" + latitude +
				", longitude=" + longitude +
				", city='" + city + '\'' +
				", cityName='" + cityName + '\'' +
				", address='" + address + '\'' +
				", name='" + name + '\'' +
				", street_name='" + street_name + '\'' +
				", houseNumber='" + houseNumber + '\'' +
				", zip='" + zip + '\'' +
				", town='" + town + '\'' +
				", country='" + country + '\'' +
				", iata='" + iata + '\'' +
				", image='" + image + '\'' +
				", messageForDriver='" + messageForDriver + '\'' +
				", time=" + time +
				", accurency=" + accurency +
				'}';
	}
}
