/*
 * Checks the commuting type and data, then sets the normal and unusual button labels for check-in
 * or check-out.
 */
package com.norrerio.hantalk.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.WtmfCommutingCheckData;

public class CommutingButtonPresenter extends ActivityPresenter{

    private final View mView;

    public CommutingButtonPresenter(View view) {
        super(view);
        this.mView = view;
    }

    public void validateExtras(Context context, String type, WtmfCommutingCheckData body) {
        // A missing type or body closes the screen. Apart from this check, body is not used.
        if (TextUtils.isEmpty(type) || body == null) {
            mView.finishActivity();
        } else {
            // "1" gives check-in labels and "2" gives check-out labels, with both buttons shown.
            // Any other type leaves the buttons unchanged and the screen open.
            if (type.equals("1")) {
                mView.setCommutingBtnText(true, true, context.getString(R.string.commuting_check_in_normal), context.getString(R.string.commuting_check_in_unusual));
            } else if (type.equals("2")) {
                mView.setCommutingBtnText(true, true, context.getString(R.string.commuting_check_out_normal), context.getString(R.string.commuting_check_out_unusual));
            }
        }
    }

    public interface View extends ActivityPresenter.View {
        void setCommutingBtnText(Boolean isDisplayNormalBtn, Boolean isDisplayUnusableBtn, String normalText, String unusualText);
    }
}
