package com.quaderio.android.model.utility.java.common;

/**
 * Only getters are declared here. The birth date is a long, not a date object.
 */
public interface ProfileInterface {

    public String getName();

    public String getSurname();

    public String getBirthCity();

    public String getGender();

    public String getEmail();

    public long getBirthDate();

    public String getUserId();

    public String getMobileNum();

    public String getFiscalCode();

    public String getMaskedCustomerCode();
}
