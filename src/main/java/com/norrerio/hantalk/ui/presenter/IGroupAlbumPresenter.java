/*
 * Group album contract that validates a group id together with its loaded file list.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.network.bean.FileInfo;

import java.util.ArrayList;

public interface IGroupAlbumPresenter extends IActivityPresenter {
    void validate(String extraGroupId, ArrayList<FileInfo> fileInfos);
}
