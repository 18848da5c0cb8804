/*
 * Robolectric tests of the gallery screens: the index grid and its thumbnails, dropping late
 * images, the viewer's pages, the captions toggle and Up. awaitImage polls until ThumbnailRequest
 * clears a view's tag, viewerAt builds the viewer at an index_position extra, and page gets a
 * page's view through the pager adapter. Thumbnails decode on background threads and arrive
 * through a post to the main looper, so the tests sleep and idle that looper in turn.
 */
package com.Telsalor.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** Runs the main looper until the view's thumbnail has been delivered. */
    static void awaitImage(ImageView view) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s: sleeping gives the decode time, and idling runs
        // the posted delivery, which clears the tag.
        for (int i = 0; i < 500 && view.getTag() != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A tag still set means no image arrived in time.
        assertNull("image not delivered", view.getTag());
    }

    static ActivityController<Gallery77003_Content> viewerAt(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery77003_Content.class)
                .putExtra("index_position", index);
        // setup drives the activity through create, start and resume, so the pager and its pages
        // exist.
        return Robolectric.buildActivity(Gallery77003_Content.class, intent).setup();
    }

    static View page(Gallery77003_Content viewer, int index) {
        // Reaches the view of the page fragment the adapter holds for that position.
        return ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.pager, index)).getView();
    }

    @Test
    public void launchShowsTitledGridOfSquareThumbnails() throws Exception {
        Gallery77003 index = Robolectric.setupActivity(Gallery77003.class);
        assertEquals("Gallery", index.getTitle().toString());
        RecyclerView grid = index.findViewById(R.id.recycler);
        // The grid must be the app's DetachingRecyclerView, not a plain RecyclerView.
        assertTrue(grid instanceof DetachingRecyclerView);
        // Four cells, one per photo, matching the viewer's four pages below.
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            // Cells are square: width equals height.
            assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
            awaitImage(thumbnail);
            assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);
        }
        // The grid is padded by 2 dp, converted at the screen's density.
        int padding = DimensionUtil.dpToPx(index, 2f);
        assertEquals(padding, grid.getPaddingLeft());
    }

    @Test
    @Config(qualifiers = "w1000dp-h1600dp-mdpi")
    public void unevenWidthRoundsColumnsUpAndShrinksCells() {
        Gallery77003 index = Robolectric.setupActivity(Gallery77003.class);
        RecyclerView grid = index.findViewById(R.id.recycler);
        // 1000 / 333 leaves a strip, so 3 columns become 4 of 250 pixels.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        ImageView thumbnail = grid.getChildAt(0).findViewById(R.id.thumbnail);
        // Each cell is 1000 / 4 = 250 px wide.
        assertEquals(250, thumbnail.getLayoutParams().width);
    }

    @Test
    public void tappingCellOpensViewerAtThatPosition() {
        Gallery77003 index = Robolectric.setupActivity(Gallery77003.class);
        RecyclerView grid = index.findViewById(R.id.recycler);
        // The third cell, position 2.
        grid.getChildAt(2).performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery77003_Content.class.getName(), started.getComponent().getClassName());
        // The position travels in the index_position extra.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void lateThumbnailForRecycledViewIsDropped() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        String path = "Gallery77003/gallery_0/green.jpg";
        // A fresh loader has an empty cache, so the first load must decode.
        ReflectionHelpers.setStaticField(ThumbnailLoader.class, "instance", null); // empty cache
        ThumbnailLoader loader = ThumbnailLoader.getInstance(view.getContext());
        view.setTag(path);
        // A miss returns null and starts the decode.
        assertNull(loader.load(path, new ThumbnailRequest(view, path)));
        // The view is re-tagged, as if recycled for another asset, before the image arrives.
        view.setTag("Gallery77003/gallery_0/blue.jpg");
        ImageView other = new ImageView(view.getContext());
        // Polls by loading the same path for another view until the cache has it, which happens
        // only in the posted step that also delivers to the first view; each miss starts one more
        // decode.
        for (int i = 0; i < 500 && loader.load(path, new ThumbnailRequest(other, path)) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The delivery found a different tag, so the view got no image and kept its new tag.
        assertNull(view.getDrawable());
        assertEquals("Gallery77003/gallery_0/blue.jpg", view.getTag());
    }

    @Test
    public void viewerShowsPhotoTitleAndCaptionAtIndex() throws Exception {
        Gallery77003_Content viewer = viewerAt(2).get();
        // The pager opens at the requested index, among four pages.
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals(4, viewer.pagerAdapter.getCount());
        View page = page(viewer, 2);
        // Title and caption come from the page's arguments.
        assertEquals("Blue", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A solid blue placeholder photo.",
                ((TextView) page.findViewById(R.id.caption)).getText().toString());
        ImageView photo = page.findViewById(R.id.photo);
        awaitImage(photo);
        assertNotNull(photo.getDrawable());

        // A long press on the photo builds the viewer's context menu.
        ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
        // registerForContextMenu in the page lets the photo build the viewer's menu, which must
        // hold two items.
        photo.createContextMenu(menu);
        assertEquals(2, menu.size());
    }

    @Test
    public void captionsToggleOnCurrentAndCachedPagesAndSurviveRecreation() {
        ActivityController<Gallery77003_Content> controller = viewerAt(1);
        Gallery77003_Content viewer = controller.get();
        // A neighbouring page, held alongside the current one, is checked to be sure the toggle
        // reaches it too.
        View cached = page(viewer, 2);
        assertEquals(View.VISIBLE, cached.findViewById(R.id.caption_panel).getVisibility());

        // The captions item hides captions on the current page and on the neighbour.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.GONE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.GONE, cached.findViewById(R.id.caption_panel).getVisibility());

        // After recreation the pages are rebuilt from their arguments, which setCaptionsVisible
        // updated, so captions stay hidden.
        viewer = controller.recreate().get();
        assertEquals(View.GONE, page(viewer, viewer.pager.getCurrentItem())
                .findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void upFromViewerReturnsToIndex() {
        Gallery77003_Content viewer = viewerAt(0).get();
        ActionBar bar = viewer.getSupportActionBar();
        // The viewer shows Up because its parent resolves to the index.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Up starts the index and finishes the viewer.
        viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent started = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery77003.class.getName(), started.getComponent().getClassName());
        assertTrue(viewer.isFinishing());

        // The index names only itself as parent, so it shows no Up.
        Gallery77003 index = Robolectric.setupActivity(Gallery77003.class);
        // The index shows no Up.
        assertFalse((index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }
}
