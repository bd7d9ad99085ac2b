/*
 * Gives typed access to the views of a bottom-sheet dialog layout: an action button, a close
 * image, a message text and a title text under a linear-layout root. inflate builds the view tree
 * and hands it to bind. bind looks up each of the four views in turn and either builds the binding
 * or throws, naming the first view it could not find. The fields are final and set only in the
 * constructor, so one binding always refers to a single inflated tree.
 */
package co.fendetor.android.evcharging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.evcharging.R;

import com.quaderio.android.designsystem.components.controls.StandardButton;

public final class EvcBottomsheetDialogBinding {
    @NonNull
    public final StandardButton actionButton;
    @NonNull
    public final AppCompatImageView close;
    @NonNull
    public final AppCompatTextView messageText;
    @NonNull
    private final LinearLayoutCompat rootView;
    @NonNull
    public final AppCompatTextView titleText;

    private EvcBottomsheetDialogBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull StandardButton actionButton, @NonNull AppCompatImageView close,
            @NonNull AppCompatTextView messageText, @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.close = close;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static EvcBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated without attaching, so parent supplies the layout parameters while
        // the root view, not parent, is returned. Attaching happens explicitly afterwards and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.evc_bottomsheet_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvcBottomsheetDialogBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its ID.
        int id;
        missingId: {
            // Lookups run in the order action button, close, message, title, and id is set before
            // each one. For example, if both close and titleText are absent, the exception names
            // close.
            id = R.id.actionButton;
            StandardButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.close;
            AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.messageText;
            AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all four lookups returned views. The root must be a
            // LinearLayoutCompat or the cast throws ClassCastException.
            return new EvcBottomsheetDialogBinding((LinearLayoutCompat) rootView, actionButton, close,
                    messageText, titleText);
        }
        // Resolves the ID left in id by the failed lookup to its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
