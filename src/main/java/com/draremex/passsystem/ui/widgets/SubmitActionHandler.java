/*
 * Holds a scope, repository, name, note and a nullable dismiss callback. Each invoke builds a
 * fresh ImageDialogKt$Buttons$1$3$1$1 from the repository, name and note.
 */
package com.draremex.passsystem.ui.widgets;

import com.draremex.passforcare.domain.repositories.LoggerRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

// Starts the submit button's coroutine in the given scope, then calls the optional dismiss callback.
public final class SubmitActionHandler implements Function0<Unit> {
    public final CoroutineScope $scope;

    public final Function0<Unit> $onDismiss;

    public final LoggerRepository $repository;

    public final String $name;

    public final String $note;

    public SubmitActionHandler(Function0<Unit> onDismiss, LoggerRepository repository, String name, String note, CoroutineScope scope) {
        $scope = scope;
        $onDismiss = onDismiss;
        $repository = repository;
        $name = name;
        $note = note;
    }

    @Override
    public final Unit invoke() {
        // Passes the scope, two nulls, the new object and 3 to kotlinx.coroutines.g_2.c.
        // $onDismiss runs only after that call returns.
        kotlinx.coroutines.g_2.c($scope, null, null, new ImageDialogKt$Buttons$1$3$1$1($repository, $name, $note, null), 3);
        // Copied to a local so the null check and the call use a single read. A null $onDismiss
        // just skips the dismissal.
        Function0<Unit> action = $onDismiss;
        if (action != null)
            action.invoke();
        return Unit.INSTANCE;
    }
}
