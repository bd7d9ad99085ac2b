/*
 * Builds the item list for a booked ticket's recap screen and drives post-sale orders such as a
 * trip change or a cancellation. The ticket comes from reservationRepo and is read again by
 * several methods, so they all work on the same stored ticket. The allowed operations handed to
 * saveOperationsList are kept in postSaleOperationsList. That list decides which edit buttons the
 * recap enables and which operations go into a post-sale request. createPostSaleOrder stores the
 * new order's uuid in reservationRepo, and selectTripForCancellation later reads it, so the order
 * must be created before a trip is selected.
 */
package co.fendetor.android.tripo.ui.trenitalia.viewmodel

import android.net.Uri

import androidx.lifecycle.ViewModel

import co.fendetor.android.tripo.livedata.SingleLiveEvent
import co.fendetor.android.tripo.livedata.toLiveEvent
import co.fendetor.android.tripo.livedata.toSiLiveData
import co.fendetor.android.tripo.models.TicketAndVoyageRecap
import co.fendetor.android.tripo.models.TripBookingPassengerType
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.models.sealedclassadapter.EmptySpaceType
import co.fendetor.android.tripo.providers.FlowProvider
import co.fendetor.android.tripo.providers.JwtProvider
import co.fendetor.android.tripo.providers.ProviderForTripoProvider
import co.fendetor.android.tripo.repository.ReservationRepository
import co.fendetor.android.tripo.repository.TripoRepositories.Repository
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.PdfRecap
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.PdfRecapType
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.TravelDataContainerForLabel
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.TrenitaliaTicketDetailItem
import co.fendetor.android.tripo.util.addTo
import co.fendetor.android.tripo.util.exhaustive

import com.quaderio.android.core.config.Constant
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.CreateBookingPostSaleOrderResponse
import com.quaderio.android.model.v3.Document
import com.quaderio.android.model.v3.PostSaleOperation
import com.quaderio.android.model.v3.PostSaleOperation.ShopOrderType
import com.quaderio.android.model.v3.PostSaleOperationsRequest
import com.quaderio.android.model.v3.ReservationDetail
import com.quaderio.android.model.v3.SelectTripRequest
import com.quaderio.android.model.v3.SelectTripResponse
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.model.v3.Trip
import com.quaderio.android.model.v3.TripOffer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class TicketRecapViewModel(
    private val reservationRepo: ReservationRepository,
    private val repo: Repository,
    private val compositeDisposable: CompositeDisposable,
    private val flowProvider: FlowProvider,
    val provider: ProviderForTripoProvider,
    jwtProvider: JwtProvider
) : ViewModel() {
    /**
     * Set by createTripRecap to an Adult count equal to the ticket's passenger count, and read by
     * setDateTimeChangeInfo.
     */
    private var paxesForChangeTrip: TripBookingPassengerType? = null
    /**
     * Built on first access, with its subscription tied to the shared compositeDisposable.
     */
    val allowedOperations by lazy {
        repo
            .getAllowedPostSaleOperationsOutcome
            .toSiLiveData(compositeDisposable)
    }

    val tripSelectOutcome by lazy {
        repo.postSelectTripOutcome.toLiveEvent(compositeDisposable)
    }

    /**
     * Receives every result of createPostSaleOrder. Values are set on the main thread, because the
     * stream is observed there.
     */
    val createPostSaleOrderOutcome = SingleLiveEvent<Outcome<CreateBookingPostSaleOrderResponse>>()
    /**
     * Replaced as a whole by saveOperationsList. The recap flags, the request builders and the
     * list getters all read from this single copy.
     */
    val postSaleOperationsList = ArrayList<PostSaleOperation>()

    fun setPaxesForChangeTrip(paxesForChangeTrip: TripBookingPassengerType?) {
        this.paxesForChangeTrip = paxesForChangeTrip
    }

    /**
     * Appends the jwt query parameter only when jwt is neither null nor empty. For example,
     * shopItemId 42 with document key k gives base/api/v3/shop/shopItems/42/k, plus ?jwt=… when a
     * token is given.
     */
    fun getUriForPdf(item: Document, shopItemId: Int, jwt: String? = null): String {
        val uri = Uri.parse("${Constant.getBaseUrl()}/api/v3/shop/shopItems/$shopItemId/${item.key}")

        return if (jwt.isNullOrEmpty().not()) {
            uri.buildUpon()
                .appendQueryParameter("jwt", jwt)
                .build()
                .toString()
        } else {
            uri.toString()
        }
    }

    /**
     * Returns an empty list, not NoDetailsItem, when the repository holds no ticket, because the
     * fallback item is added only inside createTripRecap.
     */
    fun createTicketRecap(): List<TrenitaliaTicketDetailItem> {
        val tickets = reservationRepo.getTicketToshow()
        val ticketRecap = arrayListOf<TrenitaliaTicketDetailItem>()

        if (tickets != null) {
            ticketRecap.addAll(createTripRecap(tickets))
        }

        return ticketRecap
    }

    /**
     * Item order: an optional change header, the total price and the fiscal PDF. Then, for each
     * trip group: its ticket PDF, an overview per trip with the sold reservation rows, and the
     * group's edit item. A whole-voyage edit section follows last when there is more than one
     * group.
     */
    private fun createTripRecap(tickets: TicketAndVoyageRecap): ArrayList<TrenitaliaTicketDetailItem> {
        val recap = arrayListOf<TrenitaliaTicketDetailItem>()
        if (tickets.tripOption.tripGroups.size > 1) {
            recap.add(TrenitaliaTicketDetailItem.ChangeHeader)
        }

        recap.add(
            TrenitaliaTicketDetailItem.TotalPriceItem(
                tickets.tripOption.tripGroups.sumBy {
                    it.tripOffers.filter { offer -> offer.status == TripOffer.Status.SOLD }
                        .sumBy { offer -> offer.totalAmount }
                }
            )
        )

        // A null or empty fiscal document list adds no download item.
        tickets.fiscalDocs?.takeIf { it.isNotEmpty() }?.let {
            val pdfRecap = PdfRecap(it.map { doc -> doc }, tickets.shopItemId, PdfRecapType.TaxDoc)
            recap.add(TrenitaliaTicketDetailItem.DownloadPdf(pdfRecap))
        }

        tickets.tripOption.tripGroups.forEach {
            // Only documents flagged valid count. A group with none gets no ticket PDF item.
            val valid = it.documents?.filter { doc -> doc.valid }
            if (valid.isNullOrEmpty().not()) {
                val pdfRecap = PdfRecap(valid.orEmpty(), tickets.shopItemId, PdfRecapType.Ticket)
                recap.add(TrenitaliaTicketDetailItem.DownloadPdf(pdfRecap))
            }

            // Runs once per trip, and every call stores the same value, because paxList does not
            // change inside the loop.
            it.trips.forEach { trip ->
                setPaxesForChangeTrip(TripBookingPassengerType.Adult(tickets.paxList.size))

                recap.add(
                    TrenitaliaTicketDetailItem.CardOverviewItem(
                        trip,
                        tickets.paxList.size
                    )
                )

                // Only SOLD trips list passenger rows. distinct drops entries that compare equal,
                // so a reservation that appears twice is shown once.
                val ticketNumber =
                    if (trip.status == Trip.Status.SOLD) {
                        getTicketNumberListForTrip(trip).distinct()
                    } else {
                        listOf()
                    }
                ticketNumber.forEach { reservationDetail ->
                    val pax = tickets.paxList.firstOrNull {
                        it.id == reservationDetail.passengerId
                    }
                    recap.add(
                        TrenitaliaTicketDetailItem.PnrItem(
                            reservationDetail.pnr,
                            reservationDetail.ticketNumber
                        )
                    )

                    recap.add(
                        TrenitaliaTicketDetailItem.PaxContainerItem(
                            pax,
                            tickets.paxList.indexOf(pax),
                            reservationDetail,
                            provider.provider
                        )
                    )

                    recap.add(
                        TrenitaliaTicketDetailItem.PaxDetailSeatItem(
                            reservationDetail,
                            provider.provider
                        )
                    )

                    // A missing service gives an empty name, so the label starts with " - "
                    // followed by the offer name.
                    val serviceName = reservationDetail.service?.name.orEmpty()
                    val serviceClass = reservationDetail.offer.name

                    recap.add(TrenitaliaTicketDetailItem.ServiceItem("$serviceName - $serviceClass"))

                    recap.add(TrenitaliaTicketDetailItem.Line)

                }
            }

            // first() and last() need every group to have at least one trip, because both throw on
            // an empty list. The label runs from the group's first departure to its last arrival.
            val trainCode = TravelDataContainerForLabel(
                    tickets.shopItemId,
                    it.id,
                    "${it.trips.first().departureLocation.name} - ${it.trips.last().arrivalLocation.name}"
                )
            // false marks a single group's edit item. The whole-voyage item below passes true.
            recap.add(
                TrenitaliaTicketDetailItem.EditTripItem(
                    false,
                    checkIfTripHasPostSaleOp(it.id),
                    trainCode
                )
            )
        }

        // Only multi-group tickets get a separator and a voyage-wide edit item. Its label runs
        // from the first group's first departure to the last group's last arrival.
        if (tickets.tripOption.tripGroups.size > 1) {
            recap.add(TrenitaliaTicketDetailItem.EmptySelector(EmptySpaceType.Grey))
            val voyageCode = TravelDataContainerForLabel(
                tickets.shopItemId,
                null,
                "${tickets.tripOption.tripGroups.first().trips.first().departureLocation.name} - ${tickets.tripOption.tripGroups.last().trips.last().arrivalLocation.name}"
            )

            recap.add(
                TrenitaliaTicketDetailItem.EditTripItem(
                    true,
                    getPostSaleOperationListForWholeVoyage().isNotEmpty(),
                    voyageCode
                )
            )
        }

        if (recap.isEmpty()) {
            recap.add(TrenitaliaTicketDetailItem.NoDetailsItem)
        }

        return recap
    }

    /**
     * A null or empty reservation list gives an empty result. Otherwise only SOLD details are
     * kept.
     */
    private fun getTicketNumberListForTrip(trip: Trip): List<ReservationDetail> {
        val ticketNumbers = arrayListOf<ReservationDetail>()
        val ticketNumberList = trip.reservationDetails
        if (ticketNumberList.isNullOrEmpty().not()) {
            val sold =
                ticketNumberList?.filter { it.status == ReservationDetail.Status.SOLD }
            ticketNumbers.addAll(sold ?: emptyList())
        }

        return ticketNumbers
    }

    private fun checkIfTripHasPostSaleOp(id: String): Boolean {
        // For the other providers, the flag is true only if saveOperationsList stored an operation
        // for this group id.
        return when (provider.provider) {
            TripoProvider.Itabus -> {
                //Per Itabus sempre si anche se la lista risulta vuota
                true
            }
            TripoProvider.Trenitalia,
            TripoProvider.Terravision,
            TripoProvider.Unknown -> {
                postSaleOperationsList.any { it.tripGroupId == id }
            }
        }
    }

    /**
     * Builds the request before calling the network and records the chosen group, which is null
     * for the whole voyage. Work runs on the io scheduler and results are posted on the main
     * thread.
     */
    fun createPostSaleOrder(
        postSaleOperation: ShopOrderType,
        shopItemId: String,
        tripGroupId: String?
    ) {
        val request = createpostSaleOperationsRequest(postSaleOperation, tripGroupId)
        reservationRepo.saveSelectedTripGroupForPostSale(tripGroupId)
        repo.createPostSaleOrder(shopItemId, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (it) {
                    is Outcome.Progress -> {
                        createPostSaleOrderOutcome.value = Outcome.loading(true)
                    }
                    is Outcome.Success -> {
                        // Success is reported only when the order has both a uuid and a type. The
                        // uuid goes to reservationRepo.orderUuid, which selectTripForCancellation
                        // later uses.
                        if (it.data.order?.uuid != null && it.data.order?.shopOrderType != null) {
                            reservationRepo.orderUuid = it.data.order!!.uuid!!
                            createPostSaleOrderOutcome.value = Outcome.success(it.data)
                        } else {
                            createPostSaleOrderOutcome.value =
                                Outcome.failure(java.lang.Exception())
                        }
                    }
                    is Outcome.FailureEx -> {
                        createPostSaleOrderOutcome.value = Outcome.failure(it.data)
                    }
                    else -> {}
                }
            }, {
                // A stream error becomes a failure with a bare Exception, the same as a response
                // missing its order fields.
                createPostSaleOrderOutcome.value = Outcome.failure(java.lang.Exception())
            }).addTo(compositeDisposable)
    }

    /**
     * With a group id, it keeps saved operations matching both the type and that group. With null,
     * it gathers matches of the type across all groups of the ticket. cityOfSale comes from the
     * current flow.
     */
    private fun createpostSaleOperationsRequest(
        operation: ShopOrderType,
        tripGroupId: String?
    ): PostSaleOperationsRequest {
        val operationsToUse = arrayListOf<PostSaleOperation>()
        if (tripGroupId != null) {
            postSaleOperationsList.forEach {
                if (operation == it.shopOrderType && tripGroupId == it.tripGroupId) {
                    operationsToUse.add(it)
                }
            }
        } else {
            operationsToUse.addAll(createpostSaleOperationsRequestForWholeVoyage(operation))
        }

        return PostSaleOperationsRequest(operationsToUse, flowProvider.getFlow().cityOfSale, null)
    }

    /**
     * A null group id gives an empty list rather than every operation.
     */
    fun getPostSaleOperationListForTripGroup(tripGroupId: String?): List<PostSaleOperation> {
        return if (tripGroupId != null) {
            postSaleOperationsList.filter { it.tripGroupId == tripGroupId }
        } else {
            listOf()
        }
    }

    /**
     * Itabus ignores the saved list and returns one trip_change entry. The other providers collect
     * saved operations for each group of the ticket, in group order, and return an empty list when
     * there is no ticket.
     */
    fun getPostSaleOperationListForWholeVoyage(): List<PostSaleOperation> =
        when (provider.provider) {
            TripoProvider.Itabus -> {
                // Itabus always offers a trip change
                arrayListOf<PostSaleOperation>().apply {
                    add(PostSaleOperation(ShopOrderType.trip_change, ""))
                }
            }
            TripoProvider.Terravision,
            TripoProvider.Trenitalia,
            TripoProvider.Unknown -> {

                val ticketTripGroupIds = ArrayList<String>().apply {
                    reservationRepo.getTicketToshow()?.tripOption?.tripGroups?.forEach {
                        add(it.id)
                    }
                }

                if (ticketTripGroupIds.isNullOrEmpty().not()) {
                    arrayListOf<PostSaleOperation>().apply {
                        ticketTripGroupIds.forEach { tripGroupId ->
                            this.addAll(this@TicketRecapViewModel.postSaleOperationsList.filter { it.tripGroupId == tripGroupId })
                        }
                    }
                } else {
                    listOf<PostSaleOperation>()
                }

            }
        }


    /**
     * Same walk as the whole-voyage getter, but also filtered by operation type, and without the
     * Itabus branch. Itabus therefore uses the saved list here.
     */
    private fun createpostSaleOperationsRequestForWholeVoyage(operation: ShopOrderType): List<PostSaleOperation> {
        val ticketTripGroupIds = ArrayList<String>().apply {
            reservationRepo.getTicketToshow()?.tripOption?.tripGroups?.forEach {
                add(it.id)
            }
        }

        return if (ticketTripGroupIds.isNullOrEmpty().not()) {
            arrayListOf<PostSaleOperation>().apply {
                ticketTripGroupIds.forEach { tripGroupId ->
                    this.addAll(this@TicketRecapViewModel.postSaleOperationsList.filter { it.shopOrderType == operation && it.tripGroupId == tripGroupId })
                }
            }
        } else {
            listOf<PostSaleOperation>()
        }
    }

    /**
     * Only Trenitalia with a stored ticket issues a request. The other providers skip the call
     * entirely.
     */
    fun getAllowedPostSaleOperations() {
        when (provider.provider) {
            TripoProvider.Trenitalia -> {
                reservationRepo.getTicketToshow()?.shopItemId?.let { shopItemId ->
                    repo.getAllowedPostSaleOperations(shopItemId)
                }
            }
            TripoProvider.Terravision,
            TripoProvider.Itabus,
            TripoProvider.Unknown -> {
                // nothing to do
            }
        }.exhaustive
    }

    /**
     * Passes the passenger type last set while building the recap. It is null if the recap was
     * never built.
     */
    fun setDateTimeChangeInfo(travelerIds: String?) {
        reservationRepo.setDateTimeChangeInfo(travelerIds, paxesForChangeTrip)
    }

    /**
     * Clears before adding, so operations from an earlier call never stay.
     */
    fun saveOperationsList(postSaleOpList: List<PostSaleOperation>) {
        postSaleOperationsList.clear()
        postSaleOperationsList.addAll(postSaleOpList)
    }

    fun selectTripForCancellation() {
        // All three request fields are null. The order is identified only by the uuid stored after
        // createPostSaleOrder succeeded.
        val selectReq = SelectTripRequest(null, null, null)
        val orderUuid = reservationRepo.orderUuid

        repo.selectTrip(orderUuid, selectReq)
    }

    fun setSelectTripResponse(data: SelectTripResponse) {
        // Differs from saveTripSelectResponse only in the boolean passed to the repository: false
        // here, true there.
        reservationRepo.setSelectTripResponse(data, false)
    }

    fun saveTripSelectResponse(data: SelectTripResponse) {
        reservationRepo.setSelectTripResponse(data, true)
    }

    fun saveFlowType(shopOrderType: ShopOrder.ShopOrderType) {
        reservationRepo.setFlowType(shopOrderType)
    }

    fun resetInfo() {
        reservationRepo.totalResetRepository()
    }
}
