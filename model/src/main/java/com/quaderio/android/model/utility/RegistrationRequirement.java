/*
 * Lists every field a provider account registration may ask for, from login data to personal
 * details.
 */
package com.quaderio.android.model.utility;

/**
 * What a provider account asks for at registration.
 */
public class RegistrationRequirement {

/**
 * A nested enum is implicitly static, so it can be used without an outer instance.
 */
public enum RegistrationProviderAccountRequirement {
    USERNAME,
    PASSWORD,
    PHONE,
    NAME,
    SURNAME,
    GENDER,
    EMAIL,
    FISCAL_CODE,
    PIN,
    ORIGIN,
    DESTINATION,
    PROFESSION,
    CITY,
    COUNTRY,
    COUNTRY_BORN,
    PROVINCE_BORN,
    MUNICIPALITY_BORN,
    TAX_CODE,
    BIRTH_DATE,
    DESC
}
}
