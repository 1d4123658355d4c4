/*
 * Provides a list dialog builder for GetBrandModelBean.Catenas items. It reuses
 * MenuDialog.ListBuilder and labels each row with the item's catena name.
 */
package com.hjq.usedcar.ui.dialog;

import android.content.Context;

import com.hjq.usedcar.http.response.GetBrandModelBean;

/**
 *    desc   : 车系选择框
 */
public final class MenuDialogCatenas {

    /**
     * Only getText is overridden, so list handling, selection and the listener contract all come
     * from MenuDialog.ListBuilder.
     */
    public static final class Builder extends MenuDialog.ListBuilder<Builder, GetBrandModelBean.Catenas> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        CharSequence getText(GetBrandModelBean.Catenas data) {
            return data.getCatenaName();
        }
    }

    public interface OnListener<T> extends MenuDialog.OnListener<T> {}
}
