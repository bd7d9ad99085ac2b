/*
 * Supplies TaxiListDialogViewModel instances for dependency injection. The factory has no
 * dependencies, so one shared instance serves all callers, while each get() still builds a new
 * view model.
 */
package co.fendetor.android.taxi.onboarding.taxilistoptions;

import javax.inject.Provider;

public final class TaxiListDialogViewModel_Factory implements Provider<TaxiListDialogViewModel> {
  @Override
  public TaxiListDialogViewModel get() {
    return newInstance();
  }

  public static TaxiListDialogViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TaxiListDialogViewModel newInstance() {
    return new TaxiListDialogViewModel();
  }

  /**
   * The holder class is initialized on the first create() call, so the shared factory is built
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final TaxiListDialogViewModel_Factory INSTANCE = new TaxiListDialogViewModel_Factory();
  }
}
