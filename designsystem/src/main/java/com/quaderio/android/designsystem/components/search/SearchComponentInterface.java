/*
 * Gives access to the SearchView a search component holds.
 */
package com.quaderio.android.designsystem.components.search;

import androidx.appcompat.widget.SearchView;

public interface SearchComponentInterface {
    SearchView getSearchView();
}
