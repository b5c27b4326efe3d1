// Stand-in for the ad SDK's initialization status: it only says that initialization finished.
package unnamed;

public class InitStatus {
    public boolean ready;

    public InitStatus(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return this.ready;
    }
}
