/*
 * Rheinbahn's support object: newInstance builds one shared instance on first use, and it holds a
 * single term-acceptance flag under key_term. initTermsAndCondition copies that flag from
 * SharedPreferences into the map and areAllTermAndConditionTrue reads it back, so the map carries
 * state between those calls. Name, surname, birth date, gender and DESC are required, and that
 * same set serves as the visible, registration and voucher requirements. Most limits and layout
 * switches are fixed constants, several of them 0, false or null.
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

public class RheinbahnSupport extends UrbiGeopointBaseSupport {

    /**
     * Filled by newInstance and then returned to every caller, including each Rheinbahn point.
     */
    private static RheinbahnSupport atmSupport;

    private LinkedHashMap<String, Boolean> termAndCondition = new LinkedHashMap<>();
    /**
     * Serves both as the map key and as the SharedPreferences key read in initTermsAndCondition.
     */
    private String key_term = "registration_url_rheinbahn_1";

    private RheinbahnSupport() {
        // Seeding the flag as false keeps areAllTermAndConditionTrue from unboxing a null before
        // preferences are loaded.
        termAndCondition.put(key_term, false);
    }

    public static RheinbahnSupport newInstance() {
        // The first call builds the instance and later calls return it, so term state set through
        // one caller is seen by all.
        if (atmSupport == null) {
            atmSupport = new RheinbahnSupport();
        }
        return atmSupport;
    }

    @Override
    public void setTypeAccount(String account_ownership) {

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
    public boolean areAllTermAndConditionTrue() {
        // Unboxes the stored Boolean, so a map given to setTermAndCondition must hold key_term or
        // this call throws.
        return termAndCondition.get(key_term);
    }

    @Override
    public HashSet<RegistrationRequirement.RegistrationProviderAccountRequirement> getRegistrationVisibleProviderAccount() {
        return getRegistrationMandatoryProviderAccount();
    }

    @Override
    public HashSet<RegistrationRequirement.RegistrationProviderAccountRequirement> getRegistrationMandatoryProviderAccount() {
        // A new set is built on each call, so a caller that changes it does not alter later
        // results.
        HashSet<RegistrationRequirement.RegistrationProviderAccountRequirement> mandatoryList = new HashSet<>();
        mandatoryList.add(RegistrationRequirement.RegistrationProviderAccountRequirement.NAME);
        mandatoryList.add(RegistrationRequirement.RegistrationProviderAccountRequirement.SURNAME);
        mandatoryList.add(RegistrationRequirement.RegistrationProviderAccountRequirement.BIRTH_DATE);
        mandatoryList.add(RegistrationRequirement.RegistrationProviderAccountRequirement.GENDER);
        // DESC is required and shown, but it has no case in allUserDataValid, so it never makes
        // that check fail.
        mandatoryList.add(RegistrationRequirement.RegistrationProviderAccountRequirement.DESC);
        return mandatoryList;
    }

    @Override
    public HashSet<RegistrationRequirement.RegistrationProviderAccountRequirement> getVoucherMandatoryProviderAccount() {
        return getRegistrationMandatoryProviderAccount();
    }

    @Override
    public void initTermsAndCondition(SharedPreferences prefs) {
        // A missing preference defaults to false, and the value is written into whichever map is
        // current, including one set by setTermAndCondition.
        termAndCondition.put(key_term, prefs.getBoolean(key_term,false));
    }

    @Override
    public LinkedHashMap<String, Boolean> getTermAndCondition() {
        return termAndCondition;
    }

    @Override
    public void setTermAndCondition(LinkedHashMap<String, Boolean> termAndCondition) {
        // Replaces the map by reference, so later changes the caller makes to it are seen here.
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
        return false;
    }

    @Override
    public boolean showUserMethod() {
        return true;
    }

    @Override
    public boolean showDriverLicensing() {
        return false;
    }

    @Override
    public boolean isDrivingLicenseEnoughOld(int numberYear) {
        return false;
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
        return 4;
    }

    @Override
    public int getSurNameLenght() {
        return 4;
    }

    @Override
    public int getUserNameLenght() {
        return 4;
    }

    @Override
    public int getPlaceOfBirthLenght() {
        return 0;
    }

    @Override
    public int getPasswordLenght() {
        return 0;
    }

    @Override
    public int getPinLenght() {
        return 0;
    }

    @Override
    public int getMinAge() {
        return 0;
    }

    @Override
    public String getTermAndConditionUrl() {
        return "https://static.mobility.example/utils/terms/rheinbahn.htm";
    }

    /**
     * Checks only the four fields that have a case below. For example, a user with both names and
     * gender filled but birth date 0 fails at BIRTH_DATE and gets false, whatever order the set is
     * walked in.
     */
    @Override
    public boolean allUserDataValid(User user) {
        for (RegistrationRequirement.RegistrationProviderAccountRequirement voucherMandatoryProviderAccount : getVoucherMandatoryProviderAccount()) {
            switch (voucherMandatoryProviderAccount) {
                case NAME:
                    if (TextUtils.isEmpty(user.getFirstName())) {
                        return false;
                    }
                    break;
                case SURNAME:
                    if (TextUtils.isEmpty(user.getLastName())) {
                        return false;
                    }
                    break;
                case BIRTH_DATE:
                    if (user.getBirthDate() <= 0) {
                        return false;
                    }
                    break;
                case GENDER:
                    if (TextUtils.isEmpty(user.getGender())) {
                        return false;
                    }
                    break;
            }
        }
        return true;
    }

    @Override
    public String getTypeAccount() {
        return null;
    }

    @Override
    public String getEmailOrName(User user) {
        // Returns the first name where the base class returns the email.
        return user.getFirstName();
    }
}
