/*
 * Checks an app against licence properties. signatureMatches compares a digest of the app's first
 * signing certificate with the licence "signature" property, getExpirySeconds reads
 * "expiry.seconds", and isExpired compares the clock with a fixed instant.
 */
package color;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.tencent.tmf.base.api.log.L;
import com.tencent.tmf.base.api.utils.DateUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Properties;

public class LicenceChecker {

    /**
     * Holds the last comparison result; it starts false and is only reassigned when the licence
     * carries a non-empty signature.
     */
    boolean licenceMatched = false;
    private Properties properties;
    private Context context;

    public LicenceChecker(Context ctx, Properties properties) {
        this.properties = properties;
        this.context = ctx;
    }

    public boolean signatureMatches() {
        String packageName = this.context.getPackageName();
        String signature = this.getPackageSignature(packageName);

        if (signature == null) {
            L.info("your signature is null");
            return false;
        } else {
            L.info("your signature is " + signature + " len:" + signature.length());
        }
        // With no signature property, the method returns the value left by an earlier call, which
        // is false on the first call.
        if (!TextUtils.isEmpty(properties.getProperty("signature"))) {
            // Only the licence side is upper-cased and trimmed; the device digest is compared
            // exactly as CertificateDigest returns it.
            String licenceSignature = properties.getProperty("signature").toUpperCase().trim();
            licenceMatched = signature.equals(licenceSignature);
            L.info("licence signature is " + licenceSignature + " len:" + licenceSignature.length());
        } else {
            L.info("not get licence signature");
        }
        return licenceMatched;
    }

    public long getExpirySeconds() {
        // A missing property yields -1; a value that is not a whole number makes Long.parseLong
        // throw NumberFormatException.
        return Long.parseLong(properties.getProperty("expiry.seconds", "-1"));
    }

    public boolean isExpired() {
        L.info("currentTimeMillis={}", System.currentTimeMillis());
        L.info("licence expiryTime={}", DateUtils.formatYYMMDDHHMMSS(1628956800000L));
        // The expiry instant is fixed in code rather than read from the properties; reaching it
        // exactly already counts as expired.
        return System.currentTimeMillis() >= 1628956800000L;
    }

    /**
     * Returns null when the package lookup or certificate parsing fails, since those exceptions
     * are only printed.
     */
    private String getPackageSignature(String pkg) {
        final PackageManager packageManager = this.context.getPackageManager();
        PackageInfo pi = null;
        X509Certificate cert = null;
        String digest = null;
        try {
            pi = packageManager.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (pi != null) {
            // Only the first signature is digested, so an app signed with several certificates is
            // matched on that one alone.
            Signature sig = pi.signatures[0];
            ByteArrayInputStream bais = new ByteArrayInputStream(sig.toByteArray());
            CertificateFactory cf = null;
            try {
                cf = CertificateFactory.getInstance("X.509");
                cert = (X509Certificate) cf.generateCertificate(bais);

                digest = CertificateDigest.digest(cert.getEncoded());
                bais.close();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return digest;
    }
}
