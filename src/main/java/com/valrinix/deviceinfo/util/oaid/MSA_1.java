/*
 * Loads the SDK classes by reflection, calls JLibrary.InitEntry, then registers a dynamic proxy of
 * the SDK listener interface through MdidSdkHelper.InitSdk. The id reaches the callback from
 * inside the proxy when the SDK calls OnSupport. Any reflection or invocation failure reports
 * false with an empty string instead.
 */
package com.valrinix.deviceinfo.util.oaid;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Reads the OAID through the older MSA SDK (com.bun.supplier), accessed by reflection.
 */
public class MSA_1 {

    public static void getOAID(final Context context, final MSACallback callback) {
        try {
            final Class<?> idlistener = Class.forName("com.bun.supplier.IIdentifierListener");
            Class<?> jlibraryclass = Class.forName("com.bun.miitmdid.core.JLibrary");
            Method initEntry = jlibraryclass.getMethod("InitEntry", Context.class);
            // InitEntry is invoked on a new JLibrary instance, ahead of InitSdk below.
            Object obj = jlibraryclass.newInstance();
            initEntry.invoke(obj, context);
            Object listener = Proxy.newProxyInstance(
                    MSA_1.class.getClassLoader(),
                    new Class[] {idlistener},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            try {
                                // Proxy calls with no arguments are answered with null and never
                                // reach the callback.
                                if (args == null) {
                                    return null;
                                }
                                String name = method.getName();
                                if ("OnSupport".equals(name)) {
                                    // OnSupport's first argument is the support flag and its
                                    // second the supplier, whose getOAID method is looked up on
                                    // com.bun.miitmdid.c.d.a.
                                    Object supplier = args[1];
                                    Class<?> supplierClass = Class.forName("com.bun.miitmdid.c.d.a");
                                    Method getOAID = supplierClass.getMethod("getOAID");
                                    Object oaid = getOAID.invoke(supplier);
                                    callback.onGetOaid((Boolean) args[0], oaid.toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Failures inside the listener also report false and an empty id,
                                // so the callback still hears back.
                                if (callback != null) {
                                    callback.onGetOaid(false, "");
                                }
                            }
                            return null;
                        }
                    });
            Class<?> mdidSdkHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Method initSdk = mdidSdkHelperClass.getMethod("InitSdk", Context.class, boolean.class, idlistener);
            Object mdidSdkHelper = mdidSdkHelperClass.newInstance();
            // Nothing is returned here; the result arrives later through the proxy's OnSupport
            // branch.
            initSdk.invoke(mdidSdkHelper, context, false, listener);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures before registration, such as a missing SDK class, report false with an
            // empty id.
            if (callback != null) {
                callback.onGetOaid(false, "");
            }
        }
    }
}
