package unnamed;

/**
 * Supplies the value read from {@link ConfigFlags}.
 */
public final class ConfigLongProvider implements ValueSource {
  public static final ValueSource INSTANCE = new ConfigLongProvider();

  /**
   * Returns the flag's current value on every call; nothing is cached here.
   */
  @Override
  public final Object provide() {
    Flag<Long> flag = FlagRegistry.longFlag;
    return ConfigFlags.instance.supplier.get().value();
  }
}
