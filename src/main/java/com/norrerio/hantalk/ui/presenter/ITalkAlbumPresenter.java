/*
 * Album contract: paging checks by item count and load size, and item validation with position.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.network.bean.ChatMessageInfo;

import java.util.ArrayList;

public interface ITalkAlbumPresenter extends IActivityPresenter {

    void validateLoadData(int itemCount, int loadSize);

    void validate(String item, ArrayList<ChatMessageInfo> data, int position, int dataSize);
}
