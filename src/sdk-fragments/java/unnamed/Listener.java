/*
 * Callbacks to dispatch or remove an Event and create one by kind.
 */
package unnamed;

public interface Listener {
  void dispatchEvent(Event event);
  
  void removeEvent(Event event);
  
  Event createEvent(Event.EventKind kind);
}
