/*
 * Holds one provider account as a Serializable bean with public fields and matching accessors,
 * filled from a back-end JSON object by parseJsonFromUrbiBE and written out in two ways. Jackson
 * sees its fields and accessors, skipping the @JsonIgnore getters and, under the class-level
 * NON_DEFAULT rule, values equal to those of a freshly built instance. toString instead emits a
 * small org.json object with only the access token, id and pin. isLogged derives the signed-in
 * state from the access token alone.
 */
package com.quaderio.android.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Modella un conto di un provider che il controller BE fornisce agli utenti
 * Serve per memorizzare i riferimenti di un conto su di esso
 *
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class ProviderAccount implements Serializable {

    /**
     * String keys for the network id and provider name; parseJsonFromUrbiBE reads the same
     * "networkId" name as a literal rather than through this constant.
     */
    public static final String NETWORKID_KEY      = "networkId";
    public static final String NAMEPROVIDER_KEY   = "nameProvider";


    //attributi dell'account preso dal BE di Urbi
    public String                   idDb              = UUID.randomUUID().toString();
    /**
     * Text fields start as empty strings rather than null, so TextUtils.isEmpty or equals checks
     * work without a null guard unless a setter later stores null.
     */
    public String                   id                = "";
    public String                   name              = "";
    public String                   firstName         = "";
    public String                   lastName          = "";
    public String                   username          = "";
    public String                   dateOfBirth       = "";
    public String                   placeOfBirth      = "";
    public String                   cityOfResidence   = "";
    public String                   label             = "";
    public String                   nameProvider      = "";
    public String                   password          = "";
    public String                   accessToken       = "";
    public String                   accessTokenSecret = "";
    public String                   pin               = "";
    public String                   refreshToken      = "";

    /**
     * These start unset: the two strings are null and the primitives are 0 and false until parsing
     * or a setter assigns them.
     */
    public String                   warningMessage;
    public String                   networkId;
    public int                      discountRate;
    public boolean                  hasBusinessAccount;
    /**
     * Keeps all field defaults, including a new random idDb for each instance; Jackson needs a
     * no-argument constructor to build the object when reading JSON.
     */
    public ProviderAccount(){

    }

    /**
     * Overwrites fields from the given JSON, and a null argument leaves the object unchanged. The
     * optX calls never throw on a missing key and yield an empty string, 0 or false instead, so
     * {"id":"42"} sets id to "42" but also resets accessToken, pin, the other parsed strings and
     * discountRate.
     */
    public void parseJsonFromUrbiBE( JSONObject jsonObject ){
        if( null != jsonObject ){
            this.setId( jsonObject.optString( "id" ) );
            this.setAccessToken( jsonObject.optString( "accessToken" ) );
            this.setName( jsonObject.optString( "name" ) );
            this.setLastName( jsonObject.optString( "lastName" ) );
            this.setFirstName( jsonObject.optString( "firstName" ) );
            this.setPin( jsonObject.optString( "pin" ) );
            this.setAccessTokenSecret( jsonObject.optString( "accessTokenSecret" ) );
            this.setDiscountRate( jsonObject.optInt( "discountRate" ) );
            this.setWarningMessage( jsonObject.optString( "warningMessage" ) );
            this.setRefreshToken( jsonObject.optString( "refreshToken" ) );
            this.setHasBusinessAccount( jsonObject.optBoolean( "hasBusinessAccount" ) );
            // Assigned directly, so after parsing networkId is an empty string rather than null
            // when the key is absent.
            this.networkId = jsonObject.optString( "networkId" );

            // Unlike the fields above, username and password are replaced only when the key exists
            // with non-empty text, so {"username":""} or a response without the key keeps the
            // value already held.
            if( jsonObject.has( "username" ) && !TextUtils.isEmpty( jsonObject.optString( "username" ) )){
                this.setUsername( jsonObject.optString( "username" ) );
            }

            if( jsonObject.has( "password" ) && !TextUtils.isEmpty( jsonObject.optString( "password" ) ) ){
                this.setPassword( jsonObject.optString( "password" ) );
            }

        }
    }

    @Override
    public String toString() {
        // Only accessToken, id and pin are written; password, refresh token and the other fields
        // never appear in this string.
        JSONObject result = new JSONObject();
        try{
            // Each value is added only when non-null, since setters accept null.
            if( null !=this.getAccessToken() ) {
                result.put( "accessToken", this.getAccessToken() );
            }
            if( null !=this.getId() ) {
                result.put( "id", this.getId() );
            }
            if( null !=this.getPin() ) {
                result.put( "pin", this.getPin() );
            }
        }catch( JSONException e ){
            // put declares a checked JSONException; if one is thrown, the trace is printed and the
            // keys already added are still returned.
            e.printStackTrace();
        }

        return result.toString();
    }

    public String getName() {
        return name;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName( String firstName ) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName( String lastName ) {
        this.lastName = lastName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername( String username ) {
        this.username = username;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth( String dateOfBirth ) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public void setPlaceOfBirth( String placeOfBirth ) {
        this.placeOfBirth = placeOfBirth;
    }

    public String getCityOfResidence() {
        return cityOfResidence;
    }

    public void setCityOfResidence( String cityOfResidence ) {
        this.cityOfResidence = cityOfResidence;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel( String label ) {
        this.label = label;
    }

    public String getNameProvider() {
        return nameProvider;
    }

    public void setNameProvider( String nameProvider ) {
        this.nameProvider = nameProvider;
    }

    public String getId() {
        return id;
    }

    public void setId( String id ) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword( String password ) {
        this.password = password;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken( String accessToken ) {
        this.accessToken = accessToken;
    }

    public String getAccessTokenSecret() {
        return accessTokenSecret;
    }

    public void setAccessTokenSecret( String accessTokenSecret ) {
        this.accessTokenSecret = accessTokenSecret;
    }

    public String getPin() {
        return pin;
    }

    public void setPin( String pin ) {
        this.pin = pin;
    }

    @JsonIgnore
    public String getWarningMessage() {
        return warningMessage;
    }

    public void setWarningMessage( String warningMessage ) {
        this.warningMessage = warningMessage;
    }

    @JsonIgnore
    public boolean isLogged() {
        // Null or empty access token means not logged and any other text means logged, whatever
        // the pin or refresh token hold.
        return !TextUtils.isEmpty( accessToken );
    }

    @JsonIgnore
    public int getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate( int discountRate ) {
        this.discountRate = discountRate;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken( String refreshToken ) {
        this.refreshToken = refreshToken;
    }

    /**
     * A get prefix on a boolean, so bean tools see the property as hasBusinessAccount; parsing
     * sets it to false when the key is missing.
     */
    public boolean getHasBusinessAccount() {
        return hasBusinessAccount;
    }

    public void setHasBusinessAccount( boolean hasBusinessAccount ) {
        this.hasBusinessAccount = hasBusinessAccount;
    }
}
