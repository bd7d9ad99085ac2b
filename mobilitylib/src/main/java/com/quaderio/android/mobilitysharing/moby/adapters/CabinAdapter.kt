/*
 * Shows one stepper row per cabin type and keeps a local list whose quantities follow the
 * steppers. Every row shares one stepper listener. A plus or minus tap reports the new count and
 * code to the AdapterListener, writes the count into the matching entries, then redraws all rows.
 */
package com.quaderio.android.mobilitysharing.moby.adapters

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.mobilitysharing.moby.customviews.StepperCustomView
import com.quaderio.android.mobilitysharing.moby.models.AvailabilityResourceUI
import com.quaderio.android.model.utility.java.Helper

class CabinAdapter constructor(
    private val cabinsTypeList: List<AvailabilityResourceUI>,
    private val listener: AdapterListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the same element objects as cabinsTypeList, so quantity changes made here are also
     * seen through that list.
     */
    private val localCabinList: ArrayList<AvailabilityResourceUI> = arrayListOf()

    init {
        localCabinList.addAll(cabinsTypeList)
    }

    /**
     * Every entry whose categoryCode equals the code, ignoring case, gets the new quantity. Zero
     * or several entries may match. map is used only for its side effect.
     */
    private fun setValuesForQuantity(newAdults: Int, categoryCode: String) {
        localCabinList.filter { it.categoryCode.equals(categoryCode, true) }
            .map { it.quantity = newAdults }
    }

    private val onStepperListener = object : StepperCustomView.OnStepperListener {
        override fun onInfoClicked(stepperCode: String) {
            TODO("not implemented")
        }

        // The listener is called before the local entries change, so during that call the entries
        // still hold the old quantity.
        override fun onMinusClicked(number: Int, stepperCode: String) {
            listener.onCabinStepSelected(number, stepperCode)
            setValuesForQuantity(number, stepperCode)
            Helper.traceD(
                "CABIN CLICK",
                "onMinus Clicked: $number - $stepperCode",
                HelperNetwork.DEV
            )
            notifyDataSetChanged()
        }

        override fun onPlusClicked(number: Int, stepperCode: String) {
            listener.onCabinStepSelected(number, stepperCode)
            setValuesForQuantity(number, stepperCode)
            Helper.traceD(
                "CABIN CLICK",
                "onPlus Clicked: $number - $stepperCode",
                HelperNetwork.DEV
            )
            notifyDataSetChanged()

        }
    }

    override fun getItemCount() = localCabinList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as StepperViewHolder).apply {
            // cabinType must be non-null for each entry, while its label may be null. Its code
            // becomes the stepper code that setValuesForQuantity matches against categoryCode.
            stepperCustomView.setOtherType(localCabinList[position].cabinType?.label, localCabinList[position].quantity, localCabinList[position].cabinType!!.code)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // One listener instance serves every row, and the stepper code is what tells the rows
        // apart.
        val layout = StepperCustomView(parent.context, null, 0, listener = onStepperListener)
        layout.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        return StepperViewHolder(layout)
    }

    inner class StepperViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val stepperCustomView = v as StepperCustomView
    }

    interface AdapterListener {
        fun onCabinStepSelected(quantityAmount: Int, categoryCode: String?)
    }
}
