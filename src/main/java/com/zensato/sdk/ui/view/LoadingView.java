/*
 * A full-cover loading overlay: building it starts a 40-second timer and an animation in which a
 * logo scales and fades in over 400 ms, then bounces without end. hideLoadingView, also reached
 * through removeLoading, cancels both; cancelling the animator set plays a 300 ms shrink-and-fade,
 * after which the overlay empties itself and detaches from a FrameLayout parent. If nothing hides
 * it before the timer runs out, the listener's loadViewDismiss is called instead and the overlay
 * itself stays in place. Every touch is consumed, so the views beneath cannot be touched while it
 * is shown.
 */
package com.zensato.sdk.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zensato.sdk.util.JJUtils;
import com.altafen.group.util.LogUtils;

public class LoadingView extends FrameLayout {

    //倒计时显示隐藏的时间
    private CountDownTimer mLoadTimer;
    //自定义动画
    private AnimatorSet animatorSet;

    //隐藏后回调接口,最多执行一次
    private OnDismissListener mDismissListener;

    public LoadingView(@NonNull Context context, OnDismissListener listener) {
        super(context);
        mDismissListener = listener;
        initLoadingView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without dispatching swallows every touch, both for the children and for
        // anything below, so nothing under the overlay receives input while it is attached.
        return true;
    }


    public void hideLoadingView() {
        LogUtils.d("隐藏loadView");
        // The null checks make a second call harmless: the first call nulls both fields, so later
        // calls only log.
        if (animatorSet != null) {
            // Cancelling the set fires the onAnimationCancel listener added in initLoadingView,
            // which plays the exit animation and removes the view; without this call the overlay
            // would stay attached.
            animatorSet.cancel();
        }
        if (mLoadTimer != null) {
            // Stopping the timer here means onFinish, and so loadViewDismiss, does not run once
            // the view has been hidden.
            mLoadTimer.cancel();
        }
        animatorSet = null;
        mLoadTimer = null;
    }

    /**
     * Called from the constructor; it starts the timer and the animation at once and returns this
     * view.
     */
    public FrameLayout initLoadingView() {
        // 40000 ms in total with 1000 ms ticks; onTick is empty, so only the end at 40 seconds has
        // an effect.
        mLoadTimer = new CountDownTimer(40000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {//倒计时结束后回调
                if (mDismissListener != null) {
                    mDismissListener.loadViewDismiss();
                }
            }
        }.start();

        ImageView iv_msg = new ImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); //长 宽
        // Centred in the frame at its natural size, and the image is not scaled.
        layoutParams.gravity = Gravity.CENTER;

        iv_msg.setLayoutParams(layoutParams);
        iv_msg.setScaleType(ImageView.ScaleType.CENTER);

        iv_msg.setImageResource(JJUtils.getDrawableResId(getContext(), "xy_ic_xyyx_logo"));
        addView(iv_msg);

        //缩放动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv_msg, "scaleX", 0f, 1f);
        scaleX.setDuration(400);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv_msg, "scaleY", 0f, 1f);
        scaleY.setDuration(400);

        //透明动画
        ObjectAnimator alpha = ObjectAnimator.ofFloat(iv_msg, "alpha", 0f, 1f);
        alpha.setDuration(400);

        //弹跳动画
        ObjectAnimator jumpAnim = ObjectAnimator.ofFloat(iv_msg, "translationY", -100, 0);
        jumpAnim.setInterpolator(new BounceInterpolator());
        jumpAnim.setRepeatCount(ObjectAnimator.INFINITE);
        jumpAnim.setRepeatMode(ObjectAnimator.RESTART);
        jumpAnim.setDuration(1000);


        animatorSet = new AnimatorSet();
        //缩放 渐变
        animatorSet.play(scaleX)//播放当前动画
                .with(scaleY) //和当前动画一起播放
                .with(alpha)
                .before(jumpAnim);

        animatorSet.start();

        // Added just after start; onAnimationCancel still fires later because the infinite bounce
        // keeps the set running until it is cancelled.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Shrinks and fades the logo from full size to nothing in 300 ms, the reverse of
                // the entry animation.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv_msg, "scaleX", 1f, 0f);
                scaleX.setDuration(300);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv_msg, "scaleY", 1f, 0f);
                scaleY.setDuration(300);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(iv_msg, "alpha", 1f, 0f);
                alpha.setDuration(300);
                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.play(scaleX)
                        .with(scaleY)
                        .with(alpha);
                animatorSet2.start();
                animatorSet2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            // Children are cleared first, then the overlay is detached only when
                            // its parent is a FrameLayout; under any other parent it stays
                            // attached but empty. Exceptions are printed and swallowed.
                            removeAllViews();
                            ViewParent view = getParent();
                            if (view != null && view instanceof FrameLayout) {
                                ((FrameLayout) getParent()).removeView(LoadingView.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return this;
    }

    /**
     * Same effect as hideLoadingView.
     */
    public void removeLoading() {
        hideLoadingView();
    }

    /**
     * Implemented by the owner; it is called only from the timer's onFinish, when the overlay was
     * not hidden within 40 seconds.
     */
    public interface OnDismissListener {
        void loadViewDismiss();
    }
}
