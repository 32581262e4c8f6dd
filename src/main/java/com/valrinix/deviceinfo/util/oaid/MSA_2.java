/*
 * Probes for the newer SDK's listener interface and hands the request to MSA_1 when it cannot be
 * loaded; otherwise it registers a dynamic proxy of that interface through MdidSdkHelper.InitSdk.
 * When the SDK calls OnSupport, the proxy reads the public OAID field from the supplier object and
 * passes it with the support flag to the callback. Failures report false and an empty string.
 */
package com.valrinix.deviceinfo.util.oaid;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Reads the OAID through the newer MSA SDK; falls back to {@link MSA_1} when its listener interface is missing.
 */
public class MSA_2 {
    public static void getOAID(final Context context, final MSACallback callback) {
        try {
            Class<?> iIdentifierListenerClazz;
            try {
                // Loading this interface is the test for the newer SDK; any exception here sends
                // the request to MSA_1, which reports through the same callback.
                iIdentifierListenerClazz = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            } catch (Exception e) {
                MSA_1.getOAID(context, callback);
                return;
            }
            Object idListener = Proxy.newProxyInstance(MSA_2.class.getClassLoader(), new Class[]{iIdentifierListenerClazz},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            try {
                                if (args == null) {
                                    return null;
                                }
                                String name = method.getName();
                                if ("OnSupport".equals(name)) {
                                    Object supplier = args[1];
                                    // The OAID is read as a public field declared on
                                    // DefaultProvider, whereas MSA_1 calls a getOAID method on a
                                    // differently named class.
                                    Class<?> providerClass = Class.forName("com.bun.miitmdid.provider.DefaultProvider");
                                    Field oaid = providerClass.getField("OAID");
                                    Object id = oaid.get(supplier);
                                    callback.onGetOaid((Boolean) args[0], id.toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onGetOaid(false, "");
                                }
                            }
                            return null;
                        }
                    });
            // No InitEntry step precedes InitSdk here, unlike MSA_1.
            Class<?> mdidSdkHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Method initSdkMethod = mdidSdkHelperClass.getMethod("InitSdk", Context.class, boolean.class, iIdentifierListenerClazz);
            Object mdidSdkHelper = mdidSdkHelperClass.newInstance();
            initSdkMethod.invoke(mdidSdkHelper, context, false, idListener);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures after the probe, such as a missing MdidSdkHelper, report false without
            // trying MSA_1.
            if (callback != null) {
                callback.onGetOaid(false, "");
            }
        }
    }
}
