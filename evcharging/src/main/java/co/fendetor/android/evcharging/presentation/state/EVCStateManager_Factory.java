/*
 * Supplies EVCStateManager through the javax.inject Provider contract. get builds a new manager on
 * every call, while create returns one shared factory held in the lazily loaded InstanceHolder.
 */
package co.fendetor.android.evcharging.presentation.state;

import javax.inject.Provider;

public final class EVCStateManager_Factory implements Provider<EVCStateManager> {
  @Override
  public EVCStateManager get() {
    return newInstance();
  }

  public static EVCStateManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EVCStateManager newInstance() {
    return new EVCStateManager();
  }

  private static final class InstanceHolder {
    private static final EVCStateManager_Factory INSTANCE = new EVCStateManager_Factory();
  }
}
