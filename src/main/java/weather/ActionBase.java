package weather;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that turns raw touches into gestures: swipes in four directions, double tap and
 * long press. Every raw event also reaches onTouchEvent first. Subclasses override the gestures
 * they answer.
 */
public abstract class ActionBase extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    // a swipe covers at least this distance (px) at this speed (px/s) along its main axis
    public static final int SWIPE_DISTANCE = 100;
    public static final int SWIPE_VELOCITY = 100;

    public final GestureDetector detector;

    public ActionBase(Context context) {
        detector = new GestureDetector(context, this);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        onTouchEvent(event);
        return detector.onTouchEvent(event);
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        if (start == null) {
            return false;
        }
        float dx = end.getX() - start.getX();
        float dy = end.getY() - start.getY();
        if (Math.abs(dx) > Math.abs(dy)) {
            if (Math.abs(dx) < SWIPE_DISTANCE || Math.abs(velocityX) < SWIPE_VELOCITY) {
                return false;
            }
            if (dx > 0) {
                onSwipeRight();
            } else {
                onSwipeLeft();
            }
        } else {
            if (Math.abs(dy) < SWIPE_DISTANCE || Math.abs(velocityY) < SWIPE_VELOCITY) {
                return false;
            }
            if (dy > 0) {
                onSwipeDown();
            } else {
                onSwipeUp();
            }
        }
        return true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        onDoubleTap();
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        onLongPress();
    }

    public void onTouchEvent(MotionEvent event) {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    public void onDoubleTap() {
    }

    public void onLongPress() {
    }
}
