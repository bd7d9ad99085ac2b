/*
 * Serializable model of a driving license: the number, the expiry and issue dates as nullable Long
 * values, and the issuing country. The four public fields carry @Expose for Gson, and the
 * class-level setting makes Jackson skip fields left at their default values. id is private, not
 * exposed, and starts at 1. getMaskDrivingLicenseNumber gives a display form showing only the last
 * three characters and is kept out of Jackson output.
 */
package com.quaderio.android.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class DrivingLicense implements Serializable {
    private int id = 1;

    @Expose
    public String licenseNumber;  //*** The original driving license number
    @Expose
    public Long expiringDate; //*** Its expiring date
    @Expose
    public Long issuingDate; //*** Its issue date
    @Expose
    public String issuingCountry; //*** The country where the driving license was issued

    public DrivingLicense(){

    }

    public DrivingLicense(String licenseNumber, Long expiringDate, Long issuingDate, String issuingCountry){
        this.licenseNumber      = licenseNumber;
        this.expiringDate       = expiringDate;
        this.issuingDate        = issuingDate;
        this.issuingCountry     = issuingCountry;
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    public String getMaskDrivingLicenseNumber() {
        // Example: "AB12345" gives "XXX345", while a null or empty number, or one of three
        // characters or fewer, gives "", so callers cannot tell these cases apart.
        if (hasLastThree())
            return String.format("XXX%s", getLastThree());
        else
            return "";
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    private String getLastThree() {
        if (hasLastThree())
            return licenseNumber.substring(licenseNumber.length() - 3, licenseNumber.length());
        else
            return "";
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    private boolean hasLastThree() {
        // The length must exceed three, so a three-character number is not masked; the empty check
        // also covers null before length() is called.
        return !TextUtils.isEmpty(licenseNumber) && licenseNumber.length() > 3;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
