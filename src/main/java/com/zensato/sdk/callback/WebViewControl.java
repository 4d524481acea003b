package com.zensato.sdk.callback;

/**
 * The surface a web page host offers to page and script handlers: navigation, title, toasts,
 * loading state and the success or failure report.
 */
public interface WebViewControl {
    /**
     * Open.url
     * @param url url
     * @param type true = loading
     */
    boolean openUrl(String url,boolean type);

    /**
     * Js - Switch account
     */
    void jsSwitchAccount();

    void showWebFragment(String url, String title);
    void hideWebFragment();
    void setTitle(String title);
    void onSuccess();
    void onFail(String message);
    void showToast(String message);
    void showLoadingView();
    void hideLoadingView();
}
