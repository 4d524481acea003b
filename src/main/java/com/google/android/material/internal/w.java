package com.google.android.material.internal;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class w implements ValueAnimator.AnimatorUpdateListener {
    public final TextView a;

    public w(TextView textView) {
        this.a = textView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.a.setScaleX(floatValue);
        this.a.setScaleY(floatValue);
    }
}
