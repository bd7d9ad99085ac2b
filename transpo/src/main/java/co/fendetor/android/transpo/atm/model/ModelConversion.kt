/*
 * Converts ATM Milano backend records into the app's transpo models, and converts ticket metadata
 * back the other way. Ticket metadata becomes an AtmPurchasedTicket whose inherited fields are
 * filled in after construction, and the reverse conversion fills gaps with placeholder values. A
 * subscription item becomes an AtmPurchasedAbo built from one selected order. Tariffs are copied
 * field by field, and private helpers map their enums one to one.
 */
package co.fendetor.android.transpo.atm.model

import co.fendetor.android.transpo.atmsubscription.ATMHelper
import co.fendetor.android.transpo.common.model.TranspoTicketState
import com.quaderio.android.model.v3.AtmMilanoItem
import com.quaderio.android.model.v3.AtmMilanoOrder
import com.quaderio.android.model.v3.AtmMilanoTicketMetadata
import com.quaderio.android.model.v3.AtmMilanoTicketTariff

fun AtmMilanoTicketMetadata.toTranspoModel(): AtmPurchasedTicket{

    // The arguments are positional, so durationDescription goes into duration and the rest follow
    // AtmPurchasedTicket's parameter order.
    val transpoTicket = AtmPurchasedTicket(
        durationDescription,
        pnr,
        qrCode,
        validationDateTime,
        validationEndTime
    )
    transpoTicket.price = this.price
    // This reads ticketTypeName back from the ticket just built, so only a name the parent type
    // already holds can reach the shared enum; see toAtmTicketTypeModel.
    transpoTicket.ticketTypeId = this.tariffId.toAtmTicketTypeModel(transpoTicket.ticketTypeName)
    transpoTicket.ticketTypeDescription = this.ticketDescription
    transpoTicket.ticketState = this.validityStatus.toTranspoModel()
    // A null orderId leaves ticketId null.
    transpoTicket.ticketId = this.orderId?.toLong()

    return transpoTicket
}
/**
 * A round trip loses data: tariffId is always 0, both description fields come from
 * ticketTypeDescription, and ticketId?.toInt() keeps only the low 32 bits of the Long. A missing
 * ticketState becomes EXPIRED.
 */
fun AtmPurchasedTicket.toAtmMilanoTicketMetadata(): AtmMilanoTicketMetadata{
    return AtmMilanoTicketMetadata(
        durationDescription = ticketTypeDescription?: "NoDesc",
        orderId = ticketId?.toInt(),
        pnr = pnr?: "No Pnr",
        price = price?: 0.0,
        tariffId = 0,
        qrCode = qrCode,
        ticketDescription = ticketTypeDescription?: "NoDEsc",
        validationDateTime = validationDateTime,
        validationEndTime = validationEndTime,
        validityStatus = (ticketState?.toValidityStatus()?: AtmMilanoTicketMetadata.ValidityStatus.EXPIRED)
    )
}
fun AtmMilanoItem.toTranspoModel(): AtmPurchasedAbo{
    // An item with exactly one order uses that order whatever its status; otherwise
    // BEFORE_VALIDITY orders are dropped first. For example, [ACTIVE, BEFORE_VALIDITY] leaves
    // [ACTIVE], while a lone BEFORE_VALIDITY order is kept. An empty list takes the filter branch.
    val currentOrder = if (this.orders.size == 1){
        ATMHelper.getLastOrder(this.orders)
    } else {
        ATMHelper.getLastOrder(this.orders.filter { it.validityStatus != AtmMilanoOrder.ValidityStatus.BEFORE_VALIDITY })
    }
    // expired is true only for an EXPIRED order, so a null order gives false and a null name.
    return AtmPurchasedAbo(
        item.orderId,
        currentOrder?.orderMetadata?.paymentPlan?.name,
        renewable,
        currentOrder?.validityStatus == AtmMilanoOrder.ValidityStatus.EXPIRED
    )
}
/**
 * Always returns Mi1Mi3; the id only decides whether the enum's shared, mutable typeName is
 * overwritten. For example, 2107 with name "X" sets typeName to "X" for every user of Mi1Mi3,
 * while any other id or a null name leaves it unchanged.
 */
private fun Int.toAtmTicketTypeModel(ticketTypeName: String?): AtmTicketType{
    AtmTicketType.Mi1Mi3.typeId?.let { id->
        if (this == id){
            ticketTypeName?.let { name->
                AtmTicketType.Mi1Mi3.typeName = name
            }
        }
    }
    return AtmTicketType.Mi1Mi3
}
fun AtmMilanoTicketTariff.toTranspoModel(): AtmTicketTariffModel{
    return AtmTicketTariffModel(
        description = this.description,
        duration = this.duration,
        from = this.from.toTranspoModel(),
        price = this.price,
        shopItemTypeId = this.shopItemTypeId,
        tariffId = this.tariffId,
        paymentProviders = this.paymentProviders,
        to = this.to.toTranspoModel(),
        type = this.type.toTranspoModel()
    )
}
/**
 * This and the following mappers use exhaustive when expressions, so adding a constant to a source
 * enum stops compilation until the constant is mapped here.
 */
private fun AtmMilanoTicketTariff.From.toTranspoModel(): AtmTicketTariffModel.From{
    return when(this){
        AtmMilanoTicketTariff.From.mi1 -> AtmTicketTariffModel.From.mi1
        AtmMilanoTicketTariff.From.mi3 -> AtmTicketTariffModel.From.mi3
        AtmMilanoTicketTariff.From.mi4 -> AtmTicketTariffModel.From.mi4
        AtmMilanoTicketTariff.From.mi5 -> AtmTicketTariffModel.From.mi5
        AtmMilanoTicketTariff.From.mi6 -> AtmTicketTariffModel.From.mi6
        AtmMilanoTicketTariff.From.mi7 -> AtmTicketTariffModel.From.mi7
        AtmMilanoTicketTariff.From.mi8 -> AtmTicketTariffModel.From.mi8
        AtmMilanoTicketTariff.From.mi9 -> AtmTicketTariffModel.From.mi9
    }
}
private fun AtmMilanoTicketTariff.To.toTranspoModel(): AtmTicketTariffModel.To{
    return when(this){
        AtmMilanoTicketTariff.To.mi1 -> AtmTicketTariffModel.To.mi1
        AtmMilanoTicketTariff.To.mi3 -> AtmTicketTariffModel.To.mi3
        AtmMilanoTicketTariff.To.mi4 -> AtmTicketTariffModel.To.mi4
        AtmMilanoTicketTariff.To.mi5 -> AtmTicketTariffModel.To.mi5
        AtmMilanoTicketTariff.To.mi6 -> AtmTicketTariffModel.To.mi6
        AtmMilanoTicketTariff.To.mi7 -> AtmTicketTariffModel.To.mi7
        AtmMilanoTicketTariff.To.mi8 -> AtmTicketTariffModel.To.mi8
        AtmMilanoTicketTariff.To.mi9 -> AtmTicketTariffModel.To.mi9
    }
}
private fun AtmMilanoTicketTariff.Type.toTranspoModel(): AtmTicketTariffModel.Type {
    return when(this){
        AtmMilanoTicketTariff.Type.ordinary -> AtmTicketTariffModel.Type.ordinary
        AtmMilanoTicketTariff.Type.daily -> AtmTicketTariffModel.Type.daily
        AtmMilanoTicketTariff.Type.threedays -> AtmTicketTariffModel.Type.threedays
        AtmMilanoTicketTariff.Type.carnet -> AtmTicketTariffModel.Type.carnet
    }
}
private fun AtmMilanoTicketMetadata.ValidityStatus.toTranspoModel(): TranspoTicketState{
    return when(this){
        AtmMilanoTicketMetadata.ValidityStatus.INACTIVE -> TranspoTicketState.INACTIVE
        AtmMilanoTicketMetadata.ValidityStatus.ACTIVE -> TranspoTicketState.ACTIVE
        AtmMilanoTicketMetadata.ValidityStatus.EXPIRED -> TranspoTicketState.EXPIRED
    }
}
private fun TranspoTicketState.toValidityStatus(): AtmMilanoTicketMetadata.ValidityStatus {
    return when(this){
        TranspoTicketState.INACTIVE -> AtmMilanoTicketMetadata.ValidityStatus.INACTIVE
        TranspoTicketState.ACTIVE -> AtmMilanoTicketMetadata.ValidityStatus.ACTIVE
        TranspoTicketState.EXPIRED -> AtmMilanoTicketMetadata.ValidityStatus.EXPIRED
    }
}
