/*
 * Binds the location detail screen layout and exposes its ten named views as typed final fields.
 * They include a toolbar, a progress indicator, a recycler view for plug types, a notes block and
 * two double-choice controls. Both inflate methods parse the layout and pass its root to bind,
 * which searches the tree for each ID in a fixed order and builds the binding only when all ten
 * are found. Otherwise bind stops at the first missing ID and throws a NullPointerException
 * carrying that ID's resource name. A layout edit that drops or renames a view therefore fails at
 * bind time rather than later, when the view is used.
 */
package co.fendetor.android.evcharging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.evcharging.R;

import com.quaderio.android.designsystem.SectionDivider;
import com.quaderio.android.designsystem.components.SelectionHeader;
import com.quaderio.android.designsystem.components.controls.DoubleChoice;
import com.quaderio.android.designsystem.components.controls.DoubleChoiceCompact;
import com.quaderio.android.designsystem.molecules.content.Notes;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class EvcLocationDetailFragmentBinding {
    @NonNull
    public final DoubleChoice evcActionButtons;
    @NonNull
    public final RecyclerView evcPlugTypesRV;
    @NonNull
    public final LinearProgressIndicator evcProgress;
    @NonNull
    public final SectionDivider evcSectionDivider;
    @NonNull
    public final SelectionHeader evcSelectionHeader;
    @NonNull
    public final Notes noteEv;
    /**
     * Held as a plain View, so a view of any type carrying this ID satisfies the lookup.
     */
    @NonNull
    public final View separator;
    @NonNull
    public final DoubleChoiceCompact supportContainer;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Kept private and reached through getRoot, which returns it typed as the root
     * LinearLayoutCompat.
     */
    @NonNull
    private final LinearLayoutCompat rootView;
    /**
     * viewContainer is a descendant found by ID, not the root; the root is rootView.
     */
    @NonNull
    public final ConstraintLayout viewContainer;

    private EvcLocationDetailFragmentBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull DoubleChoice evcActionButtons, @NonNull RecyclerView evcPlugTypesRV,
            @NonNull LinearProgressIndicator evcProgress, @NonNull SectionDivider evcSectionDivider,
            @NonNull SelectionHeader evcSelectionHeader, @NonNull Notes noteEv,
            @NonNull View separator, @NonNull DoubleChoiceCompact supportContainer,
            @NonNull Toolbar toolbar, @NonNull ConstraintLayout viewContainer) {
        this.rootView = rootView;
        this.evcActionButtons = evcActionButtons;
        this.evcPlugTypesRV = evcPlugTypesRV;
        this.evcProgress = evcProgress;
        this.evcSectionDivider = evcSectionDivider;
        this.evcSelectionHeader = evcSelectionHeader;
        this.noteEv = noteEv;
        this.separator = separator;
        this.supportContainer = supportContainer;
        this.toolbar = toolbar;
        this.viewContainer = viewContainer;
    }

    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static EvcLocationDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root's XML layout parameters are not resolved against
        // any container, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvcLocationDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and then passed to addView, so the layout root itself is
        // returned while parent still supplies layout parameters. A true attachToParent with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.evc_location_detail_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvcLocationDetailFragmentBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its ID.
        int id;
        missingId: {
            // Each step stores the ID in id before searching, so after a break id still identifies
            // the view that was not found. The search covers the descendants of rootView, not
            // rootView itself.
            id = R.id.evcActionButtons;
            DoubleChoice evcActionButtons = ViewBindings.findChildViewById(rootView, id);
            if (evcActionButtons == null) {
                break missingId;
            }

            id = R.id.evcPlugTypesRV;
            RecyclerView evcPlugTypesRV = ViewBindings.findChildViewById(rootView, id);
            if (evcPlugTypesRV == null) {
                break missingId;
            }

            id = R.id.evcProgress;
            LinearProgressIndicator evcProgress = ViewBindings.findChildViewById(rootView, id);
            if (evcProgress == null) {
                break missingId;
            }

            id = R.id.evcSectionDivider;
            SectionDivider evcSectionDivider = ViewBindings.findChildViewById(rootView, id);
            if (evcSectionDivider == null) {
                break missingId;
            }

            id = R.id.evcSelectionHeader;
            SelectionHeader evcSelectionHeader = ViewBindings.findChildViewById(rootView, id);
            if (evcSelectionHeader == null) {
                break missingId;
            }

            id = R.id.noteEv;
            Notes noteEv = ViewBindings.findChildViewById(rootView, id);
            if (noteEv == null) {
                break missingId;
            }

            id = R.id.separator;
            // Checked the same way as the typed views; only its declared type is looser.
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.supportContainer;
            DoubleChoiceCompact supportContainer = ViewBindings.findChildViewById(rootView, id);
            if (supportContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.viewContainer;
            ConstraintLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewContainer == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned views. The cast requires the layout root
            // to be a LinearLayoutCompat; any other root type throws ClassCastException here.
            return new EvcLocationDetailFragmentBinding((LinearLayoutCompat) rootView, evcActionButtons,
                    evcPlugTypesRV, evcProgress, evcSectionDivider, evcSelectionHeader, noteEv, separator,
                    supportContainer, toolbar, viewContainer);
        }
        // For example, if noteEv and toolbar are both absent, the sequence stops at noteEv, so the
        // message names only noteEv's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
