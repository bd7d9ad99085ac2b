package com.quaderio.android.mobilitysharing.moby.util;

/**
 * Numbers repeat across groups. For example, STEPPERTYPE and PASSENGERCODE are both 0, and
 * SWITCHTYPE and VEHICLESCODE are both 1. Compare a code only with codes from its own group.
 */
public final class ViewCodes {

    private static final int STEPPERTYPE = 0;
    private static final int SWITCHTYPE = 1;
    /**
     * Among the control types the value 2 is skipped, so the values are 0, 1 and 3.
     */
    private static final int RADIOBUTTONTYPE = 3;

    /**
     * The row codes from 0 to 6 are all distinct: PASSENGER 0, VEHICLES 1, SAME_RETURN 2,
     * VEHICLE_GPL 3, SEATVIEW 4, TAXES 5, VEHICLESPECS 6. OTHER sits apart at 999.
     */
    private static final int PASSENGERCODE = 0;
    private static final int VEHICLESCODE = 1;
    private static final int TAXESCODE = 5;

    private static final int SAME_RETURN_CODE = 2;
    private static final int VEHICLE_GPL_CODE = 3;

    private static final int VEHICLESPECSCODE = 6;
    private static final int OTHER = 999;

    private static final int SEATVIEWCODE = 4;

    /**
     * The string codes are separate from the int codes. PASSENGER here has no numeric link to
     * PASSENGERCODE.
     */
    private static final String PASSAGGIO_PONTE = "PASSAGGIO_PONTE";
    private static final String CABIN = "CABIN";
    private static final String POLTRONA = "POLTRONA";
    private static final String AUTO = "AUTO";
    private static final String MOTO = "MOTO";
    private static final String BICI = "BICI";
    private static final String MIXVEHICLE = "MIXVEHICLE";
    private static final String VEHICLEDETAILS = "VEHICLEDETAILS";
    private static final String PASSENGER = "PASSENGER";

    public static final ViewCodes INSTANCE = new ViewCodes();

    private ViewCodes() {
    }

    public final int getSTEPPERTYPE() {
        return STEPPERTYPE;
    }

    public final int getSWITCHTYPE() {
        return SWITCHTYPE;
    }

    public final int getRADIOBUTTONTYPE() {
        return RADIOBUTTONTYPE;
    }

    public final int getPASSENGERCODE() {
        return PASSENGERCODE;
    }

    public final int getVEHICLESCODE() {
        return VEHICLESCODE;
    }

    public final int getSAME_RETURN_CODE() {
        return SAME_RETURN_CODE;
    }

    public final int getVEHICLE_GPL_CODE() {
        return VEHICLE_GPL_CODE;
    }

    public final int getSEATVIEWCODE() {
        return SEATVIEWCODE;
    }

    public final int getTAXESCODE() {
        return TAXESCODE;
    }

    public final int getVEHICLESPECSCODE() {
        return VEHICLESPECSCODE;
    }

    public final int getOTHER() {
        return OTHER;
    }

    public final String getPASSAGGIO_PONTE() {
        return PASSAGGIO_PONTE;
    }

    public final String getCABIN() {
        return CABIN;
    }

    public final String getPOLTRONA() {
        return POLTRONA;
    }

    public final String getAUTO() {
        return AUTO;
    }

    public final String getMOTO() {
        return MOTO;
    }

    public final String getBICI() {
        return BICI;
    }

    public final String getMIXVEHICLE() {
        return MIXVEHICLE;
    }

    public final String getVEHICLEDETAILS() {
        return VEHICLEDETAILS;
    }

    public final String getPASSENGER() {
        return PASSENGER;
    }
}
