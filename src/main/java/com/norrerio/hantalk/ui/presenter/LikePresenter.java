package com.norrerio.hantalk.ui.presenter;

import android.text.TextUtils;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;

/**
 * The type Like presenter.
 *
 */
public class LikePresenter extends ActivityPresenter implements ILikePresenter {
    private final LikePresenter.View mView;

    /**
     * The interface View.
     */
    public interface View extends ActivityPresenter.View {
        /**
         * Sets title.
         *
         * @param title the title
         */
        void setActivityTitle(String title);

        /**
         * Request like list.
         *
         * @param feedId the feed id
         */
        void requestLikeList(int feedId);

        /**
         * Sets comment like list.
         *
         * @param feedId    the feed id
         * @param commentId the comment id
         */
        void requestCommentLikeList(int feedId, String commentId);
    }

    /**
     * Instantiates a new Like presenter.
     *
     * @param view the view
     */
    public LikePresenter(LikePresenter.View view) {
        super(view);
        this.mView = view;
    }

    /**
     * Validate.
     *
     * @param feedId    the feed id
     * @param likeCount the like count
     * @param commentId the comment id
     */
    @Override
    public void validate(int feedId, int likeCount, String commentId) {
        // A feed id of 0 means no feed was passed, so the screen closes instead of requesting a
        // list.
        if (feedId == 0) {
            this.mView.finishActivity();
        } else {
            // The title is set from the count passed in, before the list is requested.
            this.validateCount(likeCount);
            // Without a comment id the likes of the feed are listed; with one, the likes of that
            // comment.
            if(TextUtils.isEmpty(commentId)) {
                this.mView.requestLikeList(feedId);
            }else{
                this.mView.requestCommentLikeList(feedId, commentId);
            }
        }
    }

    /**
     * Validate count.
     * 좋아요 체크
     * @param likeCount the like count
     */
    @Override
    public void validateCount(int likeCount) {
        // A positive count is appended to the title, e.g. 5 gives the good string, a space and
        // "5"; zero or less shows the label alone.
        String title = likeCount > 0
                ? String.format("%s %s", MyApplication.getInstance().getString(R.string.good), likeCount)
                : MyApplication.getInstance().getString(R.string.good);
        this.mView.setActivityTitle(title);
    }
}
