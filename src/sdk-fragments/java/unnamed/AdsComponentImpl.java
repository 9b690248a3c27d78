/*
 * Builds a graph of dependency providers for one ad component and hands out event objects drawn
 * from it. The constructor wires every provider in dependency order. Each factory receives
 * provider references from the parent component, the parent's app component, the constructor's
 * config and client providers, or fields assigned earlier in the same constructor. SetFactory
 * builders merge the parent's listener providers and sets with the ones created here. Each merged
 * set feeds the factory of one event object, such as the router, formatter, validator, inspector,
 * pipeline or throttle. The getters and the two create methods only call get() on these providers
 * once construction has finished.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzq;
import com.google.android.gms.ads.internal.zza;

import java.util.Set;

import org.json.JSONObject;

/**
 * Wires the providers of one ad component. Each listener set merges the parent component's
 * bindings with the providers created here.
 */
public final class AdsComponentImpl extends BaseComponent {
    /**
     * Kept after construction because both create methods read its lifecycleProvider on every
     * call. During wiring it also supplies the parent's listener bindings and context providers.
     */
    public final ParentComponent parentComponent;
    /**
     * Initialized at declaration, so it already exists when the constructor body passes it to the
     * HTTP router listener, the HTTP pipeline listener and the hook overlay listener factories.
     */
    public final EventSourceModule eventSourceModule = new EventSourceModule();
    public final ModuleProvider configProvider;
    public final ClientProvider clientProvider;
    public final SignalProvider signalProvider;
    public final ClockProvider clockProvider;
    /**
     * Created once per component. The clock goes only to the internal adapter factory and the
     * tracker only to the content fetcher factory.
     */
    public final LifecycleTracker lifecycleTracker;
    /**
     * Holds the bare SettingsFactory, not a ScopedProvider wrapper. Many factories below take it,
     * so their get() calls reach SettingsFactory itself.
     */
    public DependencyProvider<Settings> settingsProvider;
    /**
     * Declared without a type argument, so by Java's raw-type rules get() on this field yields
     * Object.
     */
    public DependencyProvider httpClientSupplier;
    public DependencyProvider<ListenerHolder<RouterListener>> bannerListenerSupplier;
    public DependencyProvider<AdExecutor> executorSupplier;
    public DependencyProvider<JSONObject> jsonSupplier;
    public DependencyProvider<NetworkClient> networkSupplier;
    public DependencyProvider<AdStorage> storageSupplier;
    public DependencyProvider<AdCache> cacheSupplier;
    public DependencyProvider<RequestHandler> requestSupplier;
    /**
     * Holds only the request-based router listeners; listenerSetCopy holds the merged set that
     * also contains the parent's two sets and bannerListenerSupplier.
     */
    public DependencyProvider<Set<ListenerHolder<RouterListener>>> listenerSetSupplier;
    public DependencyProvider<Set<ListenerHolder<RouterListener>>> listenerSetCopy;
    public DependencyProvider<EventRouter> routerSupplier;
    public DependencyProvider<ThreadPool> threadPoolSupplier;
    public DependencyProvider<ListenerHolder<ValidationListener>> taskSupplier;
    public DependencyProvider<ViewBuilder> viewBuilderSupplier;
    public DependencyProvider<ViewSpec> viewSupplier;
    public DependencyProvider<AdLoader> adLoaderSupplier;
    public DependencyProvider<View> viewHolderSupplier;
    public DependencyProvider<AdViewController> adViewSupplier;
    public DependencyProvider<ListenerHolder<ValidationListener>> adListenerSupplier;
    public DependencyProvider<TokenSource> tokenSupplier;
    public DependencyProvider<ContextInfo> contextSupplier;
    public DependencyProvider<ListenerHolder<FormatterListener>> presenterSupplier;
    public DependencyProvider<ListenerHolder<FormatterListener>> callbackSupplier;
    public DependencyProvider<ListenerHolder<BridgeListener>> rewardSupplier;
    public DependencyProvider<Set<ListenerHolder<BridgeListener>>> rewardSetSupplier;
    public DependencyProvider<EventBridge> bridgeSupplier;
    public DependencyProvider<ListenerHolder<FormatterListener>> eventBridgeSupplier;
    public DependencyProvider<ListenerHolder<FormatterListener>> eventBridgeSupplier2;
    public DependencyProvider<Set<ListenerHolder<FormatterListener>>> eventSetSupplier;
    public DependencyProvider<Set<ListenerHolder<FormatterListener>>> eventSetCopy;
    public DependencyProvider<EventFormatter> formatterSupplier;
    public DependencyProvider<EventScheduler> schedulerSupplier;
    public DependencyProvider<Set<ListenerHolder<ValidationListener>>> reporterSupplier;
    public DependencyProvider<ContentHost> contentHostSupplier;
    public DependencyProvider<View> dispatcherSupplier;
    public DependencyProvider<ActivityLogger> loggerSupplier;
    public DependencyProvider<ListenerHolder<ValidationListener>> adSetListenerSupplier;
    public DependencyProvider<Set<ListenerHolder<ValidationListener>>> observerSetSupplier;
    public DependencyProvider<EventValidator> validatorSupplier;
    public DependencyProvider<ListenerHolder<InspectionListener>> gateSupplier;
    public DependencyProvider<ListenerHolder<InspectionListener>> gateSupplier2;
    public DependencyProvider<ListenerHolder<InspectionListener>> gateSupplier3;
    public DependencyProvider<Set<ListenerHolder<InspectionListener>>> gateSetSupplier;
    public DependencyProvider<EventInspector> inspectorSupplier;
    public DependencyProvider<EventMapper> mapperSupplier;
    public DependencyProvider<ListenerHolder<MediatorListener>> mapperListenerSupplier;
    public DependencyProvider<Set<ListenerHolder<MediatorListener>>> mapperSetSupplier;
    public DependencyProvider<EventMediator> mediatorSupplier;
    public DependencyProvider<ListenerHolder<PipelineListener>> trackerSupplier;
    public DependencyProvider<ListenerHolder<PipelineListener>> trackerSupplier2;
    public DependencyProvider<ContentInitializer> contentInitializerSupplier;
    public DependencyProvider<ResourceLoader> loaderSupplier;
    public DependencyProvider<ListenerHolder<PipelineListener>> trackerSupplier3;
    public DependencyProvider<ListenerHolder<PipelineListener>> trackerSupplier4;
    public DependencyProvider<Set<ListenerHolder<PipelineListener>>> trackerSetSupplier;
    public DependencyProvider<EventPipeline> pipelineSupplier;
    public DependencyProvider<ValidationHook> hookSupplier;
    public DependencyProvider<ListenerHolder<zzq>> overlayListenerSupplier;
    public DependencyProvider<ListenerHolder<zzq>> overlayListenerSupplier2;
    public DependencyProvider<ListenerHolder<zzq>> overlayListenerSupplier3;
    public DependencyProvider<Set<ListenerHolder<zzq>>> overlayListenerSetSupplier;
    public DependencyProvider<OverlayController> controllerSupplier;
    public DependencyProvider<Set<ListenerHolder<VideoController.VideoLifecycleCallbacks>>> videoCallbackSetSupplier;
    public DependencyProvider<VideoSession> sessionSupplier;
    public DependencyProvider<ListenerHolder<ThrottleListener>> throttleListenerSupplier;
    public DependencyProvider<Set<ListenerHolder<ThrottleListener>>> throttleListenerSetSupplier;
    public DependencyProvider<Set<ListenerHolder<ThrottleListener>>> throttleListenerSetCopy;
    public DependencyProvider<EventThrottle> throttleSupplier;
    public DependencyProvider<ListenerHolder<StatusListener>> statusListenerSupplier;
    public DependencyProvider<ListenerHolder<StatusListener>> statusListenerSupplier2;
    public DependencyProvider<Set<ListenerHolder<StatusListener>>> statusListenerSetSupplier;
    public DependencyProvider<Set<ListenerHolder<StatusListener>>> statusListenerSetCopy;
    public DependencyProvider<StatusNotifier> statusNotifierSupplier;
    public DependencyProvider<ListenerHolder<StatusCallback>> statusCallbackSupplier;
    public DependencyProvider<Set<ListenerHolder<StatusCallback>>> statusCallbackSetSupplier;
    public DependencyProvider<StatusService> serviceSupplier;
    public DependencyProvider<Set<ListenerHolder<RegistryListener>>> registryListenerSetSupplier;
    public DependencyProvider<Set<ListenerHolder<RegistryListener>>> registryListenerSetCopy;
    public DependencyProvider<ListenerRegistry> registrySupplier;
    public DependencyProvider<ContentFetcher> contentFetcherSupplier;
    public DependencyProvider<zza> internalAdapterSupplier;
    public DependencyProvider<ListenerHolder<SessionMonitorListener>> sessionMonitorListenerSupplier;
    public DependencyProvider<Set<ListenerHolder<SessionMonitorListener>>> sessionMonitorListenerSetSupplier;
    public DependencyProvider<SessionMonitor> sessionMonitorSupplier;
    public DependencyProvider<AdAssembler> assemblerSupplier;
    public DependencyProvider<RouterAdapter> routerAdapterSupplier;
    public DependencyProvider<Set<ListenerHolder<ResultListener>>> resultListenerSetSupplier;
    public DependencyProvider<Set<ListenerHolder<ResultListener>>> resultListenerSetCopy;
    public DependencyProvider<ResultHub> resultHubSupplier;
    public DependencyProvider<ResultController> resultControllerSupplier;

    /**
     * Field values are read at the moment each factory is constructed. Moving an assignment below
     * its first use would therefore hand null to that factory, so the order of the statements
     * below is load-bearing.
     */
    public AdsComponentImpl(ParentComponent parentComponent, ModuleProvider configProvider, ClientProvider clientProvider,
            SignalProvider signalProvider, ComponentModule componentModule) {
        super();
        this.parentComponent = parentComponent;
        this.configProvider = configProvider;
        this.clientProvider = clientProvider;
        this.signalProvider = signalProvider;
        this.clockProvider = new ClockProvider();
        this.lifecycleTracker = new LifecycleTracker();
        // Local alias for the parent's app component, which supplies the executor, version, token,
        // signal, privacy, time and config providers used throughout.
        AppComponent appComponent = parentComponent.appComponent;
        // One SettingsFactory object is kept both as this local and as settingsProvider. The local
        // goes to the HTTP client factory and the field goes everywhere else; both refer to the
        // same object.
        SettingsFactory settingsFactory = new SettingsFactory(configProvider);
        this.settingsProvider = settingsFactory;
        this.httpClientSupplier = ScopedProvider.of(new HttpClientFactory(parentComponent.appContextProvider, settingsFactory,
                appComponent.networkConfigProvider));
        // The same eventSourceModule and httpClientSupplier pair is reused for trackerSupplier, so
        // router and pipeline listeners share one HTTP client provider.
        this.bannerListenerSupplier = ScopedProvider.of(new HttpRouterListenerFactory(this.eventSourceModule, this.httpClientSupplier));
        this.executorSupplier = ScopedProvider.of(new AdExecutorFactory(appComponent.executorConfigProvider));
        this.jsonSupplier = ScopedProvider.of(new SettingsJsonFactory(this.settingsProvider));
        this.networkSupplier = ScopedProvider.of(new NetworkClientFactory(this.settingsProvider, appComponent.versionInfoProvider,
                this.jsonSupplier, RequestParamsProviders.DEFAULT));
        this.storageSupplier = ScopedProvider.of(new AdStorageFactory(parentComponent.contextProvider, this.networkSupplier));
        // The raw (DependencyProvider) cast, repeated for every ListenerExecutors.PROVIDER below,
        // lets a shared static provider fit whatever type argument the factory constructor
        // declares.
        this.cacheSupplier = ScopedProvider.of(new AdCacheFactory(this.networkSupplier, this.executorSupplier,
                (DependencyProvider) CacheExecutors.PROVIDER));
        // Must follow executorSupplier, storageSupplier and cacheSupplier, which it takes as
        // arguments. requestSupplier later feeds the request-based router, formatter and registry
        // listener sets and the assembler.
        this.requestSupplier = ScopedProvider.of(RequestHandlerFactory.create(this.executorSupplier, this.storageSupplier,
                appComponent.executorProvider, this.cacheSupplier, appComponent.requestConfigProvider));
        this.listenerSetSupplier = ScopedProvider.of(new RequestRouterListenerSetFactory(this.requestSupplier,
                (DependencyProvider) ListenerExecutors.PROVIDER, this.jsonSupplier));

        // builder(count of single providers, count of set providers)
        SetFactoryBuilder routerListeners = SetFactory.builder(1, 3);
        // The adds must match the builder counts: 1 individual provider (bannerListenerSupplier)
        // and 3 collection providers (two parent sets plus listenerSetSupplier).
        routerListeners.collectionProviders.add(parentComponent.firstRouterListenerSetProvider);
        routerListeners.collectionProviders.add(parentComponent.secondRouterListenerSetProvider);
        routerListeners.individualProviders.add(this.bannerListenerSupplier);
        routerListeners.collectionProviders.add(this.listenerSetSupplier);
        // Stores the built set in listenerSetCopy and, through the cast, in a SetFactory-typed
        // local for EventRouterFactory. If build() returned any other provider type, the cast
        // would throw ClassCastException; every later set repeats this pattern.
        SetFactory routerListenerSet = (SetFactory) (this.listenerSetCopy = routerListeners.build());
        this.routerSupplier = ScopedProvider.of(new EventRouterFactory(routerListenerSet));
        // threadPoolSupplier is shared by the task, callback, reward, inspection, overlay and
        // status thread-pool listener factories, so they all draw on one pool provider.
        this.threadPoolSupplier = ScopedProvider.of(ThreadPoolFactory.INSTANCE);
        this.taskSupplier = ScopedProvider.of(new ThreadPoolValidationListenerFactory(this.threadPoolSupplier,
                appComponent.executorProvider));
        this.viewBuilderSupplier = new ViewBuilderFactory(configProvider);
        // Kept as a local because AdLoaderFactory needs it as a ViewSpecFactory; viewSupplier
        // refers to the same object.
        ViewSpecFactory viewSpecFactory = new ViewSpecFactory(configProvider);
        this.viewSupplier = viewSpecFactory;
        this.adLoaderSupplier = ScopedProvider.of(new AdLoaderFactory(appComponent.signalCollectorProvider,
                appComponent.privacySettingsProvider, this.settingsProvider, viewSpecFactory));
        RootViewFactory rootViewFactory = new RootViewFactory(clientProvider);
        this.viewHolderSupplier = rootViewFactory;
        // adViewSupplier feeds five listener factories: validation, formatter, inspection,
        // pipeline and status. One ad view controller provider therefore sits in five different
        // listener sets.
        this.adViewSupplier = ScopedProvider.of(AdViewControllerFactory.create(parentComponent.contextProvider,
                (DependencyProvider) ListenerExecutors.PROVIDER, appComponent.scheduledExecutorProvider, this.viewBuilderSupplier,
                this.settingsProvider, parentComponent.adViewOptionsProvider, this.adLoaderSupplier, rootViewFactory,
                appComponent.timeProvider, parentComponent.adViewExtrasProvider, appComponent.viewConfigProvider));
        // Left unwrapped, unlike most listener providers here; it goes straight into the
        // validation set.
        this.adListenerSupplier = new AdViewValidationListenerFactory(this.adViewSupplier,
                (DependencyProvider) ListenerExecutors.PROVIDER);
        // tokenSupplier and contextSupplier are always passed together. They feed four token-based
        // listeners: presenter, inspection gate, throttle and status callback.
        this.tokenSupplier = ScopedProvider.of(TokenSourceFactory.create(parentComponent.contextProvider,
                appComponent.tokenConfigProvider, appComponent.tokenStoreProvider, this.viewBuilderSupplier, this.settingsProvider,
                appComponent.signalCollectorProvider));
        this.contextSupplier = ScopedProvider.of(ContextInfoFactory.create(parentComponent.contextProvider,
                appComponent.tokenConfigProvider, this.viewBuilderSupplier, this.settingsProvider,
                appComponent.signalCollectorProvider, appComponent.sessionConfigProvider,
                parentComponent.contextInfoOptionsProvider));
        this.presenterSupplier = ScopedProvider.of(new TokenFormatterListenerFactory(this.tokenSupplier,
                (DependencyProvider) ListenerExecutors.PROVIDER, this.contextSupplier));
        this.callbackSupplier = ScopedProvider.of(new ThreadPoolFormatterListenerFactory(this.threadPoolSupplier,
                appComponent.executorProvider));
        this.rewardSupplier = ScopedProvider.of(new ThreadPoolBridgeListenerFactory(this.threadPoolSupplier,
                appComponent.executorProvider));

        // 1 individual provider (rewardSupplier) and 1 collection provider (the parent's bridge
        // set).
        SetFactoryBuilder bridgeListeners = SetFactory.builder(1, 1);
        bridgeListeners.collectionProviders.add(parentComponent.bridgeListenerSetProvider);
        bridgeListeners.individualProviders.add(this.rewardSupplier);
        SetFactory bridgeListenerSet = (SetFactory) (this.rewardSetSupplier = bridgeListeners.build());
        this.bridgeSupplier = ScopedProvider.of(new EventBridgeFactory(bridgeListenerSet, this.settingsProvider));
        // Wraps the bridge as a formatter listener, so bridge listeners receive formatter events
        // only through EventBridge.
        this.eventBridgeSupplier = new BridgeFormatterListenerFactory(this.bridgeSupplier,
                (DependencyProvider) ListenerExecutors.PROVIDER);
        this.eventBridgeSupplier2 = new AdViewFormatterListenerFactory(this.adViewSupplier,
                (DependencyProvider) ListenerExecutors.PROVIDER);
        this.eventSetSupplier = ScopedProvider.of(new RequestFormatterListenerSetFactory(this.requestSupplier,
                (DependencyProvider) ListenerExecutors.PROVIDER, this.jsonSupplier));

        // 6 individual providers (two from the parent plus presenter, callback,
        // eventBridgeSupplier and eventBridgeSupplier2) and 3 collection providers (two parent
        // sets plus eventSetSupplier).
        SetFactoryBuilder formatterListeners = SetFactory.builder(6, 3);
        formatterListeners.individualProviders.add(parentComponent.firstFormatterListenerProvider);
        formatterListeners.individualProviders.add(parentComponent.secondFormatterListenerProvider);
        formatterListeners.collectionProviders.add(parentComponent.firstFormatterListenerSetProvider);
        formatterListeners.collectionProviders.add(parentComponent.secondFormatterListenerSetProvider);
        formatterListeners.individualProviders.add(this.presenterSupplier);
        formatterListeners.individualProviders.add(this.callbackSupplier);
        formatterListeners.individualProviders.add(this.eventBridgeSupplier);
        formatterListeners.individualProviders.add(this.eventBridgeSupplier2);
        formatterListeners.collectionProviders.add(this.eventSetSupplier);
        SetFactory formatterListenerSet = (SetFactory) (this.eventSetCopy = formatterListeners.build());
        this.formatterSupplier = ScopedProvider.of(new EventFormatterFactory(formatterListenerSet));
        // Depends on formatterSupplier. The scheduler then feeds reporterSupplier,
        // throttleListenerSetSupplier and statusListenerSetSupplier, so the formatter set must be
        // complete before the validation, throttle and status sets are built.
        this.schedulerSupplier = ScopedProvider.of(new EventSchedulerFactory(this.formatterSupplier, this.settingsProvider,
                appComponent.scheduledExecutorProvider, (DependencyProvider) ListenerExecutors.PROVIDER));
        // A set-valued factory, so it is added below as a collection provider rather than an
        // individual one.
        this.reporterSupplier = new SchedulerValidationListenerSetFactory(clientProvider, this.schedulerSupplier);
        this.contentHostSupplier = new ContentHostFactory(clientProvider, parentComponent.contextProvider,
                parentComponent.hostConfigProvider);
        // Kept as a local so ActivityLoggerFactory.create receives the HostViewFactory type;
        // dispatcherSupplier refers to the same object.
        HostViewFactory hostViewFactory = new HostViewFactory(clientProvider);
        this.dispatcherSupplier = hostViewFactory;
        this.loggerSupplier = ScopedProvider.of(ActivityLoggerFactory.create(this.contentHostSupplier,
                parentComponent.contextProvider, appComponent.activityTrackerProvider, hostViewFactory, TimingProviders.DEFAULT));
        this.adSetListenerSupplier = new LoggerValidationListenerFactory(clientProvider, this.loggerSupplier,
                (DependencyProvider) ListenerExecutors.PROVIDER);

        // 4 individual providers (the parent's listener plus taskSupplier, adListenerSupplier and
        // adSetListenerSupplier) and 3 collection providers (two parent sets plus
        // reporterSupplier).
        SetFactoryBuilder validationListeners = SetFactory.builder(4, 3);
        validationListeners.individualProviders.add(parentComponent.validationListenerProvider);
        validationListeners.collectionProviders.add(parentComponent.firstValidationListenerSetProvider);
        validationListeners.collectionProviders.add(parentComponent.secondValidationListenerSetProvider);
        validationListeners.individualProviders.add(this.taskSupplier);
        validationListeners.individualProviders.add(this.adListenerSupplier);
        validationListeners.collectionProviders.add(this.reporterSupplier);
        validationListeners.individualProviders.add(this.adSetListenerSupplier);
        SetFactory validationListenerSet = (SetFactory) (this.observerSetSupplier = validationListeners.build());
        // validatorSupplier is also wrapped by hookSupplier further down, which puts validation
        // behind an overlay listener.
        this.validatorSupplier = ScopedProvider.of(new EventValidatorFactory(validationListenerSet));
        this.gateSupplier = ScopedProvider.of(new TokenInspectionListenerFactory(this.tokenSupplier,
                (DependencyProvider) ListenerExecutors.PROVIDER, this.contextSupplier));
        this.gateSupplier2 = ScopedProvider.of(new ThreadPoolInspectionListenerFactory(this.threadPoolSupplier,
                appComponent.executorProvider));
        this.gateSupplier3 = new AdViewInspectionListenerFactory(this.adViewSupplier,
                (DependencyProvider) ListenerExecutors.PROVIDER);

        // 5 individual providers (two from the parent plus gateSupplier, gateSupplier2 and
        // gateSupplier3) and 2 collection providers, both from the parent.
        SetFactoryBuilder inspectionListeners = SetFactory.builder(5, 2);
        inspectionListeners.individualProviders.add(parentComponent.firstInspectionListenerProvider);
        inspectionListeners.individualProviders.add(parentComponent.secondInspectionListenerProvider);
        inspectionListeners.collectionProviders.add(parentComponent.firstInspectionListenerSetProvider);
        inspectionListeners.collectionProviders.add(parentComponent.secondInspectionListenerSetProvider);
        inspectionListeners.individualProviders.add(this.gateSupplier);
        inspectionListeners.individualProviders.add(this.gateSupplier2);
        inspectionListeners.individualProviders.add(this.gateSupplier3);
        SetFactory inspectionListenerSet = (SetFactory) (this.gateSetSupplier = inspectionListeners.build());
        this.inspectorSupplier = ScopedProvider.of(new EventInspectorFactory(inspectionListenerSet));
        this.mapperSupplier = ScopedProvider.of(new EventMapperFactory(this.settingsProvider,
                appComponent.privacySettingsProvider));
        this.mapperListenerSupplier = new MapperListenerFactory(this.mapperSupplier,
                (DependencyProvider) ListenerExecutors.PROVIDER);

        // 1 individual provider (mapperListenerSupplier) and 1 collection provider from the
        // parent.
        SetFactoryBuilder mediatorListeners = SetFactory.builder(1, 1);
        mediatorListeners.collectionProviders.add(parentComponent.mediatorListenerSetProvider);
        mediatorListeners.individualProviders.add(this.mapperListenerSupplier);
        SetFactory mediatorListenerSet = (SetFactory) (this.mapperSetSupplier = mediatorListeners.build());
        this.mediatorSupplier = ScopedProvider.of(new EventMediatorFactory(mediatorListenerSet));
        this.trackerSupplier = ScopedProvider.of(new HttpPipelineListenerFactory(this.eventSourceModule, this.httpClientSupplier));
        this.trackerSupplier2 = new AdViewPipelineListenerFactory(this.adViewSupplier,
                (DependencyProvider) ListenerExecutors.PROVIDER);
        // Kept as a local so ResourceLoaderFactory.create receives the concrete type;
        // contentInitializerSupplier refers to the same object.
        ContentInitializerFactory contentInitializerFactory = new ContentInitializerFactory(clientProvider);
        this.contentInitializerSupplier = contentInitializerFactory;
        this.loaderSupplier = ScopedProvider.of(ResourceLoaderFactory.create(parentComponent.contextProvider,
                contentInitializerFactory, this.settingsProvider, appComponent.versionInfoProvider, TimingProviders.DEFAULT));
        // loaderSupplier also backs overlayListenerSupplier3, so pipeline and overlay listeners
        // share one loader provider.
        this.trackerSupplier3 = new LoaderPipelineListenerFactory(clientProvider, this.loaderSupplier);
        this.trackerSupplier4 = ContentPipelineListenerFactory.create(clientProvider, parentComponent.appContextProvider,
                appComponent.versionInfoProvider, this.settingsProvider, parentComponent.hostConfigProvider);

        // 8 individual providers (four from the parent plus trackerSupplier through
        // trackerSupplier4) and 3 collection providers, all from the parent.
        SetFactoryBuilder pipelineListeners = SetFactory.builder(8, 3);
        pipelineListeners.individualProviders.add(parentComponent.firstPipelineListenerProvider);
        pipelineListeners.individualProviders.add(parentComponent.secondPipelineListenerProvider);
        pipelineListeners.individualProviders.add(parentComponent.thirdPipelineListenerProvider);
        pipelineListeners.collectionProviders.add(parentComponent.firstPipelineListenerSetProvider);
        pipelineListeners.collectionProviders.add(parentComponent.secondPipelineListenerSetProvider);
        pipelineListeners.collectionProviders.add(parentComponent.thirdPipelineListenerSetProvider);
        pipelineListeners.individualProviders.add(parentComponent.fourthPipelineListenerProvider);
        pipelineListeners.individualProviders.add(this.trackerSupplier);
        pipelineListeners.individualProviders.add(this.trackerSupplier2);
        pipelineListeners.individualProviders.add(this.trackerSupplier3);
        pipelineListeners.individualProviders.add(this.trackerSupplier4);
        SetFactory pipelineListenerSet = (SetFactory) (this.trackerSetSupplier = pipelineListeners.build());
        this.pipelineSupplier = ScopedProvider.of(new EventPipelineFactory(pipelineListenerSet));
        // Must come after validatorSupplier, which it wraps; its result becomes the first local
        // overlay listener.
        this.hookSupplier = ScopedProvider.of(new ValidationHookFactory(this.validatorSupplier));
        this.overlayListenerSupplier = new HookOverlayListenerFactory(this.eventSourceModule, this.hookSupplier);
        this.overlayListenerSupplier2 = ScopedProvider.of(new ThreadPoolOverlayListenerFactory(this.threadPoolSupplier,
                appComponent.executorProvider));
        this.overlayListenerSupplier3 = new LoaderOverlayListenerFactory(clientProvider, this.loaderSupplier);

        // 3 individual providers (the hook, thread-pool and loader overlay listeners) and 1
        // collection provider from the parent.
        SetFactoryBuilder overlayListeners = SetFactory.builder(3, 1);
        overlayListeners.collectionProviders.add(parentComponent.overlayListenerSetProvider);
        overlayListeners.individualProviders.add(this.overlayListenerSupplier);
        overlayListeners.individualProviders.add(this.overlayListenerSupplier2);
        overlayListeners.individualProviders.add(this.overlayListenerSupplier3);
        SetFactory overlayListenerSet = (SetFactory) (this.overlayListenerSetSupplier = overlayListeners.build());
        this.controllerSupplier = ScopedProvider.of(new OverlayControllerFactory(overlayListenerSet));

        // 0 individual providers and 1 collection provider, so the video session sees only the
        // parent's video callbacks.
        SetFactoryBuilder videoCallbacks = SetFactory.builder(0, 1);
        videoCallbacks.collectionProviders.add(parentComponent.videoCallbackSetProvider);
        SetFactory videoCallbackSet = (SetFactory) (this.videoCallbackSetSupplier = videoCallbacks.build());
        this.sessionSupplier = ScopedProvider.of(new VideoSessionFactory(videoCallbackSet));
        this.throttleListenerSupplier = ScopedProvider.of(new TokenThrottleListenerFactory(this.tokenSupplier,
                (DependencyProvider) ListenerExecutors.PROVIDER, this.contextSupplier));
        this.throttleListenerSetSupplier = new SchedulerThrottleListenerSetFactory(clientProvider, this.schedulerSupplier);

        // 1 individual provider (the token throttle listener) and 1 collection provider (the
        // scheduler-based set); the parent contributes nothing here.
        SetFactoryBuilder throttleListeners = SetFactory.builder(1, 1);
        throttleListeners.individualProviders.add(this.throttleListenerSupplier);
        throttleListeners.collectionProviders.add(this.throttleListenerSetSupplier);
        SetFactory throttleListenerSet = (SetFactory) (this.throttleListenerSetCopy = throttleListeners.build());
        this.throttleSupplier = ScopedProvider.of(new EventThrottleFactory(throttleListenerSet));
        this.statusListenerSupplier = ScopedProvider.of(new ThreadPoolStatusListenerFactory(this.threadPoolSupplier,
                appComponent.executorProvider));
        this.statusListenerSupplier2 = new AdViewStatusListenerFactory(this.adViewSupplier,
                (DependencyProvider) ListenerExecutors.PROVIDER);
        this.statusListenerSetSupplier = new SchedulerStatusListenerSetFactory(clientProvider, this.schedulerSupplier);

        // 2 individual providers (the thread-pool and ad view status listeners) and 2 collection
        // providers (the parent's set and the scheduler-based set).
        SetFactoryBuilder statusListeners = SetFactory.builder(2, 2);
        statusListeners.collectionProviders.add(parentComponent.statusListenerSetProvider);
        statusListeners.individualProviders.add(this.statusListenerSupplier);
        statusListeners.individualProviders.add(this.statusListenerSupplier2);
        statusListeners.collectionProviders.add(this.statusListenerSetSupplier);
        SetFactory statusListenerSet = (SetFactory) (this.statusListenerSetCopy = statusListeners.build());
        // Left unwrapped; it is consumed by StatusServiceFactory directly below.
        this.statusNotifierSupplier = new StatusNotifierFactory(statusListenerSet);
        this.statusCallbackSupplier = ScopedProvider.of(new TokenStatusCallbackFactory(this.tokenSupplier,
                (DependencyProvider) ListenerExecutors.PROVIDER, this.contextSupplier));

        // 1 individual provider and 0 collection providers, so this set holds just the token
        // status callback.
        SetFactoryBuilder statusCallbacks = SetFactory.builder(1, 0);
        statusCallbacks.individualProviders.add(this.statusCallbackSupplier);
        SetFactory statusCallbackSet = (SetFactory) (this.statusCallbackSetSupplier = statusCallbacks.build());
        this.serviceSupplier = ScopedProvider.of(new StatusServiceFactory(this.statusNotifierSupplier, statusCallbackSet,
                (DependencyProvider) ListenerExecutors.PROVIDER));
        this.registryListenerSetSupplier = ScopedProvider.of(new RequestRegistryListenerSetFactory(this.requestSupplier,
                (DependencyProvider) ListenerExecutors.PROVIDER, this.jsonSupplier));

        // 0 individual providers and 2 collection providers: the parent's registry set and the
        // request-based set.
        SetFactoryBuilder registryListeners = SetFactory.builder(0, 2);
        registryListeners.collectionProviders.add(parentComponent.registryListenerSetProvider);
        registryListeners.collectionProviders.add(this.registryListenerSetSupplier);
        SetFactory registryListenerSet = (SetFactory) (this.registryListenerSetCopy = registryListeners.build());
        this.registrySupplier = ScopedProvider.of(new ListenerRegistryFactory(parentComponent.appContextProvider,
                registryListenerSet, this.settingsProvider));
        // Receives the lifecycleTracker field. contentFetcherSupplier is then shared by the
        // internal adapter and the assembler.
        this.contentFetcherSupplier = ScopedProvider.of(ContentFetcherFactory.create(this.lifecycleTracker,
                parentComponent.appContextProvider, appComponent.versionInfoProvider, this.settingsProvider,
                appComponent.fetchConfigProvider));
        this.internalAdapterSupplier = ScopedProvider.of(new InternalAdapterFactory(this.clockProvider,
                parentComponent.appContextProvider, this.contentFetcherSupplier));
        this.sessionMonitorListenerSupplier = new SessionMonitorListenerFactory(clientProvider, appComponent.executorProvider);

        SetFactoryBuilder sessionMonitorListeners = SetFactory.builder(1, 1);
        sessionMonitorListeners.collectionProviders.add(parentComponent.sessionMonitorListenerSetProvider);
        sessionMonitorListeners.individualProviders.add(this.sessionMonitorListenerSupplier);
        SetFactory sessionMonitorListenerSet = (SetFactory) (this.sessionMonitorListenerSetSupplier = sessionMonitorListeners.build());
        this.sessionMonitorSupplier = ScopedProvider.of(new SessionMonitorFactory(sessionMonitorListenerSet));
        // Takes seventeen providers, including inspector, validator, overlay controller, registry,
        // request handler, internal adapter, router, content fetcher and session monitor. It
        // therefore has to stay after all of them.
        this.assemblerSupplier = ScopedProvider.of(AdAssemblerFactory.create(this.inspectorSupplier, this.validatorSupplier,
                parentComponent.adConfigurationProvider, this.controllerSupplier, parentComponent.lifecycleProvider,
                appComponent.executorProvider, this.registrySupplier, this.requestSupplier, this.internalAdapterSupplier,
                this.routerSupplier, this.contentFetcherSupplier, appComponent.timeProvider, this.sessionMonitorSupplier,
                appComponent.signalCollectorProvider, appComponent.privacySettingsProvider, appComponent.tokenStoreProvider,
                appComponent.sessionConfigProvider));
        // Wraps the same router provider that getEventRouter uses. Its result reaches the result
        // hub only through ResultListenerSetFactory.
        this.routerAdapterSupplier = ScopedProvider.of(new RouterAdapterFactory(this.routerSupplier));
        this.resultListenerSetSupplier = new ResultListenerSetFactory(this.routerAdapterSupplier);

        // 0 individual providers and 1 collection provider, so the hub's listeners come only from
        // the router adapter.
        SetFactoryBuilder resultListeners = SetFactory.builder(0, 1);
        resultListeners.collectionProviders.add(this.resultListenerSetSupplier);
        SetFactory resultListenerSet = (SetFactory) (this.resultListenerSetCopy = resultListeners.build());
        this.resultHubSupplier = ScopedProvider.of(new ResultHubFactory(resultListenerSet));
        // Combines the overlay controller with the result hub, so it must follow both.
        this.resultControllerSupplier = ScopedProvider.of(new ResultControllerFactory(this.controllerSupplier,
                this.resultHubSupplier));
    }

    /**
     * Returns whatever routerSupplier yields; that router was built from the merged router
     * listener set.
     */
    @Override
    public final EventRouter getEventRouter() {
        return this.routerSupplier.get();
    }

    /**
     * Returns the formatter built from the merged formatter listener set.
     */
    @Override
    public final EventFormatter getEventFormatter() {
        return this.formatterSupplier.get();
    }

    /**
     * Builds a new EventBundle on each call from nine providers in this order: inspector,
     * formatter, validator, pipeline, the parent's lifecycle, overlay controller, video session,
     * throttle and status service.
     */
    @Override
    public final EventBundle createEventBundle() {
        return new EventBundle(this.inspectorSupplier.get(), this.formatterSupplier.get(), this.validatorSupplier.get(),
                this.pipelineSupplier.get(), this.parentComponent.lifecycleProvider.get(), this.controllerSupplier.get(),
                this.sessionSupplier.get(), this.throttleSupplier.get(), this.serviceSupplier.get());
    }

    /**
     * Takes the same nine providers in the same order as createEventBundle. Reordering arguments
     * in one method without the other would make the two objects' inputs diverge.
     */
    @Override
    public final EventSnapshot createEventSnapshot() {
        return new EventSnapshot(this.inspectorSupplier.get(), this.formatterSupplier.get(), this.validatorSupplier.get(),
                this.pipelineSupplier.get(), this.parentComponent.lifecycleProvider.get(), this.controllerSupplier.get(),
                this.sessionSupplier.get(), this.throttleSupplier.get(), this.serviceSupplier.get());
    }
}
