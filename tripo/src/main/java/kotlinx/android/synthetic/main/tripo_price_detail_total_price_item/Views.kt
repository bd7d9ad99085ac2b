// What the Kotlin Android Extensions plugin generated for layout tripo_price_detail_total_price_item: its views by id.
package kotlinx.android.synthetic.main.tripo_price_detail_total_price_item

import kotlinx.android.extensions.LayoutContainer
import co.fendetor.android.tripo.R

val LayoutContainer.voyage_price: androidx.appcompat.widget.AppCompatTextView get() = containerView!!.findViewById(R.id.voyage_price)
val LayoutContainer.voyage_price_no_discount: androidx.appcompat.widget.AppCompatTextView get() = containerView!!.findViewById(R.id.voyage_price_no_discount)
val LayoutContainer.user_points: androidx.appcompat.widget.AppCompatTextView get() = containerView!!.findViewById(R.id.user_points)
