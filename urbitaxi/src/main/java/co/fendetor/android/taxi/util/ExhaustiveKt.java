package co.fendetor.android.taxi.util;

public final class ExhaustiveKt {
  /**
   * Returns u unchanged, null included, with no other effect.
   */
  public static final <T> T getExhaustive(final T u) {
    return u;
  }
}
