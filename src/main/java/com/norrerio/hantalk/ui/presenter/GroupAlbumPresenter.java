/*
 * Presenter for a group's album screen: it draws attachments it was given, loads them by group id
 * when none were given, and closes the screen when it has neither.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.util.Utils;

import java.util.ArrayList;

public class GroupAlbumPresenter extends ActivityPresenter implements IGroupAlbumPresenter {

  private final View mView;

  public interface View extends ActivityPresenter.View {
    void loadData(String groupId);
    void drawAttachments(ArrayList<FileInfo> attachments);
  }

  public GroupAlbumPresenter(View view) {
    super(view);

    mView = view;
  }

  @Override
  public void validate(String groupId, ArrayList<FileInfo> attachments) {
    // Attachments passed in are drawn without a load. Only when there are none is groupId needed,
    // so an empty list with an empty id closes the screen.
    if (!Utils.isListEmpty(attachments)) {
      mView.drawAttachments(attachments);
    } else if (TextUtils.isEmpty(groupId)) {
      mView.finishActivity();
    } else {
      mView.loadData(groupId);
    }
  }
}
