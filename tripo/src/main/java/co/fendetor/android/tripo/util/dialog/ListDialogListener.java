/*
 * Callback that receives the PopupAction chosen from a list dialog.
 */
package co.fendetor.android.tripo.util.dialog;

public interface ListDialogListener {
    void onFieldClicked(PopupAction actions);
}
