/*
 * Lets callers read networkPlugin without depending on FlipperInitializer, its implementing class.
 */
package com.draremex.passsystem.shared.application.initializer

import g0.b_2

interface IFlipperInitializer {
    val networkPlugin: b_2
}
