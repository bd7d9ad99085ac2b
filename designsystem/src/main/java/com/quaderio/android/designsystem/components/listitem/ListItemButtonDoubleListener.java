package com.quaderio.android.designsystem.components.listitem;

public interface ListItemButtonDoubleListener {

    /**
     * Called with the id of the view whose layout was clicked.
     */
    void onLayoutClicked(int id);

}
