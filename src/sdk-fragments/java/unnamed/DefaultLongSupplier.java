/*
 * Shared supplier that returns the current config flags' defaultLong value, boxed, on each get
 * call.
 */
package unnamed;

public final class DefaultLongSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new DefaultLongSupplier();

    @Override // unnamed.ValueSupplier
    public final Object get() {
        Flag<Long> flag = FlagRegistry.longFlag;
        return ConfigFlags.SUPPLIER.get().defaultLong();
    }
}
