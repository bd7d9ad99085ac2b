/*
 * Sends JSON requests over HTTPS from an IntentService worker and reports each outcome to a
 * ResultReceiver as an integer code: 1 started, 0 success, -1 error with error_code and
 * error_message, and 2 failure with a serialized exception. RequestBuilder packs the method, URL,
 * params, a Parser and a ResponseReceiver into an Intent, and RequestService unpacks it and calls
 * sendRequest, which branches to sendGet or sendPost. GET responses are parsed at once. A
 * successful POST goes through verifyServer, whose CertificateVerifier checks the server
 * certificates and the ShaSign header before the Parser runs. ResponseReceiver turns the codes
 * into callbacks and maps error codes 116 and 165 to exceptions through checkErrorCode. The static
 * appContext set by sendRequest is read later by the error and logout helpers, so those need a
 * request to have been sent first.
 */
package core.communication;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import app.AppPreferences;
import app.ConfigSettings;
import app.TicketDatabase;
import app.util.Logger;

import app.account.UserSessionStore;
import app.device.security.RequestSecurityUtils;

import exceptions.AccountDeferredException;
import exceptions.AccountSupersededException;
import exceptions.AutomaticLogoutException;
import exceptions.ConnectionStatusException;
import exceptions.NoUserLoggedException;
import exceptions.OtherDeviceAlreadyRegisteredException;
import exceptions.SDKNotInitializedException;
import exceptions.SerializableException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import garvovia.vixtechnology.com.vixmticketingsdk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.APIProvider;

public abstract class DownloadUtils {
    /**
     * Shared by every call in the process and replaced on each sendRequest; checkErrorCode,
     * appendLogoutMessage and ResponseReceiver read it, so it is null until a request has been
     * sent.
     */
    private static Context appContext;

    // requestName: 0 = GET, 1 = POST
    public static int sendRequest(Context context, int requestName, String postUrl, Bundle b, String params, Parser parser, ResultReceiver receiver)
            throws IOException, JSONException, ConnectionStatusException {
        appContext = context;

        // Any requestName other than 0 or 1 leaves -1, which RequestService sends as a -1 result
        // with the still empty Bundle, so the receiver ends up calling onError(0, null).
        int success = -1;
        if (requestName == 0)      success = sendGet(context, postUrl, params, b, parser, receiver);
        if (requestName == 1)     success = sendPost(context, postUrl, params, b, parser, receiver);
        return success;
    }


    /**
     * Returns -1 when the server reported failure or the parser returned -1, leaving error_code
     * and error_message in b for the caller to send; any other parser result is sent to receiver
     * here and returned. A non-200 status stores a ConnectionStatusException in b and throws it.
     */
    public static int sendGet(Context context,String postUrl, String params, Bundle b, Parser parser, ResultReceiver receiver)
            throws IOException, JSONException, ConnectionStatusException {
        URL url;
        HttpsURLConnection urlConnection    = null;
        int success         = -1;
        TimeoutWatchdog watchdog = null;

        try {
            url = new URL(postUrl);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(
                    "Invalid url: " + postUrl);
        }
        try {
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("charset", "utf-8");
            // The watchdog starts before the body is written, so its 15 second limit covers
            // writing, sending and waiting for the status line.
            watchdog = new TimeoutWatchdog(Thread.currentThread(), urlConnection);
            Thread timerThread = new Thread(watchdog);
            timerThread.start();
            // Timeouts and the ShaSign header are set only when there is a body; with null params
            // only the watchdog bounds the wait.
            if (params != null) {
                urlConnection.setDoOutput(true);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setReadTimeout(15000);

                urlConnection.setRequestProperty("ShaSign", computeSignature(context, params));
                OutputStream os = urlConnection.getOutputStream();
                os.write(params.getBytes("UTF-8"));
                os.close();
            }


            // getResponseCode sends the request if it has not gone yet and blocks until the status
            // line arrives.
            int status = urlConnection.getResponseCode();
            if (status == 200) {
                // Marked finished before the body is read, so reading the body is no longer
                // guarded by the watchdog.
                watchdog.setFinished(true);
                String response =  readStream(urlConnection.getInputStream());

                JSONObject jsonObject = new JSONObject(new String(response));
                // parseResponse reads Success and Errors; a missing Success counts as failure.
                BaseResponse baseResponse = parser.parseResponse(jsonObject);

                if (!baseResponse.isSuccess()) {
                    success = parser.reportErrors(b,baseResponse);
                } else {
                    success = parser.parse(context, jsonObject, b);
                }

                // A -1 is left for the caller, which sends it once together with b.
                if (success != -1)
                    receiver.send(success, b);
            } else {
                Logger.debug("throwing exception !!!!");
                // RequestService catches this and sends a new ConnectionStatusException with the
                // same message under code 2.
                ConnectionStatusException e = new ConnectionStatusException("Post failed with error code " + status);
                b.putSerializable("exception", e);
                throw e;
            }

        } finally {
            // Runs on exceptions too; if the watchdog were not marked here it would still wake
            // after 15 seconds and call disconnect again.
            if (urlConnection != null) {
                urlConnection.disconnect();
                if (watchdog != null) {
                    watchdog.setFinished(true);
                }
            }
        }
        return success;
    }

    /**
     * Puts the exception under the exception key that ResponseReceiver reads for result code 2.
     */
    public static Bundle toBundle(SerializableException serializableException) {
        Bundle b = new Bundle();
        b.putSerializable("exception", serializableException);
        return b;
    }

    /**
     * Joins lines without their line breaks, so a body of two lines {"a": and 1} comes back as
     * {"a":1}; CertificateVerifier computes the response signature on this joined text.
     */
    public static String readStream(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder out = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            out.append(line);
        }
        in.close();
        return out.toString();
    }


    // Opens a separate TLS socket to the host; the response is handled once its handshake completes.
    private static void verifyServer(Context context, HttpsURLConnection urlConnection, String host, int port, Parser parser, ResultReceiver receiver) {
        SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();

        SSLSocket socket = null;

        try {
            // The probe is a second TLS connection to the same host and port, separate from
            // urlConnection.
            socket = (SSLSocket) factory.createSocket(host, port);
            // Enables every cipher suite the socket supports, not only the default set, for this
            // probe handshake.
            socket.setEnabledCipherSuites(socket.getSupportedCipherSuites());
            // The listener is given urlConnection, so the certificates and body it checks come
            // from the request connection; from this socket it uses only the handshake event.
            socket.addHandshakeCompletedListener(new CertificateVerifier(context,urlConnection, parser, receiver));
            socket.startHandshake();
        } catch (IOException ex) {
            ex.printStackTrace();
            // A failed probe is reported as result 2 carrying the I/O error's message.
            receiver.send(2, toBundle(new ConnectionStatusException(ex.getMessage())));
        } finally {
            // Closed whether or not the handshake succeeded.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }


    /**
     * Either throws or returns false: 116 raises OtherDeviceAlreadyRegisteredException, 165 raises
     * AccountDeferredException with the value UserSessionStore.getAccountDeferredUntil reads from
     * preferences through appContext, and any other code, e.g. 998, returns false so
     * ResponseReceiver calls onError.
     */
    public static boolean checkErrorCode(int errorCode, String errorMessage)
            throws AccountDeferredException, OtherDeviceAlreadyRegisteredException {
        if (errorCode == 116) {
            throw new OtherDeviceAlreadyRegisteredException();
        }
        else if (errorCode == 165) {
            throw new AccountDeferredException(
                    UserSessionStore.getAccountDeferredUntil(AppPreferences.getInstance(appContext)));
        }
        return false;
    }


    /**
     * Unlike sendGet, it catches every exception itself and reports it to receiver as result 2, so
     * only an IllegalArgumentException for a malformed URL escapes. It returns 2 after a non-200
     * status and 0 otherwise, including after a 200 response handed to verifyServer, which sends
     * the result itself; it never returns -1.
     */
    public static int sendPost(final Context context, String postUrl, final String params, Bundle b, final Parser parser, final ResultReceiver receiver) {
        URL url;
        HttpsURLConnection urlConnection    = null;
        int success         = 0;
        TimeoutWatchdog watchdog = null;

        try {
            url = new URL(postUrl);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(
                    "Invalid url: " + postUrl);
        }

        try {
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("charset", "utf-8");

            // Without params no body, timeouts, ShaSign header or watchdog are set.
            if (params != null) {
                urlConnection.setDoOutput(true);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setReadTimeout(15000);
                Logger.debug("request hash: " + computeSignature(context, params));
                urlConnection.setRequestProperty("ShaSign", computeSignature(context, params));
                // Here the watchdog starts after the header is set and before the body is written.
                watchdog = new TimeoutWatchdog(Thread.currentThread(), urlConnection);
                Thread timerThread = new Thread(watchdog);
                timerThread.start();
                OutputStream os = urlConnection.getOutputStream();
                os.write(params.getBytes("UTF-8"));
                os.close();
            }

            int status = urlConnection.getResponseCode();

            if (status == 200) {

                if (watchdog != null) {
                    watchdog.setFinished(true);
                }
                verifyServer(context,urlConnection, urlConnection.getURL().getHost(), urlConnection.getURL().getPort() == -1 ?
                        443 : urlConnection.getURL().getPort(), parser, receiver);

            } else {
                Logger.debug("throwing exception !!!!");
                SerializableException e = new ConnectionStatusException("Post failed with error code " + status);
                b.putSerializable("exception", e);
                success = 2;
                throw e;
            }
        } catch (Exception e) {
            // Also catches the ConnectionStatusException thrown just above, replacing the stored
            // exception with a new one carrying the same message.
            b.putSerializable("exception", new ConnectionStatusException(e.getMessage()));
            // With no receiver the failure is only logged.
            if (receiver != null) {
                receiver.send(2, b);
            }
            Logger.error("exception in post: " + e.getMessage());
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
                if (watchdog != null) {
                    watchdog.setFinished(true);
                }
            }
        }

        return success;
    }

    /**
     * For codes 1, 2, 9, 10, 11, 164, 169 and 997 to 999, a user logged in through APIProvider is
     * logged out and the localized logged-out text is added after a space, e.g. 998 with
     * "Incorrect certificate" gains that notice. Code 5 does this only when UserSessionStore also
     * reports a session, and any other code returns the message unchanged.
     */
    public static String appendLogoutMessage(int code, String message) throws NoUserLoggedException,  SDKNotInitializedException{
        AppPreferences sp = AppPreferences.getInstance(appContext);
        switch (code) {
            case 1:
            case 2:
            case 9:
            case 10:
            case 11:
            case 164:
            case 169:
                if (APIProvider.isLoggedIn()) {
                    APIProvider.logOut();
                    message += " " + appContext.getString(R.string.user_logged_out);
                }
                break;
            case 5:
                // Checked before APIProvider, so code 5 never logs out when the stored session
                // says nobody is logged in.
                if (!UserSessionStore.isLoggedIn(sp)) break;
                if (APIProvider.isLoggedIn()) {
                    APIProvider.logOut();
                    message += " " + appContext.getString(R.string.user_logged_out);
                }
                break;
            case 997:
            case 998:
            case 999:
                if (APIProvider.isLoggedIn()) {
                    APIProvider.logOut();
                    message += " " + appContext.getString(R.string.user_logged_out);
                }
                break;
        }

        return message;
    }


    // Signature sent and expected in the "ShaSign" header.
    private static String computeSignature(Context context, String params) {
        // The reseller key comes first, then the text; the same function signs request bodies in
        // sendGet and sendPost and checks response bodies in CertificateVerifier.
        return RequestSecurityUtils.sha256Hex(ConfigSettings.getResellerKey(context) + params);
    }

    /**
     * Uses the same error_code and error_message keys that Parser.reportErrors fills and that
     * ResponseReceiver reads for result -1.
     */
    public static Bundle errorBundle(int code, String message) {
        Bundle b = new Bundle();
        b.putInt("error_code", code);
        b.putString("error_message", message);
        return b;
    }


    /**
     * If appendLogoutMessage throws one of the three caught exceptions, the message is returned as
     * it came in, without the logout notice.
     */
    public static String processError(int errorCode, String errorMessage) {
        try {
            errorMessage = appendLogoutMessage(errorCode, errorMessage);
        } catch (SDKNotInitializedException | NoUserLoggedException | AutomaticLogoutException e) {
            e.printStackTrace();
        }



        return errorMessage;
    }


    /**
     * Subclasses only supply a name; requests arrive as Intents built by RequestBuilder.start and
     * are handled one at a time on the IntentService worker thread.
     */
    public static abstract class RequestService extends IntentService {
        protected ResultReceiver resultReceiver;

        public RequestService(String name) {
            super(name);
        }


        @Override
        public void onDestroy() {
            super.onDestroy();

            resultReceiver = null;
        }

        @Override
        protected void onHandleIntent(Intent intent) {
            // Kept in a field, so each intent replaces the receiver of the previous request.
            resultReceiver              = intent.getParcelableExtra("receiver");

            // A missing method extra falls back to 0, a GET.
            int method              = intent.getIntExtra("method", 0);
            String url              = intent.getStringExtra("url");
            String params           = intent.getStringExtra("params");

            Parser parser           = (Parser) intent.getSerializableExtra("parser");

            if (resultReceiver != null) {
                // Result code 1 triggers onStarted before any network work.
                resultReceiver.send(1, Bundle.EMPTY);
            }

            try {
                Bundle b = new Bundle();
                // The service itself is passed as the Context, which sendRequest then keeps in
                // appContext.
                int success = DownloadUtils.sendRequest(this, method, url, b, params, parser, resultReceiver);

                // A -1 here comes from sendGet or from an unknown method; sendPost never returns
                // it.
                if (success == -1 && resultReceiver != null)
                    resultReceiver.send(success, b);

            } catch (ConnectException e) {
                if (resultReceiver != null) {
                    resultReceiver.send(-1, DownloadUtils.errorBundle(-2, e.getMessage()));
                }
            } catch (IOException e) {
                if (resultReceiver != null) {
                    resultReceiver.send(-1, DownloadUtils.errorBundle(-3, e.getMessage()));
                }
            } catch (ConnectionStatusException e) {
                if (resultReceiver != null) {
                    resultReceiver.send(2, DownloadUtils.toBundle(new ConnectionStatusException(e.getMessage())));
                }
            } catch (Exception e) {
                if (resultReceiver != null) {
                    resultReceiver.send(2, DownloadUtils.toBundle(new SerializableException(e.getMessage())));
                }
            }
        }
    }

    /**
     * Settings are collected with chained setters; start does nothing until setUrl has been given
     * a non-null URL.
     */
    public static class RequestBuilder {
        private int method;
        private String url;
        private String params;
        private Parser parser;
        private ResponseReceiver receiver;

        public RequestBuilder setMethod(int method) {
            this.method = method;
            return this;
        }

        public RequestBuilder setReceiver(ResponseReceiver receiver) {
            this.receiver = receiver;
            return this;
        }

        /**
         * Creates the parser through its no-argument constructor; if that fails the error is only
         * printed and the earlier parser, null by default, stays.
         */
        public RequestBuilder setParser(Class<? extends Parser> parserClass) {
            try {
                parser = parserClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return this;
        }

        public RequestBuilder setParams(String params) {
            this.params = params;
            return this;
        }

        /**
         * Logs the full params, then passes everything as Intent extras: the receiver as a
         * Parcelable and the parser as a Serializable, which is how RequestService reads them
         * back.
         */
        public void start(Context context, Class<? extends RequestService> serviceClass) {
            if (url == null) return;
            Logger.debug("", "REQUEST TO: " + url + "  method: " + method + "  params: " + params);

            context.startService(new Intent(context, serviceClass)
                    .setAction("com.webservice.AbstractDownloadService")
                    .putExtra("method",   method)
                    .putExtra("url",      url)
                    .putExtra("params",   params)
                    .putExtra("receiver", receiver)
                    .putExtra("parser",   parser)
            );
        }

        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }
    }


    // Disconnects the connection after 15 seconds unless it was marked finished.
    public static class TimeoutWatchdog implements Runnable {
        /**
         * Set from the request thread and read by the watchdog thread once its sleep ends.
         */
        boolean finished;
        URLConnection connection;

        public TimeoutWatchdog(Thread parentThread, URLConnection urlConnection) {
            connection = urlConnection;
            finished = false;
        }

        public void setFinished(boolean f) {
            finished = f;
        }

        @Override
        public void run() {
            try {
                // An interrupt only cuts the wait short; the finished check below still decides
                // whether to disconnect.
                Thread.sleep(15000L);
            }
            catch (InterruptedException e) {
            }
            // Checked once after the wait, so a connection marked finished at any point within the
            // 15 seconds is left alone.
            if (finished) {
                return;
            }
            Logger.error("Timer thread forcing parent to quit connection");
            ((HttpURLConnection)connection).disconnect();
            Logger.error("Timer thread closed connection held by parent, exiting");
        }
    }

    /**
     * Serializable so it can travel in an Intent extra; subclasses implement parse, which fills
     * the Bundle and returns the result code to send, e.g. 0 for onSuccess.
     */
    public static abstract class Parser implements Serializable {

        public abstract int parse(Context context, JSONObject jsonObject, Bundle b);

        /**
         * Copies the code and message of baseResponse.getError() into b and returns -1, the code
         * ResponseReceiver handles as an error.
         */
        protected int reportErrors(Bundle b, BaseResponse baseResponse) {
            ResponseError error = baseResponse.getError();
            b.putInt("error_code", error.getErrorCode());
            b.putString("error_message", error.getErrorMessage());
            return -1;
        }

        /**
         * Errors are read only when Success is false or missing, and each entry needs ErrorCode,
         * ErrorMessage and ParameterName or a JSONException is thrown. Each message goes through
         * processError, so a code such as 1 can log the user out during parsing.
         */
        protected BaseResponse parseResponse(JSONObject jsonObject) throws JSONException {
            Logger.debug("RESPONSE",jsonObject.toString());
            BaseResponse baseResponse   = new BaseResponse();

            if (jsonObject.has("Success")) baseResponse.setSuccess(jsonObject.getBoolean("Success"));
            else baseResponse.setSuccess(false);

            if (jsonObject.has("Errors") && !baseResponse.isSuccess()) {
                JSONArray errors        = jsonObject.getJSONArray("Errors");
                ResponseError error;

                if (errors == null) return baseResponse;

                for (int i = 0; i < errors.length(); i++) {
                    JSONObject errorObj     = errors.getJSONObject(i);
                    error                   = new ResponseError();
                    int errorCode = errorObj.getInt("ErrorCode");
                    String errorMessage = errorObj.getString("ErrorMessage");
                    errorMessage = DownloadUtils.processError(errorCode, errorMessage);
                    error.setErrorCode(errorCode);
                    error.setErrorMessage(errorMessage);
                    error.setParameterName(errorObj.getString("ParameterName"));
                    baseResponse.addError(error);
                }
            }

            return baseResponse;

        }
    }

    /**
     * Maps result codes to the four callbacks; codes other than 0, 1, 2 and -1 are ignored.
     */
    public static abstract class ResponseReceiver extends ResultReceiver {

        public ResponseReceiver() {
            super(createHandler());
        }

        /**
         * Built on the main thread, results are posted to the main looper; built on any other
         * thread the Handler is null and onReceiveResult runs on whichever thread calls send.
         */
        private static Handler createHandler() {
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                return new Handler();
            }

            return null;
        }

        public abstract void onStarted();
        public abstract void onError(int errorCode, String message);
        public abstract void onSuccess(Bundle resultData);
        public abstract void onFailure(SerializableException serializableException);

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            AppPreferences sp;
            TicketDatabase db;
            SerializableException e = null;

            switch (resultCode) {
                case 0:
                    onSuccess(resultData);
                    break;
                case 1:
                    onStarted();
                    break;
                case 2:
                    // The cast holds because every sender in this file stores a
                    // SerializableException or its subclass ConnectionStatusException under this
                    // key.
                    e = (SerializableException) resultData.getSerializable("exception");
                    onFailure(e);
                    break;
                case -1:
                    // Missing keys read as 0 and null.
                    int errorCode       = resultData.getInt("error_code");
                    String message      = resultData.getString("error_message");

                    // Reset so the catch below can tell whether both instances were obtained
                    // before the exception.
                    sp = null;
                    db = null;

                    try {
                        sp = AppPreferences.getInstance(appContext);
                        db = TicketDatabase.getInstance(appContext);

                        // checkErrorCode only returns false, so onError runs for every code except
                        // 116 and 165, which arrive as exceptions below.
                        if (!checkErrorCode(errorCode, message))
                            onError(errorCode, message);

                    } catch (OtherDeviceAlreadyRegisteredException e1) {
                        e = e1;

                        // With a stored session the user is logged out locally and the caller gets
                        // AccountSupersededException instead; otherwise the original exception is
                        // passed on.
                        if (sp != null && db != null && UserSessionStore.isLoggedIn(sp)) {
                            UserSessionStore.logOut(sp, db);
                            e = new AccountSupersededException();
                        }
                        onFailure(e);
                    } catch (SDKNotInitializedException | AccountDeferredException e1) {
                        e = e1;
                        onFailure(e);
                    }

                    break;
            }
        }
    }

    // Checks the server certificates and the response signature before handing the response to the parser.
    static class CertificateVerifier implements HandshakeCompletedListener {
        private Parser parser;
        private HttpsURLConnection urlConnection;
        private ResultReceiver receiver;
        private Context context;

        public CertificateVerifier(Context context, HttpsURLConnection urlConnection, Parser parser, ResultReceiver receiver) {
            this.urlConnection = urlConnection;
            this.parser     = parser;
            this.receiver   = receiver;
            this.context = context;
        }

        @Override
        public void handshakeCompleted(HandshakeCompletedEvent event) {
            try {

                // The chain checked is the request connection's, taken from urlConnection; from
                // the handshake event only the peer host is used below.
                Certificate[] certs = urlConnection.getServerCertificates();
                X509Certificate[] certificates = new X509Certificate[certs.length];
                for (int i = 0; i < certs.length; i++) {
                    // A certificate that is not X.509 makes this cast throw, which the outer catch
                    // sends as result 2.
                    certificates[i] = (X509Certificate)certs[i];
                }

                // The body is read before any check, so the signature comparison below can use it.
                String response =  DownloadUtils.readStream(urlConnection.getInputStream());

                // Below API 28 the handshake peer has to be the requested host
                boolean hostMatches = Build.VERSION.SDK_INT >= 28
                        || urlConnection.getURL().getHost().equals(event.getSession().getPeerHost());
                // Reported as error code 998 under result -1, the same as a rejected certificate.
                if (!hostMatches) {
                    Bundle hostErrorBundle = new Bundle();
                    hostErrorBundle.putInt("error_code", 998);
                    hostErrorBundle.putString("error_message", "Incorrect certificate");
                    receiver.send(-1, hostErrorBundle);
                    return;
                }

                // Stays true unless a certificate in the chain is currently valid and matches by
                // issued-to name or by alternative-name domain; the first match ends the loop.
                boolean certificateInvalid = true;

                for (X509Certificate certificate : certificates) {
                    boolean isValid = false;
                    try {
                        certificate.checkValidity();
                        isValid = true;
                    } catch (CertificateExpiredException e) {
                        Logger.error(e.getMessage());
                    } catch (CertificateNotYetValidException e) {
                        Logger.error(e.getMessage());
                    }
                    if (isValid) {
                        // Matches when the issued-to common name contains the
                        // certificate_issued_to resource string anywhere in it.
                        boolean issuedTo = new SslCertificate(certificate)
                                .getIssuedTo().getCName().contains(context.getResources().getString(R.string.certificate_issued_to));
                        boolean containsAlt = false;
                        // Only the first subject alternative name entry is examined; element 1 of
                        // that entry is its value, cast to String.
                        if (certificate.getSubjectAlternativeNames() != null &&
                                ((List<Object>) certificate.getSubjectAlternativeNames().toArray()[0]).get(1) != null) {
                            String alt = (String) ((List<Object>) certificate.getSubjectAlternativeNames().toArray()[0]).get(1);
                            if (alt.contains(".")) {
                                // Compares everything from the first dot on: alt api.example.com
                                // gives .example.com, and host tickets.example.com gives
                                // .example.com, so they match. A host with no dot makes
                                // substring(-1) throw, which ends in result 2.
                                String certAlt = alt.substring(alt.indexOf("."));
                                String webUrl = urlConnection.getURL().getHost().substring(urlConnection.getURL().getHost().indexOf("."));
                                containsAlt = certAlt.equals(webUrl);
                            }
                        }
                        if (issuedTo || containsAlt) {
                            certificateInvalid = false;
                            break;
                        }
                    }
                }

                Bundle errorBundle          = new Bundle();
                int success                 = 0;

                // With no accepted certificate, 998 is sent and the body is never parsed.
                if (certificateInvalid) {
                    success                         = -1;
                    errorBundle.putInt("error_code",     998);
                    errorBundle.putString("error_message", "Incorrect certificate");

                    receiver.send(success, errorBundle);
                    return;
                }

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    BaseResponse baseResponse = parser.parseResponse(jsonObject);

                    // Failures reported by the server skip the signature check and go straight to
                    // reportErrors.
                    if (!baseResponse.isSuccess()) {

                        success = parser.reportErrors(errorBundle, baseResponse);
                    } else {

                        Logger.debug("server hash " + urlConnection.getHeaderField("ShaSign"));
                        Logger.debug("response hash " + computeSignature(context, response));

                        // The ShaSign header must be present and equal the hash of the reseller
                        // key plus the joined body text; otherwise code 997 is returned without
                        // calling parse.
                        if (  urlConnection.getHeaderField("ShaSign") == null ||
                                !urlConnection.getHeaderField("ShaSign").equals(computeSignature(context, response))) {

                            success                             = -1;
                            errorBundle.putInt("error_code",         997);
                            errorBundle.putString("error_message",  "Incorrect response");
                        } else {
                            // On success the same Bundle carries the parsed data to the receiver.
                            success = parser.parse(context, jsonObject, errorBundle);

                        }
                    }

                } catch (Exception e) {
                    // Any failure in parsing or in the parser becomes result 2 carrying its
                    // message.
                    Logger.error("invalid JSON");
                    success = 2;
                    errorBundle.putSerializable("exception", new SerializableException(e.getMessage()));
                }

                receiver.send(success, errorBundle);

            } catch (Exception e) {
                Logger.error("exception " + e.getMessage());
                receiver.send(2, toBundle(new SerializableException(e.getMessage())));
            }

        }

    }

}
