package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Pairs a FrameLayout root with one RecyclerView. getRoot returns the frame, which is the view to
 * attach.
 */
public final class FrameListBinding implements ViewBinding {
    @NonNull public final FrameLayout frameRoot;

    @NonNull public final RecyclerView itemList;

    public FrameListBinding(
        @NonNull FrameLayout frameRoot,
        @NonNull RecyclerView itemList
    ) {
        this.frameRoot = frameRoot;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public View getRoot() {
        return frameRoot;
    }

}
