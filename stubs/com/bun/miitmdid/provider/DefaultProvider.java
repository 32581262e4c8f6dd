// Stand-in for the newer MSA SDK (a device's OAID service), which no registry serves.
package com.bun.miitmdid.provider;

public class DefaultProvider {
    public String OAID;

    public DefaultProvider(String oaid) {
        OAID = oaid;
    }
}
