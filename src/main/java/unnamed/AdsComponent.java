/*
 * Builds, in its constructor, a graph of lv3 suppliers from the af1 app module (many through ke1
 * helpers on appModule.y2), the dm1 client settings and the qj1 dispatcher factory, passing each
 * supplier the fields assigned before it. jv3 builders merge single rv1 contributions and whole
 * Set contributions into Set suppliers, which feed factories such as adRequestFactory,
 * adLoaderFactory, pipelineFactory and loaderFactory2. The overridden accessors read those fields
 * with get(), while f(), g(), i() and l() assemble objects from values resolved at call time.
 * Shared state includes getAdStore, getSignalProvider, consentStore, eventSubscriber and
 * sinkSupplier, which is bound late to close a dependency cycle.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class AdsComponent extends mj1 {
    public final af1 appModule;
    public final qj1 dispatcherFactory;
    /**
     * A single jn1 instance is handed to adRequestSupplier, hooksSupplier and hookSupplier, so all
     * three share it for as long as the component exists.
     */
    public final jn1 getAdStore = new jn1();
    /**
     * Created in the constructor and passed only to tokenSupplier.
     */
    public final fp1 consentStore;
    public final dm1 clientSettings;
    /**
     * Created in the constructor and passed only to tokenFactory.
     */
    public final hn1 eventSubscriber;
    /**
     * Passed only to signalSupplier, together with scheduleSupplier.
     */
    public final u62 getSignalProvider = new u62();

    /**
     * Built from clientSettings by cm1.a and read by many later suppliers, so it is assigned
     * before any of them.
     */
    public lv3<e23> contextProvider;

    public lv3<ku0> adConfigSupplier;

    /**
     * Raw-typed. Read by adRequestSupplier and hooksSupplier, each of which is paired with
     * getAdStore.
     */
    public lv3 adRequestProvider;
    public lv3<dq1> adRequestFactory;
    public lv3<rv1<eq1>> adRequestSupplier;

    public lv3<za1> activityTracker;
    public lv3<s62> scheduleSupplier;
    public lv3<rv1<eq1>> signalSupplier;
    public lv3<Set<rv1<eq1>>> signalSetSupplier;

    public lv3<fh1> responseSupplier;
    public lv3<JSONObject> getSignalCache;
    public lv3<nh1> createInterceptor;
    public lv3<u74> createCookieJar;
    public lv3<ph1> reportSupplier;
    public lv3<Set<rv1<eq1>>> interceptorSupplier;

    public lv3<u23> timeSupplier;
    public lv3<j23> clockSupplier;
    public lv3<g33> scanSupplier;
    public lv3<View> viewSupplier;
    public lv3<bh1> webViewSupplier;

    public lv3<cs1> deviceInfoSupplier;
    public lv3<rv1<ip1>> bannerSupplier;
    public lv3<rv1<ip1>> webViewBridgeSupplier;
    public lv3<Set<rv1<ip1>>> webViewBridgeSetSupplier;

    public lv3<jq1> viewabilityFactory;

    public lv3<rv1<tc4>> loaderSupplier;
    public lv3<o82> cookieSupplier;

    public lv3<rv1<tc4>> loaderSupplier2;

    public lv3<rv1<tc4>> loaderSupplier3;
    public lv3<Set<rv1<tc4>>> loaderSetSupplier;

    public lv3<hp1> adLoaderFactory;

    public lv3<bl1> urlSupplier;
    public lv3<rv1<bq1>> reporterSupplier;

    public lv3<rv1<bq1>> reporterSupplier2;
    public lv3<rv1<bq1>> reporterSupplier3;


    public lv3<rv1<sr1>> viewSupplier2;
    public lv3<Set<rv1<sr1>>> viewSetSupplier;
    public lv3<mr1> observerSupplier3;

    public lv3<rv1<bq1>> trackerSupplier;
    public lv3<rv1<bq1>> trackerSupplier2;


    /**
     * Despite its name, this holds the single sh1 Set contribution. The merged tracker set is
     * trackerSetSupplier2.
     */
    public lv3<Set<rv1<bq1>>> trackerSetSupplier;

    public lv3<Set<rv1<bq1>>> trackerSetSupplier2;

    public lv3<aq1> pipelineFactory;

    public lv3<cw1> connectionSupplier;
    public lv3<rv1<zv1>> signalSupplier2;
    public lv3<Set<rv1<zv1>>> signalSetSupplier2;

    public lv3<yv1> getSignalProvider3;

    public lv3<rv1<er1>> handlerSupplier;

    public lv3<rv1<er1>> handlerSupplier2;

    public lv3<Set<rv1<er1>>> handlerSetSupplier;

    public lv3<dr1> handlerFactory;


    public lv3<dl1> storageSupplier;

    public lv3<rv1<zq1>> hooksSupplier;

    public lv3<gm1> metricsSupplier;

    public lv3<rv1<a80>> hookSupplier;

    public lv3<rv1<a80>> hookSupplier2;

    public lv3<Set<rv1<a80>>> hookSetSupplier;

    public lv3<hr1> eventFactory;

    public lv3<Set<rv1<i60.a>>> callbackSetSupplier;

    public lv3<jw1> callbackFactory;

    public lv3<rv1<rt1>> callbackSupplier2;

    public lv3<Set<rv1<rt1>>> callbackSetSupplier2;

    public lv3<nt1> cacheFactory;

    public lv3<rv1<xp1>> listenerSupplier2;

    public lv3<rv1<xp1>> listenerSupplier3;
    public lv3<Set<rv1<xp1>>> listenerSetSupplier;

    public lv3<up1> listenerFactory;

    public lv3<rv1<mp1>> middlewareSupplier;
    public lv3<Set<rv1<mp1>>> middlewareSetSupplier;

    public lv3<qp1> middlewareFactory;


    /**
     * The bk1 Set contribution built from storageSupplier. The merged data set is
     * dataSetSupplier2.
     */
    public lv3<Set<rv1<zq1>>> dataSetSupplier;
    public lv3<rv1<zq1>> dataSupplier;
    public lv3<rv1<zq1>> dataSupplier2;
    public lv3<rv1<zq1>> dataSupplier3;
    public lv3<Set<rv1<zq1>>> dataSetSupplier2;
    public lv3<uq1> serviceSupplier;

    /**
     * Holds an fm1 from fm1.a(clientSettings). credentialsSupplier casts it back to fm1, so
     * storing a different type here would fail at that cast.
     */
    public lv3<String> keySupplier;
    public lv3<dp1> credentialsSupplier;
    public lv3<ml1> sessionSupplier;

    public lv3<h23> logSupplier;
    public lv3<jl1> logSupplier2;
    /**
     * Starts as an empty xu3 and is bound only at the end of the constructor. configSupplier
     * receives it while it is still unbound.
     */
    public lv3<cm2> sinkSupplier;

    /**
     * Raw-typed holder of an rj1; coordinatorSupplier casts it back to rj1.
     */
    public lv3 configSupplier;
    public lv3<nj1> coordinatorSupplier;

    public lv3<u31> observerSupplier;
    public lv3<hl1> observerFactory;

    public lv3<rv1<x74>> observerSupplier2;
    public lv3<Set<rv1<x74>>> observerSetSupplier2;
    /**
     * The ck1 contribution from storageSupplier, added as a whole set. The merged observer set is
     * observerSet.
     */
    public lv3<Set<rv1<x74>>> observerSetSupplier;


    public lv3<Set<rv1<x74>>> observerSet;

    public lv3<qv1> contextFactory;

    public lv3<q31> tokenSupplier;
    public lv3<jb0> tokenFactory;

    public lv3<rv1<kt1>> tokenSupplier2;
    public lv3<Set<rv1<kt1>>> tokenSetSupplier;
    public lv3<jt1> tokenFactory2;


    /**
     * Built last from sixteen inputs and returned by h().
     */
    public lv3<a62> loaderFactory2;

    /**
     * Assigns the supplier fields in dependency order: each call reads fields set on earlier
     * lines. A field read before its assignment is passed as null, so moving a line above the
     * fields it reads hands null into that supplier. The ke1 helpers all take appModule.y2, while
     * the af1 helpers take appModule itself.
     */
    public AdsComponent(
            af1 appModule,
            dm1 clientSettings,
            qj1 dispatcherFactory) {
        super();
        this.appModule = appModule;
        this.dispatcherFactory = dispatcherFactory;
        this.clientSettings = clientSettings;
        this.eventSubscriber = new hn1();
        this.consentStore = new fp1();

        this.contextProvider = cm1.a(clientSettings);
        this.adRequestProvider = av3.a(oo1.a(af1.f(appModule), this.contextProvider, ke1.J(appModule.y2)));
        this.adRequestSupplier = av3.a(zn1.a(this.getAdStore, this.adRequestProvider));
        this.adConfigSupplier = av3.a(uh1.a(ke1.K(appModule.y2)));
        // Assigned before createCookieJar, interceptorSupplier, trackerSetSupplier and
        // observerSetSupplier2, which all read it.
        this.getSignalCache = av3.a(di1.a(this.contextProvider));

        this.createCookieJar = av3.a(vh1.a(
                this.contextProvider,
                ke1.l0(appModule.y2),
                this.getSignalCache,
                qk1.a()));

        // Reads createCookieJar, so it must follow it. reportSupplier in turn needs both this and
        // responseSupplier.
        this.createInterceptor = av3.a(mh1.a(af1.N(appModule), this.createCookieJar));

        this.responseSupplier = av3.a(th1.a(
                this.createCookieJar,
                this.adConfigSupplier,
                (lv3) a63.a()));

        // Shared by three set contributions (xh1, sh1 and wh1), by loaderFactory2 and by k().
        this.reportSupplier = av3.a(
                qh1.a(
                        this.adConfigSupplier,
                        this.createInterceptor,
                        ke1.A(appModule.y2),
                        this.responseSupplier,
                        ke1.p0(appModule.y2)));
        // Typed as a Set supplier, so it is added with b(...) in the builder below rather than
        // with a(...).
        this.interceptorSupplier = av3.a(xh1.a(this.reportSupplier, (lv3) c63.a(), this.getSignalCache));

        // Wraps dispatcherFactory directly and is reused by scheduleSupplier, urlSupplier and
        // configSupplier. i() calls dispatcherFactory.b() at the position where configSupplier
        // receives this tracker.
        this.activityTracker = new gk1(dispatcherFactory);
        this.scheduleSupplier = r62.a(this.activityTracker);

        this.signalSupplier = t62.a(this.getSignalProvider, this.scheduleSupplier);

        // The two arguments equal the counts of a(...) and b(...) calls that follow: here 2 single
        // rv1 suppliers and 3 Set suppliers, as the field types show. Every builder below keeps
        // this match, so adding or removing a contribution means changing the matching count.
        jv3 signalSetBuilder = hv3.a(2, 3);
        signalSetBuilder.b(af1.P(appModule));
        signalSetBuilder.b(af1.O(appModule));
        signalSetBuilder.a(this.adRequestSupplier);
        signalSetBuilder.b(this.interceptorSupplier);
        signalSetBuilder.a(this.signalSupplier);
        this.signalSetSupplier = signalSetBuilder.c();

        // Consumes the merged signal set. It is returned by a() and also passed to
        // sessionSupplier, loaderFactory2 and the ml1 built in i().
        this.adRequestFactory = av3.a(kq1.a(this.signalSetSupplier));


        // Built with no inputs. It is reused by seven contributions that also take the ke1.A value
        // (cast to Executor in i()), and by sessionSupplier and i().
        this.deviceInfoSupplier = av3.a(ht1.a());
        this.bannerSupplier = av3.a(ln1.a(this.deviceInfoSupplier, ke1.A(appModule.y2)));
        // timeSupplier feeds webViewSupplier, cookieSupplier and sessionSupplier. clockSupplier
        // must precede scanSupplier, which reads it.
        this.timeSupplier = hm1.a(clientSettings);
        this.clockSupplier = em1.a(clientSettings);
        this.scanSupplier = av3.a(j33.a(ke1.L(appModule.y2), ke1.b0(appModule.y2), this.contextProvider, this.clockSupplier));
        // Wraps dispatcherFactory directly; i() uses uj1.a(dispatcherFactory) at the matching
        // position.
        this.viewSupplier = new uj1(dispatcherFactory);
        // Takes eleven inputs, including scanSupplier and viewSupplier assigned just above. Its
        // result is reused by five contributions, each built with c63.a(), and by l().
        this.webViewSupplier = av3.a(hh1.a(af1.N(appModule),
                (lv3) c63.a(),
                ke1.z(appModule.y2),
                this.timeSupplier,
                this.contextProvider,
                af1.Q(appModule),
                this.scanSupplier,
                this.viewSupplier,
                ke1.q0(appModule.y2),
                af1.R(appModule),
                ke1.M(appModule.y2)));
        this.webViewBridgeSupplier = en1.a(this.webViewSupplier, (lv3) c63.a());
        jv3 webViewBridgeSetBuilder = hv3.a(3, 2);
        webViewBridgeSetBuilder.a(af1.U(appModule));
        webViewBridgeSetBuilder.b(af1.T(appModule));
        webViewBridgeSetBuilder.b(af1.S(appModule));
        webViewBridgeSetBuilder.a(this.bannerSupplier);
        webViewBridgeSetBuilder.a(this.webViewBridgeSupplier);
        this.webViewBridgeSetSupplier = webViewBridgeSetBuilder.c();

        // Also feeds metricsSupplier and loaderFactory2, and is read by b(), f() and g().
        this.viewabilityFactory = av3.a(tq1.a(this.webViewBridgeSetSupplier));

        // Reused by four contributions, each paired with c63.a(): loaderSupplier,
        // reporterSupplier2, callbackSupplier2 and middlewareSupplier.
        this.cookieSupplier = av3.a(n82.a(af1.N(appModule),
                ke1.E(appModule.y2),
                ke1.G(appModule.y2),
                this.timeSupplier,
                this.contextProvider,
                ke1.L(appModule.y2)));
        this.loaderSupplier = av3.a(xn1.a(this.cookieSupplier, (lv3) c63.a()));
        this.loaderSupplier2 = av3.a(nn1.a(this.deviceInfoSupplier, ke1.A(appModule.y2)));
        this.loaderSupplier3 = bn1.a(this.webViewSupplier, (lv3) c63.a());
        jv3 loaderSetBuilder = hv3.a(5, 2);
        loaderSetBuilder.a(af1.Y(appModule));
        loaderSetBuilder.a(af1.X(appModule));
        loaderSetBuilder.b(af1.W(appModule));
        loaderSetBuilder.b(af1.V(appModule));
        loaderSetBuilder.a(this.loaderSupplier);
        loaderSetBuilder.a(this.loaderSupplier2);
        loaderSetBuilder.a(this.loaderSupplier3);
        this.loaderSetSupplier = loaderSetBuilder.c();
        // Returned by c() and also read by f(), g(), k() and loaderFactory2.
        this.adLoaderFactory = av3.a(jp1.a(loaderSetSupplier));
        // Built with new el1 and shared by reporterSupplier and dataSupplier. l() reads it again
        // through urlSupplier.get().
        this.urlSupplier = av3.a(new el1(
                af1.N(appModule),
                this.activityTracker,
                this.contextProvider,
                ke1.l0(appModule.y2)));
        this.reporterSupplier = new ak1(dispatcherFactory, this.urlSupplier);
        this.reporterSupplier2 = av3.a(wn1.a(this.cookieSupplier,
                (lv3) c63.a()));
        reporterSupplier3 = av3.a(rn1.a(deviceInfoSupplier,
                ke1.A(appModule.y2)));
        viewSupplier2 = av3.a(vn1.a(deviceInfoSupplier,
                ke1.A(appModule.y2)));
        jv3 viewSetBuilder = hv3.a(1, 1);
        viewSetBuilder.b(af1.Z(appModule));
        viewSetBuilder.a(this.viewSupplier2);
        this.viewSetSupplier = viewSetBuilder.c();
        // Read by both trackerSupplier and handlerSupplier2, so it must precede both.
        this.observerSupplier3 = av3.a(or1.a(this.viewSetSupplier, this.contextProvider));
        this.trackerSupplier = im1.a(this.observerSupplier3, (lv3) c63.a());
        this.trackerSupplier2 = gn1.a(this.webViewSupplier, (lv3) c63.a());

        this.trackerSetSupplier = av3.a(sh1.a(this.reportSupplier, (lv3) c63.a(), this.getSignalCache));

        // Ten contributions, 7 singles and 3 sets. The result feeds pipelineFactory, which
        // storageSupplier later reads.
        jv3 trackerSetBuilder = hv3.a(7, 3);
        trackerSetBuilder.a(af1.g(appModule));
        trackerSetBuilder.a(af1.c0(appModule));
        trackerSetBuilder.b(af1.b0(appModule));
        trackerSetBuilder.b(af1.a0(appModule));
        trackerSetBuilder.a(this.reporterSupplier);
        trackerSetBuilder.a(this.reporterSupplier2);
        trackerSetBuilder.a(this.reporterSupplier3);
        trackerSetBuilder.a(this.trackerSupplier);
        trackerSetBuilder.a(this.trackerSupplier2);
        trackerSetBuilder.b(this.trackerSetSupplier);
        this.trackerSetSupplier2 = trackerSetBuilder.c();
        this.pipelineFactory = av3.a(cq1.a(trackerSetSupplier2));
        // connectionSupplier feeds only signalSupplier2. Its set becomes getSignalProvider3, which
        // e() returns and which configSupplier, k() and i() also use.
        this.connectionSupplier = av3.a(bw1.a(this.contextProvider, ke1.b0(appModule.y2)));

        this.signalSupplier2 = cn1.a(this.connectionSupplier, (lv3) c63.a());
        jv3 signalSetBuilder2 = hv3.a(1, 1);
        signalSetBuilder2.b(af1.h(appModule));
        signalSetBuilder2.a(this.signalSupplier2);
        this.signalSetSupplier2 = signalSetBuilder2.c();
        this.getSignalProvider3 = av3.a(aw1.a(signalSetSupplier2));
        this.handlerSupplier = av3.a(qn1.a(this.deviceInfoSupplier, ke1.A(appModule.y2)));
        this.handlerSupplier2 = mm1.a(this.observerSupplier3, (lv3) c63.a());
        jv3 handlerSetBuilder = hv3.a(2, 1);
        handlerSetBuilder.b(af1.i(appModule));
        handlerSetBuilder.a(this.handlerSupplier);
        handlerSetBuilder.a(this.handlerSupplier2);
        this.handlerSetSupplier = handlerSetBuilder.c();
        this.handlerFactory = av3.a(fr1.a(this.handlerSetSupplier));
        // Must come after pipelineFactory and handlerFactory, which it reads. Its own result feeds
        // the bk1 and ck1 Set contributions and l().
        this.storageSupplier = av3.a(gl1.a(this.contextProvider, this.pipelineFactory, this.handlerFactory));
        // Second user of getAdStore and adRequestProvider. It is added to the data set here and
        // again in l().
        this.hooksSupplier = av3.a(yn1.a(this.getAdStore, this.adRequestProvider));
        this.metricsSupplier = av3.a(jm1.a(this.viewabilityFactory));
        // Third user of getAdStore; metricsSupplier must be assigned before it.
        this.hookSupplier = sn1.a(this.getAdStore, this.metricsSupplier);
        this.hookSupplier2 = av3.a(tn1.a(this.deviceInfoSupplier, ke1.A(appModule.y2)));
        jv3 hookSetBuilder = hv3.a(2, 1);
        hookSetBuilder.b(af1.j(appModule));
        hookSetBuilder.a(this.hookSupplier);
        hookSetBuilder.a(this.hookSupplier2);
        this.hookSetSupplier = hookSetBuilder.c();
        this.eventFactory = av3.a(nr1.a(this.hookSetSupplier));
        // A builder with zero single contributions: the set holds only what af1.k supplies.
        jv3 callbackSetBuilder = hv3.a(0, 1);
        callbackSetBuilder.b(af1.k(appModule));
        this.callbackSetSupplier = callbackSetBuilder.c();
        this.callbackFactory = av3.a(pw1.a(this.callbackSetSupplier));
        this.callbackSupplier2 = av3.a(un1.a(this.cookieSupplier, (lv3) c63.a()));
        // The reverse case: one single contribution and no sets.
        jv3 callbackSetBuilder2 = hv3.a(1, 0);
        callbackSetBuilder2.a(this.callbackSupplier2);
        this.callbackSetSupplier2 = callbackSetBuilder2.c();
        this.cacheFactory = av3.a(ot1.a(callbackSetSupplier2));
        this.listenerSupplier2 = av3.a(on1.a(this.deviceInfoSupplier, ke1.A(appModule.y2)));
        this.listenerSupplier3 = dn1.a(this.webViewSupplier, (lv3) c63.a());
        jv3 listenerSetBuilder = hv3.a(2, 1);
        listenerSetBuilder.b(af1.l(appModule));
        listenerSetBuilder.a(this.listenerSupplier2);
        listenerSetBuilder.a(this.listenerSupplier3);
        this.listenerSetSupplier = listenerSetBuilder.c();
        // Assigned from vp1.a without the av3.a wrapper used for most factories. middlewareFactory
        // receives it directly.
        this.listenerFactory = vp1.a(this.listenerSetSupplier);
        this.middlewareSupplier = av3.a(pn1.a(this.cookieSupplier, (lv3) c63.a()));
        jv3 middlewareSetBuilder = hv3.a(1, 0);
        middlewareSetBuilder.a(this.middlewareSupplier);
        this.middlewareSetSupplier = middlewareSetBuilder.c();
        // The cast to hv3 needs the object returned by jv3.c() to be an hv3 at runtime; otherwise
        // a ClassCastException is thrown here. serviceSupplier makes the same cast.
        this.middlewareFactory = av3.a(yp1.a(this.listenerFactory, (hv3) this.middlewareSetSupplier, (lv3) c63.a()));
        dataSetSupplier = new bk1(dispatcherFactory, this.storageSupplier);
        dataSupplier = new dk1(dispatcherFactory, this.urlSupplier);
        // These locals only name the yj1 arguments. l() builds its own yj1 contribution through
        // yj1.a, from eagerly resolved inputs.
        lv3 cacheIO = af1.f(appModule);
        lv3 cacheBaseUrl = ke1.l0(appModule.y2);
        lv3<e23> cacheClock = this.contextProvider;
        lv3 cacheDirectory = af1.m(appModule);
        dataSupplier2 = new yj1(dispatcherFactory, cacheIO, cacheBaseUrl, cacheClock, cacheDirectory);
        dataSupplier3 = fn1.b(this.webViewSupplier, (lv3) c63.a());
        // Twelve contributions, 8 singles and 4 sets. l() rebuilds a list with the same split of 8
        // single and 4 set contributions on each call.
        jv3 dataSetBuilder = hv3.a(8, 4);
        dataSetBuilder.a(af1.K(appModule));
        dataSetBuilder.a(af1.J(appModule));
        dataSetBuilder.a(af1.I(appModule));
        dataSetBuilder.b(af1.v(appModule));
        dataSetBuilder.b(af1.u(appModule));
        dataSetBuilder.b(af1.t(appModule));
        dataSetBuilder.a(af1.F(appModule));
        dataSetBuilder.b(this.dataSetSupplier);
        dataSetBuilder.a(this.dataSupplier);
        dataSetBuilder.a(this.dataSupplier2);
        dataSetBuilder.a(this.hooksSupplier);
        dataSetBuilder.a(this.dataSupplier3);
        dataSetSupplier2 = dataSetBuilder.c();
        this.serviceSupplier = new vj1(dispatcherFactory, (hv3) this.dataSetSupplier2);
        this.keySupplier = fm1.a(clientSettings);
        this.credentialsSupplier = cp1.a(this.contextProvider, (fm1) this.keySupplier, af1.L(appModule));
        // Seven inputs. i() constructs an ml1 with the same argument order, using l() where
        // serviceSupplier sits here and a new dp1 where credentialsSupplier sits.
        this.sessionSupplier = in1.a(
                this.timeSupplier,
                this.contextProvider,
                this.adRequestFactory,
                this.serviceSupplier,
                af1.w(appModule),
                this.credentialsSupplier,
                this.deviceInfoSupplier);
        this.logSupplier = new xj1(dispatcherFactory);
        this.logSupplier2 = new wj1(dispatcherFactory);
        // A placeholder that closes a cycle. configSupplier needs the sink, the sink's bm2 needs
        // coordinatorSupplier, and coordinatorSupplier needs configSupplier.
        this.sinkSupplier = new xu3<>();
        // Ten inputs. i() passes resolved values in largely the same order to rj1.a, with
        // dispatcherFactory.b() where activityTracker sits and av3.b(sinkSupplier) for the sink.
        this.configSupplier = new rj1(
                this.sessionSupplier,
                af1.f(appModule),
                this.logSupplier,
                this.viewSupplier,
                this.activityTracker,
                this.logSupplier2,
                af1.x(appModule),
                this.getSignalProvider3,
                this.sinkSupplier,
                ke1.A(appModule.y2));
        // Depends on configSupplier, so the sink can only be bound after this line.
        this.coordinatorSupplier = new zj1(dispatcherFactory, (rj1) this.configSupplier);
        // The sink is created empty above and bound here once the coordinator exists.
        xu3.a(this.sinkSupplier, new bm2(af1.f(appModule), af1.y(appModule), af1.m(appModule), this.coordinatorSupplier));
        this.observerSetSupplier = new ck1(dispatcherFactory, this.storageSupplier);
        this.observerSupplier = new fk1(
                dispatcherFactory,
                af1.N(appModule),
                af1.m(appModule));
        // Casts observerSupplier back to fk1. That field is declared as lv3<u31>, so the cast
        // holds only while an fk1 is what is stored there.
        this.observerFactory = av3.a(new ll1((fk1) this.observerSupplier));
        this.observerSupplier2 = new ek1(dispatcherFactory, this.observerFactory, (lv3) c63.a());
        this.observerSetSupplier2 = av3.a(wh1.a(this.reportSupplier, (lv3) c63.a(), this.getSignalCache));
        // One single and three set contributions. The result feeds contextFactory.
        jv3 observerSetBuilder = hv3.a(1, 3);
        observerSetBuilder.b(af1.z(appModule));
        observerSetBuilder.b(this.observerSetSupplier);
        observerSetBuilder.a(this.observerSupplier2);
        observerSetBuilder.b(this.observerSetSupplier2);
        this.observerSet = observerSetBuilder.c();
        this.contextFactory = av3.a(sv1.a(af1.f(appModule), this.observerSet, this.contextProvider));
        // Uses consentStore and feeds tokenFactory and loaderFactory2 directly.
        this.tokenSupplier = av3.a(ep1.a(this.consentStore,
                af1.f(appModule),
                ke1.l0(appModule.y2),
                this.contextProvider,
                ke1.N(appModule.y2)));
        this.tokenFactory = av3.a(kn1.a(this.eventSubscriber, af1.f(appModule), this.tokenSupplier));

        this.tokenSupplier2 = new hk1(dispatcherFactory, af1.A(appModule));
        jv3 tokenSetBuilder = hv3.a(1, 1);
        tokenSetBuilder.b(af1.B(appModule));
        tokenSetBuilder.a(this.tokenSupplier2);
        this.tokenSetSupplier = tokenSetBuilder.c();
        this.tokenFactory2 = av3.a(lt1.a(this.tokenSetSupplier));
        // Reads sixteen inputs, so it must stay after every supplier it names. It is returned by
        // h().
        this.loaderFactory2 = av3.a(o62.a(this.adLoaderFactory,
                this.viewabilityFactory,
                af1.C(appModule),
                this.eventFactory,
                af1.D(appModule),
                ke1.A(appModule.y2),
                this.contextFactory,
                this.reportSupplier,
                this.tokenFactory,
                this.adRequestFactory,
                this.tokenSupplier,
                ke1.q0(appModule.y2),
                this.tokenFactory2,
                ke1.L(appModule.y2),
                ke1.b0(appModule.y2),
                ke1.G(appModule.y2)));
    }

    /**
     * a() to e(), h() and j() each return get() on one factory field, handing out whatever that
     * supplier yields.
     */
    @Override
    public final dq1 a() {
        return this.adRequestFactory.get();
    }

    @Override
    public final jq1 b() {
        return this.viewabilityFactory.get();
    }

    @Override
    public final hp1 c() {
        return this.adLoaderFactory.get();
    }

    @Override
    public final aq1 d() {
        return this.pipelineFactory.get();
    }

    @Override
    public final yv1 e() {
        return this.getSignalProvider3.get();
    }

    /**
     * Builds a new uk2 on every call from nine values resolved now. It calls l(), so the uq1 list
     * is rebuilt each time. g() passes the same nine values, in the same order, to nk2.
     */
    @Override
    public final uk2 f() {
        return new uk2(this.adLoaderFactory.get(),
                this.pipelineFactory.get(),
                this.viewabilityFactory.get(),
                l(),
                (qt1) af1.D(this.appModule).get(),
                this.eventFactory.get(),
                this.callbackFactory.get(),
                this.cacheFactory.get(),
                this.middlewareFactory.get());
    }

    @Override
    public final nk2 g() {
        return new nk2(this.adLoaderFactory.get(),
                this.pipelineFactory.get(),
                this.viewabilityFactory.get(),
                l(),
                (qt1) af1.D(this.appModule).get(),
                this.eventFactory.get(),
                this.callbackFactory.get(),
                this.cacheFactory.get(),
                this.middlewareFactory.get());
    }

    @Override
    public final a62 h() {
        return this.loaderFactory2.get();
    }

    /**
     * Mirrors the coordinatorSupplier, configSupplier and sessionSupplier chain, but from values
     * resolved at this call rather than from those fields. The sink comes from
     * av3.b(sinkSupplier), which the constructor has already bound before any method can run.
     */
    @Override
    public final nj1 i() {
        return zj1.a(
                this.dispatcherFactory,
                rj1.a(
                        new ml1(
                                hm1.b(this.clientSettings),
                                cm1.b(this.clientSettings),
                                this.adRequestFactory.get(),
                                l(),
                                af1.G(this.appModule).m(),
                                new dp1(
                                        cm1.b(this.clientSettings),
                                        fm1.b(this.clientSettings),
                                        (uf2) af1.L(this.appModule).get()),
                                this.deviceInfoSupplier.get()),
                        (Context) af1.f(this.appModule).get(),
                        xj1.a(this.dispatcherFactory),
                        uj1.a(this.dispatcherFactory),
                        this.dispatcherFactory.b(),
                        wj1.a(this.dispatcherFactory),
                        ty1.b(af1.M(appModule)),
                        this.getSignalProvider3.get(),
                        av3.b(this.sinkSupplier),
                        (Executor) ke1.A(this.appModule.y2).get()));
    }

    @Override
    public final qv1 j() {
        return this.contextFactory.get();
    }

    /**
     * Combines five resolved values through al2.a. Unlike the other accessors, it also passes on
     * reportSupplier.
     */
    @Override
    public final bl2 k() {
        return al2.a(this.adLoaderFactory.get(),
                this.pipelineFactory.get(),
                this.getSignalProvider3.get(),
                this.contextFactory.get(),
                reportSupplier.get());
    }

    /**
     * Not an override. f(), g() and i() call it, and each call fills a new builder, so the result
     * is not cached.
     */
    public final uq1 l() {
        qj1 dispatcherFactory = this.dispatcherFactory;
        // 12 equals the number of b(...) and c(...) calls below. b(...) receives single rv1
        // values, and c(...) receives the other four, among them bk1.a, whose constructor
        // counterpart is typed as a Set.
        hc3 builder = ic3.v(12);
        builder.b((rv1) af1.K(this.appModule).get());
        builder.b((rv1) af1.J(this.appModule).get());
        builder.b((rv1) af1.I(this.appModule).get());
        builder.c(af1.H(this.appModule));
        builder.c(su1.b(af1.G(this.appModule)));
        builder.c(ku1.b(af1.G(this.appModule)));
        builder.b((rv1) af1.F(this.appModule).get());
        // Calls get() on storageSupplier here, and on urlSupplier in the next step, so both are
        // resolved on every l() call.
        builder.c(bk1.a(this.dispatcherFactory, this.storageSupplier.get()));
        builder.b(dk1.a(this.dispatcherFactory, this.urlSupplier.get()));
        builder.b(yj1.a(this.dispatcherFactory,
                (Context) af1.f(this.appModule).get(),
                zd1.a(ke1.V(this.appModule.y2)),
                cm1.b(this.clientSettings),
                bp1.b(af1.E(this.appModule))));
        builder.b(this.hooksSupplier.get());
        builder.b(fn1.a(this.webViewSupplier.get(), c63.b()));
        // Wraps the finished collection with the dispatcher, as serviceSupplier does with the
        // merged data set.
        return vj1.a(dispatcherFactory, builder.f());
    }
}
