/*
 * Checks the shared CesCore on the Robolectric application: one instance, the package named in
 * device data, a keyed round trip, fixed hex digests and a minimal proof of work.
 */
package com.selvelin.iwalk;

import static org.junit.Assert.*;

import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CesCoreTest {
    /**
     * getInstance hands every test instance the same shared core.
     */
    private final CesCore core = CesCore.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void startsOnce() {
        assertFalse(core.Version().isEmpty());
        assertSame(core, CesCore.getInstance(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void smDataNamesThePackage() {
        assertTrue(core.SmData().contains("\"package\":\"" + RuntimeEnvironment.getApplication().getPackageName() + "\""));
    }

    @Test
    public void encryptsAndDecrypts() {
        // Texts of 5 and 39 characters cover input shorter and longer than a 16-byte block.
        for (String text : new String[] {"hello", "a text longer than one block of sixteen"}) {
            String sealed = core.Eework(text, "secret");
            assertNotEquals(text, sealed);
            assertEquals(text, core.Dework(sealed, "secret"));
            // A wrong key, like the non-Base64 input below, must give null rather than an
            // exception.
            assertNull(core.Dework(sealed, "wrong"));
        }
        assertNull(core.Dework("not base64!", "secret"));
    }

    @Test
    public void signsAndChecks() {
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
                core.Sgwork("what do ya want for nothing?", "Jefe"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", core.Ckwork("abc"));
    }

    @Test
    public void proofOfWorkIsTheSmallest() throws Exception {
        int n = Integer.parseInt(core.Powork("block"));
        // n must be the first counter whose SHA-256 of "block" plus the counter starts with two
        // zero bytes; if "block3" already did and n were 5, the check at i = 3 fails.
        for (int i = 0; i <= n; i++) {
            byte[] md = MessageDigest.getInstance("SHA-256").digest(("block" + i).getBytes());
            assertEquals(i == n, md[0] == 0 && md[1] == 0);
        }
    }
}
