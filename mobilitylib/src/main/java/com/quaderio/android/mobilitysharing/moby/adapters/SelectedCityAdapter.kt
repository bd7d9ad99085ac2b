/*
 * Feeds an array of City values to an ArrayAdapter-backed view, inflating a new row on each
 * getView call and filling only its city name text.
 */
package com.quaderio.android.mobilitysharing.moby.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.quaderio.android.core.config.City
import com.quaderio.android.mobilitysharing.R

class SelectedCityAdapter(
    context: Context,
    var list: Array<City>
) : ArrayAdapter<City>(context, 0, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val infoRow = LayoutInflater.from(context).inflate(R.layout.mobilitylib_dialogue_select_cities_adapter, null)
        val cityName = infoRow.findViewById<TextView>(R.id.cityName)
        val phoneText = infoRow.findViewById<AppCompatTextView>(R.id.phoneText)

        // getItem can return null, and then the name text is set to null; otherwise a blank name
        // such as "" with id "abc" shows "Abc".
        val item = getItem(position)
        // Fall back to the city id when the name is missing or blank
        cityName.text = item?.run { if (name.isNullOrBlank()) id else name }?.capitalize()


        return infoRow
    }
}
