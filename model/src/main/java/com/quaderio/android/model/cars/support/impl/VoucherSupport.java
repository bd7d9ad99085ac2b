/*
 * Voucher support object, shared as a single instance built on first use. It keeps two requirement
 * sets apart: registration needs eight fields, including phone and fiscal code, but the voucher
 * set holds only EMAIL. allUserDataValid walks just that voucher set, so a user passes once the
 * email is non-empty. Term handling does nothing: the map starts empty, initTermsAndCondition
 * ignores preferences and areAllTermAndConditionTrue returns false. Minimum age and field lengths
 * come from final constants.
 */
package com.quaderio.android.model.cars.support.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quaderio.android.model.User;
import com.quaderio.android.model.cars.support.UrbiGeopointBaseSupport;
import com.quaderio.android.model.utility.RegistrationRequirement;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

public class VoucherSupport extends UrbiGeopointBaseSupport {

    /**
     * Filled on the first newInstance call and returned by every later one.
     */
    private static VoucherSupport support;
    /**
     * Age and length constants returned by getMinAge and the length getters: 18 years, PIN 4,
     * password 5, name and surname 4.
     */
    private final int minAge = 18;
    private final int pinLenght = 4;
    private final int passwordLenght = 5;
    private final int nameLenght = 4;
    private final int surNameLenght = 4;

    /**
     * Starts empty and is not filled by this class; only setTermAndCondition replaces it.
     */
    private LinkedHashMap<String, Boolean> termAndCondition = new LinkedHashMap<>();

    private VoucherSupport() {
    }

    public static VoucherSupport newInstance() {
        if (support == null) {
            support = new VoucherSupport();
        }
        return support;
    }

    @Override
    public String[] getProfessionArray(Context context) {
        return new String[0];
    }

    @Override
    public int getNameMaxLenght() {
        return 0;
    }

    @Override
    public int getSurNameMaxLenght() {
        return 0;
    }

    @Override
    public int getMailMaxLenght() {
        return 0;
    }

    @Override
    public int getTaxCodeMaxLenght() {
        return 0;
    }

    @Override
    public int getPasswordMaxLenght() {
        return 0;
    }

    @Override
    public int getPhoneMaxLenght() {
        return 0;
    }

    @Override
    public Calendar getDateWithMinAge() {
        return null;
    }

    @Override
    public String getTypeAccount() {
        // Empty string here, whereas RheinbahnSupport returns null.
        return "";
    }

    @Override
    public void setTypeAccount(String account_ownership) {

    }

    /**
     * Reads nothing from preferences, so the term map keeps whatever it held.
     */
    @Override
    public void initTermsAndCondition(SharedPreferences prefs) {

    }

    @Override
    public boolean areAllTermAndConditionTrue() {
        // Returns false whatever the term map holds, even after setTermAndCondition.
        return false;
    }

    @Override
    public HashSet<RegistrationRequirement.RegistrationProviderAccountRequirement> getRegistrationVisibleProviderAccount() {
        return getRegistrationMandatoryProviderAccount();
    }

    @Override
    public HashSet<RegistrationRequirement.RegistrationProviderAccountRequirement> getRegistrationMandatoryProviderAccount() {
        // Built fresh on each call with eight requirements; this set feeds only the visible and
        // registration getters, not allUserDataValid.
        HashSet<RegistrationRequirement.RegistrationProviderAccountRequirement> mandatoryList = new HashSet<>();
        mandatoryList.add(RegistrationRequirement.RegistrationProviderAccountRequirement.NAME);
        mandatoryList.add(RegistrationRequirement.RegistrationProviderAccountRequirement.SURNAME);
        mandatoryList.add(RegistrationRequirement.RegistrationProviderAccountRequirement.PASSWORD);
        mandatoryList.add(RegistrationRequirement.RegistrationProviderAccountRequirement.PIN);
        mandatoryList.add(RegistrationRequirement.RegistrationProviderAccountRequirement.EMAIL);
        mandatoryList.add(RegistrationRequirement.RegistrationProviderAccountRequirement.PHONE);
        mandatoryList.add(RegistrationRequirement.RegistrationProviderAccountRequirement.FISCAL_CODE);
        mandatoryList.add(RegistrationRequirement.RegistrationProviderAccountRequirement.GENDER);

        return mandatoryList;
    }

    @Override
    public HashSet<RegistrationRequirement.RegistrationProviderAccountRequirement> getVoucherMandatoryProviderAccount() {
        // Holds only EMAIL, so voucher checks ignore every registration field listed above.
        HashSet<RegistrationRequirement.RegistrationProviderAccountRequirement> mandatoryList = new HashSet<>();
        mandatoryList.add(RegistrationRequirement.RegistrationProviderAccountRequirement.EMAIL);
        return mandatoryList;
    }

    /**
     * With the one-element voucher set, this returns false only when the email is empty or null,
     * so "" gives false and any other text gives true.
     */
    @Override
    public boolean allUserDataValid(User user) {
        for (RegistrationRequirement.RegistrationProviderAccountRequirement voucherMandatoryProviderAccount : getVoucherMandatoryProviderAccount()) {
            switch (voucherMandatoryProviderAccount) {
                case EMAIL:
                    if (TextUtils.isEmpty(user.getEmail())) {
                        return false;
                    }
                    break;
            }
        }
        return true;
    }

    @Override
    public LinkedHashMap<String, Boolean> getTermAndCondition() {
        return termAndCondition;
    }

    @Override
    public void setTermAndCondition(LinkedHashMap<String, Boolean> termAndCondition) {
        this.termAndCondition = termAndCondition;
    }

    @Override
    public HashMap<String, Boolean> mapTermAndConditionsForOrder() {
        return null;
    }

    @Override
    public boolean showDetailField() {
        return false;
    }

    @Override
    public boolean showAdressBlock() {
        return true;
    }

    @Override
    public boolean showUserMethod() {
        return true;
    }

    @Override
    public boolean showDriverLicensing() {
        return true;
    }

    @Override
    public boolean isDrivingLicenseEnoughOld(int numberYear) {
        // Strictly greater than one: 1 year gives false and 2 years gives true.
        return numberYear > 1;
    }

    @Override
    public boolean showTotalRow() {
        return false;
    }

    @Override
    public boolean showPaymentMethod() {
        return true;
    }

    @Override
    public int getNameLenght() {
        return nameLenght;
    }

    @Override
    public int getSurNameLenght() {
        return surNameLenght;
    }

    @Override
    public int getUserNameLenght() {
        // Username and place-of-birth lengths are 0, unlike the name and surname lengths backed by
        // constants.
        return 0;
    }

    @Override
    public int getPlaceOfBirthLenght() {
        return 0;
    }

    @Override
    public int getPasswordLenght() {
        return passwordLenght;
    }

    @Override
    public int getPinLenght() {
        return pinLenght;
    }

    @Override
    public int getMinAge() {
        return minAge;
    }

}
