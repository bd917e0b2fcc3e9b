/*
 * Builds hashtag edit requests for a group. Each edit or removal copies the current list, applies
 * the change to the copy and passes the whole new list to the View, so the caller's list is left
 * unchanged here. It also records the list height on layout passes while the edit field holds
 * text.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;
import android.widget.EditText;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.network.bean.ModifyHashesRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class HashTagPresenter extends ActivityPresenter implements IHashTagSettingPresenter {
    public interface View extends ActivityPresenter.View {
        void requestModifyHashes(ModifyHashesRequest request, int position);
        void drawHashTag(ArrayList<String> hashes);
    }

    /**
     * The last list height seen on a layout pass while the edit field held text.
     */
    int listHeight;
    private final View mView;

    public HashTagPresenter(View view) {
        super(view);
        mView = view;
    }

    @Override
    public void onGlobalLayout(int position, int listHeight, EditText editText, int editTextHeight) {
        // The height is stored only when the edit field exists and has text; otherwise the
        // previous value stays.
        if (null != editText) {
            String str = editText.getText().toString();
            if (!TextUtils.isEmpty(str)) {
                this.listHeight = listHeight;
            }
        }
    }

    @Override
    public void validateGroup(GroupInfo info) {
        // A missing group closes the screen; otherwise its hashes are drawn.
        if (info == null) {
            mView.finishActivity();
        } else {
            mView.drawHashTag(info.hashes);
        }
    }

    @Override
    public void validateModify(ArrayList<String> hashes, String hashTag, int index, int position) {
        if (TextUtils.isEmpty(hashTag)) {
            mView.showToast(MyApplication.getInstance().getString(R.string.message_input_hash_tag));
        } else {
            ModifyHashesRequest request = new ModifyHashesRequest();
            request.hashes = new ArrayList<>();
            request.hashes.addAll(hashes);
            // An index inside the list replaces that tag, and an index equal to the size appends.
            // For example, [a, b] with index 1 and tag c gives [a, c], and index 2 gives [a, b,
            // c].
            if (index < hashes.size()) {
                request.hashes.remove(index);
            }
            request.hashes.add(index, hashTag);
            mView.requestModifyHashes(request, position);
        }
    }

    @Override
    public void validateRemove(Set<Integer> positions, ArrayList<String> hashes) {
        // The positions must be valid indices into hashes; for example, positions {0, 2} on [a, b,
        // c] remove index 2 and then index 0, leaving [b].
        ModifyHashesRequest request = new ModifyHashesRequest();
        request.hashes = new ArrayList<>();
        request.hashes.addAll(hashes);

        // Remove from the highest index down so earlier removals don't shift later indices
        ArrayList<Integer> selectedItems = new ArrayList<>(positions);
        Collections.sort(selectedItems);
        Collections.reverse(selectedItems);
        // Unboxing to int makes remove drop the entry at that index, not an entry equal to the
        // value.
        for (int index : selectedItems) {
            request.hashes.remove(index);
        }

        mView.showLoading();
        // A removal always passes position 0 with its request.
        mView.requestModifyHashes(request, 0);
    }

}
