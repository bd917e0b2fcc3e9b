/*
 * Binds an id, a checked flag and an argument to a view, so that a click forwards all three, with
 * the view, to the adapter's onSetMessageViewToggle.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;

final class MessageViewToggleClickListener implements View.OnClickListener{

	private final TalkMessageListAdapter adapter;
	private final String id;
	private final String argument;
	/**
	 * This value is fixed at creation, so a click reports the state given to create, not what the
	 * view shows at click time; reporting the opposite state needs a new listener.
	 */
	private final boolean checked;
	
	private MessageViewToggleClickListener(TalkMessageListAdapter adapter, String id, boolean checked,
			String argument) {
		this.adapter = adapter;
		this.id = id;
		this.checked = checked;
		this.argument = argument;
	}
	
	private static View.OnClickListener newInstance(TalkMessageListAdapter adapter, String id, boolean checked,
			String argument) {
		return new MessageViewToggleClickListener(adapter, id, checked, argument);
	}
	/**
	 * The checked flag comes before the argument, both here and in the forwarded call.
	 */
	public static View.OnClickListener create(TalkMessageListAdapter adapter, String id, boolean checked,
			String argument) {
		View.OnClickListener instance = newInstance(adapter, id, checked, argument);
		return instance;
	}
	@Override
	public void onClick(View v) {
		adapter.onSetMessageViewToggle(id, checked, argument, v);
	}

}
