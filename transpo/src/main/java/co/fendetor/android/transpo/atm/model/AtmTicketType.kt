/*
 * Has a single ticket type, and its typeName is a var that can change at runtime.
 */
package co.fendetor.android.transpo.atm.model

import co.fendetor.android.transpo.common.model.TranspoTicketType

enum class AtmTicketType(val typeId: Int?, var typeName: String) : TranspoTicketType{
    Mi1Mi3(2107, "Mi1-Mi3")
}
