/*
 * Shows the user's talks as selectable rows when forwarding a message, backed by a Realm result
 * set that can be narrowed by a search filter. The constructor keeps the full results as the base;
 * the filter replaces the visible results with a query over that base, and getAllResult restores
 * it. Each row is drawn from its Talk: either a composite member icon or a loaded profile picture,
 * the name, favourite badge, member count and a preview of the latest message. A row's checkbox
 * shows as selected when its talk's chat id equals the chat id set through the constructor or
 * setCheckBox(String).
 */
package com.norrerio.hantalk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.realm.bean.LatestTalk;
import com.norrerio.hantalk.realm.bean.Talk;
import com.norrerio.hantalk.ui.widget.TalkIcon;
import com.norrerio.hantalk.util.ViewUtils;

import io.realm.RealmResults;

public class ForwardTalkListAdapter extends RecyclerView.Adapter<ForwardTalkListAdapter.ViewHolder> implements Filterable {
    private RealmResults<Talk> mTalkResults;
    private final String mMySno;
    /**
     * Unfiltered results; every search queries this set, never the currently shown one, so
     * searches do not narrow each other.
     */
    private RealmResults<Talk> mOriginalTalkResults;
    private int selectPos = -1;
    /**
     * Chat id of the selected talk, compared against each row's chat id during binding.
     */
    private String mChatId;

    public ForwardTalkListAdapter(RealmResults<Talk> results, String mySno, String chatId) {
        mTalkResults = results;
        mOriginalTalkResults = results;
        mMySno = mySno;
        mChatId = chatId;
    }

    /**
     * Does not refresh the list, so rows already on screen keep their checkbox state until the
     * caller triggers a rebind.
     */
    public void clearSelect(int position){
        selectPos = -1;
        mChatId = "";
    }

    public void getAllResult() {
        mTalkResults = mOriginalTalkResults;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // All work happens in publishResults, which Filter runs on the main thread;
        // performFiltering only returns empty results, so the Realm query below is not run on the
        // background filtering thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A null constraint becomes the text "null" here rather than an empty string, so
                // it is searched for as written.
                String query = String.valueOf(constraint);
                // An empty query is replaced by a string that matches no talk
                if (TextUtils.isEmpty(query)) {
                    query = "la;shdfugh ;lknahgkl;bal;rbtj laeryb e";
                }
                // Keeps talks whose own name contains the query or that have any member whose name
                // contains it; for example the query "Kim" keeps a talk named "Team" if one of its
                // members is named "Kim".
                mTalkResults = mOriginalTalkResults.where().contains("name", query).or().contains("members.name", query).findAll();
                notifyDataSetChanged();
            }
        };
    }

    /**
     * An ArrayIndexOutOfBoundsException from the lookup is swallowed and yields null; any other
     * exception still propagates to the caller.
     */
    public Talk getItem(int index) {
        Talk result = null;
        try {
            result = mTalkResults.get(index);
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return mTalkResults.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Talk talk = mTalkResults.get(position);
        // A row whose talk is null or no longer valid is left exactly as last bound.
        if (null != talk && talk.isValid()) {
            // Without a profile picture the row shows a member-based icon built with the current
            // user's id; otherwise the picture is loaded from a built image URL with a default
            // square placeholder.
            if (TextUtils.isEmpty(talk.getProfile_pic())) {
                holder.talkIcon.setVisibility(View.VISIBLE);
                holder.ivIcon.setVisibility(View.GONE);
                holder.talkIcon.setTalkInfo(talk.getMembers(), mMySno, talk.isAloneChat());
            } else {
                holder.talkIcon.setVisibility(View.GONE);
                holder.ivIcon.setVisibility(View.VISIBLE);
                GlideHelper.talkProfileLoad(holder.ivIcon.getContext(), RetrofitHelper.getInstance().buildImageUrl(talk.getProfile_pic()), R.drawable.chat_img_profile_square_default, holder.ivIcon);
            }
            holder.tvAloneChat.setVisibility(talk.isAloneChat() ? View.VISIBLE : View.GONE);
            holder.tvName.setText(talk.getName());
            holder.tvName.setEllipsize(TextUtils.TruncateAt.END);
            holder.tvName.setMaxLines(1);
            // A weight of 1 lets the name take the space left over by the badge and member count
            // in the row.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tvName.getLayoutParams();
            layoutParams.weight = 1.0f;
            // Assumes every talk has a non-null chat id; equals is called on it directly.
            if(talk.getChatId().equals(mChatId)){
                holder.cbSelect.setSelected(true);
            }else{
                holder.cbSelect.setSelected(false);
            }

            holder.ivFavoriteBadge.setVisibility(talk.isFavorite() ? View.VISIBLE : View.GONE);
            // The member count is shown only above 2, e.g. 3 members shows "3" while a two-person
            // talk hides it; the name is marked selected only when there are fewer than 2 members.
            int count = talk.getMembers().size();
            if (count > 2) {
                holder.tvMemberCount.setText(String.valueOf(count));
                holder.tvMemberCount.setVisibility(View.VISIBLE);
            } else {
                holder.tvMemberCount.setVisibility(View.GONE);
            }
            holder.tvName.setSelected((count < 2));
            LatestTalk latest = talk.getLatest();
            if (latest != null) {
                // The file-type icon is set first, then overridden: removed messages hide it and
                // show the removed-message text, and emoticons force the emoji icon with the
                // emoticon text.
                ViewUtils.setChatFileIcon(latest.getFileType(), holder.ivFileType);
                if (latest.isRemoved()) {
                    holder.ivFileType.setVisibility(View.GONE);
                    holder.tvContent.setText(holder.tvContent.getContext().getString(R.string.removed_message));
                } else if (TextUtils.isEmpty(latest.getEmo())) {
                    String text = talk.getLatest().getText();
                    holder.tvContent.setText(text);
                } else {
                    holder.ivFileType.setVisibility(View.VISIBLE);
                    holder.ivFileType.setImageResource(R.drawable.chat_icn_emoji);
                    holder.tvContent.setText(holder.tvContent.getContext().getString(R.string.emoticon_message));
                }
            } else {
                // Both views are reset explicitly because a recycled holder would otherwise keep
                // the previous talk's preview.
                holder.ivFileType.setVisibility(View.GONE);
                holder.tvContent.setText("");
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.i_forward_talk, parent, false);
        return new ViewHolder(view);
    }

    public void setCheckBox(int position) {
        selectPos = position;
        notifyDataSetChanged();
    }

    /**
     * Marks the talk with this chat id and rebinds every row so the previous selection is cleared
     * on screen.
     */
    public void setCheckBox(String chatId) {
        mChatId = chatId;
        notifyDataSetChanged();
    }

    /**
     * Its fields are filled by ButterKnife in the constructor and are read directly by
     * onBindViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.i_main_talk_alonechat) TextView tvAloneChat;
        @BindView(R.id.i_forward_talk_talkicon) TalkIcon talkIcon;
        @BindView(R.id.i_forward_talk_iv_icon) ImageView ivIcon;
        @BindView(R.id.i_forward_talk_iv_favorite_badge) ImageView ivFavoriteBadge;
        @BindView(R.id.i_forward_talk_tv_name) TextView tvName;
        @BindView(R.id.i_forward_talk_tv_member_count) TextView tvMemberCount;
        @BindView(R.id.i_forward_talk_iv_file_type) ImageView ivFileType;
        @BindView(R.id.i_forward_talk_tv_content) TextView tvContent;
        @BindView(R.id.i_forward_talk_cb) CheckBox cbSelect;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
