/*
 * Tracks the phone's cell state for use on other threads. start reads the network operator and
 * phone type once, then creates a PhoneStateListener on a dedicated HandlerThread and registers it
 * for cell location, service state and signal strength. stop unregisters it on that same thread
 * and ends the thread. start must come first, since the thread and handler are only set there.
 */
package com.evrezo.monitor;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Holds the phone's current cell state. A CellStateListener, registered on a thread of its own
 * (a PhoneStateListener needs a Looper), fills in the fields below.
 */
public final class CellMonitor
{
	/**
	 * Volatile so that values written on one thread are seen by readers on others, such as
	 * SignalSampler.sample.
	 */
	volatile long lastUpdateTime;
	volatile CellLocation cellLocation;
	volatile boolean inService;
	volatile String operatorCode;
	volatile int mcc;
	volatile int mnc;
	volatile boolean useCdma;
	volatile int signalDbm;

	private final TelephonyManager telephonyManager;
	private HandlerThread listenerThread;
	private Handler listenerHandler;
	private CellStateListener listener;

	public CellMonitor(Context context)
	{
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** "46001" gives {"460", "01"}. */
	static String[] splitOperator(String operator)
	{
		// Splits the string after its three-digit country code; for example, "310260" gives
		// {"310", "260"}. A string shorter than three characters throws
		// StringIndexOutOfBoundsException.
		return new String[] { operator.substring(0, 3), operator.substring(3) };
	}

	public void start()
	{
		operatorCode = telephonyManager.getNetworkOperator();
		useCdma = telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA;
		listenerThread = new HandlerThread("CellMonitor");
		listenerThread.start();
		listenerHandler = new Handler(listenerThread.getLooper());
		listenerHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Created inside the posted Runnable so that it is made on listenerThread. A
				// PhoneStateListener delivers its callbacks on the Looper of the thread that
				// creates it.
				listener = new CellStateListener(CellMonitor.this);
				telephonyManager.listen(listener, PhoneStateListener.LISTEN_CELL_LOCATION
						| PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
			}
		});
	}

	public void stop()
	{
		// Unregistering is posted to the same thread that registered, so it runs after the
		// registration even if stop follows start closely.
		listenerHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
			}
		});
		// quitSafely lets messages already queued, including the unregister posted above, run
		// before the Looper stops; quit would drop them.
		listenerThread.quitSafely();
	}
}
