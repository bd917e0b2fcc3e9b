/*
 * Counts the apps marked as favorites, shows that count in the title and builds the favorite menu
 * request.
 */
package com.norrerio.hantalk.ui.presenter;

import android.annotation.SuppressLint;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.AppsInfo;
import com.norrerio.hantalk.network.bean.AppsRequest;
import com.norrerio.hantalk.util.Utils;

import java.util.ArrayList;

public class AppsSettingPresenter extends ActivityPresenter implements IAppsSettingPresenter {

    private final View mView;

    public AppsSettingPresenter(View view) {
        super(view);
        this.mView = view;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void validateApps(ArrayList<AppsInfo> list) {
        // A null or empty app list closes the screen.
        if (Utils.isListEmpty(list)) {
            mView.finishActivity();
        } else {
            int size = list.size();
            int favSize = 0;
            for (AppsInfo item : list) {
                // A favorite is an item whose IsMyMenu equals "y" in any case.
                if (item.IsMyMenu.toLowerCase().equals("y")) {
                    favSize++;
                }
            }

            // For example, 3 items with 2 marked "Y" give the title "<setting_apps> (2/3)".
            mView.setActivityTitle(String.format("%s (%d/%d)", MyApplication.getInstance().getString(R.string.setting_apps), favSize, size));

            mView.addAllItems(list);
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onSetApps(AppsInfo applyItem, int position, ArrayList<AppsInfo> list) {
        // The menu id string starts with ';' and each favorite adds its id and ';'. Favorites 5
        // and 9 give ";5;9;", and no favorites give ";".
        StringBuilder sb = new StringBuilder(";");
        int favSize = 0;
        for (AppsInfo item : list) {
            if (item.IsMyMenu.toLowerCase().equals("y")) {
                sb.append(item.MN_ID).append(";");
                favSize++;
            }
        }
        // The count comes from the list, so the list must already show applyItem's new state.
        mView.setActivityTitle(String.format("%s (%d/%d)", MyApplication.getInstance().getString(R.string.setting_apps), favSize, list.size()));

        AppsRequest request = new AppsRequest();
        request.menuIds = sb.toString();

        mView.requestFavorite(applyItem, position, request);
    }

    public interface View extends ActivityPresenter.View {
        void requestFavorite(AppsInfo applyItem, int position, AppsRequest request);
        void setActivityTitle(String title);
        void addAllItems(ArrayList<AppsInfo> list);
    }
}
