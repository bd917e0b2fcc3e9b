/*
 * Checks the launch arguments of the hash tag edit screen and shows the hint. For a valid new tag,
 * it builds a request in which that tag replaces the one at the given position.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.ModifyHashesRequest;
import com.norrerio.hantalk.util.Utils;

import java.util.ArrayList;

public class ModifyHashTagPresenter extends ActivityPresenter implements IModifyHashTagPresenter {

    public interface View extends ActivityPresenter.View {
        void requestAdd(ModifyHashesRequest request);

        void setHint(String title);
    }

    private final View mView;

    public ModifyHashTagPresenter(View view) {
        super(view);
        mView = view;
    }

    @Override
    public void validate(GroupInfo groupInfo, String hintTitle, int position) {
        // A null group, an empty hint title or a position of -1 finishes the activity.
        if (groupInfo == null || TextUtils.isEmpty(hintTitle) || position == -1) {
            mView.finishActivity();
        } else {
            mView.setHint(hintTitle);
        }
    }

    @Override
    public void validateHashTag(ArrayList<String> hashes, int position, String hashTag) {
        if (TextUtils.isEmpty(hashTag)) {
            mView.showToast(MyApplication.getInstance().getString(R.string.message_input_hash_tag));
        } else if (!Utils.match("(\\w+)", hashTag)) {
            mView.showToast("해시태그 양식아님");
        } else {
            final ModifyHashesRequest request = new ModifyHashesRequest();
            // request.hashes refers to the caller's own list, so the replacement also changes that
            // list. position must be within 0 to size-1, or remove throws. Example: [a, b, c] at
            // position 1 with tag d becomes [a, d, c].
            request.hashes = hashes;
            request.hashes.remove(position);
            request.hashes.add(position, hashTag);

            mView.showLoading();
            mView.requestAdd(request);
        }
    }
}
