/*
 * Runs every CesCore job and both OAID readers once, printing each result; the system properties
 * -Dtext, -Dkey and -Doaid set the inputs.
 */
package com.selvelin.iwalk;

import android.content.Context;
import android.provider.Settings;

import com.valrinix.deviceinfo.util.oaid.MSA_1;
import com.valrinix.deviceinfo.util.oaid.MSA_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library's example: calls each job once; the host's part is Robolectric's application and -Doaid. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        // The -Doaid value becomes ANDROID_ID, which the OAID readers report; without it the
        // property is null, and MSATest shows a missing ID reported as false with an empty OAID.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, System.getProperty("oaid"));
        String text = System.getProperty("text", "hello"), key = System.getProperty("key", "secret");
        CesCore core = CesCore.getInstance(context);
        // Sealed once, so that Dework undoes this very ciphertext with the same key.
        String sealed = core.Eework(text, key);
        System.out.println("Version: " + core.Version());
        System.out.println("SmData: " + core.SmData());
        System.out.println("Eework: " + sealed);
        System.out.println("Dework: " + core.Dework(sealed, key));
        System.out.println("Sgwork: " + core.Sgwork(text, key));
        System.out.println("Ckwork: " + core.Ckwork(text));
        System.out.println("Powork: " + core.Powork(text));
        // Both readers answer through the callback, printing whether an OAID was found and its
        // value.
        MSA_2.getOAID(context, (support, oaid) -> System.out.println("MSA_2: " + support + " " + oaid));
        MSA_1.getOAID(context, (support, oaid) -> System.out.println("MSA_1: " + support + " " + oaid));
    }
}
