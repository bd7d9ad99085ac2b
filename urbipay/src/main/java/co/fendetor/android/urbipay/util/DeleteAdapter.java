/*
 * Lets an adapter mark a row position for removal and query that mark.
 */
package co.fendetor.android.urbipay.util;

public interface DeleteAdapter {

    void pendingRemoval(int position);

    boolean isPendingRemoval(int position);
}
