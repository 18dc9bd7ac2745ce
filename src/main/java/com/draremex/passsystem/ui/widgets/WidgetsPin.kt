/*
 * Builds the PIN entry screen and its parts. PinScreen stacks a top bar, a message, the PinEditor
 * marks and a keypad, and passes key and back presses straight to the caller's callbacks, so the
 * entered PIN is held outside these functions and comes back in through pin. PinEditor maps the
 * PIN length onto four slots of PinSet circles and PinNotSet bars and never draws the digits. A
 * non-null error or success string opens PinScreenDialog through its wrappers, and every way of
 * closing that dialog calls the screen's onClose.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draremex.passforcare.R
import app.theme.ColorPalette
import app.theme.Passandroid1Theme
import app.theme.ThemeAccessor

/**
 * PIN表示ウィジェットを表すComposable
 *
 * @param modifier Modifierオブジェクト
 * @param pin 設定されているPIN(4個未満可)
 */
@Composable
internal fun PinEditor(pin: String, modifier: Modifier = Modifier) {

    // PIN編集箇所
    Row(
        modifier = modifier.height(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // 4個のPIN表示ボックス
        for (index in 0 until 4) {

            // 未設定のPINボックスの場合
            if (pin.length <= index) {

                // Empty slot: a 30 dp bar plus 7 dp on each side, so it takes 44 dp of row width.
                PinNotSet(
                    modifier = Modifier.padding(start = 7.dp, end = 7.dp)
                )

                // 設定済みのPINボックスの場合
            } else {

                // Filled slot: a 12 dp circle plus 16 dp on each side, also 44 dp, so the row
                // keeps its width as digits are entered. For pin "12", indexes 0 and 1 land here;
                // characters past the fourth are never shown because the loop stops at index 3.
                PinSet(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp)
                )
            }
        }
    }
}

/**
 * 未設定のPINボックスウィジェットを表すComposable
 *
 * @param modifier Modifierオブジェクト
 */
@Composable
internal fun PinNotSet(modifier: Modifier = Modifier) {

    val color = ColorPalette.silver

    // With no size or offset given, drawRect fills the whole 30 by 4 dp canvas.
    Canvas(modifier.size(30.dp, 4.dp)) {
        drawRect(
            color = color
        )
    }
}

/**
 * 設定済みのPINボックスウィジェットを表すComposable
 *
 * @param modifier Modifierオブジェクト
 */
@Composable
internal fun PinSet(modifier: Modifier = Modifier) {

    // The color is read here in the composable body and captured by the draw block, which runs
    // outside composition.
    val color = ThemeAccessor.colors.accent.value

    // PINボックス
    Canvas(modifier.size(12.dp)) {
        // With no radius or center given, the circle uses half the smaller side, 6 dp, and sits
        // centered in the 12 dp canvas.
        drawCircle(
            color = color
        )
    }
}

/**
 * PIN用のアラートダイアログのウィジェットを表すComposable
 *
 * @param message 表示するメッセージ文言
 * @param success 成功の場合はtrue、失敗の場合はfalse
 * @param onClose ダイアログを閉じる際のコールバック関数
 */
@Composable
private fun PinScreenDialog(message: String, success: Boolean, onClose: () -> Unit) {

    // 成功時と失敗時で色等を変える
    val (imageId, imageColor) =
        if (success) {
            // Success picks the success drawable tinted green; the pair is destructured into
            // imageId and imageColor for the Icon below.
            Pair(
                R.drawable.authentication_pin_success,
                ColorPalette.green
            )
        } else {
            // Failure picks the error drawable tinted red.
            Pair(
                R.drawable.authentication_pin_error,
                ColorPalette.red
            )
        }

    // ダイアログ
    AlertDialog(

        // 閉じる要求があったらonCloseを呼ぶ
        onDismissRequest = onClose,

        // 確認ボタン
        confirmButton = {

            Row(
                modifier = Modifier.padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {

                // OK calls onClose, the same callback used for onDismissRequest, so tapping
                // outside, pressing back and pressing OK all reach the caller the same way.
                Button(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onClose,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = ThemeAccessor.colors.accent.value
                    )
                ) {

                    // The label is white whatever the theme, set against the accent background
                    // given above.
                    TextDialogButton(stringResource(R.string.btn_label_ok), color = ColorPalette.white)
                }
            }
        },
        title = {

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The message sits above the icon with 20 dp of space below it.
                TextDialogTitle(
                    message,
                    Modifier.padding(
                        bottom = 20.dp
                    )
                )

                // 成功/失敗に応じた画像表示
                Icon(
                    painterResource(imageId),
                    stringResource(if (success) R.string.success_icon else R.string.pinConfirmErrorContentError),
                    modifier = Modifier.size(50.dp), tint = imageColor
                )
            }
        },
        backgroundColor = ColorPalette.white

    )
}

/**
 * PIN成功メッセージダイアログのウィジェットを表すComposable
 *
 * @param message 成功メッセージ文言
 * @param onClose ダイアログを閉じる際のコールバック関数
 */
@Composable
fun PinScreenDialogSuccess(message: String, onClose: () -> Unit) {

    PinScreenDialog(message, true, onClose)
}

/**
 * PINエラーメッセージダイアログのウィジェットを表すComposable
 *
 * @param error エラーメッセージ文言
 * @param onClose ダイアログを閉じる際のコールバック関数
 */
@Composable
internal fun PinScreenDialogError(error: String, onClose: () -> Unit) {

    // Fixes success to false, which selects the red error icon and the error content description.
    PinScreenDialog(error, false, onClose)
}

/**
 * PIN作成/確認/登録画面のコンテンツのウィジェットを表すComposable
 *
 * @param title 画面の上部に表示されるタイトル
 * @param message 画面に表示するメッセージ文字列
 * @param error エラーが発生した場合のメッセージ文字列（エラー無しはnull）
 * @param success 成功時のメッセージ文字列（成功無しはnull）
 * @param pin PIN値(入力途中のPINも含む)
 * @param onPinAdded キーボードの数字を押下時のコールバック関数
 * @param onPinRemoved 戻るボタン押下時の押下時のコールバック関数
 * @param onClose ×ボタン押下時の押下時のコールバック関数
 */
@Composable
fun PinScreen(
    title: String,
    message: String,
    error: String? = null,
    success: String? = null,
    pin: String,
    onPinAdded: (String) -> Unit,
    onPinRemoved: () -> Unit,
    onClose: () -> Unit
) {

    // テーマ
    Passandroid1Theme(false) {

        Surface(
            modifier = Modifier.fillMaxSize(), color = ThemeAccessor.colors.background.value
        ) {

            // エラーが発生した場合のみアラートダイアログを表示
            error?.let {

                // AlertDialog opens in its own window, so composing it before the Column still
                // shows it above the screen content.
                PinScreenDialogError(it, onClose)
            }

            // Error and success are checked independently, so when both are non-null both dialogs
            // are composed.
            success?.let {

                PinScreenDialogSuccess(it, onClose)
            }

            // weight(1f) on PinEditor gives it the vertical space left after the top bar, message
            // and keypad.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {

                TopBarForModalDialog(title = title, onClosePressed = onClose)

                // 画面下にあるボタンの上のメッセージ(主にPINの作成確認指示メッセージ文言を表示する想定)
                TextRegular(
                    message,
                    Modifier.padding(top = 20.dp)
                )

                // PIN表示
                PinEditor(
                    pin, Modifier.weight(1f)
                )

                // PIN入力する数字ボタン
                KeyboardPin(
                    onKeyPressed = onPinAdded,
                    onBackPressed = onPinRemoved
                )
            }
        }
    }
}
