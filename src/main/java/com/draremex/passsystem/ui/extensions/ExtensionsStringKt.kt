package com.draremex.passsystem.ui.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import arrow.core.Either
import com.draremex.passforcare.domain.repositories.RepositoryError

/**
 * Returns the first 4 characters, appending [toAppend] first if the string is shorter than 4.
 */
fun String.takeFourWithSuffix(toAppend: String): String {
    // For example, "abcdef" gives "abcd" and ignores toAppend, and "ab" with "xyz" gives "abxy".
    return if (length >= 4) {
        substring(0, 4)
    } else {
        val stringBuilder = StringBuilder()
        stringBuilder.append(this)
        stringBuilder.append(toAppend)
        val appendedString = stringBuilder.toString()
        if (appendedString.length > 4) {
            appendedString.substring(0, 4)
        } else appendedString
    }
}

fun String.base64ToBitmap(): Either<RepositoryError, Bitmap> {
    return if (this.isEmpty()) {
        // Empty input returns a MessageError without trying to decode.
        Either.Left(RepositoryError.MessageError("Unable to convert empty base64 to Bitmap"))
    } else {
        try {
            // Flag 0 is Base64.DEFAULT; malformed input throws, and the catch below handles it,
            // putting the whole input in the message.
            val imageBytes = Base64.decode(this, 0)
            val output = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            if (output == null) {
                Either.Left(RepositoryError.MessageError("Unable to decode base64 data as a Bitmap"))
            } else Either.Right(output)
        } catch (ex: Exception) {
            Either.Left(RepositoryError.Failure("Unable to convert base64 to Bitmap | data: $this", ex))
        }
    }
}

fun String.hiddenEmailAddress(): String {
    val emailBrokenDown = this.split("@")
    val replaceSize = if (emailBrokenDown[0].length / 2 < 4) emailBrokenDown[0].length / 2 else 4
    // Keeps the first replaceSize characters of the local part and masks the rest of it with '*'
    return Regex("^([^@]{$replaceSize})([^@]+)").replace(this) {
        it.groupValues[1] + "*".repeat(it.groupValues[2].length)
    }
}

/**
 * For example, "0123456789" becomes "0123***789"; any non-digit character breaks the run of
 * digits.
 */
fun String.hiddenMobileNumber(): String {
    // Masks each digit that has four digits before it and three digits after it
    return Regex("(?<=\\d{4})\\d(?=\\d{3})").replace(this) { "*" }
}
