/*
 * Turns a click in a dialog into a call to the long-click listener's first-option callback,
 * passing the dialog and the clicked index through unchanged.
 */
package com.norrerio.hantalk.ui.adapter;

import android.content.DialogInterface;

final class LongClickFirstOptionListener implements DialogInterface.OnClickListener{

	private final TalkMessageListAdapter.LongClickMessageListener listener;
	
	private LongClickFirstOptionListener(TalkMessageListAdapter.LongClickMessageListener listener) 
	{
		this.listener = listener;
	}
	
	private static DialogInterface.OnClickListener newInstance(TalkMessageListAdapter.LongClickMessageListener listener) 
	{
		return new LongClickFirstOptionListener(listener);
	}
	
	/**
	 * This is the only public way to get an instance, because the constructor and newInstance are
	 * private; the result is typed only as the plain dialog click interface.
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
		listener.onFirstOptionSelected(dialog, which);
	}

}
