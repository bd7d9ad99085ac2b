/*
 * Shows a ticket that cannot be displayed as valid right now, and swaps itself for the valid or
 * invalid view once the ticket's state changes. onCreate takes the selected ticket from
 * HSLViewAssist and gets a state code from TicketHelper.isTicketValid. That code picks one layout
 * variant (grey cannot-verify, yellow advance ticket, or grey invalid) and sets invalidState.
 * onResume registers the activity as the TimeHelper update delegate, starts ticking with 1000 and
 * requests server time; onPause and onDestroy stop the helper and drop it. Each onUpdateTick
 * refreshes the countdown, re-checks the ticket and may open another view and finish this one.
 */
package com.telberix.hslticketlib;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Seconds;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Implementing TimeHelper.Updateable lets onResume register this activity as the delegate whose
 * onUpdateTick the helper calls.
 */
public class TicketInvalidActivity extends AppCompatActivity implements TimeHelper.Updateable {


    /**
     * Stays null if no ticket is selected; then onCreate skips all UI setup, and onResume and
     * onUpdateTick do nothing.
     */
    private HSLTicket ticket = null;

    // Invalid state codes
    public static final int INVALIDSTATE_INVALID = -1;
    /**
     * Chosen when the creation-time state is 3 or the ticket's own state is 99.
     */
    public static final int INVALIDSTATE_INVALID2 = -2;
    /**
     * Chosen for creation-time state 4, the advance-ticket layout.
     */
    public static final int INVALIDSTATE_NOT_YET_VALID = -5;
    public static final int INVALIDSTATE_TIME_INVALID = -3; // Cannot verify current time
    public static final int INVALIDSTATE_NO_CONNECTION = -4; // No network / server connection and therefore cannot verify current time
    /**
     * Set once in onCreate; showInfoDialog reads it for the dialog title, and onUpdateTick reads
     * it to pick which transitions apply.
     */
    private int invalidState = INVALIDSTATE_INVALID;
    /**
     * Replaced in onCreate by TicketHelper.isTicketValid; onUpdateTick compares it with fresh
     * results to detect a change.
     */
    private int ticketState = -4;
    /**
     * Created in onCreate or onResume and set to null in onPause and onDestroy, so a tick arriving
     * after a pause fails the guard in onUpdateTick.
     */
    private TimeHelper timeHelper = null;
    /**
     * True only in the cannot-verify branch when checkValidity passes; it gates the countdown in
     * onUpdateTick.
     */
    private boolean isTicketValid = false;
    private DateTime endTime;
    /**
     * Kept as fields, unlike the other views, because onUpdateTick writes validityLeftText after
     * onCreate returns.
     */
    private TextView validityTimeText;
    private TextView validityLeftText;
    private TextView customerGroupText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set up application settings
        SetLocale.Set(this);

        setContentView(R.layout.ticketinvalid);
        setTheme(R.style.HSLShowValidTicketTheme);
        Toolbar toolbar = (Toolbar)findViewById(R.id.invalid_toolbar);
        setSupportActionBar(toolbar);

        String appName = getString(R.string.ApplicationName);
        // In debug builds the title gets " TEST" plus the app version; if the version lookup fails
        // the title keeps only " TEST".
        if (AppDataHolder.sharedInstance.isDebug()) {
            appName+=" TEST";
            try {
                appName+=" "+ AppDataHolder.getAppVersion(this);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // setSupportActionBar just above installs the toolbar, so the action bar is available
        // here.
        getSupportActionBar().setTitle(appName);


        // Get the ticket to show from viewassist
        ticket = HSLViewAssist.sharedInstance.getSelectedTicket();

        if (ticket != null) {

            // Get required UI components.
            RelativeLayout topBackdrop = (RelativeLayout)this.findViewById(R.id.topbackdrop);
            RelativeLayout expiredTopLayout = (RelativeLayout)this.findViewById(R.id.expired_toplayout);
            TextView expiredText = (TextView)this.findViewById(R.id.expired_label);
            LinearLayout validTopLayout = (LinearLayout)this.findViewById(R.id.valid_toplayout);
            TextView ticketValidityText = (TextView)this.findViewById(R.id.ticket_validity_text_label);
            validityTimeText = (TextView)this.findViewById(R.id.ticket_validity_time_label);
            TextView ticketValidityLeftText = (TextView)this.findViewById(R.id.ticket_validity_left_text);
            validityLeftText = (TextView)this.findViewById(R.id.ticket_validity_left_label);
            TextView customerGroupLabel = (TextView)this.findViewById(R.id.ticket_customergroup_text);
            customerGroupText = (TextView)this.findViewById(R.id.ticket_customergroup_label);
            LinearLayout advancedTopLayout = (LinearLayout)this.findViewById(R.id.advanced_toplayout);
            TextView advancedText1 = (TextView)this.findViewById(R.id.advanced_label1);
            TextView advancedText2 = (TextView)this.findViewById(R.id.advanced_label2);
            TextView infoIcon = (TextView)this.findViewById(R.id.info_label);
            LinearLayout infotextLayout = (LinearLayout)this.findViewById(R.id.info_layout);
            TextView infotextHeader = (TextView)this.findViewById(R.id.infotextHeader);
            TextView infotextLabel = (TextView)this.findViewById(R.id.infotextLabel);
            TextView longInfoText = (TextView)this.findViewById(R.id.longinfolabel);
            final RelativeLayout buyButton = (RelativeLayout)this.findViewById(R.id.newticket_button);
            TextView newTicketText = (TextView)this.findViewById(R.id.newticket_label);
            TextView rightArrowText = (TextView)this.findViewById(R.id.rightarrow);
            View separatorLine = this.findViewById(R.id.separator_line);
            RelativeLayout validityAreaButton = (RelativeLayout)this.findViewById(R.id.validityarea_button);
            TextView validityAreaText = (TextView)this.findViewById(R.id.validityarea_label);
            RelativeLayout bottomLayout = (RelativeLayout)this.findViewById(R.id.bottom_layout);
            RelativeLayout inspectButton = (RelativeLayout)this.findViewById(R.id.inspect_button);
            TextView inspectText = (TextView)this.findViewById(R.id.toinspect_label);
            TextView rightArrowText2 = (TextView)this.findViewById(R.id.rightarrow2);
            View centerLine = this.findViewById(R.id.center_line);

            // Set fonts
            expiredText.setTypeface(HSLFonts.GothamMedium(this));
            ticketValidityText.setTypeface(HSLFonts.GothamMedium(this));
            validityTimeText.setTypeface(HSLFonts.GothamMedium(this));
            ticketValidityLeftText.setTypeface(HSLFonts.GothamMedium(this));
            validityLeftText.setTypeface(HSLFonts.GothamMedium(this));
            customerGroupLabel.setTypeface(HSLFonts.GothamMedium(this));
            customerGroupText.setTypeface(HSLFonts.GothamMedium(this));
            advancedText1.setTypeface(HSLFonts.GothamMedium(this));
            advancedText2.setTypeface(HSLFonts.GothamMedium(this));
            infotextHeader.setTypeface(HSLFonts.GothamMedium(this));
            infotextLabel.setTypeface(HSLFonts.GothamBook(this));
            longInfoText.setTypeface(HSLFonts.GothamBook(this));
            newTicketText.setTypeface(HSLFonts.GothamMedium(this));
            validityAreaText.setTypeface(HSLFonts.GothamBold(this));
            inspectText.setTypeface(HSLFonts.GothamMedium(this));

            infoIcon.setTypeface(HSLFonts.HSLPicto(this));
            rightArrowText.setTypeface(HSLFonts.HSLPicto(this));
            rightArrowText2.setTypeface(HSLFonts.HSLPicto(this));

            // Hide customer group and buy ticket button
            customerGroupLabel.setVisibility(View.GONE);
            customerGroupText.setVisibility(View.GONE);
            buyButton.setVisibility(View.INVISIBLE);
            separatorLine.setVisibility(View.INVISIBLE);

            // Create TimeHelper to countdown remaining time
            if (timeHelper == null) {
                timeHelper = new TimeHelper(this);
            }
            // Get end time date
            this.endTime = ticket.getValidToDate();
            validityAreaText.setText(ticket.validityArea);

            // Set the expired text
            expiredText.setText(getString(R.string.NotValid).replaceAll("\\[DATE\\]", formatDate(endTime)).replaceAll("\\[TIME\\]", formatTime(endTime)));

            // Used in checking if a new ticket should be shown
            ticketState = TicketHelper.isTicketValid(ticket, timeHelper);


            // State 99 is excluded here so that such a ticket falls through to the grey
            // INVALIDSTATE_INVALID2 branch further down.
            if (ticketState == -1 && ticket.state != 99) {
                topBackdrop.setBackgroundColor(ContextCompat.getColor(this, R.color.hsl_theme_grey));
                bottomLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.hsl_theme_grey));
                centerLine.setBackgroundColor(ContextCompat.getColor(this, R.color.hsl_theme_grey));

                // Set the information text.
                if (TimeHelper.isServerTimeZero()) {
                    invalidState = INVALIDSTATE_NO_CONNECTION;
                    longInfoText.setText(getString(R.string.CannotVerify));
                }
                else {
                    invalidState = INVALIDSTATE_TIME_INVALID;
                    longInfoText.setText(getString(R.string.CannotView));
                }
                // Get start time date
                DateTime startTime = ticket.getValidFromDate();
                // Check if ticket starts later
                if (startTime.compareTo(TimeHelper.getCountedServerTime()) > 0) {
                    // The ticket is not yet valid.
                    String notYetValidStr = getString(R.string.TicketInvalid_ValidityStarts1) + " ";
                    notYetValidStr+=getString(R.string.TicketInvalid_ValidityStarts2);
                    expiredText.setText(notYetValidStr.replaceAll("\\[DATE\\]", "\n"+formatDate(startTime)).replaceAll("\\[TIME\\]", formatTime(startTime)));
                }
                infotextLayout.setVisibility(View.GONE);
                longInfoText.setVisibility(View.VISIBLE);

                // Check validity
                isTicketValid = checkValidity(ticket, TimeHelper.getCountedServerTime());
                if (isTicketValid) {
                    expiredTopLayout.setVisibility(View.GONE);
                    validTopLayout.setVisibility(View.VISIBLE);

                    String validTimesText = getString(R.string.InspectionValidity2).replaceAll("\\[TIME\\]", formatTime(endTime)).replaceAll("\\[DATE\\]", formatDate(endTime));
                    validityTimeText.setText(validTimesText);
                    validityLeftText.setText(getTimeLeftString(TimeHelper.getCountedServerTime(), endTime));
                }
            }
            else if (ticketState == 4) {
                invalidState = INVALIDSTATE_NOT_YET_VALID;
                int topBackdropColor = ContextCompat.getColor(this, R.color.hsl_theme_yellow);
                topBackdrop.setBackgroundColor(topBackdropColor);
                bottomLayout.setBackgroundColor(topBackdropColor);
                centerLine.setBackgroundColor(topBackdropColor);
                // The ticket is not yet valid
                expiredTopLayout.setVisibility(View.GONE);
                advancedTopLayout.setVisibility(View.VISIBLE);
                infotextLayout.setVisibility(View.GONE);


                // Get start time date
                DateTime startTime = ticket.getValidFromDate();
                String advancedTicketText = "";
                advancedTicketText+=getString(R.string.AdvancedTicketValidityStarts);
                advancedTicketText = advancedTicketText.replaceAll("\\[DATE\\]", formatDate(startTime)).replaceAll("\\[TIME\\]", formatTime(startTime)).replaceAll("\\n", "\n");
                advancedText2.setText(advancedTicketText);

            }
            else if (ticketState == 2) {
                invalidState = INVALIDSTATE_INVALID;
            }
            else if (ticketState == 3 || ticket.state == 99) {
                invalidState = INVALIDSTATE_INVALID2;
                topBackdrop.setBackgroundColor(ContextCompat.getColor(this, R.color.hsl_theme_grey));
                bottomLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.hsl_theme_grey));
                infotextLayout.setVisibility(View.GONE);
            }
            else {
                invalidState = INVALIDSTATE_INVALID;
            }

        }
    }


    @Override
    public void onUpdateTick() {
        // Both fields must be set; pausing nulls timeHelper, so ticks are ignored until onResume
        // makes a new helper.
        if (timeHelper != null && ticket != null) {
            if (isTicketValid) {

                // The countdown runs on the device clock in UTC, not on the counted server time
                // used in onCreate.
                final DateTime currentTime = new DateTime().withZone(DateTimeZone.UTC);
                // The label update is posted with runOnUiThread so the view is touched on the UI
                // thread, whichever thread delivers the tick.
                runOnUiThread(new Runnable() { public void run() {
                    validityLeftText.setText(getTimeLeftString(currentTime, endTime));
                }});
                // Check validity
                boolean validity = checkValidity(ticket, currentTime);
                // isTicketValid is true here, so a false result means the ticket expired. Nothing
                // returns after finish(), so the state checks below still run on this tick.
                if (isTicketValid != validity) {
                    // Ticket has expired
                    HSLViewAssist.sharedInstance.showInvalidView(this);
                    finish();
                }
            }

            // Check ticket state here.
            int ticketValidity;
            if (timeHelper != null) {
                ticketValidity = TicketHelper.isTicketValid(ticket, timeHelper);
            }
            else {
                ticketValidity = TicketHelper.isTicketValid(ticket, TimeHelper.getCountedServerTime());
            }
            // If the network time is not set, then no connection to the server has been established
            if (invalidState == INVALIDSTATE_TIME_INVALID || invalidState == INVALIDSTATE_NO_CONNECTION) {
                // Check if network time has been updated
                if (!TimeHelper.isServerTimeZero()) {
                    // The time has been updated, check if ticket has been validated
                    if (ticketValidity == 1 && ticket.state == 20) {
                        HSLViewAssist.sharedInstance.showValidView(this);
                        finish();
                        return;
                    }
                    else {
                        // Reopening the invalid view rebuilds the screen with the new time. With
                        // no connection that happens for -1 or 4; with an untrusted time only for
                        // 4.
                        if (invalidState == INVALIDSTATE_NO_CONNECTION) {
                            if (ticketValidity == -1 || ticketValidity == 4) {
                                HSLViewAssist.sharedInstance.showInvalidView(this);
                                finish();
                                return;
                            }
                        }
                        else if (invalidState == INVALIDSTATE_TIME_INVALID) {
                            if (ticketValidity == 4) {
                                HSLViewAssist.sharedInstance.showInvalidView(this);
                                finish();
                                return;
                            }
                        }
                    }
                }
            }
            else {
                // Check which state is the ticket
                if (ticketValidity == 1 && ticket.state == 20) {
                    HSLViewAssist.sharedInstance.showValidView(this);
                    finish();
                    return;
                }
                else if (ticketState == 2 && ticketValidity == 3) {
                    HSLViewAssist.sharedInstance.showInvalidView(this);
                    finish();
                    return;
                }
                else if (ticketState == -5) {
                    HSLViewAssist.sharedInstance.showValidView(this);
                    finish();
                    return;
                }
            }
        }
    }


    /**
     * The public void method taking a View matches the signature an XML onClick handler needs.
     */
    public void info(View view) {
        showInfoDialog();
    }

    /**
     * INVALIDSTATE_INVALID and INVALIDSTATE_INVALID2 both keep the default invalid-ticket title.
     */
    private void showInfoDialog() {
        String titleStr = getString(R.string.TicketInfo_InvalidTicket);
        if (invalidState == INVALIDSTATE_NO_CONNECTION) {
            titleStr=getString(R.string.TicketInfo_CannotVerify);
        }
        else if (invalidState == INVALIDSTATE_TIME_INVALID) {
            titleStr=getString(R.string.TicketInfo_CannotView);
        }
        else if (invalidState == INVALIDSTATE_NOT_YET_VALID) {
            titleStr=getString(R.string.TicketInfo_AdvancedTicket);
        }
        String contactsStr = getString(R.string.menu_contact);
        String backStr = getString(R.string.Button_Back);

        InfoDialog dialog = new InfoDialog();
        dialog.setButtonOrientation(2);
        dialog.setHeader(titleStr, R.color.hsl_theme_blue);
        // The contact button opens the contact dialog, whose back button calls showInfoDialog
        // again, so the two dialogs alternate.
        dialog.setNegativeButton(contactsStr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContactInfoDialog();
            }
        });
        // Passing a null listener leaves the back button with no extra action of its own.
        dialog.setPositiveButton(backStr, null);
        dialog.show(getFragmentManager().beginTransaction(), "TicketInvalid_InfoDialog");
    }


    private void showContactInfoDialog() {
        ContactInfoDialog dialog = new ContactInfoDialog();
        dialog.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog();
            }
        });
        dialog.show(getFragmentManager().beginTransaction(), "TicketInvalid_ContactInfoDialog");
    }

    public void inspectTicket(View view) {
        HSLViewAssist.sharedInstance.showInspectView(this);
    }

    public void buyNewTicket(View view) {
    }






    /**
     * Runs on every resume because onPause discards the helper; the server time request feeds the
     * isServerTimeZero checks in onUpdateTick.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Start countdown
        if (ticket != null) {
            // Create TimeHelper to countdown remaining time
            if (timeHelper == null) {
                timeHelper = new TimeHelper(this);
            }
            timeHelper.setUpdateDelegate(this);
            timeHelper.startUpdate(1000);
            // Update time from server
            TimeHelper.updateFromServerAsync(this);
        }
    }
    @Override
    protected void onPause() {
        // Stopping and discarding the helper here ends ticks while the activity is not in the
        // foreground.
        super.onPause();
        if (timeHelper != null) {
            timeHelper.stopUpdate();
            timeHelper = null;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeHelper != null) {
            timeHelper.stopUpdate();
            timeHelper = null;
        }
    }

    /**
     * Start time is inclusive and end time is inclusive: with an end of 10:00, a current time of
     * exactly 10:00 passes and 10:00:01 fails.
     */
    private boolean checkValidity(HSLTicket checkedTicket, DateTime currentTime) {
        DateTime localTime = DateTime.now();
        // When network time is not OK and the device clock is later than the given time, the
        // device clock is used, so the later of the two decides.
        if (!TimeHelper.isNetworkTimeOK() && localTime.compareTo(currentTime) > 0) {
            currentTime = localTime;
        }

        DateTime endTime = checkedTicket.getValidToDate();
        DateTime startTime = checkedTicket.getValidFromDate();

        // If start time is in the future, ticket is invalid
        if (startTime.compareTo(currentTime) > 0) {
            return false;
        }

        // Check if end time has passed
        if (currentTime.compareTo(endTime) <= 0) {
            return true;
        }

        // Ticket has expired
        return false;
    }


    /**
     * Picks the days, hours or minutes template by the largest non-zero unit, then fills each
     * placeholder with that unit's total modulo the next unit.
     */
    private String getTimeLeftString(DateTime currentTime, DateTime expirationTime) {
        String validLeftLabelText;
        try {
            Days days = Days.daysBetween(currentTime, expirationTime);
            Hours hours = Hours.hoursBetween(currentTime, expirationTime);
            Minutes minutes = Minutes.minutesBetween(currentTime, expirationTime);
            Seconds seconds = Seconds.secondsBetween(currentTime, expirationTime);

            // Check if under one minute or one hour left
            validLeftLabelText = getString(R.string.TicketValidityLeft_Mins);
            if (days.getDays() > 0) {
                validLeftLabelText = getString(R.string.TicketValidityLeft_Days);
            }
            else if (hours.getHours() > 0) {
                validLeftLabelText = getString(R.string.TicketValidityLeft_Hours);
            }

            // Example: 1 day 2 h 5 min 30 s left gives days 1, hours 26 → 26%24 = 2, minutes 1565
            // → 5, seconds 93930 → 30. A negative count becomes an empty string.
            validLeftLabelText = validLeftLabelText.replaceAll("\\[DD\\]", String.valueOf(days.getDays() >= 0 ? days.getDays() : ""));
            validLeftLabelText = validLeftLabelText.replaceAll("\\[HH\\]", String.valueOf(hours.getHours() >= 0 ? (hours.getHours()%24) : ""));
            validLeftLabelText = validLeftLabelText.replaceAll("\\[MM\\]", String.valueOf(minutes.getMinutes() >= 0 ? (minutes.getMinutes() % 60) : ""));
            validLeftLabelText = validLeftLabelText.replaceAll("\\[SS\\]", String.valueOf(seconds.getSeconds() >= 0 ? (seconds.getSeconds() % 60) : ""));

        }
        catch (Exception ex) {
            // If any step throws, the minutes template is shown with zero minutes and zero
            // seconds.
            validLeftLabelText = getString(R.string.TicketValidityLeft_Mins).replaceAll("\\[MM\\]", "0").replaceAll("\\[SS\\]", "0");
        }
        return validLeftLabelText;
    }


    /**
     * Day and month without leading zeros, each followed by a dot.
     */
    private final DateTimeFormatter f1 = DateTimeFormat.forPattern("d.M.");
    private String formatDate(DateTime dateTime) {
        // The instant is converted to the zone from DateHelper.getFinZone() before formatting,
        // whatever zone the given DateTime carries.
        return dateTime.withZone(DateHelper.getFinZone()).toString(f1);
    }
    /**
     * 24-hour time with leading zeros, for example 9:05 becomes "09:05".
     */
    final DateTimeFormatter f2 = DateTimeFormat.forPattern("HH:mm");
    private String formatTime(DateTime dateTime) {
        return dateTime.withZone(DateHelper.getFinZone()).toString(f2);
    }
}
