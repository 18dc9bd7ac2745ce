/*
 * A no-argument callback that hands the captured scope and a new ImageDialogKt$Buttons$1$1$1$1
 * object to kotlinx.coroutines.g_2.c when invoked, then returns Unit.
 */
package com.draremex.passsystem.ui.widgets;

import com.draremex.passforcare.domain.repositories.LoggerRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

// Starts the first dialog button's coroutine in the given scope, with an empty third argument.
public final class RefreshUserAction implements Function0<Unit> {
    public final CoroutineScope $scope;

    public final LoggerRepository $repository;

    public final String $name;

    public RefreshUserAction(CoroutineScope scope, LoggerRepository repository, String name) {
        $scope = scope;
        $repository = repository;
        $name = name;
    }

    @Override
    public final Unit invoke() {
        // The new object gets the repository, the name, an empty string literal and null. The call
        // itself also passes two nulls and 3 alongside the scope.
        kotlinx.coroutines.g_2.c($scope, null, null, new ImageDialogKt$Buttons$1$1$1$1($repository, $name, "", null), 3);
        return Unit.INSTANCE;
    }
}
