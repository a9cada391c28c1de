package animation;

// A view that moves while the animation setting is on.
public interface Spinnable {
    void setSpinning(boolean spin);
}
