/*
 * Passes a captured count plus one to a callback, with no upper bound check.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IncrementAction implements Function0 {
    public final Function1 $onChange;
    public final long $it;

    public IncrementAction(Function1 onChange, long value) {
        this.$onChange = onChange;
        this.$it = value;
    }

    @Override
    public final Object invoke() {
        // For value 5 the callback gets 6. Long.MAX_VALUE would wrap to Long.MIN_VALUE.
        this.$onChange.invoke(Long.valueOf(this.$it + 1));
        return Unit.INSTANCE;
    }
}
