/*
 * Static helpers that wrap newer Android APIs: handwriting bounds offsets for a search bar, a
 * named surface sync group, and an ad-data builder.
 */
package androidx.camera.camera2.internal.compat.params;

import android.adservices.common.AdData;
import android.window.SurfaceSyncGroup;

import com.google.android.material.search.SearchBar;

public final class a_2 {

    public static void m() {
    }
    
    public static void p(SearchBar searchBar, float f, float f2) {
        // Offsets f and f2 go to the left and right sides, and the top and bottom are always zero.
        searchBar.setHandwritingBoundsOffsets(f, 0.0f, f2, 0.0f);
    }
    
    public static SurfaceSyncGroup j() {
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }
    
    public static AdData.Builder c() {
        AdData.Builder builder;
        builder = new AdData.Builder();
        return builder;
    }
}
