/*
 * Comment editing contract: validate and load comment text, react to layout heights, and handle
 * attachment choices.
 */
package com.norrerio.hantalk.ui.presenter;

public interface IModifyCommentPresenter extends IActivityPresenter {

    void validateComment(String source, String groupId, String talkId);

    void loadComment(String currentComment, String source);

    void onGlobalLayout(int contentHeight, int previousSize, int editTextSize);

    void onClickAttachmentButton(int which);
}
