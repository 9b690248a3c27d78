/*
 * Shared consumer that casts its argument to AdEventTarget and does nothing else.
 */
package unnamed;

public final class NoOpConsumer implements EventConsumer {
    public static final EventConsumer INSTANCE = new NoOpConsumer();

    @Override // unnamed.EventConsumer
    public final void accept(Object obj) {
        AdEventTarget target = (AdEventTarget) obj;
    }
}
