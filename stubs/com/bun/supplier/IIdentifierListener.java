// Stand-in for the older MSA SDK (a device's OAID service), which no registry serves.
package com.bun.supplier;

import com.bun.miitmdid.c.d.a;

public interface IIdentifierListener {
    void OnSupport(boolean support, a supplier);
}
