// Stand-in for Cling (UPnP library of the DLNA cast stand-in, see README). A unique device name.
package org.fourthline.cling.model.types;

public class UDN {
    private final String mIdentifierString;

    public UDN(String identifierString) {
        mIdentifierString = identifierString;
    }

    public String getIdentifierString() {
        return mIdentifierString;
    }
}
