/*
 * Accepts an integer only when ResourceRegistry.Registry finds an entry for it; one shared
 * INSTANCE.
 */
package unnamed;

public final class ResourceExistenceFilter implements Filter {
  public static final Filter INSTANCE;
  
  static {
    INSTANCE = new ResourceExistenceFilter();
  }
  
  @Override
  public final boolean accept(int value) {
    return (ResourceRegistry.Registry.find(value) != null);
  }
}
