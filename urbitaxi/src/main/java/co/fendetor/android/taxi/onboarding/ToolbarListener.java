/*
 * Callback through which a host shows or hides its toolbar.
 */
package co.fendetor.android.taxi.onboarding;

public interface ToolbarListener {
    void toolBarVisible(boolean visible);
}
