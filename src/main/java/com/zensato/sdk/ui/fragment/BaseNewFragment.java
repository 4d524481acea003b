/*
 * Same frame as the logo base but with the no-title layout. The subclass's content view is added
 * into its FrameLayout during initView, and clicks are forwarded by view id.
 */
package com.zensato.sdk.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseNewFragment extends BaseFragment implements View.OnClickListener {

    private FrameLayout xy_base_no_title_fl_content;

    public abstract View getContentView();

    public abstract void onClick(int viewId);

    @Override
    public void onClick(View v) {
        // Handlers compare this id against getIDResId lookups, because ids are resolved by name.
        onClick(v.getId());
    }

    @Override
    public void initView(View view) {
        xy_base_no_title_fl_content = view.findViewById(getIDResId("xy_base_no_title_fl_content"));
        xy_base_no_title_fl_content.addView(getContentView());
    }

    @Override
    public int getLayoutId() {
        return getLayoutResId("xy_fragment_base_no_title");
    }
}
