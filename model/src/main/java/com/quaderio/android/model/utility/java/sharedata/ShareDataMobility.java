/*
 * Contract for shared data: a time value, the current LocationUrbi, an app session value, and
 * clear.
 */
package com.quaderio.android.model.utility.java.sharedata;

import com.quaderio.android.model.utility.java.model.LocationUrbi;

public interface ShareDataMobility {

    public void setTime(long todId);

    public long getTime();

    public void setCurrentLocation(LocationUrbi location);

    public LocationUrbi getCurrentLocation();

    public long getSessionApp();

    public void clear();
}
