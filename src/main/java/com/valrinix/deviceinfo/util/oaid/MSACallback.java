/*
 * Receives the outcome of an OAID lookup: support flag and id.
 */
package com.valrinix.deviceinfo.util.oaid;

public interface MSACallback {
    void onGetOaid(boolean support, String oaid);
}
