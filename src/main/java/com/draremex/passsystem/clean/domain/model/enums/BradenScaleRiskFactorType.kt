/*
 * Names the six Braden scale risk factors, one constant per factor.
 */
package com.draremex.passsystem.clean.domain.model.enums

enum class BradenScaleRiskFactorType {
    SENSORY_PERCEPTION,
    MOISTURE,
    ACTIVITY,
    MOBILITY,
    NUTRITION,
    FRICTION_AND_SHEAR
}
