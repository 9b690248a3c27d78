/*
 * Builds the dependency graph for one ad view and exposes the listener aggregates and controllers
 * made from it. The constructor creates every provider in dependency order. Each factory receives
 * providers that are already assigned. Listener entries made here are merged with listener
 * providers from the parent RequestComponent into per-kind ProviderSets, and each set is wrapped
 * by an aggregate such as ClickListenerSet or EventListenerSet. After construction, the accessor
 * and create methods call get() on those aggregates. createAdController also assembles an AdState,
 * a content listener set and other collaborators fresh on each call. The parent component, the two
 * modules, the listener registry and the event bus are the state shared across the graph.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzq;
import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.internal.ads.zzazn;

import java.util.Set;

import org.json.JSONObject;

/**
 * Wires the providers of one ad view: its listener sets, their aggregators and the collaborators
 * built from the parent component and the ad modules.
 */
public final class AdViewComponentImpl extends AdViewComponent {
    /**
     * The constructor reads the parent's listener providers and app-level services. After
     * construction, the create methods still read displayListeners, adSettings, requestTracker and
     * the app error reporter from it.
     */
    public final RequestComponent parentComponent;
    /**
     * One registry instance goes to the session click listener, session response listener and
     * forwarder overlay listener factories, so all three share it.
     */
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();
    /**
     * Passed only to the tracker click listener factory, where it is paired with the view tracker.
     */
    public final EventBus2 eventBus = new EventBus2();
    /**
     * Source of the ad request, ad response, ad slot and ad unit id. createAdController reads the
     * request, response and unit id from it through static factory methods rather than through the
     * providers.
     */
    public final AdModule configHolder;
    /**
     * View-level module. Its view binding feeds the binding, view and container factories and
     * createAdController. Several factories also take the module itself to build monitor, frame
     * and report listeners.
     */
    public final AdViewModule requestFactory;
    /**
     * Made here rather than passed in, so each component gets its own. It goes only to the
     * internal delegate factory.
     */
    public final ClockProvider bridgeHolder;
    /**
     * Made here rather than passed in, so each component gets its own. It goes only to the
     * lifecycle session factory.
     */
    public final LifecycleTracker adapterHolder;
    /**
     * The constructor assigns every provider field once, in an order where each factory gets only
     * providers assigned before it. Moving an assignment below its first use would hand that
     * factory a null field value.
     */
    public DependencyProvider<AdResponse> adResponseProvider;
    public DependencyProvider trackingSessionProvider;
    public DependencyProvider<ListenerEntry<ClickListener>> sessionClickListenerProvider;
    public DependencyProvider<JsSession> jsSessionProvider;
    public DependencyProvider<JSONObject> adJsonProvider;
    public DependencyProvider<AdScript> adScriptProvider;
    public DependencyProvider<ScriptHost> scriptHostProvider;
    public DependencyProvider<ScriptSession> scriptSessionProvider;
    public DependencyProvider<ScriptController> scriptControllerProvider;
    public DependencyProvider<Set<ListenerEntry<ClickListener>>> scriptClickListenersProvider;
    public DependencyProvider<AdViewBinding> viewBindingProvider;
    public DependencyProvider<ViewTracker> viewTrackerProvider;
    public DependencyProvider<ListenerEntry<ClickListener>> trackerClickListenerProvider;
    public DependencyProvider<Set<ListenerEntry<ClickListener>>> clickListenerSetProvider;
    public DependencyProvider<ClickListenerSet> signalsProvider;
    public DependencyProvider<EventDispatcher> eventDispatcherProvider;
    public DependencyProvider<ListenerEntry<EventListener>> dispatcherEventListenerProvider;
    public DependencyProvider<AdRequest> adRequestProvider;
    public DependencyProvider<AdSlot> adSlotProvider;
    public DependencyProvider<SlotConfig> slotConfigProvider;
    public DependencyProvider<View> adViewProvider;
    public DependencyProvider<WebViewAdapter> webViewAdapterProvider;
    public DependencyProvider<ListenerEntry<EventListener>> webViewEventListenerProvider;
    public DependencyProvider<MeasurementSession> measurementSessionProvider;
    public DependencyProvider<MeasurementReporter> measurementReporterProvider;
    public DependencyProvider<ListenerEntry<ImpressionListener>> measurementImpressionListenerProvider;
    public DependencyProvider<ListenerEntry<ImpressionListener>> dispatcherImpressionListenerProvider;
    public DependencyProvider<ListenerEntry<LoadListener>> dispatcherLoadListenerProvider;
    public DependencyProvider<Set<ListenerEntry<LoadListener>>> loadListenerSetProvider;
    public DependencyProvider<LoadListenerSet> loadListenersProvider;
    public DependencyProvider<ListenerEntry<ImpressionListener>> loadImpressionListenerProvider;
    public DependencyProvider<ListenerEntry<ImpressionListener>> webViewImpressionListenerProvider;
    public DependencyProvider<Set<ListenerEntry<ImpressionListener>>> scriptImpressionListenersProvider;
    public DependencyProvider<Set<ListenerEntry<ImpressionListener>>> impressionListenerSetProvider;
    public DependencyProvider<ImpressionListenerSet> impressionListenersProvider;
    public DependencyProvider<ImpressionMonitor> impressionMonitorProvider;
    public DependencyProvider<Set<ListenerEntry<EventListener>>> monitorEventListenersProvider;
    public DependencyProvider<AdFrame> adFrameProvider;
    public DependencyProvider<View> containerViewProvider;
    public DependencyProvider<FrameTracker> frameTrackerProvider;
    public DependencyProvider<ListenerEntry<EventListener>> frameEventListenerProvider;
    public DependencyProvider<Set<ListenerEntry<EventListener>>> eventListenerSetProvider;
    public DependencyProvider<EventListenerSet> eventListenersProvider;
    public DependencyProvider<ListenerEntry<InteractionListener>> measurementInteractionListenerProvider;
    public DependencyProvider<ListenerEntry<InteractionListener>> dispatcherInteractionListenerProvider;
    public DependencyProvider<ListenerEntry<InteractionListener>> webViewInteractionListenerProvider;
    public DependencyProvider<Set<ListenerEntry<InteractionListener>>> interactionListenerSetProvider;
    public DependencyProvider<InteractionListenerSet> interactionListenersProvider;
    public DependencyProvider<MetadataSource> metadataSourceProvider;
    public DependencyProvider<ListenerEntry<MetadataListener>> sourceMetadataListenerProvider;
    public DependencyProvider<Set<ListenerEntry<MetadataListener>>> metadataListenerSetProvider;
    public DependencyProvider<MetadataListenerSet> metadataListenersProvider;
    public DependencyProvider<ListenerEntry<ResponseListener>> sessionResponseListenerProvider;
    public DependencyProvider<ListenerEntry<ResponseListener>> webViewResponseListenerProvider;
    public DependencyProvider<ViewBindingMonitor> viewBindingMonitorProvider;
    public DependencyProvider<ListenerEntry<ResponseListener>> monitorResponseListenerProvider;
    public DependencyProvider<ListenerEntry<ResponseListener>> frameResponseListenerProvider;
    public DependencyProvider<Set<ListenerEntry<ResponseListener>>> responseListenerSetProvider;
    public DependencyProvider<ResponseListenerSet> responseListenersProvider;
    public DependencyProvider<EventForwarder> eventForwarderProvider;
    public DependencyProvider<ListenerEntry<zzq>> forwarderOverlayListenerProvider;
    public DependencyProvider<ListenerEntry<zzq>> dispatcherOverlayListenerProvider;
    public DependencyProvider<Set<ListenerEntry<zzq>>> scriptOverlayListenersProvider;
    public DependencyProvider<ListenerEntry<zzq>> monitorOverlayListenerProvider;
    public DependencyProvider<Set<ListenerEntry<zzq>>> overlayListenerSetProvider;
    public DependencyProvider<OverlayListenerSet> overlayListenersProvider;
    public DependencyProvider<Set<ListenerEntry<VideoController.VideoLifecycleCallbacks>>> videoLifecycleListenerSetProvider;
    public DependencyProvider<VideoLifecycleListenerSet> videoLifecycleListenersProvider;
    public DependencyProvider<ListenerEntry<AppEventListener>> measurementAppEventListenerProvider;
    public DependencyProvider<Set<ListenerEntry<AppEventListener>>> monitorAppEventListenersProvider;
    public DependencyProvider<Set<ListenerEntry<AppEventListener>>> appEventListenerSetProvider;
    public DependencyProvider<AppEventListenerSet> appEventListenersProvider;
    public DependencyProvider<ListenerEntry<FailureListener>> dispatcherFailureListenerProvider;
    public DependencyProvider<ListenerEntry<FailureListener>> webViewFailureListenerProvider;
    public DependencyProvider<Set<ListenerEntry<FailureListener>>> monitorFailureListenersProvider;
    public DependencyProvider<Set<ListenerEntry<FailureListener>>> failureListenerSetProvider;
    public DependencyProvider<FailureListenerSet> failureListenersProvider;
    public DependencyProvider<ListenerEntry<FailureDetailListener>> measurementFailureDetailListenerProvider;
    public DependencyProvider<Set<ListenerEntry<FailureDetailListener>>> failureDetailListenerSetProvider;
    public DependencyProvider<FailureDispatcher> failureDispatcherProvider;
    public DependencyProvider<ClickRenderer> clickRendererProvider;
    public DependencyProvider<Set<ListenerEntry<RenderListener>>> rendererRenderListenersProvider;
    public DependencyProvider<Set<ListenerEntry<RenderListener>>> renderListenerSetProvider;
    public DependencyProvider<RenderListenerSet> renderListenersProvider;
    public DependencyProvider<OverlayRenderCoordinator> overlayRenderCoordinatorProvider;
    public DependencyProvider<Set<ListenerEntry<TrackingListener>>> scriptTrackingListenersProvider;
    public DependencyProvider<Set<ListenerEntry<TrackingListener>>> trackingListenerSetProvider;
    public DependencyProvider<TrackingListenerSet> trackingListenersProvider;
    public DependencyProvider<LifecycleSession> lifecycleSessionProvider;
    public DependencyProvider<zza> internalDelegateProvider;
    public DependencyProvider<ListenerEntry<ReportListener>> viewReportListenerProvider;
    public DependencyProvider<Set<ListenerEntry<ReportListener>>> reportListenerSetProvider;
    public DependencyProvider<ReportListenerSet> reportListenersProvider;
    public DependencyProvider<AdAssembler> mainProvider;

    /**
     * The two modules are stored before any factory is built because several factories and the
     * create methods read them.
     */
    public AdViewComponentImpl(RequestComponent parent, AdModule config, AdViewModule factory, ComponentBuilder options2) {
        super();
        this.parentComponent = parent;
        this.configHolder = config;
        this.requestFactory = factory;
        this.bridgeHolder = new ClockProvider();
        this.adapterHolder = new LifecycleTracker();

        // This is the plain factory over the config module, not passed through Providers.provide.
        // The local is kept so the tracking session factory on the next statement receives the
        // very same object that is stored in the field.
        AdResponseFactory adResponseFactory = new AdResponseFactory(config);
        this.adResponseProvider = adResponseFactory;
        // The tracking session joins the application context, the ad response and the app's ad
        // storage. It backs both the session click listener here and the session response listener
        // further down, each paired with the shared listener registry.
        this.trackingSessionProvider = Providers.provide(new TrackingSessionFactory(
                parent.applicationContext, adResponseFactory, parent.appComponent.adStorage));
        this.sessionClickListenerProvider = Providers.provide(
                new SessionClickListenerFactory(this.listenerRegistry, this.trackingSessionProvider));
        // The script chain runs in this order: JS session, ad JSON, ad script, script host, script
        // session, controller. Each step takes providers made just before it. The controller then
        // backs the click, impression, overlay and tracking listener collections and the
        // assembler.
        this.jsSessionProvider = Providers.provide(new JsSessionFactory(parent.appComponent.jsEngine));
        this.adJsonProvider = Providers.provide(new AdJsonFactory(this.adResponseProvider));
        this.adScriptProvider = Providers.provide(new AdScriptFactory(
                this.adResponseProvider, parent.appComponent.versionInfo, this.adJsonProvider, TimeSources.INSTANCE));
        this.scriptHostProvider = Providers.provide(new ScriptHostFactory(parent.context, this.adScriptProvider));
        // The raw DependencyProvider cast skips the generic check at compile time, so a type
        // mismatch would only surface as a ClassCastException where the value is used. The same
        // holds for each ExecutorProviders.INSTANCE cast below.
        this.scriptSessionProvider = Providers.provide(new ScriptSessionFactory(
                this.adScriptProvider, this.jsSessionProvider, (DependencyProvider) SchedulerProviders.INSTANCE));
        // The controller gets both the app executor and the UI executor, along with the JS
        // session, host and script session built above.
        this.scriptControllerProvider = Providers.provide(ScriptControllerFactory.create(
                this.jsSessionProvider, this.scriptHostProvider, parent.appComponent.executor,
                this.scriptSessionProvider, parent.appComponent.uiExecutor));
        // This factory yields a Set of entries rather than a single entry, which is why it is
        // added with collectionProviders in the click builder.
        this.scriptClickListenersProvider = Providers.provide(new ScriptClickListenersFactory(
                this.scriptControllerProvider, (DependencyProvider) ExecutorProviders.INSTANCE, this.adJsonProvider));
        // The view binding and view tracker are plain factories over the view module. The tracker
        // click listener joins the tracker with the component's own event bus.
        ViewBindingFactory viewBindingFactory = new ViewBindingFactory(factory);
        this.viewBindingProvider = viewBindingFactory;
        ViewTrackerFactory viewTrackerFactory = new ViewTrackerFactory(viewBindingFactory);
        this.viewTrackerProvider = viewTrackerFactory;
        this.trackerClickListenerProvider = new TrackerClickListenerFactory(this.eventBus, viewTrackerFactory);

        // The two arguments equal the counts added next: two individual providers (session and
        // tracker entries) and three collection providers (two from the parent, one from the
        // script controller).
        ProviderSetBuilder clickBuilder = ProviderSet.builder(2, 3);
        clickBuilder.collectionProviders.add(parent.sharedClickListeners);
        clickBuilder.collectionProviders.add(parent.extraClickListeners);
        clickBuilder.individualProviders.add(this.sessionClickListenerProvider);
        clickBuilder.collectionProviders.add(this.scriptClickListenersProvider);
        clickBuilder.individualProviders.add(this.trackerClickListenerProvider);
        // The assignment stores the built set in the field and also keeps a ProviderSet-typed
        // local for the aggregate factory. Each listener set below repeats this pattern.
        ProviderSet clickSet = (ProviderSet) (this.clickListenerSetProvider = clickBuilder.build());
        // This is the click aggregate. clickListeners() and createAdController return or use it,
        // and the click renderer and the assembler also take it.
        this.signalsProvider = Providers.provide(new ClickListenerSetFactory(clickSet));

        // The dispatcher provider backs the event, impression, load, interaction, overlay and
        // failure listener entries, each paired with the app executor. createAdController also
        // reads it directly for AdState.
        this.eventDispatcherProvider = Providers.provide(EventDispatcherFactory.INSTANCE);
        this.dispatcherEventListenerProvider = Providers.provide(
                new DispatcherEventListenerFactory(this.eventDispatcherProvider, parent.appComponent.executor));
        // The request and slot come straight from the config module. The slot config then combines
        // client signals, server config, the response and the slot.
        this.adRequestProvider = new AdRequestFactory(config);
        AdSlotFactory adSlotFactory = new AdSlotFactory(config);
        this.adSlotProvider = adSlotFactory;
        this.slotConfigProvider = Providers.provide(new SlotConfigFactory(
                parent.appComponent.clientSignals, parent.appComponent.serverConfig, this.adResponseProvider, adSlotFactory));
        // The web view adapter takes eleven dependencies, including the ad view provider made on
        // the line above. It then backs the event, impression, interaction, response and failure
        // listener entries, each run on ExecutorProviders.INSTANCE.
        AdViewFactory adViewFactory = new AdViewFactory(factory);
        this.adViewProvider = adViewFactory;
        this.webViewAdapterProvider = Providers.provide(WebViewAdapterFactory.create(
                parent.context, (DependencyProvider) ExecutorProviders.INSTANCE, parent.appComponent.scheduledExecutor,
                this.adRequestProvider, this.adResponseProvider, parent.webViewFactory, this.slotConfigProvider,
                adViewFactory, parent.appComponent.adFlags, parent.webViewSettings, parent.appComponent.webViewCache));
        this.webViewEventListenerProvider = new WebViewEventListenerFactory(
                this.webViewAdapterProvider, (DependencyProvider) ExecutorProviders.INSTANCE);
        // The measurement session and reporter share the context, web view pool, request, response
        // and client signals. The session adds debug settings; the reporter adds the event
        // reporter and event logger. Both feed the measurement impression, interaction, app event
        // and failure detail listeners.
        this.measurementSessionProvider = Providers.provide(MeasurementSessionFactory.create(
                parent.context, parent.appComponent.webViewPool, parent.appComponent.debugSettings,
                this.adRequestProvider, this.adResponseProvider, parent.appComponent.clientSignals));
        this.measurementReporterProvider = Providers.provide(MeasurementReporterFactory.create(
                parent.context, parent.appComponent.webViewPool, this.adRequestProvider, this.adResponseProvider,
                parent.appComponent.clientSignals, parent.appComponent.eventReporter, parent.eventLogger));
        this.measurementImpressionListenerProvider = Providers.provide(new MeasurementImpressionListenerFactory(
                this.measurementSessionProvider, (DependencyProvider) ExecutorProviders.INSTANCE,
                this.measurementReporterProvider));
        this.dispatcherImpressionListenerProvider = Providers.provide(
                new DispatcherImpressionListenerFactory(this.eventDispatcherProvider, parent.appComponent.executor));
        this.dispatcherLoadListenerProvider = Providers.provide(
                new DispatcherLoadListenerFactory(this.eventDispatcherProvider, parent.appComponent.executor));

        // One collection (the parent's load listeners) and one individual entry (the
        // dispatcher's). This set must exist before the impression set because the load aggregate
        // becomes an impression listener entry.
        ProviderSetBuilder loadBuilder = ProviderSet.builder(1, 1);
        loadBuilder.collectionProviders.add(parent.loadListeners);
        loadBuilder.individualProviders.add(this.dispatcherLoadListenerProvider);
        ProviderSet loadSet = (ProviderSet) (this.loadListenerSetProvider = loadBuilder.build());
        // The load aggregate also takes the ad response, unlike most aggregates, which take only
        // their set.
        this.loadListenersProvider = Providers.provide(new LoadListenerSetFactory(loadSet, this.adResponseProvider));

        // Wraps the whole load aggregate as one impression listener, so load listeners are reached
        // through impressions.
        this.loadImpressionListenerProvider = new LoadImpressionListenerFactory(
                this.loadListenersProvider, (DependencyProvider) ExecutorProviders.INSTANCE);
        this.webViewImpressionListenerProvider = new WebViewImpressionListenerFactory(
                this.webViewAdapterProvider, (DependencyProvider) ExecutorProviders.INSTANCE);
        this.scriptImpressionListenersProvider = Providers.provide(new ScriptImpressionListenersFactory(
                this.scriptControllerProvider, (DependencyProvider) ExecutorProviders.INSTANCE, this.adJsonProvider));

        // Six individual and three collection providers. The parent contributes two individual
        // entries and two collections. This component adds the measurement, dispatcher, load and
        // web view entries plus the script collection.
        ProviderSetBuilder impressionBuilder = ProviderSet.builder(6, 3);
        impressionBuilder.individualProviders.add(parent.impressionListener);
        impressionBuilder.individualProviders.add(parent.secondaryImpressionListener);
        impressionBuilder.collectionProviders.add(parent.sharedImpressionListeners);
        impressionBuilder.collectionProviders.add(parent.extraImpressionListeners);
        impressionBuilder.individualProviders.add(this.measurementImpressionListenerProvider);
        impressionBuilder.individualProviders.add(this.dispatcherImpressionListenerProvider);
        impressionBuilder.individualProviders.add(this.loadImpressionListenerProvider);
        impressionBuilder.individualProviders.add(this.webViewImpressionListenerProvider);
        impressionBuilder.collectionProviders.add(this.scriptImpressionListenersProvider);
        ProviderSet impressionSet = (ProviderSet) (this.impressionListenerSetProvider = impressionBuilder.build());
        // impressionListeners() returns this aggregate, and the impression monitor is built from
        // it. The monitor then feeds the event, app event, failure and content listeners, so this
        // set has to be built before all of them.
        this.impressionListenersProvider = Providers.provide(new ImpressionListenerSetFactory(impressionSet));

        this.impressionMonitorProvider = Providers.provide(new ImpressionMonitorFactory(
                this.impressionListenersProvider, this.adResponseProvider, parent.appComponent.scheduledExecutor,
                (DependencyProvider) ExecutorProviders.INSTANCE));
        // The monitor's event listeners come as a collection from the view module combined with
        // the impression monitor.
        this.monitorEventListenersProvider = new MonitorEventListenersFactory(factory, this.impressionMonitorProvider);
        // Frame chain: the ad frame comes from the view module, context and ad dimensions. The
        // frame tracker adds the offline store, the container view and the default ticker. The
        // tracker backs the frame event listener here and the content listener entry in
        // createAdController.
        this.adFrameProvider = new AdFrameFactory(factory, parent.context, parent.adDimensions);
        ContainerViewFactory containerViewFactory = new ContainerViewFactory(factory);
        this.containerViewProvider = containerViewFactory;
        this.frameTrackerProvider = Providers.provide(FrameTrackerFactory.create(
                this.adFrameProvider, parent.context, parent.appComponent.offlineStore, containerViewFactory,
                DefaultTicker.INSTANCE));
        this.frameEventListenerProvider = new FrameEventListenerFactory(
                factory, this.frameTrackerProvider, (DependencyProvider) ExecutorProviders.INSTANCE);

        // Five individual providers (two from the parent, then dispatcher, web view and frame
        // entries) and three collections (two from the parent, one from the monitor).
        ProviderSetBuilder eventBuilder = ProviderSet.builder(5, 3);
        eventBuilder.individualProviders.add(parent.eventListener);
        eventBuilder.collectionProviders.add(parent.sharedEventListeners);
        eventBuilder.collectionProviders.add(parent.extraEventListeners);
        eventBuilder.individualProviders.add(parent.secondaryEventListener);
        eventBuilder.individualProviders.add(this.dispatcherEventListenerProvider);
        eventBuilder.individualProviders.add(this.webViewEventListenerProvider);
        eventBuilder.collectionProviders.add(this.monitorEventListenersProvider);
        eventBuilder.individualProviders.add(this.frameEventListenerProvider);
        ProviderSet eventSet = (ProviderSet) (this.eventListenerSetProvider = eventBuilder.build());
        // The event aggregate is used by the event forwarder, the bundle and group methods, and
        // the assembler. The forwarder reads this field, so it must stay assigned before the
        // forwarder.
        this.eventListenersProvider = Providers.provide(new EventListenerSetFactory(eventSet));

        // Measurement, dispatcher and web view entries mirror the impression ones, here for
        // interactions.
        this.measurementInteractionListenerProvider = Providers.provide(new MeasurementInteractionListenerFactory(
                this.measurementSessionProvider, (DependencyProvider) ExecutorProviders.INSTANCE,
                this.measurementReporterProvider));
        this.dispatcherInteractionListenerProvider = Providers.provide(
                new DispatcherInteractionListenerFactory(this.eventDispatcherProvider, parent.appComponent.executor));
        this.webViewInteractionListenerProvider = new WebViewInteractionListenerFactory(
                this.webViewAdapterProvider, (DependencyProvider) ExecutorProviders.INSTANCE);

        // Five individual providers (two parent, three local) and two parent collections. No local
        // collection is added.
        ProviderSetBuilder interactionBuilder = ProviderSet.builder(5, 2);
        interactionBuilder.individualProviders.add(parent.interactionListener);
        interactionBuilder.individualProviders.add(parent.secondaryInteractionListener);
        interactionBuilder.collectionProviders.add(parent.sharedInteractionListeners);
        interactionBuilder.collectionProviders.add(parent.extraInteractionListeners);
        interactionBuilder.individualProviders.add(this.measurementInteractionListenerProvider);
        interactionBuilder.individualProviders.add(this.dispatcherInteractionListenerProvider);
        interactionBuilder.individualProviders.add(this.webViewInteractionListenerProvider);
        ProviderSet interactionSet = (ProviderSet) (this.interactionListenerSetProvider = interactionBuilder.build());
        this.interactionListenersProvider = Providers.provide(new InteractionListenerSetFactory(interactionSet));

        // The metadata source joins the ad response and the server config. Its single entry is
        // merged with the parent's metadata collection, giving counts of one and one.
        this.metadataSourceProvider = Providers.provide(
                new MetadataSourceFactory(this.adResponseProvider, parent.appComponent.serverConfig));
        this.sourceMetadataListenerProvider = new SourceMetadataListenerFactory(
                this.metadataSourceProvider, (DependencyProvider) ExecutorProviders.INSTANCE);

        ProviderSetBuilder metadataBuilder = ProviderSet.builder(1, 1);
        metadataBuilder.collectionProviders.add(parent.metadataListeners);
        metadataBuilder.individualProviders.add(this.sourceMetadataListenerProvider);
        ProviderSet metadataSet = (ProviderSet) (this.metadataListenerSetProvider = metadataBuilder.build());
        this.metadataListenersProvider = Providers.provide(new MetadataListenerSetFactory(metadataSet));

        // A second listener built over the same registry and tracking session as the session click
        // listener.
        this.sessionResponseListenerProvider = Providers.provide(
                new SessionResponseListenerFactory(this.listenerRegistry, this.trackingSessionProvider));
        this.webViewResponseListenerProvider = new WebViewResponseListenerFactory(
                this.webViewAdapterProvider, (DependencyProvider) ExecutorProviders.INSTANCE);
        // The view binding monitor joins the context, binding, response, version info and default
        // ticker. It backs both a response listener entry and an overlay listener entry.
        this.viewBindingMonitorProvider = Providers.provide(ViewBindingMonitorFactory.create(
                parent.context, this.viewBindingProvider, this.adResponseProvider, parent.appComponent.versionInfo,
                DefaultTicker.INSTANCE));
        this.monitorResponseListenerProvider = new MonitorResponseListenerFactory(factory, this.viewBindingMonitorProvider);
        // Built through a static create with the application context, version info, response and
        // ad dimensions. It is used as is, without Providers.provide.
        this.frameResponseListenerProvider = FrameResponseListenerFactory.create(
                factory, parent.applicationContext, parent.appComponent.versionInfo, this.adResponseProvider,
                parent.adDimensions);

        // Eight individual providers (four from the parent, then session, web view, monitor and
        // frame entries) and three parent collections.
        ProviderSetBuilder responseBuilder = ProviderSet.builder(8, 3);
        responseBuilder.individualProviders.add(parent.responseListener);
        responseBuilder.individualProviders.add(parent.secondaryResponseListener);
        responseBuilder.individualProviders.add(parent.tertiaryResponseListener);
        responseBuilder.collectionProviders.add(parent.sharedResponseListeners);
        responseBuilder.collectionProviders.add(parent.extraResponseListeners);
        responseBuilder.collectionProviders.add(parent.additionalResponseListeners);
        responseBuilder.individualProviders.add(parent.fallbackResponseListener);
        responseBuilder.individualProviders.add(this.sessionResponseListenerProvider);
        responseBuilder.individualProviders.add(this.webViewResponseListenerProvider);
        responseBuilder.individualProviders.add(this.monitorResponseListenerProvider);
        responseBuilder.individualProviders.add(this.frameResponseListenerProvider);
        ProviderSet responseSet = (ProviderSet) (this.responseListenerSetProvider = responseBuilder.build());
        this.responseListenersProvider = Providers.provide(new ResponseListenerSetFactory(responseSet));

        // The forwarder wraps the event aggregate. Its overlay entry also takes the shared
        // listener registry, and createAdController hands the forwarder to AdController.
        this.eventForwarderProvider = Providers.provide(new EventForwarderFactory(this.eventListenersProvider));
        this.forwarderOverlayListenerProvider = new ForwarderOverlayListenerFactory(
                this.listenerRegistry, this.eventForwarderProvider);
        this.dispatcherOverlayListenerProvider = Providers.provide(
                new DispatcherOverlayListenerFactory(this.eventDispatcherProvider, parent.appComponent.executor));
        this.scriptOverlayListenersProvider = Providers.provide(new ScriptOverlayListenersFactory(
                this.scriptControllerProvider, (DependencyProvider) ExecutorProviders.INSTANCE, this.adJsonProvider));
        this.monitorOverlayListenerProvider = new MonitorOverlayListenerFactory(factory, this.viewBindingMonitorProvider);

        // Three individual providers (forwarder, dispatcher, monitor) and two collections (the
        // parent's overlay listeners and the script controller's).
        ProviderSetBuilder overlayBuilder = ProviderSet.builder(3, 2);
        overlayBuilder.collectionProviders.add(parent.overlayListeners);
        overlayBuilder.individualProviders.add(this.forwarderOverlayListenerProvider);
        overlayBuilder.individualProviders.add(this.dispatcherOverlayListenerProvider);
        overlayBuilder.collectionProviders.add(this.scriptOverlayListenersProvider);
        overlayBuilder.individualProviders.add(this.monitorOverlayListenerProvider);
        ProviderSet overlaySet = (ProviderSet) (this.overlayListenerSetProvider = overlayBuilder.build());
        this.overlayListenersProvider = Providers.provide(new OverlayListenerSetFactory(overlaySet));

        // No local entries: the video lifecycle set holds only the parent's collection, giving
        // counts of zero and one.
        ProviderSetBuilder videoLifecycleBuilder = ProviderSet.builder(0, 1);
        videoLifecycleBuilder.collectionProviders.add(parent.videoLifecycleListeners);
        ProviderSet videoLifecycleSet =
                (ProviderSet) (this.videoLifecycleListenerSetProvider = videoLifecycleBuilder.build());
        this.videoLifecycleListenersProvider = Providers.provide(new VideoLifecycleListenerSetFactory(videoLifecycleSet));

        // The app event set pairs this measurement entry with the impression monitor's collection,
        // one of each.
        this.measurementAppEventListenerProvider = Providers.provide(new MeasurementAppEventListenerFactory(
                this.measurementSessionProvider, (DependencyProvider) ExecutorProviders.INSTANCE,
                this.measurementReporterProvider));
        this.monitorAppEventListenersProvider = new MonitorAppEventListenersFactory(factory, this.impressionMonitorProvider);

        ProviderSetBuilder appEventBuilder = ProviderSet.builder(1, 1);
        appEventBuilder.individualProviders.add(this.measurementAppEventListenerProvider);
        appEventBuilder.collectionProviders.add(this.monitorAppEventListenersProvider);
        ProviderSet appEventSet = (ProviderSet) (this.appEventListenerSetProvider = appEventBuilder.build());
        this.appEventListenersProvider = Providers.provide(new AppEventListenerSetFactory(appEventSet));

        this.dispatcherFailureListenerProvider = Providers.provide(
                new DispatcherFailureListenerFactory(this.eventDispatcherProvider, parent.appComponent.executor));
        this.webViewFailureListenerProvider = new WebViewFailureListenerFactory(
                this.webViewAdapterProvider, (DependencyProvider) ExecutorProviders.INSTANCE);
        this.monitorFailureListenersProvider = new MonitorFailureListenersFactory(factory, this.impressionMonitorProvider);

        // Two individual providers (dispatcher and web view) and two collections (the parent's and
        // the impression monitor's).
        ProviderSetBuilder failureBuilder = ProviderSet.builder(2, 2);
        failureBuilder.collectionProviders.add(parent.failureListeners);
        failureBuilder.individualProviders.add(this.dispatcherFailureListenerProvider);
        failureBuilder.individualProviders.add(this.webViewFailureListenerProvider);
        failureBuilder.collectionProviders.add(this.monitorFailureListenersProvider);
        ProviderSet failureSet = (ProviderSet) (this.failureListenerSetProvider = failureBuilder.build());
        this.failureListenersProvider = new FailureListenerSetFactory(failureSet);

        this.measurementFailureDetailListenerProvider = Providers.provide(new MeasurementFailureDetailListenerFactory(
                this.measurementSessionProvider, (DependencyProvider) ExecutorProviders.INSTANCE,
                this.measurementReporterProvider));

        // One individual provider and no collection. The failure dispatcher takes this set
        // directly rather than an aggregate, together with the failure aggregate and the shared
        // executor provider.
        ProviderSetBuilder failureDetailBuilder = ProviderSet.builder(1, 0);
        failureDetailBuilder.individualProviders.add(this.measurementFailureDetailListenerProvider);
        ProviderSet failureDetailSet =
                (ProviderSet) (this.failureDetailListenerSetProvider = failureDetailBuilder.build());
        this.failureDispatcherProvider = Providers.provide(new FailureDispatcherFactory(
                this.failureListenersProvider, failureDetailSet, (DependencyProvider) ExecutorProviders.INSTANCE));

        // The click renderer takes the click aggregate. Its render listeners form the only
        // collection in the render set, giving counts of zero and one.
        this.clickRendererProvider = Providers.provide(new ClickRendererFactory(this.signalsProvider));
        this.rendererRenderListenersProvider = new RendererRenderListenersFactory(this.clickRendererProvider);

        ProviderSetBuilder renderBuilder = ProviderSet.builder(0, 1);
        renderBuilder.collectionProviders.add(this.rendererRenderListenersProvider);
        ProviderSet renderSet = (ProviderSet) (this.renderListenerSetProvider = renderBuilder.build());
        this.renderListenersProvider = Providers.provide(new RenderListenerSetFactory(renderSet));

        // Combines the overlay aggregate and the render aggregate into one coordinator.
        this.overlayRenderCoordinatorProvider = Providers.provide(
                new OverlayRenderCoordinatorFactory(this.overlayListenersProvider, this.renderListenersProvider));
        this.scriptTrackingListenersProvider = Providers.provide(new ScriptTrackingListenersFactory(
                this.scriptControllerProvider, (DependencyProvider) ExecutorProviders.INSTANCE, this.adJsonProvider));

        // Two collections and no individual entries: the parent's tracking listeners and the
        // script controller's. The aggregate also takes the application context and the response.
        ProviderSetBuilder trackingBuilder = ProviderSet.builder(0, 2);
        trackingBuilder.collectionProviders.add(parent.trackingListeners);
        trackingBuilder.collectionProviders.add(this.scriptTrackingListenersProvider);
        ProviderSet trackingSet = (ProviderSet) (this.trackingListenerSetProvider = trackingBuilder.build());
        this.trackingListenersProvider = Providers.provide(
                new TrackingListenerSetFactory(parent.applicationContext, trackingSet, this.adResponseProvider));

        // The lifecycle session uses the component's own LifecycleTracker. The internal delegate
        // on the next statement joins the component's own ClockProvider with this session.
        this.lifecycleSessionProvider = Providers.provide(LifecycleSessionFactory.create(
                this.adapterHolder, parent.applicationContext, parent.appComponent.versionInfo,
                this.adResponseProvider, parent.appComponent.lifecycleConfig));
        this.internalDelegateProvider = Providers.provide(new InternalDelegateFactory(
                this.bridgeHolder, parent.applicationContext, this.lifecycleSessionProvider));
        // A report listener entry built from the view module and the app executor, merged with the
        // parent's report collection, one of each.
        this.viewReportListenerProvider = new ViewReportListenerFactory(factory, parent.appComponent.executor);

        ProviderSetBuilder reportBuilder = ProviderSet.builder(1, 1);
        reportBuilder.collectionProviders.add(parent.reportListeners);
        reportBuilder.individualProviders.add(this.viewReportListenerProvider);
        ProviderSet reportSet = (ProviderSet) (this.reportListenerSetProvider = reportBuilder.build());
        this.reportListenersProvider = Providers.provide(new ReportListenerSetFactory(reportSet));

        // The assembler receives seventeen arguments. Most are the providers themselves rather
        // than values taken from them, mixing local aggregates, the script controller and
        // lifecycle providers with app-level services.
        this.mainProvider = Providers.provide(AdAssemblerFactory.create(
                this.interactionListenersProvider, this.eventListenersProvider, parent.impressionReporter,
                this.overlayListenersProvider, parent.displayListeners, parent.appComponent.executor,
                this.trackingListenersProvider, this.scriptControllerProvider, this.internalDelegateProvider,
                this.signalsProvider, this.lifecycleSessionProvider, parent.appComponent.adFlags,
                this.reportListenersProvider, parent.appComponent.clientSignals, parent.appComponent.serverConfig,
                parent.appComponent.debugSettings, parent.appComponent.eventReporter));
    }

    /**
     * Returns whatever the click aggregate provider yields on this call, the same provider
     * createAdController reads.
     */
    @Override
    public final ClickListenerSet clickListeners() {
        return signalsProvider.get();
    }

    @Override
    public final ImpressionListenerSet impressionListeners() {
        return impressionListenersProvider.get();
    }

    /**
     * Passes the nine listener aggregates in a fixed order, with display listeners taken from the
     * parent and the failure dispatcher last. createListenerGroup passes the same nine in the same
     * order, so a change to one usually needs the same change in the other.
     */
    @Override
    public final AdListenerBundle createListenerBundle() {
        return new AdListenerBundle(interactionListenersProvider.get(),
                impressionListenersProvider.get(),
                eventListenersProvider.get(),
                responseListenersProvider.get(),
                parentComponent.displayListeners.get(),
                overlayListenersProvider.get(),
                videoLifecycleListenersProvider.get(),
                appEventListenersProvider.get(),
                failureDispatcherProvider.get());
    }

    /**
     * Same nine values and order as createListenerBundle, but wrapped in an AdListenerGroup.
     */
    @Override
    public final AdListenerGroup createListenerGroup() {
        return new AdListenerGroup(interactionListenersProvider.get(),
                impressionListenersProvider.get(),
                eventListenersProvider.get(),
                responseListenersProvider.get(),
                parentComponent.displayListeners.get(),
                overlayListenersProvider.get(),
                videoLifecycleListenersProvider.get(),
                appEventListenersProvider.get(),
                failureDispatcherProvider.get());
    }

    /**
     * Assembles a new AdController on every call. The request and response are read from the
     * config module through static methods, not through the component's providers.
     */
    @Override
    public final AdController createAdController() {
        AdRequest request = AdRequestFactory.adRequest(configHolder);
        AdResponse response = AdResponseFactory.adResponse(configHolder);
        ClickListenerSet clickListeners = signalsProvider.get();
        ResponseListenerSet responseListeners = responseListenersProvider.get();
        // Read as a plain field of the parent's ad settings rather than through a provider.
        RequestParams requestParams = parentComponent.adSettings.requestParams;
        // The response is fetched a second time here, for the request context, separately from the
        // one placed in AdState.
        AdResponse contextResponse = AdResponseFactory.adResponse(configHolder);
        String adUnitId = AdUnitIds.adUnitId(configHolder);
        RequestTracker requestTracker = parentComponent.requestTracker.get();
        RequestContext requestContext = new RequestContext(contextResponse, adUnitId, requestTracker);
        EventDispatcher dispatcher = eventDispatcherProvider.get();
        // AdState holds seven parts: request, response, click and response aggregates, request
        // params, request context and the event dispatcher.
        AdState state = new AdState(request, response, clickListeners, responseListeners, requestParams,
                requestContext, dispatcher);
        Context context = parentComponent.applicationContext.get();
        AdViewBinding viewBinding = requestFactory.viewBinding;
        // Content listeners are built on each call rather than by a provider. They are the view
        // module's monitor listeners for the impression monitor plus one frame tracker entry.
        ImmutableListenerSetBuilder contentBuilder = ImmutableListenerSet.builder(2);
        Set<ListenerEntry<ContentListener>> monitorListeners =
                requestFactory.monitorContentListeners(impressionMonitorProvider.get());
        // If the module method returns null, this check fails with that message before anything is
        // added to the builder.
        AdUtil.checkNotNull(monitorListeners, "Cannot return null from a non-@Nullable @Provides method");
        contentBuilder.addAll(monitorListeners);
        FrameTracker frameTracker = frameTrackerProvider.get();
        AdExecutor mainExecutor = AdExecutors.MAIN;
        // This entry runs the frame tracker on AdExecutors.MAIN, whereas the frame event listener
        // entry in the constructor uses ExecutorProviders.INSTANCE.
        ListenerEntry frameEntry = new ListenerEntry<>(frameTracker, mainExecutor);
        AdUtil.checkNotNull(frameEntry, "Cannot return null from a non-@Nullable @Provides method");
        contentBuilder.add(frameEntry);
        ImmutableListenerSet contentListeners = contentBuilder.build();
        ContentListenerSet contentListenerSet = new ContentListenerSet(contentListeners);
        // The view holder comes from the view module via AdUtil, while the binding on the lines
        // above is read directly from the module's field.
        AdViewHolder viewHolder = AdUtil.adViewHolder(requestFactory);
        EventForwarder forwarder = eventForwarderProvider.get();
        AdErrorReporter errorReporter = parentComponent.appComponent.adErrorReporter.get();
        FailureDispatcher failureDispatcher = failureDispatcherProvider.get();
        // The controller receives eight values: the state, the application context, the binding,
        // content listeners, view holder, event forwarder, the app error reporter and the failure
        // dispatcher.
        return new AdController(state, context, viewBinding, contentListenerSet, viewHolder, forwarder,
                errorReporter, failureDispatcher);
    }
}
