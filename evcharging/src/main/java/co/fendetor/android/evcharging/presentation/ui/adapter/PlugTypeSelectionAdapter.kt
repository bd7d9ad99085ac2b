/*
 * A RecyclerView adapter that lists OCPI connectors as three-label rows, showing the name, power,
 * status, icon, price and reference of each. Tapping a row records it in selectedPlug, reports it
 * through selectAction and rebinds every row, so the highlight moves to the new selection. Only
 * connectors whose evseStatus is AVAILABLE can be selected.
 */
package co.fendetor.android.evcharging.presentation.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.evcharging.R
import co.fendetor.android.evcharging.utils.getIconId
import com.quaderio.android.designsystem.components.listitem.ListItemThreeLabel
import com.quaderio.android.designsystem.utils.MoleculeUtil
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.model.v3.OcpiConnectorDto

internal class PlugTypeSelectionAdapter(
    private val items: List<OcpiConnectorDto>,
    val context: Context,
    var selectedPlug: OcpiConnectorDto? = null,
    val selectAction: (connectorDto: OcpiConnectorDto) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(
            R.layout.evc_plug_type_selection_item, parent, false
        )

        return PlugViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.count()
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val viewHolder = holder as PlugViewHolder
        viewHolder.item.setOnClickListener {
            // Taps on connectors that are not AVAILABLE are ignored: selectedPlug, the callback
            // and the list all stay unchanged.
            if (item.evseStatus == OcpiConnectorDto.EvseStatus.AVAILABLE) {
                selectedPlug = item
                selectAction.invoke(item)
                // A full rebind is needed because the row that was selected before must lose its
                // tinted background.
                notifyDataSetChanged()
            }
        }
        if (item == selectedPlug) {
            // 15 percent is turned into an alpha component, and setAlphaComponent applies it to
            // the primary color, giving a faint tint of that color.
            val selectedBackground: Int = MoleculeUtil.getAlphaFromPercentage(15)
            val color = context.getColorFromAttr(R.attr.dsColorPrimary)
            val selectedColor = ColorUtils.setAlphaComponent(color, selectedBackground)
            viewHolder.item.setBackgroundColor(selectedColor)
        } else {
            val color = context.getColorFromAttr(R.attr.dsColorUlisse)
            viewHolder.item.setBackgroundColor(color)
        }
        // For example, a standardName of "Type 2" and a maxKw of 22 give the title "Type 2 22kW".
        viewHolder.item.setTitle("${item.standardName} ${item.maxKw}kW")
        // Any status other than AVAILABLE gets the busy circle.
        viewHolder.item.setImageEnd(when(item.evseStatus) {
            OcpiConnectorDto.EvseStatus.AVAILABLE -> R.drawable.evc_status_available_circle
            else -> R.drawable.evc_status_busy_circle
        })
        val iconId = item.standard.getIconId()
        // getIconId returns -1 when the standard has no icon, and then no start image is set.
        if (iconId != -1) viewHolder.item.setImageStart(iconId)
        // kwhPrice is divided by 100 and shown with two decimals and grouping separators in the
        // default locale; for example, 123456 becomes "1,234.56" in an English locale.
        val price = String.format("%,.2f", item.kwhPrice.toDouble() / 100)
        viewHolder.item.setBody(context.getString(R.string.evc_euro_kw, price))
        viewHolder.item.setMicro((item.reference))
    }

    inner class PlugViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val item: ListItemThreeLabel = rootView.findViewById(R.id.plugTypeSelectionItem)
    }
}
