/*
 * Holds int identifiers of two integer resources that hold default settings.
 */
package garvovia.vixtechnology.com.vixmticketingsdk;

public final class R$integer {
    public static final int default_automatic_client_daily_logout_time = 2131427334;
    public static final int default_instance_validity_time = 2131427336;
}
