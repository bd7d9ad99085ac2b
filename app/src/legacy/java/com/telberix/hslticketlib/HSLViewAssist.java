/*
 * Routes a request to show an HSL ticket to one of several activities, and keeps the shared state
 * those activities read back later. The static presentTicketView entry points delegate to
 * sharedInstance. That instance records the chosen language and ticket, asks TicketHelper whether
 * the ticket is valid at the current UTC time, and starts the valid or the invalid view. The
 * started activities then read getSelectedTicket, getLanguageString and getDisplayFlags from the
 * same instance, so presentTicketView must run before they do.
 */
package com.telberix.hslticketlib;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Helper class for presenting standard HSL views
 */

public class HSLViewAssist {

	private HSLTicket selectedTicket = null;

    /**
     * Minimum screen size in density-independent pixels; a display below either dimension counts
     * as small.
     */
    private static final float HEIGHT_TRESHOLD = 640.0f;
    private static final float WIDTH_THRESHOLD = 360.0f;

    static final int DISPLAYFLAG_SMALL = 0x0001;

    static final int LANGUAGE_FI = 0x0001;
    static final int LANGUAGE_EN = 0x0002;
    static final int LANGUAGE_SV = 0x0003;

    private int selectedLanguage = LANGUAGE_FI;

    private int displayFlags = 0;

    /**
     * Single instance used by the static entry points and by views such as InfoDialog that read
     * the display flags.
     */
    static final HSLViewAssist sharedInstance = new HSLViewAssist();

	private void presentTicketViewPrivate(Context context, HSLTicket ticket, String language) {

        // Language must be non-null. Any code other than "en" or "sv", such as "de", falls back to
        // Finnish.
        if(language.equals("en")) selectedLanguage = LANGUAGE_EN;
        else if(language.equals("sv")) selectedLanguage = LANGUAGE_SV;
        else selectedLanguage = LANGUAGE_FI;

		selectedTicket = ticket;

		// 1 means the ticket is currently valid
		int ticketState = TicketHelper.isTicketValid(selectedTicket, DateTime.now(DateTimeZone.UTC));
		if(ticketState == 1)
			showValidView(context);
		else
			showInvalidView(context);

	}

	private void presentTicketViewPrivate(Context context, int ticketId, String language) {

		// A failed lookup logs a warning and starts no activity, leaving the previously selected
		// ticket and language in place.
		HSLTicket ticket = TicketHelper.getTicket(ticketId);
		
		if(ticket == null) {
			Log.w("HSLTicketLib", "Invalid ticket id, returned null ticket");
			return;
		}

		presentTicketViewPrivate(context, ticket, language);
	}

	void showValidView(Context context) {
        startActivity(context, TicketValidActivity.class);
	}

	void showInvalidView(Context context) {
        startActivity(context, TicketInvalidActivity.class);
	}

	void showInspectView(Context context) {
        startActivity(context, TicketInspectActivity.class);
	}

    private void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }
	
	/********************************************************************************************************************
	 * STATIC FUNCTIONS 
	 ********************************************************************************************************************/
	
	public static void presentTicketView(Context context, HSLTicket ticket, String language) {
		sharedInstance.presentTicketViewPrivate(context, ticket, language);
	}
	
	public static void presentTicketView(Context context, int ticketId, String language) {
		sharedInstance.presentTicketViewPrivate(context, ticketId, language);
	}

    /**
     * Reverses the mapping in presentTicketViewPrivate; any stored value other than English or
     * Swedish yields "fi".
     */
    public static String getLanguageString() {
        int lang = sharedInstance.getSelectedLanguage();

        String languageStr = "fi";

        if(lang == LANGUAGE_EN) languageStr = "en";
        else if(lang == LANGUAGE_SV) languageStr = "sv";

        return languageStr;
    }

	public HSLTicket getSelectedTicket() {
		return selectedTicket;
	}

    public int getSelectedLanguage() {
        return selectedLanguage;
    }

    /**
     * Converts the screen size from pixels to dp. Example: 480x800 px at density 1.5 gives 320x533
     * dp, below both limits, so the small flag is set. 1080x1920 px at density 3.0 gives exactly
     * 360x640 dp and is not small, because both tests are strict. The flag is only ever added
     * here, never cleared.
     */
    void checkUiParameters(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float heightDp = dm.heightPixels / dm.density;
        float widthDp = dm.widthPixels / dm.density;

        if(heightDp<HEIGHT_TRESHOLD || widthDp<WIDTH_THRESHOLD)
            displayFlags |= DISPLAYFLAG_SMALL;
    }

    int getDisplayFlags() {
        return displayFlags;
    }
}
