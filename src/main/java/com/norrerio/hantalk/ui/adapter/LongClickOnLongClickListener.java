/*
 * Turns a click in a dialog into a call to the long-click listener's onLongClickDialog, passing
 * the dialog and the clicked index through unchanged.
 */
package com.norrerio.hantalk.ui.adapter;

import android.content.DialogInterface;

final class LongClickOnLongClickListener implements DialogInterface.OnClickListener{

	private final TalkMessageListAdapter.LongClickMessageListener listener;
	
	private LongClickOnLongClickListener(TalkMessageListAdapter.LongClickMessageListener listener) 
	{
		this.listener = listener;
	}
	
	private static DialogInterface.OnClickListener newInstance(TalkMessageListAdapter.LongClickMessageListener listener) 
	{
		return new LongClickOnLongClickListener(listener);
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
		// Every click goes to the same callback, whatever the value of which; telling the choices
		// apart is left to the listener.
		listener.onLongClickDialog(dialog, which);
	}

}
