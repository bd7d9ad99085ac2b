/*
 * Holds an inflated static row that HomeAdapter never binds.
 */
package co.fendetor.android.transpo.atac.presentation.ui.home

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class NoTicketViewHolder(v: View) : RecyclerView.ViewHolder(v)
