// Stand-in for the AndroidX Preference library's PreferenceManager that the SDK calls. Only the
// member the SDK calls; it works for real, on the same file Android's default preferences use.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceManager {

    private PreferenceManager() {
    }

    /** The app's default preferences file, named after its package. */
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
