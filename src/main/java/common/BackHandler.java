package common;

// A settings screen that takes the Back and Menu keys; true when it used the key.
public interface BackHandler {
    boolean onBackPressed();

    boolean onMenuPressed();
}
