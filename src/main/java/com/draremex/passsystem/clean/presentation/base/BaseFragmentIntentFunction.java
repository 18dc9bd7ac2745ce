package com.draremex.passsystem.clean.presentation.base;

import kotlin.jvm.functions.Function1;

import android.content.Intent;

/**
 * This adapts onActivityResultIntent to Function1. The argument must be an Intent.
 */
public final class BaseFragmentIntentFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return BaseFragment.onActivityResultIntent((Intent) obj);
    }
}
