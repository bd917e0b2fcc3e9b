/*
 * Gallery album presenter contract that adds nothing to the base validate.
 */
package com.norrerio.hantalk.ui.presenter;

public interface IGalleryAlbumPresenter extends IActivityPresenter {
}
