/*
 * Reports CryptoPrimitive as both its primitive class and its key class, and wraps each given
 * PrimitiveBundle in a new CryptoPrimitiveWrapper.
 */
package unnamed;

public final class PrimitiveFactory implements PrimitiveProvider {
  @Override
  public final Class<CryptoPrimitive> getPrimitiveClass() {
    return CryptoPrimitive.class;
  }

  @Override
  public final Class<CryptoPrimitive> getKeyClass() {
    return CryptoPrimitive.class;
  }

  @Override
  public final Object createPrimitive(PrimitiveBundle primitiveSet) {
    return new CryptoPrimitiveWrapper(primitiveSet);
  }
}
