package com.norrerio.hantalk.ui.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spanned;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.realm.bean.NotiSound;
import com.norrerio.hantalk.realm.bean.Notice;
import com.norrerio.hantalk.util.VersionUtils;

/**
 * The type Main setting presenter.
 *
 *환경 설정
 */
public class MainSettingPresenter extends FragmentPresenter implements ISettingPresenter {
    private final View mView;
    /**
     * Taken from the application when the presenter is built, so every resource read here goes
     * through the application context.
     */
    private final Context mContext = MyApplication.getInstance().getApplicationContext();

    /**
     * The interface View.
     * 환경 설정관련 프레그먼트
     */
    public interface View extends FragmentPresenter.View {
        /**
         * Sets profile image.
         *
         * @param myBean the my bean
         */
        void setProfileImage(Member myBean);

        /**
         * Sets profile name.
         *
         * @param myBean the my bean
         */
        void setProfileName(Member myBean);

        /**
         * Sets profile status.
         *
         * @param myBean the my bean
         */
        void setProfileStatus(Member myBean);

        /**
         * Sets profile working time.
         *
         * @param myBean the my bean
         */
        void setProfileWorkingTime(Member myBean);

        /**
         * Sets profile team.
         *
         * @param myBean the my bean
         */
        void setProfileTeam(Member myBean);

        /**
         * Sets profile view.
         *
         * @param myBean the my bean
         */
        void setProfileView(Member myBean);

        /**
         * Sets lock state off.
         */
        void setLockStateOff();

        /**
         * Sets lock state on.
         */
        void setLockStateOn();

        /**
         * Sets lock state.
         *
         * @param ON  the on
         * @param key the key
         */
        void setLockState(int ON, String key);

        /**
         * Sets alarm state off.
         */
        //알림 설정
        void setAlarmStateOff();

        /**
         * Sets alarm state on.
         */
        void setAlarmStateOn();

        /**
         * Sets alarm state.
         *
         * @param alarm the alarm
         */
        void setAlarmState(Spanned alarm);

        /**
         * Sets chat text size.
         *
         * @param textSize the text size
         */
        void setChatTextSize(String textSize);

        /**
         * Sets talk bg.
         */
//사용자 화면 대화내용 백그라운드 설정
        void setTalkBg();

        /**
         * Gets chat enter key.
         */
        void getChatEnterKey();

        /**
         * Sets chat enter key.
         */
        void setChatEnterKey();

        /**
         * Gets gps access agree.
         */
        void getGpsAccessAgree();

        /**
         * Sets gps access agree.
         */
        void setGpsAccessAgree();

        /**
         * Gets version info.
         *
         * @param serverVerison the server verison
         */
        void getVersionInfo(String serverVerison);

        /**
         * Start profile activity.
         */
        void startProfileActivity();

        /**
         * Start manage storage setting activity.
         */
        void startManageStorageSettingActivity();

        /**
         * Start lock setting activity.
         */
        void startLockSettingActivity();

        /**
         * Start alarm setting activity.
         */
        void startAlarmSettingActivity();

        /**
         * Start text size setting activity.
         */
        void startTextSizeSettingActivity();

        /**
         * Start alarm sound setting activity.
         */
//알림 소리 관리 엑티비티로 이동
        void startAlarmSoundSettingActivity();

        /**
         * Start manage devices setting activity.
         */
        void startManageDevicesSettingActivity();

        /**
         * Start program info setting activity.
         */
        void startProgramInfoSettingActivity();

        /**
         * Show logout dialog.
         */
//로그아웃시 다이아로그
        void showLogoutDialog();

        /**
         * Sets noti sound name.
         *
         * @param name the name
         */
        void setNotiSoundName(String name);
    }

    /**
     * Instantiates a new Main setting presenter.
     *
     * @param view the view
     */
    public MainSettingPresenter(View view) {
        super(view);
        this.mView = view;
    }

    /**
     * Validate profile.
     * 화면 정보 확인
     * @param myInfoBean the my info bean
     */
    @Override

    public void validateProfile(Member myInfoBean) {
        if (myInfoBean != null)
            this.mView.setProfileView(myInfoBean);
    }

    /**
     * Load data.
     *나 설정 보기
     * @param sound the sound
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void loadData(Notice sound) {
        // Set lock
        boolean lock = SharedPreferencesHelper.getBoolean(MyApplication.getInstance(), "lock", false);

        // These four integers are the values stored for text size; the four strings below are the
        // labels shown for them.
        int textSizeSmall = mContext.getResources().getInteger(R.integer.small_text_size);
        int textSizeRegular = mContext.getResources().getInteger(R.integer.regular_text_size);
        int textSizeLarge = mContext.getResources().getInteger(R.integer.large_text_size);
        int textSizeXLarge = mContext.getResources().getInteger(R.integer.x_large_text_size);

        String small = mContext.getResources().getString(R.string.small);
        String regular = mContext.getResources().getString(R.string.regular);
        String large = mContext.getResources().getString(R.string.large);
        String xLarge = mContext.getResources().getString(R.string.x_large);
        // Regular is the label fallback when the stored size matches none of the four values.
        String textSizeStr = regular;
        // Lock state comes from the "lock" preference and is off when unset.
        if (lock) {

            this.mView.setLockStateOn();

        } else {

            this.mView.setLockStateOff();
        }
        // Alarm
        this.checkAlarmState(sound);

        // Set text size
        try {

            // The size is stored as a string; when unset it defaults to the regular size formatted
            // with %d, e.g. 16 becomes "16".
            int textSize = Integer.parseInt(SharedPreferencesHelper.getString(
                    MyApplication.getInstance(),
                    "talk_text_size",
                    String.format("%d", textSizeRegular)));

            // A parsed value that matches none of the four sizes keeps the regular label and
            // leaves the stored value as it is.
            if (textSize == textSizeSmall)
                textSizeStr = small;
            else if (textSize == textSizeRegular)
                textSizeStr = regular;
            else if (textSize == textSizeLarge)
                textSizeStr = large;
            else if (textSize == textSizeXLarge)
                textSizeStr = xLarge;

            this.mView.setChatTextSize(textSizeStr);

        } catch (Exception e) {

            // A stored value that fails to parse is overwritten with the regular size, so the next
            // load reads a valid number.
            SharedPreferencesHelper.setString(
                    MyApplication.getInstance(),
                    "talk_text_size",
                    String.format("%d", textSizeRegular));

            textSizeStr = regular;

            this.mView.setChatTextSize(textSizeStr);
        }

        // Enter key
        this.mView.getChatEnterKey();

        // Set gps access
        this.mView.getGpsAccessAgree();

        // Passes the installed application's version name.
        this.mView.getVersionInfo(VersionUtils.getApplicationVersionName(mContext));
    }

    @Override
    public void checkAlarmState(Notice sound) {
        // sound is read without a null check, so it must be set; talk sound alone decides whether
        // the alarm shows as on.
        if (sound.isTalkSound()) {
            this.mView.setAlarmStateOn();
        } else
            this.mView.setAlarmStateOff();
    }

    @Override
    public void onClickSettingButton(int id) {
        // Ids without a case are ignored. The enter key, GPS access and talk background rows call
        // view setters; the other rows start an activity or show the logout dialog.
        switch (id) {
            case R.id.a_setting_my_profile_rl:
                this.mView.startProfileActivity();
                break;
            case R.id.a_setting_lock_rl:
                this.mView.startLockSettingActivity();
                break;
            case R.id.a_setting_alarm_rl:
                this.mView.startAlarmSettingActivity();
                break;
            case R.id.a_setting_alarm_sound_rl:
                this.mView.startAlarmSoundSettingActivity();
                break;
            case R.id.a_setting_talk_text_size_rl:
                this.mView.startTextSizeSettingActivity();
                break;
            case R.id.a_setting_talk_enter_rl:
                this.mView.setChatEnterKey();
                break;
            case R.id.a_setting_manage_devices_rl:
                this.mView.startManageDevicesSettingActivity();
                break;
            case R.id.a_setting_manage_storage_rl:
                this.mView.startManageStorageSettingActivity();
                break;
            case R.id.a_setting_access_gps_rl:
                this.mView.setGpsAccessAgree();
                break;
            case R.id.a_setting_program_information_rl:
                this.mView.startProgramInfoSettingActivity();
                break;
            case R.id.a_setting_talk_bg_rl:
                this.mView.setTalkBg();
                break;
            case R.id.a_setting_logout_rl:
                this.mView.showLogoutDialog();
                break;
        }
    }

    public void loadRingrone(NotiSound sound) {
        // A null sound falls back to the default alarm sound label.
        String notiTitle = mContext.getString(R.string.alarm_sound_default);
        if (sound != null) notiTitle = sound.getName();
        this.mView.setNotiSoundName(notiTitle);
    }
}
