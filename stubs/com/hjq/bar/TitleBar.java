/*
 * Builds the bar from three text views laid over a frame and reads only the three title texts from
 * XML; the published title bar also reads icon, colour and style attributes, which this stub
 * ignores.
 */
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.usedcar.R;

/** Replacement for the title bar library (com.hjq.bar, served by no registry): a white bar with a "返回" text on the left, a centred title and a right text or icon; XML attributes app:title, app:rightTitle and app:leftTitle (empty hides the left view). */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, 15);
        mTitleView = addText(Gravity.CENTER, 17);
        mRightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, 15);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        String left = array.getString(R.styleable.TitleBar_leftTitle);
        setLeftTitle(array.hasValue(R.styleable.TitleBar_leftTitle) ? left : "返回");
        setTitle(array.getString(R.styleable.TitleBar_title));
        setRightTitle(array.getString(R.styleable.TitleBar_rightTitle));
        array.recycle();
    }

    private TextView addText(int gravity, int sp) {
        TextView view = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.tv_black));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setOnClickListener(this);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, height, gravity));
        return view;
    }

    private void setLeftTitle(CharSequence text) {
        mLeftView.setText(text);
        mLeftView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setTitle(CharSequence text) {
        mTitleView.setText(text);
    }

    public void setRightTitle(CharSequence text) {
        mRightView.setText(text);
    }

    public void setRightIcon(int id) {
        mRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0);
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else if (v == mRightView) {
            mListener.onRightClick(v);
        }
    }
}
