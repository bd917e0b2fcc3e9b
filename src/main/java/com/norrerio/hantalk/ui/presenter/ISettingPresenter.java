/*
 * Settings contract that, unlike its siblings, extends no base presenter. It handles a Member
 * profile, Notice-based alarm state and data loading, and button clicks by id.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.realm.bean.Notice;

public interface ISettingPresenter {
    void validateProfile(Member member);

    void checkAlarmState(Notice notice);

    void loadData(Notice notice);

    /**
     * The public modifier is redundant, since interface methods are implicitly public.
     */
    public void onClickSettingButton(int buttonId);
}
