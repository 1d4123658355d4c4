/*
 * Provides a list dialog builder for GetBrandModelBean.Engine items on top of
 * MenuDialog.ListBuilder, labelling each row from the engine's producer and model.
 */
package com.hjq.usedcar.ui.dialog;

import android.content.Context;

import com.hjq.usedcar.http.response.GetBrandModelBean;

/**
 *    desc   : 发动机选择框
 */
public final class MenuDialogEngenier {

    public static final class Builder extends MenuDialog.ListBuilder<Builder, GetBrandModelBean.Engine> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        CharSequence getText(GetBrandModelBean.Engine data) {
            // Producer and model are joined with no separator, so producer "X" and model "Y20"
            // show as "XY20".
            return data.getEngineProducer() + data.getEngineModel();
        }
    }

    public interface OnListener<T> extends MenuDialog.OnListener<T> {}
}
