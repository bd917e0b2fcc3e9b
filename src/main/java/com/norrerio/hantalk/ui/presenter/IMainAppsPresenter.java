/*
 * Apps tab contract on IFragmentPresenter, adding profile validation from a Realm Member.
 */
package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.realm.bean.Member;

public interface IMainAppsPresenter extends IFragmentPresenter {

    void validateProfile(Member member);

}
