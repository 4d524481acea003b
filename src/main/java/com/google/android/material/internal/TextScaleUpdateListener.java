/*
 * Applies each animation frame's value to a TextView as equal X and Y scale, so the text grows or
 * shrinks uniformly.
 */
package com.google.android.material.internal;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class TextScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView textView;

    public TextScaleUpdateListener(TextView textView) {
        this.textView = textView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, as ValueAnimator.ofFloat does, or this cast
        // fails.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.textView.setScaleX(floatValue);
        this.textView.setScaleY(floatValue);
    }
}
