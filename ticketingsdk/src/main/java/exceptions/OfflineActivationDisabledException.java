/*
 * Unchecked; offline activation was requested but the configuration disables it.
 */
package exceptions;

public class OfflineActivationDisabledException extends SerializableException {
    public OfflineActivationDisabledException() {
        super("Offline ticket activation is disabled");
    }
}
