package identifier;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** Reads the identifier key that the device's key provider gives. */
public final class InfoProviderUtil {
    public static final Uri KEY_URI = Uri.parse("content://identifier.provider/key");

    /** The first column of the provider's first row; "" where the device has no such provider. */
    public static String fetchKey(Context context) {
        Cursor cursor = null;
        try {
            // The provider may be absent or refuse the query. Any exception yields "".
            cursor = context.getContentResolver().query(KEY_URI, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String key = cursor.getString(0);
                return key == null ? "" : key;
            }
        } catch (Exception e) {
            return "";
        } finally {
            // Runs on every path, including the return inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }
}
