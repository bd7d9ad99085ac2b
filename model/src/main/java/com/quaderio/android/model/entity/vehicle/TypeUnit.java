/*
 * Units for a fuel reading, either percent ("%") or kilometers ("km").
 */
package com.quaderio.android.model.entity.vehicle;

public enum TypeUnit {
    PERC("%"),
    KM("km");

    private String mTypeUnit = "";

    private TypeUnit(String pTypeUnit){
        mTypeUnit = pTypeUnit;
    }

    /**
     * Returns PERC for null, empty or unknown input. Only "%" or "km", in any case, selects a
     * constant.
     */
    public static TypeUnit getTypeUnitFromName(String pName){
        TypeUnit listType[] = TypeUnit.values();
        boolean find = false;
        TypeUnit returnedValue = PERC;

        if( pName != null && !pName.isEmpty() ){
            for(int i = 0; i < listType.length && !find; i++){
                TypeUnit current = listType[i];
                if( current.getTypeUnit().equalsIgnoreCase(pName)){
                    returnedValue = current;
                    find = true;
                }
            }
        }

        return returnedValue;
    }

    public String getTypeUnit() {
        return mTypeUnit;
    }


}
