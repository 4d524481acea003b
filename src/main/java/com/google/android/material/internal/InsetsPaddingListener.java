/*
 * Adds the view's system window insets onto the caller's relative padding, writes that padding to
 * the view, then hands off to an optional next listener. The three flags choose which sides take
 * an inset, and the top is never touched. Left and right are mapped onto start and end by the
 * view's layout direction, so the padding stays correct in right-to-left layouts. The next
 * listener receives the same padding object after it has been changed, and the insets are returned
 * without being consumed.
 */
package com.google.android.material.internal;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public final class InsetsPaddingListener implements ViewUtils.OnApplyWindowInsetsListener {
    public final boolean applyBottomInset;
    public final boolean applyLeftInset;
    public final boolean applyRightInset;
    public final ViewUtils.OnApplyWindowInsetsListener listener;

    public InsetsPaddingListener(boolean applyBottomInset, boolean applyLeftInset, boolean applyRightInset, ViewUtils.OnApplyWindowInsetsListener onApplyWindowInsetsListener) {
        this.applyBottomInset = applyBottomInset;
        this.applyLeftInset = applyLeftInset;
        this.applyRightInset = applyRightInset;
        this.listener = onApplyWindowInsetsListener;
    }

    @Override // com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, ViewUtils.RelativePadding relativePadding) {
        if (this.applyBottomInset) {
            relativePadding.bottom = windowInsetsCompat.getSystemWindowInsetBottom() + relativePadding.bottom;
        }
        boolean isLayoutRtl = ViewUtils.isLayoutRtl(view);
        if (this.applyLeftInset) {
            // In right-to-left layout the physical left edge is the end. For example, a left inset
            // of 24 with end padding 8 gives an end of 32, and start is left unchanged.
            if (isLayoutRtl) {
                relativePadding.end = windowInsetsCompat.getSystemWindowInsetLeft() + relativePadding.end;
            } else {
                relativePadding.start = windowInsetsCompat.getSystemWindowInsetLeft() + relativePadding.start;
            }
        }
        if (this.applyRightInset) {
            if (isLayoutRtl) {
                relativePadding.start = windowInsetsCompat.getSystemWindowInsetRight() + relativePadding.start;
            } else {
                relativePadding.end = windowInsetsCompat.getSystemWindowInsetRight() + relativePadding.end;
            }
        }
        relativePadding.applyToView(view);
        if (listener != null) {
            return listener.onApplyWindowInsets(view, windowInsetsCompat, relativePadding);
        }
        return windowInsetsCompat;
    }
}
