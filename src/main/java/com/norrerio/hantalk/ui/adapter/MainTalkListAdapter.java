/*
 * Shows chat rooms from a Realm query in a RecyclerView, one row per Talk, and narrows them by a
 * search key. The adapter keeps the full results and a current view; the filter's publishResults
 * requeries the full results into the current view and redraws, and counting, lookup and binding
 * all read the current view. Binding fills each row with a picture or member icon, name, flags,
 * member count, date, last-message preview, unread count and archive label. Rows come from layout
 * i_main_talk, bound through ButterKnife.
 */
package com.norrerio.hantalk.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.TimeUtils;
import com.norrerio.hantalk.util.ViewUtils;

import io.realm.RealmResults;

/**
 * 메인 대화 리스트 Adapter
 */
public class MainTalkListAdapter extends RecyclerView.Adapter<MainTalkListAdapter.ViewHolder> implements Filterable {

    /**
     * Kept so each filter starts again from all talks instead of narrowing the previous filter's
     * result.
     */
    private final RealmResults<Talk> mOriginalTalkResults;
    private final String mMySno;
    /**
     * Current view read by getItemCount, getItem and onBindViewHolder; starts as the full results
     * and is replaced on every publishResults.
     */
    private RealmResults<Talk> mTalkResults;

    public MainTalkListAdapter(RealmResults<Talk> results, String sno) {
        mOriginalTalkResults = results;
        mTalkResults = results;
        // The sno is handed to TalkIcon together with the members when a talk has no profile
        // picture.
        mMySno = sno;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // No background work happens here; the Realm query runs in publishResults, which
                // Filter calls on the UI thread.
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // String.valueOf turns a null constraint into the text "null", which is not empty,
                // so only an empty constraint takes the branch below.
                String key = String.valueOf(constraint);

                if (TextUtils.isEmpty(key)) {
                    key = "la;shdfugh ;lknahgkl;bal;rbtj laeryb e";
                }

                // Matches talks whose name, or any member's name, contains the key;
                // notifyDataSetChanged then redraws every row since no per-item changes are
                // computed.
                mTalkResults = mOriginalTalkResults.where()
                        .contains("name", key).or().contains("members.name", key).findAll();
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Returns null rather than throwing when position is past the current view, so callers must
     * check for null.
     */
    public Talk getItem(int position) {
        Talk result = null;

        try {
            result = mTalkResults.get(position);
        } catch (IndexOutOfBoundsException e) {
            // out of range: no item
        }

        return result;
    }

    @Override
    public int getItemCount() {
        return mTalkResults.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Talk talk = mTalkResults.get(position);

        // Stops before any getter runs, since reading fields of a Realm object that is no longer
        // valid throws.
        if (talk == null || !talk.isValid()) {
            return;
        }

        // Both branches set both views' visibility because a recycled holder may still show the
        // other one from an earlier row.
        if (TextUtils.isEmpty(talk.getProfile_pic())) {
            holder.talkIcon.setVisibility(View.VISIBLE);
            holder.ivIcon.setVisibility(View.GONE);

            holder.talkIcon.setTalkInfo(talk.getMembers(), mMySno, talk.isAloneChat());
        } else {
            holder.talkIcon.setVisibility(View.GONE);
            holder.ivIcon.setVisibility(View.VISIBLE);

            GlideHelper.talkProfileLoad(holder.ivIcon.getContext(),
                    RetrofitHelper.getInstance().buildImageUrl(talk.getProfile_pic()),
                    R.drawable.chat_img_profile_square_default,
                    holder.ivIcon);
        }

        holder.tvName.setText(talk.getName());
        holder.tvName.setEllipsize(TextUtils.TruncateAt.END);
        holder.tvName.setMaxLines(1);
        // The cast requires tvName's parent to be a LinearLayout; weight 1 gives the name the
        // row's leftover width, where the single line with END ellipsize cuts a long name.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tvName.getLayoutParams();
        layoutParams.weight = 1;

        holder.ivFavoriteBadge.setVisibility(talk.isFavorite() ? View.VISIBLE : View.GONE);
        holder.tvAloneChat.setVisibility(talk.isAloneChat() ? View.VISIBLE : View.GONE);

        // Example: three members show "3"; two or fewer hide the count.
        int memberCount = talk.getMembers().size();
        if (memberCount > 2) {
            holder.tvMemberCount.setText(String.valueOf(memberCount));
            holder.tvMemberCount.setVisibility(View.VISIBLE);
        } else {
            holder.tvMemberCount.setVisibility(View.GONE);
        }

        // Selected only with at least two members and not an alone chat; with exactly two the name
        // is selected though no count is shown.
        holder.tvName.setSelected(!(memberCount < 2 || talk.isAloneChat()));

        // The alarm-off icon appears when mobile notice is turned off.
        holder.ivAlarmOff.setVisibility(talk.isMobileNotice() ? View.GONE : View.VISIBLE);

        holder.tvDate.setText(TimeUtils.getNotificationDate(talk.getLastUpdate()));

        LatestTalk latestTalk = talk.getLatest();
        if (latestTalk != null) {
            // The file-type icon is set first; the removed and emoticon branches then override its
            // visibility or image, while the plain-text branch keeps what this call set.
            ViewUtils.setChatFileIcon(latestTalk.getFileType(), holder.ivFileType);
            if (latestTalk.isRemoved()) {
                holder.ivFileType.setVisibility(View.GONE);
                holder.tvContent.setText(holder.tvContent.getContext().getString(R.string.removed_message));
            } else if (TextUtils.isEmpty(latestTalk.getEmo())) {
                String lastMessage = talk.getLatest().getText();
                holder.tvContent.setText(lastMessage);
            } else {
                holder.ivFileType.setVisibility(View.VISIBLE);
                holder.ivFileType.setImageResource(R.drawable.chat_icn_emoji);
                holder.tvContent.setText(holder.tvContent.getContext().getString(R.string.emoticon_message));
            }
        } else {
            // With no latest message the preview and icon are cleared so a recycled row shows
            // nothing from a previous talk.
            holder.ivFileType.setVisibility(View.GONE);
            holder.tvContent.setText("");
        }

        // Only a positive count is shown; zero or below hides the badge.
        if (talk.getBadge() > 0) {
            holder.tvBadge.setText(String.valueOf(talk.getBadge()));
            holder.tvBadge.setVisibility(View.VISIBLE);
        } else {
            holder.tvBadge.setVisibility(View.GONE);
        }

        GradientDrawable archriveBg = ViewUtils.makeRectangleDrawable(DisplayUtils.dpToPx(2.0F), 0, 2, R.color.default_line);

        // Any exception while reading the archive, such as a null archive or code making
        // getCode().isEmpty() throw, hides the label instead of failing the bind.
        try {
            // Example: code "DEFAULT" or "" hides the label, since the comparison ignores letter
            // case; any other code shows the archive name.
            if (!talk.getTalkArchive().getCode().isEmpty() && !talk.getTalkArchive().getCode().equalsIgnoreCase("default")) {
                holder.tvArchive.setText(talk.getTalkArchive().getName());
                holder.tvArchive.setVisibility(View.VISIBLE);

                // setBackground exists from API 16; older versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    holder.tvArchive.setBackground(archriveBg);
                } else {
                    holder.tvArchive.setBackgroundDrawable(archriveBg);
                }
            } else {
                holder.tvArchive.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.tvArchive.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_main_talk, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.i_main_talk_alonechat) TextView tvAloneChat;
        @BindView(R.id.i_main_talk_talkicon) TalkIcon talkIcon;
        @BindView(R.id.i_main_talk_iv_icon) ImageView ivIcon;
        @BindView(R.id.i_main_talk_iv_favorite_badge) ImageView ivFavoriteBadge;
        @BindView(R.id.i_main_talk_tv_name) TextView tvName;
        @BindView(R.id.i_main_talk_tv_member_count) TextView tvMemberCount;
        @BindView(R.id.i_main_talk_iv_alarm_off) ImageView ivAlarmOff;
        @BindView(R.id.i_main_talk_tv_date) TextView tvDate;
        @BindView(R.id.i_main_talk_iv_file_type) ImageView ivFileType;
        @BindView(R.id.i_main_talk_tv_archive) TextView tvArchive;
        @BindView(R.id.i_main_talk_tv_content) TextView tvContent;
        @BindView(R.id.i_main_talk_tv_new_message_count) TextView tvBadge;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
