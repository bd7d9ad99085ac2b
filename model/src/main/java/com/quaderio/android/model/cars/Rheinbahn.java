/*
 * Map point for the rheinbahn provider: it returns the one shared RheinbahnSupport instance as its
 * support object and "purchase_validate" from getPurchaseButton.
 */
package com.quaderio.android.model.cars;

import com.quaderio.android.model.cars.support.UrbiGeopointSupport;
import com.quaderio.android.model.cars.support.impl.RheinbahnSupport;
import com.quaderio.android.model.entity.UrbiGeoPoint;

public class Rheinbahn extends UrbiGeoPoint {

    public static final String providerName = "rheinbahn";

    @Override
    public UrbiGeopointSupport getUrbiGeopointSupport() {
        return RheinbahnSupport.newInstance();
    }

    @Override
    public String getPurchaseButton() {
        return "purchase_validate";
    }
}
