/*
 * Shows a set of vehicle options in a RecyclerView, turning each list entry into a stepper, a
 * switch, a radio selector or an empty row according to its typeCode. Each position is its own
 * view type, so creation and binding both look up the entry by index, and a holder is only ever
 * reused for the entry it was made for. The adapter keeps its own chosen vehicle, switch state and
 * stepper amount, seeded from the constructor. The listener objects update that state and forward
 * the change to VehicleAdapterListener, and for stepper and radio changes they rebind every row so
 * all views reflect it.
 */
package com.quaderio.android.mobilitysharing.moby.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.customviews.RadioButtonSelectorCustomView
import com.quaderio.android.mobilitysharing.moby.customviews.StepperCustomView
import com.quaderio.android.mobilitysharing.moby.customviews.SwitchCustomView
import com.quaderio.android.mobilitysharing.moby.models.AvailabilityResourceUI
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes

/**
 * Takes the entries in display order; vehicleSelected and isVehicleResident are only starting
 * values, and later changes live in the adapter's own fields.
 */
class VehiclesAdapter(
    private val vehicleTypesList: List<AvailabilityResourceUI>,
    private val listener: VehicleAdapterListener,
    private val vehicleSelected: AvailabilityResourceUI?,
    private val isVehicleResident: Boolean,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var selectedPosition = 999
    private var adapterVehicleSelected = vehicleSelected
    private var isSwitchActive = isVehicleResident
    /**
     * Starts from the quantity of the first stepper-type entry, or 0 when there is no stepper
     * entry; afterwards only stepper clicks change it.
     */
    private var bikeAmount = vehicleTypesList.firstOrNull { it.typeCode == ViewCodes.STEPPERTYPE }?.quantity ?: 0

    private val onStepperListener = object : StepperCustomView.OnStepperListener {
        override fun onInfoClicked(stepperCode: String) {
            TODO("not implemented")
        }

        // Both buttons store the amount the stepper reports and pass it on, then rebind all rows
        // so the stepper is redrawn from bikeAmount.
        override fun onMinusClicked(amount: Int, stepperCode: String) {
            bikeAmount = amount
            listener.onVehicleStepSelected(amount, stepperCode)
            notifyDataSetChanged()
        }

        override fun onPlusClicked(amount: Int, stepperCode: String) {
            bikeAmount = amount
            listener.onVehicleStepSelected(amount, stepperCode)
            notifyDataSetChanged()
        }
    }

    private val switchCustomViewListener = object : SwitchCustomView.SwitchCustomViewListener {
        override fun onInfoClicked(title: String) {
            listener.onInfoResidentClicked()
        }

        // Records the new state without rebinding; isSwitchActive is what later creation or
        // binding passes to setActive.
        override fun onSwitchActivated(isActive: Boolean, code: Int) {
            listener.onVehicleSwitchClicked(isActive)
            isSwitchActive = isActive
        }
    }

    private val radioButtonViewListener = object : RadioButtonSelectorCustomView.RadioButtonCustomViewListener {
        override fun onRadioButtonClicked(code: String) {
            // Looks only among radio-type entries for one whose vehicleType code matches the
            // clicked code, ignoring case; with no match the stored selection becomes null.
            val vehicleSelected = vehicleTypesList
                .asSequence()
                .filter { it.typeCode == ViewCodes.RADIOBUTTONTYPE }
                .firstOrNull { code.equals(it.vehicleType?.code, ignoreCase = true) }
            adapterVehicleSelected = vehicleSelected
            // Choosing the no-vehicle option reports no selection and also forces the resident
            // switch off, both to the listener and in isSwitchActive, so the rebind below draws it
            // off.
            if (code.equals(BookingCodes.NOVEHICLECODE, true)) {
                listener.onVehicleSelected(null)
                listener.onVehicleSwitchClicked(false)
                isSwitchActive = false
            } else {
                listener.onVehicleSelected(vehicleSelected)
            }
            // Rebinding all rows lets checkIfClicked mark only the newly selected radio entry.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return vehicleTypesList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown typeCodes fall back to the inflated empty layout, whose root must be a
        // LinearLayout for EmptyViewHolder's cast to succeed.
        return when (vehicleTypesList[viewType].typeCode) {
            ViewCodes.STEPPERTYPE -> {
                val stepperCustomView =
                    StepperCustomView(parent.context, null, 0, onStepperListener)
                stepperCustomView.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                StepperViewHolder(stepperCustomView)
            }
            ViewCodes.SWITCHTYPE -> {
                val switchCustomView = SwitchCustomView(parent.context, null, 0).also {
                    it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    it.setSwitchType(ViewCodes.VEHICLESCODE)
                    it.setActive(isSwitchActive)
                    it.setListener(switchCustomViewListener)
                }
                SwitchViewHolder(switchCustomView)
            }
            ViewCodes.RADIOBUTTONTYPE -> {
                val radioButtonSelectorCustomView = RadioButtonSelectorCustomView(
                    parent.context,
                    null,
                    0,
                    radioButtonViewListener
                )
                radioButtonSelectorCustomView.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                RadioViewHolder(radioButtonSelectorCustomView)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.tripbooking_empty_layout,
                    parent,
                    false
                )
                EmptyViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Empty rows match no branch here and keep their inflated content.
        when (vehicleTypesList[holder.itemViewType].typeCode) {
            ViewCodes.STEPPERTYPE -> {
                (holder as VehiclesAdapter.StepperViewHolder).stepperCustomView.setOtherType(
                    vehicleTypesList[position].label,
                    bikeAmount,
                    vehicleTypesList[position].typeCode.toString()
                )
            }
            ViewCodes.SWITCHTYPE -> {
                val holderView = (holder as VehiclesAdapter.SwitchViewHolder)
                holderView.switchCustomView.setSwitchType(ViewCodes.VEHICLESCODE)
                holderView.switchCustomView.setActive(isSwitchActive)
            }
            ViewCodes.RADIOBUTTONTYPE -> {
                val holderView = (holder as VehiclesAdapter.RadioViewHolder)
                holderView.radioButtonCutomView.setClicked(
                    checkIfClicked(
                        vehicleTypesList[position],
                        position
                    )
                )
                holderView.radioButtonCutomView.setLabel(vehicleTypesList[position].vehicleType?.label)
                holderView.radioButtonCutomView.setCode(getVehicleCode(position))
                holderView.radioButtonCutomView.tag = position
                setIcon(holderView, position)
            }
        }
    }

    /**
     * Falls back to categoryCode when the entry has no vehicleType; the !! means such an entry
     * must have a categoryCode or binding throws.
     */
    private fun getVehicleCode(position: Int) =
        vehicleTypesList[position].vehicleType?.code ?: vehicleTypesList[position].categoryCode!!

    /**
     * Returns false when nothing is selected or the selected entry has no vehicleType code;
     * otherwise it compares codes exactly, so with a selected code of "A" only entries whose
     * vehicleType code is "A" are checked.
     */
    private fun checkIfClicked(vehicleType: AvailabilityResourceUI, postion: Int): Boolean {
        return adapterVehicleSelected?.vehicleType?.code?.let { it == vehicleType.vehicleType?.code } ?: false
    }

    /**
     * Runs two independent checks: a label containing "Moto" in any case gets the scooter icon,
     * and an entry whose code is the no-vehicle code gets the disabled car icon; if both match the
     * second wins, and entries matching neither keep whatever icon their view already has.
     */
    private fun setIcon(holder: RadioViewHolder, position: Int) {
        if (vehicleTypesList[position].vehicleType?.label?.contains("Moto", ignoreCase = true) == true) {
            holder.radioButtonCutomView.setImageIcon(
                holder.itemView.resources.getDrawable(R.drawable.ic_scooter),
                holder.itemView.context.getColorFromAttr(com.quaderio.android.designsystem.R.attr.dsColorBrand)
            )
        }

        if (vehicleTypesList[position].code.equals(BookingCodes.NOVEHICLECODE, true)) {
            holder.radioButtonCutomView.setImageIcon(
                holder.itemView.resources.getDrawable(R.drawable.ic_car_disabled),
                holder.itemView.context.getColorFromAttr(com.quaderio.android.designsystem.R.attr.dsColorBrand)
            )
        }
    }

    /**
     * Each holder casts its view once, and the cast throws if onCreateViewHolder built a view of a
     * different class.
     */
    inner class EmptyViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val emptyView: LinearLayout

        init {
            emptyView = v as LinearLayout
        }
    }

    inner class SwitchViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val switchCustomView: SwitchCustomView

        init {
            switchCustomView = v as SwitchCustomView
        }
    }

    inner class RadioViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val radioButtonCutomView: RadioButtonSelectorCustomView

        init {
            radioButtonCutomView = v as RadioButtonSelectorCustomView
        }
    }

    inner class StepperViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val stepperCustomView: StepperCustomView

        init {
            stepperCustomView = v as StepperCustomView
        }
    }

    // Every position gets its own view type, so the type doubles as the list index.
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Callbacks the host receives; onVehicleSelected gets null for the no-vehicle option.
     */
    interface VehicleAdapterListener {
        fun onVehicleSwitchClicked(isActive: Boolean)
        fun onVehicleSelected(vehicleSelected: AvailabilityResourceUI?)
        fun onInfoResidentClicked()
        fun onVehicleStepSelected(quantity: Int, type: String)
    }
}
