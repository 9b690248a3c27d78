/*
 * Builds and holds one process-wide component that wires the ad runtime's object graph, and hands
 * out sessions, loaders, schedulers and snapshots from it. getOrCreate checks the class-locked
 * instance, and on first use it builds the app and environment modules from the caller's context
 * and creates an AppComponentImpl. It then runs the one-time setup of flags, the zzr subsystems
 * and the settings cache, and starts an offline signals database when the flags allow it. The
 * constructor fills the DependencyProvider fields in dependency order, joining providers taken
 * from parentComponent with local ones, and merges listener providers into sets through
 * ProviderSetBuilder. The public methods then call get on these providers to assemble results such
 * as SessionHelper, Snapshot and Draft.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzq;
import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.util.zzi;
import com.google.android.gms.ads.internal.util.zzj;
import com.google.android.gms.ads.internal.zzr;
import com.google.android.gms.internal.ads.zzatq;
import com.google.android.gms.internal.ads.zzazn;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONObject;

/**
 * Component that provides the app-scoped shared runtime.
 */
public abstract class AppComponent extends ComponentBase implements SessionFactory {
  /**
   * getOrCreate reads and writes this field only while holding the AppComponent class lock. No
   * code here clears it, so once assigned it stays the shared component.
   */
  @GuardedBy("AppComponent.class")
  public static AppComponent instance;

  /**
   * Returns the shared instance and registers {@code callback} unless a callback is already set.
   */
  public static AppComponent getOrCreate(Context context, ComponentCallback callback, int clientVersion) {
    // Delegates creation to the two-argument overload, then casts to AppComponentImpl, so the
    // shared instance must be that subclass. compareAndSet(null, callback) stores the callback
    // only while the slot is empty, so the first caller to offer one wins and a later caller's
    // callback is ignored. Passing null leaves the slot unchanged.
    AppComponent component = getOrCreate(context, clientVersion);
    ((AppComponentImpl) component).callbackHolderProvider.get().pendingCallback.compareAndSet(null, callback);
    // Returns the same shared object the overload produced, whether or not this caller's callback
    // was stored.
    return component;
  }

  /**
   * Returns the shared instance, creating and initializing it on first use.
   */
  @Deprecated
  public static AppComponent getOrCreate(Context context, int clientVersion) {
    // Fast path: this short locked read returns an existing component without building the
    // parameter and environment objects below.
    synchronized (AppComponent.class) {
      // Reading instance under the same lock used for writing it means a thread never sees a
      // partly set up component, because setup finishes inside the later locked block.
      if (instance != null) {
        return instance;
      }
    }

    // Built outside the lock, so a thread that loses the creation race builds this object and then
    // drops it unused. Apart from the caller's clientVersion, the arguments are a fixed number and
    // three fixed booleans.
    zzazn adsParams =
        new zzazn(
            204204000,
            clientVersion,
            true,
            false,
            false);
    // Also made before locking, and it is only used if this thread ends up creating the instance.
    SdkEnvironment sdkEnvironment = new SdkEnvironment();

    // Checked again under the lock, since another thread may have created the instance meanwhile.
    synchronized (AppComponent.class) {
      // If another thread created the component after the fast-path check, all setup below is
      // skipped and that thread's instance is returned, so the one-time setup runs only for the
      // thread that creates it.
      if (instance == null) {
        // The builder collects the params, a weak context reference and the application context,
        // and AppModule reads them when it is constructed.
        AppModule.Builder moduleBuilder = new AppModule.Builder();
        moduleBuilder.params = adsParams;
        // The weak reference alone does not keep the caller's context from being garbage
        // collected, even though the component itself is held in a static field.
        moduleBuilder.contextRef = new WeakReference<>(context);
        // Prefers the application context, which lives as long as the process. It falls back to
        // the given context only when getApplicationContext returns null.
        moduleBuilder.appContext =
            context.getApplicationContext() != null
                ? context.getApplicationContext()
                : context;
        AppModule remoteModule = new AppModule(moduleBuilder, null);

        // Wraps the environment created before the lock, so the runtime module is built only by
        // the thread that creates the instance.
        SdkEnvironmentModule runtime = new SdkEnvironmentModule(sdkEnvironment);
        ModuleChecks.checkSet(remoteModule, AppModule.class);
        ModuleChecks.checkSet(runtime, SdkEnvironmentModule.class);

        // The instance is published before the remaining setup steps, because the offline-signals
        // block below reads it back as AppComponentImpl to reach signalsUtilProvider and
        // uriStoreProvider. Other threads wait on the class lock meanwhile, including those on the
        // fast path, so none of them sees the instance before setup completes.
        instance =
            new AppComponentImpl(
                remoteModule, runtime, new RequestModule(), new ServiceModule(), new SignalModule(), null);
        // Runs before the FlagRegistry lookups further down in this block that decide whether
        // offline signals start.
        Flags.initialize(context);

        // Each context-taking call from here on receives the caller's original context argument,
        // not the application context chosen for the module.
        zzr.zzkv().d(context, adsParams);
        zzr.zzkx().b(context);
        zzr.zzkr().zzak(context);
        zzr.zzkr().zzal(context);
        zzr.zzkr();

        zzj.zzbb(context);
        zzb.zzaj(context);
        zzr.zzku().c(context);
        zzr.zzlm().initialize(context);
        // The object returned by zzr.zzkv().f() must be a zzi, or a ClassCastException stops setup
        // here. It is initialized before it is handed to AdSettingsCache.
        zzi settings = (zzi) zzr.zzkv().f();
        settings.initialize(context);
        // This uses its own class lock, separate from the AppComponent lock still held here. It
        // keeps an existing cache rather than replacing it, so the settings passed on a later
        // creation would not be used.
        synchronized (AdSettingsCache.class) {
          if (AdSettingsCache.instance == null) {
            AdSettingsCache.instance = new AdSettingsCache(context, settings);
          }
        }
        // Offline signals start only when OFFLINE_SIGNALS_ENABLED is true and
        // OFFLINE_SIGNALS_KILL_SWITCH is false. For example, enabled=true with kill switch=true
        // skips the whole block, while enabled=true with kill switch=false runs it.
        if (FlagRegistry.instance.values.get(Flags.OFFLINE_SIGNALS_ENABLED).booleanValue()
            && !FlagRegistry.instance.values.get(Flags.OFFLINE_SIGNALS_KILL_SWITCH).booleanValue()) {
          // Storage flows through a chain: the handle opens storage for this context, the proto
          // stream factory wraps the handle, and the database receives the factory.
          StorageHandle handle = new StorageHandle(context);
          ProtoStreamFactory protoStreamFactory = new ProtoStreamFactory(handle);

          ReportingClient reportingClient = new ReportingClient(context);
          // Relies on the assignment to instance above, since signalsUtilProvider is read from the
          // freshly created AppComponentImpl.
          ImpressionReporter impressionReporter =
              new ImpressionReporter(
                  reportingClient, ((AppComponentImpl) instance).signalsUtilProvider.get());

          zzr.zzkr();
          // The database receives the same adsParams given to the module, the stream factory, the
          // reporter, the value from zzj.zzyy() and the component's uriStoreProvider value.
          OfflineSignalsDatabase signalsDatabase =
              new OfflineSignalsDatabase(
                  context,
                  adsParams,
                  protoStreamFactory,
                  impressionReporter,
                  zzj.zzyy(),
                  ((AppComponentImpl) instance).uriStoreProvider.get());
          // Only the submission is guarded, so a failure while handing DatabaseStartupTask to the
          // task runner is logged and swallowed, and getOrCreate still returns the new instance.
          try {
            signalsDatabase.taskRunner.submit(new DatabaseStartupTask(signalsDatabase));
          } catch (Exception e) {
            String str = "Error in offline signals database startup: ";
            // String.valueOf turns a null message into the text "null", so a message is always
            // appended unless it is empty. With an empty message, only the prefix is logged.
            String valueOf = String.valueOf(e.getMessage());
            AdLog.log(valueOf.length() != 0 ? str.concat(valueOf) : new String(str));
          }
        }
      }
      // Reached both by the thread that just created the component and by one that found it
      // already set in the second check.
      return instance;
    }
  }

  /**
   * A subclass implements these four abstract accessors, and no code in this class calls them.
   */
  public abstract Executor getExecutor();

  public abstract ScheduledExecutorService getScheduledExecutor();

  public abstract AppConfig getConfig();

  public abstract AppRuntime getRuntime();

  /**
   * Each call builds a fresh SessionModule from the request info and id, then an AdSession bound
   * to this component. Nothing is cached between calls.
   */
  @Override
  public final AdSession newSession(zzatq info, int requestId) {
    SessionModule provisionComponent = new SessionModule(info, requestId);
    // The cast requires this object to be an AppComponentImpl, otherwise a ClassCastException is
    // thrown.
    return new AdSession((AppComponentImpl) this, provisionComponent, null);
  }

   /**
    * Source of shared providers and sets, such as contexts, listener sets and appModule, which the
    * constructor combines with locally built ones.
    */
   public final ParentComponent parentComponent;
   /**
    * One registry shared by the loader, logger impression listener and file overlay listener
    * factories.
    */
   public final ListenerRegistry listenerRegistry = new ListenerRegistry();
   /**
    * Used only by the signal listener factory wired into the loader listener set.
    */
   public final EventBus2 eventBus = new EventBus2();
   /**
    * createSessionHelper calls static provide methods on this module directly, in addition to the
    * settingsProvider built from it.
    */
   public final AppModule moduleProvider;
   /**
    * Passed to every session-scoped factory. createSessionHelper also reads signalSource and
    * policy from it and asks it for task listeners.
    */
   public final SessionHolder sessionHolder;
   /**
    * Consumed only by internalHandlerProvider.
    */
   public final ClockProvider clockProvider;
   /**
    * Consumed only by trackingStateProvider.
    */
   public final LifecycleTracker lifecycleTracker;
   /**
    * Assigned the AppModule factory directly, without the Providers.provider wrapper. It feeds
    * about twenty other factories, so it is set first.
    */
   public DependencyProvider<Settings> settingsProvider;
   /**
    * Raw-typed logger provider, shared by loaderProvider and loggerImpressionListenerProvider.
    */
   public DependencyProvider serviceProvider;
   public DependencyProvider<ListenerHolder<Loader>> loaderProvider;
   public DependencyProvider<Config> configProvider;
   public DependencyProvider<JSONObject> jsonProvider;
   public DependencyProvider<Request> requestProvider;
   public DependencyProvider<Storage> storageProvider;
   public DependencyProvider<Cache> cacheProvider;
   public DependencyProvider<Policy> policyProvider;
   /**
    * Adds a whole set, not one element, to the loader listener set.
    */
   public DependencyProvider<Set<ListenerHolder<Loader>>> networkProvider;
   public DependencyProvider<SignalSource> signalSourceProvider;
   public DependencyProvider<ContextHolder> signalProvider;
   public DependencyProvider<ListenerHolder<Loader>> listenerProvider;
   /**
    * The merged loader listener set, which feeds only dataLoaderProvider.
    */
   public DependencyProvider<Set<ListenerHolder<Loader>>> listenerSetProvider;
   public DependencyProvider<DataLoader> dataLoaderProvider;
   /**
    * One shared worker, paired with appModule's executor in the dispatcher and the worker click,
    * load, interaction, overlay and state listeners.
    */
   public DependencyProvider<Worker> workerProvider;
   public DependencyProvider<ListenerHolder<AdEventListener>> dispatcherProvider;
   public DependencyProvider<AppInfo> appInfoProvider;
   public DependencyProvider<AdConfig> adConfigProvider;
   public DependencyProvider<RenderConfig> renderConfigProvider;
   public DependencyProvider<View> viewProvider;
   public DependencyProvider<Ads> adsProvider;
   public DependencyProvider<ListenerHolder<AdEventListener>> adsEventListenerProvider;
   /**
    * The two renderer providers are always passed together to the renderer click, interaction,
    * content and lifecycle listener factories.
    */
   public DependencyProvider<PrimaryRenderer> primaryRendererProvider;
   public DependencyProvider<SecondaryRenderer> secondaryRendererProvider;
   public DependencyProvider<ListenerHolder<ClickListener>> rendererClickListenerProvider;
   public DependencyProvider<ListenerHolder<ClickListener>> workerClickListenerProvider;
   public DependencyProvider<ListenerHolder<LoadListener>> workerLoadListenerProvider;
   public DependencyProvider<Set<ListenerHolder<LoadListener>>> loadListenerSetProvider;
   public DependencyProvider<LoadNotifier> loadNotifierProvider;
   public DependencyProvider<ListenerHolder<ClickListener>> loadNotifierClickListenerProvider;
   public DependencyProvider<ListenerHolder<ClickListener>> adsClickListenerProvider;
   public DependencyProvider<Set<ListenerHolder<ClickListener>>> policyClickListenerSetProvider;
   /**
    * The merged click listener set, whose only consumer is the task runner factory.
    */
   public DependencyProvider<Set<ListenerHolder<ClickListener>>> clickListenerSetProvider;
   public DependencyProvider<TaskRunner> taskRunnerProvider;
   public DependencyProvider<TaskScheduler> taskSchedulerProvider;
   /**
    * Session-scoped set, built from sessionHolder and the task scheduler, that joins the ad event
    * listener set as a collection.
    */
   public DependencyProvider<Set<ListenerHolder<AdEventListener>>> sessionEventListenerSetProvider;
   public DependencyProvider<SessionContext> sessionContextProvider;
   public DependencyProvider<View> sessionViewProvider;
   public DependencyProvider<SessionTracker> sessionTrackerProvider;
   public DependencyProvider<ListenerHolder<AdEventListener>> sessionTrackerListenerProvider;
   public DependencyProvider<Set<ListenerHolder<AdEventListener>>> adEventListenerSetProvider;
   /**
    * Built from the merged ad event listener set. It feeds the file store, event recorder,
    * scheduler, ad controller, snapshot and draft.
    */
   public DependencyProvider<SessionState> sessionStateProvider;
   public DependencyProvider<ListenerHolder<AdInteractionListener>> rendererInteractionListenerProvider;
   public DependencyProvider<ListenerHolder<AdInteractionListener>> workerInteractionListenerProvider;
   public DependencyProvider<ListenerHolder<AdInteractionListener>> adsInteractionListenerProvider;
   public DependencyProvider<Set<ListenerHolder<AdInteractionListener>>> interactionListenerSetProvider;
   /**
    * Built from the merged interaction listener set. The scheduler, ad controller, snapshot and
    * draft all receive it.
    */
   public DependencyProvider<AdRequestListener> adRequestListenerSetProvider;
   public DependencyProvider<AppEventHandler> appEventHandlerProvider;
   public DependencyProvider<ListenerHolder<AppEventListener>> appEventListenerProvider;
   public DependencyProvider<Set<ListenerHolder<AppEventListener>>> appEventListenerSetProvider;
   public DependencyProvider<AppEventDispatcher> appEventDispatcherProvider;
   public DependencyProvider<ListenerHolder<ImpressionListener>> loggerImpressionListenerProvider;
   public DependencyProvider<ListenerHolder<ImpressionListener>> adsImpressionListenerProvider;
   /**
    * Shared by the reporter impression listener and the reporter overlay listener.
    */
   public DependencyProvider<ImpressionReporter> impressionReporterProvider;
   public DependencyProvider<ListenerHolder<ImpressionListener>> reporterImpressionListenerProvider;
   public DependencyProvider<ListenerHolder<ImpressionListener>> sessionImpressionListenerProvider;
   public DependencyProvider<Set<ListenerHolder<ImpressionListener>>> impressionListenerSetProvider;
   public DependencyProvider<WebClient> webClientProvider;
   public DependencyProvider<FileStore> fileProvider;
   public DependencyProvider<ListenerHolder<zzq>> fileOverlayListenerProvider;
   public DependencyProvider<ListenerHolder<zzq>> workerOverlayListenerProvider;
   public DependencyProvider<Set<ListenerHolder<zzq>>> policyOverlayListenerSetProvider;
   public DependencyProvider<ListenerHolder<zzq>> reporterOverlayListenerProvider;
   public DependencyProvider<Set<ListenerHolder<zzq>>> overlayListenerSetProvider;
   /**
    * Built from the merged overlay listener set. It feeds the URL completion bridge, scheduler, ad
    * controller, snapshot and draft.
    */
   public DependencyProvider<UrlHandler> urlProvider;
   public DependencyProvider<Set<ListenerHolder<VideoController.VideoLifecycleCallbacks>>> videoCallbacksSetProvider;
   public DependencyProvider<SignalHandler> signalHandlerProvider;
   public DependencyProvider<ListenerHolder<ContentListener>> rendererContentListenerProvider;
   public DependencyProvider<Set<ListenerHolder<ContentListener>>> sessionContentListenerSetProvider;
   public DependencyProvider<Set<ListenerHolder<ContentListener>>> contentListenerSetProvider;
   public DependencyProvider<WebListener> webListenerProvider;
   public DependencyProvider<ListenerHolder<StateListener>> workerStateListenerProvider;
   public DependencyProvider<ListenerHolder<StateListener>> adsStateListenerProvider;
   public DependencyProvider<Set<ListenerHolder<StateListener>>> sessionStateListenerSetProvider;
   public DependencyProvider<Set<ListenerHolder<StateListener>>> stateListenerSetProvider;
   /**
    * Stored without the Providers.provider wrapper, and consumed only by the in-app message
    * factory.
    */
   public DependencyProvider<StateDispatcher> stateDispatcherProvider;
   public DependencyProvider<ListenerHolder<LifecycleListener>> rendererLifecycleListenerProvider;
   public DependencyProvider<Set<ListenerHolder<LifecycleListener>>> lifecycleListenerSetProvider;
   public DependencyProvider<InAppMessage> inAppMessageProvider;
   public DependencyProvider<LoaderBridge> loaderBridgeProvider;
   public DependencyProvider<Set<ListenerHolder<CompletionListener>>> bridgeCompletionListenerSetProvider;
   public DependencyProvider<Set<ListenerHolder<CompletionListener>>> completionListenerSetProvider;
   public DependencyProvider<CompletionDispatcher> completionDispatcherProvider;
   public DependencyProvider<UrlCompletionBridge> urlCompletionBridgeProvider;
   public DependencyProvider<EventRecorder> eventRecorderProvider;
   public DependencyProvider<ListenerHolder<DelegateTarget>> recorderDelegateTargetProvider;
   public DependencyProvider<Set<ListenerHolder<DelegateTarget>>> delegateTargetSetProvider;
   /**
    * Built from a one-element delegate target set whose single member wraps the event recorder.
    * getSettings returns its value.
    */
   public DependencyProvider<DelegatingListener> delegatingListenerProvider;
   public DependencyProvider<Set<ListenerHolder<ConfigListener>>> policyConfigListenerSetProvider;
   public DependencyProvider<Set<ListenerHolder<ConfigListener>>> configListenerSetProvider;
   public DependencyProvider<ConfigDispatcher> configDispatcherProvider;
   public DependencyProvider<TrackingState> trackingStateProvider;
   public DependencyProvider<zza> internalHandlerProvider;
   public DependencyProvider<ListenerHolder<ResultListener>> sessionResultListenerProvider;
   public DependencyProvider<Set<ListenerHolder<ResultListener>>> resultListenerSetProvider;
   public DependencyProvider<ResultDispatcher> resultDispatcherProvider;
   /**
    * The widest consumer in the graph: its factory takes seventeen providers, all of which must be
    * assigned before it.
    */
   public DependencyProvider<Scheduler> schedulerProvider;
   /**
    * Its factory takes ten providers. No method shown here reads it.
    */
   public DependencyProvider<AdController> adControllerProvider;

   // Wires every provider; the shared ones are wrapped in Providers.provider.
   // In each set builder, individual providers add one element and collection providers add a whole set.
   public AppComponent(ParentComponent parentComponent, AppModule module, SessionHolder sessionHolder, ParentModule moduleInjector) {
      // Factories capture the provider objects at construction, so every field must be assigned
      // before any factory that takes it. A field read too early is still null and would be passed
      // on as null, which fixes the order of the statements below.
      super();
      this.parentComponent = parentComponent;
      this.moduleProvider = module;
      this.sessionHolder = sessionHolder;
      this.clockProvider = new ClockProvider();
      this.lifecycleTracker = new LifecycleTracker();
      // This local appModule is the parent's RootComponent, not the AppModule parameter named
      // module. It supplies the executors, helpers and sdkInfo providers used below.
      RootComponent appModule = this.parentComponent.appModule;
      // The chained assignment stores the factory in the field and keeps a typed local for passing
      // on. The same pattern repeats throughout the constructor.
      AppModule_ProvideSettingsFactory settingsFactory = (AppModule_ProvideSettingsFactory) (this.settingsProvider = new AppModule_ProvideSettingsFactory(module));
      DependencyProvider serviceProvider = this.serviceProvider = Providers.provider(new LoggerFactory(this.parentComponent.appContext, settingsFactory, appModule.logSinkProvider));
      this.loaderProvider = Providers.provider(new ProviderFactory(this.listenerRegistry, serviceProvider));
      this.configProvider = Providers.provider(new ConfigFactory(appModule.configSourceProvider));
      // jsonProvider feeds the request and network factories and the policy click, overlay and
      // config listener sets.
      DependencyProvider jsonProvider = this.jsonProvider = Providers.provider(new JsonFactory(this.settingsProvider));
      DependencyProvider requestProvider = this.requestProvider = Providers.provider(new RequestFactory(this.settingsProvider, appModule.sdkInfoProvider, jsonProvider, this.parentComponent.requestStringProvider));
      this.storageProvider = Providers.provider(new StorageFactory(this.parentComponent.context, requestProvider));
      // Depends on requestProvider and configProvider, which is why both are assigned above it.
      DependencyProvider cacheProvider = this.cacheProvider = Providers.provider(new CacheFactory(this.requestProvider, this.configProvider, (DependencyProvider) CacheInstanceProviders.INSTANCE));
      // policyProvider feeds networkProvider, the three policy listener sets and the scheduler.
      DependencyProvider policyProvider = this.policyProvider = Providers.provider(PolicyFactory.create(this.configProvider, this.storageProvider, appModule.executorProvider, cacheProvider, appModule.policyOptionsProvider));
      this.networkProvider = Providers.provider(new NetworkFactory(policyProvider, (DependencyProvider) ExecutorInstanceProviders.INSTANCE, this.jsonProvider));
      // Signal chain: sessionHolder feeds SignalProvider, which feeds SignalProviderHolder, which
      // the signal listener factory pairs with eventBus. All three stay unwrapped.
      SignalProvider signalSourceFactory = (SignalProvider) (this.signalSourceProvider = new SignalProvider(sessionHolder));
      SignalProviderHolder signalProviderHolder = (SignalProviderHolder) (this.signalProvider = new SignalProviderHolder(signalSourceFactory));
      this.listenerProvider = new SignalListenerFactory(this.eventBus, signalProviderHolder);

      // In every builder here, the first argument equals the number of individual providers added
      // and the second the number of collection providers, and the code keeps them in step. Here
      // that is 2 individual (loaderProvider, listenerProvider) and 3 collection (two parent sets
      // and networkProvider).
      ProviderSetBuilder loaderSetBuilder = ProviderSetFactory.builder(2, 3);
      loaderSetBuilder.collectionProviders.add(this.parentComponent.loaderSet1);
      loaderSetBuilder.collectionProviders.add(this.parentComponent.loaderSet2);
      loaderSetBuilder.individualProviders.add(this.loaderProvider);
      loaderSetBuilder.collectionProviders.add(this.networkProvider);
      loaderSetBuilder.individualProviders.add(this.listenerProvider);
      ProviderSetFactory loaderSet = (ProviderSetFactory) (this.listenerSetProvider = loaderSetBuilder.build());
      // The data loader built from the merged loader set is shared by loaderBridgeProvider, the
      // scheduler, getDataLoader and createSessionHelper.
      this.dataLoaderProvider = Providers.provider(new DataLoaderFactory(loaderSet));
      DependencyProvider workerProvider = this.workerProvider = Providers.provider(WorkerSupplier.INSTANCE);
      // Listeners built on the worker run on appModule.executorProvider, while the ads, renderer,
      // notifier and policy listeners below use ExecutorInstanceProviders.INSTANCE.
      this.dispatcherProvider = Providers.provider(new DispatcherFactory(workerProvider, appModule.executorProvider));
      this.appInfoProvider = new AppModule_ProvideAppInfoFactory(module);
      AppModule_ProvideAdConfigFactory adConfigFactory = (AppModule_ProvideAdConfigFactory) (this.adConfigProvider = new AppModule_ProvideAdConfigFactory(module));
      this.renderConfigProvider = Providers.provider(new RenderConfigFactory(appModule.taskTracerProvider, appModule.eventReporterProvider, this.settingsProvider, adConfigFactory));
      // viewFactory reads from sessionHolder and is passed both to AdsFactory and nowhere else.
      ViewFactory viewFactory = (ViewFactory) (this.viewProvider = new ViewFactory(sessionHolder));
      // adsProvider feeds the ads event, click, interaction, impression and state listeners, so it
      // must precede all five.
      DependencyProvider adsProvider = this.adsProvider = Providers.provider(AdsFactory.create(this.parentComponent.context, (DependencyProvider) ExecutorInstanceProviders.INSTANCE, appModule.scheduledExecutorProvider, this.appInfoProvider, this.settingsProvider, this.parentComponent.adsConfigProvider, this.renderConfigProvider, viewFactory, appModule.interactionHelperProvider, this.parentComponent.adsStateHolderProvider, appModule.adsExtrasProvider));
      this.adsEventListenerProvider = new AdsEventListenerFactory(adsProvider, (DependencyProvider) ExecutorInstanceProviders.INSTANCE);
      this.primaryRendererProvider = Providers.provider(PrimaryRendererFactory.create(this.parentComponent.context, appModule.rendererContextProvider, appModule.rendererHelperProvider, this.appInfoProvider, this.settingsProvider, appModule.taskTracerProvider));
      DependencyProvider secondaryRendererProvider = this.secondaryRendererProvider = Providers.provider(SecondaryRendererFactory.create(this.parentComponent.context, appModule.rendererContextProvider, this.appInfoProvider, this.settingsProvider, appModule.taskTracerProvider, appModule.sharedStateProvider, this.parentComponent.rendererSettingsProvider));
      this.rendererClickListenerProvider = Providers.provider(new RendererClickListenerFactory(this.primaryRendererProvider, (DependencyProvider) ExecutorInstanceProviders.INSTANCE, secondaryRendererProvider));
      this.workerClickListenerProvider = Providers.provider(new WorkerClickListenerFactory(this.workerProvider, appModule.executorProvider));
      this.workerLoadListenerProvider = Providers.provider(new WorkerLoadListenerFactory(this.workerProvider, appModule.executorProvider));

      // 1 individual (the worker load listener) and 1 collection (the parent's load listener set).
      ProviderSetBuilder loadListenerSetBuilder = ProviderSetFactory.builder(1, 1);
      loadListenerSetBuilder.collectionProviders.add(this.parentComponent.loadListenerSet);
      loadListenerSetBuilder.individualProviders.add(this.workerLoadListenerProvider);
      ProviderSetFactory loadListenerSet = (ProviderSetFactory) (this.loadListenerSetProvider = loadListenerSetBuilder.build());
      // The load notifier combines the load listener set with settings, and its click listener
      // joins the click set below.
      DependencyProvider loadNotifierProvider = this.loadNotifierProvider = Providers.provider(new LoadNotifierFactory(loadListenerSet, this.settingsProvider));
      this.loadNotifierClickListenerProvider = new LoadNotifierClickListenerFactory(loadNotifierProvider, (DependencyProvider) ExecutorInstanceProviders.INSTANCE);
      this.adsClickListenerProvider = new AdsClickListenerFactory(this.adsProvider, (DependencyProvider) ExecutorInstanceProviders.INSTANCE);
      this.policyClickListenerSetProvider = Providers.provider(new ClickListenerSetFactory(this.policyProvider, (DependencyProvider) ExecutorInstanceProviders.INSTANCE, this.jsonProvider));

      // 6 individual providers (two from the parent plus renderer, worker, load-notifier and ads
      // listeners) and 3 collections (two parent sets and the policy click set).
      ProviderSetBuilder clickListenerSetBuilder = ProviderSetFactory.builder(6, 3);
      clickListenerSetBuilder.individualProviders.add(this.parentComponent.clickListener1);
      clickListenerSetBuilder.individualProviders.add(this.parentComponent.clickListener2);
      clickListenerSetBuilder.collectionProviders.add(this.parentComponent.clickListenerSet1);
      clickListenerSetBuilder.collectionProviders.add(this.parentComponent.clickListenerSet2);
      clickListenerSetBuilder.individualProviders.add(this.rendererClickListenerProvider);
      clickListenerSetBuilder.individualProviders.add(this.workerClickListenerProvider);
      clickListenerSetBuilder.individualProviders.add(this.loadNotifierClickListenerProvider);
      clickListenerSetBuilder.individualProviders.add(this.adsClickListenerProvider);
      clickListenerSetBuilder.collectionProviders.add(this.policyClickListenerSetProvider);
      ProviderSetFactory clickListenerSet = (ProviderSetFactory) (this.clickListenerSetProvider = clickListenerSetBuilder.build());
      // The task runner depends only on the merged click set, so all click listeners must be wired
      // first.
      DependencyProvider taskRunnerProvider = this.taskRunnerProvider = Providers.provider(new TaskRunnerFactory(clickListenerSet));
      // The task scheduler is shared by the session event, content and state listener sets and by
      // the task listeners in createSessionHelper.
      DependencyProvider taskSchedulerProvider = this.taskSchedulerProvider = Providers.provider(new TaskSchedulerFactory(taskRunnerProvider, this.settingsProvider, appModule.scheduledExecutorProvider, (DependencyProvider) ExecutorInstanceProviders.INSTANCE));
      this.sessionEventListenerSetProvider = new SessionEventListenerSetFactory(sessionHolder, taskSchedulerProvider);
      this.sessionContextProvider = new SessionContextFactory(sessionHolder, this.parentComponent.context, this.parentComponent.devicePropertiesProvider);
      SessionViewFactory sessionViewFactory = (SessionViewFactory) (this.sessionViewProvider = new SessionViewFactory(sessionHolder));
      // The session tracker feeds sessionTrackerListenerProvider and, in createSessionHelper, a
      // task listener holder on the default executor.
      DependencyProvider sessionTrackerProvider = this.sessionTrackerProvider = Providers.provider(SessionTrackerFactory.create(this.sessionContextProvider, this.parentComponent.context, appModule.trackerHelperProvider, sessionViewFactory, this.parentComponent.adSettingsProvider));
      this.sessionTrackerListenerProvider = new SessionTrackerListenerFactory(sessionHolder, sessionTrackerProvider, (DependencyProvider) ExecutorInstanceProviders.INSTANCE);

      // 5 individual (two parent listeners, dispatcher, ads and tracker listeners) and 3
      // collections (two parent sets and the session event set).
      ProviderSetBuilder adEventListenerSetBuilder = ProviderSetFactory.builder(5, 3);
      adEventListenerSetBuilder.individualProviders.add(this.parentComponent.adEventListener1);
      adEventListenerSetBuilder.collectionProviders.add(this.parentComponent.adEventListenerSet1);
      adEventListenerSetBuilder.collectionProviders.add(this.parentComponent.adEventListenerSet2);
      adEventListenerSetBuilder.individualProviders.add(this.parentComponent.adEventListener2);
      adEventListenerSetBuilder.individualProviders.add(this.dispatcherProvider);
      adEventListenerSetBuilder.individualProviders.add(this.adsEventListenerProvider);
      adEventListenerSetBuilder.collectionProviders.add(this.sessionEventListenerSetProvider);
      adEventListenerSetBuilder.individualProviders.add(this.sessionTrackerListenerProvider);
      ProviderSetFactory adEventListenerSet = (ProviderSetFactory) (this.adEventListenerSetProvider = adEventListenerSetBuilder.build());
      this.sessionStateProvider = Providers.provider(new SessionStateFactory(adEventListenerSet));
      this.rendererInteractionListenerProvider = Providers.provider(new RendererInteractionListenerFactory(this.primaryRendererProvider, (DependencyProvider) ExecutorInstanceProviders.INSTANCE, this.secondaryRendererProvider));
      this.workerInteractionListenerProvider = Providers.provider(new WorkerInteractionListenerFactory(this.workerProvider, appModule.executorProvider));
      this.adsInteractionListenerProvider = new AdsInteractionListenerFactory(this.adsProvider, (DependencyProvider) ExecutorInstanceProviders.INSTANCE);

      // 5 individual (two parent listeners plus renderer, worker and ads listeners) and 2
      // collections (two parent sets).
      ProviderSetBuilder interactionListenerSetBuilder = ProviderSetFactory.builder(5, 2);
      interactionListenerSetBuilder.individualProviders.add(this.parentComponent.interactionListener1);
      interactionListenerSetBuilder.individualProviders.add(this.parentComponent.interactionListener2);
      interactionListenerSetBuilder.collectionProviders.add(this.parentComponent.interactionListenerSet1);
      interactionListenerSetBuilder.collectionProviders.add(this.parentComponent.interactionListenerSet2);
      interactionListenerSetBuilder.individualProviders.add(this.rendererInteractionListenerProvider);
      interactionListenerSetBuilder.individualProviders.add(this.workerInteractionListenerProvider);
      interactionListenerSetBuilder.individualProviders.add(this.adsInteractionListenerProvider);
      ProviderSetFactory interactionListenerSet = (ProviderSetFactory) (this.interactionListenerSetProvider = interactionListenerSetBuilder.build());
      this.adRequestListenerSetProvider = Providers.provider(new AdRequestListenerFactory(interactionListenerSet));
      DependencyProvider appEventHandlerProvider = this.appEventHandlerProvider = Providers.provider(new AppEventHandlerFactory(this.settingsProvider, appModule.eventReporterProvider));
      this.appEventListenerProvider = new AppEventListenerFactory(appEventHandlerProvider, (DependencyProvider) ExecutorInstanceProviders.INSTANCE);

      // 1 collection from the parent and 1 individual (the app event listener).
      ProviderSetBuilder appEventListenerSetBuilder = ProviderSetFactory.builder(1, 1);
      appEventListenerSetBuilder.collectionProviders.add(this.parentComponent.appEventListenerSet);
      appEventListenerSetBuilder.individualProviders.add(this.appEventListenerProvider);
      ProviderSetFactory appEventListenerSet = (ProviderSetFactory) (this.appEventListenerSetProvider = appEventListenerSetBuilder.build());
      this.appEventDispatcherProvider = Providers.provider(new AppEventDispatcherFactory(appEventListenerSet));
      this.loggerImpressionListenerProvider = Providers.provider(new LoggerImpressionListenerFactory(this.listenerRegistry, this.serviceProvider));
      this.adsImpressionListenerProvider = new AdsImpressionListenerFactory(this.adsProvider, (DependencyProvider) ExecutorInstanceProviders.INSTANCE);
      // Takes signalSourceProvider, the unwrapped session signal source, so impressions reported
      // here are tied to the session held in sessionHolder.
      DependencyProvider impressionReporterProvider = this.impressionReporterProvider = Providers.provider(ImpressionReporterFactory.create(this.parentComponent.context, this.signalSourceProvider, this.settingsProvider, appModule.sdkInfoProvider, this.parentComponent.adSettingsProvider));
      this.reporterImpressionListenerProvider = new ReporterImpressionListenerFactory(sessionHolder, impressionReporterProvider);
      this.sessionImpressionListenerProvider = SessionImpressionListenerFactory.create(sessionHolder, this.parentComponent.appContext, appModule.sdkInfoProvider, this.settingsProvider, this.parentComponent.devicePropertiesProvider);

      // 8 individual (four parent listeners plus logger, ads, reporter and session listeners) and
      // 3 parent collections.
      ProviderSetBuilder impressionListenerSetBuilder = ProviderSetFactory.builder(8, 3);
      impressionListenerSetBuilder.individualProviders.add(this.parentComponent.impressionListener1);
      impressionListenerSetBuilder.individualProviders.add(this.parentComponent.impressionListener2);
      impressionListenerSetBuilder.individualProviders.add(this.parentComponent.impressionListener3);
      impressionListenerSetBuilder.collectionProviders.add(this.parentComponent.impressionListenerSet1);
      impressionListenerSetBuilder.collectionProviders.add(this.parentComponent.impressionListenerSet2);
      impressionListenerSetBuilder.collectionProviders.add(this.parentComponent.impressionListenerSet3);
      impressionListenerSetBuilder.individualProviders.add(this.parentComponent.impressionListener4);
      impressionListenerSetBuilder.individualProviders.add(this.loggerImpressionListenerProvider);
      impressionListenerSetBuilder.individualProviders.add(this.adsImpressionListenerProvider);
      impressionListenerSetBuilder.individualProviders.add(this.reporterImpressionListenerProvider);
      impressionListenerSetBuilder.individualProviders.add(this.sessionImpressionListenerProvider);
      ProviderSetFactory impressionListenerSet = (ProviderSetFactory) (this.impressionListenerSetProvider = impressionListenerSetBuilder.build());
      this.webClientProvider = Providers.provider(new WebClientFactory(impressionListenerSet));
      // Depends on sessionStateProvider, so it must follow the ad event listener set.
      DependencyProvider fileProvider = this.fileProvider = Providers.provider(new FileStoreFactory(this.sessionStateProvider));
      this.fileOverlayListenerProvider = new FileOverlayListenerFactory(this.listenerRegistry, fileProvider);
      this.workerOverlayListenerProvider = Providers.provider(new WorkerOverlayListenerFactory(this.workerProvider, appModule.executorProvider));
      this.policyOverlayListenerSetProvider = Providers.provider(new PolicyOverlayListenerSetFactory(this.policyProvider, (DependencyProvider) ExecutorInstanceProviders.INSTANCE, this.jsonProvider));
      this.reporterOverlayListenerProvider = new ReporterOverlayListenerFactory(sessionHolder, this.impressionReporterProvider);

      // 3 individual (file, worker and reporter overlay listeners) and 2 collections (the parent
      // set and the policy overlay set).
      ProviderSetBuilder overlayListenerSetBuilder = ProviderSetFactory.builder(3, 2);
      overlayListenerSetBuilder.collectionProviders.add(this.parentComponent.overlayListenerSet);
      overlayListenerSetBuilder.individualProviders.add(this.fileOverlayListenerProvider);
      overlayListenerSetBuilder.individualProviders.add(this.workerOverlayListenerProvider);
      overlayListenerSetBuilder.collectionProviders.add(this.policyOverlayListenerSetProvider);
      overlayListenerSetBuilder.individualProviders.add(this.reporterOverlayListenerProvider);
      ProviderSetFactory overlayListenerSet = (ProviderSetFactory) (this.overlayListenerSetProvider = overlayListenerSetBuilder.build());
      this.urlProvider = Providers.provider(new UrlHandlerFactory(overlayListenerSet));

      // 0 individual and 1 collection: the set holds only what the parent's video callbacks set
      // supplies.
      ProviderSetBuilder videoCallbacksSetBuilder = ProviderSetFactory.builder(0, 1);
      videoCallbacksSetBuilder.collectionProviders.add(this.parentComponent.videoCallbacksSet);
      ProviderSetFactory videoCallbacksSet = (ProviderSetFactory) (this.videoCallbacksSetProvider = videoCallbacksSetBuilder.build());
      this.signalHandlerProvider = Providers.provider(new SignalHandlerFactory(videoCallbacksSet));
      this.rendererContentListenerProvider = Providers.provider(new RendererContentListenerFactory(this.primaryRendererProvider, (DependencyProvider) ExecutorInstanceProviders.INSTANCE, this.secondaryRendererProvider));
      this.sessionContentListenerSetProvider = new SessionContentListenerSetFactory(sessionHolder, this.taskSchedulerProvider);

      // 1 individual (renderer content listener) and 1 collection (session content set).
      ProviderSetBuilder contentListenerSetBuilder = ProviderSetFactory.builder(1, 1);
      contentListenerSetBuilder.individualProviders.add(this.rendererContentListenerProvider);
      contentListenerSetBuilder.collectionProviders.add(this.sessionContentListenerSetProvider);
      ProviderSetFactory contentListenerSet = (ProviderSetFactory) (this.contentListenerSetProvider = contentListenerSetBuilder.build());
      this.webListenerProvider = Providers.provider(new WebListenerFactory(contentListenerSet));
      this.workerStateListenerProvider = Providers.provider(new WorkerStateListenerFactory(this.workerProvider, appModule.executorProvider));
      this.adsStateListenerProvider = new AdsStateListenerFactory(this.adsProvider, (DependencyProvider) ExecutorInstanceProviders.INSTANCE);
      this.sessionStateListenerSetProvider = new SessionStateListenerSetFactory(sessionHolder, this.taskSchedulerProvider);

      // 2 individual (worker and ads state listeners) and 2 collections (the parent set and the
      // session state set).
      ProviderSetBuilder stateListenerSetBuilder = ProviderSetFactory.builder(2, 2);
      stateListenerSetBuilder.collectionProviders.add(this.parentComponent.stateListenerSet);
      stateListenerSetBuilder.individualProviders.add(this.workerStateListenerProvider);
      stateListenerSetBuilder.individualProviders.add(this.adsStateListenerProvider);
      stateListenerSetBuilder.collectionProviders.add(this.sessionStateListenerSetProvider);
      ProviderSetFactory stateListenerSet = (ProviderSetFactory) (this.stateListenerSetProvider = stateListenerSetBuilder.build());
      this.stateDispatcherProvider = new StateDispatcherFactory(stateListenerSet);
      this.rendererLifecycleListenerProvider = Providers.provider(new RendererLifecycleListenerFactory(this.primaryRendererProvider, (DependencyProvider) ExecutorInstanceProviders.INSTANCE, this.secondaryRendererProvider));

      // 1 individual and 0 collections: the renderer lifecycle listener is the only source.
      ProviderSetBuilder lifecycleListenerSetBuilder = ProviderSetFactory.builder(1, 0);
      lifecycleListenerSetBuilder.individualProviders.add(this.rendererLifecycleListenerProvider);
      ProviderSetFactory lifecycleListenerSet = (ProviderSetFactory) (this.lifecycleListenerSetProvider = lifecycleListenerSetBuilder.build());
      // Combines the state dispatcher with the lifecycle set. Snapshot, Draft, createSessionHelper
      // and the ad controller all receive it.
      this.inAppMessageProvider = Providers.provider(new InAppMessageFactory(this.stateDispatcherProvider, lifecycleListenerSet, (DependencyProvider) ExecutorInstanceProviders.INSTANCE));
      // Completion path: the data loader feeds the loader bridge, whose completion set feeds the
      // completion dispatcher, which joins urlProvider in the URL completion bridge.
      DependencyProvider loaderBridgeProvider = this.loaderBridgeProvider = Providers.provider(new LoaderBridgeFactory(this.dataLoaderProvider));
      this.bridgeCompletionListenerSetProvider = new BridgeCompletionListenerSetFactory(loaderBridgeProvider);

      // 0 individual and 1 collection: only the bridge's completion set.
      ProviderSetBuilder completionListenerSetBuilder = ProviderSetFactory.builder(0, 1);
      completionListenerSetBuilder.collectionProviders.add(this.bridgeCompletionListenerSetProvider);
      ProviderSetFactory completionListenerSet = (ProviderSetFactory) (this.completionListenerSetProvider = completionListenerSetBuilder.build());
      DependencyProvider completionDispatcherProvider = this.completionDispatcherProvider = Providers.provider(new CompletionDispatcherFactory(completionListenerSet));
      this.urlCompletionBridgeProvider = Providers.provider(new UrlCompletionBridgeFactory(this.urlProvider, completionDispatcherProvider));
      // Recording path: session state and settings feed the event recorder, wrapped per session as
      // a delegate target behind delegatingListenerProvider.
      DependencyProvider eventRecorderProvider = this.eventRecorderProvider = Providers.provider(new EventRecorderFactory(this.sessionStateProvider, this.settingsProvider));
      this.recorderDelegateTargetProvider = new RecorderDelegateTargetFactory(sessionHolder, eventRecorderProvider);

      ProviderSetBuilder delegateTargetSetBuilder = ProviderSetFactory.builder(1, 0);
      delegateTargetSetBuilder.individualProviders.add(this.recorderDelegateTargetProvider);
      ProviderSetFactory delegateTargetSet = (ProviderSetFactory) (this.delegateTargetSetProvider = delegateTargetSetBuilder.build());
      this.delegatingListenerProvider = Providers.provider(new DelegatingListenerFactory(delegateTargetSet));
      this.policyConfigListenerSetProvider = Providers.provider(new PolicyConfigListenerSetFactory(this.policyProvider, (DependencyProvider) ExecutorInstanceProviders.INSTANCE, this.jsonProvider));

      // 0 individual and 2 collections: the parent's config set and the policy config set.
      ProviderSetBuilder configListenerSetBuilder = ProviderSetFactory.builder(0, 2);
      configListenerSetBuilder.collectionProviders.add(this.parentComponent.configListenerSet);
      configListenerSetBuilder.collectionProviders.add(this.policyConfigListenerSetProvider);
      ProviderSetFactory configListenerSet = (ProviderSetFactory) (this.configListenerSetProvider = configListenerSetBuilder.build());
      this.configDispatcherProvider = Providers.provider(new ConfigDispatcherFactory(this.parentComponent.appContext, configListenerSet, this.settingsProvider));
      // trackingStateProvider feeds both internalHandlerProvider and the scheduler.
      DependencyProvider trackingStateProvider = this.trackingStateProvider = Providers.provider(TrackingStateFactory.create(this.lifecycleTracker, this.parentComponent.appContext, appModule.sdkInfoProvider, this.settingsProvider, appModule.trackingHelperProvider));
      this.internalHandlerProvider = Providers.provider(new InternalHandlerFactory(this.clockProvider, this.parentComponent.appContext, trackingStateProvider));
      this.sessionResultListenerProvider = new SessionResultListenerFactory(sessionHolder, appModule.executorProvider);

      // 1 collection from the parent and 1 individual (the session result listener on appModule's
      // executor).
      ProviderSetBuilder resultListenerSetBuilder = ProviderSetFactory.builder(1, 1);
      resultListenerSetBuilder.collectionProviders.add(this.parentComponent.resultListenerSet);
      resultListenerSetBuilder.individualProviders.add(this.sessionResultListenerProvider);
      ProviderSetFactory resultListenerSet = (ProviderSetFactory) (this.resultListenerSetProvider = resultListenerSetBuilder.build());
      DependencyProvider resultDispatcherProvider;
      this.resultDispatcherProvider = resultDispatcherProvider = Providers.provider(new ResultDispatcherFactory(resultListenerSet));
      // Placed near the end because it consumes seventeen providers assigned above, among them
      // resultDispatcherProvider from the step just before.
      this.schedulerProvider = Providers.provider(SchedulerFactory.create(this.adRequestListenerSetProvider, this.sessionStateProvider, this.parentComponent.cookieStore, this.urlProvider, this.parentComponent.adRegistryProvider, appModule.executorProvider, this.configDispatcherProvider, this.policyProvider, this.internalHandlerProvider, this.dataLoaderProvider, this.trackingStateProvider, appModule.interactionHelperProvider, resultDispatcherProvider, appModule.taskTracerProvider, appModule.eventReporterProvider, appModule.rendererHelperProvider, appModule.sharedStateProvider));
      this.adControllerProvider = Providers.provider(new AdControllerFactory(this.adRequestListenerSetProvider, this.taskRunnerProvider, this.sessionStateProvider, this.webClientProvider, this.inAppMessageProvider, this.parentComponent.adRegistryProvider, this.signalHandlerProvider, this.urlProvider, this.delegatingListenerProvider, this.webListenerProvider));
   }

   /**
    * Resolves the same dataLoaderProvider that createSessionHelper uses for its AdLoader.
    */
   @Override
   public final DataLoader getDataLoader() {
      return this.dataLoaderProvider.get();
   }

   @Override
   public final TaskRunner getTaskRunner() {
      return this.taskRunnerProvider.get();
   }

   /**
    * Each get resolves a provider wired in the constructor. createDraft passes the same nine
    * values in the same order, so the two methods differ only in the type they build.
    */
   @Override
   public final Snapshot createSnapshot() {
      return new Snapshot(this.adRequestListenerSetProvider.get(), this.taskRunnerProvider.get(), this.sessionStateProvider.get(), this.webClientProvider.get(), this.parentComponent.adRegistryProvider.get(), this.urlProvider.get(), this.signalHandlerProvider.get(), this.webListenerProvider.get(), this.inAppMessageProvider.get());
   }

   /**
    * Same arguments as createSnapshot, in the same order.
    */
   @Override
   public final Draft createDraft() {
      return new Draft(this.adRequestListenerSetProvider.get(), this.taskRunnerProvider.get(), this.sessionStateProvider.get(), this.webClientProvider.get(), this.parentComponent.adRegistryProvider.get(), this.urlProvider.get(), this.signalHandlerProvider.get(), this.webListenerProvider.get(), this.inAppMessageProvider.get());
   }

   @Override
   public final Scheduler getScheduler() {
      return this.schedulerProvider.get();
   }

   /**
    * Builds the AdLoader from values taken straight from moduleProvider plus shared providers. It
    * then merges the session's task listeners with a tracker listener into a ProviderSet and
    * passes it with the other collaborators to SessionHelper.
    */
   @Override
   public final SessionHelper createSessionHelper() {
      AppInfo appInfo = AppModule_ProvideAppInfoFactory.provideAppInfo(this.moduleProvider);
      Settings settings = AppModule_ProvideSettingsFactory.provideSettings(this.moduleProvider);
      DataLoader dataLoader = this.dataLoaderProvider.get();
      // The AdSession here uses the three-argument form (settings, session id, clock value) and is
      // separate from the sessions made by newSession.
      AdLoader adLoader = new AdLoader(appInfo, settings, dataLoader, this.webClientProvider.get(), this.parentComponent.parent.hub, new AdSession(AppModule_ProvideSettingsFactory.provideSettings(this.moduleProvider), AppModule_ProvideSessionIdFactory.provideSessionId(this.moduleProvider), this.parentComponent.clock.get()), this.workerProvider.get());
      Context context = this.parentComponent.appContext.get();
      SessionModule sessionModule = this.sessionHolder;
      SignalSource signalSource = sessionModule.signalSource;
      SessionPolicy policy = sessionModule.policy;
      // Guards against a null policy on the session module before it is handed to SessionHelper.
      Checks.checkNotNull(policy, "Cannot return null from a non-@Nullable @Provides method");
      ListenerSetBuilder taskListenerBuilder = ListenerSet.builder(2);
      // The session supplies its task listeners built around the shared task scheduler, and they
      // are added as a whole set.
      Set<ListenerHolder<TaskListener>> taskListeners = this.sessionHolder.createTaskListeners(this.taskSchedulerProvider.get());
      Checks.checkNotNull(taskListeners, "Cannot return null from a non-@Nullable @Provides method");
      taskListenerBuilder.addAll(taskListeners);
      SessionTracker sessionTracker = this.sessionTrackerProvider.get();
      AdExecutor defaultExecutor = AdExecutors.defaultExecutor;
      // Wraps the shared session tracker so it runs on AdExecutors.defaultExecutor, becoming one
      // more element in the task listener set.
      ListenerHolder trackerHolder = new ListenerHolder<>(sessionTracker, defaultExecutor);
      Checks.checkNotNull(trackerHolder, "Cannot return null from a non-@Nullable @Provides method");
      taskListenerBuilder.add(trackerHolder);
      ListenerSet taskListenerSet = taskListenerBuilder.build();
      // Argument order must match the SessionHelper constructor. Settings are fetched from
      // moduleProvider again rather than reusing the local settings value.
      return new SessionHelper(
         adLoader,
         context,
         signalSource,
         policy,
         new ProviderSet(taskListenerSet),
         this.inAppMessageProvider.get(),
         this.parentComponent.cookieStore.get(),
         this.fileProvider.get(),
         AppModule_ProvideSettingsFactory.provideSettings(this.moduleProvider),
         this.parentComponent.appModule.prefs.get()
      );
   }

   /**
    * Returns the value of delegatingListenerProvider, which is built from the one-element delegate
    * target set wrapping the event recorder.
    */
   @Override
   public final DelegatingListener getSettings() {
      return this.delegatingListenerProvider.get();
   }
}
