/*
 * Supplies a RecyclerView with add-on rows of three kinds (line, headline and selector), each
 * drawn by its own delegate. It uses the same hashCode and toString diffing as the voyage
 * solutions adapter. Only the selector delegate gets the click callback, and items are set after
 * the delegates are in place.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.addon

import androidx.recyclerview.widget.DiffUtil
import co.fendetor.android.tripo.models.sealedclassadapter.AddOnItemDetail
import co.fendetor.android.tripo.models.sealedclassadapter.AddOnSelectionAction
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class AddOnAdapter(
    items: List<AddOnItemDetail>,
    onCLick: (AddOnSelectionAction) -> Unit,
) : AsyncListDifferDelegationAdapter<AddOnItemDetail>(
    DIFF_CALLBACK,

) {
    companion object {
        /**
         * Row identity is the item's hashCode; unchanged content means an equal toString result.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AddOnItemDetail>() {

            override fun areItemsTheSame(
                next: AddOnItemDetail,
                new: AddOnItemDetail
            ): Boolean = next.hashCode() == new.hashCode()

            override fun areContentsTheSame(
                next: AddOnItemDetail,
                new: AddOnItemDetail
            ): Boolean = next.toString() == new.toString()
        }
    }

    init {
        this.delegatesManager.addDelegate(AddOnLineDelegate())
        this.delegatesManager.addDelegate(AddOnHeadLineDelegate())
        this.delegatesManager.addDelegate(AddOnSelectorDelegate(onCLick))
        setItems(items)
    }
}
