/*
 * Turns callback-based use cases into blocking calls that return their value directly. Each helper
 * starts runBlocking on Dispatchers.IO or Dispatchers.Main, calls the use case with that scope and
 * a callback, and then waits on a CompletableDeferred that the callback completes. For use cases
 * that report a Result, the helper unwraps it with result: a failure is either rethrown to the
 * caller or replaced by a default. The CoroutineUtils object gives the same behaviour to callers
 * that pass the use case as an argument.
 */
package com.draremex.passsystem.clean.utils

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.usecase.base.EmptyParamsUseCase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * If isOnWorkerThread is false, the work runs on Dispatchers.Main, and runBlocking still blocks
 * the calling thread until it finishes.
 */
fun <Type : Any> EmptyParamUseCase<out Type>.justValue(isOnWorkerThread: Boolean = true): Type {
    val dispatcher =
        if (isOnWorkerThread) Dispatchers.IO else Dispatchers.Main
    return runBlocking(dispatcher) {
        // The deferred links the callback to the return value, because await suspends until the
        // use case reports back.
        val cm = CompletableDeferred<Type>()
        this@justValue(this) {
            // A failure completes the deferred exceptionally, so await rethrows that throwable out
            // of runBlocking to the caller.
            it.result(onSuccess = {
                cm.complete(it)
            }, onFailure = {
                cm.completeExceptionally(it)
            })
        }
        cm.await()
    }
}

/**
 * On failure this variant returns default instead of throwing, and Type has no Any bound, so a
 * nullable Type allows a null default.
 */
fun <Type> EmptyParamUseCase<out Type>.justValueOrDefault(
    isOnWorkerThread: Boolean = true,
    default: Type
): Type {
    val dispatcher =
        if (isOnWorkerThread) Dispatchers.IO else Dispatchers.Main
    return runBlocking(dispatcher) {
        val cm = CompletableDeferred<Type>()
        this@justValueOrDefault(this) {
            it.result(onSuccess = {
                cm.complete(it)
            }, onFailure = {
                cm.complete(default)
            })
        }
        cm.await()
    }
}

/**
 * Runs block on the IO dispatcher and returns its result to the blocked caller.
 */
fun <T> runBlockingOnIO(block: suspend CoroutineScope.() -> T) =
    runBlocking(Dispatchers.IO, block = block)

fun <Type, Params> UseCase<out Type, in Params>.justValue(
    params: Params,
    isOnWorkerThread: Boolean = true
): Type {
    val dispatcher =
        if (isOnWorkerThread) Dispatchers.IO else Dispatchers.Main
    return runBlocking(dispatcher) {
        val cm = CompletableDeferred<Type>()
        this@justValue(this, params) {
            it.result(onSuccess = {
                cm.complete(it)
            }, onFailure = {
                cm.completeExceptionally(it)
            })
        }
        cm.await()
    }
}

/**
 * If default is left as null, any failure returns null, which is why the return type is nullable.
 */
fun <Type : Any, Params> UseCase<out Type, in Params>.justValueOrDefault(
    params: Params,
    isOnWorkerThread: Boolean = true,
    default: Type? = null
): Type? {
    val dispatcher =
        if (isOnWorkerThread) Dispatchers.IO else Dispatchers.Main
    return runBlocking(dispatcher) {
        val cm = CompletableDeferred<Type?>()
        this@justValueOrDefault(this, params) {
            it.result(onSuccess = {
                cm.complete(it)
            }, onFailure = {
                cm.complete(default)
            })
        }
        cm.await()
    }
}

/**
 * This use case's callback hands over the value directly, with no Result to unwrap and no failure
 * branch.
 */
fun <Type> EmptyParamsUseCase<out Type>.justValue(isOnWorkerThread: Boolean = true): Type {
    val dispatcher =
        if (isOnWorkerThread) Dispatchers.IO else Dispatchers.Main
    return runBlocking(dispatcher) {
        val cm = CompletableDeferred<Type>()
        this@justValue(this) {
            cm.complete(it)
        }
        cm.await()
    }
}

@Throws(InterruptedException::class)
fun <Type : Any, Params> com.draremex.passsystem.clean.domain.usecase.base.UseCase<out Type, in Params>.justValue(
    params: Params,
    isOnWorkerThread: Boolean = true
): Type {
    val dispatcher =
        if (isOnWorkerThread) Dispatchers.IO else Dispatchers.Main
    return runBlocking(dispatcher) {
        val cm = CompletableDeferred<Type>()
        this@justValue(this, params) {
            cm.complete(it)
        }
        cm.await()
    }
}

/**
 * The same blocking helpers, called with the use case as the first argument.
 */
object CoroutineUtils {
    fun <Type : Any> justValue(useCase: EmptyParamUseCase<Type>, isOnWorkerThread: Boolean = true): Type =
        useCase.justValue(isOnWorkerThread)

    /**
     * The default isOnWorkerThread of true means this overload always runs on Dispatchers.IO.
     */
    fun <Type : Any, Params> justValue(useCase: UseCase<Type, Params>, params: Params): Type =
        useCase.justValue(params)

    /**
     * This repeats the extension logic inline on Dispatchers.IO, and it returns defaultValue when
     * the Result fails.
     */
    fun <Type : Any> justValueOrDefault(reqResult: EmptyParamUseCase<Type>, defaultValue: Type? = null): Type? =
        runBlocking(Dispatchers.IO) {
            val cm = CompletableDeferred<Type?>()
            reqResult(this) {
                it.result(onSuccess = { value -> cm.complete(value) }, onFailure = { cm.complete(defaultValue) })
            }
            cm.await()
        }

    fun <Type : Any, Params> justValueOrDefault(reqResult: UseCase<Type, Params>, params: Params, defaultValue: Type? = null): Type? =
        reqResult.justValueOrDefault(params, default = defaultValue)

    fun <T> runBlockingOnIO(block: suspend CoroutineScope.() -> T) =
        runBlocking(Dispatchers.IO, block = block)
}
