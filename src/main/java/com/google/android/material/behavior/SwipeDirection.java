package com.google.android.material.behavior;

/**
 * Reads SwipeDismissBehavior's swipe direction, which has a setter but no public getter.
 */
public final class SwipeDirection {
    public static int of(SwipeDismissBehavior<?> behavior) {
        return behavior.swipeDirection;
    }
}
