package app.animation;

import k1.a_2;
import app.animation.b_2;

public class ValueCallback<T>{

    private final b_2<T> evaluator = new b_2<>();
    protected T value = null;

    public ValueCallback(T value) {
    	this.value = value;
    }

    /**
     * By default this returns the fixed value and ignores frameInfo. Subclasses override it to
     * vary per frame.
     */
    public T getValue(b_2<T> frameInfo) {
        return value;
    }

    /**
     * This method is final, so subclasses customize results only through getValue.
     */
    public final T getInterpolatedValue(
        float startFrame,
        float endFrame,
        T startValue,
        T endValue,
        float linearKeyframeProgress,
        float interpolatedKeyframeProgress,
        float overallProgress) {
        	return getValue(
            	evaluator.a(startFrame, endFrame, startValue, endValue, linearKeyframeProgress,
                interpolatedKeyframeProgress, overallProgress));
    	}

    public final void attachTo(a_2<?, ?> animation) {
    }

}
