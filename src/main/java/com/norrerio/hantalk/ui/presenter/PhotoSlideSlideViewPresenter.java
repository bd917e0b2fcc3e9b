/*
 * Runs a photo slide viewer for four album kinds named by a string: group, talk, guide and
 * profileBg. validate picks the list that matches the kind, hands it to the View's adapter and
 * sets the title and start page. It closes the screen on an empty list or an unknown kind.
 * makeTitle builds the page counter, onPageSelected asks for more talk media at the last page, and
 * onClickAlbum opens the album screen for a kind.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.network.bean.ProfileBgInfo;
import com.norrerio.hantalk.util.Utils;

import java.util.ArrayList;

public class PhotoSlideSlideViewPresenter extends ActivityPresenter implements IPhotoSlideViewPresenter{

    public interface View extends ActivityPresenter.View {
        void setActivityTitle(String photoIntentInfo);
        void getTalkFiles(String type);
        void setGroupAdapter(ArrayList<FileInfo> photoInfolist);
        void setTalkAdapter(ArrayList<ChatMessageInfo> photoInfolist);
        void setGuideAdapter(ArrayList<String> guideList);
        void setProfileBgAdapter(ArrayList<ProfileBgInfo> profileBglist);
        void setCurrentItem(int currentItem);
        void showGroupAlbum();
        void showTalkAlbum();
        void showSecurityAlbum();
        void showProfileBgAlbum();
    }

    private final PhotoSlideSlideViewPresenter.View mView;

    public PhotoSlideSlideViewPresenter(PhotoSlideSlideViewPresenter.View view){
        super(view);
        mView = view;
    }

    @Override
    public void makeTitle(String type, int position, int count) {
        //  그룹이 아닌 경우 현재페이지/전체페이지 수 형태 적용
        String sTitle = "";
        // Group albums get an empty title, and other kinds show a one-based page: position 2 with
        // count 10 gives "3 of 10".
        if(!"group".equals(type)) {
            int page = position + 1;
            sTitle = String.format("%s of %s", page, count);
        }

        mView.setActivityTitle(sTitle);
    }

    @Override
    public void onClickAlbum(String albumType) {
        // guide opens the security album, and an unrecognized kind does nothing.
        switch (albumType) {
            case "group":
                mView.showGroupAlbum();
                break;
            case "talk":
                mView.showTalkAlbum();
                break;
            case "guide":
                mView.showSecurityAlbum();
                break;
            case "profileBg":
                mView.showProfileBgAlbum();
                break;
        }
    }

    @Override
    public void onPageSelected(int position, String albumType, int pageCount) {
        //마지막 페이지에 대한 처리
        if("talk".equals(albumType) && position == pageCount-1){
            final String mediaType = String.format("%s,%s", "image", "video");
            mView.getTalkFiles(mediaType);
        }
    }

    @Override
    public void validate(String albumType, ArrayList<FileInfo> listGroup,
                         ArrayList<ChatMessageInfo> listTalk, ArrayList<String> listReportImage,
                         ArrayList<ProfileBgInfo> listFavoriteImage, int pageCount, int position) {
        // An empty or null kind closes the viewer before any list is checked.
        if(TextUtils.isEmpty(albumType)){
            mView.finishActivity();
        }else{
            switch (albumType) {
                case "group":
                    if(Utils.isListEmpty(listGroup)) {
                        mView.finishActivity();
                    } else {
                        mView.setGroupAdapter(listGroup);
                        // The arguments 0, 0 make no difference, because makeTitle gives group an
                        // empty title.
                        makeTitle(albumType,0,0);
                        mView.setCurrentItem(position);
                    }
                    break;
                case "talk":
                    if(Utils.isListEmpty(listTalk)) {
                        mView.finishActivity();
                    } else {
                        mView.setTalkAdapter(listTalk);
                        makeTitle(albumType,position,pageCount);
                        mView.setCurrentItem(position);
                    }
                    break;
                // Guide images get an adapter and a title, but setCurrentItem is not called for
                // them.
                case "guide":
                    if(Utils.isListEmpty(listReportImage)){
                        mView.finishActivity();
                    } else {
                        mView.setGuideAdapter(listReportImage);
                        makeTitle(albumType,position,pageCount);
                    }
                    break;
                case "profileBg":
                    if(Utils.isListEmpty(listFavoriteImage)) {
                        mView.finishActivity();
                    } else {
                        mView.setProfileBgAdapter(listFavoriteImage);
                        mView.setCurrentItem(position);
                        // A position equal to the list size is pulled back by one for the title
                        // only. With 3 images and position 3 the title uses position 2, which
                        // gives "3 of pageCount", while setCurrentItem above still got 3.
                        if (listFavoriteImage.size() == position) {
                            makeTitle(albumType,position -1, pageCount);
                        } else {
                            makeTitle(albumType,position, pageCount);
                        }

                    }
                    break;
                default:
                    mView.finishActivity();
                    break;
            }
        }
    }
}
