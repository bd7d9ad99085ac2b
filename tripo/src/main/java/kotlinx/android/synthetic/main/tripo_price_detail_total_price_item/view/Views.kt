// What the Kotlin Android Extensions plugin generated for layout tripo_price_detail_total_price_item: its views by id.
package kotlinx.android.synthetic.main.tripo_price_detail_total_price_item.view

import android.view.View
import co.fendetor.android.tripo.R

val View.voyage_price: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.voyage_price)
val View.voyage_price_no_discount: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.voyage_price_no_discount)
val View.user_points: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.user_points)
