package com.quaderio.android.designsystem.components.listitem;

public interface ListItemButtonDoubleListener {

    /**
     * Called with the position of the item whose layout was clicked.
     */
    void onLayoutClicked(int position);

}
