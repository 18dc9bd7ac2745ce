/*
 * Keeps only the injected Base64 converter; the context argument is accepted but not stored.
 */
package com.draremex.passforcare.data.utils

import android.content.Context

class PassforcareUtils constructor(context: Context, val base64Converter: IBase64Converter) {
}
