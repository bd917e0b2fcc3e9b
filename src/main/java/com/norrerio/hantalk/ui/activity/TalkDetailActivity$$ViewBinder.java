/*
 * Wires a chat-detail activity's layout views into its fields and routes view events to its
 * handler methods, then returns an object that undoes that wiring. bind looks up each view by
 * resource ID through the Finder and casts it to the field's type. Views that get a handler are
 * also stored in an InnerUnbinder, so each listener can later be removed from the exact view it
 * was set on. Calling unbind on the returned object clears every view field and listener bound
 * here, and it works only once, since a second call throws. A subclass binder can supply its own
 * InnerUnbinder through createUnbinder to clear extra bindings.
 */
package com.norrerio.hantalk.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrerio.hantalk.R;

/**
 * Builds on the parent binder so the parent's fields are bound as well; T may be the activity or
 * any subclass of it.
 */
public class TalkDetailActivity$$ViewBinder<T extends TalkDetailActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Binds the fields handled by the parent binder before any of the fields below.
        super.bind(finder, target, source);

        // Created before any lookup so each view that gets a handler can be stored in it as soon
        // as it is bound; a subclass binder can override createUnbinder to return its own unbinder
        // type.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // Reused for every view that needs both a field and a listener, so one lookup serves both
        // the cast and the listener setup.
        View view;
        // findRequiredView fails with the quoted description when the ID is not found in source,
        // and castView casts the result to the field's declared type, naming the same field if the
        // cast fails; every lookup below follows this pattern.
        target.mDrawer = finder.castView((View) finder.findRequiredView(
                source, R.id.a_talk_detail_drawerlayout, "field 'mDrawer'"),
                R.id.a_talk_detail_drawerlayout, "field 'mDrawer'");

        target.mRlDrawerRoot = finder.castView((View) finder.findRequiredView(
                source, R.id.n_talk_rl_root, "field 'mRlDrawerRoot'"), R.id.n_talk_rl_root,
                "field 'mRlDrawerRoot'");

        target.mCoordinatorLayout = finder.castView((View) finder.findRequiredView(
                source, R.id.a_talk_detail_coordinator_layout, "field 'mCoordinatorLayout'"),
                R.id.a_talk_detail_coordinator_layout, "field 'mCoordinatorLayout'");
        target.mRlRoot = finder.castView((View) finder.findRequiredView(
                source, R.id.a_talk_detail_rl_root, "field 'mRlRoot'"),
                R.id.a_talk_detail_rl_root, "field 'mRlRoot'");
        target.mWaterMarkView = finder.castView((View) finder.findRequiredView(
                source, R.id.a_talk_detail_wm_water_mark, "field 'mWaterMarkView'"),
                R.id.a_talk_detail_wm_water_mark, "field 'mWaterMarkView'");
        // The message list takes an item-click listener rather than a click listener, so the view
        // is cast to AdapterView; a click on any row calls onClickMessageList, and the row
        // position and id are dropped.
        view = finder.findRequiredView(
                source, R.id.a_talk_detail_lv_messages, "field 'mLvTalk' and method 'onClickMessageList'");
        target.mLvTalk = finder.castView(view, R.id.a_talk_detail_lv_messages, "field 'mLvTalk'");
        // Kept so clearViews can detach the item-click listener from this same view after the
        // target's field has been nulled.
        unbinder.messageListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> parent,
                    View itemView,
                    int position,
                    long id
            ) {
                target.onClickMessageList();
            }
        });
        // These views make up the last-message banner; of them, only the move view gets a handler.
        target.mRlLastMessageContainer = finder.castView((View) finder.findRequiredView(
                source, R.id.i_talk_message_rl_last_message_container, "field 'mRlLastMessageContainer'"),
                R.id.i_talk_message_rl_last_message_container, "field 'mRlLastMessageContainer'");
        target.mRlLastMessageTextContainer = finder.castView((View) finder.findRequiredView(
                source, R.id.i_talk_message_rl_last_message_text_container, "field 'mRlLastMessageTextContainer'"),
                R.id.i_talk_message_rl_last_message_text_container, "field 'mRlLastMessageTextContainer'");
        target.ivLastMessageIcon = finder.castView((View) finder.findRequiredView(
                source, R.id.i_talk_message_iv_last_message_icon, "field 'ivLastMessageIcon'"),
                R.id.i_talk_message_iv_last_message_icon, "field 'ivLastMessageIcon'");
        target.tvLastMessageText = finder.castView((View) finder.findRequiredView(
                source, R.id.i_talk_message_iv_last_message_text, "field 'tvLastMessageText'"),
                R.id.i_talk_message_iv_last_message_text, "field 'tvLastMessageText'");
        view = finder.findRequiredView(
                source, R.id.i_talk_message_iv_last_message_move, "field 'tvLastMessageMove' and method 'onClickMoveLastMessage'");
        target.tvLastMessageMove = finder.castView(view, R.id.i_talk_message_iv_last_message_move, "field 'tvLastMessageMove'");
        unbinder.lastMessageMoveView = view;
        // DebouncingOnClickListener ignores any further click on a debounced view until a runnable
        // it posts to the view has run, so a quick double tap calls onClickMoveLastMessage once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickMoveLastMessage();
            }
        });
        // Tapping the big emoticon container itself calls onClickEmoticonContainer; the favorite
        // button and image bound right after it are fields only.
        view = finder.findRequiredView(
                source, R.id.a_tail_detail_rl_big_emoticon_container, "field 'mRlBigEmoticonContainer' and method 'onClickEmoticonContainer'");
        target.mRlBigEmoticonContainer = finder.castView(view, R.id.a_tail_detail_rl_big_emoticon_container, "field 'mRlBigEmoticonContainer'");
        unbinder.bigEmoticonContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEmoticonContainer();
            }
        });
        target.mBtnFavoriteBigEmoticon = finder.castView((View) finder.findRequiredView(
                source, R.id.a_talk_detail_btn_favorite_big_emoticon, "field 'mBtnFavoriteBigEmoticon'"),
                R.id.a_talk_detail_btn_favorite_big_emoticon, "field 'mBtnFavoriteBigEmoticon'");
        target.mIvBigEmoticon = finder.castView((View) finder.findRequiredView(
                source, R.id.a_talk_detail_iv_big_emoticon, "field 'mIvBigEmoticon'"),
                R.id.a_talk_detail_iv_big_emoticon, "field 'mIvBigEmoticon'");
        // The cancel button calls onClickClearBigEmoticon, which is separate from the container's
        // own click handler above.
        view = finder.findRequiredView(
                source, R.id.a_talk_detail_btn_cancel_emoticon, "field 'mBtnCancelBigEmoticon' and method 'onClickClearBigEmoticon'");
        target.mBtnCancelBigEmoticon = finder.castView(view, R.id.a_talk_detail_btn_cancel_emoticon, "field 'mBtnCancelBigEmoticon'");
        unbinder.cancelBigEmoticonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickClearBigEmoticon();
            }
        });
        // This is the bottom input bar. The attach, message, emoji, stt and send views bound next
        // sit in it, and each except the message field has its own click handler.
        target.mRlInputContainer = finder.castView((View) finder.findRequiredView(
                source, R.id.a_talk_detail_rl_bottom, "field 'mRlInputContainer'"),
                R.id.a_talk_detail_rl_bottom, "field 'mRlInputContainer'");
        view = finder.findRequiredView(
                source, R.id.a_talk_detail_btn_attach, "field 'mBtnAttach' and method 'onClickAttachButton'");
        target.mBtnAttach = finder.castView(view, R.id.a_talk_detail_btn_attach, "field 'mBtnAttach'");
        unbinder.attachView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickAttachButton();
            }
        });
        // The message field gets two handlers, a TextWatcher and a touch listener, and unbind must
        // remove both from this view.
        view = finder.findRequiredView(
                source, R.id.a_talk_detail_et_message, "field 'mEtMessage', method 'onMessageChanged', and method 'onTouchEditText'");
        target.mEtMessage = finder.castView(view, R.id.a_talk_detail_et_message, "field 'mEtMessage'");
        // The watcher is also stored in the unbinder on the next line, because removing it later
        // needs the very same watcher object.
        unbinder.messageEditTextView = view;
        ((TextView) view).addTextChangedListener(unbinder.messageTextWatcher = new TextWatcher() {
            // Only this callback forwards anything, and it passes the whole current text rather
            // than the changed range. For example, typing the final "o" of "hello" hands
            // onMessageChanged "hello".
            @Override
            public void onTextChanged(
                    CharSequence text,
                    int start,
                    int before,
                    int count
            ) {
                target.onMessageChanged(text);
            }

            // Required by TextWatcher; nothing is bound to the before-change or after-change
            // callbacks.
            @Override
            public void beforeTextChanged(
                    CharSequence text,
                    int start,
                    int count,
                    int after
            ) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The boolean from onTouchEditText is returned as is. True consumes the touch so the
        // EditText does not handle that event itself, and false lets its normal handling run.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(
                    View touched,
                    MotionEvent event
            ) {
                return target.onTouchEditText();
            }
        });
        view = finder.findRequiredView(
                source, R.id.a_talk_detail_btn_emoji, "field 'mBtnEmoji' and method 'onClickEmojiButton'");
        target.mBtnEmoji = finder.castView(view, R.id.a_talk_detail_btn_emoji, "field 'mBtnEmoji'");
        unbinder.emojiButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEmojiButton();
            }
        });
        // The stt button calls onClickSttButton with no arguments.
        view = finder.findRequiredView(
                source, R.id.a_talk_detail_btn_stt, "field 'mBtnStt' and method 'onClickSttButton'");
        target.mBtnStt = finder.castView(view, R.id.a_talk_detail_btn_stt, "field 'mBtnStt'");
        unbinder.sttButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickSttButton();
            }
        });
        // The send view is typed as a text view in the field, but it is clicked like a button and
        // calls onClickSend.
        view = finder.findRequiredView(
                source, R.id.a_talk_detail_tv_send_message, "field 'mTvSendButton' and method 'onClickSend'");
        target.mTvSendButton = finder.castView(view, R.id.a_talk_detail_tv_send_message, "field 'mTvSendButton'");
        unbinder.sendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickSend();
            }
        });
        // No castView is needed here because the field is a plain View, so the found view is
        // assigned as is.
        target.mBottomSpaceView = finder.findRequiredView(
                source, R.id.a_talk_detail_v_bottom_space, "field 'mBottomSpaceView'");
        target.mLlForDefaultTalk = finder.castView((View) finder.findRequiredView(
                source, R.id.n_talk_ll_for_default_talk, "field 'mLlForDefaultTalk'"),
                R.id.n_talk_ll_for_default_talk, "field 'mLlForDefaultTalk'");
        // Several drawer views share onClickDrawerMenu and pass the clicked view along, so that
        // method must tell them apart from the view it receives.
        view = finder.findRequiredView(
                source, R.id.n_talk_tv_talk_setting_button, "field 'mTvTalkSetting' and method 'onClickDrawerMenu'");
        target.mTvTalkSetting = finder.castView(view, R.id.n_talk_tv_talk_setting_button, "field 'mTvTalkSetting'");
        unbinder.talkSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDrawerMenu(clicked);
            }
        });
        // The archive setting row shares the drawer handler; its label and the archive text bound
        // just after it are fields only.
        view = finder.findRequiredView(
                source, R.id.n_talk_rl_talk_archive_setting_button, "field 'mRlTalkArchiveSetting' and method 'onClickDrawerMenu'");
        target.mRlTalkArchiveSetting = finder.castView(view, R.id.n_talk_rl_talk_archive_setting_button, "field 'mRlTalkArchiveSetting'");
        unbinder.archiveSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDrawerMenu(clicked);
            }
        });
        target.mTvTalkArchiveSetting = finder.castView((View) finder.findRequiredView(
                source, R.id.n_talk_tv_talk_archive_setting_button, "field 'mTvTalkArchiveSetting'"),
                R.id.n_talk_tv_talk_archive_setting_button, "field 'mTvTalkArchiveSetting'");
        target.mTvTalkArchive = finder.castView((View) finder.findRequiredView(
                source, R.id.n_talk_tv_talk_archive, "field 'mTvTalkArchive'"),
                R.id.n_talk_tv_talk_archive, "field 'mTvTalkArchive'");
        target.mFlCreateGroupLayout = finder.castView((View) finder.findRequiredView(
                source, R.id.n_talk_fl_create_group_button, "field 'mFlCreateGroupLayout'"),
                R.id.n_talk_fl_create_group_button, "field 'mFlCreateGroupLayout'");
        target.mLlAlbumContainer = finder.castView((View) finder.findRequiredView(
                source, R.id.n_talk_ll_album_container, "field 'mLlAlbumContainer'"),
                R.id.n_talk_ll_album_container, "field 'mLlAlbumContainer'");
        target.mLlAddMemberButtonContainer = finder.castView((View) finder.findRequiredView(
                source, R.id.n_talk_ll_add_member_button_container, "field 'mLlAddMemberButtonContainer'"),
                R.id.n_talk_ll_add_member_button_container, "field 'mLlAddMemberButtonContainer'");
        target.mTvMemberCount = finder.castView((View) finder.findRequiredView(
                source, R.id.n_talk_tv_member_count, "field 'mTvMemberCount'"),
                R.id.n_talk_tv_member_count, "field 'mTvMemberCount'");
        target.mRvMembers = finder.castView((View) finder.findRequiredView(
                source, R.id.n_talk_rv_members, "field 'mRvMembers'"),
                R.id.n_talk_rv_members, "field 'mRvMembers'");
        target.mRlBottom = finder.castView((View) finder.findRequiredView(
                source, R.id.n_talk_rl_bottom, "field 'mRlBottom'"),
                R.id.n_talk_rl_bottom, "field 'mRlBottom'");
        target.mBtnNotify = finder.castView((View) finder.findRequiredView(
                source, R.id.n_talk_btn_notify, "field 'mBtnNotify'"),
                R.id.n_talk_btn_notify, "field 'mBtnNotify'");
        target.mBtnFavorite = finder.castView((View) finder.findRequiredView(
                source, R.id.n_talk_btn_favorite, "field 'mBtnFavorite'"),
                R.id.n_talk_btn_favorite, "field 'mBtnFavorite'");
        // These drawer items get a listener but no field, so the unbinder holds the only reference
        // needed to detach them.
        view = finder.findRequiredView(
                source, R.id.n_talk_tv_create_group_button, "method 'onClickDrawerMenu'");
        unbinder.createGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDrawerMenu(clicked);
            }
        });
        view = finder.findRequiredView(
                source, R.id.n_talk_tv_file_button, "method 'onClickDrawerMenu'");
        unbinder.fileMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDrawerMenu(clicked);
            }
        });
        view = finder.findRequiredView(
                source, R.id.n_talk_tv_album_button, "method 'onClickDrawerMenu'");
        unbinder.albumMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDrawerMenu(clicked);
            }
        });
        view = finder.findRequiredView(
                source, R.id.n_talk_fl_add_member_button, "method 'onClickDrawerMenu'");
        unbinder.addMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDrawerMenu(clicked);
            }
        });
        view = finder.findRequiredView(
                source, R.id.n_talk_btn_exit, "method 'onClickDrawerMenu'");
        unbinder.exitMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDrawerMenu(clicked);
            }
        });
        // Read once at bind time from an integer resource through the source's Context; as a
        // primitive, it is left unchanged by unbind.
        target.mDefaultTextSize = finder.getContext(source).getResources().getInteger(R.integer.regular_text_size);
        // The caller keeps this object to undo the bindings, and calling unbind on it a second
        // time throws.
        return unbinder;
    }

    /**
     * Lets a subclass binder return a subclass of InnerUnbinder whose clearViews also clears that
     * subclass's own bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target until unbind, plus every view that received a listener, so each listener
     * can be detached from its own view while the target's fields are being nulled.
     */
    protected static class InnerUnbinder<T extends TalkDetailActivity> implements Unbinder {
        /**
         * Set to null once unbind has run, which also marks this unbinder as used.
         */
        private T target;
        View messageListView;
        View lastMessageMoveView;
        View bigEmoticonContainerView;
        View cancelBigEmoticonView;
        View attachView;
        View messageEditTextView;
        /**
         * This must be the exact instance that was added, because removeTextChangedListener
         * removes only the watcher it is given.
         */
        TextWatcher messageTextWatcher;
        View emojiButtonView;
        View sttButtonView;
        View sendButtonView;
        View talkSettingView;
        View archiveSettingView;
        View createGroupView;
        View fileMenuView;
        View albumMenuView;
        View addMemberView;
        View exitMenuView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Declared final so a subclass cannot skip the state check; a subclass adds its own
         * clearing by overriding clearViews instead.
         */
        @Override
        public final void unbind() {
            // A second call fails here with a clear message; without this check, clearViews would
            // receive a null target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            // Dropping the reference lets the activity be collected even if this unbinder is still
            // held.
            target = null;
        }

        /**
         * Clears bindings in the order they were bound, removing each listener from its stored
         * view next to nulling the matching field.
         */
        protected void clearViews(T target) {
            target.mDrawer = null;
            target.mRlDrawerRoot = null;
            target.mCoordinatorLayout = null;
            target.mRlRoot = null;
            target.mWaterMarkView = null;
            ((AdapterView<?>) messageListView).setOnItemClickListener(null);
            target.mLvTalk = null;
            target.mRlLastMessageContainer = null;
            target.mRlLastMessageTextContainer = null;
            target.ivLastMessageIcon = null;
            target.tvLastMessageText = null;
            lastMessageMoveView.setOnClickListener(null);
            target.tvLastMessageMove = null;
            bigEmoticonContainerView.setOnClickListener(null);
            target.mRlBigEmoticonContainer = null;
            target.mBtnFavoriteBigEmoticon = null;
            target.mIvBigEmoticon = null;
            cancelBigEmoticonView.setOnClickListener(null);
            target.mBtnCancelBigEmoticon = null;
            target.mRlInputContainer = null;
            attachView.setOnClickListener(null);
            target.mBtnAttach = null;
            ((TextView) messageEditTextView).removeTextChangedListener(messageTextWatcher);
            messageEditTextView.setOnTouchListener(null);
            target.mEtMessage = null;
            emojiButtonView.setOnClickListener(null);
            target.mBtnEmoji = null;
            sttButtonView.setOnClickListener(null);
            target.mBtnStt = null;
            sendButtonView.setOnClickListener(null);
            target.mTvSendButton = null;
            target.mBottomSpaceView = null;
            target.mLlForDefaultTalk = null;
            talkSettingView.setOnClickListener(null);
            target.mTvTalkSetting = null;
            archiveSettingView.setOnClickListener(null);
            target.mRlTalkArchiveSetting = null;
            target.mTvTalkArchiveSetting = null;
            target.mTvTalkArchive = null;
            target.mFlCreateGroupLayout = null;
            target.mLlAlbumContainer = null;
            target.mLlAddMemberButtonContainer = null;
            target.mTvMemberCount = null;
            target.mRvMembers = null;
            target.mRlBottom = null;
            target.mBtnNotify = null;
            target.mBtnFavorite = null;

            // These drawer items only had a listener, so there is no target field to null for
            // them.
            createGroupView.setOnClickListener(null);
            fileMenuView.setOnClickListener(null);
            albumMenuView.setOnClickListener(null);
            addMemberView.setOnClickListener(null);
            exitMenuView.setOnClickListener(null);
        }
    }
}
