/*
 * Maps transmission names to constants that each carry an Android string resource id for display.
 * The two lookup methods differ in their null handling and in which names they accept.
 */
package com.quaderio.android.model.entity.vehicle;

import android.text.TextUtils;

import com.quaderio.android.model.R;

public enum TypeTransmission {
    AUTOMATIC ("automatic", R.string.TRANSMISSION_A),
    MANUAL ("manual", R.string.TRANSMISSION_M),
    NOT_SET ("-", R.string.TRANSMISSION_NS);

    public static final String TRASMISSION_MANUAL = "manual";
    public static final String TRASMISSION_AUTOMATIC = "automatic";

    private String transimssionName = "";
    private int resource;


    TypeTransmission(String pTransimssionName, int pResource){
        transimssionName = pTransimssionName;
        resource = pResource;

    }

    /**
     * Null or empty input returns NOT_SET. Otherwise the loop compares against every constant, so
     * "-" also matches NOT_SET, and any unknown name falls back to NOT_SET.
     */
    public static TypeTransmission getTypeTransmissionFromName(String pName){
        TypeTransmission values[] = TypeTransmission.values();
        TypeTransmission defValue = NOT_SET;

        if(  !TextUtils.isEmpty(pName) ){

            for(int i = 0; i < values.length; i++){
                TypeTransmission current = values[i];
                if( current.getTransimssionName().equalsIgnoreCase(pName) ){
                    defValue = current;
                    break;
                }
            }
        }


        return defValue;
    }


    public String getTransimssionName() {
        return transimssionName;
    }

    public int getResource() {
        return resource;
    }

    /**
     * Calls equalsIgnoreCase on pName, so pName must be non-null. Only "manual" and "automatic"
     * are tested, in any case; everything else, including "-", gives NOT_SET.
     */
    public static TypeTransmission getTrasmissionByName(String pName){
        TypeTransmission returnedValue = NOT_SET;
        if( pName.equalsIgnoreCase(MANUAL.getTransimssionName())){
            returnedValue = MANUAL;
        }else{
            if( pName.equalsIgnoreCase(AUTOMATIC.getTransimssionName())){
                returnedValue = AUTOMATIC;
            }
        }


        return returnedValue;
    }


}
