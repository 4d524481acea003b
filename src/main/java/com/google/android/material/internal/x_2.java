package com.google.android.material.internal;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class x_2 implements Runnable {
    public final View a;

    public x_2(View view2) {
        this.a = view2;
    }

    @Override
    public final void run() {
        View view2 = this.a;
        ((InputMethodManager) view2.getContext().getSystemService("input_method")).showSoftInput(view2, 1);
    }
}
