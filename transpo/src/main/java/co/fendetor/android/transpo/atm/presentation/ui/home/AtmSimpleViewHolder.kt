package co.fendetor.android.transpo.atm.presentation.ui.home

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder for simple items.
 */
class AtmSimpleViewHolder(v: View) : RecyclerView.ViewHolder(v)
