/*
 * Draggable floating ball added straight to the activity's WindowManager as a small application
 * window. show() must run first: it inflates the ball layout into this view, reads the screen size
 * and a density-based drag size, builds the layout params, adds the window and schedules a fade.
 * onTouchEvent moves the window with the finger once movement passes a third of the drag size. A
 * touch with no drag counts as a click for the listener. After a drag, autoView animates
 * wmParams.x to the nearer screen edge. One shared Handler fades the ball 2 seconds after showing
 * or after snapping, and a touch-down cancels the fade and restores full opacity.
 */
package com.zensato.sdk.ui.floatview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zensato.sdk.util.JJUtils;

/**
 * 悬浮球view
 *
 */
public class FloatingBallView extends RelativeLayout{
    //使用wm来管理浮动视图
    WindowManager wm;
    //屏幕宽
    int screenWidth;
    //屏幕高
    int screenHeight;
    //根据屏幕密度得到的拖动判定尺寸
    private int dpi;

    /**
     *记录手指按下时在视图内的横坐标的变量
     */
    float mTouchStartX;
    /**
     * 记录手指按下时在视图内的纵坐标的变量
     */
    float mTouchStartY;
    /**
     * 记录手指位置变量
     */
    float x;
    /**
     * Raw screen coordinates of the latest touch event, used by updateViewPosition.
     */
    float y;
    ImageView xy_iv_float_ball;
    WindowManager.LayoutParams wmParams;
    /**
     * Becomes true once a gesture passes the drag threshold and stays true until ACTION_UP resets
     * it.
     */
    private boolean isScroll;
    private OnFloatingBallClickListener clickListener;
    Activity activity;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the fade runs on that
     * thread.
     */
    private final Handler transparentHandler = new Handler();
    private final Runnable transparentRunnable=new Runnable() {
        @Override
        public void run() {
            // Drops the ball to 130 of 255 opacity.
            xy_iv_float_ball.setAlpha(130);
        }
    };

    /**
     * Only stores the activity; no view or window exists until show() is called.
     */
    public FloatingBallView(Activity activity) {
        super(activity);
        this.activity=activity;
    }

    private void autoView() {
        //通过操作x,y的参数使其靠边
        int location[] = new int[2];
        //获取在整个屏幕内的绝对坐标
        getLocationOnScreen(location);

        int endX;
        // Compares the ball's left edge with screenWidth/2 - width/2, which is the same as testing
        // whether the ball's centre lies left of the screen centre. For example, with screenWidth
        // 1080 and width 120 the limit is 480: a ball at x 400 goes to 0, and one at 600 goes to
        // 960.
        if (location[0] < (screenWidth / 2 - getWidth()/2)) {
            //x方向设置为0，让它贴边
            endX = 0;
        } else {
            //x方向设置为屏幕的最大宽度宽度，让它贴边
            endX = screenWidth - getWidth();
        }
        //属性动画或者值动画（平移动画的一种）
        //ValueAnimator.ofFloat(）：直接指定由哪个值进行变化
        ValueAnimator animator = ValueAnimator.ofFloat(wmParams.x,endX);
        //设置动画方式
        animator.setInterpolator(new LinearInterpolator());
        //动画执行时间
        animator.setDuration(500);
        //动画移动过程的监听回调
        animator.addUpdateListener(animation -> {
            //获取动画值
            float animatedValue = (float) animation.getAnimatedValue();
            //注意这里需要根据value的变化转换成int类型
            wmParams.x = (int) animatedValue;
            //重新更新view的
            wm.updateViewLayout(this, wmParams);
        });
        //动画开始
        animator.start();
        //但是有时候手指离开屏幕的瞬间，开了动画 视图可能还没动手指就又落在屏幕上了，这里加个监听
        animator.addListener(new AnimatorListenerAdapter() {
            // Although it is added after start(), this listener still runs, because the 500 ms
            // animation ends on a later frame.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //动画结束后，两秒透明度降低
                transparentHandler.postDelayed(transparentRunnable,2000);
            }
        });
    }

    /**
     * Maps densityDpi to a drag size in pixels by density bucket. For example, 480 dpi is above
     * XHIGH, so it gives 108, and the move threshold becomes 108/3 = 36 px.
     */
    private int scaleFromDensity(int dpi) {
        if (dpi <= DisplayMetrics.DENSITY_LOW) {
            return 36;
        } else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return 48;
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return 72;
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return 96;
        } else {
            return 108;
        }
    }
    private void updateViewPosition() {
        //不动状态栏
        wmParams.x = (int) (x - mTouchStartX);
        // Also subtracts screenHeight/25 from y, which is 80 px on a 2000 px tall screen.
        wmParams.y = (int) (y - mTouchStartY - screenHeight/25);
        wm.updateViewLayout(this,wmParams);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //获取相对屏幕的横纵坐标
        x = event.getRawX();
        y = event.getRawY();
        // Raw coordinates are stored before the switch, so every action branch sees the current
        // finger position.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                //设置浮动视图不透明，取消延时任务
                xy_iv_float_ball.setAlpha(255);
                transparentHandler.removeCallbacks(transparentRunnable);
                //获取视图所在位置
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once dragging has started, every later move follows the finger without
                // rechecking the threshold.
                if(isScroll) {//滚动中，不判断
                    updateViewPosition();
                    break;
                }
                //移动距离超过阈值才开始拖动
                if(Math.abs(mTouchStartX - event.getX()) >  dpi/3 || Math.abs(mTouchStartY - event.getY()) > dpi/3){
                    updateViewPosition();
                }else{
                    break;
                }
                isScroll = true;
                break;
            case MotionEvent.ACTION_UP:

                // A drag ends with the edge snap; no drag is treated as a click. The touch state
                // is reset afterwards for the next gesture.
                if(isScroll){
                    //执行移动到边上的动画方法
                    autoView();
                } else {
                    clickListener.onFloatingBallClick();
                }
                isScroll = false;
                mTouchStartX = 0;
                mTouchStartY = 0;
                break;
        }
        // Returning true consumes every event, so MOVE and UP keep arriving after DOWN.
        return true;
    }

    public void removeSelfView(){
        this.removeAllViews();
        // The window is removed only if it was added and is still attached, so a call before
        // show() or a second call skips removeView.
        if (wm != null && getParent() != null) {
            wm.removeView(this);
        }
    }

    /**
     * 设置悬浮球监听
     * @param listener 点击监听回调
     */
    public void setOnFloatingBallClickListener(OnFloatingBallClickListener listener){
        clickListener = listener;
    }

    /**
     * 显示浮动视图
     */
    public void show(){
        //获取自定义的浮动View
        View floatView = LayoutInflater.from(activity).inflate(JJUtils.getLayoutResId(activity,"xy_view_floating_ball"),this);
        //确定显示的位置
        xy_iv_float_ball = floatView.findViewById(JJUtils.getIDResId(activity,"xy_iv_float_ball"));

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        //获取系统服务得到的WindowManager
        wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        // Width and height of the default display in pixels, used for the snap side and the
        // vertical offset.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        dpi = scaleFromDensity(dm.densityDpi);

        //WindowManager.LayoutParams(类）是控制window在屏幕的大小位置等属性的，视图显示的尺寸、位置这些都是在这里设置
        wmParams = new WindowManager.LayoutParams();
        //type设置的是视图的类型，TYPE_APPLICATION:普通应用窗口类型
        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        //format 是视图的像素格式，这里为RGBA_8888
        wmParams.format = 1;
        //FLAG_NOT_FOCUSABLE:窗口不获取焦点；FLAG_NOT_TOUCH_MODAL:窗口之外的触摸事件交给后面的窗口处理
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 调整悬浮窗显示的停靠位置为左侧置顶
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Starts at the top-left, 150 px down, as a fixed 120 x 120 px window.
        wmParams.x = 0;
        wmParams.y = 150;

        //设置悬浮窗口长宽数据    注意，使用的是像素，而不是dp
        wmParams.width = 120;
        wmParams.height = 120;
        //这句代码表示开始把这个view视图加到窗口中开始显示
        wm.addView(floatView,wmParams);
        //延时一定时间把透明度降低
        transparentHandler.postDelayed(transparentRunnable,2000);
    }



    public interface OnFloatingBallClickListener{
        void onFloatingBallClick();
    }
}
