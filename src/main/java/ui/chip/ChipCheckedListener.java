/*
 * Relays a chip's checked-state changes in a fixed order. First, when the chip's x0 field is set,
 * it runs the group step on the a field of that object. Then, when w0 is set, it forwards the same
 * event to that listener.
 */
package ui.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.h;

public final  class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;

    public ChipCheckedListener(Chip chip) {
        this.chip = chip;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Chip chip = this.chip;
        h.a_2<Chip> checkedListener = chip.x0;
        if (checkedListener != null) {
            com.google.android.material.internal.b_2 group = ((com.google.android.material.internal.a_2) checkedListener).a;
            // Checking and unchecking call different group methods. group.d() runs only when the
            // chosen call returns true.
            if (isChecked ? group.a(chip) : group.e(chip, group.e)) {
                group.d();
            }
        }
        // Runs after the group step, for both checked and unchecked changes.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.w0;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }
}
