/*
 * Wires the object graph that loads and renders ads, then hands out the finished pieces. The
 * constructor turns its module arguments into a chain of InstanceProvider fields, and each factory
 * receives providers assigned above it: settings feed the context, the context feeds 31 signal
 * sources, the collected signals feed the request extension, and the request pieces feed
 * listeners, interceptors and renderers. createLoader resolves many of those providers to assemble
 * one AdLoader, and it also rebuilds the signal list and interceptor chain directly.
 * createRenderer starts a per-request AdRequestComponent from this component, and the static
 * accessors let code holding an instance read single providers.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Supplies the RendererComponent overrides createRenderer, createLoader and getPolicy. It adds
 * buildRequestGraph and four helpers that resolve the context, settings, application info and
 * session id from the same inputs the matching provider fields use. Every field is assigned in the
 * constructor, and no method in this class assigns a field after that.
 */
public final class AdRendererComponent extends RendererComponent {

    /**
     * Each of these nine retained arguments is read again after construction, by createLoader,
     * buildRequestGraph, the helpers or schedulerOf. The constructor arguments signalsModule,
     * saasModule and rendererConfig are used only while wiring and are not stored.
     */
    public final AppComponent component;
    public final RequestFactoryModule requestFactory;
    public final AdConfigModule adConfig;
    public final PolicyModule policyProvider;
    public final AppContextModule appContextSource;
    public final SlotModule slotSource;
    public final RequestParams requestParams;
    public final SessionStore sessionStore;
    public final SchedulerModule scheduler;

    // region SourceProviders
    public InstanceProvider<String> policyStringSource;
    /**
     * Settings come from appContextSource, the outer component's defaults and policyStringSource.
     * contextSource, gpsDataProviderSource and gpsDataSource are each derived from this one
     * wrapper, and getContext and getSettings resolve it again on every call.
     */
    public InstanceProvider<SettingsHolder> settingsSource;
    public InstanceProvider<Context> contextSource;
    public InstanceProvider<GpsDataProvider> gpsDataProviderSource;
    public InstanceProvider<RenderContext> renderContextSource;
    public InstanceProvider<ListenerEntry<RenderListener>> rendererSource;
    public InstanceProvider<String> packageNameSource;
    public InstanceProvider<String> sessionIdSource;
    /**
     * This is the shared basis for outgoing requests: the third-party request builder, the
     * provider request mapper and the HTTP client all take this same wrapper.
     */
    public InstanceProvider<PartialRequestInfo> partialRequestInfoSource;
    public InstanceProvider<RequestParams> requestParamsSource;
    public InstanceProvider<ThirdPartyRequestBuilder> thirdPartyRequestFactorySource;
    public InstanceProvider<ListenerEntry<RenderListener>> thirdPartyRenderListenerSource;
    public InstanceProvider<FirstPartyRequestBuilder> firstPartyRequestFactorySource;
    public InstanceProvider<FirstPartyRequester> firstPartyRequesterSource;
    public InstanceProvider<ListenerEntry<RenderListener>> firstPartyRenderListenerSource;
    public InstanceProvider<FirstPartyRemoteSettings> firstPartyRemoteSettingsSource;
    public InstanceProvider<Set<ListenerEntry<RenderListener>>> remoteRenderListenerSetSource;
    public InstanceProvider<Set<ListenerEntry<RenderListener>>> extraRendererSetSource;
    public InstanceProvider<SignalProvider> signalsProviderSource;
    public InstanceProvider<SignalProvider> rendererProviderSource;
    public InstanceProvider<Map<ProviderKind, SignalProvider>> providerMapSource;
    public InstanceProvider<ProviderRequestMapper> requestFactorySource;
    public InstanceProvider<Set<ListenerEntry<RequestListener>>> providerRequestListenerSetSource;
    /**
     * A raw provider for a one-entry set that holds the FlattenerEntryFactory provider.
     * SetFlattenerFactory receives it together with the first-party request builder and the
     * background source.
     */
    public InstanceProvider setJoinSource;
    public InstanceProvider<SetFlattener> setFlatteningSource;
    public InstanceProvider<ListenerEntry<RequestListener>> flatteningFactorySource;
    /**
     * The remote request listeners are built from adConfig and the first-party remote settings.
     * They join requestListenerSetSource through addAll, so every listener in this set is merged
     * in, not the set as one entry.
     */
    public InstanceProvider<Set<ListenerEntry<RequestListener>>> appNexusSet2Source;
    public InstanceProvider<RequestTracker> requestTrackerSource;
    public InstanceProvider<RequestTrackerListener> trackerListenerSource;
    public InstanceProvider<ListenerEntry<RequestListener>> trackerRequestListenerSource;
    public InstanceProvider<Set<ListenerEntry<RequestListener>>> requestListenerSetSource;
    /**
     * A raw aggregate over requestListenerSetSource. It is the only listener input handed to
     * RequestDispatcherFactory, so a request listener reaches the dispatcher only by being added
     * to that set.
     */
    public InstanceProvider mergedRequestListenerSource;
    public InstanceProvider<RequestDispatcher> requestDispatcherSource;
    public InstanceProvider<Context> contextBindSource;
    public InstanceProvider<ApplicationInfo> applicationContextSource;
    public InstanceProvider<PackageInfo> packageInfoSource;
    /**
     * A deferred string built from the request dispatcher and the bound context. createLoader
     * passes it through CachedProvider.lazy, so it is not resolved while the loader is assembled.
     */
    public InstanceProvider<Deferred<String>> optionSessionIdSource;
    /**
     * Despite the field name, this holds AdSettings made by AdSettingsFactory from
     * appContextSource and settingsSource, which are the same inputs getSettings uses.
     */
    public InstanceProvider<AdSettings> gpsDataSource;
    public InstanceProvider<BeaconProvider> beaconProviderSource;
    public InstanceProvider<BeaconStore> beaconStoreSource;
    public InstanceProvider<AppKeyProvider> appKeyProviderSource;
    public InstanceProvider<String> sessionIdProviderSource;
    public InstanceProvider<CookieContextSignal> cookieContextSource;
    public InstanceProvider<HttpsHeaderSignal> httpsHeaderSource;
    public InstanceProvider<UserAgentSignal> userAgentSource;
    public InstanceProvider<Set<String>> uniqueStringsSource;
    public InstanceProvider<ParamSignal> paramSource;
    public InstanceProvider<CookieSignal> cookieSource;
    public InstanceProvider<TlsSignal> tlsProviderSource;
    /**
     * A raw provider from BundleSignalFactory over uniqueStringsSource. It is one of the 31
     * entries of combinedSetSource.
     */
    public InstanceProvider bundleSource1;
    public InstanceProvider<Bundle> extrasBundleSource;
    public InstanceProvider<UserLocationSignal> userLocationSource;
    public InstanceProvider<CpuUsageSignal> cpuUsageSource;
    public InstanceProvider<VersionStringSignal> versionStringSource;
    public InstanceProvider<RawVersionSignal> rawVersionSource;
    public InstanceProvider<RttSignal> rttProviderSource;
    public InstanceProvider<PlayerAudioSignal> playerAudioSource;
    public InstanceProvider<InitSignal> init1Source;
    public InstanceProvider<Deferred<String>> dataBundleSource;
    public InstanceProvider<BatteryChargingSignal> batteryChargingSource;
    public InstanceProvider<MemoryInfoSignal> memoryInfoSource;
    public InstanceProvider<SourceIdSignal> sourceIdSource;
    public InstanceProvider<WidevineRootSignal> widevineRootSource;
    public InstanceProvider<AppInfoSignal> appInfoSource;
    public InstanceProvider<FirebaseTokenSignal> firebaseTokenSource;
    public InstanceProvider<UserIdentitySignal> userIdentitySource;
    public InstanceProvider<DeprecatedCookieSignal> deprecatedCookieSource;
    public InstanceProvider<GdprSignal> gdprSource;
    public InstanceProvider<Generator> generatorSource;
    public InstanceProvider<RedactedAppInfoSignal> redactedAppInfoSource;
    public InstanceProvider<ConnectionStateSignal> connectionStateSource;
    public InstanceProvider<HistogramSignal> histogramProviderSource;
    /**
     * A ConstantProvider over the constructor's sessionStore. Its only consumer is
     * OpaqueCookieSignalFactory, while createLoader passes sessionStore directly.
     */
    public InstanceProvider<SessionStore> cookieStoreSource;
    public InstanceProvider<OpaqueCookieSignal> opaqueCookieSource;
    public InstanceProvider<AppSessionIdSignal> appSessionIdSource;
    public InstanceProvider<LongCookieSignal> longCookieSource;
    /**
     * Holds the 31 signal sources in the order they are added below. createLoader lists its own 31
     * signal instances in that same order.
     */
    public InstanceProvider<Set<SignalSource<? extends Signal<Bundle>>>> combinedSetSource;
    public InstanceProvider<SignalCollector<Bundle>> mergedBundleSource;
    public InstanceProvider<ContextExtension> contextExtensionSource;
    public InstanceProvider<RequestMerger> requestMergerSource;
    public InstanceProvider<MergedRequestBuilder> mergedRequestFactorySource;
    public InstanceProvider<PartialAdRequest> partialAdRequestSource;
    public InstanceProvider<RequestWrapper> requestFactoryWrapperSource;
    /**
     * Built from requestFactoryWrapperSource with its own executor provider. It is the last single
     * entry added to errorRendererSetSource.
     */
    public InstanceProvider<ListenerEntry<RenderListener>> rendererErrorSource;
    /**
     * Holds every render listener built here, not only the error one: the signals-module listener,
     * the third-party and first-party listeners, the remote and scheduler sets, and
     * rendererErrorSource.
     */
    public InstanceProvider<Set<ListenerEntry<RenderListener>>> errorRendererSetSource;
    public InstanceProvider<RendererStrategy> rendererStrategySource;
    /**
     * Built by ThirdPartyInterceptorFactory from thirdPartyRequestFactorySource. buildRequestGraph
     * places it second in the interceptor chain.
     */
    public InstanceProvider<ListenerEntry<AdInterceptor>> firstPartyAdInterceptorSource;
    public InstanceProvider<SaasHeader> saasHeaderSource;
    public InstanceProvider<ListenerEntry<AdInterceptor>> saasInterceptorSource;
    /**
     * Built by FirstPartyInterceptorFactory from firstPartyRequesterSource. It sits fourth in the
     * interceptor chain, after the SAAS interceptor.
     */
    public InstanceProvider<ListenerEntry<AdInterceptor>> firstPartyAdInterceptor2;
    /**
     * A raw provider from UniquePageFactory over contextSource and the app-info store. Its only
     * consumer is uniquePageInterceptorSource.
     */
    public InstanceProvider uniquePageSource;
    public InstanceProvider<ListenerEntry<AdInterceptor>> uniquePageInterceptorSource;
    public InstanceProvider<OpenMeasurement> openMeasurementSource;
    /**
     * Holds a ContentUrlHandler built from gpsDataSource. createLoader registers its instance
     * under the JS handler name "contentUrlOptedOutSetting".
     */
    public InstanceProvider<ContentUrlHandler> deviceInfoSource;
    public InstanceProvider<HtmlWrapper> htmlWrapperSource;
    public InstanceProvider<Validator> validatorSource;
    public InstanceProvider<OsWrapper> osWrapperSource;
    public InstanceProvider<LoggingLevel> loggingLevelSource;
    public InstanceProvider<ContextReader> contextReadSource;
    /**
     * Wraps this component so the interstitial, banner-interstitial, first-party, custom-view and
     * custom-tabs renderer factories receive a provider that leads back to it.
     */
    public InstanceProvider<RendererComponent> rendererComponentSource;
    public InstanceProvider<InterstitialRenderer> willInterstitialRendererSource;
    public InstanceProvider<RenderTimer> renderTimerSource;
    public InstanceProvider<AdRenderer<Ad>> rtbRendererSource;
    public InstanceProvider<BannerInterstitialRenderer> bannerInterstitialRendererSource;
    public InstanceProvider<ThirdPartyRenderer<Ad, AdapterHandle, AdapterListener>> thirdPartyRendererSource;
    public InstanceProvider<Clock> clockSource;
    /**
     * Only the HTTP client config is built here. httpClientInternalSource2 below is the cached
     * client built from it, and firstPartyRendererSource is that client's only consumer.
     */
    public InstanceProvider<HttpClientConfig> httpClientInternalSource;
    public InstanceProvider<HttpClient> httpClientInternalSource2;
    public InstanceProvider<FirstPartyRenderer> firstPartyRendererSource;
    public InstanceProvider<CustomRenderingConfig> customRenderingConfigSource;
    public InstanceProvider<CustomRenderViewFactory> customRenderViewSource;
    public InstanceProvider<CustomRenderer<Ad>> customRendererSource;
    public InstanceProvider<CustomTabsRenderer> customTabsRendererSource;
    public InstanceProvider<PolicyModule.AppInfo> appInfoProviderSource;
    public InstanceProvider<RendererConfig> rendererConfigSource;
    /**
     * A provider form of the scheduler module. Its only consumer is recursiveRendererSource, and
     * every other consumer takes the scheduler module directly.
     */
    public InstanceProvider<SchedulerModule> schedulerSource;
    public InstanceProvider<RecursiveRenderer> recursiveRendererSource;
    /**
     * Maps renderer names to renderer providers. rendererRegistrySource is built from it, and that
     * registry is what the render pipeline in createLoader receives.
     */
    public InstanceProvider<Map<String, AdRenderer<Ad>>> mapRendererSource;
    public InstanceProvider<RendererRegistry<Ad>> rendererRegistrySource;
    public InstanceProvider<ListenerEntry<LoadListener>> loadListenerSource;
    public InstanceProvider<Set<ListenerEntry<LoadListener>>> loadListenerSetSource;
    public InstanceProvider<LoadListenerDispatcher> loadListenerDispatcherSource;
    public InstanceProvider<ContentCreator> contentCreatorSource;
    public InstanceProvider<ContentFetcher> contentFetcherSource;
    public InstanceProvider<NetworkLoader> networkLoaderSource;
    public InstanceProvider<Set<ListenerEntry<ClickListener>>> clickListenerSetSource;
    public InstanceProvider<Set<ListenerEntry<ClickListener>>> extraClickListenerSetSource;
    public InstanceProvider<ListenerEntry<ImpressionListener>> impressionListenerSource;
    public InstanceProvider<Set<ListenerEntry<ImpressionListener>>> impressionListenerSetSource;
    public InstanceProvider<Set<ListenerEntry<ImpressionListener>>> extraImpressionListenerSetSource;
    public InstanceProvider<ImpressionTracker> impressionTrackerSource;
    public InstanceProvider<ListenerEntry<ImpressionListener>> trackerImpressionListenerSource;
    public InstanceProvider<ListenerEntry<CloseListener>> closeListenerSource;
    public InstanceProvider<ListenerEntry<CloseListener>> thirdPartyCloseListenerSource;
    public InstanceProvider<Set<ListenerEntry<CloseListener>>> closeListenerSetSource;
    public InstanceProvider<Set<ListenerEntry<CloseListener>>> extraCloseListenerSetSource;
    /**
     * The resume, reward, metadata, video-callback, paid-event, attribution and failure sets each
     * come from the scheduler module alone. None of them is merged inside this class, so they
     * leave only through the static accessors.
     */
    public InstanceProvider<Set<ListenerEntry<ResumeListener>>> resumeListenerSetSource;
    public InstanceProvider<ListenerEntry<VideoListener>> videoListenerSource;
    public InstanceProvider<ListenerEntry<VideoListener>> thirdPartyVideoListenerSource;
    public InstanceProvider<Set<ListenerEntry<VideoListener>>> videoListenerSetSource;
    public InstanceProvider<Set<ListenerEntry<VideoListener>>> extraVideoListenerSetSource;
    public InstanceProvider<Set<ListenerEntry<RewardListener>>> rewardListenerSetSource;
    public InstanceProvider<ListenerEntry<AdLoadedListener>> loadedListenerSource;
    public InstanceProvider<ListenerEntry<AdLoadedListener>> thirdPartyLoadedListenerSource;
    public InstanceProvider<ListenerEntry<AdLoadedListener>> firstPartyLoadedListenerSource;
    public InstanceProvider<Set<ListenerEntry<AdLoadedListener>>> loadedListenerSetSource;
    public InstanceProvider<Set<ListenerEntry<AdLoadedListener>>> extraLoadedListenerSetSource;
    public InstanceProvider<Set<ListenerEntry<AdLoadedListener>>> moreLoadedListenerSetSource;
    public InstanceProvider<ListenerEntry<AdLoadedListener>> requestLoadedListenerSource;
    public InstanceProvider<Set<ListenerEntry<AppEventListener>>> appEventListenerSetSource;
    public InstanceProvider<Set<ListenerEntry<AppEventListener>>> extraAppEventListenerSetSource;
    public InstanceProvider<Set<ListenerEntry<AppEventListener>>> combinedAppEventListenerSetSource;
    public InstanceProvider<AppEventDispatcher> appEventDispatcherSource;
    public InstanceProvider<Set<ListenerEntry<AdMetadataListener>>> metadataListenerSetSource;
    public InstanceProvider<Set<ListenerEntry<VideoLifecycle.Callback>>> videoCallbackSetSource;
    public InstanceProvider<Set<ListenerEntry<PaidEventListener>>> paidEventListenerSetSource;
    public InstanceProvider<Set<ListenerEntry<OutOfContextListener>>> outOfContextListenerSetSource;
    public InstanceProvider<Set<ListenerEntry<OutOfContextListener>>> combinedOutOfContextListenerSetSource;
    public InstanceProvider<OutOfContextDispatcher> outOfContextDispatcherSource;
    public InstanceProvider<Set<ListenerEntry<AttributionListener>>> attributionListenerSetSource;
    public InstanceProvider<Set<ListenerEntry<AdFailedListener>>> failureListenerSetSource;
    // endregion

    public AdRendererComponent(AppComponent component, RequestFactoryModule requestFactory, SignalsModule signalsModule, SaasModule saasModule, AdConfigModule adConfig, SchedulerModule scheduler, PolicyModule policyProvider, AppContextModule appContextSource, RendererConfig rendererConfig, SlotModule slotSource, RequestParams requestParams, SessionStore sessionStore) {
        // The nine retained arguments are stored before any provider is built. When
        // ConstantProvider.wrap(this) later exposes this component to renderer factories, these
        // fields are already set.
        this.component = component;
        this.requestFactory = requestFactory;
        this.adConfig = adConfig;
        this.policyProvider = policyProvider;
        this.appContextSource = appContextSource;
        this.slotSource = slotSource;
        this.requestParams = requestParams;
        this.sessionStore = sessionStore;
        this.scheduler = scheduler;

        // region InitSources
        policyStringSource = PolicyStringFactory.create(policyProvider);
        // Assignment order follows dependencies. Each factory receives the current value of the
        // fields it is given, so a factory moved above the assignment of a source it reads would
        // be passed null.
        settingsSource = CachedProvider.of(SettingsFactory.create(appContextSource, AppComponent.settingsDefaultsSource(component), policyStringSource));
        contextSource = ContextFactory.create(appContextSource, settingsSource);
        gpsDataProviderSource = GpsDataProviderFactory.create(appContextSource, settingsSource);
        // The render context combines the derived context with the GPS data provider. It feeds
        // rendererSource and cookieContextSource, and createLoader resolves it for its
        // CookieContextSignal.
        renderContextSource = CachedProvider.of(RenderContextFactory.create(contextSource, gpsDataProviderSource));
        // This is the only place signalsModule is used. The resulting render listener is the first
        // entry of errorRendererSetSource.
        rendererSource = RenderListenerFactory.create(signalsModule, renderContextSource);
        packageNameSource = PackageNameFactory.create(contextSource);
        // The session id factory takes no inputs. This cached wrapper feeds
        // partialRequestInfoSource, contextExtensionSource and appSessionIdSource, and
        // createLoader calls get on it twice: once for ContextExtension and once for
        // AppSessionIdSignal.
        sessionIdSource = CachedProvider.of(SessionIdFactory.create());
        // Partial request info joins the client info, the package name derived from contextSource,
        // the shared state, a timestamp provider made at this point, and the session id.
        partialRequestInfoSource = CachedProvider.of(PartialRequestInfoFactory.create(AppComponent.clientInfoSource(component), packageNameSource, AppComponent.sharedStateSource(component), TimestampFactory.create(), sessionIdSource));
        // ConstantProvider.of lifts the fixed requestParams into provider form. That lets
        // ThirdPartyRequestBuilderFactory and RttSignalFactory take it like any other source.
        requestParamsSource = ConstantProvider.of(requestParams);
        thirdPartyRequestFactorySource = CachedProvider.of(ThirdPartyRequestBuilderFactory.create(partialRequestInfoSource, requestParamsSource));
        // ExecutorModule.create() is called afresh at each use. Where a factory's parameter type
        // does not match, the result is cast to the raw InstanceProvider, which is an unchecked
        // conversion.
        thirdPartyRenderListenerSource = CachedProvider.of(ThirdPartyRenderListenerFactory.create(thirdPartyRequestFactorySource, (InstanceProvider) ExecutorModule.create()));
        // The first-party path runs from this request builder to firstPartyRequesterSource. From
        // that requester come the first-party render listener, interceptor and loaded listener,
        // and the builder also feeds the set flattener.
        firstPartyRequestFactorySource = CachedProvider.of(FirstPartyRequestBuilderFactory.create(AppComponent.firstPartyConfigSource(component), gpsDataProviderSource));
        firstPartyRequesterSource = CachedProvider.of(FirstPartyRequesterFactory.create(firstPartyRequestFactorySource, AppComponent.firstPartyConfigSource(component)));
        firstPartyRenderListenerSource = CachedProvider.of(FirstPartyRenderListenerFactory.create(firstPartyRequesterSource, (InstanceProvider) ExecutorModule.create()));
        // Every Remote*Factory call below pairs adConfig with this one cached wrapper, as does
        // RemoteInterceptorsFactory in buildRequestGraph.
        firstPartyRemoteSettingsSource = CachedProvider.of(FirstPartyRemoteSettingsFactory.create(AppComponent.remoteSettingsSource(component), AppComponent.remoteSettingsStoreSource(component)));
        remoteRenderListenerSetSource = RemoteRenderListenersFactory.create(adConfig, firstPartyRemoteSettingsSource, (InstanceProvider) ExecutorModule.create());
        extraRendererSetSource = SchedulerRenderListenersFactory.create(scheduler);
        signalsProviderSource = CachedProvider.of(SignalsProviderFactory.create());
        rendererProviderSource = CachedProvider.of(RendererProviderFactory.create());
        // The builder is sized 2 for the two entries put below, which are keyed by
        // ProviderKind.SIGNALS and ProviderKind.RENDERER. requestFactorySource is the only
        // consumer of the built map.
        ProviderMapBuilder providerMap = ProviderMap.builder(2);
        providerMap.put(ProviderKind.SIGNALS, signalsProviderSource);
        providerMap.put(ProviderKind.RENDERER, rendererProviderSource);
        providerMapSource = providerMap.build();
        // The mapper combines partial request info with the two-entry provider map. Its only
        // consumer is providerRequestListenerSetSource.
        requestFactorySource = ProviderRequestMapperFactory.create(partialRequestInfoSource, providerMapSource);
        providerRequestListenerSetSource = CachedProvider.of(ProviderRequestListenersFactory.create((InstanceProvider) ExecutorModule.create(), requestFactorySource));
        ProviderSetBuilder flattenerEntries = ProviderSet.builder(1, 0);
        flattenerEntries.add(FlattenerEntryFactory.create());
        setJoinSource = flattenerEntries.build();
        setFlatteningSource = CachedProvider.of(SetFlattenerFactory.create(firstPartyRequestFactorySource, setJoinSource, AppComponent.backgroundSource(component)));
        flatteningFactorySource = CachedProvider.of(FlattenerRequestListenerFactory.create(setFlatteningSource, (InstanceProvider) ExecutorModule.create()));
        appNexusSet2Source = RemoteRequestListenersFactory.create(adConfig, firstPartyRemoteSettingsSource, (InstanceProvider) ExecutorModule.create());
        requestTrackerSource = CachedProvider.of(RequestTrackerFactory.create());
        trackerListenerSource = TrackerListenerFactory.create(requestTrackerSource);
        trackerRequestListenerSource = CachedProvider.of(TrackerRequestListenerFactory.create(trackerListenerSource, (InstanceProvider) ExecutorModule.create()));
        // The arguments 2 and 2 match the two add calls and two addAll calls that follow. Keep
        // them in step when an entry is added or removed, because the listeners are collected in
        // the order given.
        ProviderSetBuilder requestListeners = ProviderSet.builder(2, 2);
        requestListeners.addAll(providerRequestListenerSetSource);
        requestListeners.add(flatteningFactorySource);
        requestListeners.addAll(appNexusSet2Source);
        requestListeners.add(trackerRequestListenerSource);
        requestListenerSetSource = requestListeners.build();
        // The dispatcher built next gets an executor, the outer scheduled executor and this
        // aggregate. Through requestDispatcherSource it then reaches optionSessionIdSource,
        // contextExtensionSource, four renderers and createLoader.
        mergedRequestListenerSource = RequestListenerAggregateFactory.create(requestListenerSetSource);
        requestDispatcherSource = CachedProvider.of(RequestDispatcherFactory.create(ExecutorModule.create(), AppComponent.scheduledExecutorSource(component), mergedRequestListenerSource));
        // The bound context comes from the policy module and the derived context. Application
        // info, package info, the TLS and redacted-app-info signals, the HTTP client, the content
        // creator and several renderers all use it.
        contextBindSource = CachedProvider.of(ContextBindFactory.create(policyProvider, contextSource));
        applicationContextSource = ApplicationInfoFactory.create(contextBindSource);
        packageInfoSource = CachedProvider.of(PackageInfoFactory.create(contextBindSource, applicationContextSource));
        optionSessionIdSource = CachedProvider.of(OptionSessionIdFactory.create(requestDispatcherSource, contextBindSource));
        // Built from the same two inputs as contextSource, but this one yields AdSettings. The
        // GDPR signal, SAAS header, content URL handler and context extension consume it.
        gpsDataSource = AdSettingsFactory.create(appContextSource, settingsSource);
        // The beacon provider is not wrapped in CachedProvider. Many signals, the SAAS header, the
        // network loader and first-party rendering take it, and createLoader instead calls
        // BeaconProviderFactory.provide(policyProvider) at each use.
        beaconProviderSource = BeaconProviderFactory.create(policyProvider);
        // The chain runs from the beacon store to the app key provider and on to the session id
        // provider, and each step is built on the outer background source. The app key provider
        // also feeds cookieContextSource, the native-ad interceptor and the impression, close,
        // video and loaded listeners.
        beaconStoreSource = CachedProvider.of(BeaconStoreFactory.create(AppComponent.backgroundSource(component), gpsDataProviderSource, beaconProviderSource));
        appKeyProviderSource = CachedProvider.of(AppKeyProviderFactory.create(AppComponent.backgroundSource(component), beaconStoreSource));
        sessionIdProviderSource = SessionIdProviderFactory.create(policyProvider, appKeyProviderSource);
        cookieContextSource = CookieContextSignalFactory.create(sessionIdProviderSource, AppComponent.versionNameSource(component), appKeyProviderSource, renderContextSource, beaconProviderSource);
        httpsHeaderSource = HttpsHeaderSignalFactory.create(AppComponent.configSignalSource(component), beaconProviderSource, contextSource, AppComponent.webViewCheckerSource(component));
        userAgentSource = UserAgentSignalFactory.create(beaconProviderSource);
        // A one-entry set shared by the param and bundle signals. The redacted-app-info and
        // long-cookie signals call UniqueStringFactory.create() themselves instead of using this
        // set.
        ProviderSetBuilder uniqueStrings = ProviderSet.builder(1, 0);
        uniqueStrings.add(UniqueStringFactory.create());
        uniqueStringsSource = uniqueStrings.build();
        paramSource = ParamSignalFactory.create(AppComponent.listeningServiceSource(component), contextSource, uniqueStringsSource);
        cookieSource = CookieSignalFactory.create(sessionIdProviderSource, AppComponent.listeningServiceSource(component), AppComponent.remoteConfigSource(component));
        tlsProviderSource = TlsSignalFactory.create(contextBindSource, ExecutorModule.create());
        bundleSource1 = BundleSignalFactory.create(uniqueStringsSource);
        // The extras bundle is read from the policy module, and its only consumer is
        // userLocationSource.
        extrasBundleSource = ExtrasBundleFactory.create(policyProvider);
        userLocationSource = UserLocationSignalFactory.create(ExecutorModule.create(), extrasBundleSource);
        cpuUsageSource = CpuUsageSignalFactory.create(contextSource, ExecutorModule.create());
        versionStringSource = VersionStringSignalFactory.create(applicationContextSource, packageInfoSource);
        rawVersionSource = RawVersionSignalFactory.create(AppComponent.clientInfoSource(component), policyStringSource);
        rttProviderSource = RttSignalFactory.create(requestParamsSource);
        playerAudioSource = PlayerAudioSignalFactory.create(ExecutorModule.create(), beaconProviderSource, AppComponent.sharedStateSource(component));
        init1Source = InitSignalFactory.create(ExecutorModule.create(), contextSource);
        // The cached data bundle combines storage, context and an executor. Its only consumer is
        // batteryChargingSource, and createLoader resolves it for its BatteryChargingSignal.
        dataBundleSource = CachedProvider.of(DataBundleFactory.create(AppComponent.storageSource(component), contextSource, ExecutorModule.create()));
        batteryChargingSource = BatteryChargingSignalFactory.create(dataBundleSource, (InstanceProvider) ExecutorModule.create());
        memoryInfoSource = MemoryInfoSignalFactory.create(ExecutorModule.create(), contextSource, AppComponent.sharedStateSource(component));
        sourceIdSource = SourceIdSignalFactory.create(ExecutorModule.create(), contextSource);
        widevineRootSource = WidevineRootSignalFactory.create(ExecutorModule.create());
        appInfoSource = AppInfoSignalFactory.create(AppComponent.appInfoStoreSource(component), ExecutorModule.create(), contextSource);
        firebaseTokenSource = FirebaseTokenSignalFactory.create(ExecutorModule.create());
        userIdentitySource = UserIdentitySignalFactory.create(ExecutorModule.create(), AppComponent.browserSettingsSource(component));
        deprecatedCookieSource = DeprecatedCookieSignalFactory.create((InstanceProvider) ExecutorModule.create(), AppComponent.webViewCheckerSource(component));
        gdprSource = GdprSignalFactory.create(AppComponent.gdprConfigSource(component), AppComponent.scheduledExecutorSource(component), gpsDataSource, applicationContextSource, beaconProviderSource);
        // The generator comes from the remote config. It is shared by the redacted-app-info signal
        // and renderTimerSource.
        generatorSource = CachedProvider.of(GeneratorFactory.create(AppComponent.remoteConfigSource(component)));
        redactedAppInfoSource = RedactedAppInfoSignalFactory.create(ExecutorModule.create(), AppComponent.scheduledExecutorSource(component), UniqueStringFactory.create(), AppComponent.attestationClientSource(component), contextBindSource, beaconProviderSource, generatorSource);
        connectionStateSource = ConnectionStateSignalFactory.create(contextSource, AppComponent.scheduledExecutorSource(component), (InstanceProvider) ExecutorModule.create());
        histogramProviderSource = HistogramSignalFactory.create(ExecutorModule.create(), contextSource);
        cookieStoreSource = ConstantProvider.of(sessionStore);
        opaqueCookieSource = OpaqueCookieSignalFactory.create(cookieStoreSource);
        appSessionIdSource = AppSessionIdSignalFactory.create(sessionIdSource);
        longCookieSource = LongCookieSignalFactory.create(ExecutorModule.create(), AppComponent.longCookieStoreSource(component), beaconProviderSource, UniqueStringFactory.create());
        // The arguments 31 and 0 match the 31 add calls below and the absence of addAll calls.
        // configSignalSource and extraSignalSource come straight from the outer component, and all
        // the others are built above. createLoader repeats this list as instances, so a signal
        // added here is not picked up there unless it is added to both places.
        ProviderSetBuilder signalSources = ProviderSet.builder(31, 0);
        signalSources.add(cookieContextSource);
        signalSources.add(httpsHeaderSource);
        signalSources.add(userAgentSource);
        signalSources.add(paramSource);
        signalSources.add(cookieSource);
        signalSources.add(tlsProviderSource);
        signalSources.add(bundleSource1);
        signalSources.add(userLocationSource);
        signalSources.add(cpuUsageSource);
        signalSources.add(versionStringSource);
        signalSources.add(rawVersionSource);
        signalSources.add(rttProviderSource);
        signalSources.add(playerAudioSource);
        signalSources.add(init1Source);
        signalSources.add(batteryChargingSource);
        signalSources.add(memoryInfoSource);
        signalSources.add(AppComponent.configSignalSource(component));
        signalSources.add(sourceIdSource);
        signalSources.add(AppComponent.extraSignalSource(component));
        signalSources.add(widevineRootSource);
        signalSources.add(appInfoSource);
        signalSources.add(firebaseTokenSource);
        signalSources.add(userIdentitySource);
        signalSources.add(deprecatedCookieSource);
        signalSources.add(gdprSource);
        signalSources.add(redactedAppInfoSource);
        signalSources.add(connectionStateSource);
        signalSources.add(histogramProviderSource);
        signalSources.add(opaqueCookieSource);
        signalSources.add(appSessionIdSource);
        signalSources.add(longCookieSource);
        combinedSetSource = signalSources.build();
        // The collector pairs the 31-entry set with an executor provider. The double cast goes
        // through the raw type to produce InstanceProvider<Executor>.
        mergedBundleSource = SignalCollectorFactory.create((InstanceProvider<Executor>) (InstanceProvider) ExecutorModule.create(), combinedSetSource);
        // The context extension takes ten inputs in fixed positional order. createLoader
        // constructs a ContextExtension directly with ten arguments in the corresponding roles, so
        // a change to this signature has to be made in both places.
        contextExtensionSource = ContextExtensionFactory.create(
                requestDispatcherSource,
                AppComponent.sharedStateSource(component),
                applicationContextSource,
                packageNameSource,
                BuildInfoFactory.create(),
                packageInfoSource,
                optionSessionIdSource,
                gpsDataSource,
                sessionIdSource,
                mergedBundleSource
        );
        // The request merger is built from the context. It feeds the merged request builder, which
        // combines it with the outer merge config before partialAdRequestSource takes both of them
        // together with the extension and the request tracker.
        requestMergerSource = RequestMergerFactory.create(contextSource);
        mergedRequestFactorySource = MergedRequestBuilderFactory.create(requestMergerSource, AppComponent.mergeConfigSource(component));
        partialAdRequestSource = PartialAdRequestFactory.create(
                contextSource,
                contextExtensionSource,
                requestTrackerSource,
                mergedRequestFactorySource
        );
        // The cached request wrapper is shared by rendererErrorSource and
        // requestLoadedListenerSource, and these two are its only consumers.
        requestFactoryWrapperSource = CachedProvider.of(RequestWrapperFactory.create(partialAdRequestSource));
        rendererErrorSource = CachedProvider.of(RequestErrorListenerFactory.create(requestFactoryWrapperSource, (InstanceProvider) ExecutorModule.create()));
        // The arguments 4 and 2 match the four add calls and two addAll calls below.
        // rendererErrorSource is added last, after the scheduler set.
        ProviderSetBuilder renderListeners = ProviderSet.builder(4, 2);
        renderListeners.add(rendererSource);
        renderListeners.add(thirdPartyRenderListenerSource);
        renderListeners.add(firstPartyRenderListenerSource);
        renderListeners.addAll(remoteRenderListenerSetSource);
        renderListeners.addAll(extraRendererSetSource);
        renderListeners.add(rendererErrorSource);
        errorRendererSetSource = renderListeners.build();

        // The strategy pairs the scheduler with every render listener in errorRendererSetSource.
        // getPolicy returns its instance, and createLoader hands the same instance to
        // RenderPipelineFactory.
        rendererStrategySource = CachedProvider.of(RendererStrategyFactory.create(scheduler, errorRendererSetSource));
        firstPartyAdInterceptorSource = CachedProvider.of(ThirdPartyInterceptorFactory.create(thirdPartyRequestFactorySource, (InstanceProvider) ExecutorModule.create()));
        // The SAAS header combines the context, the beacon provider, the shared state, the ad
        // settings and the outer SAAS config. The next line is the only use of saasModule.
        saasHeaderSource = CachedProvider.of(SaasHeaderFactory.create(contextSource, beaconProviderSource, AppComponent.sharedStateSource(component), gpsDataSource, AppComponent.saasConfigSource(component)));
        saasInterceptorSource = CachedProvider.of(SaasInterceptorFactory.create(saasModule, saasHeaderSource));
        firstPartyAdInterceptor2 = CachedProvider.of(FirstPartyInterceptorFactory.create(firstPartyRequesterSource, (InstanceProvider) ExecutorModule.create()));
        uniquePageSource = UniquePageFactory.create(contextSource, AppComponent.appInfoStoreSource(component));
        uniquePageInterceptorSource = CachedProvider.of(UniquePageInterceptorFactory.create(uniquePageSource, (InstanceProvider) ExecutorModule.create()));
        // Open measurement is not wrapped in CachedProvider. ContentFetcherFactory takes it, and
        // createLoader passes it twice through CachedProvider.lazy instead of resolving it.
        openMeasurementSource = OpenMeasurementFactory.create(
                AppComponent.clientInfoSource(component),
                AppComponent.networkConfigSource(component),
                MeasurementVersionFactory.create(),
                AppComponent.measurementConfigSource(component),
                AppComponent.measurementPartnerSource(component),
                AppComponent.measurementScriptSource(component)
        );
        deviceInfoSource = CachedProvider.of(ContentUrlHandlerFactory.create(gpsDataSource));
        // The HTML wrapper is built from the outer template, script and style sources.
        // osWrapperSource then combines it with the scheduler, the background source and the
        // validator.
        htmlWrapperSource = HtmlWrapperFactory.create(AppComponent.htmlTemplateSource(component), AppComponent.htmlScriptSource(component), AppComponent.htmlStyleSource(component));
        // The cached validator is shared by osWrapperSource, by the render pipeline and the loader
        // in createLoader, and by validatorSourceOf.
        validatorSource = CachedProvider.of(ValidatorFactory.create());
        osWrapperSource = CachedProvider.of(OsWrapperFactory.create(
                scheduler,
                AppComponent.backgroundSource(component),
                htmlWrapperSource,
                validatorSource
        ));
        loggingLevelSource = LoggingLevelFactory.create(policyProvider);
        // The context reader combines the OS wrapper with the session id provider, the logging
        // level and five outer or bound sources. The render pipeline in createLoader receives its
        // instance.
        contextReadSource = CachedProvider.of(ContextReaderFactory.create(
                osWrapperSource,
                AppComponent.sharedStateSource(component),
                sessionIdProviderSource,
                AppComponent.versionNameSource(component),
                contextBindSource,
                loggingLevelSource,
                AppComponent.backgroundSource(component),
                AppComponent.storageSource(component)
        ));
        // Wraps this component while the constructor is still running. The renderer factories that
        // follow receive only the wrapper, so the component is reached through it rather than
        // captured directly.
        rendererComponentSource = ConstantProvider.wrap(this);
        // Some renderer providers are made with new XFactory(...) and others with
        // XFactory.create(...). Both forms produce InstanceProvider values. The interstitial
        // renderer feeds the RTB renderer, and the banner-interstitial renderer feeds the
        // third-party renderer.
        willInterstitialRendererSource = new InterstitialRendererFactory(contextBindSource, rendererComponentSource);
        renderTimerSource = RenderTimerFactory.create(generatorSource);
        rtbRendererSource = new RtbRendererFactory(requestDispatcherSource, AppComponent.listeningServiceSource(component), willInterstitialRendererSource, renderTimerSource);
        bannerInterstitialRendererSource = new BannerInterstitialRendererFactory(contextBindSource, AppComponent.sharedStateSource(component), rendererComponentSource, (InstanceProvider) ExecutorModule.create());
        thirdPartyRendererSource = ThirdPartyRendererFactory.create(
                requestDispatcherSource,
                AppComponent.listeningServiceSource(component),
                AppComponent.adapterRegistrySource(component),
                bannerInterstitialRendererSource
        );
        // The clock is cached and its only consumer is the HTTP client built below. That client
        // takes nine inputs, including partial request info and the HTTP config built just before
        // it.
        clockSource = CachedProvider.of(ClockFactory.create());
        httpClientInternalSource = HttpClientConfigFactory.create(AppComponent.httpConfigSource(component));
        httpClientInternalSource2 = CachedProvider.of(HttpClientFactory.create(
                DefaultHeadersFactory.create(),
                contextBindSource,
                AppComponent.storageSource(component),
                clockSource,
                AppComponent.sharedStateSource(component),
                AppComponent.httpCacheSource(component),
                partialRequestInfoSource,
                httpClientInternalSource,
                NetworkPolicyFactory.create()
        ));
        firstPartyRendererSource = new FirstPartyRendererFactory(
                contextBindSource,
                AppComponent.sharedStateSource(component),
                beaconProviderSource,
                AppComponent.networkConfigSource(component),
                rendererComponentSource,
                httpClientInternalSource2
        );
        // rendererConfig is used twice here, for the custom rendering config and for
        // rendererConfigSource, and it is not kept as a field.
        customRenderingConfigSource = CustomRenderingConfigFactory.create(rendererConfig);
        customRenderViewSource = new CustomRenderViewFactoryProvider(contextBindSource, rendererComponentSource);
        customRendererSource = new CustomRendererFactory<>(
                requestDispatcherSource,
                AppComponent.listeningServiceSource(component),
                customRenderingConfigSource,
                customRenderViewSource
        );
        customTabsRendererSource = new CustomTabsRendererFactory(
                contextBindSource,
                AppComponent.networkConfigSource(component),
                rendererComponentSource,
                AppComponent.browserSettingsSource(component)
        );
        appInfoProviderSource = AppInfoFactory.create(policyProvider);
        rendererConfigSource = RendererConfigFactory.create(rendererConfig);
        schedulerSource = SchedulerFactory.create(scheduler);
        recursiveRendererSource = new RecursiveRendererFactory(
                AppComponent.remoteSettingsStoreSource(component),
                appInfoProviderSource,
                rendererConfigSource,
                schedulerSource
        );
        // The builder is sized 6 for the six names put below. The registry receives the map keyed
        // by these literal strings, so renaming a key changes what the registry is built from.
        ProviderMapBuilder renderers = ProviderMap.builder(6);
        renderers.put("RtbRendererInterstitial", rtbRendererSource);
        renderers.put("ThirdPartyRenderer", thirdPartyRendererSource);
        renderers.put("FirstPartyRenderer", firstPartyRendererSource);
        renderers.put("CustomRenderer", customRendererSource);
        renderers.put("CustomTabsRenderer", customTabsRendererSource);
        renderers.put("RecursiveRenderer", recursiveRendererSource);
        mapRendererSource = renderers.build();
        rendererRegistrySource = CachedProvider.of(RendererRegistryFactory.create(mapRendererSource));
        // A one-entry load listener set built from the third-party request builder. Its dispatcher
        // is passed to the loader in createLoader.
        loadListenerSource = CachedProvider.of(ThirdPartyLoadListenerFactory.create(thirdPartyRequestFactorySource, (InstanceProvider) ExecutorModule.create()));
        ProviderSetBuilder loadListeners = ProviderSet.builder(1, 0);
        loadListeners.add(loadListenerSource);
        loadListenerSetSource = loadListeners.build();
        loadListenerDispatcherSource = CachedProvider.of(LoadListenerDispatcherFactory.create(loadListenerSetSource));
        // The content fetcher and network loader built here are reached only through
        // networkLoaderSource, which createLoader places under the key "Network". The request
        // pipeline in createLoader builds its own ContentFetcher from the matching provide calls.
        contentCreatorSource = ContentCreatorFactory.create(contextBindSource);
        contentFetcherSource = ContentFetcherFactory.create(
                WorkerModule.create(),
                ExecutorModule.create(),
                contentCreatorSource,
                openMeasurementSource
        );
        networkLoaderSource = NetworkLoaderFactory.create(
                beaconProviderSource,
                contentFetcherSource,
                ExecutorModule.create(),
                AppComponent.scheduledExecutorSource(component),
                requestTrackerSource);
        // The click listeners come as a remote set and a scheduler set. Like most listener
        // providers below, they are not merged in this class and leave through the static
        // accessors.
        clickListenerSetSource = RemoteClickListenersFactory.create(adConfig, firstPartyRemoteSettingsSource, (InstanceProvider) ExecutorModule.create());
        extraClickListenerSetSource = SchedulerClickListenersFactory.create(scheduler);
        // Impression, close, video and loaded each get one listener from requestFactory and the
        // app key provider. Close, video and loaded also get a third-party listener, while
        // impressions instead get a tracker-backed listener.
        impressionListenerSource = ImpressionListenerFactory.create(requestFactory, appKeyProviderSource);
        impressionListenerSetSource = RemoteImpressionListenersFactory.create(adConfig, firstPartyRemoteSettingsSource, (InstanceProvider) ExecutorModule.create());
        extraImpressionListenerSetSource = SchedulerImpressionListenersFactory.create(scheduler);
        impressionTrackerSource = CachedProvider.of(ImpressionTrackerFactory.create());
        trackerImpressionListenerSource = new TrackerImpressionListenerFactory(impressionTrackerSource);

        closeListenerSource = CloseListenerFactory.create(requestFactory, appKeyProviderSource);
        thirdPartyCloseListenerSource = CachedProvider.of(ThirdPartyCloseListenerFactory.create(thirdPartyRequestFactorySource, (InstanceProvider) ExecutorModule.create()));
        closeListenerSetSource = RemoteCloseListenersFactory.create(adConfig, firstPartyRemoteSettingsSource, (InstanceProvider) ExecutorModule.create());
        extraCloseListenerSetSource = SchedulerCloseListenersFactory.create(scheduler);
        resumeListenerSetSource = SchedulerResumeListenersFactory.create(scheduler);
        videoListenerSource = VideoListenerFactory.create(requestFactory, appKeyProviderSource);
        thirdPartyVideoListenerSource = CachedProvider.of(ThirdPartyVideoListenerFactory.create(thirdPartyRequestFactorySource, (InstanceProvider) ExecutorModule.create()));
        videoListenerSetSource = RemoteVideoListenersFactory.create(adConfig, firstPartyRemoteSettingsSource, (InstanceProvider) ExecutorModule.create());
        extraVideoListenerSetSource = SchedulerVideoListenersFactory.create(scheduler);
        rewardListenerSetSource = SchedulerRewardListenersFactory.create(scheduler);
        loadedListenerSource = CachedProvider.of(LoadedListenerFactory.create(requestFactory, appKeyProviderSource));
        thirdPartyLoadedListenerSource = CachedProvider.of(ThirdPartyLoadedListenerFactory.create(thirdPartyRequestFactorySource, (InstanceProvider) ExecutorModule.create()));
        // Only the loaded family gets a first-party listener, built from
        // firstPartyRequesterSource, in addition to its third-party one.
        firstPartyLoadedListenerSource = CachedProvider.of(FirstPartyLoadedListenerFactory.create(firstPartyRequesterSource, (InstanceProvider) ExecutorModule.create()));
        loadedListenerSetSource = RemoteLoadedListenersFactory.create(adConfig, firstPartyRemoteSettingsSource, (InstanceProvider) ExecutorModule.create());
        extraLoadedListenerSetSource = SchedulerLoadedListenersFactory.create(scheduler);
        moreLoadedListenerSetSource = SchedulerMoreLoadedListenersFactory.create(scheduler);
        // Built from requestFactoryWrapperSource, this ties loaded events to the same request
        // wrapper that rendererErrorSource uses.
        requestLoadedListenerSource = CachedProvider.of(RequestLoadedListenerFactory.create(requestFactoryWrapperSource, (InstanceProvider) ExecutorModule.create()));
        appEventListenerSetSource = RemoteAppEventListenersFactory.create(adConfig, firstPartyRemoteSettingsSource, (InstanceProvider) ExecutorModule.create());
        extraAppEventListenerSetSource = SchedulerAppEventListenersFactory.create(scheduler);
        // The arguments 0 and 2 match the two addAll calls and the absence of add calls. The
        // merged app-event set feeds the cached dispatcher built next.
        ProviderSetBuilder appEventListeners = ProviderSet.builder(0, 2);
        appEventListeners.addAll(appEventListenerSetSource);
        appEventListeners.addAll(extraAppEventListenerSetSource);
        combinedAppEventListenerSetSource = appEventListeners.build();
        appEventDispatcherSource = CachedProvider.of(AppEventDispatcherFactory.create(combinedAppEventListenerSetSource));
        metadataListenerSetSource = SchedulerMetadataListenersFactory.create(scheduler);
        videoCallbackSetSource = SchedulerVideoCallbacksFactory.create(scheduler);
        paidEventListenerSetSource = SchedulerPaidEventListenersFactory.create(scheduler);
        outOfContextListenerSetSource = SchedulerOutOfContextListenersFactory.create(scheduler);
        // The arguments 0 and 1 match the single addAll. The out-of-context dispatcher therefore
        // sees exactly the scheduler's out-of-context set.
        ProviderSetBuilder outOfContextListeners = ProviderSet.builder(0, 1);
        outOfContextListeners.addAll(outOfContextListenerSetSource);
        combinedOutOfContextListenerSetSource = outOfContextListeners.build();
        outOfContextDispatcherSource = CachedProvider.of(OutOfContextDispatcherFactory.create(combinedOutOfContextListenerSetSource));
        attributionListenerSetSource = SchedulerAttributionListenersFactory.create(scheduler);
        failureListenerSetSource = SchedulerFailureListenersFactory.create(scheduler);
        // endregion
    }

    /**
     * These static accessors return the stored provider field untyped and never call get on it, so
     * resolution is left to the caller. A field read through them is null only if read before the
     * constructor assigns it.
     */
    public static InstanceProvider clockSourceOf(AdRendererComponent owner) {
        return owner.clockSource;
    }

    public static InstanceProvider resumeListenerSetSourceOf(AdRendererComponent owner) {
        return owner.resumeListenerSetSource;
    }

    public static InstanceProvider extraCloseListenerSetSourceOf(AdRendererComponent owner) {
        return owner.extraCloseListenerSetSource;
    }

    public static InstanceProvider closeListenerSetSourceOf(AdRendererComponent owner) {
        return owner.closeListenerSetSource;
    }

    public static InstanceProvider thirdPartyCloseListenerSourceOf(AdRendererComponent owner) {
        return owner.thirdPartyCloseListenerSource;
    }

    public static InstanceProvider closeListenerSourceOf(AdRendererComponent owner) {
        return owner.closeListenerSource;
    }

    public static InstanceProvider beaconProviderSourceOf(AdRendererComponent owner) {
        return owner.beaconProviderSource;
    }

    public static InstanceProvider trackerImpressionListenerSourceOf(AdRendererComponent owner) {
        return owner.trackerImpressionListenerSource;
    }

    public static InstanceProvider extraImpressionListenerSetSourceOf(AdRendererComponent owner) {
        return owner.extraImpressionListenerSetSource;
    }

    public static InstanceProvider impressionListenerSetSourceOf(AdRendererComponent owner) {
        return owner.impressionListenerSetSource;
    }

    public static InstanceProvider impressionListenerSourceOf(AdRendererComponent owner) {
        return owner.impressionListenerSource;
    }

    public static InstanceProvider extraVideoListenerSetSourceOf(AdRendererComponent owner) {
        return owner.extraVideoListenerSetSource;
    }

    public static InstanceProvider videoListenerSetSourceOf(AdRendererComponent owner) {
        return owner.videoListenerSetSource;
    }

    public static InstanceProvider thirdPartyVideoListenerSourceOf(AdRendererComponent owner) {
        return owner.thirdPartyVideoListenerSource;
    }

    public static InstanceProvider videoListenerSourceOf(AdRendererComponent owner) {
        return owner.videoListenerSource;
    }

    public static InstanceProvider rewardListenerSetSourceOf(AdRendererComponent owner) {
        return owner.rewardListenerSetSource;
    }

    public static InstanceProvider requestLoadedListenerSourceOf(AdRendererComponent owner) {
        return owner.requestLoadedListenerSource;
    }

    public static InstanceProvider moreLoadedListenerSetSourceOf(AdRendererComponent owner) {
        return owner.moreLoadedListenerSetSource;
    }

    public static InstanceProvider extraLoadedListenerSetSourceOf(AdRendererComponent owner) {
        return owner.extraLoadedListenerSetSource;
    }

    public static InstanceProvider validatorSourceOf(AdRendererComponent owner) {
        return owner.validatorSource;
    }

    public static InstanceProvider loadedListenerSetSourceOf(AdRendererComponent owner) {
        return owner.loadedListenerSetSource;
    }

    public static InstanceProvider firstPartyLoadedListenerSourceOf(AdRendererComponent owner) {
        return owner.firstPartyLoadedListenerSource;
    }

    public static InstanceProvider thirdPartyLoadedListenerSourceOf(AdRendererComponent owner) {
        return owner.thirdPartyLoadedListenerSource;
    }

    public static InstanceProvider loadedListenerSourceOf(AdRendererComponent owner) {
        return owner.loadedListenerSource;
    }

    public static InstanceProvider metadataListenerSetSourceOf(AdRendererComponent owner) {
        return owner.metadataListenerSetSource;
    }

    public static InstanceProvider videoCallbackSetSourceOf(AdRendererComponent owner) {
        return owner.videoCallbackSetSource;
    }

    public static InstanceProvider paidEventListenerSetSourceOf(AdRendererComponent owner) {
        return owner.paidEventListenerSetSource;
    }

    public static InstanceProvider attributionListenerSetSourceOf(AdRendererComponent owner) {
        return owner.attributionListenerSetSource;
    }

    public static InstanceProvider failureListenerSetSourceOf(AdRendererComponent owner) {
        return owner.failureListenerSetSource;
    }

    public static InstanceProvider outOfContextDispatcherSourceOf(AdRendererComponent owner) {
        return owner.outOfContextDispatcherSource;
    }

    public static InstanceProvider appEventDispatcherSourceOf(AdRendererComponent owner) {
        return owner.appEventDispatcherSource;
    }

    /**
     * This accessor differs from the rest: it returns the scheduler module itself, not a provider.
     */
    public static SchedulerModule schedulerOf(AdRendererComponent owner) {
        return owner.scheduler;
    }

    public static InstanceProvider contextBindSourceOf(AdRendererComponent owner) {
        return owner.contextBindSource;
    }

    public static InstanceProvider contextSourceOf(AdRendererComponent owner) {
        return owner.contextSource;
    }

    public static InstanceProvider extraClickListenerSetSourceOf(AdRendererComponent owner) {
        return owner.extraClickListenerSetSource;
    }

    public static InstanceProvider clickListenerSetSourceOf(AdRendererComponent owner) {
        return owner.clickListenerSetSource;
    }

    public static InstanceProvider contextReadSourceOf(AdRendererComponent owner) {
        return owner.contextReadSource;
    }

    /**
     * Both arguments are required. The per-request component receives this component as its parent
     * plus the two configs, and null in the last position.
     */
    @Override
    public final RequestComponent createRenderer(RequestConfig config, ViewConfig viewConfig) {
        Checks.notNull(config);
        Checks.notNull(viewConfig);
        return new AdRequestComponent(this, config, viewConfig, null);
    }

    /**
     * Assembles one AdLoader from resolved instances rather than from the stored providers. The
     * argument list mirrors much of the constructor: the request pipeline, the content fetcher,
     * the context extension and its 31 signals are rebuilt here from the provide counterparts of
     * the factories.
     */
    @Override
    public final AdLoader<Ad> createLoader() {
        // buildRequestGraph is called twice, once for the request pipeline and once for the
        // NetworkRequester, so each receives its own InterceptorChain object. The JS handler map
        // binds four names to handlers, and the signal list keeps the same order as
        // combinedSetSource.
        return AdLoaderFactory.create(
                RequestPipelineFactory.create(
                        buildRequestGraph(),
                        BeaconProviderFactory.provide(policyProvider),
                        new ContentFetcher(
                                WorkerModule.provide(),
                                ExecutorModule.provide(),
                                ContentCreatorFactory.provide(contextBindSource.get()),
                                CachedProvider.lazy(openMeasurementSource)
                        ),
                        ExecutorModule.provide(),
                        (ScheduledExecutorService) AppComponent.scheduledExecutorSource(component).get(),
                        requestTrackerSource.get()),
                new PackageChecker(
                        getContext(),
                        ContextUnwrapper.unwrap(AppComponent.rawContextSource(component)),
                        BeaconProviderFactory.provide(policyProvider),
                        ExecutorModule.provide()
                ),
                BeaconProviderFactory.provide(policyProvider),
                requestDispatcherSource.get(),
                new JsHandlerRegistry(FixedMap.of(
                        "setCookie",
                        new SetCookieHandler(contextBindSource.get()),
                        "setRenderInBrowser",
                        new RenderInBrowserHandler((BrowserSettings) AppComponent.browserSettingsSource(component).get()),
                        "contentUrlOptedOutSetting",
                        deviceInfoSource.get(),
                        "contentVerticalOptedOutSetting",
                        new ContentVerticalHandler(getSettings())
                )),
                RenderPipelineFactory.create(
                        requestDispatcherSource.get(),
                        osWrapperSource.get(),
                        rendererStrategySource.get(),
                        contextReadSource.get(),
                        (AdRequestProcessor) AppComponent.requestProcessorSource(component).get(),
                        rendererRegistrySource.get(),
                        ExecutorModule.provide(),
                        (ScheduledExecutorService) AppComponent.scheduledExecutorSource(component).get(),
                        validatorSource.get()
                ),
                loadListenerDispatcherSource.get(),
                slotSource,
                new ContentLoader(
                        ExecutorModule.provide(),
                        new ContentSource(ContextInfo.from(AppComponent.rawContextSource(component))),
                        CachedProvider.lazy(openMeasurementSource)
                ),
                new ContextExtension(
                        requestDispatcherSource.get(),
                        ContextUnwrapper.unwrap(AppComponent.rawContextSource(component)),
                        getAppInfo(),
                        PackageNameFactory.provide(getContext()),
                        BuildInfoFactory.provide(),
                        packageInfoSource.get(),
                        CachedProvider.lazy(optionSessionIdSource),
                        getSettings(),
                        sessionIdSource.get(),
                        SignalCollectorFactory.provide(
                                ExecutorModule.provide(),
                                FixedList.of(
                                        new CookieContextSignal(
                                                getSessionId(),
                                                (String) AppComponent.versionNameSource(component).get(),
                                                appKeyProviderSource.get(),
                                                renderContextSource.get(),
                                                BeaconProviderFactory.provide(policyProvider)
                                        ),
                                        new HttpsHeaderSignal(
                                                (ConfigSignalSource) AppComponent.configSignalSource(component).get(),
                                                BeaconProviderFactory.provide(policyProvider),
                                                getContext(),
                                                (WebViewChecker) AppComponent.webViewCheckerSource(component).get()
                                        ),
                                        new UserAgentSignal(BeaconProviderFactory.provide(policyProvider)),
                                        new ParamSignal(
                                                (ListeningService) AppComponent.listeningServiceSource(component).get(),
                                                getContext(),
                                                FixedList.from(UniqueStringFactory.provide())
                                        ),
                                        new CookieSignal(
                                                getSessionId(),
                                                (ListeningService) AppComponent.listeningServiceSource(component).get(),
                                                (RemoteConfig) AppComponent.remoteConfigSource(component).get()
                                        ),
                                        new TlsSignal(contextBindSource.get(), ExecutorModule.provide()),
                                        BundleSignalFactory.provide(FixedList.from(UniqueStringFactory.provide())),
                                        new UserLocationSignal(ExecutorModule.provide(), ExtrasBundleFactory.provide(policyProvider)),
                                        CpuUsageSignalFactory.provide(getContext(), ExecutorModule.provide()),
                                        VersionStringSignalFactory.provide(getAppInfo(), packageInfoSource.get()),
                                        RawVersionSignalFactory.provide(
                                                ContextInfo.from(AppComponent.rawContextSource(component)),
                                                PolicyStringFactory.provide(policyProvider)
                                        ),
                                        RttSignalFactory.provide(requestParams),
                                        new PlayerAudioSignal(
                                                ExecutorModule.provide(),
                                                BeaconProviderFactory.provide(policyProvider),
                                                ContextUnwrapper.unwrap(AppComponent.rawContextSource(component))
                                        ),
                                        new InitSignal(ExecutorModule.provide(), getContext()),
                                        new BatteryChargingSignal(dataBundleSource.get(), ExecutorModule.provide()),
                                        new MemoryInfoSignal(
                                                ExecutorModule.provide(),
                                                getContext(),
                                                ContextUnwrapper.unwrap(AppComponent.rawContextSource(component))
                                        ),
                                        (SignalSource) AppComponent.configSignalSource(component).get(),
                                        new SourceIdSignal(ExecutorModule.provide(), getContext()),
                                        (SignalSource) AppComponent.extraSignalSource(component).get(),
                                        new WidevineRootSignal(ExecutorModule.provide()),
                                        new AppInfoSignal(
                                                (AppInfoStore) AppComponent.appInfoStoreSource(component).get(),
                                                ExecutorModule.provide(),
                                                getContext()
                                        ),
                                        new FirebaseTokenSignal(ExecutorModule.provide()),
                                        new UserIdentitySignal(
                                                ExecutorModule.provide(),
                                                (BrowserSettings) AppComponent.browserSettingsSource(component).get()
                                        ),
                                        DeprecatedCookieSignalFactory.provide(ExecutorModule.provide(), (WebViewChecker) AppComponent.webViewCheckerSource(component).get()),
                                        new GdprSignal(
                                                ContextSupplier.from(AppComponent.contextWrapperSource(component)),
                                                (ScheduledExecutorService) AppComponent.scheduledExecutorSource(component).get(),
                                                getSettings(),
                                                getAppInfo(),
                                                BeaconProviderFactory.provide(policyProvider)
                                        ),
                                        new RedactedAppInfoSignal(
                                                ExecutorModule.provide(),
                                                (ScheduledExecutorService) AppComponent.scheduledExecutorSource(component).get(),
                                                UniqueStringFactory.provide(),
                                                (AttestationClient) AppComponent.attestationClientSource(component).get(),
                                                contextBindSource.get(),
                                                BeaconProviderFactory.provide(policyProvider),
                                                generatorSource.get()
                                        ),
                                        new ConnectionStateSignal(
                                                getContext(),
                                                (ScheduledExecutorService) AppComponent.scheduledExecutorSource(component).get(),
                                                ExecutorModule.provide()
                                        ),
                                        HistogramSignalFactory.provide(ExecutorModule.provide(), getContext()),
                                        OpaqueCookieSignalFactory.provide(sessionStore),
                                        new AppSessionIdSignal(sessionIdSource.get()),
                                        new LongCookieSignal(
                                                ExecutorModule.provide(),
                                                (LongCookieStore) AppComponent.longCookieStoreSource(component).get(),
                                                BeaconProviderFactory.provide(policyProvider),
                                                UniqueStringFactory.provide()
                                        )
                                )
                        )),
                ExecutorModule.provide(),
                new NetworkRequester(
                        FixedMap.of("Network", networkLoaderSource),
                        ExecutorModule.provide(),
                        buildRequestGraph()
                ),
                validatorSource.get()
        );
    }

    /**
     * Returns the instance from rendererStrategySource, the same wrapper whose instance
     * createLoader passes to the render pipeline.
     */
    @Override
    public final RendererStrategy getPolicy() {
        return rendererStrategySource.get();
    }

    /**
     * Builds a fresh InterceptorChain on each call. The fixed order is the native-ad interceptor,
     * the third-party-built interceptor, the SAAS interceptor, the first-party interceptor, every
     * remote interceptor, and last the unique-page interceptor.
     */
    public final InterceptorChain buildRequestGraph() {
        FixedListBuilder builder = FixedList.builder(6);
        // The native-ad interceptor is built here on each call from requestFactory and the
        // resolved app key provider, not taken from a stored provider.
        builder.add(NativeAdProvider.provideNativeAd(requestFactory, appKeyProviderSource.get()));
        builder.add(firstPartyAdInterceptorSource.get());
        builder.add(saasInterceptorSource.get());
        builder.add(firstPartyAdInterceptor2.get());
        // RemoteInterceptorsFactory.create is given resolved values here, not providers, and
        // addAll inserts every interceptor it returns in place. The list can therefore grow past
        // the size 6 passed to the builder.
        builder.addAll(RemoteInterceptorsFactory.create(adConfig, firstPartyRemoteSettingsSource.get(), ExecutorModule.provide()));
        builder.add(uniquePageInterceptorSource.get());
        return new InterceptorChain(builder.build());
    }

    /**
     * Resolves the context the same way contextSource is built, using appContextSource and the
     * settings read now.
     */
    public final Context getContext() {
        return ContextFactory.provide(appContextSource, settingsSource.get());
    }

    /**
     * Resolves AdSettings from the same inputs as gpsDataSource, and createLoader calls it once
     * for each place settings are needed.
     */
    public final AdSettings getSettings() { return AdSettingsFactory.provide(appContextSource, settingsSource.get()); }

    /**
     * Resolves application info from the bound context, as applicationContextSource does, and
     * createLoader calls it once for each place it is needed.
     */
    public final ApplicationInfo getAppInfo() { return ApplicationInfoFactory.provide(contextBindSource.get()); }

    /**
     * Resolves the session id from the policy module and the app key provider, matching
     * sessionIdProviderSource. The cookie-context and cookie signals in createLoader both call it.
     */
    public final String getSessionId() { return SessionIdProviderFactory.provide(policyProvider, appKeyProviderSource.get()); }

    // Overload that takes the outer component's access marker; the marker itself is not used.
    public AdRendererComponent(AppComponent component, RequestFactoryModule requestFactory, SignalsModule signalsModule, SaasModule saasModule, AdConfigModule adConfig, SchedulerModule scheduler, PolicyModule policyProvider, AppContextModule appContextSource, RendererConfig rendererConfig, SlotModule slotSource, RequestParams requestParams, SessionStore sessionStore, AccessMarker marker) {
        // All twelve remaining arguments are passed through unchanged, so both constructors build
        // identical graphs.
        this(component, requestFactory, signalsModule, saasModule, adConfig, scheduler, policyProvider, appContextSource, rendererConfig, slotSource, requestParams, sessionStore);
    }

}
