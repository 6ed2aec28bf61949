package app.theme;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.Color;

import com.galnono.android.game.chess.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeResourcesTest {

    @After
    public void resetTheme() {
        ThemeManager.instance = null;
    }

    @Test
    public void themeSwitchChangesColoursReadThroughTheAppResources() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int id = R.color.helpers_theme_probe;
        assertEquals(Color.BLACK, resources.getColor(id));

        ThemeManager.getInstance().setThemeName("theme02_");
        assertEquals(Color.WHITE, resources.getColor(id));
        assertEquals(Color.WHITE, resources.getColorStateList(id, null).getDefaultColor());

        ThemeManager.getInstance().setThemeName(null);
        assertEquals(Color.BLACK, resources.getColor(id));
    }
}
