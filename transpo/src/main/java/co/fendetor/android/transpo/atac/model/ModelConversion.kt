/*
 * Converts ticket objects from the purchase and ticket-manager modules into this package's Atac
 * models through toTranspoModel extension functions. A purchased ticket is copied field by field.
 * Its state and transfer enums go through the two enum converters, and its ticket type goes
 * through the private lookup that tries the id and then the name. The functions keep no state of
 * their own, so they can be called in any order.
 */
package co.fendetor.android.transpo.atac.model

import modules.AtacPurchaseModule.dataStructureModule.ticketToken.OrderedTicket
import modules.ticketManagerModule.TicketData.PurchasedTicket

/**
 * Arguments are positional, so their order must match the AtacTranspoOrderedTicket constructor;
 * swapping two values of the same type, such as startDateTime and endDateTime, would still
 * compile.
 */
fun OrderedTicket.toTranspoModel() = AtacTranspoOrderedTicket(
        ticketTypeName,
        ticketTypeDesc,
        categoryName,
        zoneName,
        startDateTime,
        endDateTime,
        periodOfValidity,
        timeOfValidity,
        expirationDays,
        price,
        isPersonalized
)

/**
 * Because this when is used as an expression, it must cover every constant, so adding a new source
 * state stops compilation until it is mapped here.
 */
fun PurchasedTicket.TicketStateEnum.toTranspoModel() =
        when (this) {
            PurchasedTicket.TicketStateEnum.INACTIVE -> AtacTicketStateEnum.INACTIVE
            PurchasedTicket.TicketStateEnum.ACTIVE -> AtacTicketStateEnum.ACTIVE
            PurchasedTicket.TicketStateEnum.EXPIRED -> AtacTicketStateEnum.EXPIRED
        }

/**
 * Same exhaustive mapping as the state converter, with ORIGINAL and CLONE mapped by name.
 */
fun PurchasedTicket.TransferStateEnum.toTranspoModel() =
        when (this) {
            PurchasedTicket.TransferStateEnum.ORIGINAL -> AtacTransferStateEnum.ORIGINAL
            PurchasedTicket.TransferStateEnum.CLONE -> AtacTransferStateEnum.CLONE
        }

/**
 * Named arguments tie each value to its target field. Only currency, ticketState, transferState
 * and ticketTypeId are transformed, and the rest are copied as they are. A null currency becomes
 * the euro sign, and ticketTypeId ends up null when neither the id nor the name is recognised.
 */
fun PurchasedTicket.toTranspoModel() = AtacPurchasedTicket(
        activationTime =
        this.activationTime,
        activationTimeForQR =
        this.activationTimeForQR,
        concessionID =
        this.concessionID,
        concessionName =
        this.concessionName,
        currency =
        this.currency ?: "\u20ac",
        endDate =
        this.endDate,
        expirationDays =
        this.expirationDays,
        expireDate =
        this.expireDate,
        isActive =
        this.isActive,
        isPersonalized =
        this.isPersonalized,
        isSingleMetroRide =
        this.isSingleMetroRide,
        isSingleRideActive =
        this.isSingleRideActive,
        isSingleTrainRide =
        this.isSingleTrainRide,
        isTrainSingleRideActive =
        this.isTrainSingleRideActive,
        periodOfValidity =
        this.periodOfValidity,
        price =
        this.price,
        purchaseDate =
        this.purchaseDate,
        routeName =
        this.routeName,
        saleID =
        this.saleId,
        singleRideActivationDate =
        this.singleRideActivationDate,
        singleRideActivationDateForQR =
        this.singleRideActivationDateForQR,
        startDate =
        this.startDate,
        ticketId =
        this.ticketId,
        ticketPriceDouble =
        this.ticketPriceDouble,
        ticketState =
        this.ticketState.toTranspoModel(),
        ticketToken =
        this.ticketToken,
        ticketTypeDescription =
        this.ticketTypeDescription,
        ticketTypeId =
        this.ticketTypeId.toTranspoModelTicketType(this.ticketTypeName),
        ticketTypeName =
        this.ticketTypeName,
        timeOfValidity =
        this.timeOfValidity,
        trainSingleRideActivationDate =
        this.trainSingleRideActivationDate,
        trainSingleRideActivationDateForQR =
        this.trainSingleRideActivationDateForQR,
        transferState =
        this.transferState.toTranspoModel(),
        zoneName =
        this.zoneName
)

// Matches by type id first, then falls back to the type name
private fun Int.toTranspoModelTicketType(typeName: String) =
        when {
            // Any id match wins whatever the name says; for example, an id equal to BRM72's typeId
            // yields BRM72 even if typeName names another type.
            AtacTicketType.BIT100.typeId == this -> AtacTicketType.BIT100
            AtacTicketType.BRM24.typeId == this -> AtacTicketType.BRM24
            AtacTicketType.BRM72.typeId == this -> AtacTicketType.BRM72
            AtacTicketType.BRM48.typeId == this -> AtacTicketType.BRM48
            AtacTicketType.AIMOP_M.typeId == this -> AtacTicketType.AIMOP_M
            else -> typeName.getTicketTypeFromName()
        }

/**
 * Compares the name by string equality against each known typeName and returns null for a null or
 * unmatched name; for example, an unknown id paired with BRM24's typeName gives BRM24.
 */
private fun String?.getTicketTypeFromName() =
        when (this) {
            AtacTicketType.BIT100.typeName -> AtacTicketType.BIT100
            AtacTicketType.BRM24.typeName -> AtacTicketType.BRM24
            AtacTicketType.BRM72.typeName -> AtacTicketType.BRM72
            AtacTicketType.BRM48.typeName -> AtacTicketType.BRM48
            AtacTicketType.AIMOP_M.typeName -> AtacTicketType.AIMOP_M
            else -> null
        }
