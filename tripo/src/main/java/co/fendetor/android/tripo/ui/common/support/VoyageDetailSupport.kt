/*
 * Fills a trip-detail bottom sheet from a list of voyage items and opens it, reporting the chosen
 * trip option through the voyageClicked callback. Callers hand over the binding and its
 * BottomSheetBehavior once, then call showBottomSheetDialog each time an option's details should
 * appear.
 */
package co.fendetor.android.tripo.ui.common.support

import androidx.appcompat.widget.LinearLayoutCompat

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.databinding.TripoBottomSheetTripDetailBinding
import co.fendetor.android.tripo.models.sealedclassadapter.VoyageDetailItem
import co.fendetor.android.tripo.ui.common.adapters.VoyageDetailAdapter
import co.fendetor.android.tripo.util.show

import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior

class VoyageDetailSupport(
    private val binding: TripoBottomSheetTripDetailBinding,
    private val voyageDetailBehaviour: BottomSheetBehavior<LinearLayoutCompat>,
    private val voyageClicked: (String) -> Unit
) {

    /**
     * Each call builds a new VoyageDetailAdapter for trips; pax goes to the total label and price
     * to the total price text.
     */
    fun showBottomSheetDialog(
        tripOptionId: String,
        price: String,
        pax: String,
        isGoing: Boolean,
        trips: List<VoyageDetailItem>
    ) {
        val adapter = VoyageDetailAdapter(trips)
        binding.bottomSheetRv.adapter = adapter
        binding.tripbookingVoyageTotalLabel.text = pax
        binding.tripbookingVoyageTotalPrice.text = price


        // isGoing true picks tripo_confirm_going for the button text, false picks
        // tripo_confirm_return.
        binding.tripbookingDetailsGotoNext.text = binding.bottomSheet.context.getString(
            if (isGoing)
                R.string.tripo_confirm_going
            else
                R.string.tripo_confirm_return
        )

        // The click passes on the tripOptionId given to this call.
        binding.tripbookingDetailsGotoNext.setSafeOnClickListener {
            voyageClicked(tripOptionId)
        }

        voyageDetailBehaviour.show(true)
    }
}
