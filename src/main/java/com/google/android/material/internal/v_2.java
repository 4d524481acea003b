package com.google.android.material.internal;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class v_2 extends TextAppearanceFontCallback {
    public final TextDrawableHelper a;

    public v_2(TextDrawableHelper textDrawableHelper) {
        this.a = textDrawableHelper;
    }

    @Override // com.google.android.material.resources.TextAppearanceFontCallback
    public final void onFontRetrievalFailed(int i) {
        TextDrawableHelper textDrawableHelper = this.a;
        textDrawableHelper.textWidthDirty = true;
        TextDrawableHelper.TextDrawableDelegate textDrawableDelegate = (TextDrawableHelper.TextDrawableDelegate) textDrawableHelper.delegate.get();
        if (textDrawableDelegate != null) {
            textDrawableDelegate.onTextSizeChange();
        }
    }

    @Override // com.google.android.material.resources.TextAppearanceFontCallback
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        if (!z) {
            TextDrawableHelper textDrawableHelper = this.a;
            textDrawableHelper.textWidthDirty = true;
            TextDrawableHelper.TextDrawableDelegate textDrawableDelegate = (TextDrawableHelper.TextDrawableDelegate) textDrawableHelper.delegate.get();
            if (textDrawableDelegate != null) {
                textDrawableDelegate.onTextSizeChange();
            }
        }
    }
}
