/*
 * Shows a dialog that asks for one text value and hands it to a listener when the confirm button
 * is pressed. newInstance writes the texts and flags into the arguments bundle and the lazy
 * properties read them back. The listener, separatorPair and actionNote are plain fields set on
 * the instance and are not part of that bundle. onActivityCreated binds every view after the
 * layout from onCreateView exists, and getValue supplies the text both to the confirm button and
 * to the note's click action.
 */
package com.quaderio.android.designsystem.components

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment

import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.designsystem.molecules.content.Notes
import com.quaderio.android.designsystem.utils.SeparatorTextWatcher
import com.quaderio.android.designsystem.utils.TextWatcherAddEuro
import com.quaderio.android.designsystem.utils.showKeyboardImplicit

class InputLayoutDialogueFragment : DialogFragment() {

    /**
     * Each lazy property needs the arguments written by newInstance; if a key is missing, the
     * non-null casts on these lines throw on first read.
     */
    val title: String by lazy { arguments?.getString(TITLE_KEY) as String }
    val subTitle: String by lazy { arguments?.getString(SUBTITLE_KEY) as String }
    val inputType: Int by lazy { arguments?.getInt(INPUTTYPE_KEY) as Int }
    val subInput: String by lazy { arguments?.getString(SUBINPUT_KEY) as String }
    val note: String? by lazy { arguments?.getString(NOTE_KEY) }
    val buttonString: String by lazy { arguments?.getString(BUTTON_KEY) as String }
    /**
     * newInstance may store a null title bar, and Bundle.getString with a default returns the
     * default for an explicit null, so this yields "" rather than null.
     */
    val titleBar: String by lazy { arguments?.getString(TITLE_BAR_KEY,"") as String }
    val inputValue: String? by lazy { arguments?.getString(INPUT_VALUE_KEY) }
    val readOnly: Boolean by lazy { arguments?.getBoolean(READ_ONLY_KEY, false) as Boolean }
    val urlNote: String? by lazy { arguments?.getString(URL_NOTE_KEY) }
    /**
     * This is never null once arguments exist, because newInstance stores -1 when no image is
     * given; -1 means no image and is checked in onActivityCreated.
     */
    val imageNote: Int? by lazy { arguments?.getInt(ID_NOTE_KEY) }
    val euroTextWatcher: Boolean by lazy { arguments?.getBoolean(EURO_TEXT_WATCHER_KEY, false) as Boolean }


    /**
     * When set, clicking the note passes the current input to this callback, and any urlNote is
     * ignored.
     */
    var actionNote: ((String) -> Unit)? = null

    /**
     * May stay unset, so the confirm handler checks isInitialized before calling it.
     */
    lateinit var listener: InputLayoutListener

    /**
     * Read only in onActivityCreated, so it must be set before the view is bound to have any
     * effect.
     */
    private var separatorPair: Pair<Char, Int>? = null

    fun setSeparatorPair(separatorPair: Pair<Char, Int>?) {
        this.separatorPair = separatorPair
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)
    }

    private fun configureToolbar(view: View) {
        val toolbar = view.findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.title = titleBar
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener { this.dismiss() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.component_input_layout, container, false)
    }

    /**
     * Order matters here: the separator watcher is attached before the prefilled value is set, so
     * that value passes through it, while the euro watcher is attached afterwards and does not see
     * the initial text.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // configureToolbar looks up R.id.toolbar again on the view passed in; View.findViewById
        // returns the view itself when its id matches.
        configureToolbar(requireView().findViewById(R.id.toolbar))
        requireView().findViewById<AppCompatTextView>(R.id.titleText).text = title
        requireView().findViewById<AppCompatTextView>(R.id.subTitleText).text = subTitle
        requireView().findViewById<AppCompatEditText>(R.id.inputEditText).inputType = inputType
        requireView().findViewById<AppCompatTextView>(R.id.subInputText).text = subInput

        // A null note hides the Notes view, but the click handlers below are still attached to it.
        if (note == null) {
            requireView().findViewById<Notes>(R.id.noteIdText).visibility = View.GONE
        } else {
            requireView().findViewById<Notes>(R.id.noteIdText).setNoteText(note!!)
            if (imageNote != null && imageNote!! != -1) {
                requireView().findViewById<Notes>(R.id.noteIdText).setImage(imageNote!!)
            }
        }


        if (actionNote != null) {
            requireView().findViewById<Notes>(R.id.noteIdText).setOnClickListener {
                // The value is read again at click time, so the callback gets what is typed now;
                // empty input shows a toast instead.
                if (getValue() != null && actionNote != null) {
                    actionNote!!(getValue()!!)
                } else {
                    Toast.makeText(requireContext(), getString(R.string.no_value), Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            if (urlNote != null) {
                // Without actionNote, a URL makes the note open UrbiWebActivity with that URL as
                // an extra; with neither, the note has no click handler.
                requireView().findViewById<Notes>(R.id.noteIdText).setOnClickListener {
                    val intent = Intent(activity, UrbiWebActivity::class.java)
                    intent.putExtra(UrbiWebActivity.ARG_URL, urlNote)
                    startActivity(intent)
                }
            }
        }



        requireView().findViewById<StandardButton>(R.id.confirmButton).text = buttonString
        // Empty input keeps the dialog open with a toast; otherwise dismissal is requested and
        // then the listener, if set, gets the value.
        requireView().findViewById<StandardButton>(R.id.confirmButton).setOnClickListener {
            if (getValue() == null) {
                Toast.makeText(requireContext(), getString(R.string.no_value), Toast.LENGTH_SHORT).show()
            } else {
                dismiss()
                if (::listener.isInitialized) {
                    listener.onConfirmAction(getValue()!!)
                }
            }
        }

        if (separatorPair != null) {
            // After the watcher formats the text, the callback writes it back into the field and
            // moves the cursor to the end so typing continues after the inserted separators.
            requireView().findViewById<AppCompatEditText>(R.id.inputEditText).addTextChangedListener(object : SeparatorTextWatcher(separatorPair!!.first, separatorPair!!.second) {
                override fun onAfterTextChanged(text: String) {
                    requireView().findViewById<AppCompatEditText>(R.id.inputEditText).apply {
                        setText(text)
                        setSelection(text.length)
                    }
                }
            })
        }


        if (inputValue != null) {
            requireView().findViewById<AppCompatEditText>(R.id.inputEditText).setText(inputValue)
        }

        if (euroTextWatcher) {
            requireView().findViewById<AppCompatEditText>(R.id.inputEditText).addTextChangedListener(TextWatcherAddEuro(requireView().findViewById<EditText>(R.id.inputEditText)))
        }

        // Read-only mode only hides the confirm button and skips the automatic focus; the field
        // itself is not disabled here.
        if (readOnly.not()) {
            // The 500 ms delay defers focusing the field and showing the keyboard until after the
            // dialog is on screen.
            Handler().postDelayed({
                // the dialog may already be gone when the delay ends
                val inputEditText = view?.findViewById<AppCompatEditText>(R.id.inputEditText) ?: return@postDelayed
                inputEditText.requestFocus()
                context?.let { it.showKeyboardImplicit(inputEditText) }
            }, 500)
        } else {
            requireView().findViewById<StandardButton>(R.id.confirmButton).visibility = View.GONE
        }
    }

    /**
     * Returns null only for empty text. With the euro watcher the first character is dropped, so a
     * 4-character text yields its last 3 characters, and a 1-character text yields "" rather than
     * null, which the confirm button accepts.
     */
    private fun getValue(): String? {
        return if (requireView().findViewById<AppCompatEditText>(R.id.inputEditText).text?.length == 0) {
            null
        } else {
            if (euroTextWatcher) {
                // drop the first character, the prefix added by the euro watcher
                requireView().findViewById<AppCompatEditText>(R.id.inputEditText).text.toString().substring(1,  requireView().findViewById<AppCompatEditText>(R.id.inputEditText).text.toString().length)
            } else {
                requireView().findViewById<AppCompatEditText>(R.id.inputEditText).text.toString()
            }
        }
    }

    /**
     * Replaces the note text and image on the shown dialog; it needs the view to exist and does
     * not make a hidden note visible again.
     */
    fun onUpdateNote(value: String, imageId: Int) {
        requireView().findViewById<Notes>(R.id.noteIdText).setNoteText(value)
        requireView().findViewById<Notes>(R.id.noteIdText).setImage(imageId)
    }

    companion object {
        /**
         * canonicalName can be null, so the plain class name is used as a fallback.
         */
        val LOG_TAG: String = InputLayoutDialogueFragment::class.java.canonicalName ?: "InputLayoutDialogueFragment"
        private const val TITLE_KEY = "TITLE_KEY"
        private const val SUBTITLE_KEY = "SUBTITLE_KEY"
        private const val INPUTTYPE_KEY = "INPUTTYPE_KEY"
        private const val SUBINPUT_KEY = "SUBINPUT_KEY"
        private const val NOTE_KEY = "NOTE_KEY"
        private const val BUTTON_KEY = "BUTTON_KEY"
        private const val TITLE_BAR_KEY = "TITLE_BAR_KEY"
        private const val INPUT_VALUE_KEY = "INPUT_VALUE_KEY"
        private const val READ_ONLY_KEY = "READ_ONLY_KEY"
        private const val URL_NOTE_KEY = "URL_NOTE_KEY"
        private const val ID_NOTE_KEY = "ID_NOTE_KEY"
        private const val EURO_TEXT_WATCHER_KEY = "EURO_TEXT_WATCHER_KEY"


        /**
         * Values that fit in a Bundle go into the arguments; the listener, separator pair and note
         * action are set as fields. A null imageNote is stored as -1 so that the image step is
         * skipped.
         */
        fun newInstance(
            title: String,
            subTitle: String,
            inputType: Int,
            subInput: String,
            buttonString: String,
            listener: InputLayoutListener,
            note: String? = null,
            titleBar: String? = null,
            inputValue: String? = null,
            readOnly: Boolean = false,
            urlNote: String? = null,
            imageNote: Int?=null,
            separatorPair: Pair<Char, Int>? = null,
            euroTextWatcher: Boolean = false,
            actionNote: ((String) -> Unit)? = null
        ): InputLayoutDialogueFragment {
            val fragmentFirst = InputLayoutDialogueFragment()
            val args = Bundle()
            args.putString(TITLE_KEY, title)
            args.putString(SUBTITLE_KEY, subTitle)
            args.putInt(INPUTTYPE_KEY, inputType)
            args.putString(SUBINPUT_KEY, subInput)

            args.putString(NOTE_KEY, note)
            args.putString(BUTTON_KEY, buttonString)

            args.putString(TITLE_BAR_KEY, titleBar)
            args.putString(INPUT_VALUE_KEY, inputValue)
            args.putBoolean(READ_ONLY_KEY, readOnly)
            args.putString(URL_NOTE_KEY, urlNote)
            args.putInt(ID_NOTE_KEY, imageNote?:-1)
            args.putBoolean(EURO_TEXT_WATCHER_KEY, euroTextWatcher)

            fragmentFirst.arguments = args
            fragmentFirst.listener = listener
            fragmentFirst.separatorPair = separatorPair
            fragmentFirst.actionNote = actionNote

            return fragmentFirst
        }
    }
}
