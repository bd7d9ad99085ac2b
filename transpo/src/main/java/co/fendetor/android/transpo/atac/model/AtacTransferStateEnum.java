/*
 * Marks a ticket as the original or a clone, each tagged with an integer code.
 */
package co.fendetor.android.transpo.atac.model;

public enum AtacTransferStateEnum {
    ORIGINAL(0),
    CLONE(1);

    AtacTransferStateEnum(int value) {}
}
