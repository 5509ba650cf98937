/*
 * Robolectric test of AppResources against framework colour resources. Black loads as a
 * ColorDrawable of that colour, white as a single-colour state list, and a framework text selector
 * as a stateful list. Id 0 throws Resources.NotFoundException.
 */
package app.tint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppResourcesTest {
    @Test
    public void loadsDrawablesAndColorStateLists() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(Color.BLACK, ((ColorDrawable) AppResources.getDrawable(app, android.R.color.black)).getColor());
        assertEquals(Color.WHITE, AppResources.getColorStateList(app, android.R.color.white).getDefaultColor());
        ColorStateList selector = AppResources.getColorStateList(app, android.R.color.primary_text_dark);
        assertTrue(selector.isStateful());
        // Id 0 is never a valid resource, so the lookup must throw rather than return null.
        assertThrows(Resources.NotFoundException.class, () -> AppResources.getDrawable(app, 0));
    }
}
