/*
 * Lists registered devices with their name, last-access date and registration date, plus a remove
 * action that reports the device and its position to a listener. Two strings are read from
 * resources once in the constructor: a placeholder shown for any missing value, and a date
 * pattern. TimeUtils applies that pattern with the Korean locale to turn stored times into text.
 * Callers manage contents through addAll, clear and remove, none of which notify the RecyclerView.
 */
package com.norrerio.hantalk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.DeviceInfo;
import com.norrerio.hantalk.util.TimeUtils;

import java.util.ArrayList;
import java.util.Locale;

public class DevicesListAdapter extends RecyclerView.Adapter<DevicesListAdapter.ViewHolder> {

    public interface OnDevicesClickListener {

        void onDevicesRemove(DeviceInfo entry, int position);
    }

    private final ArrayList<DeviceInfo> mDeviceInfoList = new ArrayList<>();

    private final String dateFormat;
    private final Context mContext;
    private final String unKnown;
    private OnDevicesClickListener mListener;

    public DevicesListAdapter(Context context) {
        mContext = context;
        unKnown = mContext.getResources().getString(R.string.manage_devices_unknown);
        dateFormat = mContext.getResources().getString(R.string.manage_devices_date_format);
    }

    public boolean addAll(ArrayList<DeviceInfo> list) {
        return mDeviceInfoList.addAll(list);
    }

    public void clear() {
        mDeviceInfoList.clear();
    }

    public DeviceInfo getItem(int position) {
        return mDeviceInfoList.get(position);
    }

    /**
     * Removes by index and shifts later items down by one. For example, removing 1 from [A, B, C]
     * leaves [A, C], with C now at index 1.
     */
    public void remove(int position) {
        mDeviceInfoList.remove(position);
    }

    public void setOnDevicesClickListener(OnDevicesClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDeviceInfoList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final DeviceInfo info = mDeviceInfoList.get(position);
        // Rows are filled only when a listener is set and the entry is non-null. Otherwise no text
        // or click handler is set here, and the holder keeps whatever the layout or an earlier
        // binding left in it.
        if ((null != mListener) && (info != null)) {
            holder.tvDeviceName.setText(info.name == null ? unKnown : info.name);
            // A null time falls back to the placeholder. Otherwise the value is converted to
            // milliseconds and formatted with dateFormat, and any locale-dependent parts of the
            // pattern come out in Korean.
            holder.tvLastAccessDate.setText(info.contact == null ? unKnown : TimeUtils.formatToString(TimeUtils.convertToTimeMillis(info.contact), dateFormat, Locale.KOREAN));
            holder.tvRegistDate.setText(info.created == null ? unKnown : TimeUtils.formatToString(TimeUtils.convertToTimeMillis(info.created), dateFormat, Locale.KOREAN));
            holder.tvDeviceRemove.setVisibility(View.VISIBLE);
            holder.tvDeviceRemove.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mListener.onDevicesRemove(info, position);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_device, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.i_device_tv_name)
        TextView tvDeviceName;
        @BindView(R.id.i_device_tv_remove)
        TextView tvDeviceRemove;
        @BindView(R.id.i_device_tv_last_access_date)
        TextView tvLastAccessDate;
        @BindView(R.id.i_device_tv_registration_date)
        TextView tvRegistDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
