/*
 * Shared base for provider support objects: it declares the form settings, term flags and field
 * limits each provider must supply, and gives default versions of three methods. allUserDataValid
 * takes its list of fields from getVoucherMandatoryProviderAccount, so each subclass chooses which
 * user fields must be filled through what that set holds. Every other member here is abstract, and
 * that set getter is the only one called from this class.
 */
package com.quaderio.android.model.cars.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quaderio.android.model.User;
import com.quaderio.android.model.utility.RegistrationRequirement;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

public abstract class UrbiGeopointBaseSupport implements UrbiGeopointSupport {
    /**
     * Default returns the email; RheinbahnSupport overrides it to give the first name.
     */
    public String getEmailOrName(User user) {
        return user.getEmail();
    }

    /**
     * Subclasses decide how their term flags combine: RheinbahnSupport reads its one stored flag,
     * while VoucherSupport returns false.
     */
    public abstract boolean areAllTermAndConditionTrue();

    /**
     * Returns false at the first required field that is blank and true once the set is used up, so
     * an empty set yields true. HashSet order is unspecified, but the result does not depend on it
     * because any failure gives false.
     */
    public boolean allUserDataValid(User user) {
        for (RegistrationRequirement.RegistrationProviderAccountRequirement voucherMandatoryProviderAccount : getVoucherMandatoryProviderAccount()) {
            // Requirements with no case here, such as PHONE or DESC, fall through the switch
            // unchecked.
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
                case PASSWORD:
                    if (TextUtils.isEmpty(user.getPassword())) {
                        return false;
                    }
                    break;
                // PIN has no field of its own here and passes on a non-empty password, just as
                // PASSWORD does.
                case PIN:
                    if (TextUtils.isEmpty(user.getPassword())) {
                        return false;
                    }
                    break;
                // A birth date counts as set only when it is above zero, so 0 or a negative value
                // fails.
                case BIRTH_DATE:
                    if (user.getBirthDate() <= 0) {
                        return false;
                    }
                    break;
                case EMAIL:
                    if (TextUtils.isEmpty(user.getEmail())) {
                        return false;
                    }
                    break;
                case FISCAL_CODE:
                    if (TextUtils.isEmpty(user.getFiscalCode())) {
                        return false;
                    }
                    break;
                // TAX_CODE is read from the same fiscal code field as FISCAL_CODE.
                case TAX_CODE:
                    if (TextUtils.isEmpty(user.getFiscalCode())) {
                        return false;
                    }
                    break;
                case USERNAME:
                    if (TextUtils.isEmpty(user.getUsername())) {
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

    public abstract String getTypeAccount();

    public abstract void setTypeAccount(String account_ownership);

    public abstract void initTermsAndCondition(SharedPreferences prefs);

    public abstract HashSet<RegistrationRequirement.RegistrationProviderAccountRequirement> getRegistrationVisibleProviderAccount();

    public abstract HashSet<RegistrationRequirement.RegistrationProviderAccountRequirement> getRegistrationMandatoryProviderAccount();

    public abstract HashSet<RegistrationRequirement.RegistrationProviderAccountRequirement> getVoucherMandatoryProviderAccount();

    public abstract LinkedHashMap<String, Boolean> getTermAndCondition();

    public abstract void setTermAndCondition(LinkedHashMap<String, Boolean> termAndCondition);

    public abstract String[] getProfessionArray(Context context);

    public abstract int getNameMaxLenght();

    public abstract int getSurNameMaxLenght();

    public abstract int getMailMaxLenght();

    public abstract int getTaxCodeMaxLenght();

    public abstract int getPasswordMaxLenght();

    public abstract int getPhoneMaxLenght();
    public abstract Calendar getDateWithMinAge();
    public abstract HashMap<String, Boolean> mapTermAndConditionsForOrder();

    public abstract boolean showDetailField();

    public abstract boolean showAdressBlock();

    public abstract boolean showUserMethod();

    public abstract boolean showDriverLicensing();

    public abstract boolean isDrivingLicenseEnoughOld(int numberYear);

    public abstract boolean showTotalRow();

    public abstract boolean showPaymentMethod();

    public abstract int getNameLenght();

    public abstract int getSurNameLenght();

    public abstract int getUserNameLenght();
    public abstract int getPlaceOfBirthLenght();
    public abstract int getPasswordLenght();
    public abstract int getPinLenght();
    public abstract int getMinAge();

    /**
     * Default terms address; RheinbahnSupport overrides it with its own page.
     */
    public String getTermAndConditionUrl() {
        return "https://www.mobility.example/toc";
    }

}
