/*
 * Fills two timing fields of a shared signals message builder from a string returned by a static
 * method found by reflection. collect invokes the method with no target and parses the string into
 * a ParsedTiming. It writes the first and second values, marking each field present with its bit
 * in presentFields.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class TimingValueWriter extends ReflectionSignalTask {
  public TimingValueWriter(SignalEnvironment environment, String className, String methodName, SignalsMessage.Builder builder, int index) {
    super(environment, className, methodName, builder, index, 51);
  }

  @Override // unnamed.ReflectionSignalTask
  public final void collect() throws IllegalAccessException, InvocationTargetException {
    // Holding the builder's lock keeps both writes and their copy-on-write checks together as one
    // step.
    synchronized (this.builder) {
      ParsedTiming timing = new ParsedTiming((String) method.invoke(null));
      ProtoMessage.Builder firstBuilder = this.builder;
      long firstValue = timing.first;
      // A built message is copied before it is changed.
      if (firstBuilder.built) {
        firstBuilder.copyOnWrite();
        firstBuilder.built = false;
      }
      SignalsMessage firstMessage = (SignalsMessage) firstBuilder.message;
      firstMessage.presentFields |= 0x1000;
      firstMessage.firstTiming = firstValue;
      ProtoMessage.Builder secondBuilder = this.builder;
      long secondValue = timing.second;
      if (secondBuilder.built) {
        secondBuilder.copyOnWrite();
        secondBuilder.built = false;
      }
      SignalsMessage secondMessage = (SignalsMessage) secondBuilder.message;
      secondMessage.presentFields |= 0x2000;
      secondMessage.secondTiming = secondValue;
    }
  }
}
