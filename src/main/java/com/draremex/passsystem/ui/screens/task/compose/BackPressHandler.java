/*
 * Adapts a back action to a no-argument Kotlin function. Depending on kind, invoke either runs an
 * optional callback and then always goes back through the activity's OnBackPressedDispatcher, or
 * lets a present callback stand in for the back press. Every path returns Unit.
 */
package com.draremex.passsystem.ui.screens.task.compose;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BackPressHandler implements Function0 {
    /**
     * 0 selects the callback-then-back path. Any other value makes a non-null onConfirm replace
     * the back press entirely.
     */
    public final int kind;
    public final Function0 onConfirm;
    public final FragmentActivity activity;

    public BackPressHandler(Function0 onConfirm, FragmentActivity activity, int kind) {
        this.kind = kind;
        this.onConfirm = onConfirm;
        this.activity = activity;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Function0 callback = this.onConfirm;
                if (callback != null) {
                    callback.invoke();
                }
                // This runs after the callback, so the callback's effects land before the
                // dispatcher handles back. It runs even when onConfirm is null.
                this.activity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            default:
                Function0 confirmCallback = this.onConfirm;
                if (confirmCallback != null) {
                    confirmCallback.invoke();
                } else {
                    // The cast always holds because FragmentActivity extends ComponentActivity.
                    // This branch is reached only when no callback was given.
                    ComponentActivity componentActivity = (ComponentActivity) this.activity;
                    if (componentActivity != null) {
                        OnBackPressedDispatcher onBackPressedDispatcher = componentActivity.getOnBackPressedDispatcher();
                        if (onBackPressedDispatcher != null) {
                            onBackPressedDispatcher.onBackPressed();
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
