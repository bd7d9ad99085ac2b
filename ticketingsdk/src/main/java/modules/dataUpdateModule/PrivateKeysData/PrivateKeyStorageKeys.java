/*
 * Holds a preference key name, the SHA-1 hex digest of a fixed label.
 */
package modules.dataUpdateModule.PrivateKeysData;

import app.device.security.RequestSecurityUtils;

public class PrivateKeyStorageKeys {
    public static final String latestPrivateKeyName = RequestSecurityUtils.sha1Hex("latest_private_key");
}
