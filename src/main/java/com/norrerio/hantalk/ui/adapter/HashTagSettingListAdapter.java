/*
 * Lists editable hash tags and switches between an edit mode and a remove mode set by
 * setRemoveEnabled. In edit mode, a row tap focuses its EditText, and pressing Done with changed
 * text reports the row. In remove mode, row taps toggle a selection map and report the selected
 * count. The mode flag is only read while binding, so callers must rebind rows after changing it.
 */
package com.norrerio.hantalk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HashTagSettingListAdapter extends RecyclerView.Adapter<HashTagSettingListAdapter.ViewHolder> {
	private final ArrayList<String> mHashTagList = new ArrayList<>();

	/**
	 * Maps adapter position to tag name for rows ticked in remove mode. A key exists only while
	 * its row is selected, so size() is the selected count.
	 */
	private final HashMap<Integer, String> mSelectedHashTagMap = new HashMap<>();

	private OnHashTagClickListener mListener;
	private boolean mIsRemoveMode;

	public boolean addAll(ArrayList<String> list) {
		return mHashTagList.addAll(list);
	}

	public void clear() {
		mHashTagList.clear();
		mSelectedHashTagMap.clear();
	}

	/**
	 * Returns the live list, not a copy, so any change a caller makes alters what the adapter
	 * shows.
	 */
	public ArrayList<String> getHashTagList() {
		return mHashTagList;
	}

	@Override public int getItemCount() {
		return mHashTagList.size();
	}

	public HashMap<Integer, String> getSelectedHashTagMap() {
		return mSelectedHashTagMap;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final String name = mHashTagList.get(position);
		holder.etName.setText(name);
		holder.etName.setHint(name);

		holder.cbCheck.setVisibility(mIsRemoveMode ? View.VISIBLE : View.GONE);

		// Each bind resets a possibly recycled holder from the map, so a row shows as selected
		// only if its position is a key in the map.
		holder.cbCheck.setSelected(!TextUtils.isEmpty(mSelectedHashTagMap.get(position)));

		holder.etName.setFocusableInTouchMode(!mIsRemoveMode);

		if (mListener != null) {
			// position and name are captured at bind time, so they stay correct only until the
			// list changes and the row is bound again.
			holder.rlRoot.setOnClickListener(v -> {
				if (mIsRemoveMode) {
					if (!TextUtils.isEmpty(mSelectedHashTagMap.get(position))) {
						mSelectedHashTagMap.remove(position);
						holder.cbCheck.setSelected(false);
					} else {
						mSelectedHashTagMap.put(position, name);
						holder.cbCheck.setSelected(true);
					}
					// Rebinds every row so each check box is redrawn from the map before the new
					// count is reported.
					notifyDataSetChanged();
					mListener.onRemoveClick(mSelectedHashTagMap.size());
				} else {
					// The cursor goes to the end of the text before focusing, so typing continues
					// after the existing tag.
					holder.etName.setSelection(holder.etName.getText().length());
					holder.etName.requestFocus();
					mListener.onModifyClick(holder.etName, name, position);
				}
			});

			if (mIsRemoveMode) {
				holder.cbCheck.clearFocus();
				// The check box takes no clicks, and EditText taps are forwarded to the container,
				// so every tap on a row runs the toggle above.
				holder.cbCheck.setClickable(false);

				holder.etName.setOnClickListener(v -> holder.rlRoot.performClick());
			}

			holder.etName.setImeOptions(EditorInfo.IME_ACTION_DONE);
			holder.etName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
			holder.etName.setOnEditorActionListener((view, i, keyEvent) -> {
				if (i == EditorInfo.IME_ACTION_DONE) {
					// Example: "food" edited to "foods" calls onModified, while unchanged text
					// reports nothing. Done is consumed in both cases.
					if (!name.equals(holder.etName.getText().toString())) {
						mListener.onModified(holder.etName, position);
					}
					return true;
				}
				return false;
			});
		}
	}

	@Override public HashTagSettingListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
								  .inflate(R.layout.i_hash_tag_setting, parent, false);
		return new ViewHolder(view);
	}

	public void setOnModifyClickListener(OnHashTagClickListener listener) {
		mListener = listener;
	}

	public void setRemoveEnabled(boolean enable) {
		mIsRemoveMode = enable;
		// Leaving remove mode drops every selection, while entering it keeps any entries already
		// in the map.
		if (!enable) {
			mSelectedHashTagMap.clear();
		}
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.i_hash_tag_setting_rl_container)
		RelativeLayout rlRoot;
		@BindView(R.id.i_hash_tag_setting_et_name)
		EditText etName;
		@BindView(R.id.i_hash_tag_setting_cb_check)
		CheckBox cbCheck;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	public interface OnHashTagClickListener {
		void onModified(EditText editText, int position);

		void onModifyClick(EditText editText, String text, int position);

		void onRemoveClick(int count);
	}
}
