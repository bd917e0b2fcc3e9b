/*
 * Binds a message id, an action, a label, a new value and an argument to a view, so that a click
 * hands all five, plus the clicked view, to the adapter's onSetMessageViewAction. All the fields
 * are final, so reporting different values needs a new listener from create.
 */
package com.norrerio.hantalk.ui.adapter;

import android.view.View;

final class MessageViewActionClickListener implements View.OnClickListener{

	/**
	 * The adapter is held for as long as this listener lives and gets every click.
	 */
	private final TalkMessageListAdapter adapter;
	
	private final String messageId;
	private final String action;
	private final String label;
	private final String newValue;
	private final String argument;
	
	private MessageViewActionClickListener(TalkMessageListAdapter adapter, String messageId, String action,
			String label, String newValue, String argument) {
		this.adapter = adapter;
		this.messageId = messageId;
		this.action = action;
		this.label = label;
		this.newValue = newValue;
		this.argument = argument;
	}
	
	private static View.OnClickListener newInstance(TalkMessageListAdapter adapter, String messageId, String action,
			String label, String newValue, String argument) {
		return new MessageViewActionClickListener(adapter, messageId, action, label, newValue, argument);
	}
	/**
	 * This is the only public factory; the strings are stored in the order they are passed, with
	 * no null checks.
	 */
	public static View.OnClickListener create(TalkMessageListAdapter adapter, String messageId, String action,
			String label, String newValue, String argument) {
		View.OnClickListener instance = newInstance(adapter, messageId, action, label, newValue, argument);
		return instance;
	}
	@Override
	public void onClick(View v) {
		// The clicked view is passed last, after the five stored values.
		adapter.onSetMessageViewAction(messageId, action, label, newValue, argument, v);
	}

}
