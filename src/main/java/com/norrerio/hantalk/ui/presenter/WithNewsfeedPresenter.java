/*
 * Presenter for a newsfeed fragment that copies a post's text, with mentions resolved, to the
 * clipboard and decides whether a post may be shared to a group.
 */
package com.norrerio.hantalk.ui.presenter;

import android.text.SpannableStringBuilder;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.util.ClipboardUtils;
import com.norrerio.hantalk.util.Utils;
import com.norrerio.hantalk.util.ViewUtils;

public class WithNewsfeedPresenter extends FragmentPresenter implements IWithNewsfeedPresenter {
    private final View mView;

    public WithNewsfeedPresenter(View view) {
        super(view);

        mView = view;
    }

    @Override
    public void copyContent(FeedInfo item) {
        // parseMention receives both the raw text and the builder, and the builder it returns
        // replaces the original; its plain string is what gets copied, and then a toast confirms.
        SpannableStringBuilder builder = new SpannableStringBuilder(item.text);
        builder = ViewUtils.parseMention(item.mentions, item.text, builder);
        ClipboardUtils.copy(MyApplication.getInstance(), builder.toString());
        mView.showToast(MyApplication.getInstance().getString(R.string.message_copied));
    }

    @Override
    public void validateShare(FeedInfo item) {
        // Null items are ignored; only posts that have no mentions and are not secret can be
        // shared, and all others get a permission toast.
        if (item != null) {
            if (Utils.isListEmpty(item.mentions) && !item.isSecret) {
                mView.startSelectGroupActivity(item);
            } else {
                mView.showToast(MyApplication.getInstance().getString(R.string.message_permission_share));
            }
        }
    }

    public interface View extends FragmentPresenter.View {
        void startSelectGroupActivity(FeedInfo item);
    }
}
