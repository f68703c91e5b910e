/*
 * Drives a small DashboardActivity subclass through Robolectric: whether it hides its action bar,
 * the page index it finds among its class names, and its share and up menu items. The static
 * hidesBar flag is set before each build, because Robolectric creates the activity and the test
 * never holds it before then. The menu tests click items through the Robolectric shadow and
 * inspect the next intent the activity started.
 */
package com.mivorio.dev680484.app695014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** A page dashboard, as a subclass in the app would make one. */
    public static class Dashboard extends DashboardActivity {
        /**
         * Static because Robolectric creates the instance; open sets it before each build.
         */
        static boolean hidesBar;

        @Override protected boolean hidesActionBar() { return hidesBar; }
        @Override protected boolean shouldShowAds() { return true; }
        @Override protected boolean isHomeEnabled() { return true; }
        @Override protected String getScreenName() { return "Dashboard"; }
        @Override protected String getActivityTitle() { return "Dashboard"; }
        /**
         * The second name is this class's binary name relative to the package, so its index is 1.
         */
        @Override public String[] getClassNames() { return new String[] {"Gallery111735", "DashboardTest$Dashboard"}; }
    }

    private static Dashboard open(boolean hidesBar) {
        Dashboard.hidesBar = hidesBar;
        // setup takes the activity through create, start and resume, so the bar and the index are
        // settled when it returns.
        return Robolectric.buildActivity(Dashboard.class).setup().get();
    }

    @Test
    public void hidesTheBarWhenAskedElseFindsItsPageIndex() {
        Dashboard hidden = open(true);
        assertFalse(hidden.getSupportActionBar().isShowing());
        // With the bar hidden, matchedIndex stays -1 even though the class is in the list.
        assertEquals(-1, hidden.matchedIndex);

        Dashboard shown = open(false);
        assertTrue(shown.getSupportActionBar().isShowing());
        assertEquals(1, shown.matchedIndex);
        // The field and IndexResolver give the same position.
        assertEquals(1, IndexResolver.resolve(shown));
    }

    @Test
    public void shareItemSharesTheApp() {
        Dashboard activity = open(false);
        // The share click starts a chooser that wraps the ACTION_SEND intent.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text ends with the store address, whose id is the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.mivorio.dev680484.app695014"));
    }

    @Test
    public void upGoesThroughIndexResolverToThePhotoIndex() {
        Dashboard activity = open(false);
        // android.R.id.home is the item that IndexResolver.handleMenuItem answers.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(Gallery111735.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The screen finishes after it starts the photo index.
        assertTrue(activity.isFinishing());
    }
}
