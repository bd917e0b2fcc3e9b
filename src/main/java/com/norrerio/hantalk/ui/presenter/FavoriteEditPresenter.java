/*
 * Adds no logic beyond the base presenter. Its View declares the callbacks for showing, deleting
 * and reordering favorite members.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.realm.bean.Member;

import java.util.ArrayList;

public class FavoriteEditPresenter extends ActivityPresenter {

    public FavoriteEditPresenter(View view) {
        super(view);
    }

    public interface View extends ActivityPresenter.View {
        void showFavoriteList(ArrayList<Member> list);
        void requestDeleteFavoriteUser(Member member, int position);
        void requestSetOrderFavorite(ArrayList<Member> list);
    }
}
