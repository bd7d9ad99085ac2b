package com.quaderio.android.model.v3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A custom time unit.
 *
 */
public final class CustomUnit implements Serializable {

    @Expose
    @SerializedName("after")
    private After after;

    /**
     * This is a boxed Integer, so it stays null when "minutes" is absent. Unboxing it then throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("minutes")
    private Integer minutes;

    /**
     * Get the After value associated with this CustomUnit.
     *
     * @return the after value.
     */
    public final After getAfter() {
        return after;
    }

    /**
     * Set the After value associated with this CustomUnit.
     *
     * @param after the after value to set.
     */
    public final void setAfter(After after) {
        this.after = after;
    }

    /**
     * Get the Minutes value associated with this CustomUnit.
     *
     * @return the minutes value.
     */
    public final Integer getMinutes() {
        return minutes;
    }

    /**
     * Set the Minutes value associated with this CustomUnit.
     *
     * @param minutes the minutes value to set.
     */
    public final void setMinutes(Integer minutes) {
        this.minutes = minutes;
    }
}
