/*
 * A RecyclerView adapter that shows each PlugItem as a GridButton with a label, an optional icon
 * and a background drawable chosen by its availability flag. The button and the image button
 * inside it both call the same callback, which gets no arguments.
 */
package co.fendetor.android.evcharging.presentation.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.evcharging.R
import com.quaderio.android.designsystem.molecules.GridButton

/**
 * onItemClick takes no parameters, so a listener cannot tell which item was tapped; when it is
 * null, taps do nothing.
 */
internal class PlugTypeAdapter(
    private val context: Context,
    private val items: List<PlugItem>,
    val onItemClick: (() -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal data class PlugItem(
        val available: Boolean,
        val plugDrawable: Int,
        val label: String,
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.evc_plug_type_item, parent, false)
        return PlugViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val viewHolder = holder as PlugViewHolder

        // The flag only picks between the two circle backgrounds: true uses
        // ds_background_circle_success and false uses ds_background_circle_error.
        viewHolder.item.setBackground(
            if (item.available)
                R.drawable.ds_background_circle_success
            else
                R.drawable.ds_background_circle_error
        )

        viewHolder.item.setLabel(item.label)
        // A plugDrawable of -1 marks an item with no icon, so setIcon is not called for it.
        if (item.plugDrawable != -1) viewHolder.item.setIcon(item.plugDrawable)
        viewHolder.item.setOnClickListener {
            onItemClick?.invoke()
        }
        // The image button is found by id inside the GridButton and gets the same listener, so
        // taps on the icon also reach onItemClick; findViewById may return null, hence the safe
        // call.
        val imageButton = viewHolder.item.findViewById<AppCompatImageButton>(R.id.grid_button_image_icon)
        imageButton?.setOnClickListener {
            onItemClick?.invoke()
        }

    }

    inner class PlugViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val item: GridButton = rootView.findViewById(R.id.plugTypeItem)
    }
}
