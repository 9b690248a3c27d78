package unnamed;

/**
 * Supplies the value read from {@link TrackingFlags}.
 */
public final class TrackingLongProvider implements ValueSource {
  public static final ValueSource INSTANCE = new TrackingLongProvider();

  /**
   * Returns the flag's current value on every call; nothing is cached here.
   */
  @Override
  public final Object provide() {
    Flag<Long> flag = FlagRegistry.longFlag;
    return TrackingFlags.instance.supplier.get().value();
  }
}
