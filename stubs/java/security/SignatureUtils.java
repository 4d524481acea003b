/* Stand-in for the WeChat SDK's certificate check (security.SignatureUtils), which no registry here serves. */
package security;

import android.content.pm.Signature;

public class SignatureUtils {

    /** Whether the signatures are WeChat's release certificate: this stand-in knows none, so never. */
    public static boolean checkSignatures(Signature[] signatures) {
        return false;
    }
}
