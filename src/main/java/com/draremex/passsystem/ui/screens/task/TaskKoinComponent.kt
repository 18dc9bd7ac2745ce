/*
 * Empty Koin component, letting instances use Koin's get and inject extensions.
 */
package com.draremex.passsystem.ui.screens.task

import org.koin.core.component.KoinComponent

class TaskKoinComponent : KoinComponent
