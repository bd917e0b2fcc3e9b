package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.R;

/**
 * The type Lock screen presenter.
 * 잠금 화면 암호 입력 처리
 */
public class LockScreenPresenter extends ActivityPresenter {
    private final View mView;

    /**
     * The interface View.
     */
    public interface View extends ActivityPresenter.View {
        /**
         * Draw key pad.
         */
        void drawKeyPad();

        /**
         * Delete password.
         */
        void deletePassword();

        /**
         * Clear password.
         */
        void clearPassword();

        /**
         * Enter password.
         *
         * @param inputNumber the input number
         */
        void enterPassword(int inputNumber);

        /**
         * On finger print authenticated.
         */
        void onFingerPrintAuthenticated();

        /**
         * Sets the_lock_title.
         *
         * @param title the title
         */
        void setLockTitle(String title);

        /**
         * Sets the_lock_description.
         *
         * @param description the description
         */
        void setLockDescription(String description);

        /**
         * Hide action bar.
         */
        void hideActionBar();

        /**
         * Sets description text.
         */
        void setDescriptionText();
    }

    /**
     * Instantiates a new Lock screen presenter.
     *
     * @param view the view
     */
    public LockScreenPresenter(View view) {
        super(view);
        this.mView = view;
    }

    /**
     * On click setting button.
     * 누른 키패드 버튼에 따라 숫자 [1~9,0] 입력 또는 삭제
     * @param id the id
     */
    public void onClickSettingButton(int id) {
        // Maps each keypad view id to the digit it enters, and the delete view to removing one
        // entry. Ids without a case are ignored, so any new key view needs its own case here.
        switch (id) {
            case R.id.a_lock_screen_iv_1:
                this.mView.enterPassword(1);
                break;
            case R.id.a_lock_screen_iv_2:
                this.mView.enterPassword(2);
                break;
            case R.id.a_lock_screen_iv_3:
                this.mView.enterPassword(3);
                break;
            case R.id.a_lock_screen_iv_4:
                this.mView.enterPassword(4);
                break;
            case R.id.a_lock_screen_iv_5:
                this.mView.enterPassword(5);
                break;
            case R.id.a_lock_screen_iv_6:
                this.mView.enterPassword(6);
                break;
            case R.id.a_lock_screen_iv_7:
                this.mView.enterPassword(7);
                break;
            case R.id.a_lock_screen_iv_8:
                this.mView.enterPassword(8);
                break;
            case R.id.a_lock_screen_iv_9:
                this.mView.enterPassword(9);
                break;
            case R.id.a_lock_screen_iv_0:
                // The digit sent comes from the case, not from the key's position, so 0 is its own
                // key after 9.
                this.mView.enterPassword(0);
                break;
            case R.id.a_lock_screen_ll_delete:
                this.mView.deletePassword();
                break;
        }
    }
}
