/*
 * An Animation that changes a ProgressPieView's progress rather than transforming a view.
 */
package com.bank.memory.speed.booster.appwidget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.filippudak.ProgressPieView.ProgressPieView;

public class ProgressBarAnimation extends Animation {

    private ProgressPieView progressPieView;
    private float from;
    private float to;

    public ProgressBarAnimation(ProgressPieView progressPieView, float from, float to) {
        super();
        this.progressPieView = progressPieView;
        this.from = from;
        this.to = to;
    }

    // moves the pie's progress from 'from' to 'to' as the animation runs
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Linear interpolation: from 10 to 80 at time 0.25 gives 27.5, which is set as 27 because
        // the int cast truncates.
        float value = from + (to - from) * interpolatedTime;
        progressPieView.setProgress((int) value);
    }
}
