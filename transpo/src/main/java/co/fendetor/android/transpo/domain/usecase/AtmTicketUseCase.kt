/*
 * Turns ATM ticket repository calls into UI states. Each suspend method awaits one repository call
 * and maps a generic error to an error message carrying the exception's message. A network error
 * becomes an error message with no text. A success becomes an AtmUiState built from the response,
 * mapped through toTranspoModel. Only the purchased-ticket fetch also keeps its result, in
 * purchasedTickets.
 */
package co.fendetor.android.transpo.domain.usecase

import co.fendetor.android.transpo.atm.model.AtmPurchasedTicket
import co.fendetor.android.transpo.atm.model.AtmTicketTariffModel
import co.fendetor.android.transpo.atm.model.toTranspoModel
import co.fendetor.android.transpo.common.presentation.state.AtmUiState
import co.fendetor.android.transpo.common.presentation.state.TranspoUiState
import co.fendetor.android.transpo.domain.data.TranspoRepositoryImpl

import com.quaderio.android.core.network.utility.ResultWrapper

/** UseCase to handle tickets requests */
class AtmTicketUseCase(private val repository: TranspoRepositoryImpl) {

  /**
   * Holds the tickets from the last successful getPurchasedTicketList call; it stays empty until
   * the first success, and failed calls leave it as it was.
   */
  var purchasedTickets: List<AtmPurchasedTicket> = emptyList()

  suspend fun getPurchasedTicketList(): TranspoUiState {
    return when (val result = repository.getATMPurchasedTickets()) {
      is ResultWrapper.GenericError ->
        TranspoUiState.ErrorMessage(result.urbiException.message)

      ResultWrapper.NetworkError -> TranspoUiState.ErrorMessage()

      is ResultWrapper.Success -> {
        val mappedTickets = result.value.tickets.map { it.toTranspoModel() }
        purchasedTickets = mappedTickets
        AtmUiState.RemotePurchasedTickets(mappedTickets)
      }
    }
  }

  suspend fun getCatalog(): TranspoUiState {
    return when (val result = repository.getATMTicketsCatalog()) {
      is ResultWrapper.GenericError ->
        TranspoUiState.ErrorMessage(result.urbiException.message)

      ResultWrapper.NetworkError -> TranspoUiState.ErrorMessage()

      is ResultWrapper.Success -> {
        val mappedTariffList: List<AtmTicketTariffModel> =
            result.value.tariffs.map { it.toTranspoModel() }
        AtmUiState.CatalogLoaded(mappedTariffList)
      }
    }
  }

  /**
   * The ticket code may be null and is passed on as it is; a success yields the single activated
   * ticket from the response.
   */
  suspend fun validateTicket(ticketId: Long, ticketCode: String?): TranspoUiState {
    return when (val result = repository.validateATMTicket(ticketId.toInt(), ticketCode)) {
      is ResultWrapper.GenericError ->
        TranspoUiState.ErrorMessage(result.urbiException.message)

      ResultWrapper.NetworkError -> TranspoUiState.ErrorMessage()

      is ResultWrapper.Success -> AtmUiState.ActivatedTicket(result.value.ticket.toTranspoModel())
    }
  }
  suspend fun getPurchasedAboList(): TranspoUiState {
    return when (val result = repository.getATMPurchasedAbo()) {
      is ResultWrapper.GenericError ->
        TranspoUiState.ErrorMessage(result.urbiException.message)

      ResultWrapper.NetworkError -> TranspoUiState.ErrorMessage()

      is ResultWrapper.Success -> {
        // A null currentItems in the response gives an empty list, not an error state.
        AtmUiState.RemotePurchasedAbo(result.value.currentItems?.map { it.toTranspoModel() }
            ?: emptyList())
      }
    }
  }
}
