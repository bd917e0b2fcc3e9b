/*
 * Turns a click in a dialog into a call to the long-click listener's third-option callback,
 * passing the dialog and the clicked index through unchanged.
 */
package com.norrerio.hantalk.ui.adapter;

import android.content.DialogInterface;

final class LongClickThirdOptionListener implements DialogInterface.OnClickListener{

	private final TalkMessageListAdapter.LongClickMessageListener listener;
	
	private LongClickThirdOptionListener(TalkMessageListAdapter.LongClickMessageListener listener) 
	{
		this.listener = listener;
	}
	
	private static DialogInterface.OnClickListener newInstance(TalkMessageListAdapter.LongClickMessageListener listener) 
	{
		return new LongClickThirdOptionListener(listener);
	}
	
	/**
	 * This is the only public way to get an instance, because the constructor and newInstance are
	 * private; the listener is stored as given, with no null check.
	 */
	public static DialogInterface.OnClickListener create(TalkMessageListAdapter.LongClickMessageListener listener) 
	{
		DialogInterface.OnClickListener instance = newInstance(listener);
		return instance;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// The value of which is forwarded as given, and no range check is made here.
		listener.onThirdOptionSelected(dialog, which);
	}

}
