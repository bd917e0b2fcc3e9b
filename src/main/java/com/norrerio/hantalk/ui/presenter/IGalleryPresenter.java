/*
 * Gallery presenter contract that adds a check of result type and group id.
 */
package com.norrerio.hantalk.ui.presenter;

public interface IGalleryPresenter extends IActivityPresenter {
    void validateGallery(String resultType, String groupId);
}
