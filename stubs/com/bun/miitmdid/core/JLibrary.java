// Stand-in for the older MSA SDK's entry, which no registry serves: nothing to set up.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public void InitEntry(Context context) {
    }
}
