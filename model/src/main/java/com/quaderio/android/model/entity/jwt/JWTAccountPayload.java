/*
 * Jackson maps a JWT payload onto this class. The known "account" property goes to the
 * provider-account map, and every other top-level property is collected by add into a lazily
 * created map. getMap writes those properties back at the top level when the object is serialized.
 */
package com.quaderio.android.model.entity.jwt;

import com.quaderio.android.model.ProviderAccount;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class JWTAccountPayload {

    public Map<String, ProviderAccount> account = null;

    public  Map<String, ProviderAccount> getAccount() {
        return account;
    }

    public void setAccount( Map<String, ProviderAccount> account) {
        this.account = account;
    }

    /**
     * Stays null until the first property without a matching field arrives, so getMap returns null
     * when the payload held only "account".
     */
    private Map<String, Object> map;

    @JsonAnySetter
    public void add(String key, Object value) {
        if (map == null) {
            map = new HashMap<String, Object>();
        }
        map.put(key, value);
    }

    @JsonAnyGetter
    public Map<String, Object> getMap() {
        return map;
    }

}
