package exceptions;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The account can't be used until the given time; the message carries it as yyyy/MM/dd HH:mm:ss.
 */
public class AccountDeferredException extends SerializableException {
    public AccountDeferredException(long deferredUntil) {
        super("Account deferred until " + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(deferredUntil)));
    }
}
