/*
 * Photo slide contract, package-private, so it is usable only inside this package. Validation
 * receives an option string together with four lists of different element types: FileInfo,
 * ChatMessageInfo, plain strings and ProfileBgInfo. It also gets a position and a size. Title,
 * page and album calls are keyed by a profile string.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.network.bean.ProfileBgInfo;

import java.util.ArrayList;

interface IPhotoSlideViewPresenter extends IActivityPresenter {

    void validate(String option, ArrayList<FileInfo> urls, ArrayList<ChatMessageInfo> messages, ArrayList<String> feedUrls, ArrayList<ProfileBgInfo> urlList, int position, int size);

    void makeTitle(String profile, int position, int count);

    void onPageSelected(int position, String profile, int urlSize);

    void onClickAlbum(String profile);
}
