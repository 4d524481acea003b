package s;

import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/**
 * Transformation that hands the resource back unchanged, available as the shared instance INSTANCE.
 */
public final class UnitTransformation implements Transformation<Object> {
    /**
     * Holds no state, so this one shared instance serves every caller.
     */
    public static final UnitTransformation INSTANCE = new UnitTransformation();

    /**
     * Writes nothing into the digest, so every instance adds the same cache key contribution.
     */
    @Override // com.bumptech.glide.load.Key
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override // com.bumptech.glide.load.Transformation
    public Resource<Object> transform(Context context, Resource<Object> resource, int width, int height) {
        // No new resource is made. width and height are ignored.
        return resource;
    }
}
