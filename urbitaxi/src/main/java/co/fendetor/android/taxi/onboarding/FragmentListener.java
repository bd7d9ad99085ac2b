/*
 * Callbacks a host implements to record that onboarding was shown and to open the user form.
 */
package co.fendetor.android.taxi.onboarding;

public interface FragmentListener {
    void setOnBoardingShown();
    void showUserForm();
}
