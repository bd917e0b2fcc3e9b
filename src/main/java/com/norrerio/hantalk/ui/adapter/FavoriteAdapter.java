/*
 * Lists favorite members in one of two modes chosen at construction: a viewing mode, where tapping
 * a row opens that member's profile, and an edit mode with an editable row, a drag handle and long
 * press. Each ViewHolder reads the adapter's mode to show one container and hide the other, and
 * onBindViewHolder fills only the visible one. Drag start is signalled through
 * RecyclerviewDragItemEvent and long presses through OnFavoriteLongClickListener. The list methods
 * change mFavoriteUserList without notifying the RecyclerView, leaving that to the caller.
 */
package com.norrerio.hantalk.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.RecyclerviewDragItemEvent;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.ui.activity.ProfileDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder>
{
    public static final String TYPE_FAVORITE_USERS      = "favorite_users";
    public static final String TYPE_FAVORITE_EDIT       = "favorite_edit";
    /**
     * Set only in the constructor. Any value other than TYPE_FAVORITE_USERS, such as
     * TYPE_FAVORITE_EDIT, selects the edit layout in both the ViewHolder and onBindViewHolder.
     */
    private String mFavoriteType;
    private FavoriteAdapter.OnFavoriteLongClickListener   mLongClickListener;
    private final Context mContext;
    private final ArrayList<Member>   mFavoriteUserList;


    @SuppressWarnings("unchecked")
    @SuppressLint("InflateParams")
    public FavoriteAdapter(Context context, String favoriteType)
    {
        mContext = context;
        mFavoriteType = favoriteType;
        mFavoriteUserList = new ArrayList<>();

        // A null or empty type falls back to the viewing mode, which also keeps the equals call in
        // onBindViewHolder and the string switch in ViewHolder from receiving null.
        if(TextUtils.isEmpty(mFavoriteType)){
            mFavoriteType = TYPE_FAVORITE_USERS;
        }
    }


    public void add(@NonNull Member member) {
        // New members go to the top at index 0, while addAll appends at the end.
        mFavoriteUserList.add(0, member);
    }


    public boolean addAll(ArrayList<Member> favoriteUserList) {
        return mFavoriteUserList.addAll(favoriteUserList);
    }

    public void clear(){
        mFavoriteUserList.clear();
    }


    /**
     * Returns the adapter's own list, so changes made through it alter what the adapter shows.
     */
    public ArrayList<Member> getFavoriteUserList() {
        return mFavoriteUserList;
    }


    @Override
    public int getItemCount() {
        return mFavoriteUserList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull final FavoriteAdapter.ViewHolder holder, int position) {
        final Member member = mFavoriteUserList.get(position);

        // Both branches build the thumbnail URL by appending ".thumb" to the profile picture path,
        // so "p/1.jpg" becomes "p/1.jpg.thumb", before passing it to buildImageUrl along with a
        // default drawable.
        if(mFavoriteType.equals(TYPE_FAVORITE_USERS)){
            /*
             * 친구 즐겨찾기 설정 화면 아닌 경우
             * ['ivProfile', 'tvName'] 셋팅
             */
            GlideHelper.load(holder.ivProfile.getContext(),
                    RetrofitHelper.getInstance().buildImageUrl(String.format("%s%s", member.getProfile_pic(), ".thumb")),
                    R.drawable.feed_img_profile_default,
                    holder.ivProfile);

            holder.tvName.setText(member.getName());
            // Click handlers are set on every bind, replacing whatever a recycled holder had from
            // its previous member.
            holder.llFavoriteUserContainer.setOnClickListener(v -> startProfileDetail(holder, member));

        }else {
            /*
             * 즐겨찾기 설정 화면인 경우
             * ['ivProfileEdit', 'tvNameEdit'] 셋팅
             */
            GlideHelper.load(holder.ivProfileEdit.getContext(),
                    RetrofitHelper.getInstance().buildImageUrl(String.format("%s%s", member.getProfile_pic(), ".thumb")),
                    R.drawable.feed_img_profile_default,
                    holder.ivProfileEdit);

            holder.tvNameEdit.setText(member.getName());
            holder.ivProfileEdit.setOnClickListener(v -> startProfileDetail(holder, member));

            //touch a holder
            holder.ivHolder.setOnTouchListener((v, event) -> {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //on touch down, send a drag item event
                        RecyclerviewDragItemEvent.getInstance().sendEvent();
                        break;
                }
                // Returning true for every action makes the handle consume each touch it receives,
                // while only ACTION_DOWN triggers anything.
                return true;
            });

            //long click notifies the listener with the item position
            holder.rlFavoriteUserEditContainer.setOnLongClickListener(v -> {
                // The position is read at long-press time rather than taken from the bound
                // position, so it stays correct after items move or are removed. NO_POSITION means
                // the holder is not currently tied to an item, and the press is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if(mLongClickListener != null && adapterPosition != RecyclerView.NO_POSITION){
                    mLongClickListener.onItemLongClick(adapterPosition);
                }
                return true;
            });
        }
    }


    @Override
    public FavoriteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_favorite, parent, false);
        return new FavoriteAdapter.ViewHolder(rootView);
    }


    /**
     * Only the list changes here, so the caller notifies the RecyclerView. An index outside the
     * list throws IndexOutOfBoundsException.
     */
    public void remove(int position) {
        mFavoriteUserList.remove(position);
    }

    private void startProfileDetail(ViewHolder holder, Member member) {
        // The member is identified to ProfileDetailActivity by the "sno" extra, and the intent's
        // context comes from ivProfile.
        Intent intent = new Intent(holder.ivProfile.getContext(), ProfileDetailActivity.class);
        intent.putExtra("sno", member.getSno());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // On Lollipop and later, the profile image and name animate as shared elements under
            // their transition names, which needs mContext to be an Activity for the cast below.
            Pair<View, String> ivProfileTransitionName = Pair.create((View)holder.ivProfile, holder.ivProfile.getTransitionName());
            Pair<View, String> tvNameTransitionName = Pair.create((View)holder.tvName, holder.tvName.getTransitionName());
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)mContext, ivProfileTransitionName, tvNameTransitionName);
            mContext.startActivity(intent, options.toBundle());

        } else {
            mContext.startActivity(intent);
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.i_favorite_ll_user_container)
        LinearLayout    llFavoriteUserContainer;
        @BindView(R.id.i_favorite_iv_profile)
        CircleImageView ivProfile;
        @BindView(R.id.i_favorite_tv_name)
        TextView    tvName;

        @BindView(R.id.i_favorite_rl_user_edit_container)
        RelativeLayout  rlFavoriteUserEditContainer;
        @BindView(R.id.i_favorite_iv_profile_edit)
        CircleImageView ivProfileEdit;
        @BindView(R.id.i_favorite_tv_name_edit)
        TextView    tvNameEdit;
        @BindView(R.id.i_favorite_iv_holder)
        ImageView   ivHolder;

        public ViewHolder(final View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Visibility is decided once per holder. Since the mode never changes after
            // construction, recycled holders keep the right container.
            switch (mFavoriteType){
                case TYPE_FAVORITE_USERS:
                    llFavoriteUserContainer.setVisibility(View.VISIBLE);
                    rlFavoriteUserEditContainer.setVisibility(View.GONE);
                    break;
                default:
                    llFavoriteUserContainer.setVisibility(View.GONE);
                    rlFavoriteUserEditContainer.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    public interface OnFavoriteLongClickListener{
        void onItemLongClick(int position);
    }


    /**
     * The listener can be set or replaced at any time. The long-press handler reads the field when
     * pressed, so with a null listener presses are simply ignored.
     */
    public void setOnFavoriteLongClickListener(OnFavoriteLongClickListener mListener) {
        this.mLongClickListener = mListener;
    }
}
