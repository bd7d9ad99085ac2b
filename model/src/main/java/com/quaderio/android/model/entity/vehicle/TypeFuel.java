/*
 * Maps fuel type names to constants, each of which carries a short code. It also exposes the codes
 * as string constants, including "CC", which no constant uses.
 */
package com.quaderio.android.model.entity.vehicle;

public enum TypeFuel {
    NOT_SET("", ""),
    DIESEL("diesel", "CE"),
    ELETRIC("electric", "ED"),
    PETROL("petrol", "DME");

    public static final String FUEL_DIESEL = "CE";
    public static final String FUEL_COMBUSTION = "CC";
    public static final String FUEL_ELETRIC = "ED";
    public static final String FUEL_PETROL = "DME"; //benzina

    private String mType = "";
    private String mValue = "";

    private TypeFuel(String pType, String pValue){
        mType = pType;
        mValue = pValue;
    }


    public String getType(){
        return mType;
    }

    public String getValue(){
        return mValue;
    }

    /**
     * Matches against the lowercase name, ignoring case, and never against the code. So "DIESEL"
     * gives DIESEL, while "CE" gives NOT_SET, as do null and blank input.
     */
    public static TypeFuel getTypeFuel(String pType){
        TypeFuel defaultType = NOT_SET;

        if(pType != null && !pType.trim().isEmpty() ){
            TypeFuel founded[] = TypeFuel.values();
            boolean find = false;
            for(int i = 0; i < founded.length && !find; i++){
                if( founded[i].getType().equalsIgnoreCase(pType) ) {
                    defaultType = founded[i];
                    find = true;
                }
            }
        }

        return defaultType;
    }

}
