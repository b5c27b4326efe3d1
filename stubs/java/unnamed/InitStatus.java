// Stand-in for the ad SDK's initialization status: it only says that initialization finished.
package unnamed;

public class InitStatus {
}
