/*
 * Drives the collage path of the app under Robolectric. openList clicks the collage button on the
 * home screen, checks that the next started intent targets AdAppsActivity, and builds that
 * activity from the same intent, so each test starts from the list the way home opens it. One test
 * taps a grid cell and checks the editor intent's extras. The other walks the slide menu and
 * checks the intents and dialogs it starts; it reopens the menu before each entry because a tapped
 * entry closes it.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CollageListTest {

    /**
     * setup() runs create, start and resume, so the layout and its click listeners exist before
     * any view is clicked.
     */
    private AdAppsActivity openList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.collagebutton).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so a later call returns
        // the next started intent, or null if there is none.
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(AdAppsActivity.class.getName(), list.getComponent().getClassName());
        return Robolectric.buildActivity(AdAppsActivity.class, list).setup().get();
    }

    @Test
    public void homeOpensTheFrameGridWhoseTapOpensTheEditorOnThatFrame() throws Exception {
        AdAppsActivity list = openList();
        GridView grid = list.findViewById(R.id.smaligriimges);
        // The grid must hold exactly two frames; the click below relies on position 1 being the
        // second and last one.
        assertEquals(2, grid.getAdapter().getCount());
        Screenshots.save(list, "collage_list");

        // A fresh view for cell 1 is passed as the clicked view, with position 1 and id 1, so the
        // intent should carry the second frame, collageframe2, and PHOTO_TYPE 20.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent editor = shadowOf(list).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(20, editor.getIntExtra("PHOTO_TYPE", 0));
        assertEquals(R.drawable.collageframe2, editor.getIntExtra("COLLAGE", 0));
    }

    @Test
    public void slideMenuRatesSharesOpensMoreAppsAndPromotedAppDialogs() {
        AdAppsActivity list = openList();
        list.findViewById(R.id.shoimges).performClick();
        // shoimges opens the slide menu; isShown is true only when the entry and every parent of
        // it are visible.
        assertTrue(list.findViewById(R.id.liourateaps).isShown());

        list.findViewById(R.id.liourateaps).performClick();
        assertEquals("market://details?id=" + list.getPackageName(),
                shadowOf(list).getNextStartedActivity().getData().toString());
        // The rate entry hides the menu again after starting the market intent, which is why every
        // later entry first reopens it with shoimges.
        assertFalse(list.findViewById(R.id.liourateaps).isShown());

        list.findViewById(R.id.shoimges).performClick();
        list.findViewById(R.id.mortxtviews).performClick();
        assertEquals(AppState.moreAppsLink, shadowOf(list).getNextStartedActivity().getData().toString());

        list.findViewById(R.id.shoimges).performClick();
        list.findViewById(R.id.shreappimages).performClick();
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("photo collage"));

        list.findViewById(R.id.shoimges).performClick();
        list.findViewById(R.id.iconthre).performClick();
        // getLatestDialog returns the most recently shown dialog, so each lookup has to come right
        // after the click that shows it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // installnames dismisses the promoted-app dialog and opens the market page of that app.
        dialog.findViewById(R.id.installnames).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.example.standin.three",
                shadowOf(list).getNextStartedActivity().getData().toString());

        list.findViewById(R.id.shoimges).performClick();
        list.findViewById(R.id.namesix).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // mainsliderunshow and libayoiters are two other ways out of a promoted-app dialog; both
        // must leave it dismissed.
        dialog.findViewById(R.id.mainsliderunshow).performClick();
        assertFalse(dialog.isShowing());
        list.findViewById(R.id.shoimges).performClick();
        list.findViewById(R.id.iconone).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.libayoiters).performClick();
        assertFalse(dialog.isShowing());
    }
}
