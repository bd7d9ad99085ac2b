/*
 * Contract for receiving an activity result's request code, result code and Intent data.
 */
package co.fendetor.android.tripo;

import android.content.Intent;

public interface UrbiFragmentListner {

    void onActivityResultFragment(int requestCode, int resultCode, Intent data);
}
