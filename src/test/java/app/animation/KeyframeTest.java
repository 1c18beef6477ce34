package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.value.LottieFrameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyframeTest {

    /** Frames 10 to 70 at 30 fps: a duration of about 60 frames. */
    private static LottieComposition composition() {
        return LottieCompositionFactory.fromJsonStringSync(
                "{\"v\":\"5.7.0\",\"fr\":30,\"ip\":10,\"op\":70,\"w\":100,\"h\":100,\"layers\":[]}", "keyframe-test").getValue();
    }

    @Test
    public void progressAndContainedFramesFollowTheComposition() {
        Keyframe<Float> middle = new Keyframe<>(composition(), 1f, 2f, new LinearInterpolator(), 40f, 55f);
        assertEquals(0.5f, middle.getStartProgress(), 1e-3);
        assertEquals(0.75f, middle.getEndProgress(), 1e-3);
        assertTrue(middle.containsFrame(middle.getStartProgress()));
        assertFalse(middle.containsFrame(middle.getStartProgress() - 1e-3f));
        assertFalse(middle.containsFrame(middle.getEndProgress()));
        assertFalse(middle.isLinear());
        assertEquals(2f, middle.getEndValueFloat(), 0f);

        Keyframe<Integer> last = new Keyframe<>(composition(), 3, 4, null, 55f, null);
        assertEquals(1f, last.getEndProgress(), 0f);
        assertTrue(last.isLinear());
        assertEquals(3, last.getStartValueInt());
    }

    @Test
    public void aConstantKeyframeSpansTheWholeAnimation() {
        Keyframe<String> constant = new Keyframe<>("still");
        assertEquals(0f, constant.getStartProgress(), 0f);
        assertEquals(1f, constant.getEndProgress(), 0f);
        assertTrue(constant.containsFrame(0f));
        assertFalse(constant.containsFrame(1f));
        assertEquals("still", constant.endValue);
    }

    @Test
    public void aValueCallbackSubclassGetsTheFrameInfo() {
        ValueCallback<Float> between = new ValueCallback<Float>(0f) {
            @Override
            public Float getValue(LottieFrameInfo<Float> frameInfo) {
                return frameInfo.getStartValue() + (frameInfo.getEndValue() - frameInfo.getStartValue()) * frameInfo.getInterpolatedKeyframeProgress();
            }
        };
        assertEquals(15f, between.getInterpolatedValue(0f, 10f, 10f, 20f, 0.4f, 0.5f, 0.2f), 1e-6);
        assertEquals(7f, new ValueCallback<>(7f).getInterpolatedValue(0f, 10f, 10f, 20f, 0.4f, 0.5f, 0.2f), 0f);
    }
}
