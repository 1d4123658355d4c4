/*
 * Lays six digit cells side by side and places a transparent, cursorless number field of the same
 * size over them, so taps and typing go to the field while the cells show what it holds. The field
 * accepts at most six characters and reports every edit to afterTextChanged, which copies
 * character i into cell i and frames in blue the cell whose index equals the text length, marking
 * where the next digit goes. The constructor calls afterTextChanged once itself, so the empty
 * state is drawn before any input.
 */
package com.hjq.usedcar.widget.phonecode.phonecode;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.usedcar.R;

/**
 *    desc   : 6 位验证码输入框：一排 6 个格子显示数字，上面盖一个透明的输入框接收输入
 */
public final class PhoneCode extends FrameLayout implements TextWatcher {

    /** 验证码位数 */
    private static final int COUNT = 6;

    /**
     * Cells in left-to-right order; index i shows character i of the field's text.
     */
    private final TextView[] mCodeViews = new TextView[COUNT];
    private final EditText mEditText;

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 45dp in pixels for this screen. It sets the height of both the cell row and the field,
        // and an eighth of it is the margin on each side of a cell.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());

        LinearLayout codeLayout = new LinearLayout(context);
        for (int i = 0; i < COUNT; i++) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            view.setTextColor(ContextCompat.getColor(context, R.color.tv_black));
            // Width 0 with weight 1 splits the row width evenly between the six cells.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, size, 1);
            params.setMargins(size / 8, 0, size / 8, 0);
            codeLayout.addView(view, params);
            mCodeViews[i] = view;
        }
        // The row is added before the field, so the field lies on top and receives the touches.
        addView(codeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, size));

        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the text at COUNT characters, so s.length() in afterTextChanged stays between 0 and
        // 6.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and background and no cursor hide the field, so only the cells show the
        // digits.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.addTextChangedListener(this);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        // Draws the starting state: with length 0, every cell is blank and cell 0 is framed.
        afterTextChanged(mEditText.getText());
    }

    /**
     * 获取输入的验证码
     */
    public String getPhoneCode() {
        // No length check here: a partial entry such as "123" is returned as it is.
        return mEditText.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * 每个格子显示对应位置的数字，当前要输入的格子用蓝色边框
     */
    @Override
    public void afterTextChanged(Editable s) {
        for (int i = 0; i < COUNT; i++) {
            // Cells past the end of the text are cleared, so deleting a digit empties its cell.
            mCodeViews[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
            // Only the cell at index length is framed blue. With "12" typed, cell 2 is blue. With
            // all six typed, no index equals 6, so every cell is gray.
            mCodeViews[i].setBackgroundResource(i == s.length() ? R.drawable.bg_btn_blue_white : R.drawable.bg_btn_gray_white);
        }
    }
}
