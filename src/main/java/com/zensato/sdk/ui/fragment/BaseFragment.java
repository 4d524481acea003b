/*
 * Base for the SDK's fragments. It inflates a layout chosen by the subclass, lets the subclass
 * wire its views, then runs the subclass's data setup. It also offers helpers that look up
 * resources by name at run time. The lifecycle fixes the order of these steps. onAttach keeps the
 * host as mCallback, onCreateView inflates getLayoutId() and calls initView, and onActivityCreated
 * calls initData. So initData can use any view that initView found.
 */
package com.zensato.sdk.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zensato.sdk.callback.ApiCallback;

public abstract class BaseFragment extends Fragment {

    /**
     * Set only when the attached context implements ApiCallback; otherwise it stays null and any
     * subclass call through it throws.
     */
    protected ApiCallback mCallback;
    public abstract void initData();
    public abstract void initView(View view);
    public abstract int getLayoutId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ApiCallback) {
            mCallback = (ApiCallback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // A clickable root consumes touches, so taps on empty areas don't fall through to views
        // beneath this fragment.
        view.setClickable(true);
        initView(view);
        return view;
    }

    public View inflate(String xml) {
        // The view is inflated with no parent, so the caller attaches it itself, as the base
        // classes do with getContentView.
        return View.inflate(getActivity(), getLayoutResId(xml), null);
    }

    public int getLayoutResId(String resName) {
        // getIdentifier returns 0 for a name it can't find. An exception, such as a null activity
        // before attach, is printed and also gives 0, so callers see 0 in both cases.
        try {
            return getResources().getIdentifier(resName, "layout", getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getStyleResId(String resName) {
        try {
            return getResources().getIdentifier(resName, "style", getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getColorResId(String resName) {
        try {
            return getResources().getIdentifier(resName, "color", getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getDrawableResId(String resName) {
        try {
            return getResources().getIdentifier(resName, "drawable", getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getIDResId(String resName) {
        try {
            return getResources().getIdentifier(resName, "id", getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getStringResId(String resName) {
        try {
            return getResources().getIdentifier(resName, "string", getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Swaps the eye icon and shows the field's text in plain form; hidePwd does the reverse and
     * masks it again.
     */
    public void showPwd(ImageView imageView, EditText editText) {
        imageView.setImageResource(getDrawableResId("xygame_eye_open_icon"));
        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    public void hidePwd(ImageView imageView, EditText editText) {
        imageView.setImageResource(getDrawableResId("xygame_close_eye_icon"));
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
