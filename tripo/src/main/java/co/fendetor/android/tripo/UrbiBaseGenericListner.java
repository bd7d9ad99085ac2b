package co.fendetor.android.tripo;

/**
 * Lets a fragment register itself as the activity's UrbiFragmentListner.
 */
public interface UrbiBaseGenericListner {

    void setUrbiFragmentListner(UrbiFragmentListner urbiFragmentListner);
}
