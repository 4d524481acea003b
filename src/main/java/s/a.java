package s;

import android.content.Context;

import j.k_2;

import java.security.MessageDigest;

import m.H_2;

/**
 * Transformation that hands the resource back unchanged, available as the shared instance b.
 */
public final class a implements k_2 {
    public static final a b = new a();

    /**
     * Writes nothing into the digest, so every instance adds the same cache key contribution.
     */
    @Override // j.k_2
    public void b(MessageDigest messageDigest) {
    }

    @Override // j.k_2
    public H_2 a(Context context, H_2 resource, int width, int height) {
        return resource;
    }
}
