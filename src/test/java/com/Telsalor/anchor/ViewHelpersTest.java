/*
 * Checks three view helpers under Robolectric with native graphics: IconTintHelper colouring a
 * menu icon, DetachingRecyclerView dropping its adapter when removed, and BindingViewHolder wiring
 * itself into its binding. Each test starts Gallery77003 only to get an activity context and its
 * resources. The binding test uses an anonymous ViewDataBinding that records every setVariable
 * call in a SparseArray. That lets the holder's constructor be inspected without generated binding
 * classes.
 */
package com.Telsalor.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewHelpersTest {

    @Test
    public void tintIconColoursMenuIcon() {
        Activity activity = Robolectric.setupActivity(Gallery77003.class);
        Bitmap white = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // With an opaque white source, the drawn pixel is the tint colour itself, so reading red
        // at (1,1) shows the tint took effect.
        white.eraseColor(Color.WHITE);
        RoboMenuItem item = new RoboMenuItem(R.id.share);
        item.setIcon(new BitmapDrawable(activity.getResources(), white));

        IconTintHelper.tintIcon(item, Color.RED);
        Bitmap drawn = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Bounds must be set before drawing, otherwise the drawable paints into an empty rectangle
        // and the pixel stays transparent.
        item.getIcon().setBounds(0, 0, 4, 4);
        item.getIcon().draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(1, 1));
    }

    @Test
    public void recyclerDropsAdapterWhenDetached() {
        Activity activity = Robolectric.setupActivity(Gallery77003.class);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        DetachingRecyclerView recycler = new DetachingRecyclerView(activity);
        // Any non-null adapter will do here, because the test only asks whether the recycler still
        // holds one.
        recycler.setAdapter(new Gallery77003.PhotoAdapter(activity, 10, null));
        root.addView(recycler);
        assertNotNull(recycler.getAdapter());
        // Removing the view from its parent detaches it from the window, and that is when the
        // adapter is expected to be cleared.
        root.removeView(recycler);
        assertNull(recycler.getAdapter());
    }

    @Test
    public void holderRegistersItselfAsBindingVariable() {
        View root = new View(Robolectric.setupActivity(Gallery77003.class));
        SparseArray<Object> variables = new SparseArray<>();
        // The arguments mean no binding component and zero observed local fields, so onFieldChange
        // is never reached. The remaining overrides do nothing on purpose.
        ViewDataBinding binding = new ViewDataBinding(null, root, 0) {
            @Override
            public boolean setVariable(int variableId, Object value) {
                variables.put(variableId, value);
                return true;
            }

            @Override
            protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                return false;
            }

            @Override
            protected void executeBindings() {
            }

            @Override
            public void invalidateAll() {
            }

            @Override
            public boolean hasPendingBindings() {
                return false;
            }
        };
        BindingViewHolder holder = new BindingViewHolder(binding);
        assertSame(root, holder.itemView);
        // The holder is expected to take the binding's root as its itemView and to pass itself to
        // setVariable under id 48.
        assertSame(holder, variables.get(48));
    }
}
