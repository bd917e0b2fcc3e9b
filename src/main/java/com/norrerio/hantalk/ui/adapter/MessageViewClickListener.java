/*
 * Binds one message string to a view, so that a click passes that string and the clicked view to
 * the adapter's onSetMessageViewClick.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;

final class MessageViewClickListener implements View.OnClickListener{

	private final TalkMessageListAdapter adapter;
	private final String message;
	
	private MessageViewClickListener(TalkMessageListAdapter adapter, String message) {
		this.adapter = adapter;
		this.message = message;
	}
	
	private static View.OnClickListener newInstance(TalkMessageListAdapter adapter, String message) {
		return new MessageViewClickListener(adapter, message);
	}
	/**
	 * This is the only public factory; the string is stored as given, null included, and cannot be
	 * changed afterwards.
	 */
	public static View.OnClickListener create(TalkMessageListAdapter adapter, String message) {
		View.OnClickListener instance = newInstance(adapter, message);
		return instance;
	}
	@Override
	public void onClick(View v) {
		adapter.onSetMessageViewClick(message, v);
	}

}
