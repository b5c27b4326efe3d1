// Stand-in for the download library's configuration: only the logging switch.
package unnamed;

public class DownloadConfig {
    public boolean logging;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean logging;

        public Builder enableLogging(boolean logging) {
            this.logging = logging;
            return this;
        }

        public DownloadConfig build() {
            DownloadConfig config = new DownloadConfig();
            config.logging = this.logging;
            return config;
        }
    }
}
