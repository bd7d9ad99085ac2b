/*
 * Maps vehicle category codes to constants, with NO_SET standing for absent or unknown values.
 */
package com.quaderio.android.model;

import android.text.TextUtils;

public enum VehicleCategory {
    NO_SET(""),
    STANDARD("STANDARD"),
    VAN("VAN"),
    LIMO("LIMO"),
    SUV("SUV"),
    BUS("BUS"),
    BOAT("BOAT");

    private String category ="";
    VehicleCategory(String category){
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public String toString() {
        return getCategory();
    }

    /**
     * Matches case-insensitively against each code, so "suv" gives SUV; null, empty or
     * unrecognised text such as "truck" gives NO_SET, whose toString is empty.
     */
    public static VehicleCategory fromString(String category){
        if(TextUtils.isEmpty(category))
            return NO_SET;
        for (VehicleCategory item: values()) {
            if (category.equalsIgnoreCase(item.category))               return item;
        }
        return NO_SET;
    }

}
