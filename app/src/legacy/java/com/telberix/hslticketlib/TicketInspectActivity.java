/*
 * Shows the selected ticket for inspection: onCreate sets the title, fonts, validity area and
 * validity text, colors the background by the ticket's validity state, and puts a code image in
 * the view. A ticket below version 3 with empty qrCodes shows its stored Base64 image. Any other
 * ticket has createQRCode build a QR bitmap on a worker thread, which then posts it back to the
 * image view on the UI thread. With no selected ticket only the toolbar title is set.
 */
package com.telberix.hslticketlib;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TicketInspectActivity extends AppCompatActivity
{
  private ImageView tickImage;
  /**
   * Hour and minute only, applied after the instant is moved into the zone from
   * DateHelper.getFinZone.
   */
  private final DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("HH:mm");

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    SetLocale.Set(this);
    setContentView(R.layout.ticketinspect);
    setTheme(R.style.HSLShowValidTicketTheme);

    Toolbar toolbar = (Toolbar) findViewById(R.id.inspect_toolbar);
    setSupportActionBar(toolbar);

    // Title based on build type
    String bottomTitle = getString(R.string.ApplicationName);
    // Debug builds get " TEST" and the app version appended; if the version lookup fails, the
    // title keeps " TEST" without it.
    if (AppDataHolder.sharedInstance.isDebug())
    {
      bottomTitle += " TEST";

      try {
        bottomTitle += " " + AppDataHolder.getAppVersion(this);
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
    }

    // getSupportActionBar can return null; the exception is swallowed and the title is then simply
    // not set.
    try {
      getSupportActionBar().setTitle(bottomTitle);
    } catch (NullPointerException e) {}

    // Shared selection set elsewhere; every view below is filled only when it is non-null.
    HSLTicket ticket = HSLViewAssist.sharedInstance.getSelectedTicket();

    if (ticket != null)
    {
      RelativeLayout colorLayout = (RelativeLayout) findViewById(R.id.color_layout);
      TextView inspectionLabel = (TextView) findViewById(R.id.inspection_label);
      TextView validAreaLabel = (TextView) findViewById(R.id.validityarea_label);
      TextView validityText1 = (TextView) findViewById(R.id.validity_text1);
      TextView validityText2 = (TextView) findViewById(R.id.validity_text2);
      TextView ticketString = (TextView) findViewById(R.id.inspectionstring);
      TextView serverTimeTxt = (TextView) findViewById(R.id.servertime);
      tickImage = (ImageView) findViewById(R.id.qrcode);
      TextView toInspectLabel = (TextView) findViewById(R.id.toinspect_label);
      TextView toInfoButton = (TextView) findViewById(R.id.toinfo_label);
      TextView toTicketButton = (TextView) findViewById(R.id.toticket_label);
      TextView pictoRightTextView = (TextView) findViewById(R.id.rightarrow);
      TextView pictoLeftTextView = (TextView) findViewById(R.id.leftarrow);
      TextView pictoLeftTextView2 = (TextView) findViewById(R.id.leftarrow2);

      inspectionLabel.setTypeface(HSLFonts.GothamBold(this));
      serverTimeTxt.setTypeface(HSLFonts.GothamBold(this));
      validAreaLabel.setTypeface(HSLFonts.GothamBold(this));
      validityText1.setTypeface(HSLFonts.GothamBold(this));
      validityText2.setTypeface(HSLFonts.GothamBold(this));
      ticketString.setTypeface(HSLFonts.GothamBold(this));
      toInspectLabel.setTypeface(HSLFonts.GothamMedium(this));
      toInfoButton.setTypeface(HSLFonts.GothamMedium(this));
      toTicketButton.setTypeface(HSLFonts.GothamMedium(this));
      pictoRightTextView.setTypeface(HSLFonts.HSLPicto(this));
      pictoLeftTextView.setTypeface(HSLFonts.HSLPicto(this));
      pictoLeftTextView2.setTypeface(HSLFonts.HSLPicto(this));

      validAreaLabel.setText(ticket.validityArea.toUpperCase());

      //
      // CONFIGURATION
      //
      // - Dynamic validity string
      validityText1.setText(getString(R.string.InspectionValidity1).replaceAll("\\[XX\\]", Integer.toString(ticket.validityMinutes)));
      // The whole validity message goes in the first line, so the second is removed from the
      // layout entirely.
      validityText2.setVisibility(View.GONE);

      ticketString.setText(ticket.ticketData);

      if(ticket.version>=3)
      {
        // Embed daycode
        try
        {
          String dayCode = ticket.getDayCode(TimeHelper.getCountedServerTime());
          // Splices the day code over characters 16 and 17 of ticketData: for 30-character data
          // the result is characters 0 to 15, the day code, then characters 18 to 29. Data shorter
          // than 18 characters throws, and the catch leaves the unspliced text shown.
          String tiket = ticket.ticketData.substring(0,16) + dayCode;
          tiket = tiket + ticket.ticketData.substring(18); // Reads the rest
          ticketString.setText(tiket);
        }
        catch(Exception de){}
      }

      // Change ticket info layout background based on current ticket state
      int ticketState = TicketHelper.isTicketValid(ticket, TimeHelper.getCountedServerTime());
      // Only state 1 gives green and state 4 gives yellow; any other value from isTicketValid
      // gives grey.
      if (ticketState == 1)
      {
        colorLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.hsl_theme_green));
      }
      else if (ticketState == 4)
      {
        colorLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.hsl_theme_yellow));
      }
      else
      {
        colorLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.hsl_theme_grey));
      }

      try
      {
        // Older tickets carry a ready-made code image
        if(ticket.version<3 && "".equals(ticket.qrCodes))
        {  
          // The stored image is Base64 without line breaks; if the bytes don't decode to an image
          // the view stays empty, otherwise the image is scaled to 350 by 350 without filtering.
          byte[] decoded = Base64.decode(ticket.qrCode, Base64.NO_WRAP);
          Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
          if (decodedBitmap != null)
          {
            Bitmap outBmp = Bitmap.createScaledBitmap(decodedBitmap, 350, 350, false);
            tickImage.setImageBitmap(outBmp);
          }
        }
        else  // Generate the code
        {
          // Encoding runs off the UI thread; createQRCode hands the bitmap back through
          // runOnUiThread because views may only be changed there.
          new Thread(new Runnable(){

            @Override
            public void run() {

              createQRCode(ticket);

            }

          }).start();

        }
      }
      catch (Exception e)
      {
        Logger.debug("Error with qrCode decode: " + e.toString());
        e.printStackTrace();
      }
    }
  }

  private void createQRCode(HSLTicket t){
    try {
      // When the server time is marked invalid the device clock in UTC is used instead, so a code
      // is still produced.
      String codeText = t.getQrCode(TimeHelper.isServerTimeInvalid() ? DateTime.now(DateTimeZone.UTC) : TimeHelper.getCountedServerTime() );

      final MultiFormatWriter writer = new MultiFormatWriter();
      final int imageSize=350;
      // The requested size is 350 by 350 pixels; the matrix is read back for its real width and
      // height.
      final BitMatrix bitMatrix = writer.encode(codeText, BarcodeFormat.QR_CODE, imageSize, imageSize, null);
      final int width = bitMatrix.getWidth();
      final int height = bitMatrix.getHeight();

      int[] pixels = new int[width * height];

      for (int y = 0; y < height; y++) {
          int offset = y * width;
          for (int x = 0; x < width; x++) {
              // Each set module becomes opaque black and each unset one opaque white, row by row
              // at offset y times width.
              pixels[offset + x] = bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
          }
      }

      // ARGB_4444 uses half the memory of ARGB_8888, and pure black and white keep their exact
      // values at that depth.
      final Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
      bm.setPixels(pixels, 0, 350, 0, 0, width, height);

      TicketInspectActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run(){
              tickImage.setImageBitmap(bm);
          }
      });
    }
    catch(ArrayIndexOutOfBoundsException e)
    {
      // Every failure is only logged, so the image view keeps whatever it showed before.
      Logger.debug("Error while creating json bitmap, " + e.getLocalizedMessage());
    } 
    catch (WriterException e) {
      Logger.debug("Error while creating json writer, " + e.getLocalizedMessage());
    } 
    catch (IllegalArgumentException e) {
      Logger.debug("Error while creating json img, " + e.getLocalizedMessage());
    }
    catch(Exception ex){
      Logger.debug("Error while creating json img, " + ex.getLocalizedMessage());
    }
  }

  public void backToTicket(View v){
    // Closing this activity returns to the screen that started it.
    finish();
  }

  public void inspectView(View v){
  }

  private String formatValidityTime(DateTime d)
  {
    // Moves the instant into the zone from DateHelper.getFinZone first, so the hour shown follows
    // that zone rather than the instant's own.
    return d.withZone(DateHelper.getFinZone()).toString(timeFormatter);
  }

  private String formatValidityDate(DateTime d)
  {
    // The pattern has no zero padding, so day 5 of month 3 prints as 5.3. followed by the
    // four-digit year.
    return d.withZone(DateHelper.getFinZone()).toString(dateFormatter);
  }

  /**
   * Set when the instance is built like any other field, so its place after the methods that use
   * it has no effect.
   */
  final DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("d.M.yyyy");
}
