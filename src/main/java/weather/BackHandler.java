package weather;

// A launcher screen that takes the Back key before the launcher does.
public interface BackHandler {
    boolean canClose();

    // true when the screen used the key
    boolean onBack();
}
