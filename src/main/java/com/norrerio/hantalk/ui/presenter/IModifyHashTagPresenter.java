/*
 * Hashtag modification contract: validation against a GroupInfo with a tag and size, and
 * filtered-tag updates.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.network.bean.GroupInfo;

import java.util.ArrayList;

public interface IModifyHashTagPresenter extends IActivityPresenter {

    void validate(GroupInfo groupInfo, String hashTag, int size);

    void validateHashTag(ArrayList<String> filteredTags, int action, String source);
}
