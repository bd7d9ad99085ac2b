/*
 * Exercises APIProvider end to end under Robolectric against an in-process test server. Each test
 * starts from fresh singletons and issues SDK calls with a Handler that collects the answers.
 * await then runs the queued DownloadService intents until the answer for a given request id
 * arrives. The helpers chain setup, so register first initializes and syncs. The tests cover sync
 * and key handling, a database upgrade, the account cycle, ticket purchase through activation and
 * signing, validity arithmetic, server time, refused answers and device moves.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quaderio.android.stubs.device.AndroidKeyStoreProvider;

import core.communication.DownloadService;

import exceptions.AccountDeferredException;
import exceptions.AccountSupersededException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garvovia.vixtechnology.com.vixmticketingsdk.R;
import modules.AtacPurchaseModule.dataStructureModule.ticketToken.OrderedTicket;
import modules.dataUpdateModule.PrivateKeysData.PrivateKeyParser;
import modules.ticketManagerModule.TicketData.PurchasedTicket;
import stubs.mts.MtsServer;

@RunWith(RobolectricTestRunner.class)
public class APIProviderTest {
    /**
     * The same identifier and key go to the test server and to APIProvider, so the server accepts
     * the SDK's requests.
     */
    private static final String ID = "DEBUG_PUBLIC_IDENTIFIER_PLACEHOLDER", KEY = "DEBUG_CONNECTION_KEY_PLACEHOLDER";
    private final List<Message> answers = new ArrayList<>();
    private Context context;
    private MtsServer server;
    private Handler handler;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        context = RuntimeEnvironment.getApplication();
        server = MtsServer.start(context.getString(R.string.base_url), ID, KEY);
        // Each message is copied because the looper recycles the original once handleMessage
        // returns.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                answers.add(Message.obtain(message));
            }
        };
        // Clears the static instance of both singletons so each test opens preferences and the
        // database against its own application, not one left by an earlier test.
        for (Class<?> singleton : new Class<?>[]{app.AppPreferences.class, app.TicketDatabase.class}) {
            java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void tearDown() {
        APIProvider.close();
        server.stop();
    }

    /** Runs the started DownloadService requests, as the system would, until requestId's final answer. */
    private APIResponse await(int requestId) throws Exception {
        // At most 500 rounds with 20 ms sleeps, so a missing answer fails after roughly ten
        // seconds plus the work done.
        for (int i = 0; i < 500; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // Robolectric only records started services, so the next one is built and run here by
            // hand.
            if (intent != null) Robolectric.buildIntentService(DownloadService.class, intent).create().startCommand(0, 1);
            // Runs the main looper so the handler receives what DownloadService posted.
            shadowOf(Looper.getMainLooper()).idle();
            for (Message answer : answers) {
                APIResponse response = (APIResponse) answer.obj;
                // Only a message with what 0 for the awaited id ends the wait; every other message
                // stays in answers.
                if (response.getRequestID() == requestId && answer.what == 0) {
                    // Returning right after the removal keeps the loop from advancing its iterator
                    // over the changed list.
                    answers.remove(answer);
                    return response;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer to request " + requestId + ": " + answers);
    }

    private void initAndSync() throws Exception {
        APIProvider.initAndUpdate(context, ID, KEY, handler);
        assertEquals(APIResponse.Status.ok, await(1).getStatus());
    }

    /**
     * Registration answers under request id 6, after the sync has answered under id 1.
     */
    private void register() throws Exception {
        initAndSync();
        APIProvider.registerUser("Ada", "ada@example.com", "secret", handler);
        assertEquals(APIResponse.Status.ok, await(6).getStatus());
    }

    @Test
    public void initAndUpdateSyncsConfigurationKeysAndAnimations() throws Exception {
        initAndSync();
        APIProvider.close();
        // After close, init without an update must still return an instance from what the sync
        // stored.
        assertNotNull(APIProvider.init(context, ID, KEY));
    }

    @Test
    public void keyAnswerWithoutTheKeyKeepsTheStoredKey() throws Exception {
        initAndSync();
        // An answer with a KeyId but no key must return 2 and leave the PrivateKey table in place.
        assertEquals(2, new PrivateKeyParser().parse(context, new JSONObject().put("KeyId", 2), new Bundle()));
        assertTrue(app.TicketDatabase.getInstance(context).tableExists("PrivateKey"));
    }

    @Test
    public void upgradeKeepsEveryRowOfATableLargerThanOneCursorWindow() {
        android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(
                context.getDatabasePath(app.device.security.RequestSecurityUtils.sha1Hex("mticketingsdk-crypt4") + "4.db"), null);
        old.execSQL("CREATE TABLE Purchased_Tickets (Purchased_Tickets_PurchasedTicketId INTEGER PRIMARY KEY, Purchased_Tickets_TicketState INTEGER NOT NULL, Purchased_Tickets_ServerData TEXT)");
        for (int i = 0; i < 40; i++) {
            // Forty rows of 100,000 x characters make 4,000,000 characters, more than one cursor
            // window holds, and setVersion(6) marks the file as the older schema that getInstance
            // has to upgrade.
            old.execSQL("INSERT INTO Purchased_Tickets VALUES (?, 0, ?)", new Object[]{i, new String(new char[100_000]).replace('\0', 'x')});
        }
        old.setVersion(6);
        old.close();
        try (android.database.Cursor tickets = app.TicketDatabase.getInstance(context).queryTable("Purchased_Tickets")) {
            assertEquals(40, tickets.getCount());
        }
    }

    @Test
    public void registerLoginAndLogout() throws Exception {
        register();
        assertEquals("ada@example.com", APIProvider.getUserAccount().getEmail());
        APIProvider.logOut(handler);
        assertEquals(APIResponse.Status.ok, await(5).getStatus());
        assertFalse(APIProvider.isLoggedIn());
        APIProvider.loginUser("ada@example.com", "secret", handler);
        assertEquals(APIResponse.Status.ok, await(7).getStatus());
        assertTrue(APIProvider.isLoggedIn());
    }

    @Test
    public void purchasedTicketIsDownloadedActivatedAndSigned() throws Exception {
        register();
        APIProvider.getPurchaseURL(handler, APIProvider.Language.ITA);
        // The purchase URL answer's message and the web logic connection key go to the server,
        // which records a purchase with the given number; the token answer must then name BIT-100.
        server.purchase(await(28).getMessage(), context.getString(R.string.web_logic_connection_key), 40);
        APIProvider.getTicketToken(handler);
        OrderedTicket ordered = (OrderedTicket) await(29).getBundle().getSerializable("orderedTicket");
        assertEquals("BIT-100", ordered.getTicketTypeName());

        APIProvider.downloadPurchasedTickets(handler);
        assertEquals(APIResponse.Status.ok, await(19).getStatus());
        PurchasedTicket stored = APIProvider.getStoredPurchasedTickets().get(0);
        assertEquals(PurchasedTicket.TicketStateEnum.INACTIVE, stored.getTicketState());

        // activateTicketWithId returns the activated ticket at once; the server's answer arrives
        // later under request id 24.
        PurchasedTicket active = APIProvider.activateTicketWithId(stored.getTicketId(), handler);
        assertEquals(PurchasedTicket.TicketStateEnum.ACTIVE, active.getTicketState());
        assertEquals(APIResponse.Status.ok, await(24).getStatus());
        assertTrue(APIProvider.getTicketWithId(stored.getTicketId()).isSingleRideActive());
        // The server checks the QR payload against the client key fetched during sync.
        assertTrue(server.isSignedByClientKey(APIProvider.getTicketWithId(stored.getTicketId()).getSignedTicketData()));
    }

    @Test
    public void monthlyPassStaysValidForItsThirtyDaysFromActivation() throws Exception {
        register();
        APIProvider.getPurchaseURL(handler, APIProvider.Language.ITA);
        server.purchase(await(28).getMessage(), context.getString(R.string.web_logic_connection_key), 15);
        APIProvider.getTicketToken(handler);
        await(29);
        APIProvider.downloadPurchasedTickets(handler);
        await(19);
        // Expiry minus the raw activation time must be 43200 × 60,000 = 2,592,000,000 ms, within
        // 1000 ms; both are server-clock values, so no device shift enters.
        PurchasedTicket monthly = APIProvider.activateTicketWithId(APIProvider.getStoredPurchasedTickets().get(0).getTicketId(), handler);
        // 43200 minutes from activation
        assertEquals(43200 * 60_000.0, monthly.getExpiry() - monthly.getActivationTimeForQR().getTime(), 1000);
    }

    @Test
    public void serverTimeIsTheServersClock() throws Exception {
        initAndSync();
        server.clockOffset = 60_000;
        APIProvider.getServerTime(handler);
        // The server's clock runs 60,000 ms ahead; requiring more than 50,000 leaves 10 seconds
        // for delays.
        long difference = await(32).getBundle().getLong("serverTime") - System.currentTimeMillis();
        assertTrue(difference > 50_000);
    }

    @Test
    public void wrongPasswordAndUnsignedAnswersAreRefused() throws Exception {
        register();
        APIProvider.loginUser("ada@example.com", "wrong", handler);
        assertEquals(MtsServer.WRONG_CREDENTIALS, await(7).getErrorCode());
        // With the server signing under another key, the SDK must refuse an otherwise correct
        // login with error 997.
        server.responseKey = "not the reseller key";
        APIProvider.loginUser("ada@example.com", "secret", handler);
        assertEquals(997, await(7).getErrorCode());
    }

    @Test
    public void otherDeviceEndsTheSessionAndMovingBackSoonIsDeferred() throws Exception {
        register();
        server.moveToOtherDevice("ada@example.com", "another phone");
        APIProvider.downloadPurchasedTickets(handler);
        assertTrue(await(19).getException() instanceof AccountSupersededException);
        // Being superseded must also end the local session.
        assertFalse(APIProvider.isLoggedIn());

        APIProvider.loginUserWithNewDevice("ada@example.com", "secret", "secret2", handler);
        // Moving back from the other device is deferred, and ticket downloads are refused the same
        // way.
        assertTrue(await(9).getException() instanceof AccountDeferredException);
        APIProvider.downloadPurchasedTickets(handler);
        assertTrue(await(19).getException() instanceof AccountDeferredException);
    }
}
