package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleRowBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;

    @NonNull public final ImageView imageView;
    @NonNull public final View separatorView;
    @NonNull public final LinearLayout footerLayout;
    @NonNull public final TextView textView;

    /**
     * textView comes before footerLayout here, unlike the fields. Swapping rootLayout and
     * footerLayout, both LinearLayout, compiles but changes what getRoot returns.
     */
    public SimpleRowBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ImageView imageView,
        @NonNull View separatorView,
        @NonNull TextView textView,
        @NonNull LinearLayout footerLayout
    ) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.separatorView = separatorView;
        this.textView = textView;
        this.footerLayout = footerLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
