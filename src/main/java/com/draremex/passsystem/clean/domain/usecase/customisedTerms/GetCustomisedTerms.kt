/*
 * Collects the inputs for customised terms from several repositories and hands them to the mapper.
 * It fetches the raw terms, then reads the office type and cpVersion from the web view options,
 * the visits-displayed flag, and the v2 UI setting. Any exception along the way produces
 * domiciliary defaults, so callers always receive Result.Success.
 */
package com.draremex.passsystem.clean.domain.usecase.customisedTerms

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.data.mapper.WebviewOptionsMapper
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.enums.OfficeType
import com.draremex.passsystem.clean.domain.repository.CustomisedTermsRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalSettingsRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.OfflineCpmDataInfoRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetCustomisedTerms(
    private val customisedTermsRepository: CustomisedTermsRepositoryInterface,
    private val offlineCpmDataInfoRepositoryInterface: OfflineCpmDataInfoRepositoryInterface,
    private val customisedTermsResponseToEntityMapper: CustomisedTermsResponseToEntityMapper,
    private val webviewOptionsMapper: WebviewOptionsMapper,
    private val localSettingsRepositoryInterface: LocalSettingsRepositoryInterface,
    private val logger: Logger
) : EmptyParamUseCase<CustomisedTermsEntity>() {

    public override suspend fun run(): Result<CustomisedTermsEntity, Exception> {
        try {
            val customisedTerms = customisedTermsRepository.getCustomisedTerms()
            val webViewOptions = offlineCpmDataInfoRepositoryInterface.getWebViewOptions()
            val officeTypeModel = webviewOptionsMapper.getOfficeType(webViewOptions)
            val cpVersion = webviewOptionsMapper.getCpVersion(webViewOptions)
            val isVisitsEnabled = localSettingsRepositoryInterface.getVisitsDisplayed()
            val settings = localSettingsRepositoryInterface.getSettings()
            // A null settings object or a null v2Ui both count as false.
            val isV2 = settings?.v2Ui == true
            // Residential applies only when the office type is exactly RESIDENTIAL; every other
            // type maps with the domiciliary defaults.
            return Result.Success(customisedTermsResponseToEntityMapper.map(customisedTerms,cpVersion, officeTypeModel == OfficeType.RESIDENTIAL, isVisitsEnabled, isV2))
        } catch (e: Exception) {
            // Even on failure, this returns Success with domiciliary defaults, so the caller
            // cannot tell a failed fetch from real terms.
            logger.e(this::class.java, e, "failed to retrieve customised terms, using default domiciliary")
            return Result.Success(CustomisedTermsEntity.getDefault(isResidential = false))
        }
    }
}
