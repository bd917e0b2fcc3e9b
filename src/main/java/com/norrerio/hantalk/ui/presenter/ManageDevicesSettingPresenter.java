/*
 * Checks device data before the view draws or removes it, and closes the screen when the data is
 * missing. validateDevicesList guards the whole list, and validateDevicesRemove guards a single
 * removal request.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.network.bean.DeviceInfo;
import com.norrerio.hantalk.util.Utils;

import java.util.ArrayList;

public class ManageDevicesSettingPresenter extends ActivityPresenter {

    public interface View extends ActivityPresenter.View {

        void requestDevicesInfo();

        void drawDevicesList(ArrayList<DeviceInfo> deviceInfoArrayList);

        void requestDevicesRemove(DeviceInfo deviceInfo, int position);
    }

    private final View mView;

    public ManageDevicesSettingPresenter(View view) {
        super(view);
        mView = view;
    }

    /**
     * An empty list finishes the activity instead of drawing it, as does anything else that
     * Utils.isListEmpty treats as empty.
     */
    public void validateDevicesList(ArrayList<DeviceInfo> deviceInfoArrayList) {
        if (!Utils.isListEmpty(deviceInfoArrayList)) {
            mView.drawDevicesList(deviceInfoArrayList);
        } else {
            mView.finishActivity();
        }
    }

    /**
     * A null device finishes the activity. The position is passed to the view unchanged.
     */
    public void validateDevicesRemove(DeviceInfo deviceInfo, int position) {
        if (deviceInfo != null) {
            mView.requestDevicesRemove(deviceInfo, position);
        } else {
            mView.finishActivity();
        }
    }
}
