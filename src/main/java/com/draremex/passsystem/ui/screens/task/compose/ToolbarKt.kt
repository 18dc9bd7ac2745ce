/*
 * Builds the dark top app bar for task screens in two variants, FriendlyToolbar and Toolbar, each
 * laying out a Box inside TopAppBar with a back button pinned to the start, a centred title with
 * an optional visit timer, and a collapse button at the end. The title, timer and collapse button
 * are composed only when no back-button text is given. Toolbar routes back presses through
 * BuildBackButton, which falls back to the hosting Activity, while FriendlyToolbar hands its
 * required callback straight to FriendlyBackButton. The collapse button and the timer labels read
 * composition locals, so they depend on providers set higher in the tree.
 */
package com.draremex.passsystem.ui.screens.task.compose

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draremex.passsystem.R
import com.draremex.passsystem.domain.tasks.SyncTimeSinceRefresh
import com.draremex.passsystem.ui.screens.mediaplayer.LocalIsPartOfMediaPlayer
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerExpander
import com.draremex.passsystem.ui.ui.theme.AppFontFamily

/**
 * Shared by the back-button label and the toolbar title, so both render at 20sp, weight 500, with
 * a 24sp line height.
 */
val titleStyle = TextStyle(
	fontSize = 20.sp,
	fontWeight = FontWeight(500),
	fontStyle = FontStyle.Normal,
	fontFamily = AppFontFamily,
	lineHeight = 24.sp
)

/**
 * Takes the caller's BoxScope because align is only reachable inside a BoxScope; the button is
 * pinned to the centre-start of that Box.
 */
@Composable
fun FriendlyBackButton(backButtonText : String? = null, boxScope : BoxScope, onBackPressed : ComposeActionLambda? = null) {

	// clearAndSetSemantics drops the semantics of the icon and label inside, so a screen reader
	// announces the whole button once under this single label.
	val backButtonClearAndSetSemanticsModifier = boxScope.run {
		Modifier.align(Alignment.CenterStart)
			.clearAndSetSemantics { this.contentDescription = "Back, button" }
	}

	IconButton(
		modifier = backButtonClearAndSetSemanticsModifier,
		onClick = { onBackPressed?.invoke() },
		content = {
			Row(
				verticalAlignment = Alignment.CenterVertically
			){
				Icon(Icons.Default.ArrowBack, contentDescription = null, tint = Color.White)
				// When text is given it sits 8dp to the right of the arrow; with null only the
				// arrow is drawn.
				if (backButtonText != null) {
					Spacer(modifier = Modifier.width(8.dp))
					Text(
						modifier = Modifier.clearAndSetSemantics { this.contentDescription = "Back, $backButtonText" },
						text = backButtonText,
						color = Color.White,
						textAlign = TextAlign.Center,
						style = titleStyle
					)
				}
			  }
		}
	)
}

/**
 * onBackPressed is required here, so unlike Toolbar there is no fallback to the hosting Activity.
 */
@Composable
fun FriendlyToolbar(
	title: String? = null,
	visitTimer: State<SyncTimeSinceRefresh?>? = null,
	backButtonText: String? = null,
	onBackPressed: ComposeActionLambda,
	onCollapsePressed: ComposeActionLambda?  = null
) {
	TopAppBar(
		backgroundColor = colorResource(R.color.header_dark),
		elevation = 0.dp,
	) {
		Box(
			modifier = Modifier.fillMaxWidth(),
		) {
			FriendlyBackButton(
				backButtonText = backButtonText,
				boxScope = this,
				onBackPressed = onBackPressed
			)

			// A non-null backButtonText takes over the bar: passing "Tasks" shows only the arrow
			// and that label, with no title, timer or collapse button.
			if (backButtonText == null) {
				BuildCentralText(title = title, visitTimer = visitTimer, boxScope = this)
				BuildCollapseIcon(boxScope = this, onCollapsePressed = onCollapsePressed)
			}
		}
	}
}

@Composable
fun Toolbar(
	title: String? = null,
	visitTimer: State<SyncTimeSinceRefresh?>? = null,
	backButtonText: String? = null,
	onBackPressed: ComposeActionLambda? = null,
	onCollapsePressed: ComposeActionLambda? = null
) {
	TopAppBar(
		backgroundColor = colorResource(R.color.header_dark),
		elevation = 0.dp,
	) {
		Box(
			modifier = Modifier.fillMaxWidth(),
		) {
			BuildBackButton(
				backButtonText = backButtonText,
				boxScope = this,
				onBackPressed = onBackPressed
			)
			// Same rule as FriendlyToolbar: the title, timer and collapse button appear only when
			// backButtonText is null.
			if (backButtonText == null) {
				BuildCentralText(title = title, visitTimer = visitTimer, boxScope = this)
				BuildCollapseIcon(boxScope = this, onCollapsePressed = onCollapsePressed)
			}
		}
	}
}

/**
 * Renders Toolbar once for each value the preview parameter provider supplies, with no-op
 * callbacks.
 */
@Preview(group = "Toolbar")
@Composable
fun Toolbar_Preview(
	@PreviewParameter(AppTypography::class) params: AppShapes
) {
	Toolbar(
		title = params.title,
		visitTimer = params.visitTimer,
		backButtonText = params.backButtonText,
		onBackPressed = {},
		onCollapsePressed = {}
	)
}

@Composable
fun BuildBackButton(backButtonText : String? = null, boxScope : BoxScope, onBackPressed: ComposeActionLambda? = null) {
	// as? yields null when the context is not an Activity, and then the fallback below does
	// nothing.
	val activity = LocalContext.current as? Activity
	// Without a callback, back falls through to the hosting activity
	FriendlyBackButton(backButtonText = null, boxScope = boxScope, onBackPressed = {
		onBackPressed?.invoke() ?: activity?.onBackPressed()
	} )
}

@Composable
fun BuildCentralText(title: String? = null, visitTimer: State<SyncTimeSinceRefresh?>? = null, boxScope : BoxScope){
	// Supplies the customised word for a visit, used in both the spoken and the visible timer
	// strings.
	val termsProvider = LocalCustomisedTerms.current

	// Full width with horizontally centred children, so the text centres on the whole bar and not
	// on the space between the side buttons.
	val modifier = boxScope.run {
		Modifier.Companion.align(Alignment.Center).fillMaxWidth()
	}

	Column(
		modifier = modifier,
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		title?.let {
			Text(
				modifier = Modifier.clearAndSetSemantics { this.contentDescription = "$it, heading" },
				text = it,
				color = Color.White,
				textAlign = TextAlign.Center,
				style = titleStyle
			)
		}

		// The timer row is composed only when both the State and its current value are non-null;
		// reading value here subscribes this composable to the State, so it recomposes when the
		// timer changes.
		visitTimer?.value?.apply {
			// The spoken form uses 0 for null hours, so hours null and minutes 5 give "0 hours 5
			// minutes".
			val timerContentDescription = stringResource(
				R.string.app_toolbar_visit_timer_content_description,
				termsProvider.visit,
				"${this.hours ?: 0} hours $minutes minutes"
			)
			Row(
				modifier = Modifier.clearAndSetSemantics { this.contentDescription = timerContentDescription },
				verticalAlignment = Alignment.CenterVertically
			) {
				Icon(
					ImageVector.vectorResource(R.drawable.ic_svg_bell),
					contentDescription = null,
					tint = Color.White
				)
				Spacer(modifier = Modifier.width(2.dp))
				// The visible text comes from Formatters.TimerFormatter, but the Row's cleared
				// semantics hide it from screen readers in favour of the description above.
				Text(
					text = stringResource(
						R.string.app_toolbar_visit_timer,
						termsProvider.visit,
						Formatters.TimerFormatter.format(this@apply, false)
					),
					color = Color.White,
					textAlign = TextAlign.Center,
					style = TextStyle(
						fontSize = 13.sp,
						fontWeight = FontWeight(300),
						fontStyle = FontStyle.Normal,
						fontFamily = AppFontFamily,
						lineHeight = 16.sp
					)
				)
			}
		}
	}
}

@Composable
fun BuildCollapseIcon(boxScope: BoxScope, onCollapsePressed: (() -> Unit)? = null){
	val expander = LocalMediaPlayerExpander.current
	val isPartOfMediaPlayer = LocalIsPartOfMediaPlayer.current

	// Outside the media player nothing is composed, so onCollapsePressed is never called there.
	if(isPartOfMediaPlayer) {
		val modifier = boxScope.run {
			Modifier
				.align(Alignment.CenterEnd)
				.clearAndSetSemantics { this.contentDescription = "Collapse visit, button" }
		}
		// The expander is told false before the caller's callback runs, and either one may be
		// absent.
		IconButton(
			modifier = modifier,
			onClick = {
				expander?.invoke(false)
				onCollapsePressed?.invoke()
			},
			content = expandIconLambda
		)
	}
}
