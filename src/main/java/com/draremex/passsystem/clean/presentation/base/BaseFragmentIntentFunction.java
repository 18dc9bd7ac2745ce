package com.draremex.passsystem.clean.presentation.base;

import functions.OneArgFunction;

import android.content.Intent;

/**
 * This adapts onActivityResultIntent to OneArgFunction. The argument must be an Intent.
 */
public final class BaseFragmentIntentFunction implements OneArgFunction {
    @Override
    public final Object invoke(Object obj) {
        return BaseFragment.onActivityResultIntent((Intent) obj);
    }
}
