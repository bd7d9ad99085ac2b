/*
 * Renders the Title entry as the list heading: the delegate matches positions holding
 * TaxiListOptions.Title, inflates the title layout, and bind formats the taxi_option string with
 * the item's city.
 */
package co.fendetor.android.taxi.onboarding.taxilistoptions.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import co.fendetor.android.taxi.R
import co.fendetor.android.taxi.onboarding.taxilistoptions.TaxiListOptions
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TitleDelegate : AdapterDelegate<List<TaxiListOptions>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.taxi_list_options_title_item, parent, false)
        return TitleViewHolder(view)
    }

    override fun isForViewType(items: List<TaxiListOptions>, position: Int): Boolean =
        items[position] is TaxiListOptions.Title

    override fun onBindViewHolder(
        items: List<TaxiListOptions>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The casts hold because the manager binds here only where isForViewType matched Title.
        val item = items[position] as TaxiListOptions.Title
        (holder as TitleViewHolder).bind(item)
    }

    inner class TitleViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        fun bind(item: TaxiListOptions.Title) {
            // capitalize changes only the first character, so a city given as "roma" is inserted
            // as "Roma" and the rest of the name stays as given.
            containerView.findViewById<AppCompatTextView>(R.id.taxi_list_options_title)
                .text = containerView.context.getString(R.string.taxi_option, item.city.capitalize())
        }
    }
}
