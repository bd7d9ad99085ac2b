/*
 * Holds int identifiers of boolean resources, including the test_sdk_enabled flag that switches
 * SDK logging.
 */
package garvovia.vixtechnology.com.vixmticketingsdk;

public final class R$bool {
    public static final int default_automatic_client_daily_logout = 2131034116;
    public static final int default_online_ticket_activation = 2131034120;
    public static final int test_sdk_enabled = 2131034125;
}
