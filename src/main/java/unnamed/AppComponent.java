package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.util.zzi;
import com.google.android.gms.ads.internal.util.zzj;
import com.google.android.gms.ads.internal.zzr;
import com.google.android.gms.internal.ads.zzatq;
import com.google.android.gms.internal.ads.zzazn;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.concurrent.GuardedBy;

/**
 * Component that provides the app-scoped shared runtime.
 */
public abstract class AppComponent implements SessionFactory {
  /**
   * Set once, under the AppComponent.class lock, by getOrCreate; every later call returns the same
   * object.
   */
  @GuardedBy("AppComponent.class")
  public static AppComponent instance;

  /**
   * Returns the shared instance and registers {@code callback} unless a callback is already set.
   */
  public static AppComponent getOrCreate(Context context, ComponentCallback callback, int clientVersion) {
    // compareAndSet(null, ...) keeps the first callback ever registered and silently drops later
    // ones, even when the instance already existed before this call.
    AppComponent component = getOrCreate(context, clientVersion);
    ((AppComponentImpl) component).callbackHolderProvider.get().pendingCallback.compareAndSet(null, callback);
    return component;
  }

  /**
   * Returns the shared instance, creating and initializing it on first use.
   */
  @Deprecated
  public static AppComponent getOrCreate(Context context, int clientVersion) {
    synchronized (AppComponent.class) {
      if (instance != null) {
        return instance;
      }
    }

    // Built outside the lock, so a thread that loses the creation race builds these and then
    // discards them.
    zzazn adsParams =
        new zzazn(
            204204000,
            clientVersion,
            true,
            false,
            false);
    SdkEnvironment sdkEnvironment = new SdkEnvironment();

    // Checked again under the lock, since another thread may have created the instance meanwhile.
    synchronized (AppComponent.class) {
      if (instance == null) {
        AppModule.Builder moduleBuilder = new AppModule.Builder();
        moduleBuilder.params = adsParams;
        // Held weakly so the shared instance does not keep the caller's context alive. appContext
        // falls back to context itself when getApplicationContext returns null.
        moduleBuilder.contextRef = new WeakReference<>(context);
        moduleBuilder.appContext =
            context.getApplicationContext() != null
                ? context.getApplicationContext()
                : context;
        AppModule remoteModule = new AppModule(moduleBuilder, null);

        SdkEnvironmentModule runtime = new SdkEnvironmentModule(sdkEnvironment);
        ModuleChecks.checkSet(remoteModule, AppModule.class);
        ModuleChecks.checkSet(runtime, SdkEnvironmentModule.class);

        // Assigned before the initializers below run. The lock is reentrant, so a nested
        // getOrCreate on this thread returns this instance instead of building a second one. Other
        // threads block on the lock until the whole setup finishes.
        instance =
            new AppComponentImpl(
                remoteModule, runtime, new RequestModule(), new ServiceModule(), new SignalModule(), null);
        Flags.initialize(context);

        zzr.zzkv().d(context, adsParams);
        zzr.zzkx().b(context);
        zzr.zzkr().zzak(context);
        zzr.zzkr().zzal(context);
        zzr.zzkr();

        zzj.zzbb(context);
        zzb.zzaj(context);
        zzr.zzku().c(context);
        zzr.zzlm().initialize(context);
        zzi settings = (zzi) zzr.zzkv().f();
        settings.initialize(context);
        // The settings cache is created at most once; if it already exists, this settings object
        // is not stored in it.
        synchronized (AdSettingsCache.class) {
          if (AdSettingsCache.instance == null) {
            AdSettingsCache.instance = new AdSettingsCache(context, settings);
          }
        }
        // The offline signals database is built only when its flag is on and its kill switch is
        // off.
        if (FlagRegistry.instance.values.get(Flags.OFFLINE_SIGNALS_ENABLED).booleanValue()
            && !FlagRegistry.instance.values.get(Flags.OFFLINE_SIGNALS_KILL_SWITCH).booleanValue()) {
          StorageHandle handle = new StorageHandle(context);
          ProtoStreamFactory protoStreamFactory = new ProtoStreamFactory(handle);

          ReportingClient reportingClient = new ReportingClient(context);
          ImpressionReporter impressionReporter =
              new ImpressionReporter(
                  reportingClient, ((AppComponentImpl) instance).signalsUtilProvider.get());

          zzr.zzkr();
          OfflineSignalsDatabase signalsDatabase =
              new OfflineSignalsDatabase(
                  context,
                  adsParams,
                  protoStreamFactory,
                  impressionReporter,
                  zzj.zzyy(),
                  ((AppComponentImpl) instance).uriStoreProvider.get());
          // A failure to submit the startup task is logged, not thrown, so the instance is still
          // returned. A null message is logged as the text "null".
          try {
            signalsDatabase.taskRunner.submit(new DatabaseStartupTask(signalsDatabase));
          } catch (Exception e) {
            String str = "Error in offline signals database startup: ";
            String valueOf = String.valueOf(e.getMessage());
            AdLog.log(valueOf.length() != 0 ? str.concat(valueOf) : new String(str));
          }
        }
      }
      return instance;
    }
  }

  public abstract Executor getExecutor();

  public abstract ScheduledExecutorService getScheduledExecutor();

  public abstract AppConfig getConfig();

  public abstract AppRuntime getRuntime();

  @Override
  public final AdSession newSession(zzatq info, int requestId) {
    SessionModule provisionComponent = new SessionModule(info, requestId);
    return new AdSession((AppComponentImpl) this, provisionComponent, null);
  }
}
