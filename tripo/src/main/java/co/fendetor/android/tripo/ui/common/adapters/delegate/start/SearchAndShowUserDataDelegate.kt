/*
 * Shows the main traveler's saved data as one row in the trip booking start list. The list adapter
 * routes each TripBookingStart.UserData item here, a ListItemCompact row is inflated for it, and
 * bind fills it with the traveler's name or an input prompt. Taps go to the callback passed to the
 * constructor as TripBookingStartAction.UserData.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.start

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStart
import co.fendetor.android.tripo.ui.common.adapters.sealedclass.TripBookingStartAction
import com.quaderio.android.designsystem.components.listitem.ListItemCompact
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import kotlinx.android.extensions.LayoutContainer

/**
 * The callback is shared by every view holder this delegate binds and receives each action the row
 * emits.
 */
class SearchAndShowUserDataDelegate(private val tripBookingStartAction: (TripBookingStartAction) -> Unit) :
    AdapterDelegate<List<TripBookingStart>>() {

    override fun isForViewType(items: List<TripBookingStart>, position: Int): Boolean =
        items[position] is TripBookingStart.UserData

    public override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        UserDataViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tripo_user_data_title_layout, parent, false)
        )

    /**
     * The casts hold only because isForViewType routes only UserData items to this delegate.
     * Payloads are ignored, so every bind redraws the whole row.
     */
    override fun onBindViewHolder(
        items: List<TripBookingStart>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as UserDataViewHolder).bind(items[position] as TripBookingStart.UserData, tripBookingStartAction)
    }

    class UserDataViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(item: TripBookingStart.UserData, action: (TripBookingStartAction) -> Unit) {
            val userDataView = containerView.findViewById<ListItemCompact>(R.id.user_saved_data)
            userDataView.run {
                // Prompt for data only when the main traveler has neither name nor surname
                setTitle(when {
                    item.mainTraveler?.name == null && item.mainTraveler?.surname == null ->
                        containerView.context.getString(R.string.tripo_insert_data_main_traveler)
                    else -> "${item.mainTraveler?.name.orEmpty()} ${item.mainTraveler?.surname.orEmpty()}"
                })
                setTitleStyle(R.style.Micro_Ulisse)
                // The indicator icon is tinted with the colour that the context's theme gives to
                // dsColorPrimary.
                setImageTwo(
                    R.drawable.ds_ic_indicator_b,
                    containerView.context.getColorIdFromAttr(
                        R.attr.dsColorPrimary
                    )
                )
                // The action takes nothing from item, so whoever handles it must find the traveler
                // data on its own.
                userDataView.setSafeOnClickListener {
                    action.invoke(TripBookingStartAction.UserData)
                }
            }
        }
    }
}
