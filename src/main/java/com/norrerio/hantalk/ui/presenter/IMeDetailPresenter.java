/*
 * Detail page contract: URL validation and back handling given a Dialog and close button.
 */
package com.norrerio.hantalk.ui.presenter;

import android.app.Dialog;
import android.widget.ImageButton;

public interface IMeDetailPresenter extends IActivityPresenter {

    void validateUrl(String linkUrl);

    void onBackPressed(Dialog loading, ImageButton btnClose);
}
