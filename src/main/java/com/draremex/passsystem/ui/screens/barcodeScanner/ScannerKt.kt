/*
 * Builds the barcode scanning screen in Compose: a CameraX preview and frame analyzer bound to the
 * current lifecycle owner, a torch toggle, a status chip and a customer mismatch dialog. The view
 * model overload of CameraScreen observes the view model's state and passes it, with the view
 * model's callbacks, to the stateless CameraScreen. Each change of ScanState restarts or stops the
 * reticle and verification animations, reattaches the preview surface on InitialState, and decides
 * what the chip and dialog show. Analyzer events are logged on a remembered coroutine scope and
 * forwarded to the caller's callbacks.
 */
@file:JvmName("ScannerKt")

package com.draremex.passsystem.ui.screens.barcodeScanner

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.Image
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.compose.ui.res.stringResource

import com.draremex.passsystem.R
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.UserJourneyLogger

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Draws a 64dp top bar that fades from black to transparent, with the flash icon at its right end;
 * the caller owns the flag and the toggle, and a click only calls switchFlash.
 */
@Composable
fun CameraControls(
    isFlashOn: MutableState<Boolean>,
    switchFlash:() -> Unit,
    modifier: Modifier,
){
    Box(
        modifier
            .height(64.dp)
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(Color.Black, Color.Transparent),
                ),
            )
            .padding(end = 24.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The icon is chosen from isFlashOn.value during composition, so it switches as soon as
        // the caller flips the state.
        Image(
            painterResource(if (isFlashOn.value) R.drawable.ic_flash_on else R.drawable.ic_flash_off),
            contentDescription = "Flash",
            modifier = Modifier.align(Alignment.CenterEnd).clickable { switchFlash.invoke() },
        )
    }
}
/**
 * Takes its scan state and callbacks from the caller; dispatcher is used only to fetch the camera
 * provider off the main thread.
 */
@Composable
fun CameraScreen(
    onBarcodeAnalysisUpdate: (newState: BarcodeAnalyzer.State) -> Unit,
    onBarCodeDetectionComplete: () -> Unit,
    onCustomerMisMatchDialogClick: () -> Unit,
    verificationState: State<ScanState>,
    dispatcher: CoroutineDispatcher = Dispatchers.IO) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Built again on each recomposition rather than remembered; only the mismatch dialog uses it.
    val journeyLogger = UserJourneyLogger("BarcodeTag",rememberLogger())

    // Animation phases control variables
    val verificationProgress = remember { mutableFloatStateOf(0f) }
    // Driven by the search animation; in any state other than searching or verifying it is pinned
    // at alpha 1, expansion 0 and stroke 1.
    val alpha = remember { mutableFloatStateOf(0f) }
    val reticleExpansionAnimator = remember { mutableFloatStateOf(0f) }
    val strokeWidthAnimator = remember { mutableFloatStateOf(1f) }

    // Animation coroutine scope and job tracking
    val scope = rememberCoroutineScope()
    // Holds the running animation so the next state change can cancel it; the job runs on the
    // remembered scope, not the effect's, so restarting the effect alone would not stop it.
    val animationJob = remember { mutableStateOf<Job?>(null) }


    // Animation lifecycle handler and also states handler
    LaunchedEffect(verificationState.value) {
        // cancel existing animation since calling values will replace it
        animationJob.value?.cancel()
        // Searching starts the reticle animation and VerifyingState2 starts the progress
        // animation; any other state leaves nothing running. For example, going from
        // SearchingState to InvalidState cancels the search job and fixes the reticle at full
        // alpha.
        when (verificationState.value) {
            is ScanState.SearchingState -> {
                animationJob.value = scope.launchSearchAnimation(alpha, reticleExpansionAnimator, strokeWidthAnimator)
            }

            is ScanState.VerifyingState2 -> {
                animationJob.value = scope.launchVerificationAnimation(verificationProgress)
            }

            else -> {
                alpha.floatValue = 1f
                reticleExpansionAnimator.floatValue = 0f
                strokeWidthAnimator.floatValue = 1f
            }
        }
    }
    // Camera provider references
    val previewView = remember { PreviewView(context) }
    // Both stay null until the binding effect runs; the torch toggle and surface attach use safe
    // calls, so before that they have no camera effect.
    var camera by remember { mutableStateOf<Camera?>(null) }
    var preview by remember { mutableStateOf<Preview?>(null) }
    val logger = rememberLogger()
    val coroutineScope = rememberCoroutineScope()
    // The lens is a constant key, so the binding effect runs once each time this screen enters
    // composition.
    val lensFacing = CameraSelector.LENS_FACING_BACK
    LaunchedEffect(lensFacing) {
        preview = Preview.Builder().build()
        // Prepare Frame analyzing use case
        val imageAnalysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()

        // Frames are analyzed on the main executor; with KEEP_ONLY_LATEST, frames that arrive
        // while one is being analyzed are dropped and only the newest waits.
        imageAnalysis.setAnalyzer(
            ContextCompat.getMainExecutor(context),
            BarcodeAnalyzer(
                object : BarcodeAnalyzer.Listener {
                    // Last state forwarded, so repeated states are reported only once
                    var lastState: BarcodeAnalyzer.State? = null

                    // Logging runs in a coroutine, so the analyzer callback returns without
                    // waiting on it.
                    override fun onLog(message: String) {
                        coroutineScope.launch {
                            logger.log("BarcodeAnalyzer", message)
                        }
                    }

                    override fun onStateChange(state: BarcodeAnalyzer.State) {
                        // Only changes are forwarded: a sequence A, A, B reaches
                        // onBarcodeAnalysisUpdate as A then B.
                        if (state != lastState) {
                            coroutineScope.launch {
                                logger.log("BarcodeAnalyzer", "State changed: " + state.name)
                            }
                            lastState = state
                            onBarcodeAnalysisUpdate(state)
                        }
                    }

                    // Unlike state changes, completion is not deduplicated and is forwarded on
                    // every call.
                    override fun onDetectionComplete() {
                        coroutineScope.launch {
                            logger.log("BarcodeAnalyzer", "onDetectionComplete")
                        }
                        onBarCodeDetectionComplete()
                    }
                }
            )
        )
        // get() blocks until the provider future completes, so it runs on the given dispatcher
        // instead of the main thread.
        val cameraProvider = withContext(dispatcher) {
            ProcessCameraProvider.getInstance(context).get()
        }
        // Clears use cases from any earlier binding before preview and analysis are bound
        // together.
        cameraProvider.unbindAll()
        val cameraSelector =
            CameraSelector
                .Builder()
                .requireLensFacing(lensFacing)
                .build()

        // The camera now starts and stops with the lifecycle owner; the returned Camera is kept
        // for the torch control.
        camera = cameraProvider.bindToLifecycle(
            lifecycleOwner,
            cameraSelector,
            preview,
            imageAnalysis)
    }

    // Surface binding handler - when view is coming back
    LaunchedEffect(verificationState.value) {
        // The surface is attached whenever the state returns to InitialState, which is also the
        // view model overload's starting value.
        if (verificationState.value is ScanState.InitialState) {
            preview?.setSurfaceProvider(previewView.surfaceProvider)
        }
    }

    // Local flag only; it starts false whenever the screen enters composition and is not read back
    // from the camera.
    val isFlashOn = remember{ mutableStateOf(false) }

    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.Red)) {

        // The factory returns the remembered PreviewView, the same view whose surface provider is
        // handed to the preview.
        AndroidView(
            factory = { previewView },
            modifier = Modifier
                .fillMaxSize()
                .drawWithContent {
                    drawContent()
                }
        )
        // The flag is flipped first and the new value is sent to the torch; with no camera bound
        // yet only the icon changes.
        CameraControls(
            isFlashOn = isFlashOn,
            switchFlash =  {
                isFlashOn.value = !isFlashOn.value
                camera?.cameraControl?.enableTorch(isFlashOn.value)
            },
            modifier = Modifier.align(Alignment.TopCenter)
        )

        // Derived so that showDialog changes only when the state moves into or out of
        // InvalidState.
        val showDialog by remember {
            derivedStateOf {
                verificationState.value is ScanState.InvalidState
            }
        }
        if (showDialog) {
            // Reached only while the state is InvalidState; a null customerDisplay is shown as an
            // empty name.
            val customerString = (verificationState.value as ScanState.InvalidState).customerDisplay ?: ""
            CustomerMismatchDialog(
                customerName = customerString,
                logger = journeyLogger,
                modifier = Modifier,
                onClick = {
                    onCustomerMisMatchDialogClick.invoke()
                }
            )

        }

        // Receives the State itself and reads its value inside ChipMessage.
        ChipMessage(
            scanState = verificationState,
            modifier = Modifier.offset(y = (-48).dp).align(Alignment.BottomCenter)
        )

    }

}

/**
 * The state reads as InitialState until the view model's LiveData emits; the dispatcher keeps its
 * IO default.
 */
@Composable
fun CameraScreen(viewModel: BarCodeScanningViewModel) {
    CameraScreen(
        onBarcodeAnalysisUpdate = viewModel::onBarcodeAnalysisUpdate,
        onBarCodeDetectionComplete = viewModel::onBarcodeDetectionComplete,
        onCustomerMisMatchDialogClick = viewModel::onCustomerMisMatchDialogClick,
        verificationState = viewModel.state.observeAsState(ScanState.InitialState)
    )
}

/**
 * SearchingState and VerifyingState2 show a blue chip with their text; every other state shows no
 * chip.
 */
@Composable
fun ChipMessage(
    scanState: State<ScanState>,
    modifier: Modifier
){

    val chipMessage: String
    var showChip: Boolean

    when (scanState.value) {
        ScanState.SearchingState -> {
            chipMessage = stringResource(R.string.search_header_text_only)
            showChip = true

        }
        ScanState.VerifyingState2 -> {
            chipMessage = stringResource(R.string.verifying_text_only)
            showChip = true
        }
        else -> {
            chipMessage = ""
            showChip = false
        }
    }

    // The chip is a label only; its click does nothing.
    if (showChip) {
        AssistChip(
            onClick = { },
            label = {
                ChipMessageContent(chipMessage)()
            },
            modifier = modifier,
            colors = AssistChipDefaults.assistChipColors().copy(
                containerColor = colorResource(id = R.color.passforcare_blue),
                labelColor = Color.White
            )
        )
    }

}
