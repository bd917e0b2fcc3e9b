/*
 * Keeps an ordered list of MeInfo items and renders each one as a RecyclerView row. A row shows a
 * date header when its day differs from the row above, and its layout depends on the item's
 * status: modified, deleted or normal. Clicks, long clicks, read-all taps and popup-menu choices
 * are forwarded to a single OnMeItemClickListener. The add, remove and clear methods only change
 * the list, so the caller must notify the adapter itself afterwards. mToday is computed once in
 * the constructor and compared with each header label to decide when to show "Today".
 */
package com.norrerio.hantalk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.bean.MeInfo;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.TimeUtils;
import com.norrerio.hantalk.util.Utils;
import com.norrerio.hantalk.util.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class MainMeListAdapter extends RecyclerView.Adapter<MainMeListAdapter.ViewHolder> {
	
	
	/**
	 * The deleted case swaps this suffix for TYPE_READ_PNG in the icon URL, so "x.png" becomes
	 * "x_read.png".
	 */
	private static final String TYPE_PNG = ".png";
	private static final String TYPE_READ_PNG = "_read.png";
	
	/**
	 * List order is display order, and every position passed to the listener indexes into this
	 * list.
	 */
	private final ArrayList<MeInfo> mList = new ArrayList<MeInfo>();
	
	/**
	 * This is null until setOnMeItemClickListener is called; rows bound while it is null get no
	 * listeners attached.
	 */
	private OnMeItemClickListener mListener;
	/**
	 * The value is not recomputed, so it keeps the constructor's day for the adapter's whole
	 * lifetime.
	 */
	private final String mToday;
	private final Context mContext;

	public MainMeListAdapter(Context context) {
		mContext = context;
		
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		mToday = TimeUtils.formatToString(cal.getTimeInMillis(), "M월 d일(E)");	}

	/**
	 * ArrayList.add throws IndexOutOfBoundsException when index is negative or greater than the
	 * list size.
	 */
	public void add(MeInfo info, int index) {
		this.mList.add(index, info);
	}
	
	/**
	 * Prepends a batch of newer items. Only the two first elements are compared: if the current
	 * top row and the incoming first item share a ContentID, for example both "42", nothing is
	 * added and false is returned. An empty incoming list adds nothing, and addAll then returns
	 * false.
	 */
	public boolean addAfter(ArrayList<MeInfo> list) {
		if (getItemCount() > 0) {
			MeInfo prevInfo = getItem(0);
			
			if (!Utils.isListEmpty(list)) {
				MeInfo newInfo = list.get(0);
				
				if (prevInfo.ContentID.equals(newInfo.ContentID)) {
					return false;
				}				
			}
		}
		
		return mList.addAll(0, list);
	}

	/**
	 * Appends older items after the last row.
	 */
	public boolean addBefore(ArrayList<MeInfo> list) {
		return mList.addAll(getItemCount(), list);
	}
	
	public void clear() {
		mList.clear();
	}

	public MeInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		final MeInfo info = mList.get(position);

		// 날짜 레이블 처리
		try {
			// At position 0 this get(-1) throws IndexOutOfBoundsException, and the catch handles
			// that as the first row.
			MeInfo prevInfo = mList.get(position - 1);

			String dateLabel = TimeUtils.getMeDateLabel(prevInfo.ReceivedDates, info.ReceivedDates);

			// An empty label means no header is needed, so the header is hidden; this matters
			// because recycled holders keep the visibility from their previous row.
			if (TextUtils.isEmpty(dateLabel)) {
				// 레이블 숨기기
				holder.rlDateLabel.setVisibility(View.GONE);
			} else {
				holder.rlDateLabel.setVisibility(View.VISIBLE);
				holder.tvDateLabel.setText(mToday.equals(dateLabel) ? "Today" : dateLabel);
			}
		} catch (IndexOutOfBoundsException e) {
			// 첫 항목: 이전 항목 없이 레이블 표시
			String dateLabel = TimeUtils.getMeDateLabel(null, info.ReceivedDates);

			// The first row always shows a header, since there is no previous item to compare its
			// day against.
			holder.rlDateLabel.setVisibility(View.VISIBLE);
			holder.tvDateLabel.setText(mToday.equals(dateLabel) ? "Today" : dateLabel);
		}
		
		if (position == 0) {
			Logger.d("mainmelistadapter", "image url: " + info.CategoryImageURL);
		}
		
		// Status is compared in lower case: "u" means modified, "d" means deleted, and any other
		// value takes the normal branch. A null Status throws NullPointerException from
		// toLowerCase.
		switch (info.Status.toLowerCase()) {
			// 수정
			case "u":
				// isRead is true only when IsRead equals "y" in any case; null or empty counts as
				// unread. The selected state of all five text views follows it.
				boolean isRead = !TextUtils.isEmpty(info.IsRead) && info.IsRead.toLowerCase().equals("y");
				holder.tvName.setSelected(isRead);
				holder.tvContent.setSelected(isRead);
				holder.tvModifiedDate.setSelected(isRead);
				holder.tvDate.setSelected(isRead);
				holder.tvTitle.setSelected(isRead);
				
				// When DisplayNoSender is "y", the name line shows the sender details and the
				// content line shows the Title. Otherwise the Title moves into the name line and
				// the content line is hidden.
				if (info.DisplayNoSender.toLowerCase().equals("y")) {
					ViewUtils.setMeTitleText(holder.tvName, info.ExDisplayName, info.ExJobTitleName, info.ExGroupName, info.Status);
					
					holder.tvContent.setVisibility(View.VISIBLE);
					holder.tvContent.setText(info.Title);
				} else {
					holder.tvName.setText(info.Title);
					
					holder.tvContent.setVisibility(View.GONE);
				}
				
				holder.llModifiedContainer.setVisibility(View.VISIBLE);
				String modifiedDate = TimeUtils.getModifiedMeDate(info.ModifyDate);
				holder.tvModifiedDate.setText(String.format("%s %s", modifiedDate, MyApplication.getInstance().getString(R.string.me_modified)));
				break;
				
			// 삭제
			case "d":
				// This rewrites CategoryImageURL on the item stored in the list, so the change
				// persists. The contains check stops a rebind from turning "x_read.png" into
				// "x_read_read.png". Note that replace changes every ".png" in the URL.
				if (!info.CategoryImageURL.contains(TYPE_READ_PNG)) {
					info.CategoryImageURL = info.CategoryImageURL.replace(TYPE_PNG, TYPE_READ_PNG);					
				}
				
				// Deleted rows are always drawn as selected, whatever IsRead says.
				holder.tvName.setSelected(true);
				holder.tvContent.setSelected(true);
				holder.tvModifiedDate.setSelected(true);
				holder.tvDate.setSelected(true);
				holder.tvTitle.setSelected(true);
				
				holder.tvName.setText(R.string.me_delete_message);
				
				holder.tvContent.setVisibility(View.GONE);
				
				holder.llModifiedContainer.setVisibility(View.VISIBLE);
				// This reuses the modifiedDate variable declared in the "u" case, which is legal
				// because all cases share one switch scope; here it formats DeleteDate.
				modifiedDate = TimeUtils.getModifiedMeDate(info.DeleteDate);
				holder.tvModifiedDate.setText(String.format("%s %s", modifiedDate, MyApplication.getInstance().getString(R.string.me_deleted)));
				break;
				
			// 정상
			default:
				boolean isRead1 = !TextUtils.isEmpty(info.IsRead) && info.IsRead.toLowerCase().equals("y");
				
				holder.tvName.setSelected(isRead1);
				holder.tvContent.setSelected(isRead1);
				holder.tvModifiedDate.setSelected(isRead1);
				holder.tvDate.setSelected(isRead1);
				holder.tvTitle.setSelected(isRead1);
				
				if (info.DisplayNoSender.toLowerCase().equals("y")) {
					ViewUtils.setMeTitleText(holder.tvName, info.ExDisplayName, info.ExJobTitleName, info.ExGroupName, info.Status);
					
					holder.tvContent.setVisibility(View.VISIBLE);
					holder.tvContent.setText(info.Title);
				} else {
					holder.tvName.setText(info.Title);
					
					holder.tvContent.setVisibility(View.GONE);
				}
				
				// Every branch sets this container's visibility, so a recycled holder never keeps
				// the modified line from an earlier row.
				holder.llModifiedContainer.setVisibility(View.GONE);
				break;
		}
		
		GlideHelper.load(holder.ivIcon.getContext(), info.CategoryImageURL, R.drawable.feed_img_loading, holder.ivIcon);
		holder.tvTitle.setText(info.CategoryName);
		holder.tvDate.setText(TimeUtils.getMeDate(info.ReceivedDates));
		holder.IvImportant.setVisibility(info.ImportanceFlag.toLowerCase().equals("y") ? View.VISIBLE : View.GONE);

		// Listener 설정
		if (mListener != null) {
			holder.tvReadAll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// ReceivedDates is parsed with the full timestamp pattern and reformatted to
					// keep only the yyyy-MM-dd day, which is passed as the query date.
					String queryDate = TimeUtils.formatToString(TimeUtils.formatToDate(info.ReceivedDates, "yyyy-MM-dd HH:mm:ss.SSS").getTime(), "yyyy-MM-dd");

					mListener.onReadAllClicked(info, queryDate);
				}
			});

			holder.rlRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mListener.onItemClicked(info, position);
				}
			});
			
			holder.rlRoot.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					mListener.onItemLongClicked(info, position);
					
					// Returning true consumes the long press, so the click listener does not
					// also fire when the touch ends.
					return true;
				}
			});
			
			holder.llMoreContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showFeedFunc(info, holder.llMoreContainer, position);
				}
			});
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		// There is only one view type, so the int argument, which is actually the view type, is
		// ignored.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_main_me, parent, false);
		
		return new ViewHolder(view);
	}
	
	/**
	 * Returns the removed item; ArrayList.remove throws when i is out of range.
	 */
	public MeInfo remove(int i) {
		return mList.remove(i);
	}
	
	public void setOnMeItemClickListener(OnMeItemClickListener listener) {
		mListener = listener;
	}
	
	/**
	 * Builds the per-row menu. Item 0 is assumed to be the importance entry, and its title shows
	 * "cancel" when the item is already important and "set" when it is not.
	 */
	private void showFeedFunc(final MeInfo info, LinearLayout view, final int position) {
		PopupMenu popupMenu = new PopupMenu(mContext, view);
		MenuInflater inflater = popupMenu.getMenuInflater();
		inflater.inflate(R.menu.menu_main_me_popup, popupMenu.getMenu());
		
		if (info.ImportanceFlag.toLowerCase().equals("y")) {
			popupMenu.getMenu().getItem(0).setTitle(mContext.getString(R.string.cancel_important));
		} else {
			popupMenu.getMenu().getItem(0).setTitle(mContext.getString(R.string.important));
		}
		
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				switch(menuItem.getItemId()) {
					case R.id.menu_important:
						// The third argument tells the listener whether the item is already
						// important, so it can flip the flag.
						mListener.onSetItemImportant(info, position, info.ImportanceFlag.toLowerCase().equals("y") ? true : false);
						break;
					case R.id.menu_delete:
						mListener.onRemoveItemClicked(info, position);
						break;
				}
				
				// Returning true marks every choice as handled, including ids matched by neither
				// case.
				return true;
			}
		});
		
		popupMenu.show();
	}
	
	/**
	 * The fields are package-private so the generated binder can assign them; ButterKnife.bind
	 * fills them in the constructor.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.i_main_me_ll_right)				LinearLayout llMoreContainer;
		
		@BindView(R.id.i_main_me_rl_date_label)			RelativeLayout rlDateLabel;
		@BindView(R.id.i_main_me_tv_date_label)			TextView tvDateLabel;
		@BindView(R.id.i_main_me_btn_read_all)			ImageButton btnReadAll;
		@BindView(R.id.i_main_me_tv_read_all)			TextView tvReadAll;
		@BindView(R.id.i_main_me_rl_root)				RelativeLayout rlRoot;
		@BindView(R.id.i_main_me_iv_icon)				ImageView ivIcon;
		@BindView(R.id.i_main_me_tv_name)				TextView tvName;
		@BindView(R.id.i_main_me_tv_content)			TextView tvContent;
		@BindView(R.id.i_main_me_ll_modified_container)	LinearLayout llModifiedContainer;
		@BindView(R.id.i_main_me_tv_modified_date)		TextView tvModifiedDate;
		@BindView(R.id.i_main_me_tv_date)				TextView tvDate;
		@BindView(R.id.i_main_me_iv_important)			ImageView IvImportant;
		@BindView(R.id.i_main_me_iv_delete)				ImageButton btnDelete;
		@BindView(R.id.i_main_me_btn_more)				ImageButton btnMore;
		@BindView(R.id.i_main_me_tv_title)				TextView tvTitle;

		public ViewHolder(View itemView) {
			super(itemView);
			
			ButterKnife.bind(this, itemView);
		}
	}
	
	/**
	 * Every position argument is the adapter position captured when the row was last bound.
	 */
	public interface OnMeItemClickListener {
		void onItemClicked(MeInfo info, int position);
		void onItemLongClicked(MeInfo info, int position);
		void onReadAllClicked(MeInfo info, String receivedDate);
		void onSetItemImportant(MeInfo info, int position, boolean isAlreadyImportant);
		void onRemoveItemClicked(MeInfo info, int position);
	}
}
