/*
 * Converts a measured IntSize into Dp using the captured Density and stores the result in a
 * MutableState. It reads either height or width, depending on which constructor was used.
 */
package com.draremex.passsystem.ui.screens.task.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.IntSize;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class IntSizeToDpWriter implements Function1 {
    // 0 stores the measured height, any other value the measured width
    public final int dimension;
    public final MutableState $sizeState;
    public final Density $density;

    /**
     * Sets dimension to 1, so this instance records the width.
     */
    public IntSizeToDpWriter(MutableState sizeState, Density density) {
        this.dimension = 1;
        this.$sizeState = sizeState;
        this.$density = density;
    }

    @Override
    public final Object invoke(Object sizeArg) {
        int dimension = this.dimension;
        IntSize size = (IntSize) sizeArg;
        switch (dimension) {
            case 0:
                {
                    int height = IntSize.getHeight_impl(size.unbox_impl());
                    // toDp divides pixels by the density: a height of 300 with density 2.0 stores
                    // 150 dp.
                    Dp dp = Dp.box_impl(this.$density.toDp_u2uoSUM(height));
                    // Each call overwrites the state, so it holds the latest measurement.
                    this.$sizeState.setValue(dp);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int width = IntSize.getWidth_impl(size.unbox_impl());
                    Dp dp = Dp.box_impl(this.$density.toDp_u2uoSUM(width));
                    this.$sizeState.setValue(dp);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Taking Density first selects dimension 0 and records the height; the two constructors differ
     * only in parameter order.
     */
    public IntSizeToDpWriter(Density density, MutableState sizeState) {
        this.dimension = 0;
        this.$density = density;
        this.$sizeState = sizeState;
    }
}
