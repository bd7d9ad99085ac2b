/*
 * Stand-in for the ticketing SDK's server (MtsService.svc), which can't be had: a small HTTPS
 * server on this machine that keeps resellers' users, their devices and tickets in memory and
 * answers by the SDK's protocol. Requests must carry the reseller's ConnectionKey and ShaSign;
 * answers are signed with the reseller key (ShaSign = SHA-256 of key + body). Ticket types and
 * configuration come from mts-seed.json. Its TLS certificate (mts.p12, CN "MtsService stand-in",
 * SAN 127.0.0.1) is made trusted in this JVM by start(). There is no payment: only a test's own
 * call (purchase) completes a purchase session.
 */
package stubs.mts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MtsServer {
    private static final long DAY = 24 * 3600 * 1000L;

    /** Error codes of the protocol. */
    public static final int WRONG_CREDENTIALS = 3, BAD_REQUEST = 1, ALREADY_REGISTERED = 103,
            DEVICE_SUPERSEDED = 113, OTHER_DEVICE = 116, ACCOUNT_DEFERRED = 165, NO_ORDER = 170;

    private static class Account {
        long id;
        String email, name, password, device;
        long lastDeviceChange, deferredUntil;
        final List<JSONObject> tickets = new ArrayList<>();
    }

    private final String resellerId, resellerKey, baseUrl;
    private final JSONObject seed;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final java.security.KeyPair clientKeys;
    private final String clientPrivateKey;
    private final HttpsServer server;
    private long nextId = 1000;
    /** How far the server's clock is ahead of this machine's, in ms. */
    public volatile long clockOffset;
    /** The key answers are signed with: the reseller's, unless a test makes the server sign wrongly. */
    public volatile String responseKey;

    /** Starts on the port of baseUrl ("https://127.0.0.1:PORT/"), for one reseller. */
    public static MtsServer start(String baseUrl, String resellerId, String resellerKey) throws Exception {
        return new MtsServer(baseUrl, resellerId, resellerKey);
    }

    private MtsServer(String baseUrl, String resellerId, String resellerKey) throws Exception {
        this.baseUrl = baseUrl;
        this.resellerId = resellerId;
        this.resellerKey = resellerKey;
        this.responseKey = resellerKey;
        seed = new JSONObject(new String(read(MtsServer.class.getResourceAsStream("/mts-seed.json")), StandardCharsets.UTF_8));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        clientKeys = generator.generateKeyPair();
        clientPrivateKey = Base64.getEncoder().encodeToString(clientKeys.getPrivate().getEncoded());

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(MtsServer.class.getResourceAsStream("/mts.p12"), "stand-in".toCharArray());
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "stand-in".toCharArray());
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keys.getKeyManagers(), null, null);
        trust((X509Certificate) keyStore.getCertificate("mts"));

        URI uri = URI.create(baseUrl);
        server = HttpsServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** This JVM's TLS clients trust the stand-in's certificate besides the system's. */
    private static void trust(X509Certificate certificate) throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        X509TrustManager system = (X509TrustManager) factory.getTrustManagers()[0];
        X509TrustManager manager = new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String type) throws java.security.cert.CertificateException {
                system.checkClientTrusted(chain, type);
            }

            public void checkServerTrusted(X509Certificate[] chain, String type) throws java.security.cert.CertificateException {
                if (!chain[0].equals(certificate)) system.checkServerTrusted(chain, type);
            }

            public X509Certificate[] getAcceptedIssuers() {
                return system.getAcceptedIssuers();
            }
        };
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{manager}, null);
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    /**
     * Tests shift this clock through clockOffset, which feeds getSystemTime, every date in an
     * answer and the deferral check, while the real service answers from its own clock, which a
     * test cannot set.
     */
    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private static String date(long millis) {
        return "/Date(" + millis + ")/";
    }

    static String sha256(String value) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) hex.append(String.format("%02X", b));
        return hex.toString();
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    // --- what a test (or the start) does on the server's side

    /** The account moves to another device, as when its owner logs in on another phone. */
    public synchronized void moveToOtherDevice(String email, String device) {
        Account account = accounts.get(email.toLowerCase());
        account.device = device;
        account.lastDeviceChange = now();
    }

    /**
     * Completes the purchase session of a purchase URL with a ticket of the given type, as the
     * purchase web page does once paid. The URL's Hash must match the web logic key.
     */
    public synchronized void purchase(String purchaseUrl, String webLogicKey, int ticketTypeId) throws Exception {
        Map<String, String> query = new HashMap<>();
        for (String pair : URI.create(purchaseUrl).getRawQuery().split("&")) {
            query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        String hash = sha256(query.get("UserID") + query.get("SessionID") + query.get("Timestamp") + query.get("Lang") + webLogicKey);
        if (!hash.equals(query.get("Hash"))) throw new IllegalArgumentException("purchase URL not signed");
        Account account = byId(Long.parseLong(query.get("UserID")));
        JSONObject type = ticketType(ticketTypeId);
        JSONObject order = new JSONObject(type.toString()).put("TicketToken", sha256(query.get("SessionID") + nextId))
                .put("UserId", account.id).put("StartDateTime", JSONObject.NULL).put("EndDateTime", JSONObject.NULL);
        orders.put(query.get("SessionID"), order);
        account.tickets.add(newTicket(type, order.getString("TicketToken")));
    }

    /**
     * Checks a ticket's QR payload as a validator does: its last field (255) must be the
     * SHA256withRSA signature, by the client key, of all the bytes before it.
     */
    public boolean isSignedByClientKey(String qr) throws Exception {
        byte[] data = Base64.getDecoder().decode(qr);
        int length = ((data[data.length - 256 - 2] & 0xff) << 8) | (data[data.length - 256 - 1] & 0xff);
        if (data[data.length - 256 - 3] != (byte) 255 || length != 256) return false;
        java.security.Signature signature = java.security.Signature.getInstance("SHA256withRSA");
        signature.initVerify(clientKeys.getPublic());
        signature.update(data, 0, data.length - 256 - 3);
        return signature.verify(data, data.length - 256, 256);
    }

    private JSONObject ticketType(int id) throws JSONException {
        JSONArray types = seed.getJSONArray("ticketTypes");
        for (int i = 0; i < types.length(); i++) {
            if (types.getJSONObject(i).getInt("TicketTypeId") == id) return types.getJSONObject(i);
        }
        throw new IllegalArgumentException("no ticket type " + id);
    }

    private JSONObject newTicket(JSONObject type, String token) throws JSONException {
        long id = ++nextId;
        JSONArray fields = new JSONArray()
                .put(new JSONObject().put("Id", 0).put("Value", id))
                .put(new JSONObject().put("Id", 1).put("Value", type.getString("TicketTypeName")))
                .put(new JSONObject().put("Id", 3).put("Value", type.getInt("TicketTypeId")))
                .put(new JSONObject().put("Id", 65).put("Value", now() / 1000));
        return new JSONObject(type.toString()).put("PurchasedTicketId", id).put("SaleId", id).put("TicketState", 0)
                .put("IsActive", false).put("Currency", "EUR").put("TicketToken", token).put("TransferStatus", 0)
                .put("PurchasedDate", date(now())).put("Fields", fields);
    }

    private Account byId(long id) {
        for (Account account : accounts.values()) if (account.id == id) return account;
        return null;
    }

    // --- the protocol

    private void handle(HttpExchange exchange) {
        try {
            String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath().replaceFirst("^/MtsService.svc", "");
            JSONObject answer;
            synchronized (this) {
                answer = path.equals("/getSystemTime") ? ok().put("SystemTimeUtc", date(now())) : answer(path, body, exchange);
            }
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.getResponseHeaders().add("ShaSign", sha256(responseKey + answer));
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        } catch (Exception e) {
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("Success", true);
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("Success", false).put("Errors", new JSONArray().put(
                new JSONObject().put("ErrorCode", code).put("ErrorMessage", message).put("ParameterName", "")));
    }

    private JSONObject answer(String path, String body, HttpExchange exchange) throws Exception {
        JSONObject request = new JSONObject(body);
        JSONObject header = request.getJSONObject("Header");
        if (!sha256(resellerKey + body).equals(exchange.getRequestHeaders().getFirst("ShaSign"))
                || !resellerId.equals(header.optString("ResellerIdentifier"))
                || !sha256(header.get("Timestamp") + resellerKey).equals(header.optString("ConnectionKey"))) {
            return error(BAD_REQUEST, "Invalid reseller credentials");
        }
        String device = header.getString("DeviceNumber");
        switch (path) {
            case "/getConfiguration":
                return new JSONObject(seed.getJSONObject("configuration").toString()).put("Success", true)
                        .put("TicketSelectionAddress", baseUrl + "ticketSelection")
                        .put("TimeAdjustmentRequired", true).put("SystemTimeUtc", date(now())).put("RsaKeyId", 1);
            case "/actualClientPrivateKey":
                return ok().put("ClientPrivateKey", clientPrivateKey).put("KeyId", 1);
            case "/valroZoAnimation":
                return ok().put("Animations", animations());
            case "/registration/clients":
                return register(request, device);
            case "/login":
                return login(request, device);
            case "/ticketToken": {
                JSONObject order = orders.get(request.getString("SessionId"));
                if (order == null || order.getLong("UserId") != request.getLong("UserId")) {
                    return error(NO_ORDER, "No paid order for this session");
                }
                return new JSONObject(order.toString()).put("Success", true);
            }
        }
        Account account = byId(request.getLong("UserId"));
        if (account == null) return error(WRONG_CREDENTIALS, "Unknown user");
        if (!account.device.equals(device)) {
            return path.equals("/purchasedTicketActivation") ? error(DEVICE_SUPERSEDED, "Device superseded")
                    : error(OTHER_DEVICE, "The account is registered on another device");
        }
        if (account.deferredUntil > now()) return error(ACCOUNT_DEFERRED, "Account deferred");
        if (path.equals("/purchasedTickets")) return ok().put("PurchasedTickets", new JSONArray(account.tickets));
        if (path.equals("/purchasedTicketActivation")) {
            JSONArray activated = request.getJSONArray("ActivatedTickets");
            for (int i = 0; i < activated.length(); i++) {
                JSONObject activation = activated.getJSONObject(i);
                for (JSONObject ticket : account.tickets) {
                    if (ticket.getLong("PurchasedTicketId") != activation.getLong("PurchasedTicketId")) continue;
                    ticket.put("TicketState", 1).put("IsActive", true);
                    for (String key : new String[]{"ActivatedDate", "ExpiredDate", "SingleRideActivationDate"}) {
                        if (activation.has(key)) ticket.put(key, activation.get(key));
                    }
                }
            }
            return ok();
        }
        return error(BAD_REQUEST, "Unknown method " + path);
    }

    private JSONArray animations() throws JSONException {
        JSONArray colors = seed.getJSONArray("animationColors"), shapes = seed.getJSONArray("animationShapes");
        JSONArray animations = new JSONArray();
        long today = now() / DAY;
        for (long day = today - 1; day <= today + 6; day++) {
            animations.put(new JSONObject().put("Id", day).put("Date", date(day * DAY))
                    .put("ColorCode", colors.getInt((int) (day % colors.length())))
                    .put("ShapeCode", shapes.getInt((int) (day % shapes.length()))));
        }
        return animations;
    }

    private JSONObject register(JSONObject request, String device) throws JSONException {
        String email = request.getString("Email");
        if (accounts.containsKey(email.toLowerCase())) return error(ALREADY_REGISTERED, "Email already registered");
        Account account = new Account();
        account.id = ++nextId;
        account.email = email;
        account.name = request.getString("Name");
        account.password = request.getString("Password");
        account.device = device;
        accounts.put(email.toLowerCase(), account);
        return ok().put("ClientId", account.id).put("Name", account.name);
    }

    /**
     * A login with NewPassword moves the account to this device and changes its password; a
     * second move within a day defers the account until a day after the first.
     */
    private JSONObject login(JSONObject request, String device) throws JSONException {
        Account account = accounts.get(request.getString("Email").toLowerCase());
        if (account == null || !account.password.equals(request.getString("Password"))) {
            return error(WRONG_CREDENTIALS, "Incorrect email or password");
        }
        if (request.has("NewPassword")) {
            if (!account.device.equals(device)) {
                if (now() - account.lastDeviceChange < DAY) account.deferredUntil = account.lastDeviceChange + DAY;
                account.device = device;
                account.lastDeviceChange = now();
            }
            account.password = request.getString("NewPassword");
        } else if (!account.device.equals(device)) {
            return error(OTHER_DEVICE, "The account is registered on another device");
        }
        JSONObject answer = ok().put("ClientId", account.id).put("Name", account.name);
        return account.deferredUntil > now() ? answer.put("DeferredUntil", date(account.deferredUntil)) : answer;
    }
}
