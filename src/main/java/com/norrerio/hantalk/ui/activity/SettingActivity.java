package com.norrerio.hantalk.ui.activity;

/**
 * Holds no members and extends no Android class.
 */
public class SettingActivity {
}
