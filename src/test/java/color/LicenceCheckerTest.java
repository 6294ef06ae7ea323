/*
 * Checks LicenceChecker against the app's package after Robolectric's package manager is given a
 * fixed test certificate as the signer. The licence's signature property does not match that
 * certificate, so the checker reports no match and also reports the licence as expired.
 */
package color;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import java.util.Base64;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenceCheckerTest {
    /**
     * Base64 text that is decoded into the bytes of the one signature installed below.
     */
    private static final String CERTIFICATE = "MIIBvTCCASagAwIBAgIJALdOw/KmEQjJMA0GCSqGSIb3DQEBCwUAMA8xDTALBgNVBAMTBFRlc3QwHhcNMjYxMjE3MTA1NzI4WhcNMzYxMjE0MTA1NzI4WjAPMQ0wCwYDVQQDEwRUZXN0MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCKteH3YLLo+CfWSgrJfoMk0KiIzyrXZ+kgNg4cax1jmDCvQoRi0lIP2BrvEtKGW81GDGZowwCbsrGoD6AowQO0aTa1i/1RRSILhFq5PRHV7vUyPn52C4P2AxbLahZlIJo81K/j/TtS0tQdJR2wGv7BCi7mxByCiVExwqe+AaAcawIDAQABoyEwHzAdBgNVHQ4EFgQU1KSqlic1xMKBZ9msP1HMZ/xf10AwDQYJKoZIhvcNAQELBQADgYEABl9EhymEpzVtm35EM6ZmE0RmjvWmsR3yq+BKLa0Stau2z2xG61K5PAtaKC2nBUmM6uZQngaE6UZYu8IjV59KmbawOzRrb662FxYrzbcsUa+3w2xMgxn/MbD5weMPrAOtfnic1olR3BwdiC7Ed0Bo+itGFYQEVzh8YSQzpdKzqPY=";

    @Test
    public void otherSignerDoesNotMatchAndTheFixedExpiryHasPassed() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's package manager shadow lets the test replace the app's signatures in
        // place, so the checker reads this one certificate from the package info.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(Base64.getDecoder().decode(CERTIFICATE))};
        Properties licence = new Properties();
        // Only the signature property is set. Its value is 40 hex digits that the test expects not
        // to match the certificate above.
        licence.setProperty("signature", "0123456789ABCDEF0123456789ABCDEF01234567");
        LicenceChecker checker = new LicenceChecker(app, licence);

        assertFalse(checker.signatureMatches());
        // No expiry property is given, yet the check is expected to report expired.
        assertTrue(checker.isExpired());
    }
}
