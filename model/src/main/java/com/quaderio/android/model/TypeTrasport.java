/*
 * Lists transport kinds, each carrying a display label kept as mutable enum state.
 */
package com.quaderio.android.model;

public enum TypeTrasport {
    NO_SET(""),
    VEHICLE_SHARING("type_trasport_vehicle"),
    STATIONARY("type_stationary"),
    RIDE_SHARING("type_trasport_ride"),
    PUBLIC_TRASPORT("type_trasport_public"),
    BIKE("type_trasport_bike"),
    TAXI("type_trasport_taxi");

    private String labelTrasport = "";

    // the label starts empty and is assigned through setLabelTrasport
    TypeTrasport( String s ) {
        labelTrasport = "";
    }

    public String getLabelTrasport(){
        return this.labelTrasport;
    }

    /**
     * Each constant is one shared instance, so a label set here is seen by every user of that
     * constant until replaced.
     */
    public void setLabelTrasport( String labelTrasport ) {
        this.labelTrasport = labelTrasport;
    }
}
