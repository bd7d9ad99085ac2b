/*
 * Robolectric tests that drive DesignActivity as a user would: its showcase texts, a modal dialog,
 * the input dialogue fragment before and after the activity is recreated, and openWebActivity
 * opening UrbiWebActivity. The checks read what the platform shows through Robolectric shadows:
 * the latest dialog and toast, the next started activity and the result code.
 */
package com.quaderio.android.designsystem

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.quaderio.android.designsystem.components.InputLayoutDialogueFragment
import com.quaderio.android.designsystem.components.UrbiWebActivity
import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.designsystem.utils.openWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DesignActivityTest {

    /**
     * Collects the text of every TextView under v, depth-first; buttons and edit fields count
     * because they extend TextView, and any other leaf view adds nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showcaseShowsItsComponents() {
        val activity = Robolectric.buildActivity(DesignActivity::class.java).setup().get()
        val shown = texts(activity.window.decorView)
        // The message carries the full list of found texts, so a failure shows what the showcase
        // did hold.
        listOf("CardListTitle", "CardListSubtitle", "SINISTRA", "DESTRA", "ONE", "Stazione").forEach {
            assertTrue("$it in $shown", it in shown)
        }
    }

    @Test
    fun modalDialogRunsTheChosenActionAndCloses() {
        val activity = Robolectric.buildActivity(DesignActivity::class.java).setup().get()
        activity.findViewById<StandardButton>(R.id.modalButton).performClick()
        // getLatestDialog returns the dialog shown most recently, here the one the modal button
        // opened.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Titolo", dialog.findViewById<TextView>(R.id.modal_title).text.toString())
        dialog.findViewById<View>(R.id.buttonEnd).performClick()
        assertEquals("Confermato", ShadowToast.getTextOfLatestToast())
        // The end button both ran the action and dismissed the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun inputDialogueReturnsWhatWasTyped() {
        val activity = Robolectric.buildActivity(DesignActivity::class.java).setup().get()
        activity.findViewById<StandardButton>(R.id.inputLayoutButton).performClick()
        // DialogFragment.show commits its transaction asynchronously, so the main looper must run
        // before the fragment can be found by tag.
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager
            .findFragmentByTag(InputLayoutDialogueFragment.LOG_TAG) as DialogFragment
        val view = fragment.requireView()
        assertEquals("TITOLO BAR", view.findViewById<Toolbar>(R.id.toolbar).title)
        // An empty field is refused and keeps the dialogue open.
        view.findViewById<StandardButton>(R.id.confirmButton).performClick()
        assertEquals(activity.getString(R.string.no_value), ShadowToast.getTextOfLatestToast())
        view.findViewById<AppCompatEditText>(R.id.inputEditText).setText("12")
        view.findViewById<StandardButton>(R.id.confirmButton).performClick()
        // The confirm action toasts "Confimed " followed by the typed text.
        assertEquals("Confimed 12", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun inputDialogueRestoredAfterARotationClosesOnConfirm() {
        val controller = Robolectric.buildActivity(DesignActivity::class.java).setup()
        controller.get().findViewById<StandardButton>(R.id.inputLayoutButton).performClick()
        ShadowLooper.idleMainLooper()
        // recreate destroys the activity and builds a new one, whose fragment manager restores the
        // dialogue under the same tag; the lookup below must use the new activity's manager.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        val manager = controller.get().supportFragmentManager
        val view = (manager.findFragmentByTag(InputLayoutDialogueFragment.LOG_TAG) as DialogFragment).requireView()
        view.findViewById<AppCompatEditText>(R.id.inputEditText).setText("12")
        view.findViewById<StandardButton>(R.id.confirmButton).performClick()
        // Dismissing also commits a transaction asynchronously, so the looper runs again before
        // the tag lookup can return null.
        ShadowLooper.idleMainLooper()
        assertNull(manager.findFragmentByTag(InputLayoutDialogueFragment.LOG_TAG))
    }

    @Test
    fun webActivityOpensTheUrlAndReturnsOnSave() {
        val caller = Robolectric.buildActivity(DesignActivity::class.java).setup().get()
        caller.openWebActivity("http://127.0.0.1/terms", title = "Termini")
        // nextStartedActivity pops the intent that openWebActivity started, and that intent is
        // then used to build the web activity.
        val intent: Intent = shadowOf(caller).nextStartedActivity
        val activity = Robolectric.buildActivity(UrbiWebActivity::class.java, intent).setup().get()
        assertEquals("Termini", activity.supportActionBar?.title)
        // lastLoadedUrl shows the WebView was given the exact URL from the intent.
        assertEquals("http://127.0.0.1/terms", shadowOf(activity.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl)
        activity.findViewById<View>(R.id.saveButton).performClick()
        // Save sets RESULT_OK and finishes the activity.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
