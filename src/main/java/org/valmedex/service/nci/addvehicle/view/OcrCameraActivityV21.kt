/*
 * Captures a photo with CameraX, runs ML Kit Latin text recognition on it, and returns the first
 * word that passes VinValidator to the caller. onCreate registers the three button states and
 * requests camera permission. Once permission is granted, preview and capture are bound to the
 * back camera. A capture click puts the button into its loading state, saves a JPEG through
 * MediaStore, passes it to the recognizer and then deletes it. Results go back through setResult:
 * a SCAN_VIN_TEXT extra, an OCR_SCAN_CANCEL extra, or no intent at all for manual entry.
 */
package org.valmedex.service.nci.addvehicle.view

import analytics3.AnalyticsScreen
import app.dialog.AlertDialogFragment
import app.dialog.DialogClickListener
import app.logging.NciLog
import app.ocr.OcrError
import resources.R
import app.state.view.StateViewAddon
import app.state.view.StateViewConfig
import app.telemetry.VehicleEventLogger
import app.ui.SnackBarUtil
import app.ui.binding.CameraPreviewBinding
import app.vin.VinValidator
import android.Manifest
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.google.android.gms.common.annotation.KeepName
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.valmedex.service.core.view.BaseActivity2

@KeepName
class OcrCameraActivityV21 : BaseActivity2() {

    private lateinit var stateViewAddon: StateViewAddon
    private lateinit var ocrCameraXBinding: CameraPreviewBinding
    private var imageCapture: ImageCapture? = null
    private lateinit var outputDirectory: File
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Holds the most recent failure reason, set by an empty scan or by the validator callback.
     * showError reads it when no VIN is accepted, and it carries over between captures.
     */
    private var errorType = OcrError.OCR_UNKNOWN_ERROR
    /**
     * Set by the back handler after the first press and cleared only by the exit dialog's buttons.
     */
    private var exitRequested: Boolean = false

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            var permissionGranted = true
            // An entry counts only if its key is contained in the CAMERA permission string; any
            // such entry that was denied stops the camera from starting.
            permissions.entries.forEach {
                if (Manifest.permission.CAMERA.contains(it.key) && !it.value)
                    permissionGranted = false
            }
            if (!permissionGranted) {
                Toast.makeText(baseContext,
                    "Permission request denied",
                    Toast.LENGTH_SHORT).show()
            } else {
                // Reached only on grant. On denial, imageCapture stays null and takePhoto returns
                // early.
                startCamera()
            }
        }

    companion object {}

    override fun getContentLayout(): View {
        // setupViews and updateStateViews read this binding, so it must be assigned before
        // onCreate calls them.
        ocrCameraXBinding = CameraPreviewBinding.inflate(layoutInflater)
        return ocrCameraXBinding.root
    }

    override fun getScreenName(): AnalyticsScreen {
        return AnalyticsScreen.ADD_CAR_SCAN_VIN
    }

    override fun isHomeAsUpVisible(): Boolean {
        return true
    }

    private fun setupViews() {
        setSpannedText(ocrCameraXBinding.label, R.string.enterManualText)
        toolbarAddon.getToolbar().setNavigationIcon(R.drawable.navigationIcon)

        stateViewAddon = StateViewAddon()
        addAddOn(stateViewAddon)
        // Needs stateViewAddon to be created and added first, because it registers the state
        // configs on it.
        updateStateViews()
    }

    private fun setupClickListeners() {
        ocrCameraXBinding.label.setOnClickListener {
            onCancelClicked(it)
        }

        ocrCameraXBinding.button.setOnClickListener {
            onCaptureClicked(it)
        }
    }

    private fun setupBackHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Only a press made while no dialog is pending opens the confirmation. The flag
                // stays true until a dialog button clears it, so further presses do nothing.
                if (!exitRequested) {
                    showExitConfirmation()
                }
                exitRequested = true
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        requestCameraPermission()
        setupClickListeners()
        setupBackHandler()
        outputDirectory = createOutputDirectory()
        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    private fun requestCameraPermission() {
        permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
    }

    private fun onCancelClicked(v: View?) {
        VehicleEventLogger.instance.logEnterVinTap(getScreenName())
        // No intent is passed, so the caller receives neither the SCAN_VIN_TEXT nor the
        // OCR_SCAN_CANCEL extra.
        setResult(RESULT_OK, null)
        finish()
    }

    private fun onCaptureClicked(v: View?) {
        // Disables the button and shows its loading look. showError, finishWithVin and takePhoto's
        // unbound-camera path apply state 3 to re-enable it.
        stateViewAddon.applyState(this, 2)
        takePhoto()
    }

    private fun showExitConfirmation() {
        // Reuses a dialog already attached under the "info" tag and reapplies its texts and
        // listener, so the buttons act on this activity instance.
        var dialogFragment: AlertDialogFragment? = supportFragmentManager
            .findFragmentByTag("info") as AlertDialogFragment?
        if (dialogFragment == null) {
            dialogFragment = AlertDialogFragment()
            refreshAlertDialogForExit(dialogFragment)
            supportFragmentManager.beginTransaction().add(dialogFragment, "info").commit()
        } else {
            refreshAlertDialogForExit(dialogFragment)
            supportFragmentManager.beginTransaction().show(dialogFragment).commit()
        }
    }

    private fun recognizeImage(image: InputImage) {
        // A new recognizer is made for each image and closed in the complete listener, which runs
        // after either success or failure.
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

        recognizer.process(image)
            .addOnSuccessListener { texts ->
                handleTextResult(texts)
            }
            .addOnFailureListener { exception ->
                NciLog.error(
                    "OcrCameraActivityV21",
                    "Exception:" + exception.toString()
                )
                // Reports whatever errorType an earlier scan left behind, which is
                // OCR_UNKNOWN_ERROR before any scan has set it.
                showError(errorType)
            }
            .addOnCompleteListener {
                recognizer.close()
            }
    }

    private fun handleTextResult(texts: Text) {
        var foundValidVinNumber = false
        val blocks = texts.textBlocks

        if (blocks.isEmpty()) {
            NciLog.warn("OCR Scan", "No text found")
            errorType = OcrError.OCR_UNKNOWN_ERROR
            VehicleEventLogger.instance.logInvalidScanError()
            showError(errorType)
            return

        }
        // Walks blocks, then lines, then elements, so each element is validated on its own. A VIN
        // that the recognizer splits into two elements is never tested whole.
        blockLoop@ for (block in blocks) {
            val lines = block.lines
            for (line in lines) {
                val elements = line.elements
                for (element in elements) {
                    val vinNumber = element.text
                    // The callback can overwrite errorType for each rejected element, so after the
                    // loop errorType holds the reason from the last element that reported one.
                    if (VinValidator.INSTANCE.isValidVin(vinNumber) { errorType = it as OcrError }) {
                        // Validation runs on the raw text, and the substitution happens
                        // afterwards. With ignoreCase true, lowercase o and i are replaced too, so
                        // "AbIoX" becomes "Ab10X".
                        var vinNumberReplaceO = vinNumber.replace("O",
                            "0",
                            true)
                        vinNumberReplaceO =
                            vinNumberReplaceO.replace("I", "1", true)
                        // The labeled break leaves all loops, so only the first valid element
                        // calls finishWithVin.
                        finishWithVin(vinNumberReplaceO)
                        foundValidVinNumber = true
                        // Skip the rest of the text once a VIN is found
                        break@blockLoop
                    }
                }
            }
        }
        // Reached when there was text but no element validated; errorType then comes from the
        // validator callbacks.
        if (!foundValidVinNumber) {
            showError(errorType)
            NciLog.warn("OCR Scan", "Scan Error")
            VehicleEventLogger.instance.logInvalidVinFormatError()
        }
    }

    private fun finishWithVin(vinNumber: String) {
        stateViewAddon.applyState(this, 3)
        val returnIntent = Intent()
        returnIntent.putExtra("SCAN_VIN_TEXT", vinNumber)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    private fun showError(errorType: OcrError) {
        stateViewAddon.applyState(this, 3)
        val errorMessage: String = getErrorMessage(errorType)
        if (errorMessage != "") {
            SnackBarUtil.getInstance().showLong(false, errorMessage)
        }
    }

    private fun setSpannedText(textView: TextView, textRes: Int) {
        // The resource string is parsed as HTML, so any markup in enterManualText shows as styled
        // text on the label.
        val displayText: Spanned =
            Html.fromHtml(getString(textRes), Html.FROM_HTML_MODE_LEGACY)
        textView.text = displayText
    }

    private fun getErrorMessage(ocrErrorType: OcrError): String {
        // The when has no else branch, so it must list every OcrError constant; a new constant
        // needs a branch here.
        return when (ocrErrorType) {
            OcrError.OCR_UNKNOWN_ERROR -> getString(R.string.ocrUnknownError)
            OcrError.OCR_CHAR_LENGTH_ERROR -> getString(R.string.ocrCharLengthError)
            OcrError.OCR_FIRST_TWO_ALPHA_ERROR -> getString(R.string.ocrFirstTwoAlphaError)
            OcrError.OCR_NOT_ALPHA_NUMERIC_ERROR -> getString(R.string.ocrNotAlphaNumericError)
        }
    }

    /**
     * Returns the app's media directory, or filesDir if it cannot be created.
     */
    private fun createOutputDirectory(): File {
        val mediaDir = externalMediaDirs.firstOrNull()?.let {
            File(it, resources.getString(R.string.mediaDirName)).apply { mkdirs() }
        }
        if (mediaDir != null && mediaDir.exists())
            return mediaDir
        return filesDir
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main thread once the provider future has completed, so the
        // get() in bindCameraUseCases returns without waiting.
        cameraProviderFuture.addListener({
            bindCameraUseCases(cameraProviderFuture)
        }, ContextCompat.getMainExecutor(this))
    }

    private fun bindCameraUseCases(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        val cameraProvider = cameraProviderFuture.get()
        val preview = Preview.Builder().build().also {
            it.setSurfaceProvider(ocrCameraXBinding.preview.surfaceProvider)
        }
        imageCapture = ImageCapture.Builder().build()
        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

        try {
            // Clearing earlier bindings first means a repeated startCamera call doesn't stack use
            // cases. A binding failure is only logged.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture)
        } catch (exc: Exception) {
            Log.e("OcrCameraActivityV21", "Use case binding failed", exc)
        }
    }

    private fun takePhoto() {
        // Re-enables the button and returns without capturing if the camera has not been bound,
        // for example when permission was denied.
        val imageCapture = imageCapture ?: run {
            stateViewAddon.applyState(this, 3)
            return
        }

        // The display name holds day, month, hour and minute, so captures made within the same
        // minute get the same name.
        val name = SimpleDateFormat("dd/MM, HH:mm",
            Locale.US)
            .format(System.currentTimeMillis())
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH is set only on API 29 and later; older versions store the image in
            // MediaStore's default location.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/CameraX-Image")
            }
        }

        val outputOptions = ImageCapture.OutputFileOptions
            .Builder(contentResolver,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues)
            .build()

        // Callbacks run on the main executor, so showError and the recognizer setup can change
        // views directly.
        imageCapture.takePicture(outputOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    Log.e("OcrCameraActivityV21", "Photo capture failed: ${exc.message}", exc)
                    showError(OcrError.OCR_UNKNOWN_ERROR)
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    val savedUri = output.savedUri
                    if (savedUri != null) {
                        // The InputImage is built here, before the saved entry is deleted further
                        // down in this same callback.
                        val image: InputImage =
                            InputImage.fromFilePath(this@OcrCameraActivityV21, savedUri)
                        recognizeImage(image)
                    }
                    Log.d("OcrCameraActivityV21", "Photo capture succeeded: ${output.savedUri}")
                    // The deletion is started here without waiting for recognition to finish.
                    output.savedUri?.let { deleteCapturedImage(it) }
                }
            })
    }

    private fun refreshAlertDialogForExit(dialogFragment: AlertDialogFragment) {
        dialogFragment.setDialogType(2)
        dialogFragment.setTitleAndMessage("", getString(R.string.exitMessage))
        dialogFragment.setPositiveButtonRes(R.string.exitConfirmText)
        dialogFragment.setNegativeButtonRes(android.R.string.cancel)
        // Not cancelable, so the user must pick a button. The buttons are the only places that
        // reset exitRequested.
        dialogFragment.setCancelable(false)
        dialogFragment.setListener(object : DialogClickListener {
            override fun onPositiveClicked(dialog: DialogInterface, which: Int) {
                val returnIntent = Intent()
                // The key and the value are the same string.
                returnIntent.putExtra("OCR_SCAN_CANCEL", "OCR_SCAN_CANCEL")
                setResult(RESULT_OK, returnIntent)
                finish()
                exitRequested = false
            }

            override fun onNegativeClicked(dialog: DialogInterface, which: Int) {
                exitRequested = false
            }
        })
    }

    fun deleteCapturedImage(fileUri: Uri) {
        try {
            // Removes the MediaStore row, then tries to remove the CameraX-Image folder under
            // public Pictures. File.delete removes only an empty directory and returns false
            // rather than throwing when it can't.
            contentResolver.delete(fileUri, null, null)
            val dir =
                "${
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                }/CameraX-Image"
            File(dir).delete()
            // Logs at warn level even on success, and logs whether or not the folder itself was
            // removed.
            NciLog.warn("OcrCameraActivityV21", "File deleted: $fileUri")
        } catch (e: Exception) {
            NciLog.errorWithThrowable("OcrCameraActivityV21", "Failed to delete file: $fileUri", e)
        }
    }

    private fun updateStateViews() {
        // State 2 is the capturing state; 1 and 3 show the enabled button
        stateViewAddon.registerConfig(1, buildStateButton(ocrCameraXBinding.button, 1))
        stateViewAddon.registerConfig(2, buildStateButton(ocrCameraXBinding.button, 2))
        stateViewAddon.registerConfig(3, buildStateButton(ocrCameraXBinding.button, 3))
        // The screen starts in state 1, with the capture button enabled.
        stateViewAddon.applyState(this, 1)
    }

    private fun buildStateButton(target: View, state: Int?): StateViewConfig {
        // state is nullable; null and any value other than 1, 2 or 3 fall to else and throw.
        val config = when (state) {
            1, 3 -> {
                StateViewConfig.Builder()
                    .setView(target)
                    .setEnabled()
                    .build()
            }
            2 -> {
                StateViewConfig.Builder()
                    .setView(target)
                    .setDrawableRes(R.drawable.loadingIcon)
                    .setDisabled()
                    .setSolid()
                    .setAnimatedBottom()
                    .build()
            }
            else -> throw IllegalArgumentException("State $state not implemented in getRefreshButtonStateFor().")
        }
        return config
    }
}
