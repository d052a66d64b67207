/*
 * Feeds fake telephony events into a CellMonitor through Robolectric's telephony shadow and checks
 * the service state, operator codes, dBm and cell location it records. It also checks that a
 * SignalSampler polling that monitor takes timed snapshots until it is stopped. Each test starts
 * the monitor and waits for its listener to be registered before pushing events, because events
 * sent earlier would reach no one.
 */
package com.evrezo.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.SignalStrengthBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CellMonitorTest {
    /**
     * The shadow plays the device: its setters call the registered listener, which is why each
     * assertion right after a setter already sees the new value.
     */
    private ShadowTelephonyManager phone;
    private CellMonitor monitor;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        phone = shadowOf(app.getSystemService(TelephonyManager.class));
        // "46001" is expected to split into mcc 460 and mnc 1; the leading zero of "01" is lost in
        // the int.
        phone.setNetworkOperator("46001");
        phone.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        monitor = new CellMonitor(app);
    }

    /**
     * start may register its phone-state listener on another thread. The loop polls for up to 200
     * × 10 ms = 2 s until the shadow has it.
     */
    private void startMonitor() throws Exception {
        monitor.start();
        for (int i = 0; i < 200 && phone.getListener() == null; i++) Thread.sleep(10);
    }

    private static SignalStrength signal(CellSignalStrength s) {
        return SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(s)).build();
    }

    private static SignalStrength gsm(int rssi) {
        return signal(CellSignalStrengthGsmBuilder.newBuilder().setRssi(rssi).build());
    }

    private static ServiceState service(int state) {
        ServiceState s = new ServiceState();
        s.setState(state);
        return s;
    }

    @Test
    public void monitorRecordsTelephonyAndSamplerSamplesUntilStopped() throws Exception {
        // As in the README: a CellMonitor, then a SignalSampler over it.
        startMonitor();
        SignalSampler sampler = new SignalSampler(monitor, 30);
        sampler.start();

        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(4321, 8765);
        long before = System.currentTimeMillis();
        phone.setServiceState(service(ServiceState.STATE_IN_SERVICE));
        // ASU maps to dBm as −113 + 2 × ASU, so ASU 15 gives −113 + 30 = −83.
        phone.setSignalStrength(gsm(-83)); // ASU 15
        phone.setCellLocation(cell);

        assertTrue(monitor.inService);
        assertEquals(460, monitor.mcc);
        assertEquals(1, monitor.mnc);
        assertEquals(-83, monitor.signalDbm);
        assertSame(cell, monitor.cellLocation);
        assertTrue(monitor.lastUpdateTime >= before);

        int seen = sampler.samples.size();
        // Waits for up to 2 s for at least three samples taken after the events, so the last
        // sample reflects them.
        for (int i = 0; i < 200 && sampler.samples.size() < seen + 3; i++) Thread.sleep(10);
        sampler.stop();
        monitor.stop();
        int count = sampler.samples.size();
        assertTrue(count >= seen + 3);
        SignalSampler.Sample last = sampler.samples.get(count - 1);
        assertEquals(-83, last.signalDbm);
        assertEquals(460, last.mcc);
        assertEquals(1, last.mnc);
        assertTrue(last.inService);
        assertSame(cell, last.location);
        // At least 25 ms rather than 30 leaves slack for timer jitter between consecutive samples.
        assertTrue(last.time - sampler.samples.get(count - 2).time >= 25);
        Thread.sleep(100);
        // 100 ms with no new sample shows that stop really ended the sampling.
        assertEquals(count, sampler.samples.size());
    }

    @Test
    public void asuToDbm() throws Exception {
        startMonitor();
        phone.setSignalStrength(gsm(-113)); // ASU 0
        assertEquals(-113, monitor.signalDbm);
        phone.setSignalStrength(gsm(-51)); // ASU 31
        assertEquals(-51, monitor.signalDbm);
        // A builder with no rssi reports ASU 99, which means unknown and is recorded as −1 instead
        // of −113 + 198 = 85.
        phone.setSignalStrength(signal(CellSignalStrengthGsmBuilder.newBuilder().build())); // ASU 99, unknown
        assertEquals(-1, monitor.signalDbm);
        // With useCdma set, the CDMA dBm (the first constructor argument, −75) is read directly,
        // with no ASU conversion.
        monitor.useCdma = true;
        phone.setSignalStrength(signal(new CellSignalStrengthCdma(-75, -90, -80, -100, 5)));
        assertEquals(-75, monitor.signalDbm);
    }

    @Test
    public void serviceStateBranches() throws Exception {
        startMonitor();
        phone.setServiceState(service(ServiceState.STATE_OUT_OF_SERVICE));
        assertFalse(monitor.inService);
        phone.setServiceState(service(ServiceState.STATE_IN_SERVICE));
        assertTrue(monitor.inService);
        assertEquals(460, monitor.mcc);
        assertEquals(1, monitor.mnc);
        // A bad operator code still counts as in service and keeps the last mcc/mnc.
        phone.setServiceState(service(ServiceState.STATE_POWER_OFF));
        monitor.operatorCode = "";
        phone.setServiceState(service(ServiceState.STATE_IN_SERVICE));
        assertTrue(monitor.inService);
        assertEquals(460, monitor.mcc);
        assertEquals(1, monitor.mnc);
        monitor.stop();
        // The first three digits are the mcc and the rest the mnc: "310260" gives "310" and "260".
        assertEquals("310", CellMonitor.splitOperator("310260")[0]);
        assertEquals("260", CellMonitor.splitOperator("310260")[1]);
    }
}
