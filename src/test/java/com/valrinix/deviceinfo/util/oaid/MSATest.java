/*
 * Sets ANDROID_ID through Settings.Secure and checks what MSA_2 and MSA_1 pass to their callback,
 * joined as "support oaid".
 */
package com.valrinix.deviceinfo.util.oaid;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MSATest {
    private final Context context = RuntimeEnvironment.getApplication();
    private String result;
    /**
     * Stores into result; the asserts read it straight after getOAID, so the callback must run
     * before getOAID returns.
     */
    private final MSACallback callback = (support, oaid) -> result = support + " " + oaid;

    private void setAndroidId(String id) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    @Test
    public void newerSdkReadsTheOaid() {
        setAndroidId("1234-abcd");
        MSA_2.getOAID(context, callback);
        assertEquals("true 1234-abcd", result);
        // With no ID, support is false and the OAID comes back empty, giving "false " rather than
        // "false null".
        setAndroidId(null);
        MSA_2.getOAID(context, callback);
        assertEquals("false ", result);
    }

    @Test
    public void olderSdkReadsTheOaid() {
        setAndroidId("5678-ef");
        MSA_1.getOAID(context, callback);
        assertEquals("true 5678-ef", result);
    }
}
