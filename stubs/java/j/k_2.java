/* Stand-in for an image library's transformation type (j.k_2, a shrunk name), which no registry here serves. */
package j;

import android.content.Context;

import java.security.MessageDigest;

import m.H_2;

public interface k_2 {
    H_2 a(Context context, H_2 resource, int width, int height);

    void b(MessageDigest messageDigest);
}
