package com.quaderio.android.service;

import com.quaderio.android.data.remote.TokenRegistrar;
import com.google.android.gms.iid.InstanceIDListenerService;

public class UrbiInstanceIDListenerService extends InstanceIDListenerService {
    /**
     * Registers the token again with the sender id when it is refreshed.
     */
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        // A new registrar runs on each refresh, so every refreshed token is registered again.
        TokenRegistrar tokenRegistrar = new TokenRegistrar();
        tokenRegistrar.register("YOUR_GCM_SENDER_ID", this);
    }
}
