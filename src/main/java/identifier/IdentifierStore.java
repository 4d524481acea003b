/*
 * Keeps a process-wide set of identifier values in three SharedPreferences files. On API 24 and
 * above they are opened from device-protected storage, so they can be read before the user unlocks
 * the device. Each file has its own lock object, and every read or write of that file's prefs
 * takes that lock. storyBookPrefs also holds the timestamp that InfoUpdateTask reads. If opening
 * fails, the prefs fields stay null, and every method then does nothing or returns null or false.
 */
package identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.security.SecureRandom;
import java.util.concurrent.ThreadPoolExecutor;

public final class IdentifierStore {

    /**
     * Empty array used only as the monitor for the double-checked creation in getInstance.
     */
    public static final byte[] instanceLock = new byte[0];

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed store
     * to other threads.
     */
    public static volatile IdentifierStore instance;
    public SharedPreferences bedRockPrefs = null;
    /**
     * Guards bedRockPrefs; redStoneLock and storyLock guard the other two files the same way.
     */
    public final byte[] bookLock = new byte[0];
    public Context appContext;
    public SharedPreferences redStonePrefs = null;
    public final byte[] redStoneLock = new byte[0];
    public SharedPreferences storyBookPrefs = null;
    public final byte[] storyLock = new byte[0];

    public static IdentifierStore getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    // Only the first caller's context is used; later calls ignore their argument.
                    instance = new IdentifierStore(context);
                }
            }
        }
        return instance;
    }

    public IdentifierStore(Context context) {
        try {
            // The application context is kept rather than the caller's, so the singleton does not
            // hold onto a shorter-lived context.
            this.appContext = context.getApplicationContext();
            ThreadPoolExecutor threadPoolExecutor = ThreadPools.executor;
            // Below API 24 there is no device-protected storage, so the plain context is used.
            Context deviceContext = Build.VERSION.SDK_INT >= 24 ? context.createDeviceProtectedStorageContext() : context;
            // Mode 4 is Context.MODE_MULTI_PROCESS.
            this.storyBookPrefs = deviceContext.getSharedPreferences("identifier_sp_story_book_file", 4);
            this.bedRockPrefs = deviceContext.getSharedPreferences("identifier_hiad_sp_bed_rock_file", 4);
            this.redStonePrefs = deviceContext.getSharedPreferences("identifier_hiad_sp_red_stone_file", 4);
        } catch (Throwable th) {
            Log.w("Aes128", "get SharedPreference error: " + th.getClass().getSimpleName());
        }
    }

    public void saveFirstChapterTime() {
        synchronized (this.storyLock) {
            SharedPreferences sp = this.storyBookPrefs;
            if (sp != null) {
                // apply writes to disk asynchronously.
                sp.edit().putLong("read_first_chapter_time", System.currentTimeMillis()).apply();
            }
        }
    }

    public void saveBook(String key) {
        synchronized (this.bookLock) {
            SharedPreferences sp = this.bedRockPrefs;
            if (sp != null) {
                // commit writes to disk before returning, unlike the apply calls in the other save
                // methods.
                sp.edit().putString("get_a_book", key).commit();
            }
        }
    }

    public void saveCat(String key) {
        synchronized (this.storyLock) {
            SharedPreferences sp = this.storyBookPrefs;
            if (sp != null) {
                sp.edit().putString("catch_a_cat", key).commit();
            }
        }
    }

    public void saveFirstChapter(String value) {
        synchronized (this.redStoneLock) {
            SharedPreferences sp = this.redStonePrefs;
            if (sp != null) {
                // The key is fetched on every save, and only the encrypted form of the value is
                // stored.
                byte[] raw = Aes128Util.getKey(this.appContext); // 第一章密钥
                String encrypted = Aes128Util.encrypt(raw, value);
                sp.edit().putString("read_first_chapter", encrypted).apply();
            }
        }
    }

    public void markFirstChapterRead() {
        synchronized (this.storyLock) {
            SharedPreferences sp = this.storyBookPrefs;
            if (sp != null) {
                sp.edit().putBoolean("has_read_first_chapter", true).apply();
            }
        }
    }

    public boolean hasReadFirstChapter() {
        synchronized (this.storyLock) {
            SharedPreferences sp = this.storyBookPrefs;
            if (sp != null) {
                return sp.getBoolean("has_read_first_chapter", false);
            }
        }
        return false;
    }

    public String getBook() {
        synchronized (this.bookLock) {
            SharedPreferences sp = this.bedRockPrefs;
            if (sp == null) {
                return null;
            }
            return sp.getString("get_a_book", null);
        }
    }

    public String getOrCreateCatId() {
        synchronized (this.storyLock) {
            SharedPreferences sp = this.storyBookPrefs;
            if (sp == null) {
                return null;
            }
            // On the first call nothing is stored yet, so 16 random bytes are generated, turned
            // into a string and committed. Later calls return that same stored string.
            String cat = sp.getString("catch_a_cat", null);
            if (cat == null) {
                SecureRandom random = Aes128Util.getSecureRandom();
                byte[] bytes = new byte[16];
                random.nextBytes(bytes);
                cat = Aes128Util.bytesToString(bytes);
                // saveCat takes storyLock again; Java monitors are reentrant, so this nested lock
                // does not block.
                saveCat(cat);
            }
            return cat;
        }
    }
}
