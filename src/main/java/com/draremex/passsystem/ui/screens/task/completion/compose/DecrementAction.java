package com.draremex.passsystem.ui.screens.task.completion.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DecrementAction implements Function0 {
    public final long $it;
    public final Function1 $onChange;

    public DecrementAction(long j, Function1 oneArgFunction) {
        this.$it = j;
        this.$onChange = oneArgFunction;
    }

    @Override
    public final Object invoke() {
        long j = this.$it;
        // Stops at zero, so the value never goes below 0. At 0 the callback is not called at all.
        if (j > 0) {
            this.$onChange.invoke(Long.valueOf(j - 1));
        }
        return Unit.INSTANCE;
    }
}
