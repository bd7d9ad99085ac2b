/*
 * Builds a modal message dialog with an optional coloured header, HTML body text, and up to two
 * buttons laid out side by side or stacked. The setters only store values in fields, and
 * onCreateDialog reads those fields when the fragment creates its dialog, so all configuration
 * must come before show. Each button runs its listener and then dismisses the dialog, and
 * onDismiss passes every dismissal to the optional dismiss handler. The layout also holds a
 * waiting section with its own header and image, which this code always hides.
 */
package com.telberix.hslticketlib;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Enhanced info dialog, with header, text field and wait indicator
 */

public class InfoDialog extends DialogFragment {
    /**
     * Values for buttonOrientation; any other value hides both button rows.
     */
    public static final int ORIENTATION_HORIZONTAL = 1;
    public static final int ORIENTATION_VERTICAL = 2;

    /**
     * Button views are kept in fields so the click listeners can pass the pressed view to the
     * caller's listener.
     */
    private View mHorizontalNegativeButton = null;
    private View mHorizontalPositiveButton = null;
    private View mVerticalNegativeButton = null;
    private View mVerticalPositiveButton = null;

    /**
     * Applied both to the AlertDialog builder and to the fragment itself in onCreateDialog.
     */
    private boolean isCancelable = true;
    /**
     * Set only by setNegativeButton and setPositiveButton. A button whose setter was never called
     * stays hidden and gets no listener.
     */
    private boolean isNegativeButtonActive = false;
    private boolean isPositiveButtonActive = false;
    private int buttonOrientation = ORIENTATION_HORIZONTAL;

    private View.OnClickListener onNegativeClickListener;
    private View.OnClickListener onPositiveClickListener;

    /**
     * Fires on every dismissal (button press, cancel or programmatic dismiss), because it is
     * called from onDismiss.
     */
    interface InfoDialogDismissHandler {
        void onDialogDismissed();
    }

    private InfoDialogDismissHandler dismissHandler = null;

    public void setDismissHandler(InfoDialogDismissHandler dismissHandler) {
        this.dismissHandler = dismissHandler;
    }

    public int getButtonOrientation() {
        return buttonOrientation;
    }

    public void setButtonOrientation(int buttonOrientation) {
        this.buttonOrientation = buttonOrientation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Activity activity = getActivity();

        LayoutInflater inflater = activity.getLayoutInflater();
        // No parent is passed because the view is handed to builder.setView, and the dialog window
        // hosts it instead of the activity.
        View view = inflater.inflate(R.layout.infodialog, null);

        View mWaitingLayout = view.findViewById(R.id.waitingLayout);
        View mMessageLayout = view.findViewById(R.id.messageLayout);
        View mParentLayout = view.findViewById(R.id.parentLayout);

        TextView mWaitingHeader = (TextView) view.findViewById(R.id.waitingHeader);
        ImageView mWaitingImage = (ImageView) view.findViewById(R.id.waitingImage);

        TextView mMessageHeader = (TextView) view.findViewById(R.id.messageHeader);
        TextView mMessageText = (TextView) view.findViewById(R.id.messageText);

        mHorizontalNegativeButton = (View) view.findViewById(R.id.horizontalNegativeButton);
        TextView mHorizontalNegativeButton_label = (TextView) view.findViewById(R.id.horizontalNegativeButton_label);

        mHorizontalPositiveButton = (View) view.findViewById(R.id.horizontalPositiveButton);
        TextView mHorizontalPositiveButton_label = (TextView) view.findViewById(R.id.horizontalPositiveButton_label);

        mVerticalNegativeButton = (View) view.findViewById(R.id.verticalNegativeButton);
        TextView mVerticalNegativeButton_label = (TextView) view.findViewById(R.id.verticalNegativeButton_label);

        mVerticalPositiveButton = (View) view.findViewById(R.id.verticalPositiveButton);
        TextView mVerticalPositiveButton_label = (TextView) view.findViewById(R.id.verticalPositiveButton_label);

        View mHorizontalButtonLayout = view.findViewById(R.id.horizontalButtonLayout);
        View mVerticalButtonLayout = view.findViewById(R.id.verticalButtonLayout);

        // Every optional part starts hidden; the blocks below reveal only the parts whose text or
        // button was configured.
        mMessageHeader.setVisibility(View.GONE);
        mMessageText.setVisibility(View.GONE);
        mHorizontalNegativeButton.setVisibility(View.GONE);
        mHorizontalPositiveButton.setVisibility(View.GONE);
        mVerticalNegativeButton.setVisibility(View.GONE);
        mVerticalPositiveButton.setVisibility(View.GONE);

        // Only the row that matches buttonOrientation is shown, so only the button of that row in
        // each pair becomes visible.
        mHorizontalButtonLayout.setVisibility(buttonOrientation == ORIENTATION_HORIZONTAL ? View.VISIBLE : View.GONE);
        mVerticalButtonLayout.setVisibility(buttonOrientation == ORIENTATION_VERTICAL ? View.VISIBLE : View.GONE);

        if (isNegativeButtonActive) {
            mHorizontalNegativeButton.setVisibility(buttonOrientation == ORIENTATION_HORIZONTAL ? View.VISIBLE : View.GONE);
            mVerticalNegativeButton.setVisibility(buttonOrientation == ORIENTATION_VERTICAL ? View.VISIBLE : View.GONE);
        }

        if (isPositiveButtonActive) {
            mHorizontalPositiveButton.setVisibility(buttonOrientation == ORIENTATION_HORIZONTAL ? View.VISIBLE : View.GONE);
            mVerticalPositiveButton.setVisibility(buttonOrientation == ORIENTATION_VERTICAL ? View.VISIBLE : View.GONE);
        }

		/*
		 * INIT
		 */


        if(headerStr!=null) {
            // The header text also goes to the waiting header, even though that section is hidden
            // below.
            mMessageHeader.setText(headerStr);
            mWaitingHeader.setText(headerStr);
			int color = ContextCompat.getColor(activity, headerColorResId);
			mMessageHeader.setTextColor(color);
			mWaitingHeader.setTextColor(color);
			mMessageHeader.setVisibility(View.VISIBLE);
        }

        if(textStr!=null) {
            // LinkMovementMethod makes the anchors produced by Html.fromHtml respond to taps;
            // without it links would be drawn but not clickable.
            mMessageText.setMovementMethod(LinkMovementMethod.getInstance());
			mMessageText.setText(Html.fromHtml(textStr));
			mMessageText.setVisibility(View.VISIBLE);
			mMessageText.setTextColor(ContextCompat.getColor(activity, textColorResId));

            // The flags come from HSLViewAssist.checkUiParameters; if that was never called they
            // are zero and the text keeps its layout size. On a small display a body longer than
            // 250 characters, for example 300, is drawn at 14 sp.
            int displayFlags = HSLViewAssist.sharedInstance.getDisplayFlags();

            if((displayFlags&HSLViewAssist.DISPLAYFLAG_SMALL)!=0) {
                if(textStr.length()>250)
                    mMessageText.setTextSize(14);
            }
        }

        // Both labels are set whatever the orientation, but only the button in the visible row
        // gets a click listener.
        if (isNegativeButtonActive) {
            mHorizontalNegativeButton_label.setText(negativeStr);
            mVerticalNegativeButton_label.setText(negativeStr);

            if (buttonOrientation == ORIENTATION_VERTICAL) {
                mVerticalNegativeButton.setVisibility(View.VISIBLE);
                mVerticalNegativeButton.setOnClickListener(new View.OnClickListener() {
                    // The caller's listener runs first and then the dialog dismisses itself, so a
                    // listener cannot keep the dialog open.
                    public void onClick(View v) {
                        if (onNegativeClickListener != null)
                            onNegativeClickListener.onClick(mVerticalNegativeButton);

                        dismiss();
                    }
                });
            } else {
                mHorizontalNegativeButton.setVisibility(View.VISIBLE);
                mHorizontalNegativeButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (onNegativeClickListener != null)
                            onNegativeClickListener.onClick(mHorizontalNegativeButton);

                        dismiss();
                    }

                });
            }
        }

        // Mirrors the negative button. When both buttons are active, each keeps its own listener.
        if (isPositiveButtonActive) {
            mHorizontalPositiveButton_label.setText(positiveStr);
            mVerticalPositiveButton_label.setText(positiveStr);

            if (buttonOrientation == ORIENTATION_VERTICAL) {
                mVerticalPositiveButton.setVisibility(View.VISIBLE);
                mVerticalPositiveButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (onPositiveClickListener != null)
                            onPositiveClickListener.onClick(mVerticalPositiveButton);

                        dismiss();
                    }
                });
            } else {
                mHorizontalPositiveButton.setVisibility(View.VISIBLE);
                mHorizontalPositiveButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (onPositiveClickListener != null)
                            onPositiveClickListener.onClick(mHorizontalPositiveButton);

                        dismiss();
                    }
                });
            }
        }

        SetLocale.Set(getActivity());

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		/*
		 * Set fonts
		 */

        mWaitingHeader.setTypeface(HSLFonts.GothamBold(getActivity()));
        mMessageHeader.setTypeface(HSLFonts.GothamBold(getActivity()));

        mMessageText.setTypeface(HSLFonts.GothamMedium(getActivity()));

        mHorizontalNegativeButton_label.setTypeface(HSLFonts.GothamMedium(getActivity()));
        mHorizontalPositiveButton_label.setTypeface(HSLFonts.GothamMedium(getActivity()));

        mVerticalNegativeButton_label.setTypeface(HSLFonts.GothamMedium(getActivity()));
        mVerticalPositiveButton_label.setTypeface(HSLFonts.GothamMedium(getActivity()));


        // DialogFragment applies its own cancelable setting to the dialog it shows, so the
        // fragment and the builder are both given the same value.
        builder.setCancelable(isCancelable);

        setCancelable(isCancelable);

        builder.setView(view);

        AlertDialog alertDialog = builder.create();

        // The waiting section is always hidden and the message section always shown, so the dialog
        // never appears in its waiting state.
        mWaitingLayout.setVisibility(View.GONE);
        mMessageLayout.setVisibility(View.VISIBLE);

        return alertDialog;
    }

    private String headerStr = null;
    /**
     * The -1 default is never resolved as a colour, because the colour lookup in onCreateDialog
     * happens only when headerStr is set.
     */
    private int headerColorResId = -1;

    /**
     * Uses the theme blue as the header colour.
     */
    public void setHeader(String text) {
        setHeader(text, R.color.hsl_theme_blue);
    }

    public void setHeader(String text, int colorResId) {
        headerStr = text;
        headerColorResId = colorResId;
    }

    private String textStr = null;
    private int textColorResId = -1;

    public void setText(String text) {
        setText(text, R.color.hsl_theme_blue);
    }


    /**
     * textStr is parsed as HTML, so a literal character such as < in plain text must be escaped to
     * show as written.
     */
    public void setText(String text, int colorResId) {
        textStr = text;
        textColorResId = colorResId;
    }

    private String negativeStr = null;

    /**
     * Calling this again replaces the label and the listener. A null listener still shows the
     * button, which then only dismisses the dialog.
     */
    public void setNegativeButton(String str, View.OnClickListener onClickListener) {
        this.negativeStr = str;
        this.onNegativeClickListener = onClickListener;
        isNegativeButtonActive = true;
    }

    private String positiveStr = null;

    public void setPositiveButton(String str, View.OnClickListener onClickListener) {
        this.positiveStr = str;
        this.onPositiveClickListener = onClickListener;
        isPositiveButtonActive = true;
    }

    /**
     * Read only in onCreateDialog, so a change after the dialog is created has no effect on that
     * dialog.
     */
    public void setIsCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissHandler != null)
            dismissHandler.onDialogDismissed();

        super.onDismiss(dialog);
    }
}
