/*
 * Holds one purchased transit ticket record with its dates, flags, prices and identifiers, and
 * reduces it to an AtacSimplePurchasedTicket through toSimpleModel, which copies eight of the
 * values and turns both dates into strings with HelperJava. Equality, hashing and toString are
 * written by hand over the same full set of constructor properties. A property added to the
 * constructor must therefore be added to all three, or equal objects may hash differently or
 * compare equal while differing. Instances are Serializable, so every property type has to stay
 * serializable for Java serialization to succeed.
 */
package co.fendetor.android.transpo.atac.model

import com.quaderio.android.model.utility.java.HelperJava
import java.io.Serializable
import java.util.Date

/**
 * Every property is an immutable val. Only activationTime, currency, expireDate,
 * isSingleRideActive, price, purchaseDate, ticketId, ticketState, ticketTypeId and ticketTypeName
 * are readable from outside; the private ones show up only through toSimpleModel and toString.
 * Only currency, the six Boolean flags and price are non-null.
 */
class AtacPurchasedTicket(
    val activationTime: Date?,
    private val activationTimeForQR: Date?,
    private val concessionID: Int?,
    private val concessionName: String?,
    val currency: String,
    private val endDate: Date?,
    private val expirationDays: Int?,
    val expireDate: Date?,
    private val isActive: Boolean,
    private val isPersonalized: Boolean,
    private val isSingleMetroRide: Boolean,
    val isSingleRideActive: Boolean,
    private val isSingleTrainRide: Boolean,
    private val isTrainSingleRideActive: Boolean,
    private val periodOfValidity: Int?,
    val price: Double,
    val purchaseDate: Date?,
    private val routeName: String?,
    private val saleID: Long?,
    private val singleRideActivationDate: Date?,
    private val singleRideActivationDateForQR: Date?,
    private val startDate: Date?,
    val ticketId: Long?,
    private val ticketPriceDouble: Double?,
    val ticketState: AtacTicketStateEnum?,
    private val ticketToken: String?,
    private val ticketTypeDescription: String?,
    val ticketTypeId: AtacTicketType?,
    val ticketTypeName: String?,
    private val timeOfValidity: Int?,
    private val trainSingleRideActivationDate: Date?,
    private val trainSingleRideActivationDateForQR: Date?,
    private val transferState: AtacTransferStateEnum?,
    private val zoneName: String?
) : Serializable {

    /**
     * The simple model's constructor is positional, so the argument order here must match its
     * parameters exactly. ticketId is a nullable Long, and toString on it gives the text "null"
     * when it is absent, while 42L becomes "42". purchaseDate is handed to
     * HelperJava.dateToStringIsoZ without a null check. expireDate is checked first and becomes
     * null when missing.
     */
    fun toSimpleModel(): AtacSimplePurchasedTicket {
        return AtacSimplePurchasedTicket(ticketToken, ticketTypeName, ticketId.toString(),  price, ticketState, ticketTypeId, HelperJava.dateToStringIsoZ(purchaseDate), if (expireDate != null) HelperJava.dateToStringIsoZ(expireDate) else null)
    }

    /**
     * Two tickets are equal only when every constructor property matches. Nullable properties
     * compare with Kotlin ==, so two nulls match and a null never matches a value. The method
     * returns false at the first differing property, so the order of checks affects speed only,
     * not the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AtacPurchasedTicket) return false

        if (activationTime != other.activationTime) return false
        if (activationTimeForQR != other.activationTimeForQR) return false
        if (concessionID != other.concessionID) return false
        if (concessionName != other.concessionName) return false
        if (currency != other.currency) return false
        if (endDate != other.endDate) return false
        if (expirationDays != other.expirationDays) return false
        if (expireDate != other.expireDate) return false
        if (isActive != other.isActive) return false
        if (isPersonalized != other.isPersonalized) return false
        if (isSingleMetroRide != other.isSingleMetroRide) return false
        if (isSingleRideActive != other.isSingleRideActive) return false
        if (isSingleTrainRide != other.isSingleTrainRide) return false
        if (isTrainSingleRideActive != other.isTrainSingleRideActive) return false
        if (periodOfValidity != other.periodOfValidity) return false
        // Boxed comparison semantics: NaN equals NaN, 0.0 differs from -0.0
        if (price.compareTo(other.price) != 0) return false
        if (purchaseDate != other.purchaseDate) return false
        if (routeName != other.routeName) return false
        if (saleID != other.saleID) return false
        if (singleRideActivationDate != other.singleRideActivationDate) return false
        if (singleRideActivationDateForQR != other.singleRideActivationDateForQR) return false
        if (startDate != other.startDate) return false
        if (ticketId != other.ticketId) return false
        // The cast to Any? routes the comparison through boxed Double equals. That gives the same
        // NaN and signed-zero behaviour as the price check above and keeps it consistent with
        // ticketPriceDouble's hash.
        if (ticketPriceDouble as Any? != other.ticketPriceDouble) return false
        if (ticketState != other.ticketState) return false
        if (ticketToken != other.ticketToken) return false
        if (ticketTypeDescription != other.ticketTypeDescription) return false
        if (ticketTypeId != other.ticketTypeId) return false
        if (ticketTypeName != other.ticketTypeName) return false
        if (timeOfValidity != other.timeOfValidity) return false
        if (trainSingleRideActivationDate != other.trainSingleRideActivationDate) return false
        if (trainSingleRideActivationDateForQR != other.trainSingleRideActivationDateForQR) return false
        if (transferState != other.transferState) return false
        if (zoneName != other.zoneName) return false

        return true
    }

    /**
     * Folds each property, in the same order as equals, into a running value that is multiplied by
     * 31 before each addition. A null contributes 0, and Int overflow wraps silently. For example,
     * null activationTime and activationTimeForQR give 31*0+0 = 0, and a concessionID of 5 then
     * gives 31*0+5 = 5.
     */
    override fun hashCode(): Int {
        var result = activationTime?.hashCode() ?: 0
        result = 31 * result + (activationTimeForQR?.hashCode() ?: 0)
        result = 31 * result + (concessionID?.hashCode() ?: 0)
        result = 31 * result + (concessionName?.hashCode() ?: 0)
        result = 31 * result + currency.hashCode()
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (expirationDays?.hashCode() ?: 0)
        result = 31 * result + (expireDate?.hashCode() ?: 0)
        // Each Boolean flag adds 1 when true and 0 when false after the multiply, so an active
        // ticket contributes 1 at this step.
        result = 31 * result + (if (isActive) 1 else 0)
        result = 31 * result + (if (isPersonalized) 1 else 0)
        result = 31 * result + (if (isSingleMetroRide) 1 else 0)
        result = 31 * result + (if (isSingleRideActive) 1 else 0)
        result = 31 * result + (if (isSingleTrainRide) 1 else 0)
        result = 31 * result + (if (isTrainSingleRideActive) 1 else 0)
        result = 31 * result + (periodOfValidity?.hashCode() ?: 0)
        // Double.hashCode comes from the bit pattern, so 0.0 hashes to 0 while -0.0 does not. That
        // matches the compareTo check in equals, which also treats them as different.
        result = 31 * result + price.hashCode()
        result = 31 * result + (purchaseDate?.hashCode() ?: 0)
        result = 31 * result + (routeName?.hashCode() ?: 0)
        result = 31 * result + (saleID?.hashCode() ?: 0)
        result = 31 * result + (singleRideActivationDate?.hashCode() ?: 0)
        result = 31 * result + (singleRideActivationDateForQR?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (ticketId?.hashCode() ?: 0)
        result = 31 * result + (ticketPriceDouble?.hashCode() ?: 0)
        result = 31 * result + (ticketState?.hashCode() ?: 0)
        result = 31 * result + (ticketToken?.hashCode() ?: 0)
        result = 31 * result + (ticketTypeDescription?.hashCode() ?: 0)
        result = 31 * result + (ticketTypeId?.hashCode() ?: 0)
        result = 31 * result + (ticketTypeName?.hashCode() ?: 0)
        result = 31 * result + (timeOfValidity?.hashCode() ?: 0)
        result = 31 * result + (trainSingleRideActivationDate?.hashCode() ?: 0)
        result = 31 * result + (trainSingleRideActivationDateForQR?.hashCode() ?: 0)
        result = 31 * result + (transferState?.hashCode() ?: 0)
        result = 31 * result + (zoneName?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property by name, private ones such as ticketToken included, using each value's
     * own toString. Missing values appear as "null", and Dates appear in Date's default text form.
     */
    override fun toString(): String {
        return "AtacPurchasedTicket(activationTime=$activationTime, activationTimeForQR=$activationTimeForQR" +
                ", concessionID=$concessionID, concessionName=$concessionName, currency=$currency" +
                ", endDate=$endDate, expirationDays=$expirationDays, expireDate=$expireDate" +
                ", isActive=$isActive, isPersonalized=$isPersonalized, isSingleMetroRide=$isSingleMetroRide" +
                ", isSingleRideActive=$isSingleRideActive, isSingleTrainRide=$isSingleTrainRide" +
                ", isTrainSingleRideActive=$isTrainSingleRideActive, periodOfValidity=$periodOfValidity" +
                ", price=$price, purchaseDate=$purchaseDate, routeName=$routeName, saleID=$saleID" +
                ", singleRideActivationDate=$singleRideActivationDate" +
                ", singleRideActivationDateForQR=$singleRideActivationDateForQR, startDate=$startDate" +
                ", ticketId=$ticketId, ticketPriceDouble=$ticketPriceDouble, ticketState=$ticketState" +
                ", ticketToken=$ticketToken, ticketTypeDescription=$ticketTypeDescription" +
                ", ticketTypeId=$ticketTypeId, ticketTypeName=$ticketTypeName, timeOfValidity=$timeOfValidity" +
                ", trainSingleRideActivationDate=$trainSingleRideActivationDate" +
                ", trainSingleRideActivationDateForQR=$trainSingleRideActivationDateForQR" +
                ", transferState=$transferState, zoneName=$zoneName)"
    }
}
