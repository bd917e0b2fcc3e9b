/*
 * Single-photo contract: validation from an owner string and a file Uri.
 */
package com.norrerio.hantalk.ui.presenter;

import android.net.Uri;

public interface IPhotoViewPresenter extends IActivityPresenter {

    void validate(String owner, Uri filePath);

}
