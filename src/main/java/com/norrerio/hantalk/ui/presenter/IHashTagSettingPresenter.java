/*
 * Hashtag list editing contract extending IActivityPresenter. Implementations receive a GroupInfo
 * and modification requests carrying the tag list, a target string, a position and an action code.
 * They also receive layout callbacks that carry a live EditText, and removal by a set of integer
 * positions against the same list.
 */
package com.norrerio.hantalk.ui.presenter;

import android.widget.EditText;

import com.norrerio.hantalk.network.bean.GroupInfo;

import java.util.ArrayList;
import java.util.Set;

public interface IHashTagSettingPresenter extends IActivityPresenter {

    void validateGroup(GroupInfo groupInfo);

    void validateModify(ArrayList<String> hashTags, String target, int position, int action);

    void onGlobalLayout(int removeCount, int editTextSize, EditText editText, int position);

    void validateRemove(Set<Integer> position, ArrayList<String> hashTags);
}
