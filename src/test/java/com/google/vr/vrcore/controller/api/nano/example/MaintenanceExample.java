package com.google.vr.vrcore.controller.api.nano.example;

import com.google.protobuf.nano.MessageNano;
import com.google.vr.vrcore.controller.api.nano.Maintenance.MaintenanceEvent;
import com.google.vr.vrcore.controller.api.nano.Maintenance.MaintenanceEvent.OtaEvent;

import org.junit.Test;

import java.util.Arrays;

/**
 * Runs the example: builds a controller maintenance event, serialises it, parses it back, merges
 * a second event into it and clones it, printing each step.
 * mvn -B -ntp test -Dtest=MaintenanceExample
 */
public class MaintenanceExample {

    @Test
    public void run() throws Exception {
        MaintenanceEvent event = new MaintenanceEvent().setControllerId(3);
        event.otaEvent = new OtaEvent().setType(2).setProgress(0.25f).setDebugMessage("updating");
        System.out.println("built:\n" + event);

        byte[] bytes = MessageNano.toByteArray(event);
        System.out.println("serialised: " + bytes.length + " bytes " + Arrays.toString(bytes));

        MaintenanceEvent parsed = MaintenanceEvent.parseFrom(bytes);
        System.out.println("parsed:\n" + parsed);

        MaintenanceEvent progress = new MaintenanceEvent();
        progress.otaEvent = new OtaEvent().setProgress(1f);
        MessageNano.mergeFrom(parsed, MessageNano.toByteArray(progress));
        System.out.println("merged with progress 1.0:\n" + parsed);

        MaintenanceEvent copy = parsed.clone();
        System.out.println("clone:\n" + copy + "same object: " + (copy == parsed) + ", equal bytes: "
                + Arrays.equals(MessageNano.toByteArray(copy), MessageNano.toByteArray(parsed)));
    }
}
