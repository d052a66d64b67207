/*
 * Forwards telephony callbacks into fields of the CellMonitor passed to the constructor: location
 * with a timestamp, an in-service flag with codes parsed from operatorCode, and signal level in
 * dBm. Each callback swallows exceptions, so a failure leaves earlier field values in place.
 */
package com.evrezo.monitor;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

final class CellStateListener extends PhoneStateListener
{
	private CellMonitor target;

	CellStateListener(CellMonitor cellMonitor)
	{
		target = cellMonitor;
	}

	@Override
	public final void onCellLocationChanged(CellLocation location)
	{
		try {
			// The timestamp is written before the location.
			target.lastUpdateTime = System.currentTimeMillis();
			target.cellLocation = location;
			super.onCellLocationChanged(location);
		} catch (Exception e) {
            	}
	}

	@Override
	public final void onServiceStateChanged(ServiceState serviceState)
	{
		try 
		{
			// inService is set to true before the parse, so a bad operatorCode leaves mcc and mnc
			// at their old values while the flag still reads true.
			if (serviceState.getState() == ServiceState.STATE_IN_SERVICE)
			{
				target.inService = true;
				String[] mccAndMnc = CellMonitor.splitOperator(target.operatorCode);
				target.mcc = Integer.parseInt(mccAndMnc[0]);
				target.mnc = Integer.parseInt(mccAndMnc[1]);
			}
			else
			{
				target.inService = false;
			}
			super.onServiceStateChanged(serviceState);
		} catch (Exception e) {
            	}
	}

	@Override
	public final void onSignalStrengthsChanged(SignalStrength signalStrength)
	{
		try 
		{
			// With useCdma, getCdmaDbm is already in dBm; otherwise the GSM value is converted
			// below.
			if (target.useCdma)
			{
				target.signalDbm = signalStrength.getCdmaDbm();
			}
			else
			{
				target.signalDbm = signalStrength.getGsmSignalStrength();
				// GSM value 99 becomes -1; any other value maps to 2 × value − 113, so 10 gives
				// -93 dBm.
				if (target.signalDbm == 99)
				{
					target.signalDbm = -1;
				}
				else
				{
					target.signalDbm = (target.signalDbm * 2) - 113;	
				}
			}
			super.onSignalStrengthsChanged(signalStrength);
		} catch (Exception e) {
            	}
	}
}
