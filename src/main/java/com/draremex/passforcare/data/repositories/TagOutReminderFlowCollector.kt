/*
 * Wraps a downstream collector: each emitted list goes to the repository's buildTagInInfos, and
 * that result is forwarded downstream.
 */
package com.draremex.passforcare.data.repositories

import kotlinx.coroutines.flow.FlowCollector

class TagOutReminderFlowCollector<T>  constructor(private val collector: FlowCollector<Any?>,private val repository: RepositoryTagIn):FlowCollector<T>
{
    override suspend fun emit(value: T){
        // The cast throws ClassCastException unless each value is a List.
        val  list=  value as List<*>
        var buildingInfos=repository.buildTagInInfos(list)
        collector.emit(buildingInfos)

    }
}
