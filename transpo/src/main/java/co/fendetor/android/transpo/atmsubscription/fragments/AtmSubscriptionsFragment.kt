/*
 * Shows the user's current ATM subscription cards in a swipeable pager, along with validity dates,
 * a renewal prompt and paid and unpaid instalments for the card on screen. The host activity is
 * taken as the listener in onAttach, and injection plus the preselected card id happen in
 * onCreate. In onViewCreated an activity-scoped AtmInfoViewModel is built, two observers are
 * registered and the current items are requested. A successful load runs buildAdapter, which fills
 * the pager and calls updateDate for the chosen page. updateDate stores the shown card in the
 * shared view model and requests its instalments, and the instalments observer passes the result
 * to manageInstalments. The listener must be attached before compositeDisposable is first read,
 * because the view model factory reads it.
 */
package co.fendetor.android.transpo.atmsubscription.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import co.fendetor.android.transpo.R
import co.fendetor.android.transpo.atmsubscription.ATMHelper
import co.fendetor.android.transpo.atmsubscription.adapters.CardAdapter
import co.fendetor.android.transpo.atmsubscription.listeners.ATMFragmentListener
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryImpl
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryLocal
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryRemote
import co.fendetor.android.transpo.atmsubscription.viewmodel.AtmInfoViewModel
import co.fendetor.android.transpo.databinding.TranspoAtmSubsFragmentSubscriptionsBinding
import co.fendetor.android.transpo.di.TranspoDaggerWrapper
import co.fendetor.android.transpo.init.TranspoLib
import co.fendetor.android.transpo.util.getMonthNameByData
import co.fendetor.android.transpo.util.toErrorResponseBase
import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.designsystem.components.listitem.ListItemButtonDouble
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.designsystem.utils.configureToolbar
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.v3.AtmMilanoCurrentItemsResponse
import com.quaderio.android.model.v3.AtmMilanoItem
import com.quaderio.android.model.v3.AtmMilanoOrder
import com.quaderio.android.model.v3.PaymentInInstalments
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlin.collections.asReversed

/**
 * Implements click handling for the buy and renewal buttons, and page-change handling so that
 * swiping to another card refreshes the details below the pager.
 */
class AtmSubscriptionsFragment : Fragment() , View.OnClickListener , ViewPager.OnPageChangeListener{

	//region Variables

	private lateinit var listener: ATMFragmentListener

	@Inject
	lateinit var gson: Gson

	@Inject
	lateinit var remoteRepository: ATMRepositoryRemote

	@Inject
	lateinit var localRepository: ATMRepositoryLocal

	private lateinit var binding: TranspoAtmSubsFragmentSubscriptionsBinding

	private var viewModel: AtmInfoViewModel? = null

	/**
	 * The value -1 means no card should be preselected; any other value is compared with each
	 * item.id in buildAdapter to pick the starting page.
	 */
	private var expiringAbo: Int = -1

	/**
	 * Read lazily from the host listener, so the first access must come after onAttach; the
	 * repository and the view model both receive this same instance.
	 */
	internal val compositeDisposable by lazy {
		listener.compositeDisposable
	}

	/**
	 * Indexed by pager page and replaced on every successful load; updateDate ignores pages at or
	 * beyond its size.
	 */
	private var currentItems = ArrayList<AtmMilanoItem>()

	//endregion

	//region Lifecycle

	companion object {

		private val TAG = AtmSubscriptionsFragment::class.java.simpleName

		// Stores the id under "exp", which onCreate reads back with -1 as the default.
		fun newInstance(expiringAbo : Int = -1): AtmSubscriptionsFragment {
			val fragment = AtmSubscriptionsFragment()
			val args = Bundle()
			args.putInt("exp", expiringAbo)
			fragment.arguments = args
			return fragment
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Injection has to run before onViewCreated, because the view model factory reads the
		// injected repositories.
		TranspoDaggerWrapper.transpoComponent?.inject(this)
		arguments?.let {
			expiringAbo= it.getInt("exp",-1)
		}
		setHasOptionsMenu(true)

	}

	override fun onDestroy() {
		super.onDestroy()
		// The view model belongs to the activity and outlives this fragment, so its ATM cache is
		// cleared explicitly when the fragment is destroyed.
		viewModel?.clearCacheAtm()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding = TranspoAtmSubsFragmentSubscriptionsBinding.inflate(layoutInflater)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Scoping the provider to the activity shares one AtmInfoViewModel with other fragments of
		// that activity, including AtmBuyWhatFragment. The factory runs only when no instance
		// exists yet. The lazy is read at once through value, so nothing is deferred.
		viewModel = activity?.let {
			lazy(LazyThreadSafetyMode.PUBLICATION) {
				ViewModelProvider(it, object : ViewModelProvider.Factory {
					@Suppress("UNCHECKED_CAST")
					override fun <T : ViewModel> create(modelClass: Class<T>): T {
						return AtmInfoViewModel(
							ATMRepositoryImpl(
								localRepository,
								remoteRepository,
								compositeDisposable
							),
							compositeDisposable
						) as T
					}

				}).get(AtmInfoViewModel::class.java)
			}.value
		}

		activity?.configureToolbar(binding.atmToolbar.toolbar, getString(R.string.atm),true)

		// Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
		// are registered again for each new view.
		manageObservers()

		binding.buyNew.setOnClickListener(this)
		binding.renewalButton.setOnClickListener(this)

		// Starts each view as a plain purchase with no renewing card; updateDate later stores the
		// card on screen.
		viewModel?.run {
			getCurrentItems()
			isRenewal = false
			renewingAbo = null
		}

		UAnalyticsTracker.logScreenViewEvent("tpu_dettaglio_abbonamento",
			AtmSubscriptionsFragment::class.simpleName.toString(), "tpu")
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context is ATMFragmentListener) {
			listener = context
		} else {
			// Fails fast if the host activity cannot provide navigation and the disposable
			// container.
			throw RuntimeException("$context must implement ATMFragmentListener")
		}
	}

	/**
	 * Views are compared with the binding's buttons by reference. Both buttons open the same
	 * screen and differ only in the isRenewal flag written to the shared view model first.
	 */
	override fun onClick(view: View?) {
		when (view) {
			binding.buyNew -> {
				listener.goTo(AtmBuyWhatFragment.newInstance(), true)
			}
			binding.renewalButton -> {
				viewModel?.isRenewal = true
				listener.goTo(AtmBuyWhatFragment.newInstance(), true)
			}
		}
	}

	//endregion

	//region ViewModel

	private fun manageObservers() {
		// Progress is only logged, Success rebuilds the cards and Failure shows an error dialog.
		// Any exception thrown inside is logged and swallowed.
		viewModel?.currentItems?.observe(viewLifecycleOwner, { outcome ->
			try {
				when (outcome) {
					is Outcome.Progress -> {
						Helper.traceE(TAG, "Progress",true)
					}
					is Outcome.Success -> {
						Helper.traceE(TAG, "Success",true)
						buildAdapter(outcome.data)
					}
					is Outcome.Failure -> {
						manageError(outcome.data)
						Helper.traceE(TAG, "Failure",true)
					}
					else -> {}
				}
			}catch (e: Exception) {
				Helper.traceE(TAG, Log.getStackTraceString(e),true)
			}
		})

		// Delivers the instalments that updateDate requests for the order of the displayed card.
		viewModel?.instalments?.observe(viewLifecycleOwner, { outcome ->
			try {
				when (outcome) {
					is Outcome.Progress -> {
						Helper.traceE(TAG, "Progress",true)
					}
					is Outcome.Success -> {
						Helper.traceE(TAG, "Success",true)
						manageInstalments(outcome.data)
					}
					is Outcome.Failure -> {
						manageError(outcome.data)
						Helper.traceE(TAG, "Failure",true)
					}
					else -> {}
				}
			}catch (e: Exception) {
				Helper.traceE(TAG, Log.getStackTraceString(e),true)
			}
		})
	}

	//endregion

	//region Method

	private fun buildAdapter(response: AtmMilanoCurrentItemsResponse?) {
		// A null response or null list becomes an empty list, so later page lookups hit the size
		// guard in updateDate.
		currentItems = response?.currentItems ?: arrayListOf()

		// The user's own card disables owner actions while it still has a non-expired order
		TranspoLib.userSupport?.getUserProfile()?.fiscalCode?.let { codiceFiscale ->
			currentItems.firstOrNull { it.itemMetadata.codiceFiscale.equals(codiceFiscale, true) }
				?.let {
					// For example, orders [EXPIRED, EXPIRED] give false and [EXPIRED, VALID] give
					// true. If no card matches the fiscal code, the flag keeps its previous value.
					viewModel?.disableOwnerSubscriptionAction = (
						it.orders.any { it.validityStatus != AtmMilanoOrder.ValidityStatus.EXPIRED }
					)
				}
		}

		val cardList = ArrayList<AtmCardFragment>()
		response?.currentItems?.forEach { current ->

			val expired : Boolean
			// The holder label falls back to the fiscal code when either the first or the last
			// name is null or blank.
			val holder : String?

			holder = when {
				current.itemMetadata.nome.isNullOrBlank() -> current.itemMetadata.codiceFiscale
				current.itemMetadata.cognome.isNullOrBlank() -> current.itemMetadata.codiceFiscale
				else -> "${current.itemMetadata.nome} ${current.itemMetadata.cognome}"
			}

			val numberCard = current.itemMetadata.numeroTessera ?: ""

			// A single order is used as is. With any other count, orders that have not started yet
			// are dropped first, so [EXPIRED, BEFORE_VALIDITY] shows the expired order and marks
			// the card expired.
			val lastOrder = when (current.orders.size) {
				1 -> {
					ATMHelper.getLastOrder(current.orders)
				}
				else -> {
					current.orders.filter { it.validityStatus != AtmMilanoOrder.ValidityStatus.BEFORE_VALIDITY }
						.let {
							ATMHelper.getLastOrder(it)
						}
				}
			}

			expired = lastOrder?.validityStatus == AtmMilanoOrder.ValidityStatus.EXPIRED

			// A missing orderId becomes 0.
			val proposalId = current.item.orderId ?: 0
			val subTitle = lastOrder?.orderMetadata?.paymentPlan?.name ?: ""

			cardList.add(AtmCardFragment.newInstance(holder,numberCard,proposalId,subTitle,expired))
		}

		// A new adapter is built on every load. Page changes reach onPageSelected, which refreshes
		// the details.
		binding.cardsViewpager.run {
			adapter = CardAdapter(cardList, childFragmentManager)
			addOnPageChangeListener(this@AtmSubscriptionsFragment)
		}

		// The page indicator appears only with two or more cards. Its binding field is nullable,
		// so layouts without it are skipped.
		if(currentItems.size > 1){
			binding.cardsIndicator?.apply {
				visibility = View.VISIBLE
				setViewPager(binding.cardsViewpager)
			}
		}else{
			binding.cardsIndicator?.visibility = View.GONE
		}

		// The buy button is shown only when the server sends newItemsAllowed as true; false or
		// null hides it.
		binding.buyNew.visible(response?.newItemsAllowed == true)

		// Selects the card whose item.id equals expiringAbo. For example, 42 found at index 2
		// opens page 2, and the return skips the fallback to page 0.
		if (expiringAbo != -1 && response != null) {
			response.currentItems?.indices?.forEach { i ->
				if (response.currentItems?.get(i)?.item?.id == expiringAbo) {
					binding.cardsViewpager.currentItem = i
					updateDate(i)
					return
				}
			}
		}
		// With no match or no preselected id the first card is shown; with no cards, updateDate
		// returns at its guard.
		updateDate(0)
	}

	/**
	 * Hides every optional section first, then shows only the sections that fit the latest order
	 * of the card at this page.
	 */
	private fun updateDate(page: Int) {
		if(page >= currentItems.size) return
		val item : AtmMilanoItem = currentItems[page]

		// Keeps the card on screen in the shared view model, because the renewal button only sets
		// isRenewal before navigating.
		viewModel?.renewingAbo = item

		var lastOrder = ATMHelper.getLastOrder(item.orders)

		binding.apply {
			newAboValidityAlert.visible(false)
			renewalSeparator.visible(false)
			separatorDetails.visible(false)
			renewalLayout.visible(item.renewable == true)
			detailsOrder.visible(false)
			instalmentsLayout.visible(false)
			instalmentsNotPaidLayout.visible(false)
			notPaidTitle.visible(false)

			// When the newest order has not started and older orders exist, an alert names the
			// upcoming plan and its start date. The details below then switch to the latest order
			// that is already valid or expired. Date arrays are passed to the format in index
			// order 2, 1, 0.
			if (lastOrder?.validityStatus == AtmMilanoOrder.ValidityStatus.BEFORE_VALIDITY && item.orders.size > 1) {
				val start = lastOrder?.orderMetadata?.paymentPlan?.validityStart
				newAboValidityAlert.visible(true)
				newAboValidityTitle.text = getString(
					R.string.atm_new_abo_validity_title,
					lastOrder?.orderMetadata?.paymentPlan?.name?.toUpperCase(Locale.getDefault()),
					getString(R.string.date_3_slash, start?.get(2).toString(),start?.get(1).toString(),start?.get(0).toString())
				)

				lastOrder = item.orders.filter { it.validityStatus != AtmMilanoOrder.ValidityStatus.BEFORE_VALIDITY }
					.let {
						ATMHelper.getLastOrder(it)
					}
			}

			if (lastOrder != null) {
				val start = lastOrder.orderMetadata.paymentPlan?.validityStart
				val end = lastOrder.orderMetadata.paymentPlan?.validityEnd

				// Expired orders hide the details and instalments, and show a message with the end
				// date instead of requesting instalments.
				val isExpired = lastOrder.validityStatus == AtmMilanoOrder.ValidityStatus.EXPIRED

				binding.detailsOrder.visible(!isExpired)
				binding.instalmentsLayout.visible(!isExpired)
				binding.instalmentsNotPaidLayout.visible(!isExpired)
				binding.notPaidTitle.visible(!isExpired)
				binding.newAboValidityMsg.visible(!isExpired)

				if(isExpired){
					binding.renewalText.text = getString(R.string.atm_renewal_expired_message, getString(R.string.date_3_slash, end?.get(2).toString(),end?.get(1).toString(),end?.get(0).toString()))
				}
				else{
					// The request is asynchronous; its result arrives through the instalments
					// observer and is drawn by manageInstalments.
					viewModel?.getInstalments(lastOrder.order.id.toString())

					// Renewable cards show the expiry date in the error color together with the
					// renewal message; other cards show it in the Uma color.
					if (item.renewable == true) {
						binding.cardExpValue.setTextColor(
							requireContext().getColorFromAttr(R.attr.dsColorError)
						)
						binding.renewalSeparator.visible(true)
						binding.renewalText.text = getString(R.string.atm_renewal_message)
					} else {
						binding.separatorDetails.visible(true)
						binding.cardExpValue.setTextColor(
							requireContext().getColorFromAttr(R.attr.dsColorUma)
						)
					}
				}
				binding.cardExpValue.text = getString(R.string.date_3_slash, end?.get(2).toString(),end?.get(1).toString(),end?.get(0).toString())
				binding.cardStartValue.text = getString(R.string.date_3_slash, start?.get(2).toString(),start?.get(1).toString(),start?.get(0).toString())
			}
		}
	}

	/**
	 * Both containers are emptied first, because this runs again each time another card's
	 * instalments arrive. One-time amounts and status "E" instalments go to the first list and
	 * count toward the total. Amounts are divided by 100, so 2500 is shown as 25.0.
	 */
	private fun manageInstalments(instalments: PaymentInInstalments){
		binding.run {
			instalmentsLayout.removeAllViews()
			instalmentsNotPaidLayout.removeAllViews()

			var total = 0.0

			instalments.oneTimeAmounts?.forEach {

				val view = LayoutInflater.from(requireContext()).inflate(R.layout.transpo_atm_subs_instalment_item, instalmentsLayout, false)
				val item = view.findViewById<ListItemButtonDouble>(R.id.item)

				item.setTitleOne(it.description ?: "")
				item.setIconStart(R.drawable.ds_ic_charge)
				item.setSubTitleOne(getString(R.string.atm_one_time_payment))

				total += (it.amount?.toDouble()?.div(100)) ?: 0.0

				item.setTitleTwo(getString(R.string.euro_format, (it.amount?.toDouble()?.div(100)) ?: 0.0))
				item.setStyleTitleTwo(R.style.Title_Bold_Uma)

				item.setSubTitleTwo(it.status ?: "")

				instalmentsLayout.addView(view)
			}

			// Status "E" instalments are listed newest first through asReversed, after the
			// one-time amounts.
			instalments.installments?.filter { it.status == "E" }?.asReversed()?.forEach {
				val view = LayoutInflater.from(requireContext()).inflate(R.layout.transpo_atm_subs_instalment_item, instalmentsLayout, false)
				val item = view.findViewById<ListItemButtonDouble>(R.id.item)

				it.validityPeriodFrom?.let { month ->
					val monthName = getMonthNameByData(month.toLong(), false)
					item.setTitleOne(getString(R.string.month_of, monthName.capitalize()))
				}

				item.setIconStart(R.drawable.ds_ic_charge)

				// The fallback label uses the position in the whole installments list, counted
				// from 1, against the size of that whole list, not the filtered one.
				val intstalmentNumber = instalments.installments?.indexOf(it)?.plus(1)

				// For example, with 12 instalments and this one at index 3, the fallback label
				// gets "4" and "12"; indexOf returns the first element equal to this one.
				item.setSubTitleOne(it.description ?: getString(R.string.atm_instalment_xy, intstalmentNumber.toString(),instalments.installments?.size.toString()))

				total += (it.amount?.toDouble()?.div(100)) ?: 0.0

				item.setTitleTwo(getString(R.string.euro_format,(it.amount?.toDouble()?.div(100)) ?: 0.0))
				item.setStyleTitleTwo(R.style.Title_Bold_Uma)

				item.setSubTitleTwo(it.statusDescription ?: "")

				instalmentsLayout.addView(view)
			}

			// Instalments with any other status go to the not-paid list in server order, in the
			// Uto style, and are not added to the total.
			instalments.installments?.filter { it.status != "E" }?.forEach {
				val view = LayoutInflater.from(requireContext()).inflate(R.layout.transpo_atm_subs_instalment_item, instalmentsNotPaidLayout, false)
				val item = view.findViewById<ListItemButtonDouble>(R.id.item)

				it.validityPeriodFrom?.let { month ->
					val monthName = getMonthNameByData(month.toLong(), false)
					item.setTitleOne(getString(R.string.month_of, monthName.capitalize()))
				}

				item.setIconStart(R.drawable.ds_ic_charge, requireContext().getColorIdFromAttr(R.attr.dsColorUto))

				val intstalmentNumber = instalments.installments?.indexOf(it)?.plus(1)

				item.setSubTitleOne(it.description ?: getString(R.string.atm_instalment_xy, intstalmentNumber.toString(),instalments.installments?.size.toString()))

				item.setTitleTwo(getString(R.string.euro_format,(it.amount?.toDouble()?.div(100)) ?: 0.0))

				item.setSubTitleTwo(it.statusDescription ?: "")
				item.setStyleTitleOne(R.style.Title_Uto)
				item.setStyleTitleTwo(R.style.Title_Bold_Uto)
				item.setSubTitleTwo(it.statusDescription ?: "")

				instalmentsNotPaidLayout.addView(view)
			}

			// The total covers only the one-time amounts and the status "E" instalments drawn
			// above.
			binding.cardTotalValue.text = getString(R.string.euro_format, total)
		}
	}

	/**
	 * A host-supplied dialog factory is tried first. If it is unset or returns null, a built-in
	 * dialog shows the server message. A payload that is not ErrorServer gets the generic error
	 * dialog.
	 */
	private fun manageError(errorData: Bundle){
		val errorServer = errorData.getSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS2")
		if (errorServer is ErrorServer) {
			val dialog =
				TranspoLib.getDialogueError?.invoke(requireContext(), errorServer.toErrorResponseBase())

			if(dialog == null)
				DialogUtilsBase.showImageErrorDialog(
					requireContext(),
					getString(R.string.error),
					errorServer.message.orEmpty()
				)
		} else {
			DialogUtilsBase.showImageGenericErrorDialog(requireContext())
		}
	}

	//endregion

	//region Pager

	override fun onPageScrollStateChanged(state: Int) {
	}

	/**
	 * Swiping to a card refreshes its dates and renewal state, and requests its instalments again.
	 */
	override fun onPageSelected(page: Int) {
		updateDate(page)
	}

	override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
	}

	//endregion
}
