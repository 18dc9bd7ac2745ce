/*
 * Lowers a captured count by one through a callback and stops at zero.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DecrementAction implements Function0 {
    public final long $it;
    public final Function1 $onChange;

    public DecrementAction(long value, Function1 onChange) {
        this.$it = value;
        this.$onChange = onChange;
    }

    @Override
    public final Object invoke() {
        long value = this.$it;
        // With value 3 the callback gets 2. At 0 or below nothing is called, so this action never
        // hands a negative count to the callback.
        if (value > 0) {
            this.$onChange.invoke(Long.valueOf(value - 1));
        }
        return Unit.INSTANCE;
    }
}
