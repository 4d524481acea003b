/*
 * Exit confirmation shown in the logo frame. The exit and cancel buttons each call the host's
 * exitGame with their own code, and the service icon opens the service page in a browser.
 */
package com.zensato.sdk.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.altafen.group.http.api.ApiUrl;

public class ExitFragment extends BaseLogoFragment {

    private ImageView iv_exit_gs;
    private Button xy_exit_btn_exit;
    private Button xy_exit_btn_cancel;

    public static ExitFragment newInstance() {
        return new ExitFragment();
    }

    @Override
    public View getContentView() {
        View view = inflate("xy_fragment_exit");

        iv_exit_gs = view.findViewById(getIDResId("xy_iv_exit_gs"));
        xy_exit_btn_exit = view.findViewById(getIDResId("xy_exit_btn_exit"));
        xy_exit_btn_cancel = view.findViewById(getIDResId("xy_exit_btn_cancel"));
        // The two buttons get listeners while the view is built, and the service icon is wired
        // later in initData. All three reach onClick(int) through the base class.
        xy_exit_btn_exit.setOnClickListener(this);
        xy_exit_btn_cancel.setOnClickListener(this);

        return view;
    }

    @Override
    public void initData() {
        iv_exit_gs.setOnClickListener(this);
    }

    @Override
    public void onClick(int viewId) {
        if (viewId == getIDResId("xy_iv_exit_gs")) {

            mCallback.skipBrowser(ApiUrl.XY_SERVICE_CENTER);

        } else if (viewId == getIDResId("xy_exit_btn_exit")) {

            // Exit passes 0 and cancel passes 203; the host decides what each code does.
            mCallback.exitGame(0);

        } else if (viewId == getIDResId("xy_exit_btn_cancel")) {

            mCallback.exitGame(203);

        }
    }
}
