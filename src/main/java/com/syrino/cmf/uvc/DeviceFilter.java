/*
 * Reads usb-device entries from an XML resource into filters and tests a UsbDevice against one.
 * getDeviceFilters walks the parser once, building one filter for each usb-device start tag.
 * matches checks vendor and product on the device itself, and class, subclass and protocol on the
 * device or on any one of its interfaces. A field holds -1 when its attribute is absent, and -1
 * acts as a wildcard.
 */
package com.syrino.cmf.uvc;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * One &lt;usb-device&gt; entry of an XML device filter (the attributes of Android's USB device
 * filters); an attribute left out matches any value.
 */
public final class DeviceFilter {

    private final int mVendorId;
    private final int mProductId;
    private final int mClass;
    private final int mSubclass;
    private final int mProtocol;

    private DeviceFilter(int vendorId, int productId, int clasz, int subclass, int protocol) {
        mVendorId = vendorId;
        mProductId = productId;
        mClass = clasz;
        mSubclass = subclass;
        mProtocol = protocol;
    }

    public static List<DeviceFilter> getDeviceFilters(Context context, int deviceFilterXmlId) {
        List<DeviceFilter> filters = new ArrayList<>();
        // try-with-resources closes the parser even when an attribute fails to parse.
        try (XmlResourceParser parser = context.getResources().getXml(deviceFilterXmlId)) {
            // The loop advances with next() until END_DOCUMENT; other tags, and every end tag, are
            // passed over.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "usb-device".equals(parser.getName())) {
                    filters.add(new DeviceFilter(
                            attribute(parser, "vendor-id"), attribute(parser, "product-id"),
                            attribute(parser, "class"), attribute(parser, "subclass"),
                            attribute(parser, "protocol")));
                }
            }
        } catch (Exception e) {
            // Any parse or number error becomes one unchecked exception, so a single bad entry
            // fails the whole list.
            throw new IllegalStateException("Bad USB device filter", e);
        }
        return filters;
    }

    private static int attribute(XmlResourceParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        // Integer.decode takes decimal, 0x or # hex and leading-zero octal: "0x1234" gives 4660
        // and "010" gives 8. A missing attribute gives the -1 wildcard.
        return value == null ? -1 : Integer.decode(value);
    }

    public boolean matches(UsbDevice device) {
        // Vendor and product are checked only on the device, and a mismatch rejects it before any
        // class test.
        if (mVendorId != -1 && device.getVendorId() != mVendorId) {
            return false;
        }
        if (mProductId != -1 && device.getProductId() != mProductId) {
            return false;
        }
        // Class, subclass and protocol must match together, at device level or all on one
        // interface. For example, a filter of class 5 with the rest absent fails here for a device
        // of class 0, then the loop finds an interface of class 5 and returns true.
        if (matches(device.getDeviceClass(), device.getDeviceSubclass(), device.getDeviceProtocol())) {
            return true;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            if (matches(usbInterface.getInterfaceClass(), usbInterface.getInterfaceSubclass(), usbInterface.getInterfaceProtocol())) {
                return true;
            }
        }
        return false;
    }

    private boolean matches(int clasz, int subclass, int protocol) {
        return (mClass == -1 || clasz == mClass)
                && (mSubclass == -1 || subclass == mSubclass)
                && (mProtocol == -1 || protocol == mProtocol);
    }
}
