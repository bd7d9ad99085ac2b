/*
 * Callback that receives the DialogAction a dialog closed with.
 */
package co.fendetor.android.tripo.util.dialog;

public interface ShowDialogListener {
    void onDialogDismissWithAction(DialogAction action);
}
