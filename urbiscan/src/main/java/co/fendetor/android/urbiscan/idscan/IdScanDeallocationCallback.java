/*
 * Callback interface with one method, onNetverifyDeallocated, for implementers to provide.
 */
package co.fendetor.android.urbiscan.idscan;

public interface IdScanDeallocationCallback {
	void onNetverifyDeallocated();
}
