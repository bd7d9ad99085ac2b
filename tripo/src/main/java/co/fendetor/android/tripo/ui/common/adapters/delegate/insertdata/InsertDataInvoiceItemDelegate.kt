/*
 * Renders one tappable row of the insert-data list for either the invoice profile or a passenger,
 * depending on the item's InsertDataType. Both cases are reduced to an InsertDataContainer holding
 * the title, subtitle, styles and end icon. The view holder then applies that container to a
 * ListItemButtonDouble. A tap is turned into a TripBookingInsertDataItemAction and passed to the
 * callback given to the delegate's constructor, so the screen that owns the adapter decides what
 * happens next. Rows for invoice data show no start icon, because this delegate never calls
 * setIconStart.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.insertdata

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.InsertDataContainer
import co.fendetor.android.tripo.models.sealedclassadapter.InsertDataType
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInsertDataItem
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInsertDataItemAction
import co.fendetor.android.tripo.util.toInsertDataContainer

import com.quaderio.android.designsystem.components.listitem.ListItemButtonDouble
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.model.v3.InvoiceProfile
import com.quaderio.android.model.v3.InvoiceProfile.InvoiceProfileType
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * The callback is shared by every row this delegate binds and is handed to each holder on bind,
 * not stored in the holder.
 */
class InsertDataInvoiceItemDelegate constructor(
    private val tripBookingInsertDataItemAction: (TripBookingInsertDataItemAction) -> Unit
) : AdapterDelegate<List<TripBookingInsertDataItem>>() {
    override fun isForViewType(items: List<TripBookingInsertDataItem>, position: Int): Boolean {
        return items[position] is TripBookingInsertDataItem.InsertDataInvoiceItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tripo_insert_data_invoice_item, parent, false)

        return InsertDataItemViewHolder(
            view
        )
    }

    /**
     * The cast relies on the adapter manager calling this only for positions where isForViewType
     * matched InsertDataInvoiceItem; payloads are ignored and the row is always fully rebound.
     */
    override fun onBindViewHolder(
        items: List<TripBookingInsertDataItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any?>
    ) {
        val item = items[position]
        item as TripBookingInsertDataItem.InsertDataInvoiceItem
        (holder as InsertDataItemViewHolder).bind(item, tripBookingInsertDataItemAction)
    }

    class InsertDataItemViewHolder(
        val containerView: View
    ) : RecyclerView.ViewHolder(containerView) {

        fun bind(
            item: TripBookingInsertDataItem.InsertDataInvoiceItem,
            tripBookingInsertDataItemAction: (TripBookingInsertDataItemAction) -> Unit
        ) {
            containerView.findViewById<ListItemButtonDouble>(R.id.tripbooking_insert_data_invoice_item).apply {
                // The when covers both InsertDataType cases so that one list row type can show
                // invoice or passenger data. Its result feeds the same setters further down, so a
                // new InsertDataType case needs a branch here and a matching branch in the click
                // handler.
                val insertDataContainer = when (item.type) {
                    is InsertDataType.InvoiceDataType -> {
                        // The locally edited profile wins over the one from init, for the title
                        // and for the subtitle. If localInvoiceProfile is null,
                        // invoiceProfileFromInit must be set, or the !! throws while binding. The
                        // start icon values are -1 here, and the end icon is the edit icon tinted
                        // with the theme's primary color.
                        InsertDataContainer(
                            title = retriveTitle(
                                item.type.localInvoiceProfile
                                    ?: item.type.invoiceProfileFromInit!!
                            ),
                            titleStyle = R.style.Title_Uma,
                            subTitle = retriveSubTitle(
                                item.type.localInvoiceProfile?.invoiceProfileType
                                    ?: item.type.invoiceProfileFromInit!!.invoiceProfileType
                            ),
                            paxTypeImageId = -1,
                            paxTypeColorImageId = -1,
                            imageEndId = R.drawable.ic_edit,
                            imageEndColrId = containerView.context.getColorIdFromAttr(R.attr.dsColorPrimary)
                        )
                    }
                    is InsertDataType.PaxDataType -> {
                        // Passenger rows reuse the shared pax-to-container mapping, so their text
                        // matches the rows drawn by InsertDataItemDelegate, which calls it with
                        // the same arguments.
                        item.type.pax.toInsertDataContainer(
                            containerView.context,
                            item.type.position,
                            item.type.areBookingContactsMandatory,
                            item.type.provider
                        )
                    }
                }
                setTitleOne(insertDataContainer.title)
                setStyleTitleOne(insertDataContainer.titleStyle)
                setSubTitleOne(insertDataContainer.subTitle)
                setStyleSubtitleOne(R.style.Small_Uto)
                // A null end-icon color from the container is passed on as -1.
                setIconEnd(insertDataContainer.imageEndId, insertDataContainer.imageEndColrId ?: -1)

                // The type is checked again at click time so that invoice rows send
                // ModifyInvoiceDataAction and passenger rows send PaxDataAction carrying that
                // row's pax.
                setSafeOnClickListener {
                    when (item.type) {
                        is InsertDataType.InvoiceDataType -> {
                            tripBookingInsertDataItemAction(
                                TripBookingInsertDataItemAction.ModifyInvoiceDataAction
                            )
                        }
                        is InsertDataType.PaxDataType -> {
                            tripBookingInsertDataItemAction(
                                TripBookingInsertDataItemAction.PaxDataAction(item.type.pax)
                            )
                        }
                    }
                }
            }
        }

        /**
         * The identifier shown depends on the profile type. A BUSINESS profile with a VAT number
         * shows that number, and a PERSON profile with a fiscal code shows the code. Any other
         * combination shows the default no-value string. For example, a BUSINESS profile with a
         * null vatNumber gets the default string even when its fiscalCode is set.
         */
        private fun retriveTitle(invoiceProfile: InvoiceProfile): String {

            if (invoiceProfile.invoiceProfileType == InvoiceProfileType.BUSINESS &&
                invoiceProfile.vatNumber != null
            ) {
                return invoiceProfile.vatNumber!!
            } else if (invoiceProfile.invoiceProfileType == InvoiceProfileType.PERSON &&
                invoiceProfile.fiscalCode != null
            ) {
                return invoiceProfile.fiscalCode!!
            }
            return containerView.context.getString(R.string.tripo_default_no_value)
        }

        /**
         * This is only a two-way split: BUSINESS gets the VAT label, and every other type, PERSON
         * included, gets the fiscal code label.
         */
        private fun retriveSubTitle(invoiceProfileType: InvoiceProfileType): String {
            if (invoiceProfileType == InvoiceProfileType.BUSINESS) {
                return containerView.context.getString(R.string.tripo_piva_label)
            } else {
                return containerView.context.getString(R.string.tripo_fiscal_code)
            }
        }
    }
}
