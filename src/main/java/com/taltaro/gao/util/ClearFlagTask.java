package com.taltaro.gao.util;

/*** task that clears the holder's flag ***/
class ClearFlagTask implements Runnable 
{
	final DoubleBackExit holder;
	
	ClearFlagTask(DoubleBackExit doubleBackExit)
	{
		holder=doubleBackExit;
	}
	
	@Override
	public void run() 
	{
		// Only resets holder.armed; when it runs is up to whoever posts it.
		holder.armed=false;
	}
}
