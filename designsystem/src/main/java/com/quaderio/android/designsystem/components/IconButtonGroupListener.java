/*
 * Callbacks for selecting or modifying an item by its value, and refreshing.
 */
package com.quaderio.android.designsystem.components;

public interface IconButtonGroupListener {
    void onSelectedItem(String value, boolean selected);
    void onModifyItem(String value, boolean selected);
    void refresh();
}
