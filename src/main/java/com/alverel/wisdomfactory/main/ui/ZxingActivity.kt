package com.alverel.wisdomfactory.main.ui

import com.journeyapps.barcodescanner.CaptureActivity

/**
 * The QR scanner of the dormitory sign-in: IntentIntegrator's capture activity, named by
 * setCaptureActivity. The scanned text comes back to the caller as the activity result.
 */
class ZxingActivity : CaptureActivity()
