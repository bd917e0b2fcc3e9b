package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.realm.bean.Member;

/**
 * The type Main apps presenter.
 *
 */
public class MainAppsPresenter extends FragmentPresenter implements IMainAppsPresenter {
    /**
     * Kept as the narrower View type so profile calls need no cast from the base view.
     */
    private final MainAppsPresenter.View mView;

    /**
     * The interface View.
     */
    public interface View extends FragmentPresenter.View {
        /**
         * Sets name.
         *
         * @param myBean the my bean
         */
        void setProfileName(Member myBean);

        /**
         * Sets status.
         *
         * @param myBean the my bean
         */
        void setProfileStatus(Member myBean);

        /**
         * Sets image.
         *
         * @param myBean the my bean
         */
        void setProfileImage(Member myBean);

        /**
         * Sets working time.
         *
         * @param myBean the my bean
         */
        void setProfileWorkingTime(Member myBean);

        /**
         * Sets team.
         *
         * @param myBean the my bean
         */
        void setProfileTeam(Member myBean);

        /**
         * Sets profile view.
         *
         * @param myBean the my bean
         */
        void setProfileView(Member myBean);
    }

    /**
     * Instantiates a new Main apps presenter.
     *
     * @param view the view
     */
    public MainAppsPresenter(View view) {
        super(view);
        this.mView = view;
    }

    /**
     * Validate profile.
     *
     * @param myInfoBean the my info bean
     */
    @Override
    public void validateProfile(Member myInfoBean) {
        // A null profile is ignored and the view keeps what it shows; only setProfileView is
        // called, none of the narrower profile setters.
        if (myInfoBean != null)
            this.mView.setProfileView(myInfoBean);
    }
}
