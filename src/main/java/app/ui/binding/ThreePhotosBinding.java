/*
 * Holds three PhotoWidget references and a caption TextView under a LinearLayout root that getRoot
 * returns, each stored as the constructor receives it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.PhotoWidget;

public final class ThreePhotosBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final PhotoWidget photo1;

    @NonNull
    public final PhotoWidget photo2;

    @NonNull
    public final PhotoWidget photo3;

    @NonNull
    public final TextView caption;

    /**
     * photo1, photo2 and photo3 share the PhotoWidget type, so only argument order fixes which
     * view lands in which numbered field.
     */
    public ThreePhotosBinding(@NonNull LinearLayout rootView, @NonNull PhotoWidget photo1,
                               @NonNull PhotoWidget photo2, @NonNull PhotoWidget photo3,
                               @NonNull TextView caption) {
        this.rootView = rootView;
        this.photo1 = photo1;
        this.photo2 = photo2;
        this.photo3 = photo3;
        this.caption = caption;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
