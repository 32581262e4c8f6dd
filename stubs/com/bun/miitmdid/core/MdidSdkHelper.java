// Stand-in for the MSA SDK, which no registry serves: the device's OAID is its ANDROID_ID here.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.c.d.a;
import com.bun.miitmdid.provider.DefaultProvider;

/**
 * Calls the listener synchronously, ignoring debug; support is false only when ANDROID_ID is null.
 */
public class MdidSdkHelper {
    public void InitSdk(Context context, boolean debug, com.bun.miitmdid.interfaces.IIdentifierListener listener) {
        String oaid = readOaid(context);
        listener.OnSupport(oaid != null, new DefaultProvider(oaid));
    }

    public void InitSdk(Context context, boolean debug, com.bun.supplier.IIdentifierListener listener) {
        String oaid = readOaid(context);
        listener.OnSupport(oaid != null, new a(oaid));
    }

    private static String readOaid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
