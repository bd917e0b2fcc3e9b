/*
 * Turns a click in a dialog into a call to the retransmit listener's onRetransmitDialogClick,
 * passing the dialog and the clicked index through unchanged.
 */
package com.norrerio.hantalk.ui.adapter;

import android.content.DialogInterface;

final class RetransmitDialogClickListener implements DialogInterface.OnClickListener{

	private final TalkMessageListAdapter.RetransmitListener listener;
	
	private RetransmitDialogClickListener(TalkMessageListAdapter.RetransmitListener listener) 
	{
		this.listener = listener;
	}
	
	private static DialogInterface.OnClickListener newInstance(TalkMessageListAdapter.RetransmitListener  listener) 
	{
		return new RetransmitDialogClickListener(listener);
	}
	
	/**
	 * This is the only public way to get an instance, because the constructor and newInstance are
	 * private; the listener is stored as given, with no null check.
	 */
	public static DialogInterface.OnClickListener create(TalkMessageListAdapter.RetransmitListener listener) 
	{
		DialogInterface.OnClickListener instance = newInstance(listener);
		return instance;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		listener.onRetransmitDialogClick(dialog, which);
	}

}
