/*
 * Robolectric tests of the folder browser. Each test drives a themed subclass started on a
 * temporary folder that holds a folder a, a file b.txt and a hidden file .hidden. Helpers read the
 * row titles through the adapter and tap a row by its title. The tests check what the list shows,
 * where back leads, which result comes back, that a new folder is made once, and which theme each
 * subclass carries.
 */
package co.evravo.android.fileselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltatix.subtitledownloader.ThemedActivities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileSelectorActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File root;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh folder from the TemporaryFolder rule, so folders created in one
        // test never show up in another.
        root = tmp.newFolder("root");
        new File(root, "a").mkdir();
        new File(root, "b.txt").createNewFile();
        new File(root, ".hidden").createNewFile();
    }

    private FileSelectorActivity start(Class<? extends FileSelectorActivity> type, Intent extras) {
        // putExtras is applied after the default, so an extras Intent carrying its own
        // initialDirectory replaces root.
        Intent intent = new Intent().putExtra("initialDirectory", root.getPath()).putExtras(extras);
        // setup() runs the lifecycle through to resumed, so onCreate has already listed the folder
        // when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private FileSelectorActivity start(Intent extras) {
        // Tests that do not care about theme use the Light subclass.
        return start(ThemedActivities.Light.class, extras);
    }

    private static List<String> rows(FileSelectorActivity selector) {
        List<String> names = new ArrayList<>();
        ListView list = selector.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Passing no recycled view makes getView inflate a fresh row each time, so each title
            // matches the item at that position.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return names;
    }

    private static void tap(FileSelectorActivity selector, String name) {
        ListView list = selector.getListView();
        int row = rows(selector).indexOf(name);
        // performItemClick reaches onListItemClick with this position. The activity never reads
        // the null view.
        list.performItemClick(null, row, row);
    }

    @Test
    public void listsEntriesByTheExtras() {
        // The default hides .hidden but shows files. The order follows File sorting, where the dot
        // sorts before letters.
        assertEquals(List.of("a", "b.txt"), rows(start(new Intent())));
        assertEquals(List.of(".hidden", "a", "b.txt"), rows(start(new Intent().putExtra("showHidden", true))));
        assertEquals(List.of("a"), rows(start(new Intent().putExtra("showFiles", false))));
        // listFiles gives null for a missing folder, which the activity turns into an empty list,
        // so the list's empty view is shown.
        FileSelectorActivity missing = start(new Intent().putExtra("initialDirectory", new File(root, "missing").getPath()));
        assertEquals(View.VISIBLE, missing.getListView().getEmptyView().getVisibility());
        assertEquals("Empty", ((TextView) missing.getListView().getEmptyView()).getText().toString());
    }

    @Test
    public void backStopsAtTheInitialFolderUnlessAllowed() {
        FileSelectorActivity selector = start(new Intent());
        tap(selector, "a");
        assertEquals(new File(root, "a").getPath(), selector.getTitle().toString());
        // The first back goes from a to root. The second, at the initial folder, finishes with
        // RESULT_CANCELED, since no result was set.
        selector.onBackPressed();
        assertEquals(root.getPath(), selector.getTitle().toString());
        selector.onBackPressed();
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(selector).getResultCode());

        // With the flag set, back from root opens its parent instead of finishing.
        FileSelectorActivity above = start(new Intent().putExtra("allowUpNavigationAboveInitial", true));
        above.onBackPressed();
        assertEquals(root.getParent(), above.getTitle().toString());
    }

    @Test
    public void acceptReturnsTheCurrentFolderInDirectoryMode() {
        FileSelectorActivity selector = start(new Intent().putExtra("selectionType", "dir"));
        // In directory mode tapping b.txt does nothing, so the list is still root. The tap on a
        // then opens it, and accept returns a as the current folder.
        tap(selector, "b.txt");
        tap(selector, "a");
        shadowOf(selector).clickMenuItem(R.id.accept);
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertEquals(new File(root, "a"), shadowOf(selector).getResultIntent().getSerializableExtra("file"));
    }

    @Test
    public void newFolderIsCreatedOnceAndListed() {
        FileSelectorActivity selector = start(new Intent());
        // The same name is entered twice. The first round creates the folder, and the second finds
        // that it already exists.
        for (String toast : new String[] {"Folder created", "A folder of that name already exists"}) {
            shadowOf(selector).clickMenuItem(R.id.add_folder);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.folder_name)).setText("new");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // AlertDialog buttons dispatch their listener through a Handler message, so the main
            // looper must be idled before the listener runs and the toast appears.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
        assertTrue(new File(root, "new").isDirectory());
        // The listener reopened the folder, so the list now includes new, sorted after b.txt.
        assertEquals(List.of("a", "b.txt", "new"), rows(selector));
    }

    @Test
    public void eachThemedActivityHasItsTheme() {
        // Each of the four subclasses is checked against its own theme resource: light or dark,
        // dialog or full screen.
        assertEquals(R.style.ThemeFileSelector_Light_Dialog, start(ThemedActivities.LightDialog.class, new Intent()).getThemeResId());
        assertEquals(R.style.ThemeFileSelector_Light, start(ThemedActivities.Light.class, new Intent()).getThemeResId());
        assertEquals(R.style.ThemeFileSelector_Dialog, start(ThemedActivities.DarkDialog.class, new Intent()).getThemeResId());
        assertEquals(R.style.ThemeFileSelector, start(ThemedActivities.Dark.class, new Intent()).getThemeResId());
    }
}
