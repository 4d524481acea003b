/*
 * A ClickableSpan that holds four colours and a pressed flag. updateDrawState picks the pressed or
 * normal pair each time the text is drawn, and clicks go to the subclass's onSpanClick. The span
 * doesn't track touches itself: other code must call setPressed and then redraw the text.
 */
package com.altafen.group.privacy;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span drawn in its normal colours, or its pressed colours while pressed.
 */
public abstract class QMUITouchableSpan extends ClickableSpan {
    private final int mNormalTextColor;
    private final int mPressedTextColor;
    private final int mNormalBackgroundColor;
    private final int mPressedBackgroundColor;
    /**
     * Read only in updateDrawState, so a change shows up only after the next redraw.
     */
    private boolean mPressed;

    public QMUITouchableSpan(int normalTextColor, int pressedTextColor, int normalBackgroundColor, int pressedBackgroundColor) {
        mNormalTextColor = normalTextColor;
        mPressedTextColor = pressedTextColor;
        mNormalBackgroundColor = normalBackgroundColor;
        mPressedBackgroundColor = pressedBackgroundColor;
    }

    public abstract void onSpanClick(View view);

    public void setPressed(boolean pressed) {
        mPressed = pressed;
    }

    @Override
    public void onClick(View widget) {
        onSpanClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mPressed ? mPressedTextColor : mNormalTextColor);
        // A bgColor of 0 draws no background behind the span.
        ds.bgColor = mPressed ? mPressedBackgroundColor : mNormalBackgroundColor;
        // Turns off the underline that ClickableSpan draws by default.
        ds.setUnderlineText(false);
    }
}
