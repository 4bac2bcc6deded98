/*
 * Animates its own height with a ValueAnimator, from the current height either to the measured
 * height of its content or to zero. expand measures the content at the parent's width with an
 * unlimited height, and collapse starts from the height shown now. Both go through move, which
 * first cancels any running animation, so a reversed toggle carries on from where the height
 * stood. After a cancel the height stays fixed, because only an animation that ends without being
 * cancelled restores WRAP_CONTENT and the final visibility.
 */
package com.belrenex.mycontactbackup.expandable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrenex.mycontactbackup.utils.CommonConstants;

/**
 * A RelativeLayout that slides open to its full height or shut to nothing. Shut, it is GONE; open,
 * it is VISIBLE and wraps its content again.
 */
public class ExpandableRelativeLayout extends RelativeLayout {

    private ValueAnimator animator;

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void expand() {
        // The parent must be a ViewGroup, and its width is used as an exact width so the content
        // height is measured at the width the row will have.
        measure(MeasureSpec.makeMeasureSpec(((ViewGroup) getParent()).getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // A GONE layout starts from 0, because its last height does not apply while hidden.
        move(getVisibility() == VISIBLE ? getHeight() : 0, getMeasuredHeight(), true);
    }

    public void collapse() {
        move(getHeight(), 0, false);
    }

    private void move(int from, int to, final boolean open) {
        if (animator != null) {
            animator.cancel();
        }
        // Set visible in both directions so a collapse is seen while it shrinks; GONE is applied
        // only at the end.
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(CommonConstants.EXPAND_COLLAPSE_ANIM_TIME);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                getLayoutParams().height = (Integer) animation.getAnimatedValue();
                // Needed on every frame, because changing the height in the layout params alone
                // does not trigger a new layout pass.
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel, so without this
            // per-animation flag a cancelled animation would reset the height under the animation
            // that replaced it.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setVisibility(open ? VISIBLE : GONE);
                }
            }
        });
        animator.start();
    }
}
