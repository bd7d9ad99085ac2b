/*
 * Callback contract through which an invoice dialog reports the invoice switch state and an edited
 * invoice profile.
 */
package co.fendetor.android.tripo.ui.common;

import com.quaderio.android.model.v3.InvoiceProfile;

public interface InvoiceDialogListener {
    void saveInvoiceSwitchState(boolean needsInvoice);

    void saveLocalInvoiceProfile(InvoiceProfile newInvoiceProfile);
}
