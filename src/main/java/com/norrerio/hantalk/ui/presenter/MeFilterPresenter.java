/*
 * Turns a stored MeFilter's read and importance codes into display labels and pushes both labels
 * to the view. A null filter, or an empty or single-space code, shows the "all" label.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.realm.bean.MeFilter;

public class MeFilterPresenter extends ActivityPresenter implements IMeFilterPresenter {

    public interface View extends ActivityPresenter.View {
        void setReadFilter(String text);

        void setImportanceFilter(String text);
    }

    private final View mView;

    public MeFilterPresenter(View view) {
        super(view);
        mView = view;
    }

    @Override
    public void checkFilters(MeFilter meFilter) {
        String read;
        String important;

        if (meFilter == null) {
            read = MyApplication.getInstance().getString(R.string.all);
            important = read;
        } else {
            String readValue = meFilter.getRead();
            // A single space counts as unset, the same as empty. Any other value is compared with
            // "y" ignoring case, so "Y" gives the read label while "n" or "x" gives
            // unread_notifications.
            if (TextUtils.isEmpty(readValue) || readValue.equals(" ")) {
                read = MyApplication.getInstance().getString(R.string.all);
            } else {
                read = readValue.toLowerCase().equals("y") ?
                        MyApplication.getInstance().getString(R.string.read) :
                        MyApplication.getInstance().getString(R.string.unread_notifications);
            }

            String importanceValue = meFilter.getImportance();
            if (TextUtils.isEmpty(importanceValue) || importanceValue.equals(" ")) {
                important = MyApplication.getInstance().getString(R.string.all);
            } else {
                // Importance follows the same rule: "y" in any case gives important, and any other
                // non-blank value gives general.
                important = importanceValue.toLowerCase().equals("y") ?
                        MyApplication.getInstance().getString(R.string.important) :
                        MyApplication.getInstance().getString(R.string.general);
            }
        }
        // Both setters run on every path, so the view always receives exactly two labels.
        mView.setReadFilter(read);
        mView.setImportanceFilter(important);
    }
}
