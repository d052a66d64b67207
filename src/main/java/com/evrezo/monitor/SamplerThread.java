/*
 * Repeatedly calls sampler.sample with the sample source, 1 and the current time, sleeping
 * sleepInterval between calls until running turns false; sampler must be set before start.
 */
package com.evrezo.monitor;

public final class SamplerThread extends Thread
{
	SignalSampler sampler;

	@Override
	public final void run()
	{
		try 
		{
			while (sampler.running)
			{
				sampler.sample(sampler.sampleSource, 1, System.currentTimeMillis());
				// An interrupted sleep is swallowed and the loop continues, while an exception
				// from sample ends the thread.
				try 
				{
					sleep(sampler.sleepInterval);
				} catch (Exception e) {
                		}
			}
		} catch (Exception e) 
		{

		}
	}
}
