/*
 * Reacts to the outcome of a font load for a TextDrawableHelper. It marks the helper's cached text
 * width as stale and tells the helper's delegate that the text size changed, so the drawable can
 * measure again. A successful load does this only when the font arrived asynchronously, while a
 * failed load always does. The delegate is read from the helper by reflection on each call and may
 * be gone, in which case only the dirty flag is set.
 */
package com.google.android.material.internal;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public final class TextDrawableFontCallback extends TextAppearanceFontCallback {
    public final TextDrawableHelper helper;

    public TextDrawableFontCallback(TextDrawableHelper textDrawableHelper) {
        this.helper = textDrawableHelper;
    }

    @Override // com.google.android.material.resources.TextAppearanceFontCallback
    public final void onFontRetrievalFailed(int reason) {
        helper.setTextWidthDirty(true);
        TextDrawableHelper.TextDrawableDelegate textDrawableDelegate = (TextDrawableHelper.TextDrawableDelegate) delegate(helper).get();
        if (textDrawableDelegate != null) {
            textDrawableDelegate.onTextSizeChange();
        }
    }

    @Override // com.google.android.material.resources.TextAppearanceFontCallback
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        if (!fontResolvedSynchronously) {
            helper.setTextWidthDirty(true);
            TextDrawableHelper.TextDrawableDelegate textDrawableDelegate = (TextDrawableHelper.TextDrawableDelegate) delegate(helper).get();
            if (textDrawableDelegate != null) {
                textDrawableDelegate.onTextSizeChange();
            }
        }
    }

    /** The helper's delegate, which it keeps in a private field with no accessor. */
    private static WeakReference<?> delegate(TextDrawableHelper helper) {
        try {
            Field field = TextDrawableHelper.class.getDeclaredField("delegate");
            field.setAccessible(true);
            return (WeakReference<?>) field.get(helper);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field yields an empty reference, so get() returns null and
            // the callers skip the notification instead of throwing.
            return new WeakReference<>(null);
        }
    }
}
