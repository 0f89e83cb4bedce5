/*
 * Checks under Robolectric that CollectParam keeps the application context of the Activity it is
 * given.
 */
package cnc.cad.cncvideoquality;

import static org.junit.Assert.assertSame;

import android.app.Activity;

import cnc.cad.cncvideoquality.data.CollectParam;
import cnc.cad.cncvideoquality.data.QualityConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectParamTest {

    @Test
    public void activityIsSwappedForItsApplicationContext() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CollectParam param = new CollectParam(activity, null, "http://live.test/ch1.flv", QualityConstant.SdkType.LIVE);
        // assertSame checks identity, so storing the Activity itself, or any other context, fails
        // the test.
        assertSame(activity.getApplicationContext(), param.context);
    }
}
