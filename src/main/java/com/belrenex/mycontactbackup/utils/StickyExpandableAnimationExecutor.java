/*
 * Animates a view's expand and collapse by stepping its layout height between zero and its full
 * height. The full height is measured once per view and cached in a weak map, so the cache does
 * not keep views alive. The view is made visible for the run. When the run ends, it is settled to
 * VISIBLE or GONE and its height is reset to the cached value.
 */
package com.belrenex.mycontactbackup.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.WeakHashMap;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class StickyExpandableAnimationExecutor implements ExpandableStickyListHeadersListView.IAnimationExecutor {
  private static final int ANIMATION_STATUS_EXPAND = 0;
  private static final int ANIMATION_STATUS_COLLAPSE = 1;

  private WeakHashMap<View, Integer> mOriginalViewHeightPool = new WeakHashMap<>();

  @Override
  public void executeAnim(final View target, final int animType) {
    // Nothing to do when already expanded or already collapsed
    if (ANIMATION_STATUS_EXPAND == animType && target.getVisibility() == View.VISIBLE
        || ANIMATION_STATUS_COLLAPSE == animType && target.getVisibility() != View.VISIBLE) {
      return;
    }

    // Only the first call for a view measures it, at its current width with unbounded height.
    // Later calls reuse that value, so a later change in the content's height is not picked up.
    if (mOriginalViewHeightPool.get(target) == null) {
      target.measure(View.MeasureSpec.makeMeasureSpec(target.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      mOriginalViewHeightPool.put(target, target.getMeasuredHeight());
    }

    final int viewHeight = mOriginalViewHeightPool.get(target);

    // Expanding runs from 0 up to the height and collapsing runs back down. For example, a 200 px
    // view expands through 0..200 and collapses through 200..0.
    float animStartY = animType == ANIMATION_STATUS_EXPAND ? 0f : viewHeight;
    float animEndY = animType == ANIMATION_STATUS_EXPAND ? viewHeight : 0f;

    final ViewGroup.LayoutParams lp = target.getLayoutParams();

    ValueAnimator animator = ValueAnimator.ofFloat(animStartY, animEndY);
    animator.setDuration(CommonConstants.EXPAND_COLLAPSE_ANIM_TIME);
    animator.setInterpolator(new AccelerateDecelerateInterpolator());

    // Set before starting so a collapsed view is drawn while it grows. A collapsing view is
    // already visible, or the method would have returned early.
    target.setVisibility(View.VISIBLE);

    animator.addListener(new Animator.AnimatorListener() {

      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        if (animType == ANIMATION_STATUS_EXPAND) {
          target.setVisibility(View.VISIBLE);
        } else {
          target.setVisibility(View.GONE);
        }

        // Restores the full height so the next layout or expand starts from it. A collapsed view
        // stays hidden because it is GONE.
        target.getLayoutParams().height = viewHeight;
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }

    });

    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // Each frame truncates the animated float to whole pixels, reapplies the params and asks
        // for a new layout.
        lp.height = ((Float) animation.getAnimatedValue()).intValue();
        target.setLayoutParams(lp);
        target.requestLayout();

      }
    });
    animator.start();
  }
}
