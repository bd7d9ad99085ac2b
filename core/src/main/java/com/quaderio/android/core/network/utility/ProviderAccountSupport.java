package com.quaderio.android.core.network.utility;

import com.quaderio.android.model.ProviderAccount;

/**
 * Prepares provider accounts before they are sent to the backend.
 */
public class ProviderAccountSupport {

    /**
     * A copy holding only what identifies the account at its provider (id, credentials, tokens,
     * provider and network); personal data and local fields are left out. Null gives null.
     */
    public static ProviderAccount clearInfoProvaiderAccount(ProviderAccount account) {
        if (account == null) return null;
        ProviderAccount clear = new ProviderAccount();
        clear.idDb = null;
        clear.id = account.id;
        clear.username = account.username;
        clear.password = account.password;
        clear.accessToken = account.accessToken;
        clear.accessTokenSecret = account.accessTokenSecret;
        clear.refreshToken = account.refreshToken;
        clear.pin = account.pin;
        clear.nameProvider = account.nameProvider;
        clear.networkId = account.networkId;
        return clear;
    }
}
