/*
 * Names who a communication is aimed at: managers only, everyone, or an unrecognised audience.
 */
package com.draremex.passforcare.domain.entities

enum class CommunicationUserTarget {

    MANAGERS, ALL, UNKNOWN

}
