/*
 * When invoked, wraps the stored logger, title and message in a
 * TextDialogKt$ShowTextDialog$3$2$1$1 block, hands it with the stored scope to g_2.c, and then
 * runs the callback if there is one. It always returns Unit.
 */
package com.draremex.passsystem.ui.widgets;

import kotlin.jvm.functions.Function0;

import com.draremex.passforcare.domain.repositories.LoggerRepository;

import kotlin.Unit;

public final class ShowTextDialogConfirmAction implements Function0<Unit> {
  public final kotlinx.coroutines.B_2 scope;
  public final Function0 callback;
  public final LoggerRepository logger;
  public final String title;
  public final String message;

  public ShowTextDialogConfirmAction(Function0 callback, LoggerRepository logger, String title, String message, kotlinx.coroutines.B_2 scope) {
    this.scope = scope;
    this.callback = callback;
    this.logger = logger;
    this.title = title;
    this.message = message;
  }

  @Override
  public final Unit invoke() {
    // Logs in the background, then runs the optional callback.
    TextDialogKt$ShowTextDialog$3$2$1$1 logBlock = new TextDialogKt$ShowTextDialog$3$2$1$1(this.logger, this.title, this.message, null);
    kotlinx.coroutines.g_2.c(this.scope, null, null, logBlock, 3);
    // A null callback is allowed, and in that case it is skipped.
    if (this.callback != null) {
      this.callback.invoke();
    }

    return Unit.INSTANCE;
  }
}
