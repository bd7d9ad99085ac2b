/*
 * Builds the full URL of each service call by appending a fixed path to
 * ConfigSettings.getServiceEndpoint, so every call reads the base_url resource again. For a
 * base_url of "<base>/", the ticket types URL is "<base>/MtsService.svc/ticketTypes". Each getter
 * throws SDKNotInitializedException when given a null context.
 */
package app;

import android.content.Context;

import exceptions.SDKNotInitializedException;

public class ServiceUrls {
    /**
     * Private paths are reachable only through the getters below. The public ones below are also
     * exposed as constants.
     */
    private static final String PURCHASED_TICKETS = "/purchasedTickets";
    private static final String METHOD_GET_CONFIGURATION = "/getConfiguration";
    private static final String TICKET_TYPES = "/ticketTypes";
    private static final String PURCHASED_TICKET_ACTIVATION = "/purchasedTicketActivation";
    private static final String FP_STANDARD_ANIMATION = "/valroZoAnimation";
    /**
     * Each path starts with a slash, so it joins directly after "MtsService.svc" with nothing
     * added in between.
     */
    public static final String OAUTH_GET_LOGIN = "/login";
    public static final String OAUTH_ACTUAL_CLIENT_KEY = "/actualClientPrivateKey";
    public static final String REGISTRATION_CLIENTS = "/registration/clients";
    public static final String GET_SYSTEM_TIME = "/getSystemTime";

    public static String getConfigurationUrl(Context context) throws SDKNotInitializedException {
        return ConfigSettings.getServiceEndpoint(context) + METHOD_GET_CONFIGURATION;
    }

    public static String getPurchasedTicketsUrl(Context context) throws SDKNotInitializedException {
        return ConfigSettings.getServiceEndpoint(context) + PURCHASED_TICKETS;
    }

    public static String getValroZoAnimationUrl(Context context) throws SDKNotInitializedException {
        return ConfigSettings.getServiceEndpoint(context) + FP_STANDARD_ANIMATION;
    }

    public static String getLoginUrl(Context context) throws SDKNotInitializedException {
        return ConfigSettings.getServiceEndpoint(context) + OAUTH_GET_LOGIN;
    }

    public static String getActualClientPrivateKeyUrl(Context context) throws SDKNotInitializedException {
        return ConfigSettings.getServiceEndpoint(context) + OAUTH_ACTUAL_CLIENT_KEY;
    }

    public static String getRegistrationClientsUrl(Context context) throws SDKNotInitializedException {
        return ConfigSettings.getServiceEndpoint(context) + REGISTRATION_CLIENTS;
    }

    public static String getSystemTimeUrl(Context context) throws SDKNotInitializedException {
        return ConfigSettings.getServiceEndpoint(context) + GET_SYSTEM_TIME;
    }

    public static String getTicketTypesUrl(Context context) throws SDKNotInitializedException {
        return ConfigSettings.getServiceEndpoint(context) + TICKET_TYPES;
    }

    public static String getPurchasedTicketActivationUrl(Context context) throws SDKNotInitializedException {
        return ConfigSettings.getServiceEndpoint(context) + PURCHASED_TICKET_ACTIVATION;
    }
}
