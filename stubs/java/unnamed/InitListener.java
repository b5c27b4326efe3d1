// Stand-in for the ad SDK's initialization callback.
package unnamed;

public interface InitListener {
    void onInitialized(InitStatus status);
}
