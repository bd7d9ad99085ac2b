/*
 * valueOf needs each name's exact spelling, such as mobilenum or dateOfBirth.
 */
package com.quaderio.android.model.v3enum;

/**
 * The Taxi user fields
 *
 */
public enum TaxiUserFields {

    firstName,

    lastName,

    address,

    dateOfBirth,

    email,

    mobilenum,

    gender,

    phone;

}
