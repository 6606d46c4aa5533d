/*
 * Robolectric tests of BluetoothReadCardService, seen from the caller. The first walks a whole
 * read: the defaults of an unbound reader, a driver service registered and bound, a device
 * connected and bonded, a card read back field by field, and unbinding. The second checks
 * search(): a null context is reported as ParameterError, and a discovery reports each found
 * device and then searchFinish, after which nothing more is heard. Both rely on idling the main
 * looper, where Robolectric queues service connections and broadcast delivery.
 */
package com.dalrobex.pclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.dalrobex.pclient.service.IDCardInformation;
import com.dalrobex.pclient.service.IPClientReadCardService;
import com.dalrobex.pclient.service.ReadCardDriver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BluetoothReadCardServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * A fixed, well-formed address; Robolectric's adapter returns a device for it without
     * hardware.
     */
    private final BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");

    @Test
    public void readingACardHandsItsFieldsToTheCaller() {
        BluetoothReadCardService reader = new BluetoothReadCardService(app);
        // not bound yet: the defaults
        assertEquals(3, reader.connectCardDevice());
        assertNull(reader.readCardInfo());

        ReadCardDriver driver = new ReadCardDriver();
        String[] f = {"张三", "男", "汉", "19800101", "北京市东城区某街1号", "110101198001010011",
                "北京市公安局东城分局", "20100101", "20300101"};
        IDCardInformation card = new IDCardInformation();
        card.setName(f[0]);
        card.setSex(f[1]);
        card.setNation(f[2]);
        card.setBirthYearMonthDay(f[3]);
        card.setAddress(f[4]);
        card.setIDCard(f[5]);
        card.setIssuingAuthority(f[6]);
        card.setBeginDay(f[7]);
        card.setEndDay(f[8]);
        // The driver serves this card, and the reader must hand back exactly these nine field
        // values.
        driver.card = card;
        // the driver installed: its service answers the action
        String action = IPClientReadCardService.class.getName();
        ComponentName service = new ComponentName("com.dalrobex.driver", "com.dalrobex.driver.ReadCardService");
        // The service is registered for the action named by IPClientReadCardService's class.
        // Binding an intent for that action and component then hands the reader the driver object.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(action));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setComponent(service), service, driver);

        assertTrue(reader.bindService());
        // Robolectric posts the service connection to the main looper, so idling delivers it
        // before the reader is used.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reader.isEnabledBluetooth());

        assertTrue(reader.connectToBluetoothDevice(device));
        // The device is marked bonded before connectCardDevice is called.
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        assertEquals(0, reader.connectCardDevice());
        IDCardInformation read = reader.readCardInfo();
        // The read returns a new object carrying the same nine fields, compared in setter order.
        assertNotSame(card, read);
        assertEquals(Arrays.asList(f), Arrays.asList(read.getName(), read.getSex(), read.getNation(),
                read.getBirthYearMonthDay(), read.getAddress(), read.getIDCard(),
                read.getIssuingAuthority(), read.getBeginDay(), read.getEndDay()));

        reader.unBindService();
        // The test expects unBindService to turn Bluetooth off as well.
        assertFalse(adapter.isEnabled());
    }

    @Test
    public void searchReportsDevicesUntilDiscoveryFinishes() {
        final List<Object> events = new ArrayList<>();
        BluetoohAction action = new BluetoohAction() {
            @Override
            public void stateChange(BluetoohState state) {
                events.add(state);
            }

            @Override
            public void addBluetoothDevice(BluetoothDevice d) {
                events.add(d);
            }
        };
        // A null context is reported through stateChange as ParameterError, and no other event
        // follows.
        new BluetoothReadCardService(null, action).search();
        assertEquals(Collections.singletonList(BluetoohAction.BluetoohState.ParameterError), events);
        events.clear();

        BluetoothReadCardService reader = new BluetoothReadCardService(app, action);
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        // Two rounds on one reader show that a finished search can be started again and gives the
        // same events.
        for (int round = 0; round < 2; round++) {
            reader.search();
            // Calling search twice while discovering must not double the reports: each round hears
            // the device exactly once.
            reader.search();
            assertTrue(adapter.isDiscovering());
            app.sendBroadcast(found);
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
            // Broadcasts reach receivers only when the main looper runs.
            shadowOf(Looper.getMainLooper()).idle();
            // unregistered on finish: heard no more
            app.sendBroadcast(found);
            shadowOf(Looper.getMainLooper()).idle();
            // Events arrive in broadcast order: the device, then searchFinish; the later found
            // broadcast adds nothing.
            assertEquals(Arrays.asList(device, BluetoohAction.BluetoohState.searchFinish), events);
            events.clear();
        }
    }
}
