/*
 * Carries an auth string plus app name and version strings. Only auth and appVersionName are
 * non-null.
 */
package app.data

data class OutboundQueueMetaData(
    val auth:String,
    val appName:String?,
    val appVersionCode:String?,
    val appVersionName:String
){
    /**
     * Output is labelled OutboundQueueRequestMetaData, which differs from the class name.
     */
    override fun toString(): String {
        return "OutboundQueueRequestMetaData(" +
                "auth=$auth, " +
                "appName=$appName, " +
                "appVersionCode=$appVersionCode, " +
                "appVersionName=$appVersionName)"
    }
}
