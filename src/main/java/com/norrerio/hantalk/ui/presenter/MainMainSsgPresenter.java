package com.norrerio.hantalk.ui.presenter;

/**
 * The type Main main ssg presenter.
 *
 */
public class MainMainSsgPresenter extends FragmentPresenter implements IMainSsgPresenter {

    /**
     * The interface View.
     */
    public interface View extends FragmentPresenter.View {}

    /**
     * Instantiates a new Main main ssg presenter.
     *
     * @param view the view
     */
    public MainMainSsgPresenter(View view) {
        // Adds no behavior to FragmentPresenter; its View interface declares no methods.
        super(view);
    }
}
