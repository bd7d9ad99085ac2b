/*
 * Gives typed access to a layout whose root is a LinearLayoutCompat containing a FrameLayout found
 * by the container ID. Both inflate methods parse the layout and pass the root to bind. Callers
 * can also call bind directly on a view tree they already hold. Either path returns a binding or
 * throws.
 */
package co.fendetor.android.evcharging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.evcharging.R;

public final class EvcBaseActivityBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    private final LinearLayoutCompat rootView;

    private EvcBaseActivityBinding(@NonNull LinearLayoutCompat rootView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static EvcBaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's XML layout parameters are not resolved against any
        // container, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EvcBaseActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated unattached and then added, so the root itself is returned while
        // parent still supplies its layout parameters. A true attachToParent needs a non-null
        // parent, or addView fails.
        View root = inflater.inflate(R.layout.evc_base_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvcBaseActivityBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its ID.
        int id;
        // The labeled block lets a failed lookup skip the constructor and fall through to the
        // error path, with id still holding the missing view's ID.
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayoutCompat; any other root type
            // throws ClassCastException here.
            return new EvcBaseActivityBinding((LinearLayoutCompat) rootView, container);
        }
        // getResourceName turns the numeric ID into its resource name, so the message names the
        // view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
