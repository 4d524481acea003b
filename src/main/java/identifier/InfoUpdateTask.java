/*
 * Runnable that fetches a key through InfoProviderUtil and stores it encrypted through
 * IdentifierStore.saveFirstChapter. The constructor chosen sets the mode. Mode 1 always fetches.
 * Mode 0 first reads the timestamp in storyBookPrefs and skips the fetch if the last one began
 * less than two minutes ago.
 */
package identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class InfoUpdateTask implements Runnable {
    public final Context context;
    public final IdentifierStore store;
    public final int mode;

    /**
     * 直接更新并保存
     *
     * @param context context
     * @param store   本地存储
     */
    public InfoUpdateTask(Context context, IdentifierStore store) {
        mode = 1;
        this.context = context;
        this.store = store;
    }

    /**
     * 仅在距上次更新超过两分钟时更新并保存
     *
     * @param context context
     * @param store   本地存储
     */
    public InfoUpdateTask(IdentifierStore store, Context context) {
        mode = 0;
        this.store = store;
        this.context = context;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                boolean within;
                synchronized (store.storyLock) {
                    SharedPreferences storyBookPrefs = store.storyBookPrefs;
                    if (storyBookPrefs != null) {
                        long lastReadFirstChapterTime = storyBookPrefs.getLong("read_first_chapter_time", -1);
                        // -1 means no fetch has been recorded. Example: stored time 1000 and
                        // current time 100000 give 121000 > 100000, so within is true and nothing
                        // is fetched.
                        within = lastReadFirstChapterTime >= 0
                                && lastReadFirstChapterTime + 120000L > System.currentTimeMillis();
                    } else {
                        within = false;
                    }
                }
                if (within) {
                    Log.d("InfoProviderUtil", "within key update interval.");
                } else {
                    // The timestamp is written before fetching, so any run in the next two minutes
                    // skips even if this fetch throws.
                    store.saveFirstChapterTime();
                    String str = InfoProviderUtil.fetchKey(context);
                    store.saveFirstChapter(str);
                }
                break;
            default:
                String str = InfoProviderUtil.fetchKey(context);
                store.saveFirstChapter(str);
                break;
        }
    }
}
