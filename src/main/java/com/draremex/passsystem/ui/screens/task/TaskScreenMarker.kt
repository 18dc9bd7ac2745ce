/*
 * Empty marker interface declaring no members to implement.
 */
package com.draremex.passsystem.ui.screens.task

interface TaskScreenMarker
