/*
 * Checks, under Robolectric, several of the app's view and support components: the column grid's
 * span count against the recycler's width, the detaching recycler, how the aspect-ratio image view
 * measures, the texture-size layout, the checkbox preference's title, Glide's module and the audio
 * item's parcel. Most tests build their component against the test application or a set-up
 * activity and assert what it measured or recorded. The texture-size test changes the static
 * BitmapLimits, which ImageLoadTask reads when it samples, so it puts the 2048 defaults back at
 * its end.
 */
package com.mivorio.dev680484.app695014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    /**
     * The Robolectric application, used by the tests that need no activity or window.
     */
    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void columnGridFollowsTheRecyclerWidth() {
        // the display is 320 px wide: 3 columns of about 106 px, so twice the width takes 6
        RecyclerView recycler = new RecyclerView(context());
        // Made for 3 columns; the recycler's width decides whether it keeps them.
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(context(), 3);
        recycler.setLayoutManager(manager);
        recycler.layout(0, 0, 320, 100);
        // The recycler already has its 320 px, the display's width, so the count stays at 3.
        manager.onAttachedToWindow(recycler);
        assertEquals(3, manager.getSpanCount());

        // a recycler not laid out yet keeps the count until its first layout
        RecyclerView wide = new RecyclerView(context());
        ColumnGridLayoutManager wideManager = new ColumnGridLayoutManager(context(), 3);
        wide.setLayoutManager(wideManager);
        wideManager.onAttachedToWindow(wide);
        assertEquals(3, wideManager.getSpanCount());
        wide.layout(0, 0, 640, 100);
        // The global-layout callback is dispatched by hand so that the manager reads the 640 px
        // the recycler now has.
        wide.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(6, wideManager.getSpanCount());
        // attached again, it starts from its own count and not from the one it applied
        wideManager.onAttachedToWindow(wide);
        // Still 6 and not 12: 3 × 640 / 320 gives 6, whereas scaling the applied 6 would have
        // doubled it.
        assertEquals(6, wideManager.getSpanCount());
    }

    @Test
    public void detachingRecyclerDropsItsAdapter() {
        // A set-up activity gives the recycler a window to attach to and detach from.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DetachingRecyclerView recycler = new DetachingRecyclerView(activity);
        // Ten items and a null listener; only whether the recycler still holds the adapter is
        // checked.
        recycler.setAdapter(new Gallery111735.PhotoAdapter(activity, 10, null));
        activity.setContentView(recycler);
        assertNotNull(recycler.getAdapter());
        ((ViewGroup) recycler.getParent()).removeView(recycler);
        assertNull(recycler.getAdapter());
    }

    /** An AspectRatioImageView showing a 100 x 50 photo. */
    private static AspectRatioImageView withPhoto(Context context, AttributeSet attrs) {
        AspectRatioImageView view = new AspectRatioImageView(context, attrs);
        // A 100 x 50 bitmap gives the 2 : 1 shape that the measures below are checked against.
        view.setImageDrawable(new BitmapDrawable(context.getResources(), Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        return view;
    }

    private static AspectRatioImageView measured(String mode, int width, int widthMode, int height, int heightMode) {
        AspectRatioImageView view = withPhoto(context(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.aspectMode, mode).build());
        view.measure(MeasureSpec.makeMeasureSpec(width, widthMode), MeasureSpec.makeMeasureSpec(height, heightMode));
        return view;
    }

    @Test
    public void aspectRatioImageViewKeepsThePhotosShape() {
        // The width is fixed at 300, so the height follows the 2 : 1 photo: 300 / 2 = 150, below
        // the 1000 cap.
        AspectRatioImageView byWidth = measured("width", 300, MeasureSpec.EXACTLY, 1000, MeasureSpec.AT_MOST);
        assertEquals(150, byWidth.getMeasuredHeight());
        // The height is fixed at 300, which gives 300 × 2 = 600 wide, inside the 1000 cap.
        AspectRatioImageView byHeight = measured("height", 1000, MeasureSpec.AT_MOST, 300, MeasureSpec.EXACTLY);
        assertEquals(600, byHeight.getMeasuredWidth());
        // Both sides are capped at 300: the wider side takes the 300 and the height of 150 keeps
        // the shape.
        AspectRatioImageView fit = measured("width|height", 300, MeasureSpec.AT_MOST, 300, MeasureSpec.AT_MOST);
        assertEquals(300, fit.getMeasuredWidth());
        assertEquals(150, fit.getMeasuredHeight());

        // the ancestor named by parentViewId caps the size by its ratios
        FrameLayout parent = new FrameLayout(context());
        // The same id that pagerCapped gives as parentViewId.
        parent.setId(R.id.pager);
        AspectRatioImageView capped = pagerCapped(context());
        parent.addView(capped);
        // The parent's 400 px times the 0.5 width ratio caps the width at 200, and the 2 : 1 photo
        // then gives a height of 100.
        parent.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
        capped.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST));
        assertEquals(100, capped.getMeasuredHeight());

        // in a window with no such ancestor, nothing caps it
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AspectRatioImageView uncapped = pagerCapped(activity);
        activity.setContentView(uncapped);
        uncapped.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST));
        // With no such ancestor the 400 px width of the measure spec stands, so the height is 400
        // / 2 = 200.
        assertEquals(200, uncapped.getMeasuredHeight());
    }

    private static AspectRatioImageView pagerCapped(Context context) {
        // Width mode, with the pager ancestor's width scaled by 0.5 as the cap.
        return withPhoto(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectMode, "width")
                .addAttribute(R.attr.parentViewId, "@+id/pager")
                .addAttribute(R.attr.widthRatio, "0.5").build());
    }

    @Test
    public void maxTextureSizeLayoutRecordsTheHardwareCanvasLimits() {
        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(context(), null);
        // The canvas reports hardware acceleration and small limits, so the recorded values can be
        // told apart from the 2048 defaults.
        layout.draw(new Canvas() {
            @Override public boolean isHardwareAccelerated() { return true; }
            @Override public int getMaximumBitmapWidth() { return 256; }
            @Override public int getMaximumBitmapHeight() { return 128; }
        });
        assertEquals(256, BitmapLimits.maxBitmapWidth);
        assertEquals(128, BitmapLimits.maxBitmapHeight);
        // After recording the limits, the layout is marked as not drawing.
        assertTrue(layout.willNotDraw());
        // BitmapLimits is static, so the 2048 defaults are put back for later tests and for
        // ImageLoadTask's sampling.
        BitmapLimits.maxBitmapWidth = 2048;
        BitmapLimits.maxBitmapHeight = 2048;
    }

    @Test
    public void customCheckboxPreferenceWrapsItsTitle() {
        // A theme from the app's styles wraps the context that the preference and its layout are
        // inflated with.
        Context themed = new android.view.ContextThemeWrapper(context(), R.style.DetailOverrides_UnpinnedNoImage);
        CustomCheckboxPreference preference = new CustomCheckboxPreference(themed);
        preference.setTitle("A title long enough to wrap onto a second line of the preference screen");
        ViewGroup item = (ViewGroup) LayoutInflater.from(themed).inflate(preference.getLayoutResource(), null);
        TextView title = item.findViewById(android.R.id.title);
        // The title is forced to one line first, so the assert shows that binding undid it.
        title.setSingleLine(true);
        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(item));
        assertFalse(title.isSingleLine());
    }

    @Test
    public void glideTakesTheManifestsModule() throws Exception {
        // The field is not public, so it is read by reflection.
        Field format = Glide.class.getDeclaredField("decodeFormat");
        format.setAccessible(true);
        // Glide.get builds the singleton on its first call, and that is when a declared module can
        // set this format.
        assertSame(DecodeFormat.PREFER_ARGB_8888, format.get(Glide.get(context())));
    }

    @Test
    public void audioItemSurvivesAParcel() {
        Parcel parcel = Parcel.obtain();
        // An item made from the fresh, empty parcel is written back into the same parcel.
        parcel.writeParcelable(AudioItem.CREATOR.createFromParcel(parcel), 0);
        // Writing left the position at the end; reading must start from 0.
        parcel.setDataPosition(0);
        // The class's loader lets readParcelable find AudioItem's CREATOR.
        assertNotNull(parcel.readParcelable(AudioItem.class.getClassLoader()));
        parcel.recycle();
    }
}
