/*
 * A compound view that inflates button_text_layout into itself and exposes two of its text views:
 * one acting as the button and one holding the label. setBackground is redirected to the button
 * view, and the setText and setTextColor calls write to the label.
 */
package com.quaderio.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaderio.android.R;

public class CustomButtomText extends RelativeLayout {

    private TextView buttonText;
    private TextView bottomText;

    public CustomButtomText(Context context) {
        super(context);
        init();
    }

    public CustomButtomText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomButtomText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CustomButtomText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Runs in every constructor; the lookups need the layout to contain textBottom and
        // buttonUp.
        inflate(getContext(), R.layout.button_text_layout, this);
        bottomText = (TextView) findViewById(R.id.textBottom);
        buttonText = (TextView) findViewById(R.id.buttonUp);
    }


    @Override
    public void setBackground(Drawable background) {
        // The superclass constructor can call setBackground before init runs, for example when XML
        // sets a background. That background is then neither applied to the button nor to this
        // layout.
        if(buttonText != null) {
            buttonText.setBackgroundDrawable(background);
        }
    }

    public final void setText(@StringRes int resid) {
        bottomText.setText(resid);
    }

    public final void setText(String string) {
        bottomText.setText(string);
    }

    /**
     * Takes a resolved colour value, as the annotation says, not a resource id.
     */
    public void setTextColor(@ColorInt int resource) {
        bottomText.setTextColor(resource);
    }

    public TextView getTextButton() {
        return buttonText;
    }
}
