/*
 * A like animation that scales a view around its centre through a sequence of factors. Each entry
 * in the factor array gets its own 200 ms segment. A segment blends linearly from the previous
 * factor, or from 1 for the first segment, to its own factor. The matrix is set directly in
 * applyTransformation, so the from and to values given to ScaleAnimation play no part. The pivot
 * comes from initialize, which the animation framework calls with the view size before frames are
 * applied.
 */
package com.lanlarex.learning.ui.view.anim;

import android.graphics.Matrix;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

/**实现点赞动画
 */

public class LikeAnimation extends ScaleAnimation {
    /**
     * Length of one segment in milliseconds. The total duration is this times the number of
     * factors.
     */
    private final long INTERVAL = 200;
    private  float pivotX;
    private  float pivotY;
    /**
     * 放大因子数组，将放大缩小放大动画分为多段，决定会执行多少次动画
     */
    private float[] changes;

    public LikeAnimation(float... changes) {
        // Passing null leaves the animation with the plain ScaleAnimation behaviour of a constant
        // scale of 1, with no duration or fillAfter set here.
        super(1, 1, 1, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, RELATIVE_TO_SELF, 0.5f);
        this.changes = changes;
        if (this.changes != null) {
            setDuration(INTERVAL * this.changes.length);
            // Keeps the final factor applied after the animation ends.
            setFillAfter(true);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (this.changes == null) {
            super.applyTransformation(interpolatedTime, t);
        } else {
            int length = changes.length;
            // Example with factors {1.5, 0.8, 1.2} at time 0.5: v is 1.5, start is 1 and subV is
            // 0.5, so the scale is 1.5 + (0.8 - 1.5) * 0.5 = 1.15.
            float v = length * interpolatedTime;
            int start = (int) v;//起始点
            float subV = v - start;//起始点分界值
            float changeFlag;
            float changeFlag2 = 1;
            //边界值检测
            if (start <= 0) {//小于起始点
                changeFlag = 1;
                changeFlag2 = this.changes[start];//设置为起始点
            } else if (start >= length) {//超过了终点
                changeFlag = this.changes[--start];//设置为终点
                changeFlag2 = 1;
            } else {
                changeFlag = this.changes[start - 1];
                changeFlag2 = this.changes[start];
            }
            float changeValue = changeFlag + (changeFlag2 - changeFlag) * subV;
            Matrix matrix = t.getMatrix();
            //直接改变缩放
            matrix.setScale(changeValue,changeValue,pivotX,pivotY);

        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The integer division drops the fraction, so a width of 101 puts the pivot at 50.
        pivotX = width / 2;
        pivotY = height / 2;
    }
}
