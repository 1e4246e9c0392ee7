/*
 * Receives a SketchPadView's touch-down and touch-up events, each with the view and its
 * MotionEvent, and is told when that view is destroyed.
 */
package com.brineria.satonline.sketch.interfaces;

import android.view.MotionEvent;

import com.brineria.satonline.sketch.view.SketchPadView;

public interface ISketchPadCallback {


    /*
     * SketchPad View 有触屏动作的Down动作
     */
    public void onTouchDown(SketchPadView view,MotionEvent motionEvent);
    /*
     * SketchPad View 有触屏动作的Up动作
     */
    public void onTouchUp(SketchPadView view,MotionEvent motionEvent);

    /*
     * SketchPad View 被销毁
     */
    public void onDestroy(SketchPadView view);
}
