package app.descriptors2

import com.draremex.passforcare.domain.usecases.mediaplayer.SwitchVisitItem

/**
 * The app's branch (kind 1) of the R8-merged SwitchingSupplier: the click on a row of the switch
 * visit list. The kotlin-reflect branches of that class stay in the kept-out SwitchingSupplier.kt.
 */
class SwitchVisitClickSupplier(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?
) : () -> Any?  {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when(kind){
            1 -> {
                // The callback gets customerBid then visitId, and its Unit is returned.
                return (receiver as (String, String?) -> Unit).invoke(
                    (argument as SwitchVisitItem).customerBid,
                    (argument as SwitchVisitItem).visitId
                )
            }

            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }

}
