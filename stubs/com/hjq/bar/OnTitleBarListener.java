package com.hjq.bar;

import android.view.View;

/** Replacement for the title bar library (com.hjq.bar, served by no registry): hears clicks on the title bar's left, title and right views. */
public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
