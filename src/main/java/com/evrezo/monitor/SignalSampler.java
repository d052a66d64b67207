/*
 * Collects timed snapshots of a CellMonitor. start sets running and hands this sampler to a new
 * SamplerThread. sample copies the monitor's current fields into an immutable Sample and appends
 * it to a synchronized list. stop clears running, interrupts the thread and waits for it. Call
 * start before stop, since thread is only set in start.
 */
package com.evrezo.monitor;

import android.telephony.CellLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Takes a snapshot of a CellMonitor every sleepInterval ms on a SamplerThread and keeps it in samples.
 */
public final class SignalSampler
{
	/**
	 * Volatile so that a write by start or stop is visible to other threads that read it.
	 */
	volatile boolean running;
	final CellMonitor sampleSource;
	final long sleepInterval;
	/**
	 * Adds from any thread are synchronized, but iterating needs a synchronized block on the list,
	 * as Collections.synchronizedList requires.
	 */
	public final List<Sample> samples = Collections.synchronizedList(new ArrayList<Sample>());

	private SamplerThread thread;

	public SignalSampler(CellMonitor sampleSource, long sleepInterval)
	{
		this.sampleSource = sampleSource;
		this.sleepInterval = sleepInterval;
	}

	void sample(CellMonitor source, int kind, long time)
	{
		samples.add(new Sample(time, source.signalDbm, source.mcc, source.mnc, source.inService,
				source.cellLocation));
	}

	public void start()
	{
		running = true;
		thread = new SamplerThread();
		thread.sampler = this;
		thread.start();
	}

	public void stop()
	{
		running = false;
		// If the thread is blocked in sleep or wait, the interrupt wakes it at once instead of
		// after the rest of its wait.
		thread.interrupt();
		try
		{
			// Waits for the thread to end. If the caller is itself interrupted here, stop returns
			// without waiting further.
			thread.join();
		} catch (InterruptedException e) {
		}
	}

	public static final class Sample
	{
		public final long time;
		public final int signalDbm;
		public final int mcc;
		public final int mnc;
		public final boolean inService;
		/**
		 * Stored by reference: this is the same CellLocation object the monitor held at sampling
		 * time.
		 */
		public final CellLocation location;

		Sample(long time, int signalDbm, int mcc, int mnc, boolean inService, CellLocation location)
		{
			this.time = time;
			this.signalDbm = signalDbm;
			this.mcc = mcc;
			this.mnc = mnc;
			this.inService = inService;
			this.location = location;
		}
	}
}
