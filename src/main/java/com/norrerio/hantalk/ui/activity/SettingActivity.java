package com.norrerio.hantalk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.fragment.MainSettingFragment;

/**
 * The settings that the main screen's settings tab shows (MainSettingFragment), as a screen of its
 * own: "Settings" in the overflow of the With, Me and Apps tabs opens it, also for the cooperator,
 * whose main screen has no settings tab.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected String getActivityName() {
        return "SettingActivity";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_setting);
        enableHomeUp();
        setTitle(R.string.settings);
        // A recreated screen gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.a_setting_fl_container, new MainSettingFragment()).commit();
        }
    }
}
