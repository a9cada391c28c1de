package weather;

/**
 * Routing configuration that the touch handlers read before starting a system screen; it holds
 * no settings in this build.
 */
public final class Config {
}
