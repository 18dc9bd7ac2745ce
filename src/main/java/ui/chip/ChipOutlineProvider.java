/*
 * Supplies a chip view's outline by delegating to chipDrawable.getOutline whenever the chip's f
 * field is set.
 */
package ui.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;

public final  class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider( Chip chip) {
        this.chip = chip;
    }

    @Override
    @TargetApi(21)
    public void getOutline(View view, @NonNull Outline outline) {
        com.google.android.material.chip.a_2 chipDrawable = this.chip.f;
        if (chipDrawable != null) {
            chipDrawable.getOutline(outline);
        } else {
            // When f is null, the outline's alpha is set to 0, so the view casts no visible
            // shadow.
            outline.setAlpha(0.0f);
        }
    }
}
