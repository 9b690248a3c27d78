/*
 * Shared supplier that returns the config flags' defaultInt value, cast to int and boxed, on each
 * get call.
 */
package unnamed;

public final class DefaultIntSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new DefaultIntSupplier();

    @Override // unnamed.ValueSupplier
    public final Object get() {
        Flag<Long> flag = FlagRegistry.longFlag;
        return (int) ConfigFlags.SUPPLIER.get().defaultInt();
    }
}
