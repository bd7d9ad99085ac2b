/*
 * Declares two callbacks; the second takes a Location and a URL string.
 */
package co.fendetor.android.search.listeners;

import com.quaderio.android.model.entity.Location;

public interface SearchListener {
    void initView();

    void openSearchPlaceActivity(Location location, String url);
}
