/*
 * Backs a RecyclerView of passenger rows, each drawn as a stepper or a switch chosen by the row's
 * typecode, and keeps a running count of passengers that are neither pets nor newborns. A stepper
 * press updates the row quantity in passengerTypeUiList, adjusts localTotalPaxAmount, reports the
 * change to the AdapterListener and rebinds every row, so counted steppers can recolor their plus
 * control against BookingCodes.DEFAULT_MAX_AMOUNT. The switch adds or removes the two resident
 * rows, and removal reports zero for both resident codes. Info taps are passed to the listener
 * without changing any local state.
 */
package com.quaderio.android.mobilitysharing.moby.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.customviews.StepperCustomView
import com.quaderio.android.mobilitysharing.moby.customviews.SwitchCustomView
import com.quaderio.android.mobilitysharing.moby.models.PassengerTypeUi
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes
import com.quaderio.android.model.utility.java.Helper

/**
 * items seeds the rows, while residentAdultQuantity and residentChildQuantity are the starting
 * resident counts; if either is above zero, the resident rows start present and the switch starts
 * on.
 */
class PassengerAdapter(private val items: List<PassengerTypeUi>, private var listener: AdapterListener, private val residentAdultQuantity : Int, private val residentChildQuantity : Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    interface AdapterListener{
        fun onPassengerStepSelected(quantity: Int, stepperCode:String)
        fun onPassengerSwitchClicked(active: Boolean)
        fun onInfoPetClicked()
        fun onInfoResidentClicked()
        fun showInfoPetFirstTime()
    }

    /**
     * Working list that the adapter displays and edits; addAll copies references, so it holds the
     * same PassengerTypeUi objects as items, and quantity changes made here are visible through
     * items too.
     */
    private val passengerTypeUiList:MutableList<PassengerTypeUi> = ArrayList()


    /**
     * Sum of quantities for rows that are neither pet nor newborn. Resident rows added by
     * addResident start uncounted, and only their later stepper presses move this value.
     */
    private var localTotalPaxAmount = 0
    /**
     * Resident quantities at the moment the resident rows were added; removeResident uses them as
     * the baseline and then resets them to zero.
     */
    private var localResidentAdultQuantity = 0
    private var localResidentChildQuantity = 0
    /**
     * Switch state applied when a switch view is created; only the init block sets it.
     */
    private var isActive = false

    /**
     * Runs before the second init block, so the total covers only the rows passed in items and
     * never the resident rows.
     */
    init {
        items.forEach {
            if(checkIfIsPetOrNewBorn(it.passengerCode)){
                localTotalPaxAmount = localTotalPaxAmount.plus(it.quantity)
            }

        }
    }


    /**
     * True once the counted total reaches or passes BookingCodes.DEFAULT_MAX_AMOUNT; the result is
     * handed to setPlusColor for counted stepper rows.
     */
    private fun checkTotalAmount():Boolean = localTotalPaxAmount >= BookingCodes.DEFAULT_MAX_AMOUNT

    init {
        passengerTypeUiList.addAll(items)
        localResidentAdultQuantity = residentAdultQuantity
        localResidentChildQuantity = residentChildQuantity
        // A resident count above zero in either field turns the switch on and appends the resident
        // rows after the rows from items.
        if(localResidentAdultQuantity > 0 || localResidentChildQuantity > 0){
            isActive = true
            addResident()
        }
    }

    /**
     * quantity is the new quantity reported by the stepper. The code match
     * ignores case and updates every row with that code.
     */
    private fun setValuesForQuantity(quantity: Int, stepperCode: String) {

        passengerTypeUiList.forEach {
            if(it.passengerCode.equals(stepperCode,true)){
                it.quantity = quantity
            }
        }
    }

    private fun removeResident(){
        passengerTypeUiList.forEach {
            if(it.passengerCode == BookingCodes.RESIDENTADULTCODE){
                // Subtracts only the stepper changes made since the rows were added: an adult
                // resident row added at 2 and raised to 4 added 2 to the total, so 4 - 2 = 2 is
                // removed here.
                localTotalPaxAmount = localTotalPaxAmount.minus(it.quantity - localResidentAdultQuantity)
            }else if(it.passengerCode == BookingCodes.RESIDENTCHILDRENCODE){
                localTotalPaxAmount = localTotalPaxAmount.minus(it.quantity - localResidentChildQuantity)
            }
        }
        passengerTypeUiList.removeAll {
            it.passengerCode == BookingCodes.RESIDENTADULTCODE || it.passengerCode == BookingCodes.RESIDENTCHILDRENCODE
        }
        // Both resident codes are reported as zero, so the listener learns that no residents
        // remain.
        listener.onPassengerStepSelected(0, BookingCodes.RESIDENTADULTCODE)
        listener.onPassengerStepSelected(0, BookingCodes.RESIDENTCHILDRENCODE)

        localResidentAdultQuantity = 0
        localResidentChildQuantity = 0
        notifyDataSetChanged()
    }

    /**
     * Appends the two resident rows at the end, with the stored starting quantities and a minimum
     * of DEFAULT_PAX_AMOUNT; localTotalPaxAmount is left unchanged.
     */
    private fun addResident(){
        passengerTypeUiList.add(
            PassengerTypeUi(
                passengerCode = BookingCodes.RESIDENTADULTCODE,
                quantity = localResidentAdultQuantity,
                typecode = ViewCodes.STEPPERTYPE,
                minQuantity = BookingCodes.DEFAULT_PAX_AMOUNT))
        passengerTypeUiList.add(
            PassengerTypeUi(
                passengerCode = BookingCodes.RESIDENTCHILDRENCODE,
                quantity = localResidentChildQuantity,
                typecode = ViewCodes.STEPPERTYPE,
                minQuantity = BookingCodes.DEFAULT_PAX_AMOUNT))
        notifyDataSetChanged()
    }

    private val switchCustomViewListener = object : SwitchCustomView.SwitchCustomViewListener{
        override fun onSwitchActivated(active: Boolean, code: Int) {
            Helper.traceD("TEST listener", "switch clicked ", HelperNetwork.DEV)
            // The rows change first, and only then does the listener hear the new switch state.
            if(active){
                addResident()
            }else{
                removeResident()
            }
            listener.onPassengerSwitchClicked(active)
        }

        override fun onInfoClicked(title: String) {
            showInfoResident(title)
        }

    }

    private val onStepperListener =
        object : StepperCustomView.OnStepperListener {
            override fun onMinusClicked(quantity: Int, stepperCode: String) {

                // A minus press on a counted row lowers the total by exactly one, whatever the
                // reported quantity is.
                if(checkIfIsPetOrNewBorn(stepperCode)){
                    localTotalPaxAmount = localTotalPaxAmount.minus(1)
                }

                Helper.traceD("TEST listener", "minus clicked - $quantity - $stepperCode", HelperNetwork.DEV)
                // The listener is told before the local row is updated. notifyDataSetChanged then
                // rebinds every row, not just this one, because the plus color of each counted
                // stepper depends on the shared total.
                listener.onPassengerStepSelected(quantity, stepperCode)
                setValuesForQuantity(quantity, stepperCode)
                notifyDataSetChanged()
            }

            override fun onPlusClicked(quantity: Int, stepperCode: String) {
                if(checkIfIsPetOrNewBorn(stepperCode)){
                    localTotalPaxAmount = localTotalPaxAmount.plus(1)
                }
                // showInfoPetFirstTime is called on every plus press of the pet row; this adapter
                // keeps no flag of its own.
                if(stepperCode == BookingCodes.PETCODE){
                    listener.showInfoPetFirstTime()
                }
                Helper.traceD("TEST listener", "plus clicked - $quantity - $stepperCode", HelperNetwork.DEV)
                listener.onPassengerStepSelected(quantity, stepperCode)
                setValuesForQuantity(quantity, stepperCode)
                notifyDataSetChanged()
            }

            override fun onInfoClicked(stepperCode: String) {
                // Info taps on any stepper code other than the pet code are ignored.
                if(stepperCode == BookingCodes.PETCODE){
                    showInfoPet()
                }
            }

        }


    private fun showInfoResident(title:String){
        listener.onInfoResidentClicked()
    }

    private fun showInfoPet(){
        listener.onInfoPetClicked()
    }

    override fun getItemViewType(position: Int): Int {
        // The row's typecode doubles as the RecyclerView view type, which selects the view that
        // onCreateViewHolder builds.
        return passengerTypeUiList[position].typecode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var result: RecyclerView.ViewHolder

        when(viewType){
            ViewCodes.STEPPERTYPE -> {
                // Each stepper gets the shared onStepperListener when it is created, so recycled
                // views keep reporting to this adapter.
                val v = StepperCustomView(parent.context, null, 0, onStepperListener).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                result = StepperViewHolder(v)
            }
            ViewCodes.SWITCHTYPE -> {
                val v = SwitchCustomView(parent.context, null, 0).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setSwitchType(ViewCodes.PASSENGERCODE)
                    // The active state is set only here, at creation; onBindViewHolder sets the
                    // switch type but not the active state.
                    setActive(isActive)
                    setListener(switchCustomViewListener)
                }
                result = SwitchViewHolder(v)
            }
            else -> {
                // Any typecode other than stepper or switch gets the empty placeholder layout.
                result = EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tripbooking_empty_layout,parent, false))
            }
        }
        return result
    }

    override fun getItemCount(): Int {
        return passengerTypeUiList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder.itemViewType){
            ViewCodes.STEPPERTYPE -> {
                (holder as StepperViewHolder).stepperCustomView.apply {
                    setPassengerType(passengerTypeUiList[position])
                    // Only counted rows get a plus color from checkTotalAmount; pet and newborn
                    // steppers are left as setPassengerType draws them.
                    if(checkIfIsPetOrNewBorn(passengerTypeUiList[position].passengerCode)){
                        holder.stepperCustomView.setPlusColor(checkTotalAmount())
                    }
                }
            }
            ViewCodes.SWITCHTYPE-> {
                (holder as SwitchViewHolder).switchCustomView.apply {
                    setSwitchType(ViewCodes.PASSENGERCODE)
                }
            }
        }
    }

    // True when the code is neither a pet nor a newborn, i.e. it counts toward the passenger total
    fun checkIfIsPetOrNewBorn(code:String):Boolean = code != BookingCodes.PETCODE && code != BookingCodes.NEWBORNCODE






    inner class StepperViewHolder(v:View): RecyclerView.ViewHolder(v){
        val stepperCustomView = v as StepperCustomView
    }

    inner class EmptyViewHolder(v: View): RecyclerView.ViewHolder(v){
        val emptyView = v as LinearLayout
    }

    inner class SwitchViewHolder(v: View):RecyclerView.ViewHolder(v){
        val switchCustomView = v as SwitchCustomView
    }
}
