/*
 * Keeps the signed-in user's account state in app preferences and rebuilds it on demand. Every key
 * is passed through RequestSecurityUtils.sha1Hex, and every yes/no flag is stored as
 * booleanToSha1Hex of the boolean. A flag therefore reads true only when its stored text equals
 * the encoded true. saveUser writes login results and may drop stored ticket tables, and loadUser
 * reads the same keys back into a User. clearSession, clearUserData and logOut each undo that
 * state to a different degree. The password-change and deferral flags carry their own timestamps,
 * and isPasswordChangeRequested can reset its flag while reading it.
 */
package app.account;

import app.device.security.RequestSecurityUtils;
import server.ServerTime;
import app.ticket.CallbackDispatcher;

import app.AppPreferences;
import app.TicketDatabase;
import core.util.DateUtils;
import app.util.Logger;

import android.content.Context;

import modules.userAccountManagerModule.UserData.UserBuilder;

import exceptions.AccountDeferredException;
import exceptions.NoUserLoggedException;
import exceptions.SDKNotInitializedException;

import java.util.Calendar;
import java.util.Date;

import modules.userAccountManagerModule.UserData.User;

import sdk.APIProvider;

public class UserSessionStore {


    /**
     * Reads the flag and, if it is set, compares the current server time with the stored request
     * time plus one calendar day. Once that moment has passed, the flag is written back as false,
     * so this read has a side effect. Example: a request stored at 09:00 still reads as requested
     * at 09:00 the next day. From any later time it reads false, and the flag is cleared.
     */
    public static boolean isPasswordChangeRequested(AppPreferences appPreferences) {
        boolean requested = appPreferences.getString(UserAccountKeys.PASSWORD_CHANGE_REQUESTED, "")
                .equals(RequestSecurityUtils.booleanToSha1Hex(true));
        if(requested) {
            // If no time was stored, the default 0 is used, so the window ends one day after time
            // zero. Unless the server time lies within that window, the flag is cleared on this
            // read.
            long requestTime = getPasswordChangeRequestTime(appPreferences);
            long currentTime = ServerTime.currentTime(0);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(requestTime);
            Logger.debug("requested "+ DateUtils.format(new Date(calendar.getTimeInMillis()),"yyyy/MM/dd HH:mm:ss"));
            // A password change request stays valid for one day
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            Logger.debug("valid "+DateUtils.format(new Date(calendar.getTimeInMillis()),"yyyy/MM/dd HH:mm:ss"));
            Logger.debug("actual "+DateUtils.format(new Date(currentTime),"yyyy/MM/dd HH:mm:ss"));

            // after is strict, so a current time exactly at the one-day mark still counts as
            // requested.
            if((new Date(currentTime)).after(new Date(calendar.getTimeInMillis()))) {
                // Passing a null time leaves the stored request time in place; only the flag
                // changes.
                setPasswordChangeRequested(appPreferences, false, null);
                requested = false;
            }
        }
        Logger.info("is change requested " + requested);
        return requested;
    }


    /**
     * Preference keys, each derived once from a fixed name when the class loads. The fields are
     * private, so only UserSessionStore itself can address these entries.
     */
    public static class UserAccountKeys {

        private static final String LOGGED_IN = RequestSecurityUtils.sha1Hex("logged_in");
        private static final String PASSWORD_CHANGE_REQUESTED = RequestSecurityUtils.sha1Hex("requested_pswd_change");
        private static final String PASSWORD_CHANGE_REQUEST_TIME = RequestSecurityUtils.sha1Hex("password_change_request_time");
        private static final String REGISTERED = RequestSecurityUtils.sha1Hex("registered");

        private static final String EMAIL = RequestSecurityUtils.sha1Hex("email");
        private static final String USERNAME = RequestSecurityUtils.sha1Hex("username");
        private static final String PASSWORD = RequestSecurityUtils.sha1Hex("password");
        private static final String USER_ID = RequestSecurityUtils.sha1Hex("user_id");

        private static final String PATRON_STATE_ID = RequestSecurityUtils.sha1Hex("patron_state_id");
        private static final String PATRON_FIRST_NAME = RequestSecurityUtils.sha1Hex("patron_first_name");
        private static final String PATRON_LAST_NAME = RequestSecurityUtils.sha1Hex("patron_last_name");
        private static final String PATRON_ADDRESS1 = RequestSecurityUtils.sha1Hex("patron_address1");
        private static final String PATRON_ADDRESS2 = RequestSecurityUtils.sha1Hex("patron_address2");
        private static final String PATRON_ADDRESS3 = RequestSecurityUtils.sha1Hex("patron_address3");
        private static final String PATRON_ADDRESS4 = RequestSecurityUtils.sha1Hex("patron_address4");
        private static final String USER_PHOTO = RequestSecurityUtils.sha1Hex("user_photo");

        private static final String HAS_CARD = RequestSecurityUtils.sha1Hex("has_card");
        private static final String CARD_BRAND = RequestSecurityUtils.sha1Hex("card_brand");
        private static final String PAYMENT_ID = RequestSecurityUtils.sha1Hex("payment_id");
        private static final String CARD_NAME = RequestSecurityUtils.sha1Hex("card_name");

        // Account deferred status keys
        private static final String ACCOUNT_DEFERRED = RequestSecurityUtils.sha1Hex("user_account_deferred");
        private static final String ACCOUNT_DEFERRED_UNTIL = RequestSecurityUtils.sha1Hex("user_account_deferred_until");
    }

    /*
        Saves the user data in app preferences.
        Any stored user is overwritten with the values of the given object.
        Also login status is saved
        @param user -> User object
        @throws AccountDeferredException -> In case user has deferred account being unable to use his account
     */

    public static void saveUser(Context context, User user) throws AccountDeferredException, SDKNotInitializedException {
        // Reads and writes go through the AppPreferences instance obtained for this context.
        AppPreferences appPreferences = AppPreferences.getInstance(context);

        // Drop the stored tickets when neither email nor password match the stored account
        if(!appPreferences.getString(UserAccountKeys.EMAIL, "").equals(user.getEmail()) &&
                !appPreferences.getString(UserAccountKeys.PASSWORD, "").equals(user.getPassword())) {
            // Tickets are dropped only when both the stored email and the stored password differ
            // from the new user's; a changed password with the same email, or the reverse, keeps
            // them. With no stored account, both reads fall back to empty text. The database is
            // obtained from APIProvider.getContext(), not from the context argument.
            TicketDatabase.getInstance(APIProvider.getContext()).dropTableByName("Purchased_Tickets");
            TicketDatabase.getInstance(APIProvider.getContext()).dropTableByName("Offline_Activated_Tickets");
        }

        // The stored values are overwritten only after the comparison above, which needs the old
        // values.
        appPreferences.putString(UserAccountKeys.EMAIL, user.getEmail());
        appPreferences.putString(UserAccountKeys.USERNAME, user.getName());
        appPreferences.putString(UserAccountKeys.PASSWORD, user.getPassword());
        appPreferences.putLong(UserAccountKeys.USER_ID, user.getId());

        // login result data
        appPreferences.putString(UserAccountKeys.LOGGED_IN, RequestSecurityUtils.booleanToSha1Hex(user.isLoggedIn()));
        appPreferences.putString(UserAccountKeys.REGISTERED, RequestSecurityUtils.booleanToSha1Hex(user.isPreviouslyRegistered()));

        // Runs after everything is written, so a caller that catches AccountDeferredException
        // still finds the user, login flags and deferral saved. A user that is not deferred leaves
        // any earlier deferral entries untouched.
        if(user.isAccountDeferred()) {
            setAccountDeferred(appPreferences, user.getDeferredUntil());
            throw new AccountDeferredException(user.getDeferredUntil());
        }
    }

    /**
     * An absent entry falls back to empty text for the comparison.
     */
    public static boolean isLoggedIn(AppPreferences appPreferences) {
        return appPreferences.getString(UserAccountKeys.LOGGED_IN, "").equals(RequestSecurityUtils.booleanToSha1Hex(true));
    }

    /*
        Gets the user data from app preferences and builds
        a user object with those data
        @return a user object
     */

    public static User loadUser(AppPreferences appPreferences) throws NoUserLoggedException {
        // Starts from a fresh User, so fields not set here keep whatever new User() gives them;
        // card entries are not read.
        UserBuilder userBuilder = new UserBuilder();
        userBuilder.setUser(new User());

        // Absent email, name and password come back as null and an absent ID as -1, and these
        // values reach validate unchanged.
        userBuilder.setEmail(appPreferences.getString(UserAccountKeys.EMAIL, null));
        userBuilder.setName(appPreferences.getString(UserAccountKeys.USERNAME, null));
        userBuilder.setPassword(appPreferences.getString(UserAccountKeys.PASSWORD, null));
        userBuilder.setId(appPreferences.getLong(UserAccountKeys.USER_ID, -1L));

        // login result data
        userBuilder.setLoggedIn(isLoggedIn(appPreferences));
        userBuilder.setPreviouslyRegistered(isRegistered(appPreferences));


        userBuilder.setPatronStateId(appPreferences.getStringOrNull(UserAccountKeys.PATRON_STATE_ID));
        userBuilder.setPatronFirstName(appPreferences.getStringOrNull(UserAccountKeys.PATRON_FIRST_NAME));
        userBuilder.setPatronLastName(appPreferences.getStringOrNull(UserAccountKeys.PATRON_LAST_NAME));

        userBuilder.setPatronAddress1(appPreferences.getStringOrNull(UserAccountKeys.PATRON_ADDRESS1));
        userBuilder.setPatronAddress2(appPreferences.getStringOrNull(UserAccountKeys.PATRON_ADDRESS2));
        userBuilder.setPatronAddress3(appPreferences.getStringOrNull(UserAccountKeys.PATRON_ADDRESS3));
        userBuilder.setPatronAddress4(appPreferences.getStringOrNull(UserAccountKeys.PATRON_ADDRESS4));

        // The deferral time is copied only while the flag reads true; otherwise the builder is
        // told to clear it, so the loaded user carries a deferral only when the flag is set.
        if(isAccountDeferred(appPreferences)) {
            userBuilder.setDeferredUntil(getAccountDeferredUntil(appPreferences));
        } else {
            userBuilder.clearDeferred();
        }

        // Validation runs after every field is set and before build.
        userBuilder.validate();
        return userBuilder.build();
    }

    /*
        Clears the user data and logs the user out.
     */

    public static void clearSession(AppPreferences appPreferences, TicketDatabase database) {
        // Callbacks are dispatched here and again at the end of clearUserData, so one call
        // dispatches twice: once before any data is cleared and once after.
        CallbackDispatcher.dispatch(database);
        clearUserData(appPreferences, database);
        // Repeats the logged-out write that clearUserData already makes; the final state is logged
        // out.
        setLoggedIn(appPreferences, false);
    }

    /*
        Logs the user out when logged in.
        Otherwise a NoUserLogged exception will be thrown
     */


    public static void logOut(AppPreferences appPreferences, TicketDatabase database) throws NoUserLoggedException {
        // Only the logged-in flag changes. Email, password, patron data and tickets stay stored,
        // so loadUser afterwards still returns the account, with loggedIn false, unlike after
        // clearSession.
        if(isLoggedIn(appPreferences)) {
            setLoggedIn(appPreferences, false);
        } else {
            throw new NoUserLoggedException();
        }
    }


    /**
     * Both entries are written together; isAccountDeferred reads only the flag and
     * getAccountDeferredUntil only the time.
     */
    public static void setAccountDeferred(AppPreferences appPreferences, long deferredUntil) {
        appPreferences.putString(UserAccountKeys.ACCOUNT_DEFERRED, RequestSecurityUtils.booleanToSha1Hex(true));
        appPreferences.putLong(UserAccountKeys.ACCOUNT_DEFERRED_UNTIL, deferredUntil);
    }

    public static void clearAccountDeferred(AppPreferences appPreferences) {
        // The flag is written as false rather than removed, while the time entry is removed.
        appPreferences.putString(UserAccountKeys.ACCOUNT_DEFERRED, RequestSecurityUtils.booleanToSha1Hex(false));
        appPreferences.remove(UserAccountKeys.ACCOUNT_DEFERRED_UNTIL);
    }

    public static long getAccountDeferredUntil(AppPreferences appPreferences) {
        // Uses the one-argument getLong, so the result for a missing entry is whatever
        // AppPreferences returns by default.
        return appPreferences.getLong(UserAccountKeys.ACCOUNT_DEFERRED_UNTIL);
    }

    public static boolean isAccountDeferred(AppPreferences appPreferences) {
        // An absent entry falls back to the hash of the text "false" before being compared with
        // the encoded true.
        return RequestSecurityUtils.booleanToSha1Hex(true).equals(
                appPreferences.getString(UserAccountKeys.ACCOUNT_DEFERRED, RequestSecurityUtils.sha1Hex("false")));
    }

    /*
        Deletes the user data from app preferences.
        Also logged in status is set false
     */

    public static void clearUserData(AppPreferences appPreferences, TicketDatabase database) {
        // Clean from app prefs user data
        appPreferences.remove(UserAccountKeys.EMAIL);
        appPreferences.remove(UserAccountKeys.USERNAME);
        appPreferences.remove(UserAccountKeys.PASSWORD);
        appPreferences.remove(UserAccountKeys.USER_ID);

        // login result data clear
        appPreferences.putString(UserAccountKeys.LOGGED_IN, RequestSecurityUtils.booleanToSha1Hex(false));
        appPreferences.putString(UserAccountKeys.REGISTERED, RequestSecurityUtils.booleanToSha1Hex(false));

        // clean from app prefs more info
        appPreferences.remove(UserAccountKeys.PATRON_STATE_ID);
        appPreferences.remove(UserAccountKeys.PATRON_FIRST_NAME);
        appPreferences.remove(UserAccountKeys.PATRON_LAST_NAME);

        appPreferences.remove(UserAccountKeys.PATRON_ADDRESS1);
        appPreferences.remove(UserAccountKeys.PATRON_ADDRESS2);
        appPreferences.remove(UserAccountKeys.PATRON_ADDRESS3);
        appPreferences.remove(UserAccountKeys.PATRON_ADDRESS4);

        // The deferral entries are removed outright, unlike in clearAccountDeferred, which writes
        // the flag as false; isAccountDeferred then falls back to its default.
        appPreferences.remove(UserAccountKeys.ACCOUNT_DEFERRED);
        appPreferences.remove(UserAccountKeys.ACCOUNT_DEFERRED_UNTIL);

        setLoggedIn(appPreferences, false);

        // Clears the password-change flag but leaves the stored request time, since
        // setPasswordChangeRequested writes a time only for a true status.
        setPasswordChangeRequested(appPreferences, false, null);

        // clean card data
        if(hasCard(appPreferences)) clearCard(appPreferences);

        // This dispatch happens after all preference entries above are cleared.
        CallbackDispatcher.dispatch(database);
    }

    public static void setLoggedIn(AppPreferences appPreferences, boolean loggedIn) {
        appPreferences.putString(UserAccountKeys.LOGGED_IN, RequestSecurityUtils.booleanToSha1Hex(loggedIn));
    }

    public static void setPasswordChangeRequested(AppPreferences appPreferences, boolean status, Long time) {
        // The flag is always written, but the time only when status is true and time is non-null.
        // Clearing the flag, or setting it without a time, therefore keeps any earlier time.
        appPreferences.putString(UserAccountKeys.PASSWORD_CHANGE_REQUESTED, RequestSecurityUtils.booleanToSha1Hex(status));
        if(status && time != null)
            appPreferences.putLong(UserAccountKeys.PASSWORD_CHANGE_REQUEST_TIME, time.longValue());
    }

    public static Long getPasswordChangeRequestTime(AppPreferences appPreferences) {
        // Returns 0 when no request time was stored, and isPasswordChangeRequested then treats 0
        // as the request moment.
        return appPreferences.getLong(UserAccountKeys.PASSWORD_CHANGE_REQUEST_TIME, Long.valueOf(0L));
    }

    public static boolean isRegistered(AppPreferences appPreferences) {
        // As in isLoggedIn, an absent entry falls back to empty text and reads false.
        return appPreferences.getString(UserAccountKeys.REGISTERED, "").equals(RequestSecurityUtils.booleanToSha1Hex(true));
    }

    public static boolean hasCard(AppPreferences appPreferences) {
        // Calling equals on the encoded true lets a missing entry, returned as null, read as no
        // card without a null check.
        return RequestSecurityUtils.booleanToSha1Hex(true).equals(appPreferences.getStringOrNull(UserAccountKeys.HAS_CARD));
    }

    public static void clearCard(AppPreferences appPreferences) {
        // The payment ID, brand and name are removed, but the card flag is written as false rather
        // than removed; hasCard reads false either way.
        appPreferences.remove(UserAccountKeys.PAYMENT_ID);
        appPreferences.remove(UserAccountKeys.CARD_BRAND);
        appPreferences.remove(UserAccountKeys.CARD_NAME);
        appPreferences.putString(UserAccountKeys.HAS_CARD, RequestSecurityUtils.booleanToSha1Hex(false));
    }
}
