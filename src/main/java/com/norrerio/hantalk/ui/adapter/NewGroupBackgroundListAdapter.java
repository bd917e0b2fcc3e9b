/*
 * Shows a grid of background choices: first the resource ids from addAllResources, then the group
 * images, in one continuous position range. Positions 0 and 1 act as gallery and camera buttons;
 * higher resource positions and every image position are selectable backgrounds. A click stores
 * its position as the selection, reports it through OnMenuClickListener and redraws all rows so
 * only the selected row shows its check mark. addAllResources must be called before the list is
 * shown, because mBackgrounds starts null and getItemCount reads its length.
 */
package com.norrerio.hantalk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.realm.bean.RealmString;
import com.norrerio.hantalk.ui.widget.SquareRelativeLayout;

import io.realm.RealmList;

import java.util.Arrays;

public class NewGroupBackgroundListAdapter extends RecyclerView.Adapter<NewGroupBackgroundListAdapter.ViewHolder> {

    public interface OnMenuClickListener {

        void onCameraClick();

        void onGalleryClick();

        void onClickBackgroundResource(int resourceId);

        void onClickBackgroundImage(RealmString image);
    }

    /**
     * Read only in the constructor, to choose the starting selection.
     */
    private final int mType;

    private final RealmList<RealmString> mGroupImages;
    /**
     * Copy of the caller's resource ids, so later changes to the caller's array do not show here.
     */
    private int[] mBackgrounds;

    /**
     * Adapter position of the selected row; with type 2 it stays 0, the gallery slot, where no
     * check mark is ever drawn.
     */
    private int mSelectedPosition;

    private OnMenuClickListener mListener;

    public NewGroupBackgroundListAdapter(int type) {
        mGroupImages = new RealmList<>();

        mType = type;

        // Any other type preselects position 2, the first resource slot that can show the check
        // mark.
        if (mType != 2) {
            mSelectedPosition = 2;
        }
    }

    public boolean addAllGroupImages(RealmList<RealmString> groupImages) {
        return mGroupImages.addAll(groupImages);
    }

    public void addAllResources(int[] resources) {
        if (resources == null) {
            // A null array becomes empty, so the count then comes from the group images alone.
            mBackgrounds = new int[0];
        } else {
            mBackgrounds = Arrays.copyOf(resources, resources.length);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 resources and 3 images give 8 rows, with the images at positions 5 to 7.
        return mBackgrounds.length + mGroupImages.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position < mBackgrounds.length) {
            final int resourceId = mBackgrounds[position];

            holder.ivThumbnail.setImageResource(resourceId);

            // The first two resource slots never show the check mark, even when one of them was
            // the last clicked.
            switch (position) {
                case 0:
                case 1:
                    holder.ivSelect.setVisibility(View.GONE);
                    break;
                default:
                    holder.ivSelect.setVisibility(mSelectedPosition == position ? View.VISIBLE : View.GONE);
                    break;
            }

            if (mListener != null) {
                holder.flRoot.setOnClickListener(v -> {
                    mSelectedPosition = position;

                    // Position 0 calls the gallery callback and position 1 the camera callback;
                    // later resource positions pass their resource id.
                    if (position == 0) {
                        mListener.onGalleryClick();
                    } else if (position == 1) {
                        mListener.onCameraClick();
                    } else {
                        mListener.onClickBackgroundResource(resourceId);
                    }

                    // Every row is redrawn because the previously selected row must hide its check
                    // mark too.
                    notifyDataSetChanged();
                });
            }
        } else {
            holder.ivSelect.setVisibility(mSelectedPosition == position ? View.VISIBLE : View.GONE);

            // Image rows are indexed after the resources, e.g. position 6 with 5 resources reads
            // image 1.
            final RealmString string = mGroupImages.get(position - mBackgrounds.length);
            // The stored string value is turned into a full image URL before loading.
            GlideHelper.load(holder.ivThumbnail.getContext(), RetrofitHelper.getInstance().buildImageUrl(string.getValue()), R.drawable.chat_icn_failed_photo, holder.ivThumbnail);

            if (mListener != null) {
                holder.flRoot.setOnClickListener(v -> {
                    mSelectedPosition = position;

                    mListener.onClickBackgroundImage(string);

                    notifyDataSetChanged();
                });
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_new_group_background, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Set this before rows are bound; rows bound while it is null get no new click handler.
     */
    public void setOnItemClickListener(OnMenuClickListener listener) {
        mListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.i_gallery_foreground_square_layout)
        SquareRelativeLayout flRoot;

        @BindView(R.id.i_gallery_iv_thumbnail)
        ImageView ivThumbnail;

        @BindView(R.id.i_gallery_iv_select)
        ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
