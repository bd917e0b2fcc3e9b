/*
 * Filters search keywords before asking the view to search favorites.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

import com.norrerio.hantalk.realm.bean.Member;

import java.util.ArrayList;

public class FavoritePresenter extends ActivityPresenter implements IFavoritePresenter {

    private final View mView;

    public FavoritePresenter(View view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void search(String keyword) {
        // A null or empty keyword does nothing.
        if (!TextUtils.isEmpty(keyword)) {
            // The trimmed keyword must be longer than one character, but the untrimmed keyword is
            // passed on. For example, " a " trims to "a", which has length 1, so the list is
            // cleared with null.
            if (keyword.trim().length() > 1) {
                mView.searchKeyword(keyword);
            } else {
                mView.showFavoriteUserList(null);
            }
        }
    }

    public interface View extends ActivityPresenter.View {
        void initActionBar();
        void showFavoriteActivity();
        void hideFavoriteActivity();
        void initSearchList();
        void initSearchView();
        void requestFavoriteUser();
        void searchKeyword(String keyword);
        void showFavoriteUserList(ArrayList<Member> favUserList);
    }
}
