/*
 * Draws a pulsing loading indicator: three stacked rounded image views centered in the layout, a
 * bold white label over them, and three small ripple images near the right edge. Nothing is sized
 * or animated until onMeasure first sees an exact, positive width and height. It then derives the
 * circle size once and calls layoutContents, which sizes every child, adds one AnimatorSet per
 * animated child to the shared animators list and starts them all. Detaching the view cancels and
 * clears that list.
 */
package com.beldania;

import app.ui.toast.DensityUtils;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.app.vivo.R;
import com.shape.RoundedShapeImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>脉冲加载效果</h1>
 */
public class PulseLoadingView extends RelativeLayout {

    private RoundedShapeImageView outerCircle;
    private RoundedShapeImageView innerCircle;
    private TextView label;
    private RoundedShapeImageView centerCircle;

    private ImageView rippleFirst;
    private ImageView rippleSecond;
    private ImageView rippleThird;

    /**
     * Holds every AnimatorSet that layoutContents and its helpers build, so onDetachedFromWindow
     * can cancel them all.
     */
    private List<AnimatorSet> animators = new ArrayList<AnimatorSet>();

    /**
     * Last exact width and height seen by onMeasure; they stay zero until the parent passes
     * EXACTLY specs, and both must be positive before layout runs.
     */
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Set on the first layout so later measure passes do not add a second copy of every animator
     * to the list.
     */
    private boolean layoutDone;

    public TextView getLabel() {
        return label;
    }

    public PulseLoadingView(Context context) {
        this(context, null);
    }

    public PulseLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PulseLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Places one ripple image as a square of side rippleSize/5, right-aligned and vertically
     * centered, then computes its travel distance. Example: width 300, circleSize 200, rippleSize
     * 40 and a 10 px offset give an 8×8 view, rightMargin (300-100)/2-10 = 90 and distance
     * 90-50-10 = 30.
     */
    private void setupRipple(ImageView imageView, long startDelay, int circleSize, int rippleSize) {
        int offset = DensityUtils.dp2px(getContext(), 10.0f);
        LayoutParams layoutParams = new LayoutParams(rippleSize / 5, rippleSize / 5);
        layoutParams.rightMargin = (measuredWidth - circleSize / 2) / 2 - rippleSize / 4;
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(CENTER_VERTICAL);
        imageView.setLayoutParams(layoutParams);
        int distance = layoutParams.rightMargin - (measuredWidth - circleSize) / 2 - offset;
        animators.add(createRippleAnimator(imageView, startDelay, distance));
    }

    /**
     * Creates and adds all seven children with no sizes yet; add order sets drawing order, so the
     * label draws over the circles and the ripples draw last. Sizes come later from
     * layoutContents.
     */
    private void initViews() {

        outerCircle = new RoundedShapeImageView(getContext());
        innerCircle = new RoundedShapeImageView(getContext());
        centerCircle = new RoundedShapeImageView(getContext());
        label = new TextView(getContext());

        rippleFirst = new ImageView(getContext());
        rippleSecond = new ImageView(getContext());
        rippleThird = new ImageView(getContext());

        addView(outerCircle);
        addView(innerCircle);
        addView(centerCircle);
        addView(label);

        addView(rippleFirst);
        addView(rippleSecond);
        addView(rippleThird);

        label.setBackgroundColor(Color.TRANSPARENT);
        label.setId(R.id.mzk);
        label.setGravity(Gravity.CENTER);

        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(Color.WHITE);
        label.setTextSize(DensityUtils.dp2px(getContext(), 9.0f));
    }

    /**
     * Builds a looping pulse for one circle: three float animators on properties named by decoded
     * strings run together after startDelay. The first two go from 1 through two thirds of the way
     * to a target ratio, which is reached when the circle grows by two thirds of the vertical gap;
     * the third goes 1, 0.7, 0. Example: height 60 and circle 200×40 give gap 20, maxGap 13,
     * ratios 213/200 = 1.065 and 53/40 = 1.325, middle keyframe about 1.217 for the second.
     */
    private AnimatorSet createPulseAnimator(RoundedShapeImageView circle, long startDelay, int circleSize, int circleHeight) {
        AnimatorSet animatorSet = new AnimatorSet();

        int gapSize = measuredHeight - circleHeight;
        int maxGap = gapSize * 2 / 3;

        float widthScale = (circleSize + maxGap) * 1.0f / circleSize;
        float heightScale = (circleHeight + maxGap) * 1.0f / circleHeight;

        ObjectAnimator widthAnimator = ObjectAnimator.ofFloat(circle, StringDecryptor.decodeString(new byte[]{
        }, 31), 1.0f, (widthScale - 1) * 2 / 3 + 1, widthScale);
        ObjectAnimator heightAnimator = ObjectAnimator.ofFloat(circle, StringDecoder.decode(new byte[]{
        }, 214), 1.0f, (heightScale - 1) * 2 / 3 + 1, heightScale);
        ObjectAnimator decreasingAnimator = ObjectAnimator.ofFloat(circle, StringDecryptor.decodeString(new byte[]{
        }, 34), 1.0f, 0.7f, 0.0f);
        // Each child repeats forever on its own; the set itself is started only once, in
        // layoutContents.
        widthAnimator.setRepeatCount(ValueAnimator.INFINITE);
        heightAnimator.setRepeatCount(ValueAnimator.INFINITE);
        decreasingAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // A duration set on an AnimatorSet overrides its children's, so all three share the 2000
        // ms cycle.
        animatorSet.setDuration(2000);
        animatorSet.setStartDelay(startDelay);
        animatorSet.play(widthAnimator).with(heightAnimator).with(decreasingAnimator);
        return animatorSet;
    }

    /**
     * Reuses the RelativeLayout params that addView gave the child, so this must run after
     * initViews. The corner radius is half the height.
     */
    private void layoutCircle(RoundedShapeImageView circle, int circleSize, int circleHeight) {
        LayoutParams outerCircleLayoutParams = (LayoutParams) circle.getLayoutParams();
        outerCircleLayoutParams.width = circleSize;
        outerCircleLayoutParams.height = circleHeight;
        outerCircleLayoutParams.addRule(CENTER_IN_PARENT);
        circle.setLayoutParams(outerCircleLayoutParams);
        circle.setCornerRadius(circleHeight / 2);
    }

    /**
     * Gives all three circles the same centered size, but only outer and inner get pulse
     * animators, delayed 0 and 1000 ms so each starts halfway through the other's 2000 ms cycle.
     * The label takes the same centered bounds, and the ripples are staggered at 0, 400 and 800
     * ms. Every set in animators is started at the end, so this must run only once per list, which
     * onMeasure ensures through layoutDone.
     */
    private void layoutContents(int circleMaxSize, int circleHeight) {
        //center
        layoutCircle(centerCircle, circleMaxSize, circleHeight);

        //outer
        layoutCircle(outerCircle, circleMaxSize, circleHeight);
        animators.add(createPulseAnimator(outerCircle, 0, circleMaxSize, circleHeight));

        //inner
        layoutCircle(innerCircle, circleMaxSize, circleHeight);
        animators.add(createPulseAnimator(innerCircle, 1000, circleMaxSize, circleHeight));

        //label
        LayoutParams labelLayoutParams = (LayoutParams) label.getLayoutParams();
        labelLayoutParams.height = circleHeight;
        labelLayoutParams.width = circleMaxSize;
        labelLayoutParams.addRule(CENTER_IN_PARENT);
        label.setLayoutParams(labelLayoutParams);

        //ripples
        rippleFirst.setImageResource(R.drawable.l3c);
        rippleSecond.setImageResource(R.drawable.l3c);
        rippleThird.setImageResource(R.drawable.l3c);


        // circleHeight is passed as rippleSize, so the ripple images grow with the circle height.
        setupRipple(rippleFirst, 0, circleMaxSize, circleHeight);
        setupRipple(rippleSecond, 400, circleMaxSize, circleHeight);
        setupRipple(rippleThird, 800, circleMaxSize, circleHeight);

        for (AnimatorSet animatorSet : animators) {
            animatorSet.start();
        }
    }

    //波纹效果
    private AnimatorSet createRippleAnimator(View view, long startDelay, int distance) {
        AnimatorSet animatorSet = new AnimatorSet();

        List<Float> offsetValues = new ArrayList<Float>();


        // Builds 40 keyframes: 35 evenly spaced from 0 that cover 29 of 30 equal steps, then 5
        // that split the last step and end exactly at distance. Example: distance 30 gives step 1,
        // spacing 29/35 ≈ 0.829 up to 28.17, then 29.2, 29.4, 29.6, 29.8 and 30.0.
        float stepDistance = distance / 30.0f;
        float perUnit = stepDistance * 29 * 1.0f / 35;
        for (int i = 0; i < 35; i++) {
            offsetValues.add(perUnit * i);
        }
        perUnit = stepDistance * 1.0f / 5;
        for (int i = 0; i < 5; i++) {
            offsetValues.add(distance - stepDistance + perUnit * (i + 1));
        }


        //动画
        float offsetValueList[] = new float[40];
        // Second track, also 40 long: it rises from 0 to 1 over the first 10 frames, holds 1 for
        // six, then falls in steps of 1/24 to 0.
        float levelValueList[] = new float[]{0.0f, 0.15f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f,
                1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.9583334f, 0.9166667f, 0.875f, 0.8333334f, 0.7916667f,
                0.75f, 0.7083334f, 0.6666667f, 0.625f, 0.5833334f, 0.5416667f, 0.5f, 0.45833334f, 0.4166667f,
                0.375f, 0.33333334f, 0.2916667f, 0.25f, 0.20833334f, 0.16666667f, 0.125f, 0.083333336f,
                0.041666668f, 0.0f};
        // The copy needs offsetValues to hold at least 40 entries, and the two loops above give
        // exactly 35 + 5.
        for (int i = 0; i < offsetValueList.length; i++) {
            offsetValueList[i] = offsetValues.get(i);
        }


        ObjectAnimator offsetAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{

        }, 95), offsetValueList);
        ObjectAnimator levelAnimator = ObjectAnimator.ofFloat(view, StringDecryptor.decodeString(new byte[]{

        }, 5), levelValueList);
        offsetAnimator.setRepeatCount(ValueAnimator.INFINITE);
        levelAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // Both tracks share 2000 ms, so each of the 39 gaps between keyframes lasts about 51 ms.
        animatorSet.setDuration(2000);
        animatorSet.setStartDelay(startDelay);
        animatorSet.play(offsetAnimator).with(levelAnimator);
        return animatorSet;
    }

    /**
     * The center circle has no animator, so this color stays fixed beneath the pulsing circles.
     */
    public void setCenterCircleColor(int color) {

        Drawable drawable = new ColorDrawable(color);
        centerCircle.setImageDrawable(drawable);
    }

    /**
     * One ColorDrawable instance is shared by both pulsing circles.
     */
    public void setCircleColor(int color) {

        Drawable drawable = new ColorDrawable(color);
        outerCircle.setImageDrawable(drawable);
        innerCircle.setImageDrawable(drawable);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels every set and empties the list, ignoring any exception. layoutDone stays true,
        // so onMeasure does not rebuild the animators afterwards.
        super.onDetachedFromWindow();
        try {
            for (AnimatorSet animatorSet : animators) {
                animatorSet.cancel();
            }
            animators.clear();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only EXACTLY modes update the stored size, so an AT_MOST or UNSPECIFIED spec keeps the
        // previous value, which is zero at first. On the first pass with both values positive, the
        // circle height is two thirds of the height and the circle width four fifths of the width,
        // capped at five times the circle height. Example: 300×60 gives 40 and min(240, 200) =
        // 200.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        }
        if (!layoutDone && measuredWidth > 0 && measuredHeight > 0) {
            layoutDone = true;

            int circleHeight = measuredHeight * 2 / 3;
            int circleMaxSize = measuredWidth * 4 / 5;
            circleMaxSize = Math.min(circleHeight * 5, circleMaxSize);

            layoutContents(circleMaxSize, circleHeight);
        }
    }
}
