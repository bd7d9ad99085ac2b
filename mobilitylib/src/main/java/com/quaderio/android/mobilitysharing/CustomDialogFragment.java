/*
 * Base DialogFragment that forwards its lifecycle events to the hosting activity when that
 * activity implements DialogLifeCycleListener. Each override calls the listener next to the
 * matching super call. When show runs before the fragment has an activity, it keeps the manager
 * and tag in two pending fields and onAttach replays the notification. Subclasses change the
 * dialog through createDialog and the theme through getStyle, which onCreate applies.
 */
package com.quaderio.android.mobilitysharing;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class CustomDialogFragment extends DialogFragment {

    @SuppressWarnings("unused")
    private static final String TAG = CustomDialogFragment.class.getSimpleName();

    private Dialog loader = null;

    /**
     * Set only by show while no activity is attached; onAttach consumes and clears it.
     */
    private FragmentManager pendingShowManager = null;
    private String pendingShowTag = null;

    public interface DialogLifeCycleListener {
        void onCreateChildDialog(Bundle savedInstanceState);
        void onAttachChildDialog(Context context);
        void onDestroyViewChildDialog();
        void onResumeChildDialog();
        void onPauseChildDialog();
        void onDestroyChildDialog();
        void showChildDialog(FragmentManager manager, String tag);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
         return createDialog(savedInstanceState);
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // getActivity() is set only once the fragment is attached; show commits asynchronously,
        // so a not yet attached fragment notifies the host from onAttach.
        super.show(manager, tag);
        if (getActivity() == null) {
            pendingShowManager = manager;
            pendingShowTag = tag;
        } else if (getActivity() instanceof DialogLifeCycleListener) {
            ((DialogLifeCycleListener) getActivity()).showChildDialog(manager, tag);
        }
    }

    @Override
    public void onDestroyView() {

        // The listener hears about the view teardown before super releases the view.
        if (getActivity() instanceof DialogLifeCycleListener) {
            ((DialogLifeCycleListener) getActivity()).onDestroyViewChildDialog();
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() instanceof DialogLifeCycleListener) {
            ((DialogLifeCycleListener) getActivity()).onResumeChildDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getActivity() instanceof DialogLifeCycleListener) {
            ((DialogLifeCycleListener) getActivity()).onPauseChildDialog();
        }
    }

    /**
     * Hook that onCreateDialog delegates to; by default it returns the standard DialogFragment
     * dialog.
     */
    protected Dialog createDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (getActivity() instanceof DialogLifeCycleListener) {
            ((DialogLifeCycleListener) getActivity()).onAttachChildDialog(context);
            // Replays a show call that happened before attachment.
            if (pendingShowManager != null) {
                ((DialogLifeCycleListener) getActivity()).showChildDialog(pendingShowManager, pendingShowTag);
            }
        }
        // Cleared even when the host is not a listener, so the pending show is not replayed on a
        // later attach.
        pendingShowManager = null;
        pendingShowTag = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, so onCreate applies the theme from
        // getStyle here.
        setStyle(STYLE_NORMAL, getStyle());

        if (getActivity() instanceof DialogLifeCycleListener) {
            ((DialogLifeCycleListener) getActivity()).onCreateChildDialog(savedInstanceState);
        }

    }

    @Override
    public void onDestroy() {
        // The listener is told before super.onDestroy runs.
        if (getActivity() instanceof DialogLifeCycleListener) {
            ((DialogLifeCycleListener) getActivity()).onDestroyChildDialog();
        }
        super.onDestroy();
        
    }

    @StyleRes
    protected int getStyle(){
        return R.style.DialogFragmentTheme;
    }
}
