/*
 * Contract for a screen to set the toolbar title and show or hide its back button.
 */
package co.fendetor.android.tripo.ui;

public interface ToolbarListener {
    void setTitle(String title);
    void showBack(boolean visible);
}
