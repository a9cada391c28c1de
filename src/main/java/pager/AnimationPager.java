package pager;

// A view that shows the time and reads it again on each update.
public interface AnimationPager {
    void updateTime();
}
