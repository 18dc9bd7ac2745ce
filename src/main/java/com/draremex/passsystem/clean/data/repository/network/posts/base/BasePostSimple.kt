/*
 * Fixes the base post so that the queued request type and the type actually sent are the same S.
 */
package com.draremex.passsystem.clean.data.repository.network.posts.base

import android.content.Context
import androidx.work.WorkerParameters
import com.draremex.passsystem.clean.data.entity.request.BasePostRequest

abstract class BasePostSimple<T, S :BasePostRequest>(context: Context, params: WorkerParameters) : BasePost<T, S, S>(context, params)
