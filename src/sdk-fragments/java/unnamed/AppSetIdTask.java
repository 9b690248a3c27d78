/*
 * Signal task that fetches a long id once per process by invoking a method reflectively, then
 * writes it into a shared proto builder on every execute.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class AppSetIdTask extends ReflectiveSignalTask {
    public static volatile Long cachedId = null;
    public static final Object lock = new Object();

    public AppSetIdTask(TaskEnvironment environment, String className, String methodName, SignalProto.Builder protoBuilder, int i) {
        super(environment, className, methodName, protoBuilder, i, 33);
    }

    @Override // unnamed.ReflectiveSignalTask
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check inside it stops two threads from both invoking the method.
        if (cachedId == null) {
            synchronized (lock) {
                if (cachedId == null) {
                    cachedId = (Long) this.method.invoke(null, new Object[0]);
                }
            }
        }
        synchronized (this.builder) {
            ProtoMessage.Builder builder = this.builder;
            long id = cachedId;
            // The builder is locked because other tasks may share it, and copyOnWrite runs first
            // when needsCopy is set, before the instance is written.
            if (builder.needsCopy) {
                builder.copyOnWrite();
                builder.needsCopy = false;
            }
            SignalProto proto = (SignalProto) builder.instance;
            // Sets bit 27 of bitField (134217728 = 1 << 27) together with writing appSetId.
            proto.bitField |= 134217728;
            proto.appSetId = id;
        }
    }
}
