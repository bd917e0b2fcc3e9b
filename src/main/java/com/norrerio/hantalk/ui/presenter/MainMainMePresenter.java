package com.norrerio.hantalk.ui.presenter;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.MeInfo;

/**
 * The type Main main me presenter.
 *
 */
public class MainMainMePresenter extends FragmentPresenter implements IMainMePresenter {
    private final MainMainMePresenter.View mView;

    /**
     * The interface View.
     */
    public interface View extends FragmentPresenter.View {
        /**
         * Show long click dialog.
         *
         * @param meInfo    the me info
         * @param position  the position
         * @param items     the items
         * @param isPinding the is pinding
         */
        void showLongClickDialog(MeInfo meInfo, int position, CharSequence[] items, boolean isPinding);
    }

    /**
     * Instantiates a new Main main me presenter.
     *
     * @param view the view
     */
    public MainMainMePresenter(View view) {
        super(view);
        this.mView = view;
    }

    /**
     * 항목을 길게 누르면 중요 설정/해제 및 삭제 메뉴를 표시
     * @param meInfo 값
     * @param position 값
     */
    @Override
    public void onMeItemLongClicked(MeInfo meInfo, int position) {
        // 중요 문구가 Y,y 허용
        boolean isPinding = meInfo.ImportanceFlag.toLowerCase().equals("y");
        // The first item toggles importance and its label follows the current flag; delete is
        // always the second item, so a handler can rely on the index.
        CharSequence[] items;
        if(isPinding){
            items = new CharSequence[]{
                    MyApplication.getInstance().getString(R.string.cancel_important),
                    MyApplication.getInstance().getString(R.string.delete)
            };
        }else{
            items = new CharSequence[]{
                    MyApplication.getInstance().getString(R.string.set_important),
                    MyApplication.getInstance().getString(R.string.delete)
            };
        }
        // isPinding is passed along so the handler knows whether the first item sets or cancels
        // importance.
        this.mView.showLongClickDialog(meInfo, position, items, isPinding);
    }
}
