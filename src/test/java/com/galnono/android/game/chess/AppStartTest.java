/*
 * Checks that Robolectric starts the manifest's App as the application object and that
 * App.appContext holds that same object. It also checks that the id constants in app.ids.ViewIds
 * match the generated R ids. Every public field of ui.dialog.ViewIds must exist in app.ids.ViewIds
 * with the same value; a missing field throws NoSuchFieldException and fails the test with an
 * error.
 */
package com.galnono.android.game.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsAndKeepsItsContext() {
        Context context = RuntimeEnvironment.getApplication();
        assertSame(context, App.appContext);
        assertEquals(App.class, context.getClass());
    }

    @Test
    public void pinnedIdsResolveAndBothIdTablesAgree() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.id.board, app.ids.ViewIds.board);
        assertEquals("board", context.getResources().getResourceEntryName(app.ids.ViewIds.board));
        for (Field field : ui.dialog.ViewIds.class.getFields()) {
            assertEquals(field.getName(), field.getInt(null),
                    app.ids.ViewIds.class.getField(field.getName()).getInt(null));
        }
    }
}
