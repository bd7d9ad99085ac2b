/*
 * An image view that implements Checkable by adding the checked state to its drawable state, so
 * state-list drawables can show checked and unchecked looks. It also swaps its background to a
 * pressed colour while a finger is down. setChecked and toggle refresh the drawable state only
 * when the flag actually changes.
 */
package com.quaderio.android.view;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Checkable;

import com.quaderio.android.R;

public class CheckableImageView extends AppCompatImageView implements Checkable {
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private boolean checked = false;
    private int pressedBackgroundRes;

    public CheckableImageView(Context context) {
        super(context);
        init();
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        pressedBackgroundRes = R.color.buttonColorGrayLight;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if(checked != this.checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot for the checked attribute that mergeDrawableStates may add.
        final int[] is = super.onCreateDrawableState(extraSpace + 1);
        if(isChecked()) {
            mergeDrawableStates(is, CHECKED_STATE_SET);
        }
        return is;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Forces a redraw so the new drawable state shows at once.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only a view that already has a background gets the pressed colour. A down event sets it,
        // and every other action, moves included, replaces it with transparent.
        if (getBackground() != null) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                setBackgroundResource(pressedBackgroundRes);
            } else {
                setBackgroundResource(android.R.color.transparent);
            }
        }
        return super.onTouchEvent(e);
    }
}
