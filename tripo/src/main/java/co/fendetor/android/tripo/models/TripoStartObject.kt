package co.fendetor.android.tripo.models

import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.models.init.GotoPoints
import co.fendetor.android.tripo.models.init.ShowTripo
import co.fendetor.android.tripo.models.init.TripBookingFlowObject
import co.fendetor.android.tripo.models.init.TripoAction
import com.quaderio.android.core.network.listener.UrbiListenerActivityResult
import com.quaderio.android.model.v3.InvoiceProfile
import com.quaderio.android.model.v3.ShopItem

/**
 * Everything one start of the Tripo screens is launched with.
 */
data class TripoStartObject(
    val flowConf: TripBookingFlowObject?,
    val user: TripoUser,
    val invoice: InvoiceProfile?,
    val provider: TripoProvider,
    val shopItem: ShopItem?,
    val saveAction: ((TripoAction) -> Unit)?,
    val showTripoObj: ShowTripo?,
    val gotoPoint: GotoPoints,
    val urbiPayListener: UrbiListenerActivityResult?,
    val urbiPayRequestCode: Int?
)
