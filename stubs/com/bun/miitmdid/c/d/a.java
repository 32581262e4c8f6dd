// Stand-in for the older MSA SDK's OAID supplier, which no registry serves.
package com.bun.miitmdid.c.d;

public class a {
    private final String oaid;

    public a(String oaid) {
        this.oaid = oaid;
    }

    public String getOAID() {
        return oaid;
    }
}
