/*
 * Checks the nano protobuf MaintenanceEvent messages. A full event with both nested parts must
 * survive serialise and parse byte for byte and must clone deeply. An out-of-range enum value and
 * an unknown field must be kept as raw bytes.
 */
package com.google.vr.vrcore.controller.api.nano;

import static org.junit.Assert.*;

import com.google.protobuf.nano.MessageNano;
import com.google.vr.vrcore.controller.api.nano.Maintenance.MaintenanceEvent;
import com.google.vr.vrcore.controller.api.nano.Maintenance.MaintenanceEvent.OtaEvent;
import com.google.vr.vrcore.controller.api.nano.Maintenance.MaintenanceEvent.SetupEvent;

import org.junit.Test;

public class MaintenanceTest {

    @Test
    public void eventWithBothPartsRoundTripsAndClonesDeep() throws Exception {
        MaintenanceEvent event = new MaintenanceEvent().setControllerId(3);
        event.otaEvent = new OtaEvent().setType(2).setProgress(0.5f).setDebugMessage("ota");
        SetupEvent setup = new SetupEvent().setType(1);
        setup.scanResults = new SetupEvent.ScanResult[] {
                new SetupEvent.ScanResult().setScannerId(7).setControllerName("pad").setQuality(90)};
        event.setupEvent = setup;

        byte[] bytes = MessageNano.toByteArray(event);
        MaintenanceEvent back = MaintenanceEvent.parseFrom(bytes);

        assertEquals(3, back.getControllerId());
        assertEquals(2, back.otaEvent.getType());
        assertEquals(0.5f, back.otaEvent.getProgress(), 0f);
        assertEquals("pad", back.setupEvent.scanResults[0].getControllerName());
        // Re-serialising the parsed message must give the same bytes, so nothing was lost in the
        // round trip.
        assertArrayEquals(bytes, MessageNano.toByteArray(back));

        // The copy's nested scan result is changed, yet the original still reports quality 90, so
        // clone copies the repeated message array and its elements rather than sharing them.
        MaintenanceEvent copy = back.clone();
        copy.setupEvent.scanResults[0].setQuality(1);
        assertEquals(90, back.setupEvent.scanResults[0].getQuality());
    }

    @Test
    public void outOfRangeEnumAndUnknownFieldsAreKeptRaw() throws Exception {
        // field 1 = 9 (EventType is 0..4), then unknown field 7 = 1
        byte[] bytes = {8, 9, 56, 1};
        OtaEvent ota = OtaEvent.parseFrom(bytes);
        // The parser does not take 9 as a type, so hasType stays false and getType gives the
        // default 0. The raw field is still kept with the unknown one, so re-serialising yields
        // the same four bytes.
        assertFalse(ota.hasType());
        assertEquals(0, ota.getType());
        assertArrayEquals(bytes, MessageNano.toByteArray(ota));

        // Merging bytes that carry field 1 = 1 over a message whose type is 4 leaves type 1: for a
        // scalar field the last value read wins.
        OtaEvent merged = MessageNano.mergeFrom(new OtaEvent().setType(4), new byte[] {8, 1});
        assertEquals(1, merged.getType());
    }
}
