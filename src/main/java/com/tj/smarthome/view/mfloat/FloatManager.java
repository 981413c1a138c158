/*
 * Keeps one floating view on screen as a singleton and lets the user drag it. When a drag is
 * released, the view slides to the nearer left or right edge over 500 ms and its y is clamped
 * between a top and a bottom margin. The final position is saved in MMKV as "x,y", which
 * FloatBallView reads the next time it is built. As a lifecycle observer it shows the view on
 * resume, hides it on stop and dismisses it on destroy. initFloatWindow must run first, because
 * show, hide and destroy use the view and FloatBallView that it sets.
 */
package com.tj.smarthome.view.mfloat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tj.smarthome.utils.MmkvUtil;

public class FloatManager implements LifecycleEventObserver {

    private static FloatManager mInstance;
    private FloatBallView mFloatView;//悬浮球
    private View mView;
    private ValueAnimator mAnimator;//动画
    private TimeInterpolator mDecelerateInterpolator;//时间插值器
    private boolean isShow = false;//是否显示中
    private boolean once = true;//这是不是第一次创建
    private int downX;
    private int downY;

    private int statusBarHeight=0;
    private int navBarHeight=0;
    private int bottomMenuHeight=0;

    private FloatManager() {
    }

    /**
     * Creates the instance on the first call and returns it on every call.
     */
    public static FloatManager getInstence() {
        if (mInstance == null) {
            // 加锁
            synchronized (FloatManager.class) {
                mInstance = new FloatManager();
            }
        }
        return mInstance;
    }

    /**
     * The margins are worked out after show and are read only when a drag ends. The top limit is
     * the status bar height minus 20 dp, or 28 dp when FloatUtil reports 0. The bottom limit is
     * the screen height minus navBarHeight minus the 65 dp bottomMenuHeight.
     */
    public FloatManager initFloatWindow(Context context,  View view) {
        mView = view;
        mFloatView = new FloatBallView(context, view);
        initTouchEvent();
        show();

        statusBarHeight = FloatUtil.getStatusBarHeight();

        // With a visible navigation bar the bottom margin is its height plus 10 dp; otherwise it
        // is a fixed 50 dp.
        if (mFloatView.isShowNavigationBar()){
            navBarHeight=FloatUtil.getNavBarHeight() + FloatUtil.dp2px(context, 10);
        } else {
            navBarHeight= FloatUtil.dp2px(context, 50);
        }

        bottomMenuHeight=FloatUtil.dp2px(context, 65);

        if(statusBarHeight==0){
            statusBarHeight=FloatUtil.dp2px(context, 28);
        }else{
            statusBarHeight =statusBarHeight-FloatUtil.dp2px(context, 20);
        }

        return this;
    }

    /**
     * The first call adds the view to the window manager; later calls only make it visible again,
     * and they return early when it is already showing.
     */
    public void show() {
        if (once) {//一次显示
            mFloatView.init();
            once = false;
            isShow=true;
        } else {
            if (isShow) {
                return;
            }
            mView.setVisibility(View.VISIBLE);
            isShow=true;
        }
    }

    public void hide() {
        // Before the first show there is no added view, so nothing is done; INVISIBLE keeps the
        // view attached to its window.
        if (!once) {
            if (isShow) {
                mView.setVisibility(View.INVISIBLE);
                isShow=false;
            }
        }
    }

    public void destroy() {
        mFloatView.dismiss();
        isShow=false;
        // Resetting once makes the next show go through init again.
        once = true;
    }

    private void initTouchEvent() {
        mView.setOnTouchListener(new View.OnTouchListener() {
            float lastX, lastY;
            float changeX, changeY;
            int newX, newY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stops a running snap so that the finger takes over from the current
                        // position.
                        cancelAnimator();
                        // getX and getY are relative to the view and are compared on release to
                        // tell a tap from a drag. Raw coordinates are relative to the screen and
                        // drive the movement, because view-relative values shift as the window
                        // itself moves.
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Each move adds the raw finger distance since the last event to the
                        // current window position.
                        changeX = event.getRawX() - lastX;
                        changeY = event.getRawY() - lastY;
                        newX = (int) (mFloatView.getX() + changeX);
                        newY = (int) (mFloatView.getY() + changeY);
                        mFloatView.updateXY(newX, newY);
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int upX = (int) event.getX();
                        int upY = (int) event.getY();
                        // The same view-relative point on down and up counts as a tap, and
                        // returning false leaves the event unconsumed.
                        if (downX == upX && downY == upY) {
                            return false;
                        }

                        int currentX = mFloatView.getX();
                        int currentY = mFloatView.getY();
                        final int endY;
                        int screenHeight = FloatUtil.getScreenHeight(mView.getContext());
                        int endX;
                        // Snaps by the view's centre. With a screen width of 1080 and a view 150
                        // wide, currentX 500 gives 1150, which is over 1080, so endX is 930.
                        if ((currentX * 2 + v.getWidth()) > FloatUtil.getScreenWidth(mView.getContext())) {//靠右
                            endX = FloatUtil.getScreenWidth(mView.getContext()) - v.getWidth();
                        } else {//靠左
                            endX = 0;
                        }

                        // For example, a screen height of 2280, navBarHeight 150 and
                        // bottomMenuHeight 195 give a bottom limit of 1935, so y 2000 becomes
                        // 1935.
                        if (currentY > (screenHeight - navBarHeight - bottomMenuHeight)) {
                            endY = screenHeight - navBarHeight - bottomMenuHeight;
                        } else if (currentY < statusBarHeight) {
                            endY = statusBarHeight;
                        } else {
                            endY = currentY;
                        }
                        // Only x is animated; y moves to endY on the first frame and stays there.
                        mAnimator = ObjectAnimator.ofInt(currentX, endX);
                        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                                final int x = (int) animation.getAnimatedValue();

                                mFloatView.updateX(x);
                                mFloatView.updateY(endY);

                                // The position is written on every frame, so the last stored value
                                // is where the animation stopped.
                                MmkvUtil.putString("float_location_coordinate",x+","+endY);
                            }
                        });
                        startAnimator();
                        return true;
                }
                return false;
            }
        });
    }

    private void startAnimator() {
        mDecelerateInterpolator = new DecelerateInterpolator();
        mAnimator.setInterpolator(mDecelerateInterpolator);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Listeners are cleared at the end, and mAnimator is set to null only if no newer
                // animator has replaced it; cancel also reaches this callback.
                animation.removeAllListeners();
                ((ValueAnimator) animation).removeAllUpdateListeners();
                if (mAnimator == animation) {
                    mAnimator = null;
                }
            }
        });
        mAnimator.setDuration(500).start();
    }

    private void cancelAnimator() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // These events fire only once the owner has registered this observer with a lifecycle.
        switch (event) {
            case ON_RESUME:
                if(!isShow){
                    show();
                }
                break;
            case ON_STOP:
                hide();
                break;
            case ON_DESTROY:
                destroy();
                break;
        }
    }

    public boolean isShowing() {
        return isShow;
    }
}
