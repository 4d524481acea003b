/*
 * Subclass of BaseActivity whose only override passes activity results to the parent.
 */
package com.zensato.sdk.ui.activity;

import android.content.Intent;

public class XYYXActivity extends BaseActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
