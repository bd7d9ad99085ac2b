/*
 * A custom vertical panel that inflates its own binding in the constructor and fills it from one
 * location response. Callers may register a close callback with setOnClose at any time, because
 * the close button reads that field only when tapped. renderLocation wires the click listeners and
 * writes the header, access, price, address and help rows. It then builds a list of plug items and
 * shows them in a three-column grid. The select button calls an optional favourite handler first,
 * and it tracks an analytics event and opens the base activity only when that handler does not
 * return true.
 */
package co.fendetor.android.evcharging.presentation.ui

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import co.fendetor.android.evcharging.R
import co.fendetor.android.evcharging.databinding.EvcLocationDetailViewBinding
import co.fendetor.android.evcharging.presentation.ui.adapter.PlugTypeAdapter
import co.fendetor.android.evcharging.presentation.ui.adapter.PlugTypeAdapter.PlugItem
import co.fendetor.android.evcharging.utils.getIconId
import co.fendetor.android.evcharging.utils.getProviderLogoId
import co.fendetor.android.evcharging.utils.openDirectionsMap
import co.fendetor.android.evcharging.utils.showSupportView
import com.quaderio.android.core.analytics.UAnalyticsTracker
import com.quaderio.android.core.analytics.UTrackerEvent
import com.quaderio.android.core.analytics.ANALYTICS_EVENT_TAP_CTA
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.model.v3.OcpiConnectorDto
import com.quaderio.android.model.v3.OcpiGetLocationResponse

class EVCLocationDetailView @JvmOverloads constructor(
	context: Context,
	attr: AttributeSet? = null,
	defStyleAttr: Int = 0
): LinearLayoutCompat(context, attr, defStyleAttr) {
	
	
	/**
	 * Read at tap time by the close listener, so it can be set before or after rendering; while it
	 * is null, tapping close does nothing.
	 */
	private var onClose: (() -> Unit)? = null
	
	private val binding : EvcLocationDetailViewBinding
	
	init {
		val inflater = LayoutInflater.from(context)
		// attachToRoot is true, so the inflated views become children of this layout rather than a
		// separate tree.
		binding = EvcLocationDetailViewBinding.inflate(inflater, this, true)
	}
	
	fun setOnClose(action: () -> Unit) {
		onClose = action
	}
	
	fun isLoading(loading: Boolean) {
		
		if (loading) binding.evcProgress.show()
		else binding.evcProgress.hide()
	}
	
	/**
	 * Each call replaces every click listener and builds a fresh adapter from the given response,
	 * so showing another location needs no reset first; the listeners capture this dto.
	 */
	fun renderLocation(
		dto: OcpiGetLocationResponse,
		supportFragmentManager: FragmentManager? = null,
		manageFavoriteClick: (() -> Boolean) ? = null
	) {
		
		binding.evcButtonClose.setOnClickListener {
			onClose?.invoke()
		}
		
		binding.evcButtonSelect.setOnClickListener {
			
			// Track and open the connector choice unless the caller handled the click
			if (manageFavoriteClick?.invoke() != true) {
				
				// Reached when no handler was passed (null != true) or when the handler returned
				// false.
				val tracker = UTrackerEvent.UAnalyticsEvent(
					event = ANALYTICS_EVENT_TAP_CTA,
					params = mapOf(
						"event_custom_name" to "ricarica_el_scegli_connettore",
					)
				)
				UAnalyticsTracker.trackEvent(tracker)
				context.startActivity(Intent(context, EVCBaseActivity::class.java))
			}
		}
		
		binding.evcSelectionHeader.setRowTwo(dto.location.name, R.style.Title1_Uma)
		dto.location.provider.getProviderLogoId(context).takeIf { it > 0 }?.let { id ->
			binding.evcSelectionHeader.setImageTwo(id)
		}
		
		// Counts only connectors whose EVSE status is AVAILABLE; for example, 5 connectors with 2
		// available give 2 and select the plural string with that count.
		dto.connectors.filter { it.evseStatus == OcpiConnectorDto.EvseStatus.AVAILABLE }.size.let { availabilities ->
			
			if (availabilities == 0) {
				binding.evcSelectionHeader.setRowOne(
					context.getString(R.string.evc_no_available_plugs),
					R.style.Title_Uma
				)
			} else {
				binding.evcSelectionHeader.setRowOne(
					when (availabilities) {
						// Exactly one available plug uses a string that takes no count argument.
						1 -> {
							context.getString(R.string.evc_available_plug_number)
						}
						else -> {
							context.getString(R.string.evc_available_plugs_number, availabilities)
						}
					},
					R.style.Title_Uma
				)
			}
		}
		
		
		binding.evcColumnStationAccessReservation.setStyleTitle(R.style.Micro_Uto)
		binding.evcColumnStationAccessReservation.setStylesSubTitle(R.style.Title_Uma)
		// A missing openingTimes and a false flag both end up showing "-" instead of the 24h
		// label.
		val is24hours = dto.location.openingTimes?.twentyfourseven == true
		val timeTableCondition = if (is24hours) context.getString(R.string.evc_station_access_24h) else "-"
		
		binding.evcColumnStationAccessReservation.setLabelsOne(
			context.getString(R.string.evc_station_access_label),
			timeTableCondition
		)
		
		
		val reservationPrice = dto.location.reservationFormattedPrice
		// Without a reservation price, both texts of the second slot are set to empty strings.
		if (reservationPrice == null) {
			binding.evcColumnStationAccessReservation.setLabelsTwo(
				"",
				""
			)
		}
		else {
			binding.evcColumnStationAccessReservation.setLabelsTwo(
				context.getString(R.string.evc_reservation_fee_label),
				reservationPrice
			)
		}
		
		binding.evcColumnParkingFee.setStyleTitle(R.style.Micro_Uto)
		binding.evcColumnParkingFee.setStylesSubTitle(R.style.Title_Uma)
		
		binding.evcColumnParkingFee.setLabelsOne(
			context.getString(R.string.evc_parking_fee_label),
			dto.location.parkingTimeFormattedPrice ?: "-"
		)
		
		binding.evcDetailAddress.setTitle(dto.location.address)
		binding.evcDetailAddress.setTitleStyle(R.style.Title_Uma)
		binding.evcDetailAddress.setTitleTwo(context.getString(R.string.evc_address_go))
		binding.evcDetailAddress.setTitleTwoStyle(R.style.Title_Bold_Primary)
		binding.evcDetailAddress.setOnClickListener {
			dto.location.coordinates.apply { openDirectionsMap(context) }
		}
		binding.evcDetailAddress.setImage(
			imageId = R.drawable.ds_ic_address
		)
		
		binding.evcDetailFaq.setTitle(context.getString(R.string.evc_help_label))
		binding.evcDetailFaq.setTitleStyle(R.style.Title_Uma)
		binding.evcDetailFaq.setImage(R.drawable.ds_ic_how_to)
		binding.evcDetailFaq.setImageTwo(
			imageId = R.drawable.ds_ic_disclosure,
			color = context.getColorIdFromAttr(R.attr.dsColorUghina)
		)
		
		binding.evcDetailFaq.setOnClickListener {
			
			// Without a fragment manager, taps on the help row have no effect.
			supportFragmentManager?.apply {
				showSupportView(dto.location.provider, dto.location.customerCarePhone)
			}
		}
		
		val plugList: ArrayList<PlugItem>
		
		// Many connectors are grouped by plug standard, few are listed one by one
		if (dto.connectors.size > 3) {
			
			// groupBy keeps the order in which each standard first appears. For example, 4
			// connectors of standards A, A, B, C give three items A (count 2), B and C in that
			// order; no group is ever empty.
			val plugTypes = dto.connectors.groupBy { it.standard }
			plugList = ArrayList()
			
			plugTypes.keys.forEach { type ->
				
				val plugItems = plugTypes[type] ?: emptyList()
				// A group counts as available if any one of its connectors is available.
				val availability = plugItems.any { it.evseStatus == OcpiConnectorDto.EvseStatus.AVAILABLE }
				val iconId = type.getIconId()
				
				// Name and power come from the first connector of the group, with the enum name
				// used when standardName is null; a single-member group uses the label without a
				// count.
				val label = if (plugItems.size > 1) {
					context.getString(
						R.string.evc_plugs_type_item_label,
						plugItems.size.toString(),
						plugItems.firstOrNull { it.standard == type }?.standardName ?: type.name,
						plugItems.firstOrNull()?.maxKw.toString()
					)
				} else {
					context.getString(
						R.string.evc_plug_item_label,
						plugItems.firstOrNull { it.standard == type }?.standardName ?: type.name,
						plugItems.firstOrNull()?.maxKw.toString()
					)
				}
				
				plugList.add(
					PlugItem(
						available = availability,
						plugDrawable = iconId,
						label = label
					)
				)
			}
			
		} else {
			
			// Three or fewer connectors give one item each, in response order, with the same label
			// format as a single-connector group.
			plugList = dto.connectors.mapTo(ArrayList(dto.connectors.size)) { plug ->
				
				val availability = plug.evseStatus == OcpiConnectorDto.EvseStatus.AVAILABLE
				
				val iconId = plug.standard.getIconId()
				val plugData = context.getString(
					R.string.evc_plug_item_label,
					plug.standardName ?: plug.standard.name,
					plug.maxKw.toString()
				)
				
				PlugItem(
					available = availability,
					plugDrawable = iconId,
					label = plugData
				)
			}
		}
		
		// The lambda given to the adapter opens the same activity as the select button but sends
		// no analytics event.
		val adapter = PlugTypeAdapter(context, plugList) {
			context.startActivity(Intent(context, EVCBaseActivity::class.java))
		}
		
		
		with(binding.evcPlugTypesRV) {
			// Three fixed columns that scroll vertically; both the layout manager and the adapter
			// are replaced on every render.
			layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
			this.adapter = adapter
		}
	}
	
	fun getPanelContainer() = binding.panelContainer
	
}
