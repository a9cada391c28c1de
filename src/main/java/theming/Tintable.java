package theming;

// A view that shows the battery state it reads.
public interface Tintable {
    void readBattery();
}
