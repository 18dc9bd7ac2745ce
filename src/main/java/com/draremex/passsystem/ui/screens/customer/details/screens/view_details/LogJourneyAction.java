/*
 * Turns a logging request into a no-argument action. Each invoke builds a new
 * CustomerDetailsUiKt$LogJourneyFlow$1$1$1 from the captured LoggerRepository and message. It then
 * passes that object, with the scope, to kotlinx.coroutines.g_2.c.
 */
package com.draremex.passsystem.ui.screens.customer.details.screens.view_details;

import com.draremex.passforcare.domain.repositories.LoggerRepository;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlinx.coroutines.B_2;

public final class LogJourneyAction implements Function0 {
    public final B_2 scope;
    public final LoggerRepository loggerRepository;
    public final String message;

    public LogJourneyAction(B_2 coroutineScope, LoggerRepository loggerRepository, String str) {
        this.scope = coroutineScope;
        this.loggerRepository = loggerRepository;
        this.message = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // A fresh instance is built on every invoke, so repeated calls never share one.
        CustomerDetailsUiKt$LogJourneyFlow$1$1$1 coroutine = new CustomerDetailsUiKt$LogJourneyFlow$1$1$1(this.loggerRepository, this.message, null);
        kotlinx.coroutines.g_2.c(this.scope, null, null, coroutine, 3);
        return Unit.INSTANCE;
    }
}
