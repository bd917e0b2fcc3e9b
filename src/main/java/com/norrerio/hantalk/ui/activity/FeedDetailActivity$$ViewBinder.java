/*
 * Wires FeedDetailActivity's fields and handlers to the views of its layout with ButterKnife. bind
 * first lets the parent binder do its part. It then looks up each required view by id, stores it
 * in the activity's field, and attaches click listeners or a text watcher that call the activity's
 * handler methods. Every view that received a listener is also kept in the InnerUnbinder, so
 * unbind can detach the listeners and null the activity's fields again. bind must run before any
 * activity code uses these fields, and unbind may run only once per bind.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.widget.SpannedEditText;
import com.like.LikeButton;

public class FeedDetailActivity$$ViewBinder<T extends FeedDetailActivity> extends BaseActivity$$ViewBinder<T> {
    /**
     * Protected hook: bind gets its unbinder from here, so an overriding binder can supply a
     * subclass of InnerUnbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The parent binder is bound first, so the fields it handles are set before this class
        // sets the feed-detail ones.
        super.bind(finder, target, source);
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView throws when the id is absent from the layout, and the string is the
        // description used in that failure. castView checks the view's type.
        target.mCoordinatorLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_feed_detail_coordinatorlayout, "field 'mCoordinatorLayout'"), R.id.a_feed_detail_coordinatorlayout, "field 'mCoordinatorLayout'");
        target.mLvComments = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.a_feed_detail_lv_comments, "field 'mLvComments'"), R.id.a_feed_detail_lv_comments, "field 'mLvComments'");
        // Views with handlers are held in a local first, stored on both the activity and the
        // unbinder, and then given a debouncing listener that calls the activity's method.
        View view = (View) finder.findRequiredView(source, R.id.a_feed_detail_rl_comment_attachment_container, "field 'mRlCommentAttachmentContainer' and method 'onClickAttachmentContainer'");
        target.mRlCommentAttachmentContainer = (RelativeLayout) finder.castView(view, R.id.a_feed_detail_rl_comment_attachment_container, "field 'mRlCommentAttachmentContainer'");
        unbinder.attachmentContainer = view;
        // DebouncingOnClickListener drops clicks that arrive right after one it already passed on,
        // so a double tap calls onClickAttachmentContainer once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAttachmentContainer();
            }
        });
        target.mBtnFavoriteBigEmoticon = (LikeButton) finder.castView((View) finder.findRequiredView(source, R.id.a_feed_detail_btn_favorite_big_emoticon, "field 'mBtnFavoriteBigEmoticon'"), R.id.a_feed_detail_btn_favorite_big_emoticon, "field 'mBtnFavoriteBigEmoticon'");
        view = (View) finder.findRequiredView(source, R.id.a_feed_detail_iv_comment_image, "field 'mIvCommentImage' and method 'onClickCommentImage'");
        target.mIvCommentImage = (ImageView) finder.castView(view, R.id.a_feed_detail_iv_comment_image, "field 'mIvCommentImage'");
        unbinder.commentImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCommentImage();
            }
        });
        target.mRlCommentFileContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_feed_detail_file_rl_root, "field 'mRlCommentFileContainer'"), R.id.a_feed_detail_file_rl_root, "field 'mRlCommentFileContainer'");
        target.mRlBottom = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.a_feed_detail_rl_bottom, "field 'mRlBottom'"), R.id.a_feed_detail_rl_bottom, "field 'mRlBottom'");
        view = (View) finder.findRequiredView(source, R.id.a_feed_detail_btn_comment_image, "field 'mBtnCommentImage' and method 'onClickAttachment'");
        target.mBtnCommentImage = (ImageButton) finder.castView(view, R.id.a_feed_detail_btn_comment_image, "field 'mBtnCommentImage'");
        unbinder.attachmentButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAttachment();
            }
        });
        // The comment box gets a TextWatcher rather than a click listener. Only onTextChanged
        // forwards, passing the whole current text to onCommentTextChanged on every edit.
        view = (View) finder.findRequiredView(source, R.id.a_feed_detail_et_comment, "field 'mEtComment' and method 'onCommentTextChanged'");
        target.mEtComment = (SpannedEditText) finder.castView(view, R.id.a_feed_detail_et_comment, "field 'mEtComment'");
        unbinder.commentEditText = view;
        // The watcher is held in the unbinder because removeTextChangedListener needs the same
        // instance later.
        unbinder.commentTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onCommentTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(unbinder.commentTextWatcher);
        view = (View) finder.findRequiredView(source, R.id.a_feed_detail_btn_comment_emoji, "field 'mBtnEmoji' and method 'onClickEmoji'");
        target.mBtnEmoji = (ImageButton) finder.castView(view, R.id.a_feed_detail_btn_comment_emoji, "field 'mBtnEmoji'");
        unbinder.emojiButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEmoji();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.a_feed_detail_btn_comment_submit, "field 'mBtnSubmit' and method 'onClickSubmitComment'");
        target.mBtnSubmit = (ImageButton) finder.castView(view, R.id.a_feed_detail_btn_comment_submit, "field 'mBtnSubmit'");
        unbinder.submitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSubmitComment();
            }
        });
        // mBottomSpaceView is used as a plain View, so no cast is needed.
        target.mBottomSpaceView = (View) finder.findRequiredView(source, R.id.a_feed_detail_v_bottom_space, "field 'mBottomSpaceView'");
        // This button and the remove-image button below have handlers but no activity field, so
        // the only references to them are in the unbinder.
        view = (View) finder.findRequiredView(source, R.id.a_feed_detail_btn_comment_file, "method 'onClickOpenFileChooser'");
        unbinder.fileChooserButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOpenFileChooser();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.a_feed_detail_btn_remove_comment_image, "method 'onClickRemoveCommentImage'");
        unbinder.removeImageButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRemoveCommentImage();
            }
        });
        // Resources come from the context of the source being bound. mDefaultTextSize is read from
        // an integer resource, not a dimension, so it is a plain number.
        Resources res = finder.getContext(source).getResources();
        target.mDefaultTextSize = res.getInteger(R.integer.regular_text_size);
        return unbinder;
    }

    /**
     * Holds every view that received a listener, so unbind can reach it after the activity's own
     * fields are cleared.
     */
    protected static class InnerUnbinder<T extends FeedDetailActivity> implements Unbinder {
        View attachmentButton;
        View attachmentContainer;
        View commentEditText;
        TextWatcher commentTextWatcher;
        View commentImageView;
        View emojiButton;
        View fileChooserButton;
        View removeImageButton;
        View submitButton;
        /**
         * Cleared by unbind; a null value marks the bindings as already released.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws instead of silently doing nothing.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(this.target);
            this.target = null;
        }

        /**
         * Detaches each listener through the views kept in this unbinder and sets each of the
         * activity's bound fields to null, so the activity no longer refers to the layout's views.
         */
        protected void unbindViews(T target) {
            target.mCoordinatorLayout = null;
            target.mLvComments = null;
            this.attachmentContainer.setOnClickListener(null);
            target.mRlCommentAttachmentContainer = null;
            target.mBtnFavoriteBigEmoticon = null;
            this.commentImageView.setOnClickListener(null);
            target.mIvCommentImage = null;
            target.mRlCommentFileContainer = null;
            target.mRlBottom = null;
            this.attachmentButton.setOnClickListener(null);
            target.mBtnCommentImage = null;
            ((TextView) this.commentEditText).removeTextChangedListener(this.commentTextWatcher);
            this.commentTextWatcher = null;
            target.mEtComment = null;
            this.emojiButton.setOnClickListener(null);
            target.mBtnEmoji = null;
            this.submitButton.setOnClickListener(null);
            target.mBtnSubmit = null;
            target.mBottomSpaceView = null;
            this.fileChooserButton.setOnClickListener(null);
            this.removeImageButton.setOnClickListener(null);
        }
    }
}
