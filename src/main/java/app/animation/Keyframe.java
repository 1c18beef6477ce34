/*
 * Describes one segment of an animated property: a start and end value, the frames they sit at,
 * and either one interpolator or separate x and y interpolators. Frames are turned into progress
 * within the composition on first request and cached, and containsFrame uses that progress to pick
 * the segment for a given point. With no composition the keyframe is static and spans progress 0
 * to 1.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {

	private final LottieComposition composition;

    	// -3.9876458E06F and 784923401 mark a value that has not been cached yet.
    	private float cachedStartFloat = -3.9876458E06F;
    	private float cachedEndFloat   = -3.9876458E06F;
    	private int cachedStartInt   = 784923401;
    	private int cachedEndInt     = 784923401;

    	public final T startValue;

    	public T endValue;

    	public final float startFrame;

    	public Float endFrame;

    	/**
    	 * Float.MIN_VALUE, the smallest positive float, marks progress not yet computed; each
    	 * getter fills its field on the first call and reuses it after.
    	 */
    	private float startProgress = Float.MIN_VALUE;
    	private float endProgress   = Float.MIN_VALUE;

    	public final Interpolator interpolator;
    	public final Interpolator xInterpolator;
    	public final Interpolator yInterpolator;
    	public PointF startPoint = null;
    	public PointF endPoint = null;

    	public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
   	        this.composition = composition;
        	this.startValue = startValue;
        	this.endValue = endValue;
        	this.interpolator = interpolator;
        	xInterpolator = null;
        	yInterpolator = null;
        	this.startFrame = startFrame;
        	this.endFrame = endFrame;
    	}

    	/**
    	 * Leaves interpolator null and uses separate x and y interpolators, for values whose axes
    	 * ease differently.
    	 */
    	public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        	this.composition = composition;
        	this.startValue = startValue;
        	this.endValue = endValue;
        	this.interpolator = null;
        	this.xInterpolator = xInterpolator;
        	this.yInterpolator = yInterpolator;
        	this.startFrame = startFrame;
        	this.endFrame = endFrame;
    	}

    	protected Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        	this.composition = composition;
        	this.startValue = startValue;
        	this.endValue = endValue;
        	this.interpolator = interpolator;
        	this.xInterpolator = xInterpolator;
        	this.yInterpolator = yInterpolator;
        	this.startFrame = startFrame;
        	this.endFrame = endFrame;
    	}

	/**
	 * Builds a constant keyframe with equal start and end values; since composition is null,
	 * progress is always 0 to 1 regardless of the frame bounds set here.
	 */
	public Keyframe(T value) {
        	this.composition = null;
        	this.startValue = value;
        	this.endValue = value;
        	this.interpolator = null;
        	this.xInterpolator = null;
        	this.yInterpolator = null;
        	this.startFrame = Float.MIN_VALUE;
        	this.endFrame = Float.MAX_VALUE;
    	}

    	public boolean containsFrame(float progress) {
        	// Half-open range, so a progress exactly at a boundary belongs to the later of two
        	// adjacent keyframes.
        	return progress >= getStartProgress() && progress < getEndProgress();
    	}

   	public float getEndProgress() {
        	if (composition == null) {
            		return 1f;
        	}
        	if (this.endProgress == Float.MIN_VALUE) {
            		// A null endFrame marks the last keyframe, which runs to progress 1.
            		if (endFrame == null) {
                		this.endProgress = 1f;
            		} else {
                		// For example, startFrame 10, endFrame 40 and getDurationFrames() returning 60 add 0.5 to
                		// the start progress.
                		float durationFrames = endFrame - startFrame;
                		float durationProgress = durationFrames / composition.getDurationFrames();
                		// End progress builds on start progress, so this also computes and caches
                		// start progress if it is not cached yet.
                		this.endProgress = getStartProgress() + durationProgress;
            		}
        	}
        	return this.endProgress;
	}


    	public float getEndValueFloat() {
        	if (cachedEndFloat == -3.9876458E06F) {
            	// Casts on the first call and caches the result; throws ClassCastException when T
            	// is not Float, and reassigning endValue afterwards does not change what this
            	// returns.
            	cachedEndFloat = (Float) this.endValue;
        	}
        	return cachedEndFloat;
    	}

    	public int getEndValueInt() {
        	if (cachedEndInt == 784923401) {
            	// Same caching as getEndValueFloat, for Integer values.
            	cachedEndInt = (Integer) this.endValue;
        	}
        	return cachedEndInt;
    	}

    	public float getStartProgress() {
        	if (composition == null) {
        	    return 0f;
        	}

        	if (this.startProgress == Float.MIN_VALUE) {
        	    // For example, startFrame 30, getStartFrame() returning 0 and getDurationFrames() returning 60 give 0.5.
        	    this.startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        	}   
        	return this.startProgress;
    	}

    	public float getStartValueFloat() {
       		if (cachedStartFloat == -3.9876458E06F) {
            		cachedStartFloat = (Float) this.startValue;
        	}
        	return cachedStartFloat;
    	}   

    	public int getStartValueInt() {
        	if (cachedStartInt == 784923401) {
            		cachedStartInt = (Integer) this.startValue;
        	}
        	return cachedStartInt;
    	}   

    	public boolean isLinear() {
        	return interpolator == null && xInterpolator == null && yInterpolator == null;
    	}

	@Override
	public String toString() {
		// Leaves out xInterpolator and yInterpolator, so split-axis keyframes print
		// interpolator=null.
		return "Keyframe{" +
			"startValue=" + startValue +
			", endValue=" + endValue +
			", startFrame=" + startFrame +
			", endFrame=" + endFrame +
			", interpolator=" + interpolator +
			'}';
	}
}
