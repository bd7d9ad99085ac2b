/*
 * Guava type token giving Gson the InvoiceProfile type getInvoice parses.
 */
package co.fendetor.android.tripo.init

import com.quaderio.android.model.v3.InvoiceProfile
import com.google.common.reflect.TypeToken

class TripoStartGetInvoiceItemType : TypeToken<InvoiceProfile>()
