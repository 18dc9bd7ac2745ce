/*
 * Packs five loosely typed references and a kind into a no-argument function. Kind 0 reads a
 * LazyListState together with four MutableStates that hold the last viewport size, the last
 * result, the last first-visible index and the last scroll offset. It returns whether the list has
 * moved back toward its start since the previous call, and it writes the current position back so
 * that each call compares against the one before. Any other kind returns a Koin ParametersHolder
 * made from four strings and a MediaPlayerState.
 */
package com.draremex.passsystem.ui.extensions;

import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.IntSize;

import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState;

import org.koin.core.parameter.ParametersHolderKt;

public final class LazyListScrollTracker implements Function0 {
    public final int kind;

    public final Object indexState;
    public final Object listState;
    public final Object offsetState;
    public final Object scrolledState;

    public final Object viewportSizeState;

    public LazyListScrollTracker(final Object listState, final Object viewportSizeState, final Object scrolledState, final Object indexState, final Object offsetState, final int kind) {
        this.kind = kind;
        this.listState = listState;
        this.viewportSizeState = viewportSizeState;
        this.scrolledState = scrolledState;
        this.indexState = indexState;
        this.offsetState = offsetState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                final MutableState mutableState = (MutableState)this.viewportSizeState;
                // The IntSize is handled as its packed long, and equals_impl0 compares those
                // packed values.
                final long unbox_impl = ((IntSize)mutableState.getValue()).unbox_impl();
                final LazyListState lazyListState = (LazyListState)this.listState;
                final MutableState mutableState4 = (MutableState)this.scrolledState;
                boolean b;
                if (!IntSize.equals_impl0(unbox_impl, lazyListState.getLayoutInfo().getViewportSize_YbymL2g())) {
                    // The viewport was resized: remember the new size and keep the previous result
                    mutableState.setValue((Object)IntSize.box_impl(lazyListState.getLayoutInfo().getViewportSize_YbymL2g()));
                    // On a resize the stored result is returned unchanged and neither index nor
                    // offset is updated, so the next call still compares against the position from
                    // before the resize; the scrolled state must hold a non-null Boolean.
                    b = (Boolean)mutableState4.getValue();
                }
                else {
                    final MutableState mutableState2 = (MutableState)this.indexState;
                    final int intValue = ((Number)mutableState2.getValue()).intValue();
                    final int firstVisibleItemIndex = lazyListState.getFirstVisibleItemIndex();
                    final MutableState mutableState3 = (MutableState)this.offsetState;
                    // True when the list moved toward its start (or kept its offset) since the last check
                    if (intValue != firstVisibleItemIndex) {
                        // If the index changed, only the index decides: a stored 5 with a current
                        // 3 gives true, and a stored 5 with a current 7 gives false.
                        b = (((Number)mutableState2.getValue()).intValue() > lazyListState.getFirstVisibleItemIndex());
                    }
                    else {
                        // If the index is the same, the offset decides: a stored 40 with a current
                        // 25 gives true, a current 60 gives false, and equal offsets give true.
                        b = (((Number)mutableState3.getValue()).intValue() >= lazyListState.getFirstVisibleItemScrollOffset());
                    }
                    // Index, offset, viewport size and result are all stored after the comparison,
                    // so the next call measures from this position.
                    mutableState2.setValue((Object)lazyListState.getFirstVisibleItemIndex());
                    mutableState3.setValue((Object)lazyListState.getFirstVisibleItemScrollOffset());
                    mutableState.setValue((Object)IntSize.box_impl(lazyListState.getLayoutInfo().getViewportSize_YbymL2g()));
                    mutableState4.setValue((Object)b);
                }
                return b;
            }
            default: {
                // For this kind the five fields carry four strings and a MediaPlayerState, passed
                // in constructor order.
                return ParametersHolderKt.parametersOf((String) this.listState, (String) this.viewportSizeState, (String) this.scrolledState, (String) this.indexState, (MediaPlayerState) this.offsetState);
            }
        }
    }
}
