// Stand-in for Cling (UPnP library of the DLNA cast stand-in, see README). A UPnP device.
package org.fourthline.cling.model.meta;

public class Device<DI extends DeviceIdentity, D extends Device, S> {
    private final DI mIdentity;
    private final DeviceDetails mDetails;

    public Device(DI identity, DeviceDetails details) {
        mIdentity = identity;
        mDetails = details;
    }

    public DI getIdentity() {
        return mIdentity;
    }

    public DeviceDetails getDetails() {
        return mDetails;
    }
}
