/*
 * Risk levels for a form's total score, each tied to an Android string resource that holds its
 * label.
 */
package com.draremex.passsystem.clean.domain.model.enums

import androidx.annotation.StringRes
import com.draremex.passsystem.R

enum class TotalRiskFactor(@StringRes val resourceId: Int) {
    NOT_FILLED(R.string.form_common_risk_factor_not_filed),
    NO_RISK(R.string.form_common_risk_factor_no_risk),
    AT_RISK(R.string.form_common_risk_factor_at_risk),
    LOW_RISK(R.string.form_common_risk_factor_low_risk),
    MILD_RISK(R.string.form_common_risk_factor_mild_risk),
    MODERATE_RISK(R.string.form_common_risk_factor_moderate_risk),
    MEDIUM_RISK(R.string.form_common_risk_factor_medium_risk),
    HIGH_RISK(R.string.form_common_risk_factor_high_risk),
    VERY_HIGH_RISK(R.string.form_common_risk_factor_very_high_risk),
    SEVERE_RISK(R.string.form_common_risk_factor_severe_risk)
}
