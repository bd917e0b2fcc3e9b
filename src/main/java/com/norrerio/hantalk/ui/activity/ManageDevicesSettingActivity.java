/*
 * Shows the user's registered devices, with the current device apart from the others, and lets the
 * user remove any other device. onCreate sets the layout, creates the presenter, the API service
 * and the progress dialog, then starts requestDevicesInfo. onCreate must run first, because
 * showLoading and hideLoading use that dialog. A successful response goes to the presenter through
 * validateDevicesList. Removal runs from the adapter's click, to a confirmation dialog, to the
 * presenter's validateDevicesRemove, and then to requestDevicesRemove. That last call deletes the
 * device on the server and drops its row from the adapter.
 */
package com.norrerio.hantalk.ui.activity;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.UserService;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.DeviceInfo;
import com.norrerio.hantalk.network.bean.GetDevicesResponse;
import com.norrerio.hantalk.ui.adapter.DevicesListAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.ManageDevicesSettingPresenter;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.TimeUtils;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.ArrayList;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ManageDevicesSettingActivity extends BaseActivity implements DevicesListAdapter.OnDevicesClickListener, ManageDevicesSettingPresenter.View {
  private static final String TAG = "ManageDevicesSettingActivity";

  @BindView(R.id.a_setting_manage_devices_coordinatorlayout)
  CoordinatorLayout mCoordinatorLayout;
  @BindView(R.id.a_setting_manage_device_info_rv)
  RecyclerView      mRecyclerView;

  private UserService              mUserApi;
  DevicesListAdapter          mDevicesListAdapter;
  ManageDevicesSettingPresenter mPresenter;

  @Override
  protected String getActivityName() {
    return TAG;
  }

  @Override
  public void drawDevicesList(ArrayList<DeviceInfo> list) {
    // Each call makes a new adapter, so drawing again replaces the rows and does not add to them.
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mDevicesListAdapter = new DevicesListAdapter(this);
    mDevicesListAdapter.setOnDevicesClickListener(this);

    // The current device is shown separately above the list of other devices
    String deviceId = MyApplication.getInstance().getDeviceId_2();
    DeviceInfo deviceInfo = null;
    // The first device whose id matches the one in MyApplication becomes the header entry. If none
    // matches, the header is left alone and every device goes into the list.
    for (int i = 0; i < list.size(); i++) {
      if (deviceId.equals(list.get(i).deviceId)) {
        deviceInfo = list.get(i);
        break;
      }
    }
    if (deviceInfo != null) {
      View deviceInfoView = findViewById(R.id.a_setting_manage_devices_info_view);

      String unknownString = getResources().getString(R.string.manage_devices_unknown);
      // Dates go through this resource pattern with the Korean locale. A missing name or date
      // shows the "unknown" string instead.
      String dateformat = getResources().getString(R.string.manage_devices_date_format);

      ((TextView) deviceInfoView.findViewById(R.id.i_device_tv_name)).setText(
          deviceInfo.name == null ? unknownString : deviceInfo.name);
      ((TextView) deviceInfoView.findViewById(R.id.i_device_tv_last_access_date))
          .setText(
              deviceInfo.contact == null ? unknownString : TimeUtils.formatToString(TimeUtils.convertToTimeMillis(deviceInfo.contact), dateformat, Locale.KOREAN));
      ((TextView) deviceInfoView.findViewById(R.id.i_device_tv_registration_date))
          .setText(deviceInfo.created != null ? TimeUtils.formatToString(TimeUtils.convertToTimeMillis(deviceInfo.created), dateformat, Locale.KOREAN) : unknownString);
      // The remove button is hidden so the current device cannot be removed from this screen.
      deviceInfoView.findViewById(R.id.i_device_tv_remove).setVisibility(View.GONE);

      // This changes the caller's list. The current device stays out of the adapter rows, so
      // adapter positions count only the other devices.
      list.remove(deviceInfo);
    }

    mDevicesListAdapter.addAll(list);
    mRecyclerView.setAdapter(mDevicesListAdapter);
    mDevicesListAdapter.notifyDataSetChanged();
  }

  @Override
  public void finishActivity() {
    finish();
  }

  @Override
  public void hideLoading() {
    dialog.dismiss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_setting_manage_devices);
    mPresenter = new ManageDevicesSettingPresenter(this);

    enableHomeUp();
    setTitle(R.string.manage_devices);

    mUserApi = retrofit.create(UserService.class);
    dialog = DialogManager.buildProgressDialog(this);

    requestDevicesInfo();
  }

  @Override
  public void onDevicesRemove(DeviceInfo deviceInfo, int position) {
    // The message is the device name followed by a resource string. Cancel only closes the dialog,
    // and confirm hands the device and its row position to the presenter.
    new AlertDialog.Builder(this)
        .setMessage(deviceInfo.name + getResources().getString(R.string.manage_devices_remove_message))
        .setNegativeButton(getResources().getString(R.string.dialog_cancel), null)
        .setPositiveButton(getResources().getString(R.string.confirm), (dialog, which) -> mPresenter.validateDevicesRemove(deviceInfo, position)).show();
  }

  @Override
  public void requestDevicesInfo() {
    showLoading();
    // bindToLifecycle ties the subscription to the activity's lifecycle. The call runs on a new
    // thread, and the result comes back on the main thread, where the views can be touched.
    mUserApi.getMyDeviceList().compose(bindToLifecycle()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RetrofitSubscriber<GetDevicesResponse>() {
          @Override
          public void onError(String code, String message) {
            // An empty code is handled as a network failure. The snackbar's retry action runs the
            // whole request again.
            if (TextUtils.isEmpty(code)) {
              SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, v -> requestDevicesInfo());
            } else {
              // Session errors force a logout, and "ERROR" closes the screen. Any other code only
              // shows its toast.
              switch (code) {
                case "TICKET_EXPIRED":
                case "FIND_USER_INFO_FAILURE":
                  forceLogout();
                  break;
                case "ERROR":
                  finishActivity();
                  break;
              }
              // The toast appears for every non-empty code, even after a logout or finish.
              showToast(message);
            }
            // The progress dialog is dismissed on both the success path and the error path.
            hideLoading();
          }

          @Override
          public void onSuccess(GetDevicesResponse response) {
            hideLoading();

            mPresenter.validateDevicesList(response.data.list);
          }
        });
  }

  @Override
  public void requestDevicesRemove(DeviceInfo deviceInfo, int position) {
    showLoading();
    mUserApi.deleteDevice(deviceInfo.deviceId).compose(bindToLifecycle()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
          @Override
          public void onError(String code, String message) {
            if (TextUtils.isEmpty(code)) {
              // Retry opens the confirmation dialog again, so the user confirms before the delete
              // is sent once more.
              SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, v -> onDevicesRemove(deviceInfo, position));
            } else {
              switch (code) {
                // More codes force a logout here than in the list request, including invalid
                // tokens and an unregistered device.
                case "INVALID_TOKENS":
                case "NOT_REGISTERED_DEVICE":
                case "TICKET_EXPIRED":
                case "FIND_USER_INFO_FAILURE":
                  forceLogout();
                  break;
                case "ERROR":
                  finishActivity();
                  break;
              }
              showToast(message);
            }
            hideLoading();
          }

          @Override
          public void onSuccess(CommonBooleanResponse response) {
            hideLoading();
            // Position is the row index taken when the item was clicked. The row goes from the
            // adapter only after the server call succeeds.
            mDevicesListAdapter.remove(position);
            mDevicesListAdapter.notifyDataSetChanged();
          }
        });
  }

  @Override
  public void showLoading() {
    dialog.show();
  }

  @Override
  public void showToast(String message) {
    ToastUtils.show(message);
  }
}
