// Stand-in for the newer MSA SDK (a device's OAID service), which no registry serves.
package com.bun.miitmdid.interfaces;

import com.bun.miitmdid.provider.DefaultProvider;

public interface IIdentifierListener {
    void OnSupport(boolean support, DefaultProvider supplier);
}
