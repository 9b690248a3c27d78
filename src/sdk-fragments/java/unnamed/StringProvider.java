/*
 * Provider that yields the string held in the module's params. The static unwrapValue does the
 * lookup and the non-null check, so it can also be called without a provider instance.
 */
package unnamed;

public final class StringProvider implements Provider {
    public final StringModule source;

    public StringProvider(StringModule source) {
        this.source = source;
    }

    public static String unwrapValue(StringModule module) {
        String value = module.params.value;
        Preconditions2.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }

    @Override
    public final Object get() {
        return unwrapValue(this.source);
    }
}
