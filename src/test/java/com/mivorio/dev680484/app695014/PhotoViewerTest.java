/*
 * Robolectric tests for the photo viewer opened at a given position: its title and caption, the
 * captions menu item hiding captions on every live page and across recreation and paging, and up
 * navigation back to the index. Pages are read straight from the adapter's fragments, so only
 * pages the ViewPager has created can be checked.
 */
package com.mivorio.dev680484.app695014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    /**
     * Throws a NullPointerException if the fragment at that position is gone or has no view.
     */
    private static View page(Gallery111735_Content activity, int position) {
        return activity.adapter.fragments.get(position).get().getView();
    }

    private static int captionVisibility(Gallery111735_Content activity, int position) {
        return page(activity, position).findViewById(R.id.caption).getVisibility();
    }

    @Test
    public void opensAtPositionWithTitleAndCaption() {
        Gallery111735_Content activity = TestSupport.viewer(1).get();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("Green square", ((TextView) page(activity, 1).findViewById(R.id.title)).getText().toString());
        assertEquals("A green square on grey.", ((TextView) page(activity, 1).findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, captionVisibility(activity, 1));
    }

    @Test
    public void captionsItemHidesEveryLivePageAndSurvivesRecreation() {
        ActivityController<Gallery111735_Content> controller = TestSupport.viewer(1);
        assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.captions));
        // From position 1 the ViewPager's default of one offscreen page on each side keeps pages
        // 0, 1 and 2 alive.
        for (int position = 0; position < 3; position++) {
            assertEquals(View.GONE, captionVisibility(controller.get(), position));
        }
        // recreate destroys and rebuilds the activity, so the hidden state has to come back
        // through saved state.
        controller.recreate();
        assertEquals(View.GONE, captionVisibility(controller.get(), 1));
        // the restored page shows its photo again
        ImageView photo = page(controller.get(), 1).findViewById(R.id.photo);
        TestSupport.await(() -> photo.getDrawable() != null);
        assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, captionVisibility(controller.get(), 1));
    }

    @Test
    public void pagingKeepsTheCaptionState() {
        // From position 0 page 2 does not exist yet, so it is created after captions are hidden
        // and must pick up that state.
        Gallery111735_Content activity = TestSupport.viewer(0).get();
        shadowOf(activity).clickMenuItem(R.id.captions);
        activity.viewPager.setCurrentItem(2);
        // Runs the fragment work that setCurrentItem posts to the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(activity, 2));
        assertEquals(View.GONE, captionVisibility(activity, 1));
    }

    @Test
    public void upReturnsToTheIndex() {
        Gallery111735_Content activity = TestSupport.viewer(2).get();
        // the system does the navigation: the arrow shows, is handled, and its target is the index
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(Gallery111735.class.getName(),
                activity.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
