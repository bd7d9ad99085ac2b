/*
 * Holds one saved payment card for serialization with Gson and Jackson, and derives display and
 * check values from its stored strings. Getters marked JsonIgnore build values from number, owner
 * and expirationDate: a masked number, the last four digits, name parts and an expiry check. The
 * entered security code is checked by hashing rather than compared directly:
 * computePaymentInfoHash salts the code with the last four digits and the expiration date, and
 * sameSecurityCode matches the result against securityCodeHash. The copy constructor and clone
 * copy the same subset of fields, and isToUpdate compares tokens, hash and date between two
 * instances. getPaymentMode maps the card into a PaymentMode.
 */
package com.quaderio.android.model;

import android.text.TextUtils;

import com.quaderio.android.model.shop.PaymentType;
import com.quaderio.android.model.utility.java.HelperJava;
import com.quaderio.android.model.v3.PaymentMode;
import com.quaderio.android.model.v3enum.PaymentModeProvider;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * With NON_DEFAULT, Jackson leaves out properties equal to their type's default, so a zero
 * expirationMonth or expirationYear and a false selected are not written.
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class PaymentInfo implements Serializable {
    /**
     * Used as the salt in computePaymentInfoHash. Changing it makes every stored securityCodeHash
     * fail to match.
     */
    public static final String SALT_CVV = "da39a3ee5e6b4b0d3255bfef95601890afd80709";  //----> sha1("")
    public static final String GOOGLE_PAY = "Google PAY";

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("owner")
    private String owner;

    @Expose
    @SerializedName("number")
    private String number;

    @Expose
    @SerializedName("expirationMonth")
    private int expirationMonth;

    @Expose
    @SerializedName("expirationYear")
    private int expirationYear;

    /**
     * Kept as a "month/year" string, split on "/" by isExpired and appended to the hash input by
     * computePaymentInfoHash.
     */
    private String expirationDate;

    @Expose
    @SerializedName("securityCode")
    private String securityCode;

    @Expose
    @SerializedName("provider")
    private String provider;

    @Expose
    @SerializedName("token")
    private String token;

    /**
     * Read back through getTokenSpreedlTaxiTime, which turns null into an empty string.
     */
    @Expose
    @SerializedName("tokenSpreedlTaxiTime")
    private String tokenSpreedlTaxiTime;

    @Expose
    @SerializedName("tokenStripe")
    private String tokenStripe;

    /**
     * Holds output of computePaymentInfoHash, never the plain code, and sameSecurityCode compares
     * against it.
     */
    private String securityCodeHash;

    private boolean selected = false;

    @Expose
    @SerializedName("gpayJson")
    private String gpayJson;

    @Expose
    @SerializedName("paymentId")
    private String paymentId;



    public PaymentInfo() {

    }

    /**
     * Copies every field except securityCode, provider, token, gpayJson and paymentId. Those stay
     * null in the copy.
     */
    public PaymentInfo(PaymentInfo paymentInfo) {
        // A null argument throws NullPointerException on the first field read.
        this.type = paymentInfo.type;
        this.owner = paymentInfo.owner;
        this.number = paymentInfo.number;
        this.expirationMonth = paymentInfo.expirationMonth;
        this.expirationYear = paymentInfo.expirationYear;
        this.expirationDate = paymentInfo.expirationDate;
        this.tokenSpreedlTaxiTime = paymentInfo.tokenSpreedlTaxiTime;
        this.tokenStripe = paymentInfo.tokenStripe;
        this.securityCodeHash = paymentInfo.securityCodeHash;
        this.selected = paymentInfo.selected;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean hasType() {
        return !TextUtils.isEmpty(getType());
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getExpirationMonth() {
        return expirationMonth;
    }

    public void setExpirationMonth(int expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    public int getExpirationYear() {
        return expirationYear;
    }

    public void setExpirationYear(int expirationYear) {
        this.expirationYear = expirationYear;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public boolean hasSecurityCode() {
        return !TextUtils.isEmpty(securityCode);
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    /**
     * Performs the same test as hasSecurityCode.
     */
    public boolean hasCVV() {
        return !TextUtils.isEmpty(securityCode);
    }


    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    public boolean hasExpirationDate() {
        return !TextUtils.isEmpty(expirationDate);
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    public boolean hasLastFour() {
        // The number must be longer than four characters, so "4242" gives false and then
        // getLastFour and both mask getters return "".
        return !TextUtils.isEmpty(number) && number.length() > 4;
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    public String getMaskCCNumber() {
        // The prefix is always twelve asterisks whatever the number's length, so
        // "4111111111111111" becomes twelve asterisks followed by "1111".
        if (hasLastFour())
            return "************" + getLastFour();
        else
            return "";
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    public String getMaskCCNumberSpreedly() {
        // Gives the same output as getMaskCCNumber.
        if (hasLastFour())
            return "************" + getLastFour();
        else
            return "";
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    public String getLastFour() {
        if (hasLastFour())
            return number.substring(number.length() - 4, number.length());
        else
            return "";
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    public String getName() {
        // Type "Visa" with number ending 4242 gives "Visa 4242". With no type it gives " 4242",
        // and with no last four it gives "Visa ".
        String name = "";
        if (!TextUtils.isEmpty(getType()))
            name = getType();

        name += (" " + getLastFour());
        return name;
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    public String getFirstName() {
        // An empty or null owner yields null here, not "".
        if (TextUtils.isEmpty(owner))
            return null;

        // "Ana Maria Lopez" gives "Ana". An owner starting with a space gives "", because split
        // then yields an empty first element.
        return owner.split(" ")[0];
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    public String getSecondName() {
        if (TextUtils.isEmpty(owner))
            return null;

        // Returns everything after the first space, so "Ana Maria Lopez" gives "Maria Lopez", and
        // a single word gives "".
        return owner.indexOf(" ") < 0 ? "" : owner.substring(owner.indexOf(" ") + 1);
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    public boolean isComplete() {
        // Month, year and security code are not checked, only these three strings.
        return !TextUtils.isEmpty(owner) &&
                !TextUtils.isEmpty(number) &&
                !TextUtils.isEmpty(expirationDate);
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    public boolean isExpired() {
        String ccExpirationDate = getExpirationDate();
        try {
            if (!TextUtils.isEmpty(ccExpirationDate)) {
                // A date without "/" throws ArrayIndexOutOfBoundsException and a non-numeric part
                // throws NumberFormatException. Both are caught below and reported as expired.
                String[] dates = ccExpirationDate.split("/");
                // The month part and year part go to the helper with day 1.
                Date tmpDate = HelperJava.createDateLocateDate(
                        1,
                        Integer.parseInt(dates[0]),
                        Integer.parseInt(dates[1]));

                Date now = new Date();
                // The result is the negation of the helper's comparison of that date against the
                // current time.
                return !HelperJava.isComapareToDateB(tmpDate, now);
            } else
                return true;

        } catch (Exception e) {
            // Any failure in parsing or date building counts as expired rather than propagating.
            return true;
        }

    }


    public void setTokenSpreedlTaxiTime(String tokenSpreedlTaxiTime) {
        this.tokenSpreedlTaxiTime = tokenSpreedlTaxiTime;
    }

    public String getTokenSpreedlTaxiTime() {
        // Null and empty both read as "", so callers can compare without null checks.
        return TextUtils.isEmpty(tokenSpreedlTaxiTime) ? "" : tokenSpreedlTaxiTime;
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    public String getTokenStripe() {
        return TextUtils.isEmpty(tokenStripe) ? "" : tokenStripe;
    }

    public void setTokenStripe(String tokenStripe) {
        this.tokenStripe = tokenStripe;
    }

    /**
     * Only spreedly and stripe can have a token, other types return false. A null paymentType
     * throws in the switch.
     */
    public boolean hasToken(PaymentType paymentType) {
        // The generic token field is never consulted here, only the two type-specific tokens
        // through their empty-safe getters.
        switch (paymentType) {
            case spreedly:
                return !TextUtils.isEmpty(getTokenSpreedlTaxiTime());
            case stripe:
                return !TextUtils.isEmpty(getTokenStripe());
        }

        return false;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void removeAllToken() {
        // Set to empty rather than null. The token getters treat empty the same as missing.
        this.token = "";
        // After this, hasToken is false for both cases, and isToUpdate sees "" against another
        // instance's null or "" as equal.
        this.tokenSpreedlTaxiTime = "";
        this.tokenStripe = "";
    }

    /**
     * Input is code + last four + expiration date when present, salted with SALT_CVV. For example
     * "123", "4242" and "05/27" hash "123424205/27". An empty code returns null.
     */
    public String computePaymentInfoHash(String securityCodeSent) {
        if (TextUtils.isEmpty(securityCodeSent))
            return null;

        // Because the input includes getLastFour and the expiration date, changing either one
        // makes an existing securityCodeHash stop matching. A number of four or fewer characters
        // contributes nothing.
        String combinationSecurityCode = securityCodeSent + getLastFour();
        if (!TextUtils.isEmpty(this.getExpirationDate())) {
            combinationSecurityCode += this.getExpirationDate();
        }

        // salt adding
        return HelperJava.SHA256NoThrows(combinationSecurityCode, SALT_CVV);
    }

    public void setSecurityCodeHash(String securityCodeHash) {
        this.securityCodeHash = securityCodeHash;
    }

    public boolean hasSecurityCodeHash() {
        return !TextUtils.isEmpty(this.securityCodeHash);
    }

    public boolean sameSecurityCode(String securityCodeSent) {
        // compute security code hash and compare
        return this.securityCodeHash != null && this.securityCodeHash.equals(computePaymentInfoHash(securityCodeSent));
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Copies the same fields as the copy constructor. securityCode, provider, token, gpayJson and
     * paymentId keep their current values.
     */
    public void clone(PaymentInfo paymentInfo) {
        // Unlike the copy constructor, this overwrites an existing instance. A null argument
        // throws NullPointerException.
        this.type = paymentInfo.type;
        this.owner = paymentInfo.owner;
        this.number = paymentInfo.number;
        this.expirationMonth = paymentInfo.expirationMonth;
        this.expirationYear = paymentInfo.expirationYear;
        this.expirationDate = paymentInfo.expirationDate;
        this.tokenSpreedlTaxiTime = paymentInfo.tokenSpreedlTaxiTime;
        this.tokenStripe = paymentInfo.tokenStripe;
        this.securityCodeHash = paymentInfo.securityCodeHash;
        this.selected = paymentInfo.selected;
    }

    /**
     * Token sides are null-safe through the getters. securityCodeHash and expirationDate are
     * compared null-safely with TextUtils.equals.
     */
    public boolean isToUpdate(PaymentInfo paymentInfo) {
        // Stored tokenStripe null against the other's "" compares equal through the getters, so it
        // does not count as a change. A null argument throws NullPointerException.
        return !this.getTokenSpreedlTaxiTime().equals(paymentInfo.getTokenSpreedlTaxiTime())
                || !this.getTokenStripe().equals(paymentInfo.getTokenStripe())
                || !TextUtils.equals(this.getSecurityCodeHash(), paymentInfo.getSecurityCodeHash())
                || !TextUtils.equals(this.getExpirationDate(), paymentInfo.getExpirationDate());
    }

    public String getSecurityCodeHash() {
        return securityCodeHash;
    }

    public String getGpayJson() {
        return gpayJson;
    }

    public void setGpayJson(String gpayJson) {
        this.gpayJson = gpayJson;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    // for v3
    public PaymentMode getPaymentMode(long epochSeconds) {
        // The provider is always PaymentModeProvider.stripe whatever type holds. tokenStripe and
        // securityCode are passed as raw fields, so they can be null where getTokenStripe would
        // give "", and epochSeconds is passed through unchanged.
        return new PaymentMode(
                null,
                getPaymentId(),
                null,
                expirationMonth,
                expirationYear,
                null,
                getLastFour(),
                number,
                owner,
                PaymentModeProvider.stripe,
                securityCode,
                tokenStripe,
                selected,
                epochSeconds,
                null);
    }
}
