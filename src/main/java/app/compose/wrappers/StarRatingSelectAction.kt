package app.compose.wrappers

import kotlin.jvm.internal.Ref

/** Marks the star at [index] as selected and reports its rating value. */
internal class StarRatingSelectAction(
    private val selectedIndexRef: Ref.IntRef,
    private val index: Int,
    private val onSelected: ((Int, Int) -> Unit)?,
    private val item: StarRatingItem
) : () -> Unit {
    /**
     * The index is stored before the lookup. An index outside item.detail throws, but the
     * selection is already changed.
     */
    override fun invoke() {
        selectedIndexRef.element = index
        onSelected?.invoke(index, item.detail[index].ratingValue)
    }
}
