/*
 * Lets the user pick a fare zone range for a subscription and shows the matching payment plan's
 * name, monthly amount, validity and zone image. On view creation it gets an activity-scoped
 * AtmInfoViewModel, observes its paymentPlans and checkRenewable LiveData, and then requests the
 * plans. A successful plans result is stored on the view model and drives checkUrban, which fills
 * in the default range. Slider callbacks turn positions into zone numbers through convertIndex and
 * pass them to setImage and setTariff, which match plans by labels such as "Mi4" built from
 * zonePrefix. setTariff records the matched plan as selectedPaymentPlan, which the next button and
 * the zone image read later.
 */
package co.fendetor.android.transpo.atmsubscription.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.fendetor.android.transpo.R
import co.fendetor.android.transpo.atmsubscription.ATMBaseActivity
import co.fendetor.android.transpo.atmsubscription.listeners.ATMFragmentListener
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryImpl
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryLocal
import co.fendetor.android.transpo.atmsubscription.repository.ATMRepositoryRemote
import co.fendetor.android.transpo.atmsubscription.viewmodel.AtmInfoViewModel
import co.fendetor.android.transpo.databinding.TranspoAtmSubsFragmentTariffsBinding
import co.fendetor.android.transpo.di.TranspoDaggerWrapper
import co.fendetor.android.transpo.init.TranspoLib
import co.fendetor.android.transpo.util.DateUtils
import co.fendetor.android.transpo.util.toErrorResponseBase
import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.designsystem.utils.configureToolbar
import com.quaderio.android.designsystem.utils.getColorAlpha
import com.quaderio.android.designsystem.utils.openWebActivity
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.utility.ImageUtil
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.AtmMilanoCheckRenewalResponse
import com.quaderio.android.model.v3.AtmMilanoPaymentPlansResponse
import com.quaderio.android.model.v3.AtmMilanoRenewalRequest
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import me.bendik.simplerangeview.SimpleRangeView
import javax.inject.Inject

class AtmTariffsFragment : Fragment(), View.OnClickListener {

    private lateinit var binding: TranspoAtmSubsFragmentTariffsBinding
    @Inject
    lateinit var gson: Gson
    /**
     * Read from the "urban" argument in onCreate; when true, the slider is hidden and only the
     * Mi1-to-Mi1 plan is shown.
     */
    private var urban: Boolean = false
    @Inject
    lateinit var remoteRepository: ATMRepositoryRemote
    @Inject
    lateinit var localRepository: ATMRepositoryLocal
    private lateinit var listener: ATMFragmentListener

    /**
     * Scoped to the host activity, so it outlives this fragment's view; if there is no activity in
     * onViewCreated it stays null and every viewModel call is skipped.
     */
    private var viewModel: AtmInfoViewModel? = null

    /**
     * Zone numbers of the current range ends, not slider positions; they start at the full 1..9
     * range, and the track callbacks update them before setImage reads them.
     */
    private var fromIndex = 1
    private var toIndex = 9

    private val zonePrefix = "Mi"

    /**
     * One label per slider position 0..7, in the same order as convertIndex, so position 1 reads
     * "Mi3".
     */
    private val labels = arrayListOf(
        "${zonePrefix}1",
        "${zonePrefix}3",
        "${zonePrefix}4",
        "${zonePrefix}5",
        "${zonePrefix}6",
        "${zonePrefix}7",
        "${zonePrefix}8",
        "${zonePrefix}9"
    )

    /**
     * Lazy, so listener is read only on first use in onViewCreated, after onAttach has set it;
     * reading it earlier would throw for an uninitialised lateinit.
     */
    private val compositeDisposable: CompositeDisposable by lazy {
        listener.compositeDisposable
    }

    companion object {
        private val TAG = AtmTariffsFragment::class.java.simpleName

        /**
         * Stores the flag in arguments so it is restored with the fragment after recreation.
         */
        fun newInstance(urban: Boolean = false): AtmTariffsFragment {
            val fragment = AtmTariffsFragment()
            val args = Bundle()
            args.putBoolean("urban", urban)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true)
        // Injection must run before onViewCreated, whose view model factory reads both
        // repositories.
        TranspoDaggerWrapper.transpoComponent?.inject(this)
        arguments?.let {
            urban = it.getBoolean("urban")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TranspoAtmSubsFragmentTariffsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory runs only on the first request for this activity; later requests get the
        // existing instance. Both the repository and the view model share the listener's
        // CompositeDisposable.
        viewModel = activity?.run {
            lazy(LazyThreadSafetyMode.PUBLICATION) {
                val viewModelFactory = object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(aClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return AtmInfoViewModel(
                            ATMRepositoryImpl(
                                local = localRepository,
                                remote = remoteRepository,
                                compositeDisposable = compositeDisposable
                            ),
                            compositeDisposable
                        ) as T
                    }
                }
                ViewModelProvider(this, viewModelFactory)
                    .get(AtmInfoViewModel::class.java)
            }
        }?.value

        activity?.configureToolbar(
            binding.atmToolbar.toolbar,
            getString(R.string.atm_abo),
            true
        )
        // Tints the tariff box with the theme primary colour at alpha 10, multiplied over the
        // drawable.
        context?.let {
            val drawable =
                ContextCompat.getDrawable(it, R.drawable.ds_background_round_primary_alpha_10)
            drawable?.colorFilter = PorterDuffColorFilter(
                it.getColorAlpha(R.attr.dsColorPrimary, 10),
                PorterDuff.Mode.MULTIPLY
            )
            binding.tariffDetail.background = drawable
        }

        // Observers are registered before getPaymentPlans so that the Progress and result states
        // it publishes reach the UI.
        manageObserver()

        setListeners()
        viewModel?.getPaymentPlans()
        UAnalyticsTracker.logScreenViewEvent(
            "tpu_scelta_zone",
            AtmTariffsFragment::class.simpleName.toString(),
            "tpu"
        )
    }

    /**
     * Switches between the spinner and the zone image and locks the host view while loading;
     * assumes the host is an ATMBaseActivity, otherwise the cast throws.
     */
    private fun showProgress(show: Boolean) {
        binding.progressBar.visible(show)
        binding.zoneImg.visible(!show)
        (activity as ATMBaseActivity).lockView(show)
    }

    @SuppressLint("CheckResult")
    private fun manageObserver() {
        // A plans Failure only hides the spinner; an exception thrown while handling any state is
        // caught and logged instead of propagating.
        viewModel?.paymentPlans?.observe(viewLifecycleOwner, Observer {
            try {
                when (it) {
                    is Outcome.Progress -> {
                        Helper.traceE(AtmRecapFragment.TAG, "Progress", true)
                        showProgress(true)
                    }
                    is Outcome.Success -> {
                        Helper.traceE(AtmRecapFragment.TAG, "Success", true)
                        showProgress(false)
                        managePaymentPlans(it.data)
                    }
                    is Outcome.Failure -> {
                        Helper.traceE(AtmRecapFragment.TAG, "Failure", true)
                        showProgress(false)
                    }
                    else -> {}
                }
            } catch (ex: Exception) {
                Helper.traceE(AtmRecapFragment.TAG, Log.getStackTraceString(ex), true)
            }
        })

        // A Failure outcome carries a Bundle, which manageError turns into a dialog.
        viewModel?.checkRenewable?.observe(viewLifecycleOwner, Observer {
            try {
                when (it) {
                    is Outcome.Progress -> {
                        Helper.traceE(TAG, "Progress", true)
                    }
                    is Outcome.Success -> {
                        Helper.traceE(TAG, "Success", true)
                        manageCheckRenewable(it.data)
                    }
                    is Outcome.Failure -> {
                        manageError(it.data)
                        Helper.traceE(TAG, "Failure", true)
                    }
                    else -> {}
                }
            } catch (ex: Exception) {
                Helper.traceE(TAG, Log.getStackTraceString(ex), true)
            }
        })
    }

    /**
     * Plans are stored before checkUrban because setImage and setTariff read them from the view
     * model and do nothing while they are null.
     */
    private fun managePaymentPlans(data: AtmMilanoPaymentPlansResponse) {
        viewModel?.paymentPlansData = data
        checkUrban()
    }

    /**
     * A missing renewal flag counts as false. When true, the plan returned with the check replaces
     * the slider choice and the flow goes to the recap screen; otherwise a dialog offers the buyer
     * step through AtmBuyWhoFragment, and cancel only closes it.
     */
    private fun manageCheckRenewable(data: AtmMilanoCheckRenewalResponse) {
        viewModel?.isRenewal = data.renewal ?: false

        if (data.renewal == true) {
            viewModel?.selectedPaymentPlan = data.paymentPlan
            listener.goTo(AtmRecapFragment.newInstance())

        } else {
            DialogUtilsBase.createImageDialog(
                context = requireContext(),
                title = getString(R.string.attention),
                message = getString(R.string.atm_renewal_new_card),
                imageRes = R.drawable.ic_dialogue_notification,
                cancelable = true,
                positiveLabel = getString(android.R.string.ok),
                positiveListener = DialogInterface.OnClickListener { _, _ ->
                    listener.goTo(AtmBuyWhoFragment.newInstance())
                },
                negativeLabel = getString(android.R.string.cancel),
                negativeListener = DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                }
            ).show()
        }
    }

    /**
     * Looks for an ErrorServer under the given key. If one is found, the library's error dialogue
     * hook is tried first, and the fallback dialog with the server message appears only when the
     * hook is absent or returns null. Any other value, including none, gives the generic error
     * dialog.
     */
    private fun manageError(data: Bundle) {
        val error = data.getSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS2")
        if (error is ErrorServer) {
            val dialogue = TranspoLib.getDialogueError?.invoke(requireContext(), error.toErrorResponseBase())
            if (dialogue == null) {
                DialogUtilsBase.showImageErrorDialog(
                    requireContext(),
                    getString(R.string.error),
                    error.message.orEmpty()
                )
            }
        } else {
            DialogUtilsBase.showImageGenericErrorDialog(requireContext())
        }
    }

    /**
     * Example: the non-urban case selects the plan from "Mi1" to "Mi9", which matches the default
     * fromIndex and toIndex.
     */
    private fun checkUrban() {
        binding.seekbarLayout.visible(!urban)
        viewModel?.setUrbano(urban)
        if (urban) {
            binding.title.text = getString(R.string.atm_abo_urban_title)
            setImage(1, 1)
            setTariff(1, 1)
        } else {
            binding.title.text = getString(R.string.atm_abo_zones_title)
            setImage(1, 9)
            setTariff(1, 9)
        }
    }

    private fun setListeners() {
        // While a thumb moves, the image follows the new range at once and the tariff text resets
        // to "-"; the zero arguments are ignored because cleanText is true.
        binding.tariffsRangeview.setOnTrackRangeListener(object : SimpleRangeView.OnTrackRangeListener{
            override fun onEndRangeChanged(rangeView: SimpleRangeView, rangeIndex: Int) {
                toIndex = convertIndex(rangeIndex)
                setImage(fromIndex, toIndex)
                setTariff(0, 0, true)
            }

            override fun onStartRangeChanged(rangeView: SimpleRangeView, rangeIndex: Int) {
                fromIndex = convertIndex(rangeIndex)
                setImage(fromIndex, toIndex)
                setTariff(0, 0, true)
            }

        })

        // Converts both positions, so 2 and 5 become zones 4 and 7, and looks up the tariff for
        // that pair.
        binding.tariffsRangeview.setOnChangeRangeListener(object : SimpleRangeView.OnChangeRangeListener{
            override fun onRangeChanged(rangeView: SimpleRangeView, leftIndex: Int, rightIndex: Int) {
                setTariff(convertIndex(leftIndex), convertIndex(rightIndex))
            }
        })

        binding.tariffsRangeview.setOnRangeLabelsListener(object : SimpleRangeView.OnRangeLabelsListener{
            override fun getLabelTextForPosition(rangeView: SimpleRangeView, rangeIndex: Int, state: SimpleRangeView.State): String {
                // rangeIndex indexes labels directly, so positions must stay within 0..7 or the
                // lookup throws.
                return labels[rangeIndex]
            }
        })

        binding.buttonNext.setOnClickListener(this)
        binding.zoneImg.setOnClickListener(this)
    }

    private fun setImage(start: Int, end: Int) {
        // Rejects the -1 that convertIndex returns and any reversed range, leaving the current
        // image unchanged.
        if (start !in 1..9 || end !in 1..9 || start > end) {
            return
        }
        // Returns without any change until the plans have loaded.
        val paymentPlans = viewModel?.paymentPlansData?.paymentPlans ?: return
        val plan = paymentPlans.find {
            it.fromZone == zonePrefix + start && it.toZone == zonePrefix + end
        }
        val icon = ImageUtil.getIdentifierDrawableByName(plan?.icon, requireContext())
        binding.zoneImg.setImageDrawable(ContextCompat.getDrawable(requireContext(), icon))
    }

    /**
     * Without cleanText, returns silently when plans are missing or no plan matches, leaving the
     * previous text and selection in place.
     */
    private fun setTariff(start: Int, end: Int, cleanText: Boolean = false) {
        if (cleanText) {
            binding.tariffDetail.setTitle("-")
            binding.tariffDetail.setTitleTwo("-")
        } else {
            val paymentPlans = viewModel?.paymentPlansData?.paymentPlans ?: return
            val plan = paymentPlans.find {
                it.fromZone == zonePrefix + start && it.toZone == zonePrefix + end
            } ?: return
            binding.tariffDetail.setTitle(plan.name ?: "-")
            // Uses the second instalment as the monthly figure, divided by 100: an amount of 3950
            // passes 39.5 to euro_month. With fewer than two instalments, the second title keeps
            // its previous text.
            plan.instalments?.getOrNull(1)?.let {
                binding.tariffDetail.setTitleTwo(getString(R.string.euro_month, it.amount.toDouble()/100))
            }

            binding.infoValidity.text = getString(R.string.atm_abo_zones_validity, DateUtils.getStringDateFromList(plan.validityStart))
            // Only a successful lookup updates selectedPaymentPlan, which the next button and the
            // zone image read.
            viewModel?.selectedPaymentPlan = plan
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.transpo_menu_info, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The info item opens a fixed web page titled with R.string.atm and reports the event as
     * handled; any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_info -> requireContext().openWebActivity(
                "https://nuovosistematariffario.atm.it/",
                true,
                getString(R.string.atm)
            )
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Fails at once if the host doesn't implement ATMFragmentListener, because navigation and the
     * shared disposable both come from it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ATMFragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement ATMFragmentListener")
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            // For a renewal, this sends the renewing subscription id and the selected plan's shop
            // item type but does not navigate; the checkRenewable observer decides where to go.
            binding.buttonNext -> {
                if (viewModel?.isRenewal == true) {
                    val subscriptionId = viewModel?.renewingAbo?.item?.id.toString()
                    val shopItemTypeId = viewModel?.selectedPaymentPlan?.shopItemTypeId
                    viewModel?.checkRenewable(subscriptionId, AtmMilanoRenewalRequest(shopItemTypeId))
                } else {
                    listener.goTo(AtmBuyWhoFragment.newInstance())
                }
            }
            binding.zoneImg -> {
                // Opens the selected plan's zoom link, titled with the plan name; nothing happens
                // if no plan is selected or the plan has no link.
                viewModel?.selectedPaymentPlan?.zoomLink?.let {
                    requireContext().openWebActivity(it, true, viewModel?.selectedPaymentPlan?.name ?: "")
                }
            }
        }
    }

    // Maps a range slider position to its zone number (there is no zone 2)
    private fun convertIndex(index: Int) : Int {
        return when(index) {
            0 -> 1
            1 -> 3
            2 -> 4
            3 -> 5
            4 -> 6
            5 -> 7
            6 -> 8
            // Any other position yields -1, which setImage rejects, and setTariff then finds no
            // plan for "Mi-1".
            7 -> 9
            else -> -1
        }
    }

}
