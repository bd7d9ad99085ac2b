/*
 * Manages locally stored transit tickets. It decodes signed ticket tokens into database rows,
 * verifies their two checksums, and answers validity questions against server or phone time. Read
 * helpers wrap database rows as HSLTicket objects. initializeTicketFramework must run first: on a
 * background thread it sets Joda's default zone to UTC, builds the data store and the database,
 * then queues a task that marks permanently invalid tickets once the database reports itself
 * initialized. decodeTicket checks the HMAC-SHA256 token signature, maps the payload keys onto a
 * Ticket, stores it with an HMAC-MD5 checksum and sends a delivery receipt. The validity checks
 * share one rule with four outcomes: not yet valid, valid, expired within 100 minutes, or expired.
 */
package com.telberix.hslticketlib;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so callers use the class without an instance; the ticket data itself
 * lives in the database reached through AppDataHolder.
 */
public class TicketHelper {
	
	/**
	 * Outcome codes stored in DecodeTicketResult.result. DECODERESULT_OK is 1 and every failure
	 * code is negative, so a positive value means success.
	 */
	public static final int DECODERESULT_ALGORITHMERROR = -10;
	public static final int DECODERESULT_UNKNOWNERROR = -9;
	public static final int DECODERESULT_CHECKSUMERROR = -8;
	public static final int DECODERESULT_NONUNIQUEJTI = -7;
	public static final int DECODERESULT_MISSINGJTI = -6;
	public static final int DECODERESULT_JSONPARSINGERROR = -5;
	public static final int DECODERESULT_JSONSERIALIZATIONERROR = -4;
	public static final int DECODERESULT_DECODEERROR = -3;
	public static final int DECODERESULT_HASHMISMATCH = -2;
	public static final int DECODERESULT_INVALIDTOKEN = -1;
	public static final int DECODERESULT_OK = 1;
	
	/**
	 * Codes returned by isTicketValid and passed to ValidityCheckHandler. The negative values are
	 * errors that say nothing about the ticket's time window. The positive values 1 to 4 each name
	 * where the comparison time falls relative to that window.
	 */
	public static final int VALIDITYRESULT_TIME_ERROR = -1;
	public static final int VALIDITYRESULT_CHECKSUM_ERROR = -2;
	public static final int VALIDITYRESULT_INVALID_ID = -3;
	public static final int VALIDITYRESULT_ERROR = -4;
	public static final int VALIDITYRESULT_OK = 1;
	public static final int VALIDITYRESULT_RECENTLY_EXPIRED = 2;
	public static final int VALIDITYRESULT_EXPIRED = 3;
	public static final int VALIDITYRESULT_NOT_YET_VALID = 4;

	/**
	 * Set to true only as the last step of the initialization thread, so it stays false while any
	 * setup step is still running.
	 */
	public static boolean isInitialized = false;
    private static final List<String> jtiList = new ArrayList<>();
	
	/**
	 * Every accessor below goes through here and treats any exception as an unavailable database:
	 * it logs the failure and falls back to null or an empty list.
	 */
	private static TicketAppDatabase getDB() throws Exception {
		return AppDataHolder.sharedInstance.getTicketDatabase();
	}
	
	/**
	 * Returns at once while setup runs on a new thread, so callers must not assume the database
	 * exists until isInitialized turns true. The order matters: the data store is filled from the
	 * token and password before the database is created, and the database is created before the
	 * invalid-ticket task is queued. That task also polls until the database says it is
	 * initialized.
	 */
	public static void initializeTicketFramework(final Context applicationContext, final String initToken, final String initPassword) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Joda's default zone becomes UTC so that DateTime.now() and the Date
					// conversions elsewhere in the class share one zone. If the platform denies
					// this, setup continues with the device zone.
					DateTimeZone.setDefault(DateTimeZone.UTC);
				} catch (SecurityException e) {
					Logger.debug("No rights to change default timezone");
					e.printStackTrace();
				}
				//initialize data store, but not database
				AppDataHolder.sharedInstance.initializeWithToken(initToken, initPassword);
				
				//initialize database
				AppDataHolder.sharedInstance.createTicketDatabase(applicationContext);

				//mark tickets which are no longer valid
				TicketHelper.markPermanentlyInvalidTicketsAsync(applicationContext);
				
				Logger.maintenanceTaskAsync(applicationContext);
				
				//checking hsl view assist
				HSLViewAssist.sharedInstance.checkUiParameters(applicationContext);
				
				isInitialized = true;
				
			}			
		}).start();

	}
	
	/**
	 * Returns null both when the database is unavailable and when it holds no tickets, so callers
	 * cannot tell these two cases apart.
	 */
	public static HSLTicket getNewestTicket() {
		TicketAppDatabase database = null;
		try {
			database = getDB();
		} catch (Exception e) {
			Logger.debug("getNewestTicket: Could not get database");
			e.printStackTrace();
		}

        HSLTicket ticket = null;
		if (database != null) {
			Ticket t = database.getLatestTicket();
			if (t != null) {
				ticket = new HSLTicket(t);
			}
		}

        return ticket;		
	}
	
	/**
	 * Stops at the first viewable ticket whose end time is not before the phone clock and whose
	 * state is 20, the state decodeTicket gives newly stored tickets. Only the phone clock is used
	 * here, not server time.
	 */
	public static boolean isThereValidTickets() {
		TicketAppDatabase database = null;
		try {
			database = getDB();
		} catch (Exception e) {
			Logger.debug("isThereValidTickets: Could not get database");
			e.printStackTrace();
		}
		if (database != null) {
			for (Ticket t : database.getViewableTickets()) {
				if (isTicketValidComparedToPhoneTime(t) && t.state == 20) {
					return true;
				}
			}
        }
		return false;
	}

	/**
	 * @return List of valid tickets
	 */
	public static List<HSLTicket> getValidTickets() {
		TicketAppDatabase database = null;
		try {
			database = getDB();
		} catch (Exception e) {
			Logger.debug("getValidTickets: Could not get database");
			e.printStackTrace();
		}
		// Uses the same filter as isThereValidTickets but collects every match. An unavailable
		// database yields an empty list rather than null.
		List<HSLTicket> temp = new ArrayList<>();
		if (database != null) {
			for (Ticket t : database.getViewableTickets()) {
				if (isTicketValidComparedToPhoneTime(t) && t.state == 20) {
					temp.add(new HSLTicket(t));
				}
			}
		}
        return temp;
	}
	
	/**
	 * Wraps every row the database considers viewable, with no validity filter. Returns an empty
	 * list when the database is unavailable.
	 */
	public static List<HSLTicket> getViewableTickets() {
		TicketAppDatabase database = null;
		try {
			database = getDB();
		} catch (Exception e) {
			Logger.debug("getViewableTickets: Could not get database");
			e.printStackTrace();
		}
		
		List<HSLTicket> list = new ArrayList<>();
		if (database != null) {
			for (Ticket t : database.getViewableTickets()) {
				list.add(new HSLTicket(t));
			}
		}
        return list;
	}
	
	/**
	 * Unlike getViewableTickets, this asks the database for all of its rows, not only the viewable
	 * ones.
	 */
	public static List<HSLTicket> getAllTickets() {
		TicketAppDatabase database = null;
		try {
			database = getDB();
		} catch (Exception e) {
			Logger.debug("getAllTickets: Could not get database");
			e.printStackTrace();
		}
		
		List<HSLTicket> list = new ArrayList<>();
		if (database != null) {
			for (Ticket t : database.getAllTickets()) {
				list.add(new HSLTicket(t));
			}
		}
        return list;
	}
	
	public static List<HSLTicket> getTickets(Date fromDate, Date toDate) {
		TicketAppDatabase database = null;
		try {
			database = getDB();
		} catch (Exception e) {
			Logger.debug("getTickets: Could not get database");
			e.printStackTrace();
		}
		// The Date bounds become Joda DateTime values in the default zone, which
		// initializeTicketFramework sets to UTC. How the bounds are applied is left to the
		// database query.
		DateTime fromDateTime = new DateTime(fromDate);
		DateTime toDateTime = new DateTime(toDate);
		
		List<HSLTicket> list = new ArrayList<>();
		if (database != null) {
			for (Ticket t : database.getTickets(fromDateTime, toDateTime)) {
				list.add(new HSLTicket(t));
			}
		}
        return list;
	}
	
	/**
	 * id is the database row ID. Returns null when no row matches or when the database cannot be
	 * reached.
	 */
	public static HSLTicket getTicket(int id) {
		TicketAppDatabase database = null;
		try {
			database = getDB();
		} catch (Exception e) {
			Logger.debug("getTicket: Could not get database");
			e.printStackTrace();
		}
		HSLTicket ticket = null;
		if (database != null) {
			Ticket t = database.getTicket(id);
			if (t != null) {
				ticket = new HSLTicket(t);
			}
		}
		return ticket;
	}
	
	/**
	 * Any failure, including a missing database, is logged and swallowed, so the caller gets no
	 * sign that nothing was deleted.
	 */
	public static void deleteTicket(int id) {
		try {
			getDB().deleteTicket(id);
		} catch (Exception e) {
			Logger.debug("deleteTicket: Could not get database");
			e.printStackTrace();
		}
	}
	
	/**
	 * True when the ticket's end time is at or after the phone's current time. The start time is
	 * ignored, so a ticket that is not yet valid still counts. Example: with validTo 12:00, a
	 * phone time of 11:59 gives true and 12:01 gives false.
	 */
	private static boolean isTicketValidComparedToPhoneTime(Ticket t) {
		DateTime now = DateTime.now();

		HSLTicket hslTicket = new HSLTicket(t);
		DateTime validToDate = hslTicket.getValidToDate();
		if (validToDate.compareTo(now) < 0) {
			return false;
		}
		return true;
	}

	/**
	 * Takes the comparison instant from the given TimeHelper instance and applies the rules of the
	 * DateTime overload below.
	 */
	public static int isTicketValid(HSLTicket t, TimeHelper timeHelper) {
		DateTime currentTime = timeHelper.getCurrentTime();
		return isTicketValid(t, currentTime);
	}

	/**
	 * Decides where the comparison time falls relative to the ticket's window. Both bounds are
	 * inclusive, so a time equal to validFrom or to validTo still gives VALIDITYRESULT_OK.
	 */
	public static int isTicketValid(HSLTicket t, DateTime compareToTime) {

        // An invalid server time returns before any comparison, so a time error takes precedence
        // over any expiry result.
        if (TimeHelper.isServerTimeInvalid()) {
            return VALIDITYRESULT_TIME_ERROR;
        }
        int result = VALIDITYRESULT_ERROR;

        DateTime phoneTime = DateTime.now();
        DateTime dateToCompare = compareToTime;
        // Taking the later of the two instants means that moving the phone clock back cannot make
        // a ticket look valid longer than compareToTime allows. Moving the clock forward, however,
        // can make it look expired.
        if (!TimeHelper.isNetworkTimeOK()) {
            // Without trusted network time, use the phone time if it is later
            if (phoneTime.compareTo(compareToTime) > 0) {
                dateToCompare = phoneTime;
            }
        }

		DateTime ticketValidTo = t.getValidToDate();
			
		// The start bound is checked first, so a ticket whose window lies wholly after the
		// comparison time is NOT_YET_VALID, never EXPIRED.
		if (t.getValidFromDate().compareTo(dateToCompare) > 0) {
			result = VALIDITYRESULT_NOT_YET_VALID;
		} else {
			if (dateToCompare.compareTo(ticketValidTo) > 0) {
                // 100 minutes in milliseconds, which is 6,000,000. Example: with validTo 12:00, a
                // comparison time of 13:30 gives RECENTLY_EXPIRED. A time of exactly 13:40 or
                // later gives EXPIRED, because 12:00 plus 100 minutes is not after 13:40.
                long recentLimitMillis = 100 * 60 * 1000;
                if (ticketValidTo.plus(recentLimitMillis).compareTo(dateToCompare) > 0) {
                    result = VALIDITYRESULT_RECENTLY_EXPIRED;
                } else {
                    result = VALIDITYRESULT_EXPIRED;
                }
			} else {
				result = VALIDITYRESULT_OK;
			}
		}
		return result;

	}

	/**
	 * Checks ticket validity and returns result in callback
	 * @param c app context
	 * @param t ticket
	 * @param handler callback interface
	 */
	static void doValidityCheck(final Context c, HSLTicket t, ValidityCheckHandler handler) {
		// The varargs order (context, ticket, handler) must match the casts in doInBackground. The
		// result reaches the caller only through the handler.
		AsyncTask<Object, Void, Integer> task = new ValidityCheckTask();
		task.execute(c, t, handler);
	}

	/**
	 * Private class for validity checks so that UI is not locked when updating server time
	 */
	private static class ValidityCheckTask extends AsyncTask<Object, Void, Integer> {
		/**
		 * Runs the checksum check, refreshes the server time and classifies the ticket, then calls
		 * the handler from this background thread rather than the UI thread. With a wrong
		 * parameter count the handler is not called at all.
		 */
		@Override
		protected Integer doInBackground(Object... params) {
			Integer result;
			if (params.length == 3) {
				Context c = (Context)params[0];
				HSLTicket t = (HSLTicket)params[1];
				ValidityCheckHandler handler = (ValidityCheckHandler)params[2];
				// A checksum mismatch ends the check before any server time request is made.
				if (checkCs(c, t)) {
					// If another caller is already refreshing the server time, this waits in
					// one-second steps until that refresh finishes instead of starting a second
					// one. An interrupt is logged and the wait goes on.
					if (TimeHelper.isUpdatingFromServer()) {
						while (TimeHelper.isUpdatingFromServer()) {
							try {
								Thread.sleep(1000L);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					} else {
						TimeHelper.updateFromServer(c);
					}

					// The classification below repeats the rules of isTicketValid(HSLTicket,
					// DateTime), with the counted server time as the base time. A change to one
					// copy has to be made in the other as well.
					if (!TimeHelper.isServerTimeInvalid()) {
						result = VALIDITYRESULT_ERROR;
						DateTime serverTime = TimeHelper.getCountedServerTime();
						DateTime phoneTime = DateTime.now();
						DateTime dateToCompare = serverTime;
						if (!TimeHelper.isNetworkTimeOK()) {
							// Without trusted network time, use the phone time if it is later
							if (phoneTime.compareTo(serverTime) > 0) {
								dateToCompare = phoneTime;
							}
						}

						DateTime ticketValidTo = t.getValidToDate();
						if (t.getValidFromDate().compareTo(dateToCompare) > 0) {
							result = VALIDITYRESULT_NOT_YET_VALID;
						} else {
							if (dateToCompare.compareTo(ticketValidTo) > 0) {
								// Uses the same 100-minute recently-expired window as
								// isTicketValid.
								long recentLimitMillis = 100 * 60 * 1000;
								if (ticketValidTo.plus(recentLimitMillis).compareTo(dateToCompare) > 0) {
									result = VALIDITYRESULT_RECENTLY_EXPIRED;
								} else {
									result = VALIDITYRESULT_EXPIRED;
								}
							} else {
								result = VALIDITYRESULT_OK;
							}
						}
					} else {
						Logger.debug("ValidityCheckTask: Servertime invalid");
						result = VALIDITYRESULT_TIME_ERROR;
					}
				} else {
					Logger.debug("ValidityCheckTask: Checksums did not match");
					result = VALIDITYRESULT_CHECKSUM_ERROR;
				}
				handler.taskFinished(result);
			} else {
				Logger.debug("ValidityCheckTask: param lenght zero");
				result = VALIDITYRESULT_ERROR;
			}
			return result;
		}
	}



    /**
     * Returns the minutes and seconds left until validTo. It uses the TimeHelper time only when
     * network time is trusted and the phone clock otherwise; unlike isTicketValid, it does not
     * take the later of the two.
     */
    public static TimeStruct validityTimeLeft(HSLTicket t, TimeHelper timeHelper) {
        if (TimeHelper.isServerTimeInvalid()) {
            return new TimeStruct(0, 0);
        }
        DateTime validTo = t.getValidToDate();
        DateTime compareToTime;
        if (TimeHelper.isNetworkTimeOK()) {
            compareToTime = timeHelper.getCurrentTime();
        } else {
            compareToTime = DateTime.now();
        }

        long validToMillis = validTo.getMillis();
        long compareToMillis = compareToTime.getMillis();

        // Example: 125,400 ms left gives 125 seconds, which is 2 minutes 5 seconds. Partial
        // seconds are dropped, so anything under one second left, or a negative value after
        // expiry, yields 0 minutes 0 seconds.
        long msLeft = validToMillis - compareToMillis;
        long segundos = TimeUnit.MILLISECONDS.toSeconds(msLeft);
        if (segundos > 0) {
            int timeLeftMinutes = (int) Math.floor(segundos / 60);
            int timeLeftSeconds = (int) Math.floor(segundos % 60);

            return new TimeStruct(timeLeftMinutes, timeLeftSeconds);
        } else {
            return new TimeStruct(0, 0);
        }
    }
	
	/**
	 * Turns a three-part, dot-separated token into a stored ticket; the result code tells which
	 * stage failed. On success, or on a checksum failure after storing, result.ticket holds the
	 * ticket. If a ticket with the same session_token already exists, that stored ticket is
	 * returned with DECODERESULT_OK, and it is not saved, checksummed or confirmed again.
	 */
	public static DecodeTicketResult decodeTicket(Context context, String token) {
		// Check it's a token
		String[] segments = token.split("\\.");
		Context c = context;

		DecodeTicketResult result = new DecodeTicketResult();
		Ticket v = null;

		if (segments.length == 3) {
			// Signed part of the token: header and payload
			String data = segments[0] + "." + segments[1];
			String hash;

			try
			{
				// Computes HMAC-SHA256 over "header.payload", keyed with the shared JWT secret.
				// Any failure here, not only a missing algorithm, is reported as
				// DECODERESULT_ALGORITHMERROR.
				Mac mac = Mac.getInstance("HmacSHA256");
				mac.init(new SecretKeySpec(
						AppDataHolder.sharedInstance.getJwtTokenSecret().getBytes(), "HmacSHA256"));
				// Flag 0 is Base64.DEFAULT, which pads with = and appends a line break. The
				// replacements below turn that output into the unpadded URL-safe form used by the
				// token's third segment.
				hash = Base64.encodeToString(mac.doFinal(data.getBytes()), 0);
				Logger.debug("Hash is " + hash);

				// Transform to "url-safe" string
				hash = hash.replace('/', '_');
				hash = hash.replace('+', '-');
                hash = hash.replaceAll("=", "");
                hash = hash.replaceAll("\n", "");
			}
			catch (NoSuchAlgorithmException ex)
			{
				Logger.log("Error while generating HMAC SHA256 hash, " + ex.toString(), 1);
				result.result = DECODERESULT_ALGORITHMERROR;
				result.ticket = null;
				return result;
			} catch (Exception ex) {
				Logger.log("Error while generating HMAC SHA256 hash, " + ex.toString(), 1);
				result.result = DECODERESULT_ALGORITHMERROR;
				result.ticket = null;
				return result;
			}

            if (hash != null) {
                // Match signature
                if (MessageDigest.isEqual(hash.getBytes(), segments[2].getBytes())) {

                    String decoded = SharedHelper.makeUrlSafe(segments[1]);
                    if (decoded != null) {
                        Logger.debug("decoded: " + decoded);

                        String payload = null;
                        try {
                            // The payload segment is decoded as Base64url, and the resulting bytes
                            // become a String in the platform default charset.
                            payload = new String(Base64.decode(decoded, Base64.URL_SAFE));
                            JSONObject jsonobject = new JSONObject(payload);

                            // names() is null for an empty JSON object, and that case becomes
                            // DECODERESULT_JSONPARSINGERROR.
                            JSONArray jsonarray = jsonobject.names();
                            if (jsonarray != null) {
                                // session_token is required: getString throws when it is absent,
                                // and the catch below reports that as
                                // DECODERESULT_JSONSERIALIZATIONERROR. It is also the key used to
                                // look up an already stored copy of the ticket.
                                String sessionToken = jsonobject.getString("session_token");
                                Ticket existingTicket = getDB().getTicket(sessionToken);
                                if (existingTicket != null) {
                                    Logger.debug("Found ticket with sessionToken '" + sessionToken + "', returning this ticket");
                                    result.result = DECODERESULT_OK;
                                    result.ticket = new HSLTicket(existingTicket);
                                    return result;
                                } else {
                                    v = new Ticket();

                                    // Each payload key fills one Ticket field, and a getInt or
                                    // getString on a value of the wrong type throws and aborts the
                                    // decode. Unknown keys are only logged, and status and jti are
                                    // skipped. Both msg and status_description write to msg, so
                                    // whichever names() lists later wins.
                                    for (int i = 0; i < jsonarray.length(); i++) {
                                        String name = jsonarray.getString(i);
                                        switch (name) {
                                            case "hsl_id":
                                                v.hslId = jsonobject.getString(name);
                                                break;
                                            case "ticket_type_id":
                                                v.ticketTypeId = jsonobject.getInt(name);
                                                break;
                                            case "session_token":
                                                v.sessionToken = jsonobject.getString(name);
                                                break;
                                            case "payment_method":
                                                v.paymentMethod = jsonobject.getString((name));
                                                break;
                                            case "type":
                                                v.type = jsonobject.getString(name);
                                                break;
                                            case "sub_type":
                                                v.subType = jsonobject.getString(name);
                                                break;
                                            case "tariff_cents":
                                                v.tariffCents = jsonobject.getInt(name);
                                                break;
                                            case "vat_per_mil":
                                                v.vatPerMil = jsonobject.getString(name);
                                                break;
                                            case "validity_minutes":
                                                v.validityMinutes = jsonobject.getInt(name);
                                                break;
                                            case "is_day_ticket":
                                                v.dayTicket = jsonobject.getString(name);
                                                break;
                                            case "day_ticket_days":
                                                v.dayTicketDays = jsonobject.getInt(name);
                                                break;
                                            case "valid_from":
                                                v.validFrom = jsonobject.getString(name);
                                                break;
                                            case "valid_to":
                                                v.validTo = jsonobject.getString(name);
                                                break;
                                            case "serial":
                                                v.serial = jsonobject.getString(name);
                                                break;
                                            case "ticket_data":
                                                v.ticketData = jsonobject.getString(name);
                                                break;
                                            case "originating_address":
                                                v.origin = jsonobject.getString(name);
                                                break;
                                            case "version":
                                                v.version = jsonobject.getInt(name);
                                                break;
                                            case "code_times":
                                                v.codeTimes = jsonobject.getString(name);
                                                break;
                                            case "server_codes":
                                                v.serverCodes = jsonobject.getString(name);
                                                break;
                                            case "day_code":
                                                v.dayCode = jsonobject.getString(name);
                                                break;
                                            case "day_colors":
                                                v.dayColors = jsonobject.getString(name);
                                                break;
                                            case "day_codes":
                                                v.dayCodes = jsonobject.getString(name);
                                                break;
                                            case "qr_codes":
                                                v.qrCodes = jsonobject.getString(name);
                                                break;
                                            case "ticket_qr_code":
                                                v.setQrCode(jsonobject.getString(name));
                                                break;
                                            case "lang":
                                                v.lang = jsonobject.getString(name);
                                                break;
                                            case "msg":
                                                v.msg = jsonobject.getString(name);
                                                break;
                                            case "status_description":
                                                v.msg = jsonobject.getString(name);
                                                break;
                                            case "validity_area":
                                                v.validityArea = jsonobject.getString(name);
                                                break;
                                            case "chksum":
                                                v.chkSum2 = jsonobject.getString(name);
                                                break;
                                            case "status":
                                                //ignore status
                                                break;
                                            case "jti":
                                                //ignore jti
                                                break;
                                            default:
                                                Logger.debug("Odd value name: " + name);
                                                break;
                                        }
                                    }

                                    //parse altering color code
                                    try {
                                        // colSequence holds JSON text inside a string, so it is
                                        // parsed a second time. A missing key or a malformed
                                        // sequence is only logged here, and the ticket is still
                                        // stored without colors. The sequence is stored through a
                                        // separate call, and only when it has at least one entry.
                                        String colSequence = jsonobject.getString("colSequence");
                                        if (colSequence != null) {
                                            JSONObject cols = new JSONObject(colSequence);
                                            JSONArray colArray = cols.getJSONArray("cols");
                                            List<TicketColor> colorCodes = new ArrayList<>();
                                            for (int j = 0; j < colArray.length(); j++) {
                                                JSONObject color = colArray.getJSONObject(j);
                                                TicketColor code = new TicketColor();
                                                code.ID = color.getInt("id");
                                                code.utcTime = color.getString("utcTime");
                                                code.col = color.getString("col");
                                                colorCodes.add(code);
                                            }
                                            if (colorCodes.size() > 0) {
                                                getDB().storeColSequence(colorCodes);
                                            }
                                        } else {
                                            Logger.log("No color sequence array found, cannot store altering color code", 1);
                                        }
                                    } catch (JSONException ex) {
                                        Logger.log("Error while parsing altering color code, " + ex.getLocalizedMessage(), 2);
                                    }
                                }
                            } else {
                                Logger.log("Empty json-object, data " + payload, 1);
                                result.result = DECODERESULT_JSONPARSINGERROR;
                                result.ticket = null;
                                v = null;
                            }
                        } catch (JSONException ex) {
                            Logger.log("Error while creating json, error " + ex.toString() + " ; data " + payload, 1);
                            result.result = DECODERESULT_JSONSERIALIZATIONERROR;
                            result.ticket = null;
                            return result;
                        } catch (Exception ex) {
                            // Exceptions other than JSONException, including a failed getDB lookup
                            // or a failed color save, land here and are reported with the same
                            // code.
                            Logger.log("Error while creating json, error " + ex.toString() + " ; data " + payload, 1);
                            result.result = DECODERESULT_JSONSERIALIZATIONERROR;
                            result.ticket = null;
                            return result;
                        }

                        // Store ticket, calculate checksum
                        if (v != null) {
                            v.state = 20;
                            v.chkSum = getCsBytes(c, v.getChksumStr());
                            v.showDialog = 1;
                            try {
                                // When saveTicket returns a non-null object, it replaces v, so the
                                // ticket wrapped below is the object the database returned.
                                Ticket temp = getDB().saveTicket(v);
                                if (temp != null) {
                                    v = temp;
                                }
                            } catch (Exception e) {
                                Logger.debug("decodeTicket: Error while saving ticket, could not get database");
                                e.printStackTrace();
                                result.result = DECODERESULT_UNKNOWNERROR;
                                result.ticket = null;
                                return result;
                            }

                            // The receipt is sent and the ticket is wrapped before the checksum
                            // check, so a DECODERESULT_CHECKSUMERROR result still carries the
                            // stored ticket in result.ticket.
                            confirmTicketDelivery(c, v);

                            result.ticket = new HSLTicket(v);
                            if (checkCs(c, v)) {
                                result.result = DECODERESULT_OK;
                                Logger.debug("Ticket decoding OK");
                            } else {
                                Logger.log("Checksum failure", 5, v.sessionToken);
                                result.result = DECODERESULT_CHECKSUMERROR;
                            }
                        } else {
                            // Reached when the payload was an empty JSON object; it sets the same
                            // code again and returns.
                            Logger.log("Error while parsing json, " + payload, 1);
                            result.result = DECODERESULT_JSONPARSINGERROR;
                            result.ticket = null;
                            return result;
                        }
                    } else {
                        Logger.log("Decoding string error: " + segments[1], 1);
                        result.result = DECODERESULT_DECODEERROR;
                        result.ticket = null;
                        return result;
                    }
                } else {
                    Logger.log("Invalid ticket token format, jwt signature not matching: " + segments[2], 1);
                    result.result = DECODERESULT_HASHMISMATCH;
                    result.ticket = null;
                    return result;
                }
            }
		} else {
			Logger.log("Invalid ticket token format, splitted token is in " + Integer.toString(segments.length) + " parts", 1);
			result.result = DECODERESULT_INVALIDTOKEN;
			result.ticket = null;
		}

		return result;
	}
	
	/**
	 * Wraps a database Ticket so that both checks run on its HSLTicket view.
	 */
	private static boolean checkCs(Context c, Ticket v) {
		return checkCs(c, new HSLTicket(v));
	}
	
	/**
	 * Passes only when the recomputed HMAC-MD5 of getChksumStr equals the stored chkSum and the
	 * RSA signature in chkSum2 verifies. The HMAC is compared first, and && skips the signature
	 * check when the HMAC differs.
	 */
	private static boolean checkCs(Context c, HSLTicket v) {
		byte[] cs;

		cs = getCsBytes(c, v.getChksumStr());
		Logger.debug("Hash: " + SharedHelper.converToHexString(cs) + " , chksum: " + SharedHelper.converToHexString(v.chkSum));
		boolean result = (Arrays.equals(cs, v.chkSum) && checkCs2(v)? true : false);
		Logger.debug("Result = " + result);
		return result;
	}

	private static boolean checkCs2(Ticket v) {
		return checkCs2(new HSLTicket(v));
	}
	
	/**
	 * Rebuilds the signed text by plain concatenation with no separators, so the field order and
	 * each field's string form must match the signer exactly. Version 3 and later include cardPan,
	 * dayCodes, the day count, codeTimes and qrCodes. Older versions use dayCode and the QR code
	 * string instead. Any exception during key parsing or verification leaves the result false.
	 */
	private static boolean checkCs2(HSLTicket v) {

		String data;
		Signature sig;
		String str = "";
		byte[] pubKeyBytes, sigBytes;
		boolean result = false;

		// The public key is Base64 X.509 data taken from AppDataHolder. It is decoded before the
		// try block, so a decoding failure here is not caught by this method.
		pubKeyBytes = Base64.decode(AppDataHolder.sharedInstance.getPublicX509Key().getBytes(), Base64.DEFAULT);
		try {
			// If the QR code cannot be converted, str stays empty; that only affects the text
			// built for versions before 3.
			str = SharedHelper.converToString(v.qrCode);
		} catch (UnsupportedEncodingException e) {
			Logger.log("Error while converting qrCode to string, " + e.toString(), 1);
			e.printStackTrace();
		}
		int dayTicketDays = Math.min(0,v.dayTicketDays);
		if (v.version >= 3) {
			data = Integer.toString(v.ticketTypeId) + v.sessionToken + Integer.toString(v.tariffCents) + v.validFrom + v.validTo +
					v.serverCodes + v.serial + v.ticketData + v.origin + Integer.toString(v.version) + v.cardPan + v.dayCodes + Integer.toString(dayTicketDays) + v.codeTimes + v.qrCodes;
		} else {
			data = Integer.toString(v.ticketTypeId) + v.sessionToken + Integer.toString(v.tariffCents) + v.validFrom + v.validTo +
					v.dayCode + v.serverCodes + v.serial + v.ticketData + v.origin + str + Integer.toString(v.version);
		}
		try {
			RSAPublicKey k = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(pubKeyBytes));
			sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(k);
			sig.update(data.getBytes("UTF-8"), 0, data.length());
			// chkSum2 holds the Base64 signature that decodeTicket copied from the payload's
			// chksum key.
			sigBytes = Base64.decode(v.chkSum2, Base64.DEFAULT);
			result = sig.verify(sigBytes);
			Logger.debug("chksum2 check result is " + result);
		} catch (Exception e) {
			Logger.log("Error while checking chksum2 Signature SHA1withRSA, " + e.toString(), 1);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * HMAC-MD5 keyed with the civ value followed by the API key, both taken from AppDataHolder.
	 * Returns null when any step fails, so callers comparing its result must allow for null.
	 */
	static byte[] getCsBytes(Context c, String str) {
		
		Mac m = null;
		byte[] b = null;
		String civStr = "";
		try {
			m = Mac.getInstance("HmacMD5");
			civStr = AppDataHolder.sharedInstance.getCiv(c) + AppDataHolder.sharedInstance.getApiKey();
			m.init(new SecretKeySpec(civStr.getBytes(), "HmacMD5"));
			b = m.doFinal(str.getBytes());
		} catch (Exception e) {
			Logger.log("Error while getting CsBytes HmacMD5, " + e.toString(), 1);
		}
		return b;
	}
	
	private static String getCsString(Context c, String data){
		
		String b64 = "";
		byte[] cs = getCsBytes(c, data);
		if (cs != null) {
			b64 = Base64.encodeToString(cs, Base64.DEFAULT);
		}
		return b64;
	}
	
	/**
	 * Attempts the receipt only when SharedHelper reports a connection. The response is only
	 * logged, and an offline delivery is logged here without any retry.
	 */
	private static void confirmTicketDelivery(final Context c, Ticket v) {
		if (SharedHelper.isOnline(c)) {
			SendTicketReceipt.send(c, v.sessionToken, new TaskHandler() {
	
				@Override
				public void taskFinished(String status, String data) {
					Logger.debug("confirmTicketDelivery response: " + data);
				}
				
			});
		} else {
			Logger.debug("No internet connection, could not deliver ticket receipt");
		}
	}
	
	/**
	 * Receives one VALIDITYRESULT code from ValidityCheckTask.
	 */
	public static interface ValidityCheckHandler {
		public void taskFinished(int result);
	}
	
	/**
	 * Background job queued by initializeTicketFramework. It expects a Context as its first
	 * argument and stops with a log line when that argument is missing or cannot be cast.
	 */
	private static class MarkPermanentlyInvalidTicketsTask extends AsyncTask<Object, Void, Void> {

		@Override
		protected Void doInBackground(Object... args) {
			Context c = null;

			if (args.length == 0) {
				Logger.debug("MarkPermanentlyInvalidTicketsTask: parameters lenght 0, cannot continue");
				return null;
			}
			
			try {
				c = (Context)args[0];
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (c == null) {
				Logger.debug("MarkPermanentlyInvalidTicketsTask: cannot cast first parameter to context, cannot continue");
				return null;
			}

			try {
				// Polls every 500 ms until the database reports itself initialized. If getDB
				// throws, the wait ends and the task goes on to the time check anyway.
				while (!TicketHelper.getDB().isInitialized()) {
					Thread.sleep(500L);
				}
			} catch (InterruptedIOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				Logger.debug("MarkPermanentlyInvalidTicketsTask: Error while waiting for initialization, cannot get database");
			}
			
			// Tickets are marked only when the server time update and the network time status both
			// return 1. Otherwise the task ends without touching the database.
			if (TimeHelper.updateFromServer(c) == 1 && TimeHelper.getNetworkTimeStatus() == 1) {
				try {
					TicketHelper.getDB().markPermanentlyInvalidTickets(c, TimeHelper.getCountedServerTime());
				} catch (Exception e) {
					Logger.debug("MarkPermanentlyInvalidTicketsTask: cannot get db, cannot mark invalid tickets");
                    e.printStackTrace();
				}
			}
			
			return null;
		}
		
	}
	
	static void markPermanentlyInvalidTicketsAsync(Context c) {
		// The Context passed here arrives in the task as args[0].
		new MarkPermanentlyInvalidTicketsTask().execute(c);
	}

	/**
	 * If the dialog flag is already 0, the same object comes back unchanged. Otherwise the row is
	 * reloaded by ID, its flag is cleared and saved, and a fresh HSLTicket is returned. Null comes
	 * back when the database or the row is unavailable, so callers must not assume a non-null
	 * result.
	 */
	static HSLTicket setHasShownDialog(HSLTicket t) {
		if (t.showDialog != 0) {
			
			TicketAppDatabase database = null;
			try {
				database = getDB();
			} catch (Exception e) {
				Logger.debug("setHasShownDialog: Error while getting database");
				e.printStackTrace();
			}
			
			if (database != null) {
				Ticket vdbo = database.getTicket(t.ID);
				if (vdbo != null) {
					vdbo.showDialog = 0;
					database.saveTicket(vdbo);
					return new HSLTicket(vdbo);
				}
			}
			return null;	
		} else {
			return t;
		}
	}

	/**
	 * Holder returned by decodeTicket. It starts as DECODERESULT_UNKNOWNERROR with no ticket, and
	 * each path through decodeTicket overwrites result.
	 */
	public final static class DecodeTicketResult {
		public int result = TicketHelper.DECODERESULT_UNKNOWNERROR;
		public HSLTicket ticket = null;
	}
}
