/*
 * Sample screen that shows design-system components filled with fixed text and wires buttons to
 * demonstrate a circular reveal, a modal dialog, an input dialog and toggling a button's enabled
 * state. Everything is set up in onCreate, which looks each view up by id in
 * main_design_attributes, so every id used here must exist in that layout. The
 * IconButtonGroupListener methods only show toasts naming the item id.
 */
package com.quaderio.android.designsystem

import android.graphics.Point
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.quaderio.android.designsystem.components.CardList
import com.quaderio.android.designsystem.components.IconButtonGroupListener
import com.quaderio.android.designsystem.components.InputLayoutDialogueFragment
import com.quaderio.android.designsystem.components.InputLayoutListener
import com.quaderio.android.designsystem.components.SelectionHeader
import com.quaderio.android.designsystem.components.controls.DoubleChoice
import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.designsystem.molecules.content.Selection
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.designsystem.utils.circularRevealHide
import com.quaderio.android.designsystem.utils.circularRevealShow

class DesignActivity : AppCompatActivity(), IconButtonGroupListener{

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_design_attributes)
        // The display size feeds the reveal radius. The diagonal is the farthest any point lies
        // from the corner at 0,0, so a circle of that radius from there spans the whole display;
        // for example, 1080 by 1920 gives about 2203. If defaultDisplay is null, the point stays 0
        // by 0 and the radius is 0.
        val point = Point()
        windowManager.defaultDisplay?.getSize(point)
        val hypotenuse = Math.hypot(point.x.toDouble(), point.y.toDouble())
        findViewById<StandardButton>(R.id.inputLayoutButton2).setOnClickListener {
            findViewById<AppCompatTextView>(R.id.revealLayout).circularRevealShow(0.0, 0.0, hypotenuse.toFloat())
        }
        // Clicking the revealed view hides it again with the same origin and radius.
        findViewById<AppCompatTextView>(R.id.revealLayout).setOnClickListener {
            it.circularRevealHide(0.0, 0.0, hypotenuse.toFloat())
        }
        findViewById<StandardButton>(R.id.modalButton).setOnClickListener {
            // The lambda runs on confirm and shows a toast; the title, message and button texts
            // are fixed sample strings.
            DialogUtilsBase.showModalDialog(this,"Titolo", "Messaggio lungo prova prova prova prova prova",
                R.drawable.ds_ic_info_big, "Conferma", null, { Toast.makeText(this, "Confermato", Toast.LENGTH_SHORT).show()} )
        }
        findViewById<CardList>(R.id.cardList).setTitle("CardListTitle")
        findViewById<CardList>(R.id.cardList).setTitleStyle(R.style.Body_Bold_Brand)
        findViewById<CardList>(R.id.cardList).setSubTitle("CardListSubtitle")
        findViewById<CardList>(R.id.cardList).setSubTitleStyle(R.style.Body_Error)
        findViewById<CardList>(R.id.cardList).setImage(R.drawable.ds_ic_cancel)
        findViewById<DoubleChoice>(R.id.doubleChoice).setLabelEnd("DESTRA")
        findViewById<DoubleChoice>(R.id.doubleChoice).setLabelStart("SINISTRA")
        findViewById<StandardButton>(R.id.inputLayoutButton).setOnClickListener{
            InputLayoutDialogueFragment.newInstance("VIA PRIVATA METAURO",
                "Taxi will pick you up at this address.\u2028\u2028To help the taxi driver find you, you need to be more specific. Please enter a precise address number.",2,"address number", "Confirm", object :
                    InputLayoutListener {
                    override fun onConfirmAction(value: String) {
                        Toast.makeText(this@DesignActivity, "Confimed $value", Toast.LENGTH_SHORT).show()
                    }
                }, null, "TITOLO BAR")
                .show(supportFragmentManager, InputLayoutDialogueFragment.LOG_TAG)
        }
        // Toggle state captured by the click listener. The first click writes true to isEnabled,
        // the second writes false, and so on, so if the button starts enabled the first click
        // changes nothing.
        var en = true
        findViewById<StandardButton>(R.id.inputLayoutButton3).setOnClickListener{
            findViewById<StandardButton>(R.id.inputLayoutButton2).isEnabled = en
            en = !en
        }
        setSelectionHeader()
        findViewById<Selection>(R.id.selection).setRowOne("ONE")
        findViewById<Selection>(R.id.selection).setRowTwo("TWO")
        findViewById<Selection>(R.id.selection).setRowThree("Three")
        findViewById<Selection>(R.id.selection).setImageThree(R.drawable.ds_ic_home_small, null)
    }

    /**
     * Fills the selection header with sample rows; row three carries both text and an icon.
     */
    private fun setSelectionHeader () {
        val selectionHeader = findViewById<SelectionHeader>(R.id.selectionHeader)
        selectionHeader.setRowOne("Stazione")
        selectionHeader.setRowTwo("Q8")
        selectionHeader.setRowThree("Pagamento con app", R.drawable.ic_fav_train)
        selectionHeader.setImageOne(R.drawable.ic_fav_train)
        selectionHeader.setImageTwo(R.drawable.ic_fav_train)
    }

    /**
     * The state flag is ignored; only the id appears in the toast.
     */
    override fun onSelectedItem(id: String, state: Boolean) {
        Toast.makeText(this, "the Item $id is selected", Toast.LENGTH_SHORT).show()
    }

    override fun onModifyItem(id: String, state: Boolean) {
        Toast.makeText(this, "the Item $id is modified", Toast.LENGTH_SHORT).show()
    }

    override fun refresh() {
        Toast.makeText(this, "Refresh ", Toast.LENGTH_SHORT).show()
    }
}
