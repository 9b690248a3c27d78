/*
 * Builds, for one ad, a graph of providers that turn the per-ad config and view modules, plus
 * app-wide and SDK-wide providers reached through AppComponent, into listener sets and the
 * emitters that fan events out to them. The constructor wires everything in dependency order:
 * shared services first (config, session, script engine, request manager, web controller,
 * reporters, event recorder), then for each event kind a SetProvider that merges app-level
 * collections with per-ad registrations, then the emitter over that set. Some emitters feed other
 * kinds: the open emitter sits behind both an event listener and a close listener, and the
 * lifecycle monitor is built from the event and close emitters. The accessor methods read the
 * finished providers, while getAdView and buildImpressionEmitter assemble their results directly
 * from module fields and static create methods.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzq;
import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.internal.ads.zzazn;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Per-ad dependency graph: wires the providers for one ad's listener sets and the emitters built from them.
 */
public final class AdComponent extends BaseAdComponent {
    /**
     * Supplies the app-level listener providers merged into every set below, and through its
     * sdkComponent the executors, reporters, time source and settings that many per-ad factories
     * share.
     */
    public final AppComponent appComponent;
    /**
     * Created here rather than passed in; it is handed to the session load listener, session
     * impression listener and bridge overlay listener factories.
     */
    public final ListenerModule listenerModule = new ListenerModule();
    /**
     * Read only by the visibility load listener factory.
     */
    public final CallbackModule callbackModule = new CallbackModule();
    /**
     * Passed to the view-side factories in the constructor; getAdView reads its adSize, adView,
     * viewState and container fields directly, and buildImpressionEmitter asks it to build the
     * impression emitter.
     */
    public final AdViewModule viewModule;
    /**
     * Source for the config, request params, response info and ad unit id factories; getAdView and
     * buildImpressionEmitter call the static create methods on it directly instead of going
     * through those providers.
     */
    public final AdConfigModule configModule;
    /**
     * Read only by the action handler factory.
     */
    public final ActionModule actionModule;
    /**
     * Read only by the interaction tracker factory.
     */
    public final TrackerModule trackerModule;
    /**
     * A bare AdConfigFactory, not wrapped with SingletonProvider.of, yet read by more factories
     * than any other per-ad provider.
     */
    public Provider<AdConfig> adConfigProvider;
    /**
     * Raw-typed; read by both the session load listener factory and the session impression
     * listener factory.
     */
    public Provider adSessionProvider;
    public Provider<ListenerRegistration<AdLoadListener>> loadListenerProvider;
    public Provider<ScriptEngine> scriptEngineProvider;
    public Provider<JSONObject> configJsonProvider;
    public Provider<RequestContext> requestContextProvider;
    public Provider<RequestPreparer> requestPreparerProvider;
    public Provider<ScriptRequest> scriptRequestProvider;
    public Provider<RequestManager> requestManagerProvider;
    /**
     * One of three collection providers merged into loadListenersProvider, next to the two
     * app-level load collections.
     */
    public Provider<Set<ListenerRegistration<AdLoadListener>>> requestLoadListenersProvider;
    public Provider<AdViewState> adViewStateProvider;
    public Provider<VisibilityTracker> visibilityTrackerProvider;
    public Provider<ListenerRegistration<AdLoadListener>> visibilityLoadListenerProvider;
    public Provider<Set<ListenerRegistration<AdLoadListener>>> loadListenersProvider;
    public Provider<AdLoadEmitter> loadEmitterProvider;
    public Provider<EventRecorder> eventRecorderProvider;
    public Provider<ListenerRegistration<AdClickListener>> recorderClickListenerProvider;
    public Provider<AdRequestParams> requestParamsProvider;
    public Provider<AdResponseInfo> responseInfoProvider;
    public Provider<ResponseTracker> responseTrackerProvider;
    public Provider<View> adViewProvider;
    public Provider<AdWebController> webControllerProvider;
    public Provider<ListenerRegistration<AdClickListener>> webClickListenerProvider;
    public Provider<Set<ListenerRegistration<AdClickListener>>> clickListenersProvider;
    public Provider<AdClickEmitter> clickEmitterProvider;
    public Provider<ImpressionReporter> impressionReporterProvider;
    public Provider<EngagementReporter> engagementReporterProvider;
    public Provider<ListenerRegistration<AdTapListener>> reporterTapListenerProvider;
    public Provider<ListenerRegistration<AdTapListener>> recorderTapListenerProvider;
    public Provider<ListenerRegistration<AdTapListener>> webTapListenerProvider;
    public Provider<Set<ListenerRegistration<AdTapListener>>> tapListenersProvider;
    public Provider<AdTapEmitter> tapEmitterProvider;
    public Provider<ViewImpressionTracker> viewImpressionTrackerProvider;
    public Provider<ListenerRegistration<AdEventListener>> trackerEventListenerProvider;
    public Provider<ListenerRegistration<AdEventListener>> reporterEventListenerProvider;
    public Provider<ListenerRegistration<AdEventListener>> recorderEventListenerProvider;
    public Provider<ListenerRegistration<AdOpenListener>> recorderOpenListenerProvider;
    public Provider<Set<ListenerRegistration<AdOpenListener>>> openListenersProvider;
    public Provider<AdOpenEmitter> openEmitterProvider;
    public Provider<ListenerRegistration<AdEventListener>> openEventListenerProvider;
    public Provider<ListenerRegistration<AdEventListener>> webEventListenerProvider;
    public Provider<Set<ListenerRegistration<AdEventListener>>> requestEventListenersProvider;
    public Provider<Set<ListenerRegistration<AdEventListener>>> eventListenersProvider;
    public Provider<AdEventEmitter> eventEmitterProvider;
    public Provider<MetadataCollector> metadataCollectorProvider;
    public Provider<ListenerRegistration<AdMetadataListener>> collectorMetadataListenerProvider;
    public Provider<Set<ListenerRegistration<AdMetadataListener>>> metadataListenersProvider;
    public Provider<AdMetadataEmitter> metadataEmitterProvider;
    public Provider<ListenerRegistration<AdCloseListener>> recorderCloseListenerProvider;
    public Provider<ListenerRegistration<AdCloseListener>> openCloseListenerProvider;
    public Provider<Set<ListenerRegistration<AdCloseListener>>> closeListenersProvider;
    public Provider<AdCloseEmitter> closeEmitterProvider;
    public Provider<LifecycleMonitor> lifecycleMonitorProvider;
    public Provider<ListenerRegistration<AdImpressionListener>> sessionImpressionListenerProvider;
    public Provider<OverlayBridge> overlayBridgeProvider;
    /**
     * The overlay registrations are typed on zzq as imported; per ad, the bridge and the event
     * recorder each contribute one.
     */
    public Provider<ListenerRegistration<zzq>> bridgeOverlayListenerProvider;
    public Provider<ListenerRegistration<zzq>> recorderOverlayListenerProvider;
    public Provider<Set<ListenerRegistration<zzq>>> overlayListenersProvider;
    public Provider<OverlayEmitter> overlayEmitterProvider;
    /**
     * Filled only from the app-level video callbacks; no per-ad provider is added to this set.
     */
    public Provider<Set<ListenerRegistration<VideoController.VideoLifecycleCallbacks>>> videoCallbacksProvider;
    public Provider<VideoLifecycleEmitter> videoEmitterProvider;
    public Provider<ListenerRegistration<AppEventListener>> reporterAppEventListenerProvider;
    public Provider<Set<ListenerRegistration<AppEventListener>>> appEventListenersProvider;
    public Provider<AppEventEmitter> appEventEmitterProvider;
    public Provider<ListenerRegistration<AdStateListener>> recorderStateListenerProvider;
    public Provider<ListenerRegistration<AdStateListener>> webStateListenerProvider;
    public Provider<Set<ListenerRegistration<AdStateListener>>> stateListenersProvider;
    public Provider<AdStateEmitter> stateEmitterProvider;
    public Provider<ListenerRegistration<AdFailureListener>> reporterFailureListenerProvider;
    public Provider<Set<ListenerRegistration<AdFailureListener>>> failureListenersProvider;
    public Provider<AdFailureEmitter> failureEmitterProvider;
    public Provider<Set<ListenerRegistration<AdImpressionListener>>> monitorImpressionListenersProvider;
    public Provider<ListenerRegistration<AdImpressionListener>> trackerImpressionListenerProvider;
    public Provider<ListenerRegistration<AdImpressionListener>> contextImpressionListenerProvider;
    public Provider<ListenerRegistration<AdImpressionListener>> webImpressionListenerProvider;
    public Provider<Set<ListenerRegistration<AdImpressionListener>>> impressionListenersProvider;
    public Provider<AdImpressionEmitter> impressionEmitterProvider;
    public Provider<String> adUnitIdProvider;
    public Provider<RequestSummary> requestSummaryProvider;
    public Provider<AdViewBinder> viewBinderProvider;
    public Provider<AdSizeInfo> adSizeProvider;
    public Provider<AdContainer> adContainerProvider;
    public Provider<AdPresenter> presenterProvider;
    /**
     * Raw-typed; holds the BannerAdFactory that bannerAdProvider wraps together with viewModule.
     */
    public Provider bannerAdFactoryProvider;
    public Provider<BannerAd> bannerAdProvider;
    public Provider<Set<ListenerRegistration<ViewabilityListener>>> monitorViewabilityListenersProvider;
    public Provider<ActiveViewTracker> activeViewTrackerProvider;
    public Provider<ActiveViewMonitor> activeViewMonitorProvider;
    public Provider<ListenerRegistration<ViewabilityListener>> activeViewListenerProvider;
    public Provider<Set<ListenerRegistration<ViewabilityListener>>> requestViewabilityListenersProvider;
    public Provider<Set<ListenerRegistration<ViewabilityListener>>> viewabilityListenersProvider;
    public Provider<ViewabilityEmitter> viewabilityEmitterProvider;
    public Provider<InteractionTracker> interactionTrackerProvider;
    public Provider<zza> actionHandlerProvider;
    public Provider<ListenerRegistration<AdUnloadListener>> notifierUnloadListenerProvider;
    public Provider<Set<ListenerRegistration<AdUnloadListener>>> unloadListenersProvider;
    public Provider<AdUnloadEmitter> unloadEmitterProvider;
    /**
     * The last node built; its factory reads providers from nearly every group above.
     */
    public Provider<AdController> adControllerProvider;

    /**
     * Wires every provider field in one pass. Order matters because each factory receives the
     * provider values current at the time of the call, and a field read before its assignment
     * would pass null. For example, webControllerProvider must exist before the web click, tap,
     * event, state and impression listener factories, and the lifecycle monitor must follow both
     * the event and close emitters.
     */
    public AdComponent(AppComponent appComponent, AdConfigModule configModule, AdViewModule viewModule, ComponentConfig componentConfig) {
        super();
        this.appComponent = appComponent;
        this.viewModule = viewModule;
        this.configModule = configModule;
        actionModule = new ActionModule();
        trackerModule = new TrackerModule();
        // The assignment sets the field and keeps a local with the concrete AdConfigFactory type,
        // which the session factory takes next.
        AdConfigFactory adConfigFactory = (AdConfigFactory) (this.adConfigProvider = new AdConfigFactory(configModule));
        AppComponent sessionApp = this.appComponent;
        Provider<Context> sessionContext = sessionApp.contextProvider;
        Provider<NetworkMonitor> networkMonitor = sessionApp.sdkComponent.networkMonitorProvider;
        // The session is built from the plain context provider rather than
        // applicationContextProvider, together with config and the SDK network monitor.
        Provider session = this.adSessionProvider = SingletonProvider.of(new AdSessionFactory(sessionContext, adConfigFactory, networkMonitor));
        // The session load listener comes from the listener module and the session; the session
        // impression listener built later uses the same pair.
        this.loadListenerProvider = SingletonProvider.of(new SessionLoadListenerFactory(this.listenerModule, session));
        Provider<ScriptEngineLoader> scriptEngineLoader = this.appComponent.sdkComponent.scriptEngineLoaderProvider;
        // The script engine is built from the SDK-wide loader and is later read by both the script
        // request and the request manager.
        this.scriptEngineProvider = SingletonProvider.of(new ScriptEngineFactory(scriptEngineLoader));
        Provider<AdConfig> configForJson = this.adConfigProvider;
        // Config JSON derived from AdConfig is reused by the request context and by the
        // request-manager-backed load, event and viewability listener sets.
        Provider configJson = this.configJsonProvider = SingletonProvider.of(new ConfigJsonFactory(configForJson));
        Provider<AdConfig> configForRequest = this.adConfigProvider;
        Provider<zzazn> versionInfo = this.appComponent.sdkComponent.versionInfoProvider;
        TimestampFactory timestampFactory = TimestampFactoryHolder.INSTANCE;
        // The request context combines config, SDK version info, config JSON and the shared
        // timestamp factory instance passed in where a provider is expected.
        Provider requestContext = this.requestContextProvider = SingletonProvider.of(new RequestContextFactory(configForRequest, versionInfo, configJson, timestampFactory));
        Provider<Context> preparerContext = this.appComponent.applicationContextProvider;
        // The preparer uses the application context provider, not the plain context provider that
        // the session used.
        this.requestPreparerProvider = SingletonProvider.of(new RequestPreparerFactory(preparerContext, requestContext));
        Provider<RequestContext> contextForScript = this.requestContextProvider;
        Provider<ScriptEngine> engineForScript = this.scriptEngineProvider;
        BackgroundExecutorFactory backgroundExecutorFactory = BackgroundExecutorFactoryHolder.INSTANCE;
        // Of all the factories here, only the script request receives the background executor
        // factory; the holder instance is cast to a raw Provider to fit the parameter.
        Provider scriptRequest = scriptRequestProvider = SingletonProvider.of(new ScriptRequestFactory(contextForScript, engineForScript, (Provider) backgroundExecutorFactory));
        Provider<ScriptEngine> engineForManager = this.scriptEngineProvider;
        Provider<RequestPreparer> preparerForManager = this.requestPreparerProvider;
        SdkComponent managerSdk = this.appComponent.sdkComponent;
        // One request manager feeds three listener-set factories (load, event, viewability) and
        // the ad controller, so it must be built before all of them.
        Provider requestManager = this.requestManagerProvider = SingletonProvider.of(RequestManagerFactory.create(engineForManager, preparerForManager, managerSdk.executorProvider, scriptRequest, managerSdk.requestQueueProvider));
        DirectExecutorFactory loadExecutorFactory = DirectExecutorFactoryHolder.INSTANCE;
        Provider<JSONObject> jsonForLoad = this.configJsonProvider;
        // Request-side load listeners run on the direct executor factory and also receive the
        // config JSON.
        this.requestLoadListenersProvider = SingletonProvider.of(new RequestLoadListenersFactory(requestManager, (Provider) loadExecutorFactory, jsonForLoad));
        // View state comes straight from viewModule; the visibility tracker wraps it, and neither
        // is wrapped with SingletonProvider.of.
        AdViewStateFactory adViewStateFactory = (AdViewStateFactory) (this.adViewStateProvider = new AdViewStateFactory(viewModule));
        VisibilityTrackerFactory visibilityTrackerFactory = (VisibilityTrackerFactory) (visibilityTrackerProvider = new VisibilityTrackerFactory(adViewStateFactory));
        // The visibility load listener is also left unwrapped, unlike the session load listener
        // above.
        this.visibilityLoadListenerProvider = new VisibilityLoadListenerFactory(callbackModule, visibilityTrackerFactory);
        // The two arguments match what is added below: two individual providers (session and
        // visibility listeners) and three collection providers (global, shared and request load
        // listeners).
        SetProviderBuilder loadBuilder = SetProvider.builder(2, 3);
        Provider<Set<ListenerRegistration<AdLoadListener>>> globalLoadListeners = this.appComponent.globalLoadListeners;
        loadBuilder.collectionProviders.add(globalLoadListeners);
        Provider<Set<ListenerRegistration<AdLoadListener>>> sharedLoadListeners = this.appComponent.sharedLoadListeners;
        loadBuilder.collectionProviders.add(sharedLoadListeners);
        Provider<ListenerRegistration<AdLoadListener>> sessionLoadListener = this.loadListenerProvider;
        loadBuilder.individualProviders.add(sessionLoadListener);
        Provider<Set<ListenerRegistration<AdLoadListener>>> requestLoadListeners = this.requestLoadListenersProvider;
        loadBuilder.collectionProviders.add(requestLoadListeners);
        Provider<ListenerRegistration<AdLoadListener>> visibilityLoadListener = this.visibilityLoadListenerProvider;
        loadBuilder.individualProviders.add(visibilityLoadListener);
        // build returns the merged provider, stored in the field and kept as a SetProvider local
        // for the emitter factory.
        SetProvider loadListeners = (SetProvider) (loadListenersProvider = loadBuilder.build());
        // The load emitter is read again by the view binder, the ad controller and getAdView, and
        // getSession returns it.
        loadEmitterProvider = SingletonProvider.of(new AdLoadEmitterFactory(loadListeners));
        // One event recorder provider backs seven recorder listeners (click, tap, event, open,
        // close, overlay and state), each paired with the SDK executor provider.
        Provider eventRecorder = this.eventRecorderProvider = SingletonProvider.of(EventRecorderFactory.INSTANCE);
        Provider<Executor> recorderClickExecutor = this.appComponent.sdkComponent.executorProvider;
        this.recorderClickListenerProvider = SingletonProvider.of(new RecorderClickListenerFactory(eventRecorder, recorderClickExecutor));
        // Request params come from configModule and are shared by the web controller, both
        // reporters and the view binder.
        requestParamsProvider = new AdRequestParamsFactory(configModule);
        // Response info is read only by the response tracker factory, which also takes the SDK
        // event reporter, time source and config.
        AdResponseInfoFactory responseInfoFactory = (AdResponseInfoFactory) (responseInfoProvider = new AdResponseInfoFactory(configModule));
        SdkComponent trackerSdk = this.appComponent.sdkComponent;
        Provider<EventReporter> eventReporter = trackerSdk.eventReporterProvider;
        Provider<TimeSource> timeSource = trackerSdk.timeSourceProvider;
        Provider<AdConfig> configForTracker = this.adConfigProvider;
        responseTrackerProvider = SingletonProvider.of(new ResponseTrackerFactory(eventReporter, timeSource, configForTracker, responseInfoFactory));
        // The view from viewModule goes to both the web controller and the banner factory.
        AdViewFactory adViewFactory = (AdViewFactory) (adViewProvider = new AdViewFactory(viewModule));
        AppComponent webApp = this.appComponent;
        Provider<Context> webContext = webApp.applicationContextProvider;
        DirectExecutorFactory webExecutorFactory = DirectExecutorFactoryHolder.INSTANCE;
        SdkComponent webSdk = webApp.sdkComponent;
        // The web controller combines context, cache, request params, config, web view factory and
        // settings, response tracker, view and main executor. It then backs five listener
        // registrations (click, tap, event, state and impression), each on the direct executor
        // factory.
        Provider webController = webControllerProvider = SingletonProvider.of(AdWebControllerFactory.create(webContext, (Provider) webExecutorFactory, webSdk.cacheProvider, requestParamsProvider, this.adConfigProvider, webApp.webViewFactoryProvider, responseTrackerProvider, adViewFactory, webSdk.mainExecutorProvider, webApp.webViewSettingsProvider, webSdk.featureFlagsProvider));
        DirectExecutorFactory webClickExecutorFactory = DirectExecutorFactoryHolder.INSTANCE;
        webClickListenerProvider = new WebClickListenerFactory(webController, (Provider) webClickExecutorFactory);
        // Three individual providers (global click listener, recorder, web controller) and two
        // collections (global and shared click listeners) follow.
        SetProviderBuilder clickBuilder = SetProvider.builder(3, 2);
        Provider<ListenerRegistration<AdClickListener>> globalClickListener = this.appComponent.globalClickListener;
        clickBuilder.individualProviders.add(globalClickListener);
        Provider<Set<ListenerRegistration<AdClickListener>>> globalClickListeners = this.appComponent.globalClickListeners;
        clickBuilder.collectionProviders.add(globalClickListeners);
        Provider<Set<ListenerRegistration<AdClickListener>>> sharedClickListeners = this.appComponent.sharedClickListeners;
        clickBuilder.collectionProviders.add(sharedClickListeners);
        Provider<ListenerRegistration<AdClickListener>> recorderClickListener = this.recorderClickListenerProvider;
        clickBuilder.individualProviders.add(recorderClickListener);
        Provider<ListenerRegistration<AdClickListener>> webClickListener = webClickListenerProvider;
        clickBuilder.individualProviders.add(webClickListener);
        SetProvider clickListeners = (SetProvider) (clickListenersProvider = clickBuilder.build());
        // Besides serving clicks, this emitter is the only input of the overlay bridge and is
        // passed to the ad controller.
        clickEmitterProvider = SingletonProvider.of(new AdClickEmitterFactory(clickListeners));
        AppComponent reporterApp = this.appComponent;
        Provider<Context> reporterContext = reporterApp.applicationContextProvider;
        SdkComponent reporterSdk = reporterApp.sdkComponent;
        // The impression reporter and the engagement reporter built next are always paired: tap,
        // event, app event and failure reporter listeners each take both plus the direct executor
        // factory.
        impressionReporterProvider = SingletonProvider.of(ImpressionReporterFactory.create(reporterContext, reporterSdk.networkClientProvider, reporterSdk.schedulerProvider, requestParamsProvider, this.adConfigProvider, reporterSdk.eventReporterProvider));
        AppComponent engagementApp = this.appComponent;
        Provider<Context> engagementContext = engagementApp.applicationContextProvider;
        SdkComponent engagementSdk = engagementApp.sdkComponent;
        // Unlike the impression reporter, engagement reporting also reads SDK settings and the
        // app-level engagement config.
        Provider engagementReporter = engagementReporterProvider = SingletonProvider.of(EngagementReporterFactory.create(engagementContext, engagementSdk.networkClientProvider, requestParamsProvider, this.adConfigProvider, engagementSdk.eventReporterProvider, engagementSdk.settingsProvider, engagementApp.engagementConfigProvider));
        Provider<ImpressionReporter> impressionReporterForTap = impressionReporterProvider;
        DirectExecutorFactory tapReporterExecutorFactory = DirectExecutorFactoryHolder.INSTANCE;
        reporterTapListenerProvider = SingletonProvider.of(new ReporterTapListenerFactory(impressionReporterForTap, (Provider) tapReporterExecutorFactory, engagementReporter));
        Provider<EventRecorder> eventRecorderForTap = this.eventRecorderProvider;
        Provider<Executor> tapExecutor = this.appComponent.sdkComponent.executorProvider;
        recorderTapListenerProvider = SingletonProvider.of(new RecorderTapListenerFactory(eventRecorderForTap, tapExecutor));
        Provider<AdWebController> webControllerForTap = webControllerProvider;
        DirectExecutorFactory webTapExecutorFactory = DirectExecutorFactoryHolder.INSTANCE;
        webTapListenerProvider = new WebTapListenerFactory(webControllerForTap, (Provider) webTapExecutorFactory);
        // Five individual providers (global and shared tap listeners, reporter, recorder, web
        // controller) and two collections (global and shared tap listeners) follow.
        SetProviderBuilder tapBuilder = SetProvider.builder(5, 2);
        Provider<ListenerRegistration<AdTapListener>> globalTapListener = this.appComponent.globalTapListener;
        tapBuilder.individualProviders.add(globalTapListener);
        Provider<ListenerRegistration<AdTapListener>> sharedTapListener = this.appComponent.sharedTapListener;
        tapBuilder.individualProviders.add(sharedTapListener);
        Provider<Set<ListenerRegistration<AdTapListener>>> globalTapListeners = this.appComponent.globalTapListeners;
        tapBuilder.collectionProviders.add(globalTapListeners);
        Provider<Set<ListenerRegistration<AdTapListener>>> sharedTapListeners = this.appComponent.sharedTapListeners;
        tapBuilder.collectionProviders.add(sharedTapListeners);
        Provider<ListenerRegistration<AdTapListener>> reporterTapListener = reporterTapListenerProvider;
        tapBuilder.individualProviders.add(reporterTapListener);
        Provider<ListenerRegistration<AdTapListener>> recorderTapListener = recorderTapListenerProvider;
        tapBuilder.individualProviders.add(recorderTapListener);
        Provider<ListenerRegistration<AdTapListener>> webTapListener = webTapListenerProvider;
        tapBuilder.individualProviders.add(webTapListener);
        SetProvider tapListeners = (SetProvider) (tapListenersProvider = tapBuilder.build());
        tapEmitterProvider = SingletonProvider.of(new AdTapEmitterFactory(tapListeners));
        AppComponent trackerApp = this.appComponent;
        Provider<Context> trackerContext = trackerApp.applicationContextProvider;
        Provider<AdViewState> viewStateForTracker = this.adViewStateProvider;
        Provider<AdConfig> configForImpressionTracker = this.adConfigProvider;
        Provider<zzazn> versionInfoForTracker = trackerApp.sdkComponent.versionInfoProvider;
        // The view impression tracker reads application context, view state, config and version
        // info; it feeds both the tracker event listener and the tracker impression listener, each
        // built with viewModule.
        Provider viewImpressionTracker = viewImpressionTrackerProvider = SingletonProvider.of(new ViewImpressionTrackerFactory(trackerContext, viewStateForTracker, configForImpressionTracker, versionInfoForTracker));
        trackerEventListenerProvider = new TrackerEventListenerFactory(viewModule, viewImpressionTracker);
        Provider<ImpressionReporter> impressionReporterForEvent = impressionReporterProvider;
        DirectExecutorFactory eventReporterExecutorFactory = DirectExecutorFactoryHolder.INSTANCE;
        Provider<EngagementReporter> engagementReporterForEvent = engagementReporterProvider;
        reporterEventListenerProvider = SingletonProvider.of(new ReporterEventListenerFactory(impressionReporterForEvent, (Provider) eventReporterExecutorFactory, engagementReporterForEvent));
        Provider<EventRecorder> eventRecorderForEvent = this.eventRecorderProvider;
        Provider<Executor> eventExecutor = this.appComponent.sdkComponent.executorProvider;
        recorderEventListenerProvider = SingletonProvider.of(new RecorderEventListenerFactory(eventRecorderForEvent, eventExecutor));
        Provider<EventRecorder> eventRecorderForOpen = this.eventRecorderProvider;
        Provider<Executor> openExecutor = this.appComponent.sdkComponent.executorProvider;
        recorderOpenListenerProvider = SingletonProvider.of(new RecorderOpenListenerFactory(eventRecorderForOpen, openExecutor));
        // One individual provider (the recorder) and one collection (global open listeners).
        SetProviderBuilder openBuilder = SetProvider.builder(1, 1);
        Provider<Set<ListenerRegistration<AdOpenListener>>> globalOpenListeners = this.appComponent.globalOpenListeners;
        openBuilder.collectionProviders.add(globalOpenListeners);
        Provider<ListenerRegistration<AdOpenListener>> recorderOpenListener = recorderOpenListenerProvider;
        openBuilder.individualProviders.add(recorderOpenListener);
        SetProvider openListeners = (SetProvider) (openListenersProvider = openBuilder.build());
        Provider<AdConfig> configForOpen = this.adConfigProvider;
        // Config is passed to the open emitter as well as its listener set. The emitter then backs
        // both an event listener and a close listener, so open-emitter callbacks can arrive from
        // the event and close emitters.
        Provider openEmitter = openEmitterProvider = SingletonProvider.of(new AdOpenEmitterFactory(openListeners, configForOpen));
        DirectExecutorFactory openEventExecutorFactory = DirectExecutorFactoryHolder.INSTANCE;
        openEventListenerProvider = new OpenEventListenerFactory(openEmitter, (Provider) openEventExecutorFactory);
        Provider<AdWebController> webControllerForEvent = webControllerProvider;
        DirectExecutorFactory webEventExecutorFactory = DirectExecutorFactoryHolder.INSTANCE;
        webEventListenerProvider = new WebEventListenerFactory(webControllerForEvent, (Provider) webEventExecutorFactory);
        Provider<RequestManager> requestManagerForEvent = this.requestManagerProvider;
        DirectExecutorFactory requestEventExecutorFactory = DirectExecutorFactoryHolder.INSTANCE;
        Provider<JSONObject> jsonForEvent = this.configJsonProvider;
        // Request-manager-backed event listeners form one of the three collections in the event
        // set.
        requestEventListenersProvider = SingletonProvider.of(new RequestEventListenersFactory(requestManagerForEvent, (Provider) requestEventExecutorFactory, jsonForEvent));
        // Seven individual providers (global, shared, tracker, reporter, recorder, open and web
        // listeners) and three collections (global, shared and request event listeners) follow.
        SetProviderBuilder eventBuilder = SetProvider.builder(7, 3);
        Provider<ListenerRegistration<AdEventListener>> globalEventListener = this.appComponent.globalEventListener;
        eventBuilder.individualProviders.add(globalEventListener);
        Provider<ListenerRegistration<AdEventListener>> sharedEventListener = this.appComponent.sharedEventListener;
        eventBuilder.individualProviders.add(sharedEventListener);
        Provider<Set<ListenerRegistration<AdEventListener>>> globalEventListeners = this.appComponent.globalEventListeners;
        eventBuilder.collectionProviders.add(globalEventListeners);
        Provider<Set<ListenerRegistration<AdEventListener>>> sharedEventListeners = this.appComponent.sharedEventListeners;
        eventBuilder.collectionProviders.add(sharedEventListeners);
        Provider<ListenerRegistration<AdEventListener>> trackerEventListener = trackerEventListenerProvider;
        eventBuilder.individualProviders.add(trackerEventListener);
        Provider<ListenerRegistration<AdEventListener>> reporterEventListener = reporterEventListenerProvider;
        eventBuilder.individualProviders.add(reporterEventListener);
        Provider<ListenerRegistration<AdEventListener>> recorderEventListener = recorderEventListenerProvider;
        eventBuilder.individualProviders.add(recorderEventListener);
        Provider<ListenerRegistration<AdEventListener>> openEventListener = openEventListenerProvider;
        eventBuilder.individualProviders.add(openEventListener);
        Provider<ListenerRegistration<AdEventListener>> webEventListener = webEventListenerProvider;
        eventBuilder.individualProviders.add(webEventListener);
        Provider<Set<ListenerRegistration<AdEventListener>>> requestEventListeners = requestEventListenersProvider;
        eventBuilder.collectionProviders.add(requestEventListeners);
        SetProvider eventListeners = (SetProvider) (eventListenersProvider = eventBuilder.build());
        eventEmitterProvider = SingletonProvider.of(new AdEventEmitterFactory(eventListeners));
        Provider<AdConfig> configForMetadata = this.adConfigProvider;
        Provider<TimeSource> timeSourceForMetadata = this.appComponent.sdkComponent.timeSourceProvider;
        // The metadata collector reads config and time source; its listener runs on the direct
        // executor factory, and the resulting emitter is used by the banner factory and getAdView.
        Provider metadataCollector = metadataCollectorProvider = SingletonProvider.of(new MetadataCollectorFactory(configForMetadata, timeSourceForMetadata));
        DirectExecutorFactory metadataExecutorFactory = DirectExecutorFactoryHolder.INSTANCE;
        collectorMetadataListenerProvider = new CollectorMetadataListenerFactory(metadataCollector, (Provider) metadataExecutorFactory);
        // One individual provider (the collector listener) and one collection (global metadata
        // listeners).
        SetProviderBuilder metadataBuilder = SetProvider.builder(1, 1);
        Provider<Set<ListenerRegistration<AdMetadataListener>>> globalMetadataListeners = this.appComponent.globalMetadataListeners;
        metadataBuilder.collectionProviders.add(globalMetadataListeners);
        Provider<ListenerRegistration<AdMetadataListener>> collectorMetadataListener = collectorMetadataListenerProvider;
        metadataBuilder.individualProviders.add(collectorMetadataListener);
        SetProvider metadataListeners = (SetProvider) (metadataListenersProvider = metadataBuilder.build());
        this.metadataEmitterProvider = SingletonProvider.of(new AdMetadataEmitterFactory(metadataListeners));
        Provider<EventRecorder> eventRecorderForClose = this.eventRecorderProvider;
        Provider<Executor> closeExecutor = this.appComponent.sdkComponent.executorProvider;
        this.recorderCloseListenerProvider = SingletonProvider.of(new RecorderCloseListenerFactory(eventRecorderForClose, closeExecutor));
        Provider<AdOpenEmitter> openEmitterForClose = openEmitterProvider;
        DirectExecutorFactory closeExecutorFactory = DirectExecutorFactoryHolder.INSTANCE;
        this.openCloseListenerProvider = new OpenCloseListenerFactory(openEmitterForClose, (Provider) closeExecutorFactory);
        // Two individual providers (recorder and open-emitter close listeners) and one collection
        // (global close listeners).
        SetProviderBuilder closeBuilder = SetProvider.builder(2, 1);
        Provider<Set<ListenerRegistration<AdCloseListener>>> globalCloseListeners = this.appComponent.globalCloseListeners;
        closeBuilder.collectionProviders.add(globalCloseListeners);
        Provider<ListenerRegistration<AdCloseListener>> recorderCloseListener = this.recorderCloseListenerProvider;
        closeBuilder.individualProviders.add(recorderCloseListener);
        Provider<ListenerRegistration<AdCloseListener>> openCloseListener = this.openCloseListenerProvider;
        closeBuilder.individualProviders.add(openCloseListener);
        SetProvider closeListeners = (SetProvider) (closeListenersProvider = closeBuilder.build());
        // The local keeps the close emitter for the lifecycle monitor factory just below.
        Provider closeEmitter = this.closeEmitterProvider = SingletonProvider.of(new AdCloseEmitterFactory(closeListeners));
        Provider<AdConfig> configForMonitor = this.adConfigProvider;
        Provider<AdEventEmitter> eventEmitterForMonitor = eventEmitterProvider;
        // The lifecycle monitor needs the finished event and close emitters, so it cannot move
        // above them. In turn it feeds the monitor impression and viewability listener sets and is
        // registered directly in buildImpressionEmitter.
        this.lifecycleMonitorProvider = SingletonProvider.of(new LifecycleMonitorFactory(configForMonitor, eventEmitterForMonitor, closeEmitter));
        Provider sessionForImpression = this.adSessionProvider;
        // Reuses listenerModule and the session provider, the same pair the session load listener
        // was built from.
        this.sessionImpressionListenerProvider = SingletonProvider.of(new SessionImpressionListenerFactory(this.listenerModule, sessionForImpression));
        Provider<AdClickEmitter> clickEmitterForBridge = clickEmitterProvider;
        // The overlay bridge has only the click emitter as input, and the listener module turns it
        // into an overlay registration.
        Provider overlayBridge = overlayBridgeProvider = SingletonProvider.of(new OverlayBridgeFactory(clickEmitterForBridge));
        this.bridgeOverlayListenerProvider = new BridgeOverlayListenerFactory(this.listenerModule, overlayBridge);
        Provider<EventRecorder> eventRecorderForOverlay = this.eventRecorderProvider;
        Provider<Executor> overlayExecutor = this.appComponent.sdkComponent.executorProvider;
        this.recorderOverlayListenerProvider = SingletonProvider.of(new RecorderOverlayListenerFactory(eventRecorderForOverlay, overlayExecutor));
        // Two individual providers (bridge and recorder overlay listeners) and one collection
        // (global overlay listeners).
        SetProviderBuilder overlayBuilder = SetProvider.builder(2, 1);
        Provider<Set<ListenerRegistration<zzq>>> globalOverlayListeners = this.appComponent.globalOverlayListeners;
        overlayBuilder.collectionProviders.add(globalOverlayListeners);
        Provider<ListenerRegistration<zzq>> bridgeOverlayListener = this.bridgeOverlayListenerProvider;
        overlayBuilder.individualProviders.add(bridgeOverlayListener);
        Provider<ListenerRegistration<zzq>> recorderOverlayListener = this.recorderOverlayListenerProvider;
        overlayBuilder.individualProviders.add(recorderOverlayListener);
        SetProvider overlayListeners = (SetProvider) (overlayListenersProvider = overlayBuilder.build());
        this.overlayEmitterProvider = SingletonProvider.of(new OverlayEmitterFactory(overlayListeners));
        // Zero individual providers and one collection: only the app-level video callbacks
        // contribute.
        SetProviderBuilder videoBuilder = SetProvider.builder(0, 1);
        Provider<Set<ListenerRegistration<VideoController.VideoLifecycleCallbacks>>> globalVideoCallbacks = this.appComponent.globalVideoCallbacks;
        videoBuilder.collectionProviders.add(globalVideoCallbacks);
        SetProvider videoCallbacks = (SetProvider) (videoCallbacksProvider = videoBuilder.build());
        videoEmitterProvider = SingletonProvider.of(new VideoLifecycleEmitterFactory(videoCallbacks));
        Provider<ImpressionReporter> impressionReporterForAppEvent = impressionReporterProvider;
        DirectExecutorFactory appEventExecutorFactory = DirectExecutorFactoryHolder.INSTANCE;
        Provider<EngagementReporter> engagementReporterForAppEvent = engagementReporterProvider;
        this.reporterAppEventListenerProvider = SingletonProvider.of(new ReporterAppEventListenerFactory(impressionReporterForAppEvent, (Provider) appEventExecutorFactory, engagementReporterForAppEvent));
        // One individual provider, the reporter listener, and no collections, so no app-level
        // app-event listeners reach this emitter.
        SetProviderBuilder appEventBuilder = SetProvider.builder(1, 0);
        Provider<ListenerRegistration<AppEventListener>> reporterAppEventListener = this.reporterAppEventListenerProvider;
        appEventBuilder.individualProviders.add(reporterAppEventListener);
        SetProvider appEventListeners = (SetProvider) (appEventListenersProvider = appEventBuilder.build());
        appEventEmitterProvider = SingletonProvider.of(new AppEventEmitterFactory(appEventListeners));
        Provider<EventRecorder> eventRecorderForState = this.eventRecorderProvider;
        Provider<Executor> stateExecutor = this.appComponent.sdkComponent.executorProvider;
        this.recorderStateListenerProvider = SingletonProvider.of(new RecorderStateListenerFactory(eventRecorderForState, stateExecutor));
        Provider<AdWebController> webControllerForState = webControllerProvider;
        DirectExecutorFactory webStateExecutorFactory = DirectExecutorFactoryHolder.INSTANCE;
        this.webStateListenerProvider = new WebStateListenerFactory(webControllerForState, (Provider) webStateExecutorFactory);
        // Two individual providers (recorder and web controller state listeners) and one
        // collection (global state listeners).
        SetProviderBuilder stateBuilder = SetProvider.builder(2, 1);
        Provider<Set<ListenerRegistration<AdStateListener>>> globalStateListeners = this.appComponent.globalStateListeners;
        stateBuilder.collectionProviders.add(globalStateListeners);
        Provider<ListenerRegistration<AdStateListener>> recorderStateListener = this.recorderStateListenerProvider;
        stateBuilder.individualProviders.add(recorderStateListener);
        Provider<ListenerRegistration<AdStateListener>> webStateListener = this.webStateListenerProvider;
        stateBuilder.individualProviders.add(webStateListener);
        SetProvider stateListeners = (SetProvider) (stateListenersProvider = stateBuilder.build());
        // This and the impression emitter are the two emitters here not wrapped with
        // SingletonProvider.of.
        this.stateEmitterProvider = new AdStateEmitterFactory(stateListeners);
        Provider<ImpressionReporter> impressionReporterForFailure = impressionReporterProvider;
        DirectExecutorFactory failureExecutorFactory = DirectExecutorFactoryHolder.INSTANCE;
        Provider<EngagementReporter> engagementReporterForFailure = engagementReporterProvider;
        this.reporterFailureListenerProvider = SingletonProvider.of(new ReporterFailureListenerFactory(impressionReporterForFailure, (Provider) failureExecutorFactory, engagementReporterForFailure));
        // One individual provider (the reporter failure listener) and no collections.
        SetProviderBuilder failureBuilder = SetProvider.builder(1, 0);
        Provider<ListenerRegistration<AdFailureListener>> reporterFailureListener = this.reporterFailureListenerProvider;
        failureBuilder.individualProviders.add(reporterFailureListener);
        SetProvider failureListeners = (SetProvider) (failureListenersProvider = failureBuilder.build());
        Provider<AdStateEmitter> stateEmitter = this.stateEmitterProvider;
        DirectExecutorFactory stateEmitterExecutorFactory = DirectExecutorFactoryHolder.INSTANCE;
        // The failure emitter also receives the state emitter and the direct executor factory, so
        // state and failure signalling are tied together.
        failureEmitterProvider = SingletonProvider.of(new AdFailureEmitterFactory(stateEmitter, failureListeners, (Provider) stateEmitterExecutorFactory));
        Provider<LifecycleMonitor> lifecycleMonitorForImpression = this.lifecycleMonitorProvider;
        // viewModule and the lifecycle monitor contribute a whole collection of impression
        // listeners, not a single registration.
        this.monitorImpressionListenersProvider = new MonitorImpressionListenersFactory(viewModule, lifecycleMonitorForImpression);
        Provider<ViewImpressionTracker> viewTrackerForImpression = viewImpressionTrackerProvider;
        trackerImpressionListenerProvider = new TrackerImpressionListenerFactory(viewModule, viewTrackerForImpression);
        AppComponent contextListenerApp = this.appComponent;
        Provider<Context> contextForListener = contextListenerApp.contextProvider;
        Provider<zzazn> versionInfoForListener = contextListenerApp.sdkComponent.versionInfoProvider;
        Provider<AdConfig> configForListener = this.adConfigProvider;
        Provider<SdkInfo> sdkInfoForListener = contextListenerApp.sdkInfoProvider;
        // Built from the plain context, version info, config and SDK info; buildImpressionEmitter
        // creates the same kind of listener by hand.
        contextImpressionListenerProvider = new ContextImpressionListenerFactory(viewModule, contextForListener, versionInfoForListener, configForListener, sdkInfoForListener);
        Provider<AdWebController> webControllerForImpression = webControllerProvider;
        DirectExecutorFactory webImpressionExecutorFactory = DirectExecutorFactoryHolder.INSTANCE;
        webImpressionListenerProvider = new WebImpressionListenerFactory(webControllerForImpression, (Provider) webImpressionExecutorFactory);
        // Eight individual providers (global, shared, default and extra app listeners, then
        // tracker, context, session and web listeners) and four collections (global, shared,
        // default and monitor listeners) follow.
        SetProviderBuilder impressionBuilder = SetProvider.builder(8, 4);
        Provider<ListenerRegistration<AdImpressionListener>> globalImpressionListener = this.appComponent.globalImpressionListener;
        impressionBuilder.individualProviders.add(globalImpressionListener);
        Provider<ListenerRegistration<AdImpressionListener>> sharedImpressionListener = this.appComponent.sharedImpressionListener;
        impressionBuilder.individualProviders.add(sharedImpressionListener);
        Provider<ListenerRegistration<AdImpressionListener>> defaultImpressionListener = this.appComponent.defaultImpressionListener;
        impressionBuilder.individualProviders.add(defaultImpressionListener);
        Provider<Set<ListenerRegistration<AdImpressionListener>>> globalImpressionListeners = this.appComponent.globalImpressionListeners;
        impressionBuilder.collectionProviders.add(globalImpressionListeners);
        Provider<Set<ListenerRegistration<AdImpressionListener>>> sharedImpressionListeners = this.appComponent.sharedImpressionListeners;
        impressionBuilder.collectionProviders.add(sharedImpressionListeners);
        Provider<Set<ListenerRegistration<AdImpressionListener>>> defaultImpressionListeners = this.appComponent.defaultImpressionListeners;
        impressionBuilder.collectionProviders.add(defaultImpressionListeners);
        Provider<ListenerRegistration<AdImpressionListener>> extraImpressionListener = this.appComponent.extraImpressionListener;
        impressionBuilder.individualProviders.add(extraImpressionListener);
        Provider<Set<ListenerRegistration<AdImpressionListener>>> monitorImpressionListeners = this.monitorImpressionListenersProvider;
        impressionBuilder.collectionProviders.add(monitorImpressionListeners);
        Provider<ListenerRegistration<AdImpressionListener>> trackerImpressionListener = trackerImpressionListenerProvider;
        impressionBuilder.individualProviders.add(trackerImpressionListener);
        Provider<ListenerRegistration<AdImpressionListener>> contextImpressionListener = contextImpressionListenerProvider;
        impressionBuilder.individualProviders.add(contextImpressionListener);
        Provider<ListenerRegistration<AdImpressionListener>> sessionImpressionListener = this.sessionImpressionListenerProvider;
        impressionBuilder.individualProviders.add(sessionImpressionListener);
        Provider<ListenerRegistration<AdImpressionListener>> webImpressionListener = webImpressionListenerProvider;
        impressionBuilder.individualProviders.add(webImpressionListener);
        SetProvider impressionListeners = (SetProvider) (impressionListenersProvider = impressionBuilder.build());
        // The impression emitter is built by viewModule from the merged set, and its provider is
        // consumed by the view binder.
        impressionEmitterProvider = new AdImpressionEmitterFactory(viewModule, impressionListeners);
        AdUnitIdFactory adUnitIdFactory = (AdUnitIdFactory) (adUnitIdProvider = new AdUnitIdFactory(configModule));
        Provider<AdConfig> configForSummary = this.adConfigProvider;
        Provider<SignalStore> signalStore = this.appComponent.signalStoreProvider;
        // The request summary joins config, ad unit id and the app signal store.
        RequestSummaryFactory requestSummaryFactory = (RequestSummaryFactory) (requestSummaryProvider = new RequestSummaryFactory(configForSummary, adUnitIdFactory, signalStore));
        // The view binder gathers request params, config, load and impression emitters, render
        // config, request summary and the event recorder.
        viewBinderProvider = AdViewBinderFactory.create(requestParamsProvider, this.adConfigProvider, loadEmitterProvider, impressionEmitterProvider, this.appComponent.renderConfigProvider, requestSummaryFactory, this.eventRecorderProvider);
        adSizeProvider = new AdSizeInfoFactory(viewModule);
        adContainerProvider = new AdContainerFactory(viewModule);
        // The presenter needs the banner ad, which needs the presenter, so it is bound through a delegate.
        DelegateProvider presenterDelegate = (DelegateProvider) (presenterProvider = new DelegateProvider<>());
        Provider<AdViewBinder> viewBinder = viewBinderProvider;
        AppComponent bannerApp = this.appComponent;
        Provider<Context> bannerContext = bannerApp.contextProvider;
        Provider<AdSizeInfo> adSize = adSizeProvider;
        Provider<View> adView = adViewProvider;
        Provider<AdViewState> viewStateForBanner = this.adViewStateProvider;
        Provider<AdContainer> adContainer = adContainerProvider;
        Provider<PerformanceMonitor> performanceMonitor = bannerApp.performanceMonitorProvider;
        Provider<AdMetadataEmitter> metadataEmitter = this.metadataEmitterProvider;
        Provider<Executor> bannerExecutor = bannerApp.sdkComponent.executorProvider;
        // The banner factory receives presenterDelegate rather than a built presenter, which is
        // what lets the cycle form.
        BannerAdFactory bannerAdFactory = (BannerAdFactory) (bannerAdFactoryProvider = new BannerAdFactory(viewBinder, bannerContext, adSize, adView, viewStateForBanner, adContainer, performanceMonitor, metadataEmitter, presenterDelegate, bannerExecutor));
        // Pairs viewModule with the banner factory to produce the BannerAd binding that the
        // presenter factory consumes.
        BannerAdBindingFactory bannerAdBinding = (BannerAdBindingFactory) (bannerAdProvider = new BannerAdBindingFactory(viewModule, bannerAdFactory));
        Provider<AdPresenter> presenter = presenterProvider;
        AppComponent presenterApp = this.appComponent;
        Provider<Context> presenterContext = presenterApp.contextProvider;
        Provider<RenderingTracker> renderingTracker = presenterApp.renderingTrackerProvider;
        Provider<SdkInfo> sdkInfoForPresenter = presenterApp.sdkInfoProvider;
        // Closes the cycle: the presenter factory reads the banner binding, which reads the banner
        // factory, which holds this same delegate.
        DelegateProvider.setDelegate(presenter, new AdPresenterFactory(presenterContext, renderingTracker, sdkInfoForPresenter, bannerAdBinding));
        Provider<LifecycleMonitor> lifecycleMonitorForViewability = this.lifecycleMonitorProvider;
        // As with impressions, viewModule and the lifecycle monitor contribute a whole collection
        // of viewability listeners.
        monitorViewabilityListenersProvider = new MonitorViewabilityListenersFactory(viewModule, lifecycleMonitorForViewability);
        AppComponent activeViewApp = this.appComponent;
        Provider<Context> activeViewContext = activeViewApp.applicationContextProvider;
        Provider<SdkInfo> sdkInfoForActiveView = activeViewApp.sdkInfoProvider;
        ActiveViewTrackerFactory activeViewTrackerFactory = (ActiveViewTrackerFactory) (activeViewTrackerProvider = new ActiveViewTrackerFactory(viewModule, activeViewContext, sdkInfoForActiveView));
        // The active view tracker comes from viewModule, application context and SDK info; the
        // monitor wraps it, and the listener built next registers it on the direct executor
        // factory.
        Provider activeViewMonitor = activeViewMonitorProvider = SingletonProvider.of(new ActiveViewMonitorFactory(activeViewTrackerFactory));
        DirectExecutorFactory activeViewExecutorFactory = DirectExecutorFactoryHolder.INSTANCE;
        activeViewListenerProvider = new ActiveViewListenerFactory(viewModule, activeViewMonitor, (Provider) activeViewExecutorFactory);
        Provider<RequestManager> requestManagerForViewability = this.requestManagerProvider;
        DirectExecutorFactory viewabilityExecutorFactory = DirectExecutorFactoryHolder.INSTANCE;
        Provider<JSONObject> jsonForViewability = this.configJsonProvider;
        // Request-manager-backed viewability listeners use the same direct executor and config
        // JSON as the request load and event sets.
        requestViewabilityListenersProvider = SingletonProvider.of(new RequestViewabilityListenersFactory(requestManagerForViewability, (Provider) viewabilityExecutorFactory, jsonForViewability));
        // One individual provider (the active view listener) and three collections (global,
        // monitor and request viewability listeners).
        SetProviderBuilder viewabilityBuilder = SetProvider.builder(1, 3);
        Provider<Set<ListenerRegistration<ViewabilityListener>>> globalViewabilityListeners = this.appComponent.globalViewabilityListeners;
        viewabilityBuilder.collectionProviders.add(globalViewabilityListeners);
        Provider<Set<ListenerRegistration<ViewabilityListener>>> monitorViewabilityListeners = monitorViewabilityListenersProvider;
        viewabilityBuilder.collectionProviders.add(monitorViewabilityListeners);
        Provider<ListenerRegistration<ViewabilityListener>> activeViewListener = activeViewListenerProvider;
        viewabilityBuilder.individualProviders.add(activeViewListener);
        Provider<Set<ListenerRegistration<ViewabilityListener>>> requestViewabilityListeners = requestViewabilityListenersProvider;
        viewabilityBuilder.collectionProviders.add(requestViewabilityListeners);
        SetProvider viewabilityListeners = (SetProvider) (viewabilityListenersProvider = viewabilityBuilder.build());
        Provider<Context> viewabilityContext = this.appComponent.contextProvider;
        Provider<AdConfig> configForViewability = this.adConfigProvider;
        // The viewability emitter also takes the plain context and config, and is passed on to the
        // ad controller.
        viewabilityEmitterProvider = SingletonProvider.of(new ViewabilityEmitterFactory(viewabilityContext, viewabilityListeners, configForViewability));
        AppComponent interactionApp = this.appComponent;
        Provider<Context> interactionContext = interactionApp.contextProvider;
        SdkComponent interactionSdk = interactionApp.sdkComponent;
        // The interaction tracker reads the tracker module, context, version info, config and
        // click config; both the action handler and the ad controller take it.
        Provider interactionTracker = interactionTrackerProvider = SingletonProvider.of(InteractionTrackerFactory.create(trackerModule, interactionContext, interactionSdk.versionInfoProvider, this.adConfigProvider, interactionSdk.clickConfigProvider));
        Provider<Context> actionContext = this.appComponent.contextProvider;
        // The action handler is typed on zza as imported and built from the action module, context
        // and interaction tracker.
        actionHandlerProvider = SingletonProvider.of(new ActionHandlerFactory(actionModule, actionContext, interactionTracker));
        Provider<UnloadNotifier> unloadNotifier = this.appComponent.unloadNotifierProvider;
        notifierUnloadListenerProvider = new NotifierUnloadListenerFactory(viewModule, unloadNotifier);
        // One individual provider (the notifier listener) and one collection (global unload
        // listeners).
        SetProviderBuilder unloadBuilder = SetProvider.builder(1, 1);
        Provider<Set<ListenerRegistration<AdUnloadListener>>> globalUnloadListeners = this.appComponent.globalUnloadListeners;
        unloadBuilder.collectionProviders.add(globalUnloadListeners);
        Provider<ListenerRegistration<AdUnloadListener>> notifierUnloadListener = notifierUnloadListenerProvider;
        unloadBuilder.individualProviders.add(notifierUnloadListener);
        SetProvider unloadListeners = (SetProvider) (unloadListenersProvider = unloadBuilder.build());
        Provider unloadEmitter;
        // Stored in the field and a local, and the local goes straight into the ad controller
        // factory below.
        unloadEmitterProvider = unloadEmitter = SingletonProvider.of(new AdUnloadEmitterFactory(unloadListeners));
        Provider<AdTapEmitter> tapEmitter = tapEmitterProvider;
        Provider<AdClickEmitter> clickEmitter = clickEmitterProvider;
        AppComponent controllerApp = this.appComponent;
        Provider<ImpressionGate> impressionGate = controllerApp.impressionGateProvider;
        Provider<OverlayEmitter> overlayEmitter = this.overlayEmitterProvider;
        Provider<MetricsRecorder> metricsRecorder = controllerApp.metricsRecorderProvider;
        SdkComponent controllerSdk = controllerApp.sdkComponent;
        // The ad controller joins the tap, click, overlay, viewability, load and unload emitters
        // with the request manager, action handler, interaction tracker, impression gate, metrics
        // recorder and SDK executors, reporter, time source, scheduler and settings.
        adControllerProvider = SingletonProvider.of(AdControllerFactory.create(tapEmitter, clickEmitter, impressionGate, overlayEmitter, metricsRecorder, controllerSdk.executorProvider, viewabilityEmitterProvider, this.requestManagerProvider, actionHandlerProvider, loadEmitterProvider, interactionTrackerProvider, controllerSdk.mainExecutorProvider, unloadEmitter, controllerSdk.eventReporterProvider, controllerSdk.timeSourceProvider, controllerSdk.schedulerProvider, controllerSdk.settingsProvider));
    }

    /**
     * Returns the emitter over the merged load-listener set, the same provider the view binder and
     * ad controller read.
     */
    @Override
    public final AdLoadEmitter getSession() {
        return loadEmitterProvider.get();
    }

    /**
     * Returns the emitter over the merged event-listener set, which includes the open-emitter and
     * web controller listeners.
     */
    @Override
    public final AdEventEmitter getDiagnostics() {
        return eventEmitterProvider.get();
    }

    /**
     * Packs nine values in a fixed order: tap, event, click, impression, metrics recorder,
     * overlay, video, app event and failure. The impression emitter comes from
     * buildImpressionEmitter, so each call builds a new one instead of reading
     * impressionEmitterProvider.
     */
    @Override
    public final AdEventBundle createSnapshot() {
        return new AdEventBundle(tapEmitterProvider.get(), eventEmitterProvider.get(), clickEmitterProvider.get(), buildImpressionEmitter(), appComponent.metricsRecorderProvider.get(), overlayEmitterProvider.get(), videoEmitterProvider.get(), appEventEmitterProvider.get(), failureEmitterProvider.get());
    }

    /**
     * Takes the same nine arguments in the same order as createSnapshot, including a new
     * impression emitter each call, but packs them into a BannerEventBundle.
     */
    @Override
    public final BannerEventBundle createFallbackSnapshot() {
        return new BannerEventBundle(tapEmitterProvider.get(), eventEmitterProvider.get(), clickEmitterProvider.get(), buildImpressionEmitter(), appComponent.metricsRecorderProvider.get(), overlayEmitterProvider.get(), videoEmitterProvider.get(), appEventEmitterProvider.get(), failureEmitterProvider.get());
    }

    /**
     * Assembles the banner ad directly from module fields and static create methods rather than
     * calling bannerAdProvider.get.
     */
    @Override
    public final BannerAd getAdView() {
        // Uses the same inputs as viewBinderProvider, but config, request params and ad unit id
        // come from static create calls on configModule, render config from the adModule field,
        // the request summary is constructed here, and the impression emitter is freshly built.
        AdViewBinder viewBinder = new AdViewBinder(AdRequestParamsFactory.create(this.configModule), AdConfigFactory.create(this.configModule), loadEmitterProvider.get(), buildImpressionEmitter(), appComponent.adModule.renderConfig,
                new RequestSummary(AdConfigFactory.create(this.configModule), AdUnitIdFactory.create(this.configModule), appComponent.signalStoreProvider.get()), eventRecorderProvider.get());
        Context context = appComponent.contextProvider.get();
        // adSize, adView and container are each null-checked with the standard message before use.
        AdSizeInfo adSize = this.viewModule.adSize;
        Checks.checkNotNull(adSize, "Cannot return null from a non-@Nullable @Provides method");
        View adView = this.viewModule.adView;
        Checks.checkNotNull(adView, "Cannot return null from a non-@Nullable @Provides method");
        AdViewModule module = this.viewModule;
        // viewState is the only module value here not passed to checkNotNull, so it is handed to
        // the banner factory as is.
        AdViewState viewState = module.viewState;
        AdContainer container = module.container;
        Checks.checkNotNull(container, "Cannot return null from a non-@Nullable @Provides method");
        // The presenter is passed as SingletonProvider.lazy(presenterProvider), not resolved here,
        // so it goes through the delegate the constructor set; the performance monitor is built
        // from the app performance module.
        BannerAdImpl bannerAd = BannerAdFactory.create(viewBinder, context, adSize, adView, viewState, container, PerformanceMonitorFactory.create(appComponent.performanceModule), metadataEmitterProvider.get(), SingletonProvider.lazy(presenterProvider), appComponent.sdkComponent.executorProvider.get());
        Checks.checkNotNull(bannerAd, "Cannot return null from a non-@Nullable @Provides method");
        return bannerAd;
    }

    /**
     * Builds the impression-listener set by hand and has viewModule turn it into the emitter. Each
     * call makes a new set and new registrations for the lifecycle monitor, view tracker, context
     * listener and web controller, while the global, shared, default, extra and session
     * registrations come from their providers.
     */
    public final AdImpressionEmitter buildImpressionEmitter() {
        AdViewModule module = this.viewModule;
        // The expected size 12 equals eight single registrations plus four sets added with addAll
        // (signal listeners, module listeners, the empty set and the monitor singleton). The real
        // count depends on those sets: the empty set adds nothing and the monitor set adds one.
        CompactSetBuilder builder = CompactSets.builderWithExpectedSize(12);
        builder.add((ListenerRegistration<AdImpressionListener>) appComponent.globalImpressionListener.get());
        builder.add((ListenerRegistration<AdImpressionListener>) appComponent.sharedImpressionListener.get());
        builder.add((ListenerRegistration<AdImpressionListener>) appComponent.defaultImpressionListener.get());
        // In place of the app-level global impression collection used in the constructor, these
        // listeners come from the signal collector and run on the direct executor.
        Set signalListeners = SignalImpressionListeners.create((SignalCollector) appComponent.signalCollectorProvider.get(), DirectExecutorFactory.executor());
        Checks.checkNotNull(signalListeners, "Cannot return null from a non-@Nullable @Provides method");
        builder.addAll(signalListeners);
        // The module's impression listener set is read from the adModule field, not through a
        // provider.
        Set<ListenerRegistration<AdImpressionListener>> moduleListeners = appComponent.adModule.impressionListeners;
        Checks.checkNotNull(moduleListeners, "Cannot return null from a non-@Nullable @Provides method");
        builder.addAll(moduleListeners);
        AdModule adModule = appComponent.adModule;
        Set emptyListeners = Collections.emptySet();
        Checks.checkNotNull(emptyListeners, "Cannot return null from a non-@Nullable @Provides method");
        builder.addAll(emptyListeners);
        builder.add((ListenerRegistration<AdImpressionListener>) appComponent.extraImpressionListener.get());
        LifecycleMonitor lifecycleMonitor = lifecycleMonitorProvider.get();
        // The lifecycle monitor is registered on ListenerExecutors.primary inside a single-element
        // set.
        Set monitorListeners = Collections.singleton(new ListenerRegistration<>(lifecycleMonitor, ListenerExecutors.primary));
        Checks.checkNotNull(monitorListeners, "Cannot return null from a non-@Nullable @Provides method");
        builder.addAll(monitorListeners);
        ViewImpressionTracker viewImpressionTracker = viewImpressionTrackerProvider.get();
        // This is the only registration in this method that uses ListenerExecutors.secondary.
        ListenerRegistration trackerListener = new ListenerRegistration<>(viewImpressionTracker, ListenerExecutors.secondary);
        Checks.checkNotNull(trackerListener, "Cannot return null from a non-@Nullable @Provides method");
        builder.add(trackerListener);
        Context context = appComponent.contextProvider.get();
        zzazn versionInfo = VersionInfoFactory.create(appComponent.sdkComponent.versionInfoModule);
        AdConfig adConfig = AdConfigFactory.create(configModule);
        SdkInfo sdkInfo = SdkInfoFactory.create(appComponent.sdkInfoModule);
        // A new ContextImpressionListener on the primary executor, with version info and SDK info
        // built from their modules and config from configModule.
        ListenerRegistration contextListener = new ListenerRegistration<>(new ContextImpressionListener(context, versionInfo, adConfig, sdkInfo), ListenerExecutors.primary);
        Checks.checkNotNull(contextListener, "Cannot return null from a non-@Nullable @Provides method");
        builder.add(contextListener);
        builder.add((ListenerRegistration<AdImpressionListener>) sessionImpressionListenerProvider.get());
        AdWebController webController = webControllerProvider.get();
        ListeningExecutor executor = DirectExecutorFactory.executor();
        // The web controller is registered directly on the direct executor, matching the executor
        // its factory-built impression listener gets in the constructor.
        ListenerRegistration webListener = new ListenerRegistration<>(webController, executor);
        Checks.checkNotNull(webListener, "Cannot return null from a non-@Nullable @Provides method");
        builder.add(webListener);
        // viewModule turns the finished set into the emitter, and the result is null-checked
        // before return.
        AdImpressionEmitter emitter = module.impressionEmitter(builder.build());
        Checks.checkNotNull(emitter, "Cannot return null from a non-@Nullable @Provides method");
        return emitter;
    }
}
