/*
 * A rentable vehicle model, filled from a backend JSON object by parseJsonFromUrbiBE on top of the
 * superclass's parsing. Its many price getters forward to the Gson-parsed Prices object, returning
 * empty strings or zero when that object is null. calculateTripEstimation and getCustomPrice share
 * the inherited tripPrice field and read the inherited driveTime. toString rebuilds JSON from the
 * superclass output and adds the fuel block.
 */
package com.quaderio.android.model.entity.vehicle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quaderio.android.model.entity.Fuel;
import com.quaderio.android.model.entity.UrbiGeoPoint;
import com.quaderio.android.model.entity.price.CustomUnit;
import com.quaderio.android.model.entity.price.Prices;
import com.quaderio.android.model.utility.Helper;
import com.quaderio.android.model.utility.java.HelperJava;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class Vehicle extends UrbiGeoPoint implements Cloneable{

    public static final String VEHICLE = "vehicle"; //general case
    public static final String VEHICLES = "vehicles";
    public static final String SCOOTER_GENERIC = "scooter_generic";
    public static final String BIKE_GENERIC = "bike_generic";
    public static final String FREE_MINUTES = "Free minutes";
    public String licensePlate = "";

    @JsonIgnore
    public boolean isFreeFloating = false;

    public boolean isFreeFloating() {
        return isFreeFloating;
    }

    /**
     * Set by parseJsonFromUrbiBE or created empty by setOffer; when it is null, every price getter
     * returns "", 0.0, null or "€" instead.
     */
    public Prices prices;

    private Conditions conditions;

    @JsonIgnore
    protected String colorName;

    public String getPriceLabel(){
        String price ="";
        if( prices != null) {
            price = prices.getLabel();
        }

        return price;
    }

    /**
     * Uses the moving per-minute price, and falls back to the general label when that price is
     * null or empty. With prices null, both steps give "".
     */
    public String getPricePerMinute(){
        String price ="";
        if( prices != null) {
            price = prices.getPriceMovingMin();
        }

        if(TextUtils.isEmpty(price)){
            price = getPriceLabel();
        }

        return price;
    }


    public String getPricePerMinuteKm(){
        String priceKm ="";
        if( prices != null) {
            priceKm = prices.getPriceMovingKm();
        }

        return priceKm;
    }


    public String getPriceDay(){
        String priceDay = "";
        if( prices != null){
            priceDay = prices.getPriceDayMin();
        }


        return priceDay;
    }

    public String getPriceHour(){
        String priceHour ="";
        if( prices != null){
            priceHour = prices.getPriceHour();
        }

        return priceHour;
    }

    public String getPricePark(){
        String pricePark ="";
        if( prices != null){
            pricePark = prices.getPriceParkedMin();
        }

        return pricePark;
    }

    /**
     * A result of 0.0 is how calculateTripEstimation knows that a rate is absent; it is not read
     * as a free ride.
     */
    public double getPricePerMinuteMin(){
        double price = 0.0;
        if( prices != null){
            price = prices.getPriceMovingMinDouble();
        }

        return price;
    }

    public double getPriceParkedMin(){
        double price = 0.0;
        if( prices != null){
            price = prices.getPriceParkedDouble();
        }

        return price;
    }

    public double getPricePerKilometer(){
        double price = 0.0;
        if( prices != null){
            price = prices.getPriceMovingKmDouble();
        }

        return price;
    }

    public double getPricePerDay(){
        double price = 0.0;
        if( prices != null){
            price = prices.getPriceDayDouble();
        }

        return price;
    }

    public double getPricePerHour(){
        double price = 0.0;
        if( prices != null){
            price = prices.getPriceHourDouble();
        }

        return price;
    }

    public double getPriceMovingCustomDouble(){
        double price = 0.0;
        if( prices != null){
            price = prices.getPriceMovingCustomDouble();
        }

        return price;
    }

    public CustomUnit getPriceMovingCustomUnit(){
        CustomUnit unit = null;
        if( prices != null){
            unit  = prices.getPriceMovingCustomUnit();
        }

        return unit;
    }



    /**
     * "€" is used only when prices is null; with prices present, whatever Prices returns is passed
     * through unchanged.
     */
    public String getPriceCurrency(){
        String currency  ="€";
        if( prices != null){
            currency = prices.getCurrency();
        }

        return currency;
    }

    public boolean isOffer(){
        boolean isOffer = false;

        if( prices != null) {
            isOffer = prices.isOfferMoving();
        }

        return isOffer;
    }

    public double getOffer(){
        double offer = 0.0;
        if( prices != null) {
            offer  = prices.getOfferMoving();
        }

        return offer;
    }

    public double getOfferDriveInSafe(){
        double offer = 0.0;
        if( prices != null) {
            offer  = prices.getOfferDriveinSafe();
        }

        return offer;
    }

    public double getOfferAmmount(){
        double offer = 0.0;
        if( prices != null) {
            offer  = prices.getOfferAmmount();
        }

        return offer;
    }

    public double getFixedMooving(){
        double amount = 0.0;
        if( prices != null) {
            amount  = prices.getFixMooving();
        }

        return amount;
    }

    /**
     * Creates an empty Prices first, so an offer can be stored before any backend prices have been
     * parsed.
     */
    public void setOffer(double pValue, String pCurrency){
        if(prices == null){
            prices = new Prices();
        }

        prices.setOfferMoving(pValue, pCurrency);
    }

    public boolean isHasGasolineStation() {
        return hasGasolineStation;
    }

    public boolean isHasParkingStation() {
        return hasParkingStation;
    }

    /**
     * Hidden from Jackson; toString writes it by hand instead, and parseJsonFromUrbiBE reads it
     * from the "fuel" object.
     */
    @JsonIgnore
    public Fuel fuel = null;

    @JsonIgnore
    public TypeTransmission transmission = TypeTransmission.NOT_SET;

    /**
     * Created by both id constructors; the no-argument constructor leaves it, fuel and the device
     * type unset.
     */
    public HashMap mapExtra = null;

    public boolean hasParkingStation = false;
    public boolean hasGasolineStation = false;
    public boolean hasBabySeat = false;
    public boolean isBooked = false;
    public  boolean outOfArea = false;

    public boolean van = false;

    public Vehicle() {
    }

    /**
     * Marks the vehicle as a CAR on both device-type fields and leaves the transmission NOT_SET.
     * The two-argument constructor instead defaults to AUTOMATIC.
     */
    public Vehicle(String pVehicleID) {
        super(pVehicleID, TypeDevice.CAR);
        this.typeDevice2 = TypeDevice.CAR;
        mapExtra = new HashMap();
        fuel = new Fuel();
        transmission = TypeTransmission.NOT_SET;

    }

    public Vehicle(String pVehicleID, TypeDevice pTypeDevice){
        super(pVehicleID, pTypeDevice);
        mapExtra = new HashMap();
        fuel = new Fuel();
        transmission = TypeTransmission.AUTOMATIC;

    }


    /**
     * The superclass parses its fields first. A JSONException anywhere stops the remaining steps,
     * but fields assigned before it keep their new values, so the order below decides what
     * survives a malformed object. A null object changes nothing.
     */
    @Override
    public void parseJsonFromUrbiBE(JSONObject urbiVehicle) {
        if( urbiVehicle != null ) {
            try {
                super.parseJsonFromUrbiBE(urbiVehicle);
                this.licensePlate = urbiVehicle.has("licensePlate") ? urbiVehicle.getString("licensePlate") : "";
                // A missing key passes "", which getTypeTransmissionFromName maps to NOT_SET.
                this.transmission = TypeTransmission.getTypeTransmissionFromName( urbiVehicle.has("transmission") ? urbiVehicle.getString("transmission") : "" );

                // The fuel object is replaced only when "fuel" is a JSON object. Otherwise the
                // existing fuel, such as the one set by a constructor, is kept.
                if( urbiVehicle.has("fuel") && urbiVehicle.get("fuel") instanceof JSONObject) {
                    JSONObject jsonFuel = urbiVehicle.getJSONObject("fuel");

                    if( jsonFuel != null ) {
                        this.fuel = new Fuel();
                        this.fuel.typeUnit = TypeUnit.PERC; //the fuel level is always given in percent
                        this.fuel.typeFuel = TypeFuel.getTypeFuel(jsonFuel.has("type") ? jsonFuel.getString("type") : "");
                        // getInt truncates a fractional percent, so 73.6 becomes 73. A missing key
                        // gives 0, and the value is stored as a float.
                        this.fuel.level = (float )( jsonFuel.has("percent")  ? jsonFuel.getInt("percent") : 0.0);
                        this.fuel.range = (float) (jsonFuel.has("range") ? jsonFuel.getInt("range") : 0.0);
                    }
                }

                // optBoolean yields false for missing keys, so absent flags clear any earlier true
                // value.
                this.smartPhoneRequired = urbiVehicle.optBoolean("phoneRequired");
                this.hasBabySeat = urbiVehicle.optBoolean("babySeat");
                this.van = urbiVehicle.optBoolean("van");

                if( urbiVehicle.has("conditions" )) {
                    // Throws JSONException if "conditions" is not an object, which skips imageUrl,
                    // prices and cityName. Gson then parses the object's text into Conditions.
                    String strConditions = urbiVehicle.getJSONObject("conditions").toString();
                    this.conditions = Helper.getGson().fromJson(strConditions, Conditions.class);
                }

                if( urbiVehicle.has("imageUrl" )) {
                    imageUrl = urbiVehicle.getString("imageUrl");
                }

                if( urbiVehicle.has("prices" )) {
                    JSONObject jsonPrices = urbiVehicle.getJSONObject("prices");
                    String strConditions = jsonPrices.toString();
                    this.prices = Helper.getGson().fromJson(strConditions, Prices.class);
                }

                // optString returns "" when the key is absent, so cityName is never set to null
                // here.
                this.cityName = urbiVehicle.optString("cityName");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If the superclass string is not valid JSON, the method starts from an empty object, and only
     * the fuel block is emitted. The fuel "type" key is filled from the unit text ("%" or "km").
     */
    @Override
    public String toString() {
        String vehicleJson = super.toString();
        JSONObject jsonVehicle;
        if( vehicleJson != null && !vehicleJson.isEmpty()){
            try {
                jsonVehicle = new JSONObject(vehicleJson);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonVehicle = new JSONObject();
            }

        }else{
            jsonVehicle = new JSONObject();
        }
        try {

            if (this.fuel != null) {
                JSONObject jsonFuel = new JSONObject();
                jsonFuel.put("percent", fuel.level);
                jsonFuel.put("range", fuel.range);
                jsonFuel.put("type", fuel.typeUnit.getTypeUnit());
                jsonVehicle.put("fuel", jsonFuel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonVehicle.toString();
    }

    //calculate trip estimation
    public double calculateTripEstimation(){
        if(this.driveTime > 0 ) {
            double periodOfTime = HelperJava.secondsToMinutes(this.driveTime);
            double priceOffer = getOfferDriveInSafe();

            if (priceOffer > 0 ) {
                this.tripPrice =  periodOfTime * priceOffer;
            } else {
                this.tripPrice =  periodOfTime * getPricePerMinuteMin();
            }

            if (getPricePerDay() > 0 && this.tripPrice > getPricePerDay()) {
                this.tripPrice = getPricePerDay();
            }

        }

        if(tripPrice == 0){
            //check custom price
            return getCustomPrice();
        }
        return this.tripPrice + getFixedMooving();
    }

    /**
     * A nonzero custom amount becomes the base price for the first customUnit.getMinutes()
     * minutes. For the minutes beyond that, the "custom" unit charges whole extra blocks, and
     * "min" charges per minute. Example: a base of 1.5 covers 30 minutes, and a trip lasts 75.
     * With 15-minute blocks at 1.0, n = (int)(45 / 15) = 3, giving 4.5; 44 extra minutes would
     * give n = 2. With "min" at 0.2, the result is 45 * 0.2 + 1.5 = 10.5. Any other unit, or an
     * exception that is logged under the provider tag, returns the base price alone. A custom
     * amount of zero returns tripPrice as it stands.
     */
    public double getCustomPrice(){
        double customPricePerMinute = getPriceMovingCustomDouble();

        //check if we have custom price moving
        if (customPricePerMinute != 0) {
            tripPrice = customPricePerMinute;
            try {
                CustomUnit customUnit = getPriceMovingCustomUnit();
                double minutes = HelperJava.secondsToMinutes( this.driveTime);
                if( minutes <= customUnit.getMinutes() ){
                    return tripPrice;
                }else{
                    double extraMinutes = minutes - customUnit.getMinutes();
                    if( customUnit.getAfter().getUnit().equalsIgnoreCase("custom")){
                         int n = (int)(extraMinutes  / customUnit.getAfter().getCustomUnit().getMinutes());
                         double multi =  n * customUnit.getAfter().getAmount();
                         return tripPrice + multi;
                    }else{
                        if( customUnit.getAfter().getUnit().equalsIgnoreCase("min")){
                            extraMinutes *=  customUnit.getAfter().getAmount();
                            extraMinutes +=  tripPrice;
                            return extraMinutes;
                        }
                    }
                }

            }catch (Exception ex){
                Log.e(provider, Log.getStackTraceString(ex));
            }

        }

        return tripPrice;
    }

    /**
     * Returns false here; the method is public and non-final, so a subclass may override it.
     */
    public boolean hasToCallVehiclePoi(){
        return false;
    }

    public boolean askPhotoEnd(){
        return false;
    }

    public boolean askPlateScan(){
        return false;
    }

    public boolean hideParkingButton(){
        return  false;
    }

    public Conditions getConditions() {
        return conditions;
    }

    public void setConditions(Conditions conditions) {
        this.conditions = conditions;
    }

    public String getColorName() {
        return colorName;
    }

    /**
     * Copies only the identity, location, conditions, plate, model and type, and assigns
     * references rather than copies. Prices, fuel and flags stay as they are on this object.
     */
    @JsonIgnore
    public void createVehicleForBook(Vehicle pVehicle){
        this.id =          pVehicle.id;
        this.provider =    pVehicle.provider;
        this.location =    pVehicle.location;
        this.conditions =  pVehicle.conditions;
        this.licensePlate = pVehicle.licensePlate;
        this.model =        pVehicle.model;
        this.type = pVehicle.type;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * BIKE and KICKSCOOTER get their own drawables, and every other device type gets the tariff
     * icon. Names are resolved in the app's package, and getIdentifier returns 0 when no drawable
     * has that name. typeDevice2 must be non-null for the equals call.
     */
    public int getTypeDeviceIcon(Context context){
        if( typeDevice2.equals(TypeDevice.BIKE) ){
            return context.getResources().getIdentifier("ic_generic_bike_litle", "drawable", context.getApplicationInfo().packageName);
        }else{
            if( typeDevice2 == TypeDevice.KICKSCOOTER){
                return context.getResources().getIdentifier("ic_booking_kickscooter", "drawable", context.getApplicationInfo().packageName);
            }else{
                return   context.getResources().getIdentifier("ic_vehicle_tarif", "drawable", context.getApplicationInfo().packageName);
            }
        }
    }

}
