/*
 * Runs a camera QR-scanning diagnostic as a small state machine. The activity draws whatever
 * DiagnosticScanState the Koin-injected BarcodeScannerViewModel emits, and every dialog or scanner
 * callback reports back to that view model, which picks the next state. The flow is: camera
 * permission check, then the scanner, then a dialog that confirms the decoded result or offers a
 * retry, and finally a completion dialog that closes the activity. The view model is told it is
 * ready from composition and is disposed in onDestroy.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

import android.Manifest
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.navigation.compose.rememberNavController
import com.draremex.passforcare.domain.usecases.barcodescanner.VerifyBarcodeMatchDiagnosticUseCase
import com.draremex.passsystem.ui.screens.HandlePermissionRequest
import com.draremex.passsystem.ui.widgets.ShowTextDialog
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class BarcodeScannerDiagnosticActivity: AppCompatActivity() {

    val viewModel : BarcodeScannerViewModel by inject()
    private val logTag: String = "BarcodeScannerDiagnosticA"

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun CheckCameraPermission(onPermissionsGranted : () -> Unit){
        // rememberSaveable keeps the "already requested" flag across activity recreation, while
        // the denied flag uses plain remember and starts as false again after recreation.
        val permissionRequested = rememberSaveable { mutableStateOf(false) }
        val permissionDenied = remember { mutableStateOf(false) }
        val cameraPermissionState = rememberPermissionState( permission = Manifest.permission.CAMERA, PermissionResultHandler(permissionRequested,this, permissionDenied))
        HandlePermissionRequest(cameraPermissionState,permissionRequested.value,onPermissionsGranted, PermissionDialogDismissHandler(this))
    }

    @Composable
    private fun Content(){
        val state : DiagnosticScanState by viewModel.state.collectAsState()
        // Because state is a delegated local, Kotlin cannot smart-cast it, so the ShowTestResult
        // branch casts it explicitly.
        when(state){
            // None draws nothing and waits for the view model to emit another state.
            DiagnosticScanState.None -> Unit
            DiagnosticScanState.CheckPermissions -> CheckCameraPermission( viewModel::onPermissionsGranted )
            DiagnosticScanState.ShowScanner -> StartScannerTest()
            DiagnosticScanState.ShowScanError -> ShowScanError()
            is DiagnosticScanState.ShowTestResult -> ShowTestResult((state as DiagnosticScanState.ShowTestResult).result)
            DiagnosticScanState.ShowTestSuccess -> ShowTestComplete()
        }
    }

    @Composable
    private fun ShowScanError(){
        val dialogTag = "$logTag-TestError"
        // The dialog is not dismissible, so the user must choose Exit, which finishes the
        // activity, or Retry, which re-runs the test.
        ShowTextDialog(
            title = "QR Code Detected",
            message = "The Scanned QR doesn't relate to PASS.\n\nWould you like to retry?",
            confirmLabel = "Exit",
            dismissLabel = "Retry",
            logTag = dialogTag,
            dismissible = false,
            onConfirm = { finish() },
            onDismiss = { viewModel.onReRunTest() }
        )
    }

    @Composable
    private fun ShowTestComplete(){
        val dialogTag = "$logTag-TestComplete"
        // Only the confirm action is wired here, and it closes the activity.
        ShowTextDialog(
            title = "QR Scanning Test Complete",
            message = "Thank you for your assistance, your QR scanning test has been a completed.",
            confirmLabel = "Close",
            dismissLabel = "",
            logTag = dialogTag,
            dismissible = false,
            onConfirm = {finish()}
        )
    }

    @Composable
    private fun ShowTestResult(result : String){
        val dialogTag = "$logTag-TestResult"
        // Yes moves to the completion state through onTestComplete. No, retry starts another scan.
        ShowTextDialog(
            title = "QR Code Detected",
            message = "The Scanned QR code is for, ${result}\n\nIs this correct?",
            confirmLabel = "Yes",
            dismissLabel = "No, retry",
            logTag = dialogTag,
            dismissible = false,
            onConfirm = { viewModel.onTestComplete() },
            onDismiss = { viewModel.onReRunTest() }
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            Content()
            // onReady is called inside the composition lambda rather than directly in onCreate, so
            // it runs whenever this root lambda composes.
            viewModel.onReady()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ties the view model's cleanup to the activity's destruction.
        viewModel.onDispose()
    }

    @Composable
    private fun StartScannerTest(){
        // A fresh verifier is resolved from Koin on each composition of this function, with
        // viewModel::onScanResult as its parameter, so scan results reach the view model through
        // the verifier.
        val verifier : VerifyBarcodeMatchDiagnosticUseCase=
            getKoin().get(parameters = {
                parametersOf(
                    (viewModel::onScanResult),
                )
            })
        val navController = rememberNavController()

        // onBarcodeVerified is empty here, and cancelling the scanner is reported to the view
        // model as a scan error.
        BarcodeScanningScreen(
            navigationController = navController,
            verifyBarcodeMatchDiagnosticUseCase = verifier,
            onBarcodeVerified = {},
            onCancel = viewModel::onScanError
        )
    }
}
