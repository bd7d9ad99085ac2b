/*
 * Sends one HTTP request on a background thread with a retry budget and reports the outcome
 * through a callback. Callers set handler and call setRetries, then execute with the URL and an
 * optional JSON body. doInBackground loops over sendRequest, which stores the latest status code
 * and response body in fields, and then calls taskFinished or taskFailed. A body turns the request
 * into a POST; without one it is a GET. Both carry the Authorization header taken from
 * AppDataHolder.sharedInstance.
 */
package com.telberix.hslticketlib;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

class HTTPHelper extends AsyncTask<String, Integer, Integer> {

    /**
     * Both callbacks are invoked from doInBackground, so they run on the worker thread, not the UI
     * thread.
     */
    interface SendRequestTask {
        void taskFinished(int responseCode, String responseBody);
        void taskFailed(int responseCode);
    }

    public SendRequestTask handler = null;

    // Variables
    private String query = null;
    private String postData = null;
    private String response = null;
    /**
     * Integer.MIN_VALUE means no response code has been received yet; taskFailed gets this value
     * when no attempt reached the server.
     */
    private int status = Integer.MIN_VALUE;
    private int retries = 0;

    /**
     * Must be given a positive count before execute. With the default of zero the loop never runs,
     * no request is sent, and the handler receives taskFailed.
     */
    void setRetries(int num) {
        retries = num;
    }

    @Override
    protected Integer doInBackground(String... params) {

        if(params.length==0) {
            Logger.debug("HTTPHelper: No valid parameters given, returning");
            return 0;
        }

        // Parse parameters
        query = params[0];
        postData = null;

        if(params.length>=2) {
            postData = params[1];
        }

        // Try to send request as long as we still have retries
        while (retries > 0) {
            sendRequest();

            // Check http status
            if (status == HttpURLConnection.HTTP_OK) {
                retries = 0;
            } else if (status == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                Logger.debug("HTTPHelper: HTTP request timeout, retries left " + Integer.toString(retries));
                retries--;
            } else {
                Logger.debug("HTTPHelper: HTTP error '" + Integer.toString(status) + "', retries left " + Integer.toString(retries));
                retries--;
            }
        }

        // Send good or bad status
        if(status==HttpURLConnection.HTTP_OK && response!=null && handler!=null) {
            handler.taskFinished(status, response);

        } else if(handler!=null) {
            handler.taskFailed(status);

        }

        return 0;
    }

    private void sendRequest() {

        HttpURLConnection conn = null;
        BufferedWriter writer = null;
        OutputStream os = null;

        try {
            // Open connection, and get response as InputStream

            URL url = new URL(query);

            conn = (HttpURLConnection)url.openConnection();
            // Waits up to 15 s to connect and 10 s for each read. A timeout throws and is caught
            // below, which leaves status at its previous value.
            conn.setReadTimeout(10000 /*milliseconds*/);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setRequestProperty("Authorization", AppDataHolder.sharedInstance.getAuthorization());

            // The method must switch to POST before getOutputStream opens the connection. The body
            // is written as UTF-8 and closed before getResponseCode, so the request is complete
            // when the response is read.
            if(postData!=null) {
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);
                os = conn.getOutputStream();
                writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(postData);

                writer.flush();
                writer.close();
                os.close();
            }

            status = conn.getResponseCode();

            Logger.debug("HTTP request status is '" + Integer.toString(status) + "'");

            if(status == HttpURLConnection.HTTP_OK) {
                // All is good
                // Read the response
                response = readInputStreamToString(conn);
                Logger.debug("HTTP Response: " + response);

            }

        } catch (Exception e) {
            Logger.debug("Error: " + e.toString());

        } finally {
            // On the normal path the body writer and stream are already closed; these calls matter
            // when an exception is thrown while the body is being written.
            if (conn != null) {
                conn.disconnect();
            }

            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * readLine strips line breaks, so a multi-line body comes back joined on one line. Bytes are
     * decoded with the platform default charset, and any read error yields null.
     */
    private String readInputStreamToString(HttpURLConnection connection) {
        String result = null;
        StringBuilder sb = new StringBuilder();
        InputStream is = null;

        try {
            is = new BufferedInputStream(connection.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String inputLine;

            while ((inputLine = br.readLine()) != null) {
                sb.append(inputLine);
            }

            result = sb.toString();
        }
        catch(Exception e){
            Logger.debug("Error reading InputStream");
            result = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                }
                catch (IOException e) {
                    Logger.debug("Error closing InputStream");
                }
            }
        }

        return result;
    }

}
