package com.jaygoo.widget;

/** Replacement for RangeSeekBar (served by no registry here): told when either end of the range moves and when a drag starts and stops. */
public interface OnRangeChangedListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
