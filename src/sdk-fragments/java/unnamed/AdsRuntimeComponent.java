/*
 * Builds one object graph for each ad. The constructor turns the parent component and the
 * instant-app, CDN and experimental modules into providers held in the public fields. The
 * overridden getters hand out emitters and the native ad engine from those providers. For each
 * event kind, individual and collection listener providers are merged into a provider set, and
 * that set is passed to one emitter factory. Some listeners link event kinds: one impression
 * listener is built from the exposure emitter, and the overlay bridge is built from the lifecycle
 * emitter.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzq;

import java.util.Set;

public final class AdsRuntimeComponent extends AdsRuntimeComponentBase {
  /**
   * Parent component. Its own providers and its appComponent's providers go into most factories
   * below, and both listener-bundle methods read its adEventSinkProvider directly.
   */
  public final AdsComponent component;

  /**
   * Passed to eleven factories below, from the status tracker to the native ad template.
   */
  public InstanceProvider<AdConfiguration> adConfigurationProvider;
  /**
   * Declared without a type argument, and read only by the request and load registry listener
   * factories.
   */
  public InstanceProvider adStatusTrackerProvider;
  public InstanceProvider<ListenerPair<AdRequestListener>> requestListener;
  public InstanceProvider<Set<ListenerPair<AdRequestListener>>> requestListeners;
  public InstanceProvider<AdRequestEmitter> requestEmitterProvider;
  public InstanceProvider<EventRecorder> eventRecorderProvider;
  public InstanceProvider<ListenerPair<AdLifecycleListener>> recorderLifecycleListener;
  public InstanceProvider<AdRequestParams> adRequestParamsProvider;
  public InstanceProvider<AdFormatInfo> adFormatInfoProvider;
  public InstanceProvider<AdSignals> adSignalsProvider;
  public InstanceProvider<View> viewProvider;
  public InstanceProvider<AdViewRenderer> adViewRendererProvider;
  public InstanceProvider<ListenerPair<AdLifecycleListener>> rendererLifecycleListener;
  public InstanceProvider<Set<ListenerPair<AdLifecycleListener>>> lifecycleListeners;
  public InstanceProvider<AdLifecycleEmitter> lifecycleEmitterProvider;
  public InstanceProvider<PingReporter> pingReporterProvider;
  public InstanceProvider<SignalReporter> signalReporterProvider;
  public InstanceProvider<ListenerPair<AdClickListener>> reporterClickListener;
  public InstanceProvider<ListenerPair<AdClickListener>> recorderClickListener;
  public InstanceProvider<ListenerPair<AdClickListener>> rendererClickListener;
  public InstanceProvider<Set<ListenerPair<AdClickListener>>> clickListeners;
  public InstanceProvider<AdClickEmitter> clickEmitterProvider;
  public InstanceProvider<ListenerPair<AdImpressionListener>> reporterImpressionListener;
  public InstanceProvider<ListenerPair<AdImpressionListener>> recorderImpressionListener;
  public InstanceProvider<ListenerPair<AdExposureListener>> recorderExposureListener;
  public InstanceProvider<ExposureTracker> exposureTrackerProvider;
  public InstanceProvider<ListenerPair<AdExposureListener>> trackerExposureListener;
  public InstanceProvider<Set<ListenerPair<AdExposureListener>>> exposureListeners;
  public InstanceProvider<AdExposureEmitter> exposureEmitterProvider;
  public InstanceProvider<ListenerPair<AdImpressionListener>> exposureImpressionListener;
  public InstanceProvider<ListenerPair<AdImpressionListener>> rendererImpressionListener;
  public InstanceProvider<Set<ListenerPair<AdImpressionListener>>> impressionListeners;
  public InstanceProvider<AdImpressionEmitter> impressionEmitterProvider;
  public InstanceProvider<RewardTracker> rewardTrackerProvider;
  public InstanceProvider<ListenerPair<AdRewardListener>> trackerRewardListener;
  public InstanceProvider<Set<ListenerPair<AdRewardListener>>> rewardListeners;
  public InstanceProvider<AdRewardEmitter> rewardEmitterProvider;
  public InstanceProvider<ListenerPair<AdLoadListener>> registryLoadListener;
  public InstanceProvider<ListenerPair<AdLoadListener>> rendererLoadListener;
  public InstanceProvider<Set<ListenerPair<AdLoadListener>>> loadListeners;
  public InstanceProvider<AdLoadEmitter> loadEmitterProvider;
  public InstanceProvider<OverlayBridge> overlayBridgeProvider;
  public InstanceProvider<ListenerPair<zzq>> registryOverlayListener;
  public InstanceProvider<ListenerPair<zzq>> recorderOverlayListener;
  public InstanceProvider<Set<ListenerPair<zzq>>> overlayListeners;
  public InstanceProvider<OverlayEmitter> overlayEmitterProvider;
  public InstanceProvider<NativeAd> nativeAdProvider;
  public InstanceProvider<VideoTracker> videoTrackerProvider;
  public InstanceProvider<ListenerPair<VideoController.VideoLifecycleCallbacks>> videoListener;
  public InstanceProvider<Set<ListenerPair<VideoController.VideoLifecycleCallbacks>>> videoListeners;
  public InstanceProvider<VideoEmitter> videoEmitterProvider;
  public InstanceProvider<ListenerPair<AdMetadataListener>> reporterMetadataListener;
  public InstanceProvider<Set<ListenerPair<AdMetadataListener>>> metadataListeners;
  public InstanceProvider<AdMetadataEmitter> metadataEmitterProvider;
  public InstanceProvider<ListenerPair<AppEventListener>> recorderAppEventListener;
  public InstanceProvider<ListenerPair<AppEventListener>> rendererAppEventListener;
  public InstanceProvider<Set<ListenerPair<AppEventListener>>> appEventListeners;
  public InstanceProvider<AppEventEmitter> appEventEmitterProvider;
  public InstanceProvider<ListenerPair<AdFailureListener>> reporterFailureListener;
  public InstanceProvider<Set<ListenerPair<AdFailureListener>>> failureListeners;
  public InstanceProvider<AdFailureEmitter> failureEmitterProvider;
  public InstanceProvider<String> adUnitIdProvider;
  public InstanceProvider<AdRequestInfo> adRequestInfoProvider;
  public InstanceProvider<AdLoaderState> adLoaderStateProvider;
  public InstanceProvider<ExperimentHost> experimentHostProvider;
  public InstanceProvider<ExperimentSettings> experimentSettingsProvider;
  public InstanceProvider<ExperimentSession> experimentSessionProvider;
  public InstanceProvider<ExperimentRunner> experimentRunnerProvider;
  public InstanceProvider<ExperimentResult> experimentResultProvider;
  public InstanceProvider<NativeAdTemplate> nativeAdTemplateProvider;
  public InstanceProvider<ExperimentTimer> experimentTimerProvider;
  public InstanceProvider<ExperimentLogger> experimentLoggerProvider;
  public InstanceProvider<NativeAdAssets> nativeAdAssetsProvider;
  public InstanceProvider<NativeAdAssetLoader> nativeAdAssetLoaderProvider;
  public InstanceProvider<NativeAdRenderer> nativeAdRendererProvider;
  /**
   * The constructor stores a DelegatingProvider here. The five native handler factories, the
   * engine delegate call and getNativeAdEngine all use that same object.
   */
  public InstanceProvider<NativeAdEngine> nativeAdEngineProvider;
  public InstanceProvider<NativeClickHandler> nativeClickHandlerProvider;
  public InstanceProvider<NativeImpressionHandler> nativeImpressionHandlerProvider;
  public InstanceProvider<NativeViewHandler> nativeViewHandlerProvider;
  public InstanceProvider<NativeMediaHandler> nativeMediaHandlerProvider;
  public InstanceProvider<NativeVideoHandler> nativeVideoHandlerProvider;
  public InstanceProvider<NativeAdLogger> nativeAdLoggerProvider;

  /**
   * Created by the field initializer, which runs before the constructor body, so it already exists
   * when the request, load and overlay registry listener factories receive it. All three share
   * this one instance.
   */
  public final ListenerRegistryModule listenerRegistry = new ListenerRegistryModule();

  /**
   * Every factory receives a field's current value, so a field used before it is assigned would
   * pass null. When reordering or adding providers, keep each assignment above its first use.
   */
  public AdsRuntimeComponent(
      AdsComponent component,
      InstantAppModule instantAppModule,
      CdnComponent cdnComponent,
      ExperimentalComponent experimentalComponent,
      SignalGeneratorViewModel signalGeneratorViewModel) {
    this.component = component;

    // Not passed through CachedProvider.of, like the other values read from instantAppModule:
    // request params, format info and ad unit id.
    adConfigurationProvider = new AdConfigurationFactory(instantAppModule);
    adStatusTrackerProvider =
        CachedProvider.of(
            new AdStatusTrackerFactory(
                component.appContextProvider,
                adConfigurationProvider,
                component.appComponent.deviceInfoProvider));
    // Built from the same listenerRegistry and adStatusTrackerProvider as registryLoadListener,
    // and the only individual provider in the request set.
    requestListener =
        CachedProvider.of(new RegistryRequestListenerFactory(listenerRegistry, adStatusTrackerProvider));
    // The builder arguments match what is added next: 1 individual provider and 2 collection
    // providers. Every builder in this constructor keeps that pairing, so change both counts
    // together when adding or removing a listener.
    ProviderSetBuilder requestListenerBuilder = ProviderSet.builder(1, 2);
    requestListenerBuilder.collectionProviders.add(component.sharedRequestListeners);
    requestListenerBuilder.collectionProviders.add(component.adapterRequestListeners);
    requestListenerBuilder.individualProviders.add(requestListener);
    requestListeners = requestListenerBuilder.build();
    // The field is declared only as InstanceProvider, so the cast back to ProviderSet relies on
    // build() returning one. Every emitter factory below gets its set through the same cast.
    requestEmitterProvider =
        CachedProvider.of(new AdRequestEmitterFactory((ProviderSet) requestListeners));
    // One recorder feeds the recorder listeners of six event kinds (lifecycle, click, impression,
    // exposure, overlay and app event) and the loader state. Each of those listeners is paired
    // with the app executor rather than DirectExecutorFactory.INSTANCE.
    eventRecorderProvider = CachedProvider.of(EventRecorderFactory.INSTANCE);
    recorderLifecycleListener =
        CachedProvider.of(
            new RecorderLifecycleListenerFactory(
                eventRecorderProvider, component.appComponent.executorProvider));
    adRequestParamsProvider = new AdRequestParamsFactory(instantAppModule);
    adFormatInfoProvider = new AdFormatInfoFactory(instantAppModule);
    adSignalsProvider =
        CachedProvider.of(
            new AdSignalsFactory(
                component.appComponent.databaseHelperProvider,
                component.appComponent.backgroundExecutorProvider,
                adConfigurationProvider,
                adFormatInfoProvider));
    // Built from cdnComponent and passed only to the renderer factory below.
    viewProvider = new NativeAdViewFactory(cdnComponent);
    // Shared by the renderer listeners for lifecycle, click, impression, load and app events, so
    // all five must be created after this assignment.
    adViewRendererProvider =
        CachedProvider.of(
            AdViewRendererFactory.create(
                component.contextProvider,
                (InstanceProvider) DirectExecutorFactory.INSTANCE,
                component.appComponent.webViewPoolProvider,
                adRequestParamsProvider,
                adConfigurationProvider,
                component.rendererSettingsProvider,
                adSignalsProvider,
                viewProvider,
                component.appComponent.clockProvider,
                component.rendererOptionsProvider,
                component.appComponent.rendererConfigProvider));
    // No renderer listener is wrapped in CachedProvider.of, while every recorder and reporter
    // listener is. Each renderer listener takes DirectExecutorFactory.INSTANCE.
    rendererLifecycleListener =
        new RendererLifecycleListenerFactory(
            adViewRendererProvider, (InstanceProvider) DirectExecutorFactory.INSTANCE);
    // Five sources: the parent's shared listener and its two collections, then the recorder and
    // renderer listeners. That makes 3 individual and 2 collection providers, as builder(3, 2)
    // states.
    ProviderSetBuilder lifecycleBuilder = ProviderSet.builder(3, 2);
    lifecycleBuilder.individualProviders.add(component.sharedLifecycleListener);
    lifecycleBuilder.collectionProviders.add(component.sharedLifecycleListeners);
    lifecycleBuilder.collectionProviders.add(component.adapterLifecycleListeners);
    lifecycleBuilder.individualProviders.add(recorderLifecycleListener);
    lifecycleBuilder.individualProviders.add(rendererLifecycleListener);
    lifecycleListeners = lifecycleBuilder.build();
    lifecycleEmitterProvider =
        CachedProvider.of(new AdLifecycleEmitterFactory((ProviderSet) lifecycleListeners));
    // The ping and signal reporters are both passed to the reporter listeners for click,
    // impression, metadata and failure. Each of those listeners also gets
    // DirectExecutorFactory.INSTANCE.
    pingReporterProvider =
        CachedProvider.of(
            PingReporterFactory.create(
                component.contextProvider,
                component.appComponent.httpClientProvider,
                component.appComponent.pingStoreProvider,
                adRequestParamsProvider,
                adConfigurationProvider,
                component.appComponent.databaseHelperProvider));
    signalReporterProvider =
        CachedProvider.of(
            SignalReporterFactory.create(
                component.contextProvider,
                component.appComponent.httpClientProvider,
                adRequestParamsProvider,
                adConfigurationProvider,
                component.appComponent.databaseHelperProvider,
                component.appComponent.uriStoreProvider,
                component.signalOptionsProvider));
    reporterClickListener =
        CachedProvider.of(
            new ReporterClickListenerFactory(
                pingReporterProvider,
                (InstanceProvider) DirectExecutorFactory.INSTANCE,
                signalReporterProvider));
    recorderClickListener =
        CachedProvider.of(
            new RecorderClickListenerFactory(
                eventRecorderProvider, component.appComponent.executorProvider));
    rendererClickListener =
        new RendererClickListenerFactory(
            adViewRendererProvider, (InstanceProvider) DirectExecutorFactory.INSTANCE);
    // Seven sources, as builder(5, 2) states: the shared and adapter listeners plus the reporter,
    // recorder and renderer listeners make 5 individual providers, and the shared and adapter sets
    // make 2 collections.
    ProviderSetBuilder clickBuilder = ProviderSet.builder(5, 2);
    clickBuilder.individualProviders.add(component.sharedClickListener);
    clickBuilder.individualProviders.add(component.adapterClickListener);
    clickBuilder.collectionProviders.add(component.sharedClickListeners);
    clickBuilder.collectionProviders.add(component.adapterClickListeners);
    clickBuilder.individualProviders.add(reporterClickListener);
    clickBuilder.individualProviders.add(recorderClickListener);
    clickBuilder.individualProviders.add(rendererClickListener);
    clickListeners = clickBuilder.build();
    // Read by experimentRunnerProvider and by both listener-bundle methods.
    clickEmitterProvider = CachedProvider.of(new AdClickEmitterFactory((ProviderSet) clickListeners));
    reporterImpressionListener =
        CachedProvider.of(
            new ReporterImpressionListenerFactory(
                pingReporterProvider,
                (InstanceProvider) DirectExecutorFactory.INSTANCE,
                signalReporterProvider));
    recorderImpressionListener =
        CachedProvider.of(
            new RecorderImpressionListenerFactory(
                eventRecorderProvider, component.appComponent.executorProvider));
    recorderExposureListener =
        CachedProvider.of(
            new RecorderExposureListenerFactory(
                eventRecorderProvider, component.appComponent.executorProvider));
    // This one tracker is read by trackerExposureListener and by the native ad engine factory.
    exposureTrackerProvider = CachedProvider.of(ExposureTrackerFactory.INSTANCE);
    trackerExposureListener =
        new TrackerExposureListenerFactory(
            exposureTrackerProvider, (InstanceProvider) DirectExecutorFactory.INSTANCE);
    ProviderSetBuilder exposureBuilder = ProviderSet.builder(2, 1);
    exposureBuilder.collectionProviders.add(component.sharedExposureListeners);
    exposureBuilder.individualProviders.add(recorderExposureListener);
    exposureBuilder.individualProviders.add(trackerExposureListener);
    exposureListeners = exposureBuilder.build();
    // The only emitter factory that also takes adConfigurationProvider.
    exposureEmitterProvider =
        CachedProvider.of(
            new AdExposureEmitterFactory((ProviderSet) exposureListeners, adConfigurationProvider));
    // Links two event kinds: this impression listener is built from the exposure emitter, so the
    // exposure set must be complete before the impression set below is built.
    exposureImpressionListener =
        new ExposureImpressionListenerFactory(
            exposureEmitterProvider, (InstanceProvider) DirectExecutorFactory.INSTANCE);
    rendererImpressionListener =
        new RendererImpressionListenerFactory(
            adViewRendererProvider, (InstanceProvider) DirectExecutorFactory.INSTANCE);
    // Eight sources, the 6 individual and 2 collection providers of builder(6, 2), including the
    // listener built from the exposure emitter.
    ProviderSetBuilder impressionBuilder = ProviderSet.builder(6, 2);
    impressionBuilder.individualProviders.add(component.sharedImpressionListener);
    impressionBuilder.individualProviders.add(component.adapterImpressionListener);
    impressionBuilder.collectionProviders.add(component.sharedImpressionListeners);
    impressionBuilder.collectionProviders.add(component.adapterImpressionListeners);
    impressionBuilder.individualProviders.add(reporterImpressionListener);
    impressionBuilder.individualProviders.add(recorderImpressionListener);
    impressionBuilder.individualProviders.add(exposureImpressionListener);
    impressionBuilder.individualProviders.add(rendererImpressionListener);
    impressionListeners = impressionBuilder.build();
    // Read by experimentRunnerProvider, getAdImpressionEmitter and both listener-bundle methods.
    impressionEmitterProvider =
        CachedProvider.of(new AdImpressionEmitterFactory((ProviderSet) impressionListeners));
    rewardTrackerProvider =
        CachedProvider.of(
            new RewardTrackerFactory(
                adConfigurationProvider, component.appComponent.backgroundExecutorProvider));
    trackerRewardListener =
        new TrackerRewardListenerFactory(
            rewardTrackerProvider, (InstanceProvider) DirectExecutorFactory.INSTANCE);
    ProviderSetBuilder rewardBuilder = ProviderSet.builder(1, 1);
    rewardBuilder.collectionProviders.add(component.sharedRewardListeners);
    rewardBuilder.individualProviders.add(trackerRewardListener);
    rewardListeners = rewardBuilder.build();
    rewardEmitterProvider = CachedProvider.of(new AdRewardEmitterFactory((ProviderSet) rewardListeners));
    // Wrapped in CachedProvider.of, while registryOverlayListener, built from the same registry,
    // is not.
    registryLoadListener =
        CachedProvider.of(new RegistryLoadListenerFactory(listenerRegistry, adStatusTrackerProvider));
    rendererLoadListener =
        new RendererLoadListenerFactory(
            adViewRendererProvider, (InstanceProvider) DirectExecutorFactory.INSTANCE);
    // Nine sources, the most of any event kind. The shared, adapter, mediation, tracker, registry
    // and renderer listeners give 6 individual providers, and the shared, adapter and mediation
    // sets give 3 collections, as in builder(6, 3).
    ProviderSetBuilder loadBuilder = ProviderSet.builder(6, 3);
    loadBuilder.individualProviders.add(component.sharedLoadListener);
    loadBuilder.individualProviders.add(component.adapterLoadListener);
    loadBuilder.individualProviders.add(component.mediationLoadListener);
    loadBuilder.collectionProviders.add(component.sharedLoadListeners);
    loadBuilder.collectionProviders.add(component.adapterLoadListeners);
    loadBuilder.collectionProviders.add(component.mediationLoadListeners);
    loadBuilder.individualProviders.add(component.trackerLoadListener);
    loadBuilder.individualProviders.add(registryLoadListener);
    loadBuilder.individualProviders.add(rendererLoadListener);
    loadListeners = loadBuilder.build();
    // Read by adLoaderStateProvider and both listener-bundle methods.
    loadEmitterProvider = CachedProvider.of(new AdLoadEmitterFactory((ProviderSet) loadListeners));
    // The overlay bridge is built from the lifecycle emitter, so lifecycleEmitterProvider must be
    // assigned before this line.
    overlayBridgeProvider = CachedProvider.of(new OverlayBridgeFactory(lifecycleEmitterProvider));
    registryOverlayListener = new RegistryOverlayListenerFactory(listenerRegistry, overlayBridgeProvider);
    recorderOverlayListener =
        CachedProvider.of(
            new RecorderOverlayListenerFactory(
                eventRecorderProvider, component.appComponent.executorProvider));
    ProviderSetBuilder overlayBuilder = ProviderSet.builder(2, 1);
    overlayBuilder.collectionProviders.add(component.sharedOverlayListeners);
    overlayBuilder.individualProviders.add(registryOverlayListener);
    overlayBuilder.individualProviders.add(recorderOverlayListener);
    overlayListeners = overlayBuilder.build();
    overlayEmitterProvider = CachedProvider.of(new OverlayEmitterFactory((ProviderSet) overlayListeners));
    // Native ad source from cdnComponent. It is shared by the video tracker, the asset provider,
    // the native renderer, all five handler factories and the engine factory.
    nativeAdProvider = new NativeAdFactory(cdnComponent);
    videoTrackerProvider = new VideoTrackerFactory(nativeAdProvider);
    // The only listener here built from experimentalComponent; it pairs the video tracker with the
    // app executor.
    videoListener =
        new VideoListenerFactory(
            experimentalComponent, videoTrackerProvider, component.appComponent.executorProvider);
    ProviderSetBuilder videoBuilder = ProviderSet.builder(1, 1);
    videoBuilder.collectionProviders.add(component.sharedVideoListeners);
    videoBuilder.individualProviders.add(videoListener);
    videoListeners = videoBuilder.build();
    videoEmitterProvider = CachedProvider.of(new VideoEmitterFactory((ProviderSet) videoListeners));
    reporterMetadataListener =
        CachedProvider.of(
            new ReporterMetadataListenerFactory(
                pingReporterProvider,
                (InstanceProvider) DirectExecutorFactory.INSTANCE,
                signalReporterProvider));
    // The metadata and failure sets each hold one individual provider and no collection, hence
    // builder(1, 0).
    ProviderSetBuilder metadataBuilder = ProviderSet.builder(1, 0);
    metadataBuilder.individualProviders.add(reporterMetadataListener);
    metadataListeners = metadataBuilder.build();
    metadataEmitterProvider =
        CachedProvider.of(new AdMetadataEmitterFactory((ProviderSet) metadataListeners));
    recorderAppEventListener =
        CachedProvider.of(
            new RecorderAppEventListenerFactory(
                eventRecorderProvider, component.appComponent.executorProvider));
    rendererAppEventListener =
        new RendererAppEventListenerFactory(
            adViewRendererProvider, (InstanceProvider) DirectExecutorFactory.INSTANCE);
    ProviderSetBuilder appEventBuilder = ProviderSet.builder(2, 1);
    appEventBuilder.collectionProviders.add(component.sharedAppEventListeners);
    appEventBuilder.individualProviders.add(recorderAppEventListener);
    appEventBuilder.individualProviders.add(rendererAppEventListener);
    appEventListeners = appEventBuilder.build();
    // Assigned without CachedProvider.of, unlike every other emitter in this constructor, and read
    // only by the failure emitter factory.
    appEventEmitterProvider = new AppEventEmitterFactory((ProviderSet) appEventListeners);
    reporterFailureListener =
        CachedProvider.of(
            new ReporterFailureListenerFactory(
                pingReporterProvider,
                (InstanceProvider) DirectExecutorFactory.INSTANCE,
                signalReporterProvider));
    ProviderSetBuilder failureBuilder = ProviderSet.builder(1, 0);
    failureBuilder.individualProviders.add(reporterFailureListener);
    failureListeners = failureBuilder.build();
    // Takes the app event emitter as well as its own set, so appEventEmitterProvider must be
    // assigned first. It is the only emitter factory given DirectExecutorFactory.INSTANCE.
    failureEmitterProvider =
        CachedProvider.of(
            new AdFailureEmitterFactory(
                appEventEmitterProvider,
                (ProviderSet) failureListeners,
                (InstanceProvider) DirectExecutorFactory.INSTANCE));
    adUnitIdProvider = new AdUnitIdFactory(instantAppModule);
    // Combines the configuration, the ad unit id and the parent's request tracker.
    adRequestInfoProvider =
        new AdRequestInfoFactory(
            adConfigurationProvider, adUnitIdProvider, component.requestTrackerProvider);
    // Built from the request and load emitters together with the request params, configuration,
    // loader options, request info and event recorder. Only the native ad engine factory reads it.
    adLoaderStateProvider =
        AdLoaderStateFactory.create(
            adRequestParamsProvider,
            adConfigurationProvider,
            requestEmitterProvider,
            loadEmitterProvider,
            component.loaderOptionsProvider,
            adRequestInfoProvider,
            eventRecorderProvider);
    experimentHostProvider = new ExperimentHostFactory(experimentalComponent);
    experimentSettingsProvider = new ExperimentSettingsFactory(experimentalComponent);
    experimentSessionProvider = new ExperimentSessionFactory(experimentalComponent);
    // Takes the impression and click emitters, so both must already be built.
    // experimentResultProvider is built from this runner.
    experimentRunnerProvider =
        CachedProvider.of(
            new ExperimentRunnerFactory(
                experimentHostProvider,
                experimentSettingsProvider,
                experimentSessionProvider,
                impressionEmitterProvider,
                clickEmitterProvider,
                component.appContextProvider,
                adConfigurationProvider,
                component.appComponent.versionInfoProvider,
                component.activityTrackerProvider));
    // Built from experimentalComponent and the runner, and read by the native ad engine factory.
    experimentResultProvider = new ExperimentResultFactory(experimentalComponent, experimentRunnerProvider);
    nativeAdTemplateProvider = CachedProvider.of(new NativeAdTemplateFactory(adConfigurationProvider));
    experimentTimerProvider = new ExperimentTimerFactory(experimentalComponent);
    experimentLoggerProvider = new ExperimentLoggerFactory(experimentalComponent);
    // Assets come from the native ad source. The asset loader built from them is shared by the
    // native renderer and the engine factory.
    nativeAdAssetsProvider = new NativeAdAssetsFactory(nativeAdProvider);
    nativeAdAssetLoaderProvider = CachedProvider.of(new NativeAdAssetLoaderFactory(nativeAdAssetsProvider));
    // Not wrapped in CachedProvider.of. The create call gets both the app executor and
    // DirectExecutorFactory.INSTANCE, and the video handler and the engine factory read the
    // result.
    nativeAdRendererProvider =
        NativeAdRendererFactory.create(
            component.nativeRendererOptionsProvider,
            component.activityTrackerProvider,
            nativeAdTemplateProvider,
            nativeAdProvider,
            experimentTimerProvider,
            experimentLoggerProvider,
            component.appComponent.executorProvider,
            (InstanceProvider) DirectExecutorFactory.INSTANCE,
            nativeAdAssetLoaderProvider);
    // The engine depends on handlers that depend on it, so its provider is filled in at the end.
    nativeAdEngineProvider = new DelegatingProvider<>();
    // The click, impression and view handler factories take the same three inputs: ad unit id, the
    // engine's DelegatingProvider and the native ad source.
    nativeClickHandlerProvider =
        CachedProvider.of(
            new NativeClickHandlerFactory(adUnitIdProvider, nativeAdEngineProvider, nativeAdProvider));
    nativeImpressionHandlerProvider =
        CachedProvider.of(
            new NativeImpressionHandlerFactory(adUnitIdProvider, nativeAdEngineProvider, nativeAdProvider));
    nativeViewHandlerProvider =
        CachedProvider.of(
            new NativeViewHandlerFactory(adUnitIdProvider, nativeAdEngineProvider, nativeAdProvider));
    // The media handler takes no ad unit id, while the video handler adds the context and the
    // native renderer.
    nativeMediaHandlerProvider =
        CachedProvider.of(new NativeMediaHandlerFactory(nativeAdEngineProvider, nativeAdProvider));
    nativeVideoHandlerProvider =
        CachedProvider.of(
            new NativeVideoHandlerFactory(
                component.contextProvider, nativeAdProvider, nativeAdRendererProvider, nativeAdEngineProvider));
    // Built from cdnComponent, the context and the activity tracker, and not wrapped in
    // CachedProvider.of.
    nativeAdLoggerProvider =
        new NativeAdLoggerFactory(cdnComponent, component.contextProvider, component.activityTrackerProvider);
    // Must stay last, because the engine factory takes all five handler providers as well as the
    // loader state, experiment result, renderer, template, asset loader and exposure tracker, and
    // each of these has to be assigned already. The delegate given here is the
    // CachedProvider-wrapped engine factory.
    DelegatingProvider.setDelegate(
        nativeAdEngineProvider,
        CachedProvider.of(
            NativeAdEngineFactory.create(
                adLoaderStateProvider,
                component.appComponent.executorProvider,
                nativeAdProvider,
                experimentResultProvider,
                nativeAdRendererProvider,
                nativeAdTemplateProvider,
                component.nativeEngineOptionsProvider,
                nativeClickHandlerProvider,
                nativeImpressionHandlerProvider,
                nativeViewHandlerProvider,
                nativeMediaHandlerProvider,
                nativeVideoHandlerProvider,
                nativeAdLoggerProvider,
                component.appComponent.clockProvider,
                component.appComponent.versionInfoProvider,
                component.contextProvider,
                nativeAdAssetLoaderProvider,
                exposureTrackerProvider)));
  }

  @Override
  public final AdRequestEmitter getAdRequestEmitter() {
    // adLoaderStateProvider was built from this same provider.
    return requestEmitterProvider.get();
  }

  @Override
  public final AdImpressionEmitter getAdImpressionEmitter() {
    return impressionEmitterProvider.get();
  }

  @Override
  public final AdListenerBundle createListenerBundle() {
    // Passes nine values in constructor order: click, impression, lifecycle and load emitters,
    // then the parent's event sink, then the overlay, video, metadata and failure emitters. Each
    // call builds a new bundle around the provider values.
    return new AdListenerBundle(
        clickEmitterProvider.get(),
        impressionEmitterProvider.get(),
        lifecycleEmitterProvider.get(),
        loadEmitterProvider.get(),
        component.adEventSinkProvider.get(),
        overlayEmitterProvider.get(),
        videoEmitterProvider.get(),
        metadataEmitterProvider.get(),
        failureEmitterProvider.get());
  }

  @Override
  public final AdListenerGroup createListenerGroup() {
    // Takes the same nine arguments in the same order as createListenerBundle, but builds an
    // AdListenerGroup.
    return new AdListenerGroup(
        clickEmitterProvider.get(),
        impressionEmitterProvider.get(),
        lifecycleEmitterProvider.get(),
        loadEmitterProvider.get(),
        component.adEventSinkProvider.get(),
        overlayEmitterProvider.get(),
        videoEmitterProvider.get(),
        metadataEmitterProvider.get(),
        failureEmitterProvider.get());
  }

  @Override
  public final NativeAdEngine getNativeAdEngine() {
    // Reads through the DelegatingProvider, whose delegate is set by the constructor's last
    // statement.
    return nativeAdEngineProvider.get();
  }
}
