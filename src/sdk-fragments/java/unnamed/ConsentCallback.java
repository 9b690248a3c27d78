/*
 * Callback contract that adds a consent-change notification to the base callback.
 */
package unnamed;

public interface ConsentCallback extends ConsentCallbackBase {
    void onConsentChanged();
}
