/*
 * Shared supplier that returns the current feature flags' enabled value, boxed, on each get call.
 */
package unnamed;

public final class FlagSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new FlagSupplier();

    @Override // unnamed.ValueSupplier
    public final Object get() {
        Flag<Long> flag = FlagRegistry.longFlag;
        return FeatureFlags.SUPPLIER.get().enabled();
    }
}
