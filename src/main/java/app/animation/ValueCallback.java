/*
 * Supplies a fixed value for an animated property. getInterpolatedValue packs frame and progress
 * data into one reused LottieFrameInfo and hands it to getValue, which here ignores it and returns
 * the stored value. A subclass can override getValue to compute a value from that data.
 */
package app.animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.LottieFrameInfo;

public class ValueCallback<T>{

    private final LottieFrameInfo<T> frameInfo = new LottieFrameInfo<>();
    protected T value = null;

    public ValueCallback(T value) {
    	this.value = value;
    }

    public T getValue(LottieFrameInfo<T> frameInfo) {
        return value;
    }

    public final T getInterpolatedValue(
        float startFrame,
        float endFrame,
        T startValue,
        T endValue,
        float linearKeyframeProgress,
        float interpolatedKeyframeProgress,
        float overallProgress) {
        	return getValue(
            	frameInfo.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress,
                interpolatedKeyframeProgress, overallProgress));
    	}

    public final void attachTo(BaseKeyframeAnimation<?, ?> animation) {
    }

}
