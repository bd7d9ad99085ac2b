/*
 * Exposes the ticketing SDK to an app as static calls that share one Android Context, held in a
 * static field that is set when init or initAndUpdate builds the private instance and cleared by
 * close. Each method taking a Handler wraps it in a ResponseCallback, does the work or starts an
 * asynchronous task, and reports success or any caught exception through ApiResponses under a
 * fixed request number, so the caller learns of a failure from the handler rather than from a
 * throw. Methods without a Handler throw their checked exceptions instead, and several Handler
 * variants reuse them. One of the init methods must run first: getContext throws
 * SDKNotInitializedException while the context is null, and most other methods pass the static
 * field straight to their helpers.
 */
package sdk;

import app.TicketDatabase;
import app.AppPreferences;
import app.ConfigSettings;
import app.util.ConnectivityChecker;
import app.util.ApiResponses;
import app.util.Logger;

import android.content.Context;
import android.os.Handler;

import app.device.security.DeviceIdManager;
import app.ticket.CallbackDispatcher;
import app.ticket.TicketSyncTask;
import app.account.AccountLoginTask;
import app.account.AutomaticLogout;
import app.account.UserSessionStore;
import app.valrozo.animation.ValroZoAnimationReader;
import server.ServerTimeSync;
import services.sync.SyncTask;

import exceptions.AccountDeferredException;
import exceptions.AutomaticLogoutException;
import exceptions.IncorrectDeviceIDException;
import exceptions.IncorrectPasswordException;
import exceptions.InvalidParametersException;
import exceptions.NoFlashPassAnimationsException;
import exceptions.NoStoredTicketsException;
import exceptions.NoUserLoggedException;
import exceptions.OfflineActivationDisabledException;
import exceptions.SDKNotInitializedException;
import exceptions.TicketCanNotBeActivatedException;
import exceptions.TicketNotFoundException;

import java.util.List;

import lombok.SneakyThrows;

import modules.AtacPurchaseModule.AttackPurchaseDataManagers.PurchaseDataStore;
import modules.AtacPurchaseModule.AttackPurchaseDataManagers.PurchaseProcessException;
import modules.AtacPurchaseModule.AttackPurchaseDataManagers.PurchaseUrlBuilder;
import modules.AtacPurchaseModule.AttackPurchaseDataManagers.TicketPurchaseRequest;
import modules.flashPassManagerModule.FlashPassAnimData.FlashPassAnimation;
import modules.ticketManagerModule.TicketData.PurchasedTicket;
import modules.userAccountManagerModule.UserData.User;

import garvovia.vixtechnology.com.vixmticketingsdk.R;

public class APIProvider {
    /**
     * Acts only as a marker that init has run: doesInstanceExist tests it and the init and update
     * methods return it, while all work reads the static context.
     */
    private static APIProvider instance; //singleton
    /**
     * Shared by every static method; written only by the constructor and by close.
     */
    private static Context context;

    /**
     * The constant name, through toString, becomes the lang value of the purchase URL, so ITA is
     * sent as "ITA".
     */
    public enum Language{ENG, ITA};

    /**
     * Private, so only init and initAndUpdate build it; each construction turns Logger on or off
     * from the test_sdk_enabled resource and replaces the shared context. Because init builds only
     * when instance is null, a second init keeps the first context while saving credentials
     * through the new one.
     */
    private APIProvider(Context context){
        if(context.getResources().getBoolean(R.bool.test_sdk_enabled)) Logger.setEnabled(true);
        else Logger.setEnabled(false);
        APIProvider.context = context;

    }

    /**
     * When online, activates with the offline flag false and then calls uploadActivatedTickets on
     * the same handler, so the receiver gets that call's request 24 response and no request 23
     * success from here. When offline, activates with the flag true and sends request 23 with the
     * id and new state; ticket 42 gives "42: " followed by the state. Any listed exception is sent
     * as request 23, and the method then returns null.
     */
    public static PurchasedTicket activateTicketWithId(long ticketID, double latitude, double longitude, Handler receiverHandler){
        ResponseCallback callback = new ResponseCallback(receiverHandler);
        PurchasedTicket ticket = null;
        try {
            if(ConnectivityChecker.isOnline(context)) {
                ticket = CallbackDispatcher.activateTicket(TicketDatabase.getInstance(context), ticketID, latitude, longitude, false);
                uploadActivatedTickets(receiverHandler);
            }
            else {
                ticket = CallbackDispatcher.activateTicket(TicketDatabase.getInstance(context), ticketID, latitude, longitude, true);
                callback.send(ApiResponses.create(23,ticketID + ": " + ticket.getTicketState()));
            }
        } catch (SDKNotInitializedException | NoStoredTicketsException |TicketNotFoundException | TicketCanNotBeActivatedException |OfflineActivationDisabledException | AccountDeferredException | NoUserLoggedException e) {
            callback.send(ApiResponses.create(23,e));
        }
        return ticket;
    }

    /**
     * Activates with latitude and longitude both 0.
     */
    public static PurchasedTicket activateTicketWithId(long ticketID, Handler receiverHandler){
        return activateTicketWithId(ticketID, 0, 0, receiverHandler);
    }

    /**
     * After this, getContext throws, doesInstanceExist returns false, and any method reading the
     * field directly passes null on.
     */
    public static void close(){
        instance = null;
        context = null;
    }

    public static boolean doesInstanceExist(){
        return instance != null;
    }

    /**
     * Request 19; getUserAccount runs before the task starts, so with no logged-in user the
     * NoUserLoggedException is sent and no download is requested.
     */
    public static void downloadPurchasedTickets(Handler receiverHandler){
        ResponseCallback callback = new ResponseCallback(receiverHandler);
        try {
            TicketSyncTask task = new TicketSyncTask(19, context, callback);
            task.setUserId(getUserAccount().getId());
            task.requestPurchasedTickets();
        }catch (NoUserLoggedException | SDKNotInitializedException | IncorrectPasswordException e) {
            callback.send(ApiResponses.create(19, e));
        }
     }

    @SneakyThrows
    public static Context getContext(){
        if(context == null) throw new SDKNotInitializedException();
        return context;
    }

    /**
     * Goes through getContext, so it throws SDKNotInitializedException after close.
     */
    public static String getDeviceId(){
        return DeviceIdManager.getDeviceId(getContext());
    }

    /**
     * Reads the latest animation from the ticket database; init calls this as a readiness check,
     * and a NoFlashPassAnimationsException there undoes the initialisation.
     */
    public static FlashPassAnimation getValroZoForToday() throws NoFlashPassAnimationsException, SDKNotInitializedException {
        return ValroZoAnimationReader.getLatestValroZoAnimation(TicketDatabase.getInstance(getContext()));
    }

    /**
     * Request 28: sends the built URL on success or the exception on failure, and returns null in
     * the failure case.
     */
    public static String getPurchaseURL(Handler receiverHandler, Language language){
        ResponseCallback callback = new ResponseCallback(receiverHandler);
        String url = null;
        try {
            url = getPurchaseURL(language);
            callback.send(ApiResponses.create(28,url));
        }catch (SDKNotInitializedException |NoUserLoggedException |InvalidParametersException | PurchaseProcessException | AutomaticLogoutException e){
            callback.send(ApiResponses.create(28,e));
        }
        return url;
    }

    /**
     * Needs a logged-in user for the user id; every call makes a fresh session id with
     * PurchaseDataStore.createGuid, while getTicketToken reads one with getGuid.
     */
    public static String getPurchaseURL(Language language) throws AutomaticLogoutException, InvalidParametersException, NoUserLoggedException, SDKNotInitializedException, PurchaseProcessException {
        PurchaseUrlBuilder purchaseUrlBuilder = new PurchaseUrlBuilder(context);
        purchaseUrlBuilder.setUserId(getUserAccount().getId());
        purchaseUrlBuilder.setLang(language.toString());
        purchaseUrlBuilder.setSessionId(PurchaseDataStore.createGuid(context));
        return purchaseUrlBuilder.build();
    }

    /**
     * Request 32; only building and starting ServerTimeSync is guarded here, and the task was
     * handed the callback for its own reply.
     */
    public static void getServerTime(Handler receiverHandler){
        ResponseCallback callback = new ResponseCallback(receiverHandler);
        try {
            ServerTimeSync serverTimeSync = new ServerTimeSync(32,context, callback);
            serverTimeSync.start();
        }catch (SDKNotInitializedException | NoUserLoggedException e){
            callback.send(ApiResponses.create(32,e));
        }
    }

    /**
     * Reads the static context directly rather than through getContext.
     */
    public static List<PurchasedTicket> getStoredPurchasedTickets() throws NoStoredTicketsException, SDKNotInitializedException {
        return CallbackDispatcher.getStoredTickets(TicketDatabase.getInstance(context));
    }

    /**
     * Request 29; takes the logged-in user's id and reads the session id with
     * PurchaseDataStore.getGuid instead of creating one as getPurchaseURL does, then starts the
     * request.
     */
    public static void getTicketToken(Handler receiverHandler){
        ResponseCallback callback = new ResponseCallback(receiverHandler);
        try {
            TicketPurchaseRequest ticketPurchaseRequest = new TicketPurchaseRequest(29,context,callback);
            ticketPurchaseRequest.setUserId(getUserAccount().getId());
            ticketPurchaseRequest.setSessionId(PurchaseDataStore.getGuid(context));
            ticketPurchaseRequest.startTicketRequest();
        }catch (SDKNotInitializedException |NoUserLoggedException | IncorrectPasswordException | PurchaseProcessException e){
            callback.send(ApiResponses.create(29,e));
        }
    }

    /**
     * Checks automatic logout first, through getContext, so a closed SDK throws
     * SDKNotInitializedException; the ticket is looked up only when no logout is due.
     */
    public static PurchasedTicket getTicketWithId(long ticketID) throws NoUserLoggedException, SDKNotInitializedException, TicketNotFoundException, AutomaticLogoutException, AccountDeferredException, NoStoredTicketsException {
        if(AutomaticLogout.checkAutomaticLogout(getContext())) throw new AutomaticLogoutException();
        return CallbackDispatcher.getTicket(TicketDatabase.getInstance(context),ticketID);
    }

    /**
     * The isLoggedIn guard gives NoUserLoggedException before UserSessionStore.loadUser reads the
     * stored user.
     */
    public static User getUserAccount() throws NoUserLoggedException{
        if(!isLoggedIn()) throw new NoUserLoggedException();
        return UserSessionStore.loadUser(AppPreferences.getInstance(context));
    }

    /**
     * Builds the instance only when none exists, then saves the base URL and key, ensures a device
     * id and loads today's animation as a check. If the animation or context check fails, close
     * undoes the setup and the exception is rethrown. On IncorrectDeviceIDException it clears the
     * DeviceID table and logs out before calling close, because logOut reads the static context
     * that close sets to null.
     */
    public static APIProvider init(Context context,String baseUrl, String lowLevelKey) throws IncorrectDeviceIDException,  NoFlashPassAnimationsException, SDKNotInitializedException {
        if(instance == null) instance = new APIProvider(context);
        try {
            ConfigSettings.saveCredentials(context, baseUrl, lowLevelKey);
            DeviceIdManager.ensureDeviceId(context);
            getValroZoForToday();
        }catch (NoFlashPassAnimationsException |SDKNotInitializedException e ){
            close();
            throw e;
        }catch (IncorrectDeviceIDException e){
            TicketDatabase.getInstance(context).deleteFromTable("DeviceID");
            logOut(null);
            close();
            throw e;
        }
        return instance;
    }

    /**
     * Request 0: sends the sdk_initialized text, read through the static context that init has
     * just set, or sends the caught exception. After a failure it returns null, because close
     * clears instance.
     */
    public static APIProvider init(Context context,String baseUrl, String lowLevelKey, Handler receiverHandler){
        ResponseCallback callback = new ResponseCallback(receiverHandler);
        try {
            init(context,baseUrl,lowLevelKey);
            callback.send(ApiResponses.createWithResource(0,APIProvider.context, R.string.sdk_initialized));
        } catch ( SDKNotInitializedException |  NoFlashPassAnimationsException |IncorrectDeviceIDException e) {
            callback.send(ApiResponses.create(0, e));
            close();
        }
        return instance;
    }

    /**
     * Unlike init, always builds a new instance and skips the animation check. Request 1: sends
     * the preparing message, then starts a SyncTask on the same callback. Failures get init's
     * clean-up ending in close, and the exception is sent after it. The DeviceID delete catches
     * its own SDKNotInitializedException so that logOut and close still run. Returns null after a
     * failure.
     */
    public static APIProvider initAndUpdate(Context context,String baseUrl, String lowLevelKey,Handler receiverHandler){
        instance = new APIProvider(context);
        ResponseCallback callback = new ResponseCallback(receiverHandler);
        try {
            ConfigSettings.saveCredentials(context,baseUrl,lowLevelKey);
            DeviceIdManager.ensureDeviceId(context);
            callback.send(ApiResponses.createWithResource(1,APIProvider.context, R.string.sdk_initialized_and_preparing,1));
            SyncTask syncTask = new SyncTask(1,context,callback);
            syncTask.start();
        }catch (SDKNotInitializedException e ){
            close();
            callback.send(ApiResponses.create(1,e));
        }catch (IncorrectDeviceIDException e){
            try {
                TicketDatabase.getInstance(context).deleteFromTable("DeviceID");
            } catch (SDKNotInitializedException ce) {
                ce.printStackTrace();
            }
            logOut(null);
            close();
            callback.send(ApiResponses.create(1,e));
        }
        return instance;
    }

    /**
     * Used by getUserAccount as its guard; reads the session state from AppPreferences over the
     * static context.
     */
    public static boolean isLoggedIn(){
        return UserSessionStore.isLoggedIn(AppPreferences.getInstance(context));
    }

    /**
     * Clears the session in both the preferences and the ticket database.
     */
    public static void logOut() throws SDKNotInitializedException, NoUserLoggedException{
        UserSessionStore.logOut(AppPreferences.getInstance(context), TicketDatabase.getInstance(context));
    }

    /**
     * Request 5 has three outcomes. Success sends the user_logged_out text, and
     * NoUserLoggedException sends an exception response. When the SDK is not initialised, a bare
     * request 5 response is sent with no exception. init calls this with a null handler.
     */
    public static void logOut(Handler receiverHandler){
        ResponseCallback callback = new ResponseCallback(receiverHandler);
        try {
            logOut();
            callback.send(ApiResponses.createWithResource(5,context, R.string.user_logged_out));
        } catch (SDKNotInitializedException e) {
            callback.send(ApiResponses.create(5));
        }catch (NoUserLoggedException e){
            callback.send(ApiResponses.create(5, e));
        }
    }

    /**
     * Request 7; the login task reports on its callback, and nothing here checks initialisation or
     * catches exceptions.
     */
    public static void loginUser(String email,String password,Handler receiverHandler){
        AccountLoginTask accountLoginTask = new AccountLoginTask(7,context,new ResponseCallback(receiverHandler));
        accountLoginTask.setEmail(email);
        accountLoginTask.setPassword(password);
        accountLoginTask.loginWithPassword();
    }

    /**
     * Request 9: passes the old and the new password to loginWithNewPassword.
     */
    public static void loginUserWithNewDevice(String email,String oldPassword,String newPassword, Handler receiverHandler){
        AccountLoginTask accountLoginTask = new AccountLoginTask(9,context,new ResponseCallback(receiverHandler));
        accountLoginTask.setEmail(email);
        accountLoginTask.setPassword(oldPassword);
        accountLoginTask.setNewPassword(newPassword);
        accountLoginTask.loginWithNewPassword();
    }

    /**
     * Request 6; the coordinates go to the registration as given.
     */
    public static void registerUser(String name, String email, String password, double latitude, double longitude, Handler receiverHandler){
        AccountLoginTask accountLoginTask = new AccountLoginTask(6,context,new ResponseCallback(receiverHandler));
        accountLoginTask.setName(name);
        accountLoginTask.setEmail(email);
        accountLoginTask.setPassword(password);
        accountLoginTask.setLatitude(latitude);
        accountLoginTask.setLongitude(longitude);
        accountLoginTask.register();
    }

    /**
     * Registers with latitude and longitude both 0.
     */
    public static void registerUser(String name, String email, String password, Handler receiverHandler){
        registerUser(name,email,password,0,0,receiverHandler);
    }

    /**
     * Request 3: sends the same preparing message and starts the same SyncTask as initAndUpdate,
     * but sets no credentials, device id or instance, and returns whatever instance holds.
     */
    public static APIProvider update(Handler receiverHandler){
        ResponseCallback callback = new ResponseCallback(receiverHandler);
        callback.send(ApiResponses.createWithResource(3,context, R.string.sdk_initialized_and_preparing,1));
        SyncTask syncTask = new SyncTask(3,context,callback);
        syncTask.start();
        return instance;
    }

    /**
     * Request 26: refreshes the stored ticket states in the database and sends
     * ticket_states_updated. The exception is sent instead when no tickets are stored, no user is
     * logged in, the account is deferred or an automatic logout is due.
     */
    public static void updateTicketStates(Handler receiverHandler){
        ResponseCallback callback = new ResponseCallback(receiverHandler);
        try {
            CallbackDispatcher.refreshTicketStates(TicketDatabase.getInstance(context));
            callback.send(ApiResponses.createWithResource(26, context, R.string.ticket_states_updated));
        } catch (NoStoredTicketsException | SDKNotInitializedException | AccountDeferredException | NoUserLoggedException | AutomaticLogoutException e) {
            callback.send(ApiResponses.create(26, e));
        }
    }

    /**
     * Request 24; needs a logged-in user, whose id is set on the task before the upload request
     * starts.
     */
    public static void uploadActivatedTickets(Handler receiverHandler){
        ResponseCallback callback = new ResponseCallback(receiverHandler);
        try {
            TicketSyncTask task = new TicketSyncTask(24, context, callback);
            task.setUserId(getUserAccount().getId());
            task.requestActivatedUpload();
        }catch (IncorrectPasswordException | NoUserLoggedException | SDKNotInitializedException e) {
            callback.send(ApiResponses.create(24, e));
        }
    }


}
