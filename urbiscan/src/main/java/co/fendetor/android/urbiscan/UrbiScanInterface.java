/*
 * Callback pair a scanner reports to: a parsed ScannedData result or a failure.
 */
package co.fendetor.android.urbiscan;

import co.fendetor.android.urbiscan.model.ScannedData;

public interface UrbiScanInterface {

    public void onSuccessScan(ScannedData data);

    public void onErrorScan();
}
