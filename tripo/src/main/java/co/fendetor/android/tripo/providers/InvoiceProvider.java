package co.fendetor.android.tripo.providers;

import com.quaderio.android.model.v3.InvoiceProfile;

/**
 * The invoice profile saved for the user, or null.
 **/
public final class InvoiceProvider {
    private final InvoiceProfile invoice;

    public InvoiceProvider(InvoiceProfile invoice) {
        this.invoice = invoice;
    }

    public final InvoiceProfile getInvoice() {
        return invoice;
    }
}
