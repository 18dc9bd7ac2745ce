/*
 * A collapsible card that shows a title and a list of detail rows, and toggles between its
 * collapsed height and a height that also fits the full list. The constructor inflates the card
 * layout, binds its child views and attaches an item adapter, and callers then fill it through
 * setTitle and setItems. A click on the card frame or arrow runs expand or collapse, and both hand
 * a start height and a distance to animateViews. animateViews resizes the card frame and content
 * container on every animation frame and rotates the arrow. The collapsed height is saved in
 * previousHeight when expansion starts, and collapse later returns to it.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.Transformation
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailListItem
import com.draremex.passsystem.clean.presentation.databinding.PersonalDetailExpandableCardBinding

class PersonalDetailExpandableCardView : LinearLayout {

    /**
     * True from the moment an expand animation starts until a collapse starts; the click listener
     * reads it to choose the next action. Setting it from outside changes which action the next
     * click runs but does not resize the card.
     */
    var isExpanded = false

    /**
     * Assigned by initView during construction, so it is set before setItems can be called.
     */
    private lateinit var personalDetailItemAdapter: PersonalDetailItemAdapter

    /**
     * Shared by the card frame and the arrow, so a click on either toggles the card.
     */
    private val defaultClickListener = View.OnClickListener {
        if (isExpanded) {
            collapse()
        } else {
            expand()
        }
    }

    private val binding: PersonalDetailExpandableCardBinding

    /**
     * Height of the card before the last expansion began, which is the height collapse animates
     * back to; it stays 0 until the first expand.
     */
    private var previousHeight = 0
    private var isExpanding = false
    private var isCollapsing = false
    /**
     * True while either animation runs; expand reads it so that an expand which interrupts a
     * collapse keeps the saved collapsed height.
     */
    private val isMoving get() = isExpanding || isCollapsing

    //default duration of the animations
    private var animDuration: Long = DEFAULT_ANIM_DURATION.toLong()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int

    ) : super(context, attrs, defStyleAttr) {
        // Inflated without attaching and then added, so the inflated FrameLayout becomes this
        // layout's only child and the binding root.
        val view = LayoutInflater.from(context).inflate(R.layout.personal_detail_expandable_card, this, false)
        addView(view)
        // Bind the inflated layout's views, failing on the first one that is missing
        binding = run {
            // missingId always holds the ID being looked up, so the exception below can name the
            // first view that was not found.
            var missingId = R.id.expand_icon
            val expandIcon = ViewBindings.findChildViewById<ImageButton>(view, missingId)
            if (expandIcon != null) {
                missingId = R.id.content_container
                val contentContainer = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
                if (contentContainer != null) {
                    missingId = R.id.header_layout
                    // header_layout is only checked for presence; the binding gets no reference to
                    // it.
                    if (ViewBindings.findChildViewById<RelativeLayout>(view, missingId) != null) {
                        // The inflated root itself is the card frame, so it is passed both as the
                        // binding root and as cardFrame.
                        val cardFrame = view as FrameLayout
                        missingId = R.id.title_text
                        val titleText = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (titleText != null) {
                            missingId = R.id.list_container
                            val listContainer = ViewBindings.findChildViewById<FrameLayout>(view, missingId)
                            if (listContainer != null) {
                                missingId = R.id.items_list
                                val itemsList = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
                                if (itemsList != null) {
                                    return@run PersonalDetailExpandableCardBinding(
                                        cardFrame,
                                        expandIcon,
                                        contentContainer,
                                        cardFrame,
                                        titleText,
                                        listContainer,
                                        itemsList
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups returned null.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        // Runs after binding is assigned, because initView uses binding.itemsList.
        initView()
    }

    /**
     * @param initialHeight
     * the view's initial height
     * @param distance
     * the height distance to animate
     * @param animationType
     * 1 - expands the Card
     * 0 - collapses the Card
     */
    private fun animateViews(initialHeight: Int, distance: Int, animationType: Int) {
        // On each frame both heights are set to the start height plus or minus distance times the
        // progress, for example start 100, distance 300 and progress 0.5 give 250 when expanding.
        val animation: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                //if the interpolated time == 1 then the animation ended
                if (interpolatedTime == 1f) {
                    isExpanding = false
                    isCollapsing = false
                }

                //if ANIMATION_TYPE is 1 then the Card will expand
                //otherwise it will collapse
                binding.cardFrame.layoutParams.height =
                    if (animationType == EXPANDING) (initialHeight + distance * interpolatedTime).toInt() else (initialHeight - distance * interpolatedTime).toInt()
                // Asks for a layout pass so that the height values written on this frame take
                // effect.
                binding.contentContainer.requestLayout()
                binding.contentContainer.layoutParams.height =
                    if (animationType == EXPANDING) (initialHeight + distance * interpolatedTime).toInt() else (initialHeight - distance * interpolatedTime).toInt()
            }

            // Returning true lets the animation change the view's bounds while it runs.
            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        // Used for the arrow ROTATE_ANIMATION animation
        val rotateAnimation: Animation = if (animationType == EXPANDING) RotateAnimation(
            0f,
            180f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        ) else RotateAnimation(
            180f,
            0f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        // fillAfter keeps the arrow at its end angle, pointing up after expanding and back at 0
        // degrees after collapsing.
        rotateAnimation.fillAfter = true
        rotateAnimation.duration = animDuration

        //apply the animation duration
        animation.setDuration(animDuration)

        //set the animation(s) state
        isExpanding = animationType == EXPANDING
        isCollapsing = animationType == COLLAPSING

        //start the animation
        startAnimation(animation)

        //start the arrow ROTATE_ANIMATION
        binding.expandIcon.startAnimation(rotateAnimation)

        //update the state of the CardView
        isExpanded = animationType == EXPANDING
    }

    /**
     * For internal use
     * @suppress
     */
    private fun expand() {
        // The card's current laid-out height, which may be in the middle of an earlier animation.
        val currentHeight = binding.cardFrame.height
        // The collapsed height is only saved while the card is at rest; an interrupted collapse
        // keeps the earlier value.
        if (!isMoving) previousHeight = currentHeight

        // Find listView height
        binding.listContainer.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        // Full content height of the list at the card's width. It is added to previousHeight,
        // not used as the final height.
        val targetHeight = binding.listContainer.measuredHeight
        if (targetHeight != currentHeight) {
            // The card grows to previousHeight plus the list height. Collapsed at 100 with a 300
            // list gives distance 100 + 300 - 100 = 300 and an end height of 400, and from 250 in
            // the middle of a collapse the distance is 150 and the end is still 400.
            animateViews(currentHeight, previousHeight + targetHeight - currentHeight, EXPANDING)
        }
    }

    private fun initView() {
        personalDetailItemAdapter = PersonalDetailItemAdapter()
        binding.itemsList.adapter = personalDetailItemAdapter
    }

    fun collapse() {
        // The card shrinks from its last measured height back to previousHeight, for example from
        // 400 by 300 to 100, and nothing animates when the two are equal.
        val currentHeight = binding.cardFrame.measuredHeight
        val distance = currentHeight - previousHeight
        if (distance != 0) {
            animateViews(currentHeight, currentHeight - previousHeight, COLLAPSING)
        }
    }

    /**
     * Runs after the view is inflated from XML and hooks the toggle listener onto the card frame
     * and the arrow.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.cardFrame.setOnClickListener(defaultClickListener)
        binding.expandIcon.setOnClickListener(defaultClickListener)
    }

    fun setItems(items: List<DetailListItem>) {
        personalDetailItemAdapter.setItems(items)
    }

    /**
     * A listener set here replaces the arrow's toggle and is also set on this layout, while the
     * card frame keeps its default toggle.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.expandIcon.setOnClickListener(l)
        super.setOnClickListener(l)
    }

    /**
     * An empty title is shown when no argument is given.
     */
    fun setTitle(titleText: String = "") {
        binding.titleText.text = titleText
    }

    companion object {
        // default animation duration
        private const val DEFAULT_ANIM_DURATION: Int = 350

        // Constants used to know which type of ROTATE_ANIMATION assign to the expand icon
        private const val EXPANDING = 1

        // Constants used to know which type of ROTATE_ANIMATION assign to the expand icon
        private const val COLLAPSING = 0
    }
}
