/*
 * Enumerates the device kinds a map point can have. Each kind carries a type string used for
 * lookup and a marker drawable name. getTypeDevice turns a backend string into a constant, falling
 * back to NOT_DEFIENED. Every constant passes empty strings for the list, detail and settings
 * icons.
 */
package com.quaderio.android.model.entity.vehicle;

public enum TypeDevice {
    NOT_DEFIENED ("", "ic_pin_undefined", "", "", ""),
    WIFI ("WIFI", "ic_pin_wifi", "", "", ""),
    CAR ("CAR", "ic_pin_car", "", "", ""),
    BIKE ("BIKE", "ic_pin_bike", "", "", ""),
    KICKSCOOTER ("KICKSCOOTER", "ic_pin_bike", "", "", ""),
    TAXI("TAXI", "ic_parking_taxipark", "", "", ""),
    SCOOTER ("SCOOTER", "ic_pin_scooter", "", "", ""),
    PARK ("PARK", "ic_pin_parking", "", "", ""),
    GAS_STATION ("GAS STATION", "ic_pin_gas_station", "", "", ""),
    MOOVIT ("MOOVIT", "ic_ride_moovit", "", "", ""),
    PUBLIC_TRANSPORT("PUBLIC_TRANSPORT", "ic_transit", "", "", "");

    private String mType = "";
    private String mDefaultMarkerIcon = "";
    private String mDefaultListIcon = "";
    private String mDefaultDetailIcon  = "";
    private String mDefaultSettingsIcon  = "";

    TypeDevice(String pType, String pDefaultMarkerIcon, String pDefaultListIcon, String pDefaultDetailIcon , String pDefaultSettingsIcon){
        mType = pType;
        mDefaultMarkerIcon = pDefaultMarkerIcon;
        mDefaultListIcon = pDefaultListIcon;
        mDefaultDetailIcon = pDefaultDetailIcon;
        mDefaultSettingsIcon = pDefaultSettingsIcon;
}

    public String getType(){
        return mType;
    }

    public String getMarkerIcon(){
        return mDefaultMarkerIcon;
    }

    public String getListIcon(){
        return mDefaultListIcon;
    }

    public String getDetailIcon(){
        return mDefaultDetailIcon;
    }

    public String getSettingsIcon(){
        return mDefaultSettingsIcon;
    }

    /**
     * Null or blank input returns NOT_DEFIENED before the loop, so its empty type string is never
     * matched. Otherwise the first constant whose type equals the input, ignoring case, wins. "gas
     * station" matches GAS_STATION, but "GAS_STATION" does not, because that constant's type holds
     * a space. Any unknown string also ends as NOT_DEFIENED.
     */
    public static TypeDevice getTypeDevice(String pTypeDevice){
        TypeDevice device = NOT_DEFIENED;

        if( pTypeDevice == null || pTypeDevice.trim().isEmpty() )
            return device;

        TypeDevice list[] = TypeDevice.values();

        boolean found = false;
        for(int i = 0; i < list.length && !found; i++){
            TypeDevice current = list[i];
            if( current.getType().equalsIgnoreCase(pTypeDevice) ){
                found = true;
                device = current;
            }
        }

        return device;

    }

}
