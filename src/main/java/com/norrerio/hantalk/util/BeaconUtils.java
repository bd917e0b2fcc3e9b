/*
 * Runs a one-shot Bluetooth LE beacon scan and turns its outcome into a check-request event.
 * getInstance(Activity, Context) must run first to cache the adapter. turnOnBluetooth(checkId,
 * regId, beaconInfos) then stores the request and either scans at once or enables Bluetooth and
 * lets the state receiver start the scan. Each scan callback compares advertisements with the
 * registered beacon list. A match or the one-minute timeout calls stopScanBeacon, which passes the
 * collected beacons through beaconValidCheck to requestCheck. All state is static and shared, and
 * each new scan clears the previous results.
 */
package com.norrerio.hantalk.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.BeaconNotFoundEvent;
import com.norrerio.hantalk.event.CommutingCheckInRequestEvent;
import com.norrerio.hantalk.event.EmartMealRequestEvent;
import com.norrerio.hantalk.event.WtmCommutingCheckInRequestEvent;
import com.norrerio.hantalk.event.WtmfCommutingCheckInRequestEvent;
import com.norrerio.hantalk.network.bean.BeaconInfo;
import com.norrerio.hantalk.network.bean.CommutingCheckRequest;
import com.norrerio.hantalk.network.bean.EmartMealCheckRequest;
import com.norrerio.hantalk.network.bean.WtmCommutingCheckRequest;

import java.util.ArrayList;
import java.util.List;

public class BeaconUtils {

	private static final String TAG = "BeaconUtils";

	/**
	 * One minute in milliseconds; a scan with no match is stopped after this long and reported as
	 * not found.
	 */
	private static final long SCAN_PERIOD = 1 * 60 * 1000;

	public static final int AE_MEAL_CHECK                = 1;
	public static final int AE_COMMUTING_CHECK           = 2;
	public static final int IC_COMMUTING_CHECK           = 3;
	public static final int PR_COMMUTING_CHECK           = 4;
	public static final int LNB_COMMUTING_CHECK          = 5;
	public static final int SI_COMMUTING_CHECK           = 6;
	public static final int EF_COMMUTING_CHECK           = 7;

	public static final String WTM_COMMUTING_CHECK_IN    = "1";
	public static final String WTM_COMMUTING_CHECK_OUT   = "2";

	/**
	 * Written into the regtype or msrmcd field of the requests built below.
	 */
	public static final String COMMUTING_CHECK_IN        = "00";
	public static final String COMMUTING_CHECK_OUT       = "01";
	public static final String EMART_MEAL                = "02";

	/**
	 * Values of mCheckId that requestCheck routes to a request; SYSTEM_CODE_DWTM has no case
	 * there, so it yields no request event.
	 */
	public static final String SYSTEM_CODE_MEAL          = "meal";
	public static final String SYSTEM_CODE_ATM           = "atm";
	public static final String SYSTEM_CODE_WTM           = "wtm";
	public static final String SYSTEM_CODE_WTMF          = "wtmf2";
	public static final String SYSTEM_CODE_DWTM          = "dwtm";

	/**
	 * Sent in place of a check id when turnOnBluetooth gets an empty check id or reg id, or an
	 * empty beacon list.
	 */
	public static final String SYSTEM_CODE_NOT_FOUND_BEACON_INFO = "notFoundBeaconInfo";

	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that first loads
	 * this class; scan starts and the timeout run there.
	 */
	private static Handler handler = new Handler();

	/**
	 * Skips the stop when a match has already stopped the scan, so a matched scan is not reported
	 * again when the minute runs out.
	 */
	private static final Runnable mScanTimeout = () -> {
		if (!BeaconUtils.isStopScan) stopScanBeacon();
	};

	private static Activity mActivity;
	private static Context mContext;

	private static BluetoothAdapter mBluetoothAdapter;
	private static BeaconUtils mInstance;

	private static LeScanCallback mLeScanCallback;
	private static BluetoothLeScanner btLeScanner;

	private static NewLeScanCallback mScanCallback; // for Android Lollipop

	private static boolean isStopScan;
	private static Dialog mDialog;
	private static String mCheckId, mRegId;
	private static ArrayList<BeaconInfo> mBeaconInfos;
	/**
	 * Set only right after this class enables Bluetooth, so turnOffBluetooth switches off only
	 * what it switched on.
	 */
	private static boolean mIsBleStateOn;

	/**
	 * Devices already handled by the legacy callback in the current scan, so repeat advertisements
	 * are parsed once.
	 */
	private static List<BluetoothDevice> mDevice = new ArrayList<BluetoothDevice>();
	private static List<CLBeacon> mBeacon = new ArrayList<CLBeacon>();

	private static final BroadcastReceiver mBluetoothStateReceiver = new BroadcastReceiver() {     //블루투스 on off  모니터링
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();

			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				// Every state except STATE_ON is ignored, so the receiver stays registered while
				// the adapter turns on. On STATE_ON it unregisters itself before it starts the
				// scan.
				final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
				switch (state) {
					case BluetoothAdapter.STATE_ON:
						context.unregisterReceiver(this);
						ToastUtils.show(mContext.getString(R.string.message_ble_turning_on));

						mIsBleStateOn = true;
						scanBeacon();
						break;

					default:
						break;
				}
			}
		}
	};


	private BeaconUtils( ) {}

	//비콘 조건 처리
	private static void beaconValidCheck() {

		// An empty list, as after a timeout with no match, is reported as not found under the
		// current check id.
		if (mBeacon.size() < 1) {
			BeaconNotFoundEvent.getInstance().sendEvent(mCheckId);

		} else {
			CLBeacon beacon = null;
			// Only the first two entries are compared, and the stronger (less negative) rssi wins:
			// -60 beats -75, and a tie picks the second.
			if (mBeacon.size() >= 2) {

				if (mBeacon.get(0).rssi > mBeacon.get(1).rssi) beacon = mBeacon.get(0);
				else beacon = mBeacon.get(1);
			} else beacon = mBeacon.get(0);

			requestCheck(beacon);
		}
	}

	// 스캔한 비콘 기록 삭제
	public static void clearBeacon() {
		isStopScan = false;
		mDevice.clear();
		mBeacon.clear();
	}

	/**
	 * Replaces the stored Activity and Context on every call but fetches the adapter only once. On
	 * API 21+ it also fetches the LE scanner, which is null if Bluetooth is off at that moment.
	 */
	public static BeaconUtils getInstance(Activity activity, Context context) {
		if(mInstance == null) {
			synchronized (BeaconUtils.class) {
				mInstance = new BeaconUtils();
			}
		}
		mActivity = activity;
		mContext = context;

		if (Build.VERSION.SDK_INT > 17) {
			final BluetoothManager bluetoothManager = (BluetoothManager) mActivity.getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothAdapter == null) mBluetoothAdapter = bluetoothManager.getAdapter();

			if (Build.VERSION.SDK_INT >= 21 && mBluetoothAdapter != null) {
				btLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
			}
		} else {
			if (mBluetoothAdapter == null) mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}

		return mInstance;
	}

	/**
	 * Sets only the context, so the Bluetooth methods still need the Activity overload to have
	 * supplied the activity and adapter.
	 */
	public static BeaconUtils getInstance(Context context) {
		if(mInstance == null) {
			synchronized (BeaconUtils.class) {
				mInstance = new BeaconUtils();
			}
		}
		mContext = context;

		return mInstance;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static boolean isSupportBluetooth() {
		// Needs mActivity from getInstance(Activity, Context). With no adapter it shows a toast
		// and returns false; otherwise it enables Bluetooth if needed and returns true.
		final BluetoothManager bluetoothManager = (BluetoothManager) mActivity.getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();

		if(mBluetoothAdapter == null) {
			ToastUtils.show(mContext.getString(R.string.message_ble_not_support));
			return false;
		} else {
			return turnOnBluetooth();
		}
	}

	// 체크 종류에 따라 요청 이벤트 전달
	private static void requestCheck(CLBeacon b) {
		// Any check id outside these four cases ends the scan with no event.
		switch (mCheckId) {
			case SYSTEM_CODE_MEAL:
				sendEmartMealCheck(b);
				break;

			case SYSTEM_CODE_ATM:
				sendICCommutingCheck(b);
				break;

			case SYSTEM_CODE_WTM:
				sendWtmCommutingCheck(b);
				break;

			case SYSTEM_CODE_WTMF:
				sendWtmfCommutingCheck(b);
				break;
		}
	}

	public static void scanBeacon() {
		clearBeacon();
		scanLeDevice();
	}

	@TargetApi(18)
	private static void scanLeDevice() {
		// Posted so the scan starts on the handler's thread. Removing and re-posting the timeout
		// gives each new scan a full minute.
		handler.post(() -> {
			if (Build.VERSION.SDK_INT >= 21) {
				if (mScanCallback == null) mScanCallback = new NewLeScanCallback();
				// Fetched again because the adapter returns a null scanner while Bluetooth is off,
				// as it may have been during getInstance.
				if(btLeScanner == null) btLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
				btLeScanner.startScan(mScanCallback);
				handler.removeCallbacks(mScanTimeout);
				handler.postDelayed(mScanTimeout, SCAN_PERIOD);
			} else {
				if (mLeScanCallback == null) mLeScanCallback = new LeScanCallback();
				mBluetoothAdapter.startLeScan(mLeScanCallback);
				handler.removeCallbacks(mScanTimeout);
				handler.postDelayed(mScanTimeout, SCAN_PERIOD);
			}
		});
	}

	private static void sendEmartMealCheck(CLBeacon b) {
		Logger.d(TAG, "sendEmartMealCheck mCheckId : " + mCheckId +
				", UUID : " + b.proximityUUID +
				", major : " + b.major +
				", minor : " + b.minor);
		EmartMealCheckRequest m = new EmartMealCheckRequest();
		// The major number becomes the store code; the minor is not sent.
		m.storecd = b.major + "";
		m.msrmcd = EMART_MEAL;
		EmartMealRequestEvent.getInstance().sendEvent(m);
	}

	//등록된 uuid 일때 등록된 입퇴실 체크 비콘 발생
	private static void sendICCommutingCheck(CLBeacon b) {
		Logger.d(TAG, "sendICCommutingCheck mCheckId : " + mCheckId +
				", UUID : " + b.proximityUUID +
				", major : " + b.major +
				", minor : " + b.minor);
		CommutingCheckRequest m = new CommutingCheckRequest();
		m.majorcd = b.major + "";
		m.minercd = b.minor + "";
		// Always sent as check-in, whatever mRegId holds.
		m.regtype = COMMUTING_CHECK_IN;

		CommutingCheckInRequestEvent.getInstance().sendEvent(m);
	}

	//등록된 uuid 일때 등록된 입퇴실 체크 비콘 발생
	private static void sendWtmCommutingCheck(CLBeacon b) {
		Logger.d(TAG, "sendWtmCommutingCheck mCheckId : " + mCheckId +
				", UUID : " + b.proximityUUID +
				", major : " + b.major +
				", minor : " + b.minor);
		WtmCommutingCheckRequest m = new WtmCommutingCheckRequest();
		m.majorcd = b.major + "";
		m.minorcd = b.minor + "";
		// The regId given to turnOnBluetooth is passed through unchanged.
		m.regtype = mRegId;

		WtmCommutingCheckInRequestEvent.getInstance().sendEvent(m);
	}

	//등록된 uuid 일때 등록된 입퇴실 체크 비콘 발생
	private static void sendWtmfCommutingCheck(CLBeacon b) {
		Logger.d(TAG, "sendWtmfCommutingCheck mCheckId : " + mCheckId +
				", UUID : " + b.proximityUUID +
				", major : " + b.major +
				", minor : " + b.minor);
		WtmCommutingCheckRequest m = new WtmCommutingCheckRequest();
		m.majorcd = b.major + "";
		m.minorcd = b.minor + "";
		m.regtype = mRegId;

		// Same request as the wtm case, posted on a different event.
		WtmfCommutingCheckInRequestEvent.getInstance().sendEvent(m);
	}


	@TargetApi(18)
	public static void stopScanBeacon() {
		// Marks the scan stopped first, so a timeout that fires later does nothing. It then stops
		// whichever scan API is in use, closes any showing dialog and evaluates the collected
		// beacons.
		Logger.d(TAG, "Beacon stopScanBeacon()");
		// 비콘 스캔 중지
		isStopScan = true;
		if (Build.VERSION.SDK_INT >= 21) {
			if(mScanCallback != null) {
				btLeScanner.stopScan(mScanCallback);
			}
		} else {
			if(mLeScanCallback != null) {
				mBluetoothAdapter.stopLeScan(mLeScanCallback);
			}
		}

		if ((mDialog != null) && mDialog.isShowing()) mDialog.dismiss();
		beaconValidCheck();
	}

	// 블루투스 off
	@TargetApi(18)
	public static void turnOffBluetooth() {

		// 블루투스 꺼져있는지 아닌지 상태
		if(mIsBleStateOn && BluetoothAdapter.STATE_ON == mBluetoothAdapter.getState()) {
			mBluetoothAdapter.disable();
			mIsBleStateOn = false;
		}
	}

	// 블루투스 on
	@TargetApi(18)
	public static void turnOnBluetooth(String checkId, String regId, ArrayList<BeaconInfo> beaconInfos) {
		mCheckId = checkId;     //비콘 체크 이름 설정
		mRegId = regId;         //regiNo
		mBeaconInfos = beaconInfos;

		try {
			// A null beacon list or adapter throws NullPointerException here, which the catch only
			// logs, so no event is sent.
			if (!TextUtils.isEmpty(mCheckId) && !TextUtils.isEmpty(mRegId) && mBeaconInfos.size() >= 1) {
				if (BluetoothAdapter.STATE_ON == mBluetoothAdapter.getState()) {
					scanBeacon();
				} else {
					// When Bluetooth is off, enable() only requests the change; the receiver
					// starts the scan once STATE_ON arrives.
					final IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
					mActivity.registerReceiver(mBluetoothStateReceiver, filter);

					mBluetoothAdapter.enable();

				}
			} else {
				BeaconNotFoundEvent.getInstance().sendEvent(SYSTEM_CODE_NOT_FOUND_BEACON_INFO);
			}
		} catch (Exception e) {
			Logger.d(TAG, "NullPointerException turnOnBluetooth() " +  e.toString());
		}
	}

	// 블루투스 on
	@TargetApi(18)
	public static boolean turnOnBluetooth()    {

		// Returns true whatever the adapter state; setting the flag lets turnOffBluetooth undo the
		// change later.
		if (BluetoothAdapter.STATE_ON != mBluetoothAdapter.getState()) {
			mBluetoothAdapter.enable();
			mIsBleStateOn = true;
		}

		return true;
	}

	//비콘 등록된 비콘인지 확인 처리
	@TargetApi(18)
	private static class LeScanCallback implements BluetoothAdapter.LeScanCallback {

		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
			// A null device is reported as not found, but the scan keeps running until a match or
			// the timeout.
			if (device == null) {
				BeaconNotFoundEvent.getInstance().sendEvent(mCheckId);
				return ;
			}

			// BluetoothDevice equality is by address, so each device is tried once per scan. It is
			// recorded before parsing, so a record that fails to parse is not retried.
			if (mDevice.indexOf(device) == -1) {
				mDevice.add(device);
				CLBeacon b = CLBeacon.buildCLBeaconFromScanRecord(device, rssi, scanRecord);

				if (b == null) return;
				Logger.d(TAG, "Beacon proximityUUID : " + b.proximityUUID +
						",  major : " + b.major +
						", minor : " + b.minor +
						", rssi : " + b.rssi);

				try {
					for (BeaconInfo bp : mBeaconInfos) {

						Logger.d(TAG, "개수 : " + mBeaconInfos.size() +
								", UUID : " + bp.uuid +
								", MajorCode : " + bp.majorCheckFg + ", " + bp.majorCode +
								", MinorCode : " + bp.minorCheckFg + ", " + bp.minorCode);

						// The first entry whose UUID matches and whose checked fields agree wins.
						// 1/1 needs both major and minor, 1/0 only major, 0/1 only minor, and any
						// other pair accepts the UUID alone. For example, majorCheckFg 1,
						// majorCode 100 and minorCheckFg 0 match major 100 with any minor.
						if (bp.uuid.equals(b.proximityUUID)) {
							if (bp.majorCheckFg == 1 && bp.minorCheckFg == 1) {
								if (bp.majorCode != b.major || bp.minorCode != b.minor) {
								} else {
									mBeacon.add(b);
									stopScanBeacon();
									return ;
								}
							} else if (bp.majorCheckFg == 1 && bp.minorCheckFg == 0) {
								if (bp.majorCode != b.major) {
								} else {
									mBeacon.add(b);
									stopScanBeacon();
									return ;
								}
							} else if (bp.majorCheckFg == 0 && bp.minorCheckFg == 1) {
								if (bp.minorCode != b.minor) {
								} else {
									mBeacon.add(b);
									stopScanBeacon();
									return ;
								}
							} else {
								mBeacon.add(b);
								stopScanBeacon();
								return ;
							}
						}
					}
				} catch(Exception e) {
					Logger.d(TAG, "NullPointerException onLeScan() " + e.toString());
				}
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static class NewLeScanCallback extends ScanCallback {

		@Override
		public void onScanResult(final int callbackType, final ScanResult result) {
			super.onScanResult(callbackType, result);

			if (result == null) {
				BeaconNotFoundEvent.getInstance().sendEvent(mCheckId);
				return ;
			}

			// Unlike the legacy callback, repeat advertisements are not filtered, so every result
			// is checked against the list until the scan stops.
			CLBeacon b = CLBeacon.buildCLBeaconFromScanRecord(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
			if (b == null) return;

			Logger.d(TAG, "Beacon proximityUUID : " + b.proximityUUID +
					",  major : " + b.major +
					", minor : " + b.minor +
					", rssi : " + b.rssi);
			try {
				for (BeaconInfo bp : mBeaconInfos) {

					Logger.d(TAG, "개수 : " + mBeaconInfos.size() +
							", UUID : " + bp.uuid +
							", MajorCode : " + bp.majorCheckFg + ", " + bp.majorCode +
							", MinorCode : " + bp.minorCheckFg + ", " + bp.minorCode);

					if (bp.uuid.equals(b.proximityUUID)) {

						if (bp.majorCheckFg == 1 && bp.minorCheckFg == 1) {
							if (bp.majorCode != b.major || bp.minorCode != b.minor) {
							} else {
								mBeacon.add(b);
								stopScanBeacon();
								return ;
							}
						} else if (bp.majorCheckFg == 1 && bp.minorCheckFg == 0) {
							if (bp.majorCode != b.major) {
							} else {
								mBeacon.add(b);
								stopScanBeacon();
								return ;
							}
						} else if (bp.majorCheckFg == 0 && bp.minorCheckFg == 1) {
							if (bp.minorCode != b.minor) {
							} else {
								mBeacon.add(b);
								stopScanBeacon();
								return ;
							}
						} else {
							mBeacon.add(b);
							stopScanBeacon();
							return ;
						}
					}
				}
			} catch(Exception e) {
				Logger.d(TAG, "NullPointerException onScanResult() " + e.toString());
			}
		}

		@Override
		public void onScanFailed(int errorCode) {
			super.onScanFailed(errorCode);

			// Reported as not found straight away, and the queued scan timeout is cancelled.
			handler.removeCallbacks(mScanTimeout);
			BeaconNotFoundEvent.getInstance().sendEvent(mCheckId);
		}
	}
}
