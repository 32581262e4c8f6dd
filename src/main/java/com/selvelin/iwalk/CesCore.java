/*
 * Wraps the native library IBX as one shared instance: the first getInstance call keeps its
 * Context and passes it to native_init, and later calls get that same instance with their own
 * Context ignored. SmData hands the kept Context to sm_work.
 */
package com.selvelin.iwalk;

import android.content.Context;

public class CesCore {

    protected Context m_context;
    private static volatile CesCore mCesCore = null;

    static {
        System.loadLibrary("IBX");
    }

    public static CesCore getInstance(Context context) {
        if (mCesCore == null) {
            synchronized (CesCore.class) {
                // Rechecked under the lock so that two racing threads still build only one
                // instance.
                if (mCesCore == null) {
                    mCesCore = new CesCore(context);
                }
            }
        }

        return mCesCore;
    }

    public String SmData() {
        return sm_work(m_context);
    }

    private CesCore(Context context) {
        m_context = context;
        native_init(m_context);
    }

    private native String sm_work(Context context);

    private native void native_init(Context context);

    public native String Powork(String parameter);

    public native String Dework(String parameter, String key);

    public native String Sgwork(String parameter, String key);

    public native String Eework(String parameter, String key);

    public native String Ckwork(String parameter);

    public native String Version();
}
