/*
 * Callback contract through which code asks its host to show a Fragment, set the title and toggle
 * back navigation.
 */
package co.fendetor.android.transpo.listener;

import androidx.fragment.app.Fragment;

public interface TranspoFragmentListener {

    void goTo(Fragment fragment, boolean isRestart, boolean addStatus, String tag);

    void setTitle(String title);

    void showBack(boolean show);

}
