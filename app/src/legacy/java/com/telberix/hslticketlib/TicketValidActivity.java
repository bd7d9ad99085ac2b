/*
 * Displays the selected ticket with its end time, remaining time and two day-color stripes, and
 * keeps it current. onCreate finds the views and sets placeholder texts; onResume fills in the
 * real values and then starts an asynchronous validity check. On result 1 the check starts a
 * TimeHelper, which calls onUpdateTick every second to refresh the remaining time, re-check
 * validity and move the right stripe to the next color once nextDateTime has passed; other results
 * stop the wheel animation and either open the invalid view or show a checksum dialog. onPause and
 * onDestroy stop the helper and set it to null, so the next onResume needs a new successful check
 * before ticking resumes.
 */
package com.telberix.hslticketlib;

import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.security.MessageDigest;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Seconds;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

// Shows the selected valid ticket with its remaining validity and day colors
public class TicketValidActivity extends AppCompatActivity implements TimeHelper.Updateable {
	/**
	 * Stays null when nothing was selected; onResume and onUpdateTick then do nothing, so the view
	 * fields below are never used unset.
	 */
	private HSLTicket ticket = null;
	/**
	 * Created lazily, by the validity callback or by updateRightDayColor, whichever runs first;
	 * set to null on pause and destroy.
	 */
	private TimeHelper timeHelper=null;
	/**
	 * The latest current and next colors, taken from entries 0 and 1 of the database list in
	 * updateRightDayColor.
	 */
	private TicketColor currentColor=null;
	private TicketColor nextColor = null;
	/**
	 * onUpdateTick reloads the right stripe whenever the current time is past this value; only
	 * updateRightDayColor moves it forward, and only after the current color parsed.
	 */
	private DateTime nextDateTime = DateHelper.getZeroDT();
	
	private TextView validityarea_label; 
	private TextView ticket_validity_text_label;
	private TextView ticket_validity_time_label;
	private TextView ticket_validity_left_label;
	private TextView customergroup_text;
	private TextView customergroup_label;
	/**
	 * The ticket's valid-to date, re-read in onResume; every remaining-time calculation, including
	 * each tick, measures up to it.
	 */
	private DateTime endTime;
	private View ticketcolorLeft;
	private View ticketcolorRight;
	private Animation rotateAnimation;
	private ImageView animationWheel;
	
	/**
	 * Day and month without the year, e.g. "5.3." for 5 March; both formatters run only after
	 * conversion to DateHelper.getFinZone().
	 */
	private final DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("d.M.");
	final DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("HH:mm");
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout and strings inflate after it.
        SetLocale.Set(this);
        setTheme(R.style.HSLShowValidTicketTheme);
        setContentView(R.layout.ticketvalid);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.valid_toolbar);
        setSupportActionBar(myToolbar);
        
        String title = getString(R.string.ApplicationName);
        // In debug or test-key builds the title gets " TEST" and the app version; if the version
        // lookup throws, the test image stays hidden, because it is shown after that call inside
        // the same try.
        if (AppDataHolder.sharedInstance.isDebug() || AppDataHolder.sharedInstance.usesTestKeys()) {
        	title = title + " TEST";
        	try {
				title = title + " " + AppDataHolder.getAppVersion(this);
				ImageView testImg = (ImageView) findViewById(R.id.ticket_test_img);
				testImg.setVisibility(View.VISIBLE);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
        }
		getSupportActionBar().setTitle(title);
        // FLAG_SECURE keeps the window contents out of screenshots and off non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        
        // Views are looked up only when a ticket exists, so every later use of these fields sits
        // behind a ticket null check.
        ticket = HSLViewAssist.sharedInstance.getSelectedTicket();
        if (ticket != null) {
	        validityarea_label=(TextView) findViewById(R.id.validityarea_label);
	        ticket_validity_text_label=(TextView) findViewById(R.id.ticket_validity_text_label);
	        ticket_validity_time_label=(TextView) findViewById(R.id.ticket_validity_time_label);
	        ticket_validity_left_label=(TextView) findViewById(R.id.ticket_validity_left_label);
	        TextView toInspectLabel = (TextView) findViewById(R.id.toinspect_label);
	        TextView rightArrow2 = (TextView) findViewById(R.id.rightarrow2);
	        TextView info_label = (TextView) findViewById(R.id.info_label);
	        customergroup_text = (TextView) findViewById(R.id.ticket_customergroup_text);
	        customergroup_label = (TextView) findViewById(R.id.ticket_customergroup_label);
	        TextView ticket_validity_left_text = (TextView) findViewById(R.id.ticket_validity_left_text);
	        ticketcolorLeft = findViewById(R.id.validity_protectioncolor_left);
	        ticketcolorRight = findViewById(R.id.validity_protectioncolor_right);
	        
	        validityarea_label.setTypeface(HSLFonts.GothamBold(TicketValidActivity.this));
	        ticket_validity_text_label.setTypeface(HSLFonts.GothamMedium(TicketValidActivity.this));
	        ticket_validity_time_label.setTypeface(HSLFonts.GothamMedium(TicketValidActivity.this));
	        customergroup_text.setTypeface(HSLFonts.GothamMedium(TicketValidActivity.this));
	        customergroup_label.setTypeface(HSLFonts.GothamMedium(TicketValidActivity.this));
	        ticket_validity_left_text.setTypeface(HSLFonts.GothamMedium(TicketValidActivity.this));
	        ticket_validity_left_label.setTypeface(HSLFonts.GothamMedium(TicketValidActivity.this));
	        toInspectLabel.setTypeface(HSLFonts.GothamMedium(TicketValidActivity.this));
	        rightArrow2.setTypeface(HSLFonts.HSLPicto(TicketValidActivity.this));
	        info_label.setTypeface(HSLFonts.HSLPicto(TicketValidActivity.this));
	        RelativeLayout button_inspect = (RelativeLayout) findViewById(R.id.inspect_button);
	        
        	customergroup_label.setVisibility(View.GONE);
        	customergroup_text.setVisibility(View.GONE);
	        
	        animationWheel = (ImageView) findViewById(R.id.animationwheel);
	        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_wheel);
	        
	        // Set fixed defaults (those who don't change because of time)
	        endTime = ticket.getValidToDate();
            validityarea_label.setText(ticket.validityArea);
            // Placeholder until onResume works out the real end time.
            ticket_validity_time_label.setText("--:--");
            TimeHelper.getCountedServerTime();
            
            // Both placeholders of the minutes template become "--" until the first real
            // remaining-time value is available.
            String validityLeftText = getString(R.string.TicketValidityLeft_Mins).replaceAll("\\[MM\\]", "--").replaceAll("\\[SS\\]", "--");
            ticket_validity_left_label.setText(validityLeftText);
            // Both stripes start transparent; onResume colors them once it knows the ticket
            // version and day colors.
            ticketcolorLeft.setBackgroundResource(R.color.hsl_theme_transparent);
            ticketcolorRight.setBackgroundResource(R.color.hsl_theme_transparent);
            
		    // A showDialog value of 1 shows the first-ticket dialog, then replaces the ticket with
		    // the instance that setHasShownDialog returns, and later code uses that instance.
		    if(ticket.showDialog == 1){
		    	FirstTicketDialog firstTicketDialog = new FirstTicketDialog();
		        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
				firstTicketDialog.show(fragmentTransaction, "TicketValid_FirstTicketDlg");
				ticket = TicketHelper.setHasShownDialog(ticket);
		    }
	    }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ticket != null) {
        	ticket_validity_text_label.setText(R.string.TicketValidity);
            ticket_validity_time_label.setVisibility(View.VISIBLE);
            validityarea_label.setText(ticket.validityArea);
            endTime = ticket.getValidToDate();
            
            // Server-based time, from the same source the validity callback reads.
            final DateTime currentTime = TimeHelper.getCountedServerTime();
            final String datestr = formatDate(endTime);
            final String timestr = formatTime(endTime); 
            // Fills the [TIME] and [DATE] slots; an end of 14:05 on 5 March gives "14:05" and
            // "5.3.".
            final String endstr = getString(R.string.InspectionValidity2).replaceAll("\\[TIME\\]", timestr).replaceAll("\\[DATE\\]", datestr);
            ticket_validity_time_label.setText(endstr);
            
            String timeLeft = getTimeLeftString(currentTime, endTime);
            ticket_validity_left_label.setText(timeLeft);
            
            // Tickets below version 3 that have no day colors keep transparent stripes; any other
            // ticket takes its left color from the ticket's day code and its right color from the
            // database.
            if (ticket.version < 3 && ticket.dayColors.isEmpty()){
            	ticketcolorLeft.setBackgroundResource(R.color.hsl_theme_transparent);
            	ticketcolorRight.setBackgroundResource(R.color.hsl_theme_transparent);
            }
            
            else {
               	String daycode = ticket.getDayColor(currentTime);
               	try {	               		
                	// An empty or null code leaves the left stripe unchanged; a string that
                	// Color.parseColor rejects is logged and also leaves it unchanged.
                	if ( daycode != null && !"".equals(daycode)) {
                		int color = Color.parseColor(daycode);
   						ticketcolorLeft.setBackgroundColor(color);
   					}
   				} catch (IllegalArgumentException e) {
   					Logger.log("Ticket daycode parsing threw error, daycode was " + daycode + ", error: " + e.getLocalizedMessage(), 1, ticket.sessionToken);
   				} catch (Exception e) {
   					Logger.log("Ticket daycode parsing threw error, daycode was " + daycode + ", error: " + e.getLocalizedMessage(), 1, ticket.sessionToken);
   				}
                
                updateRightDayColor();
            }
            
            // The wheel keeps turning until a failed check or onPause clears it.
            animationWheel.startAnimation(rotateAnimation);
            
            // Check ticket-validity
            TicketHelper.doValidityCheck(this, ticket, new TicketHelper.ValidityCheckHandler(){
				@Override
				public void taskFinished(int result) {
					// View changes below go through runOnUiThread, so they run on the UI thread
					// whichever thread delivers the result.
					if(result == 1) {
						Logger.debug("Ticket OK");
						// Time is read again here because the check finishes some time after
						// onResume computed its values.
						final DateTime currentTime = TimeHelper.getCountedServerTime();
						final String datestr = formatDate(endTime);
						final String timestr = formatTime(endTime); 
			            final String endstr = getString(R.string.InspectionValidity2).replaceAll("\\[TIME\\]", timestr).replaceAll("\\[DATE\\]", datestr);
			            
			            runOnUiThread(new Runnable() {
			                @Override
			                public void run() {
			                	ticket_validity_time_label.setText(endstr);
			                	ticket_validity_left_label.setText(getTimeLeftString(currentTime, endTime));
			                }
			            });
						
			            // Reuses a helper that updateRightDayColor may already have made; ticks
			            // every 1000 ms then drive onUpdateTick.
			            if(timeHelper == null) timeHelper = new TimeHelper(TicketValidActivity.this);
			            timeHelper.setUpdateDelegate(TicketValidActivity.this);
			            timeHelper.startUpdate(1000);

					} else if(result == 3 || result == 2 || result == 4) {
						runOnUiThread(new Runnable() {
				            @Override
				            public void run() {
				            	animationWheel.clearAnimation();
				            }
				        });
						HSLViewAssist.sharedInstance.showInvalidView(TicketValidActivity.this);
						finish();
						
					} else if(result == -2) {
						Logger.log("Checksum failure", 5, ticket.sessionToken);
						showChecksumErrorDialog();
						runOnUiThread(new Runnable() {
				            @Override
				            public void run() {
				            	animationWheel.clearAnimation();
				            	// Both labels show "--" so no time appears for a ticket that
				            	// failed its checksum.
				            	ticket_validity_time_label.setText("--");
				            	ticket_validity_left_label.setText("--");
				            }
				        });
						
					} else if(result == -1) {
						runOnUiThread(new Runnable() {
				            @Override
				            public void run() {
				            	animationWheel.clearAnimation();
				            }
				        });
						HSLViewAssist.sharedInstance.showInvalidView(TicketValidActivity.this);
						finish();
					}
				}
            });
        }
    }
    
    /**
     * Each tick checks validity against the helper's clock; any result other than 1 opens the
     * invalid view and ends the activity.
     */
    public void onUpdateTick() {
		if (timeHelper != null) {
			if (ticket != null) {
				int result = TicketHelper.isTicketValid(ticket, timeHelper);
				if (result == 1) {
					final DateTime currentTime = timeHelper.getCurrentTime();
					final String timeleft = getTimeLeftString(currentTime, endTime);
					
					runOnUiThread(new Runnable() {
			            @Override
			            public void run() {
			            	ticket_validity_left_label.setText(timeleft);
			            }
			        });
					
	            	// The same rule as onResume's color branch: the right stripe is updated only
	            	// for tickets that use day colors.
	            	if (ticket.version >= 3 || !ticket.dayColors.isEmpty()) {
			            // compareTo returns more than 0 only once the next color's start has
			            // passed; updateRightDayColor then loads the new pair and moves
			            // nextDateTime forward.
			            if (currentTime.compareTo(nextDateTime) > 0) updateRightDayColor();
	            	}
				}
				else {
					HSLViewAssist.sharedInstance.showInvalidView(this);
            		finish();
				}
			}
		}
    }
    
    /**
     * Stopping the helper and setting it to null ends the ticks; they restart only after
     * onResume's check succeeds again.
     */
    protected void onPause() {
    	super.onPause();
    	if(animationWheel != null) animationWheel.clearAnimation();
    	if(timeHelper != null) {
    		timeHelper.stopUpdate();
    		timeHelper = null;
    	}
    }
    
    /**
     * Repeats the pause cleanup; if onPause has already cleared the helper, this does nothing.
     */
    protected void onDestroy() { 
        super.onDestroy();
        if (timeHelper != null) {
    		timeHelper.stopUpdate();
    		timeHelper = null;
    	}
    }
    
    /**
     * Opens the ticket info dialog.
     */
    public void info(View v) {
    	showTicketInfoDialog();
    }
    
    private void showTicketInfoDialog() {
    	// Resolve subtype text from the ticket's subtype
    	String subtypeStr = "";
    	try {
	    	String subtypeId = "subtype_" + ticket.subType;
			int stringId = this.getResources().getIdentifier(subtypeId, "string", this.getPackageName());
	    	subtypeStr = this.getResources().getString(stringId);
    	} catch (Exception e) {
    		Logger.log("Error while getting subtype-String for InfoDialog", 1, "");
    		e.printStackTrace();
    	}
    	
    	final String headerTxt = getString(R.string.TicketInfoLabel);
		String text = getString(R.string.FirstTicket_2) + "<br><br>";
		text += getString(R.string.TicketInfo2) + "<br>";
		text += subtypeStr + "<br><br>";
		text += getString(R.string.TicketInfo3);
		final String bodyTxt = text;
		final String posBtnTxt = getString(R.string.Button_Continue_lower);
		final String negBtnTxt = getString(R.string.menu_contact);
		
		InfoDialog dialog = new InfoDialog();
		dialog.setButtonOrientation(2);
		dialog.setHeader(headerTxt, R.color.hsl_theme_blue);
		dialog.setText(bodyTxt, R.color.hsl_theme_black);
		// Opens contact info in non-checksum mode, so its back button only dismisses it.
		dialog.setNegativeButton(negBtnTxt, new View.OnClickListener() {
			@Override
		    public void onClick(View v) {
				showContactInfoDialog(false);
		    }
		});
		// The continue button has no listener of its own.
		dialog.setPositiveButton(posBtnTxt, null);
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		dialog.show(fragmentTransaction, "TicketValid_InfoDialog");
    }
    
    /**
     * This dialog cannot be cancelled: back finishes the activity, and contact leads to a dialog
     * whose back button reopens this one, so the user always comes back here.
     */
    private void showChecksumErrorDialog() {
    	final String headerTxt = getString(R.string.ErrorLabel_TicketError);
		final String bodyTxt = getString(R.string.ErrorText_ChecksumError);
		final String negBtnTxt = getString(R.string.menu_contact);
		final String posBtnTxt = getString(R.string.Button_Back);
		
		InfoDialog dialog = new InfoDialog();
		dialog.setIsCancelable(false);
		dialog.setButtonOrientation(2);
		dialog.setHeader(headerTxt, R.color.hsl_theme_blue);
		dialog.setText(bodyTxt, R.color.hsl_theme_black);
		dialog.setNegativeButton(negBtnTxt, new View.OnClickListener() {
			@Override
		    public void onClick(View v) {
				showContactInfoDialog(true);
		    }
		});
		dialog.setPositiveButton(posBtnTxt, new View.OnClickListener() {
			@Override
		    public void onClick(View v) {
				finish();
		    }
		});
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		dialog.show(fragmentTransaction, "TicketValid_ChecksumDialog");
    }
    
    /**
     * With checksumError set, the contact dialog cannot be cancelled and its back button shows the
     * checksum dialog again; otherwise back only dismisses it.
     */
    private void showContactInfoDialog(final boolean checksumError) {
		ContactInfoDialog contactDialog = new ContactInfoDialog();
		// A final copy, so the anonymous listener can dismiss this dialog.
		final ContactInfoDialog finalContactDialog = contactDialog;

		contactDialog.setOnBackClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	    		if(checksumError) showChecksumErrorDialog();
	    		else finalContactDialog.dismiss();
	        }
	    });
		if(checksumError) contactDialog.setCancelable(false);
	    
	    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		contactDialog.show(fragmentTransaction, "TicketValid_ContactInfoDialog");
    }
    
    /**
     * Opens the inspection view for the ticket.
     */
    public void inspect(View v) {
    	HSLViewAssist.sharedInstance.showInspectView(this);
    }
    
    /**
     * Needs at least two database entries: entry 0 is shown now and entry 1's utcTime becomes
     * nextDateTime. Fewer entries, or an empty decrypted color, give transparent. If parseColor
     * rejects the decrypted string, the catch applies transparent and nextDateTime stays
     * unchanged, because it is parsed after the color.
     */
    private void updateRightDayColor() {
    	int defColor = ContextCompat.getColor(this, R.color.hsl_theme_transparent);
    	try {
        	// The database query needs a helper, so one is made here if none exists; the validity
        	// callback later reuses it.
        	if (timeHelper == null) timeHelper = new TimeHelper(this);
            List<TicketColor> list = AppDataHolder.sharedInstance.getTicketDatabase(this).getCurrentAndNextTicketColor(timeHelper);

            // If size is >= 2 there is a next color so we have to show one
            if (list.size() >= 2) {
            	currentColor = list.get(0);
            	nextColor = list.get(1);
            	String colorString = getColorString(currentColor);
            	if (!colorString.isEmpty()) {
            		setTicketColorRight(Color.parseColor(colorString));
            	}
            	else setTicketColorRight(defColor);
            	nextDateTime = DateHelper.getDefFormatter().parseDateTime(nextColor.utcTime);
            }
            else setTicketColorRight(defColor);
        } catch (UnsupportedOperationException e) {
        	Logger.debug("Right daycolor, next datetime parsing failed: " + e.getLocalizedMessage());
			setTicketColorRight(defColor);
		} catch (IllegalArgumentException e) {
        	Logger.debug("Right daycolor, next datetime parsing failed: " + e.getLocalizedMessage());
			setTicketColorRight(defColor);
		} catch (Exception e) {
			Logger.debug("Error while presenting right daycolor: " + e.getLocalizedMessage());
			setTicketColorRight(defColor);
		}
    }
    
    /**
     * Posted to the UI thread, because the timer tick also reaches this method.
     */
    private void setTicketColorRight(final int color) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	ticketcolorRight.setBackgroundColor(color);
            }
        });
    }
    
	/**
	 * Base64-decodes col.col and decrypts it with AES/CBC/PKCS7Padding. The key is the SHA-256 of
	 * the token secret's UTF-8 bytes (32 bytes, so AES-256), and the IV is the first 16 characters
	 * of utcTime. Any failure, including a utcTime shorter than 16 characters, returns "".
	 */
	public String getColorString(TicketColor col) {
		String result = "";
		
		try {
			String secret = AppDataHolder.sharedInstance.getJwtTokenSecret();
	        String time = col.utcTime;
	        byte[] encryptedBytes = Base64.decode(col.col, Base64.NO_WRAP);
	        byte[] ivBytes = time.substring(0, 16).getBytes("UTF-8");
	        
	        MessageDigest digest = MessageDigest.getInstance("SHA-256");
	        digest.update(secret.getBytes("UTF-8"), 0, secret.getBytes("UTF-8").length);
	        byte[] keyBytes =  digest.digest();
	        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
	        
	        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
	        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivBytes));
	        byte[] decrypted = cipher.doFinal(encryptedBytes);
	        
	        // Trimming removes surrounding whitespace so the result can go straight to
	        // Color.parseColor.
	        result = new String(decrypted, "UTF-8").trim();
	        Logger.debug("GetColorString Color: " + result);
        } catch (Exception e) {
        	result = "";
        	Logger.debug("Error while getting color, " + e.getLocalizedMessage());
        }
		
		return result;
	}
	
	/**
	 * Picks the days, hours or minutes template by the largest non-zero unit, then fills the slots
	 * with whole days, hours % 24, minutes % 60 and seconds % 60. For 1 day 2 h 5 min 30 s: 26 h
	 * gives 2, 1565 min gives 5, 30 s stays 30, and the days template is used. For 45 min 10 s the
	 * minutes template gets 45 and 10.
	 */
	private String getTimeLeftString(DateTime start, DateTime end){
		Days daysLeft = Days.daysBetween(start, end);
        Hours hoursLeft = Hours.hoursBetween(start, end);
        Minutes minsLeft = Minutes.minutesBetween(start, end);
        Seconds secsLeft = Seconds.secondsBetween(start, end);

        String validityLeftText;
        if (daysLeft.getDays() > 0) validityLeftText = getString(R.string.TicketValidityLeft_Days);
        else if (hoursLeft.getHours() > 0) validityLeftText = getString(R.string.TicketValidityLeft_Hours);
        else validityLeftText = getString(R.string.TicketValidityLeft_Mins);
        // Once the end has passed, the counts are negative and each slot is replaced with an empty
        // string; a template without a slot is left as it is.
        validityLeftText = 
        		validityLeftText.replaceAll("\\[DD\\]", String.valueOf(daysLeft.getDays() >= 0 ? daysLeft.getDays() : ""))
        		      .replaceAll("\\[HH\\]", String.valueOf(hoursLeft.getHours() >= 0 ? hoursLeft.getHours() % 24 : ""))
        		      .replaceAll("\\[MM\\]", String.valueOf(minsLeft.getMinutes() >= 0 ? minsLeft.getMinutes() % 60 : ""))
        		      .replaceAll("\\[SS\\]", String.valueOf(secsLeft.getSeconds() >= 0 ? secsLeft.getSeconds() % 60 : ""));
        
        return validityLeftText;
	}
	
	/**
	 * Converting to DateHelper.getFinZone() first makes the shown date and time independent of the
	 * zone of the DateTime passed in.
	 */
	private String formatDate(DateTime d) {
		return d.withZone(DateHelper.getFinZone()).toString(dateFormatter);
	}
	
	private String formatTime(DateTime d) {
		return d.withZone(DateHelper.getFinZone()).toString(timeFormatter);
	}
}
