/*
 * Sets the behavior's fade to start at 0.1 and end at 0.6 of the swipe distance, each clamped into
 * 0..1, and sets swipe direction 0.
 */
package unnamed;

import com.google.android.material.behavior.SwipeDismissBehavior;

public class SwipeDismissConfigurer {
  public SwipeDismissConfigurer(SwipeDismissBehavior<?> behavior) {
    behavior.alphaStartSwipeDistance = SwipeDismissBehavior.clamp(0.0F, 0.1F, 1.0F);
    behavior.alphaEndSwipeDistance = SwipeDismissBehavior.clamp(0.0F, 0.6F, 1.0F);
    behavior.swipeDirection = 0;
  }
}
