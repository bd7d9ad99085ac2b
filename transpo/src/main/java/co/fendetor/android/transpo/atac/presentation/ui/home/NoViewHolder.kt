/*
 * Wraps the fallback row that HomeAdapter creates for unknown view types.
 */
package co.fendetor.android.transpo.atac.presentation.ui.home

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class NoViewHolder(v: View) : RecyclerView.ViewHolder(v)
