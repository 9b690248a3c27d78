/*
 * Implements the measurement stub interface by forwarding each call to the facade's client in one
 * of three ways. Simple queries, logEvent and performAction call the client directly on the
 * caller's thread. Most mutating calls wrap their arguments in a task object and post it to
 * client.executor, returning before it runs. String getters post a task with a ResultWaiter and
 * block in awaitString for a bounded wait. Wrapped arguments are unwrapped through WrapperUtil
 * first.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class MeasurementBinder extends MeasurementStub {
    public final MeasurementFacade delegate;

    public MeasurementBinder(MeasurementFacade delegate) {
        this.delegate = delegate;
    }

    /**
     * Direct call on the caller's thread; a facade without a client throws NullPointerException
     * when the client is dereferenced.
     */
    @Override
    public final Map getUserProperties(String origin, String prefix, boolean includeInternal) {
        return delegate.client.getUserProperties(origin, prefix, includeInternal);
    }

    /**
     * Posts work to the client's executor and returns at once. The local copy makes the null check
     * and the task use the same reference, and throw null raises a NullPointerException when there
     * is no client. The other void task methods follow the same shape.
     */
    @Override
    public final void beginExposure(String name) {
        MeasurementClient client = delegate.client;
        if (client != null) {
            BeginExposureTask task = new BeginExposureTask(client, name);
            client.executor.execute(task);
            return;
        }
        throw null;
    }

    /**
     * Unlike the methods around it, this goes through the facade rather than the client; a null
     * wrapper passes null as the value instead of failing.
     */
    @Override
    public final void setUserProperty(String origin, String name, WrappedObject value) {
        MeasurementFacade facade = delegate;
        Object obj = null;
        if (value != null) {
            obj = WrapperUtil.unwrap(value);
        }
        facade.setUserProperty(origin, name, obj);
    }

    @Override
    public final void endExposure(String name) {
        MeasurementClient client = delegate.client;
        if (client != null) {
            EndExposureTask task = new EndExposureTask(client, name);
            client.executor.execute(task);
            return;
        }
        throw null;
    }

    @Override
    public final int getMaxUserProperties(String origin) {
        return delegate.client.getMaxUserProperties(origin);
    }

    @Override
    public final long generateEventId() {
        return delegate.client.generateEventId();
    }

    @Override
    public final void setConsent(Bundle bundle) {
        MeasurementClient client = delegate.client;
        if (client != null) {
            SetConsentTask task = new SetConsentTask(client, bundle);
            client.executor.execute(task);
            return;
        }
        throw null;
    }

    /**
     * Reads the client's field directly, with no hop through the executor.
     */
    @Override
    public final String getAppIdOrigin() {
        return delegate.client.appIdOrigin;
    }

    /**
     * Passing false asks performAction for no response; performActionWithResponse passes true and
     * returns the resulting Bundle.
     */
    @Override
    public final void performAction(Bundle bundle) {
        delegate.client.performAction(bundle, false);
    }

    @Override
    public final List getConditionalUserProperties(String origin, String prefix) {
        return delegate.client.getConditionalUserProperties(origin, prefix);
    }

    /**
     * Blocks the caller until the executor task hands its string to the waiter or the bound of 500
     * passes; on a timeout it returns whatever ResultWaiter gives back then. Screen class and app
     * id use the same bound.
     */
    @Override
    public final String getCurrentScreenName() {
        MeasurementClient client = delegate.client;
        if (client != null) {
            ResultWaiter waiter = new ResultWaiter();
            ScreenNameTask task = new ScreenNameTask(client, waiter);
            client.executor.execute(task);
            return waiter.awaitString(500);
        }
        throw null;
    }

    @Override
    public final String getCurrentScreenClass() {
        MeasurementClient client = delegate.client;
        if (client != null) {
            ResultWaiter waiter = new ResultWaiter();
            ScreenClassTask task = new ScreenClassTask(client, waiter);
            client.executor.execute(task);
            return waiter.awaitString(500);
        }
        throw null;
    }

    @Override
    public final String getAppId() {
        MeasurementClient client = delegate.client;
        if (client != null) {
            ResultWaiter waiter = new ResultWaiter();
            AppIdTask task = new AppIdTask(client, waiter);
            client.executor.execute(task);
            return waiter.awaitString(500);
        }
        throw null;
    }

    @Override
    public final void clearConditionalUserProperty(String origin, String name, Bundle bundle) {
        MeasurementClient client = delegate.client;
        if (client != null) {
            ClearConditionalUserPropertyTask task = new ClearConditionalUserPropertyTask(client, origin, name, bundle);
            client.executor.execute(task);
            return;
        }
        throw null;
    }

    @Override
    public final void logEvent(String origin, String name, Bundle params) {
        delegate.client.logEvent(origin, name, params);
    }

    @Override
    public final void setConditionalUserProperty(Bundle bundle) {
        MeasurementClient client = delegate.client;
        if (client != null) {
            SetConditionalUserPropertyTask task = new SetConditionalUserPropertyTask(client, bundle);
            client.executor.execute(task);
            return;
        }
        throw null;
    }

    /**
     * Same blocking pattern with a bound of 50 instead of 500, so a slow executor makes this give
     * up ten times sooner.
     */
    @Override
    public final String getAppInstanceId() {
        MeasurementClient client = delegate.client;
        if (client != null) {
            ResultWaiter waiter = new ResultWaiter();
            AppInstanceIdTask task = new AppInstanceIdTask(client, waiter);
            client.executor.execute(task);
            return waiter.awaitString(50);
        }
        throw null;
    }

    /**
     * A null wrapper sends a null activity; a non-null one must unwrap to an Activity or the cast
     * throws ClassCastException. The unwrap and cast run on the caller's thread, before the client
     * check.
     */
    @Override
    public final void setCurrentScreen(WrappedObject activityWrapper, String screenName, String screenClass) {
        MeasurementFacade facade = delegate;
        Activity activity = activityWrapper != null ? (Activity) WrapperUtil.unwrap(activityWrapper) : null;
        MeasurementClient client = facade.client;
        if (client != null) {
            SetCurrentScreenTask task = new SetCurrentScreenTask(client, activity, screenName, screenClass);
            client.executor.execute(task);
            return;
        }
        throw null;
    }

    @Override
    public final Bundle performActionWithResponse(Bundle bundle) {
        return delegate.client.performAction(bundle, true);
    }
}
