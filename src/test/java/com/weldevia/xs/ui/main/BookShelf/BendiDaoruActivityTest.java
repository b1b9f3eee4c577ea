/*
 * Drives local import under Robolectric from the shelf's add menu to the import screen and back to
 * the shelf, with a .txt and a .pdf written to external storage first. After logging in a test
 * user, the test follows the started-activity queue to the import screen. It reads that screen's
 * file list from the fragment container's first child, picks the text file and clicks the
 * container's second child. It then lays out the home screen at a fixed size so the shelf's
 * RecyclerView has rows whose titles can be read.
 */
package com.weldevia.xs.ui.main.BookShelf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.TestUser;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Local import lists the device's .txt files (no others) and puts the chosen one on the shelf. */
@RunWith(RobolectricTestRunner.class)
public class BendiDaoruActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        // Runs before each test, so each one sees StubServer started and then reset.
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void importedTxtIsOnShelf() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // The storage root must exist before files are written into it; on an existing directory
        // mkdirs changes nothing.
        root.mkdirs();
        write(new File(root, "山海经.txt"));
        write(new File(root, "notes.pdf"));
        TestUser.login("13800000043");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.tabview_shujia).performClick();
        main.findViewById(R.id.layout_jiahao).performClick();
        // Performs the latest popup's item with id 0; the loop below then expects that action to
        // have started the import screen.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(0, 0);
        Intent next;
        // Skips activities the home screen started during setup; if the queue empties first, next
        // is null and the loop throws NullPointerException.
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (!BendiDaoruActivity.class.getName().equals(next.getComponent().getClassName()));
        BendiDaoruActivity daoru = Robolectric.buildActivity(BendiDaoruActivity.class, next).setup().get();
        // The fragment's root holds the file list as child 0 and, at child 1, the view whose click
        // imports the selected file.
        ViewGroup files = (ViewGroup) daoru.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        ListView list = (ListView) files.getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((File) list.getItemAtPosition(i)).getName());
        }
        assertTrue(names.contains("山海经.txt"));
        assertFalse(names.contains("notes.pdf"));

        // A null view is enough here: the row is chosen by its position in the names list, which
        // follows the adapter's order.
        list.performItemClick(null, names.indexOf("山海经.txt"), 0);
        files.getChildAt(1).performClick();
        AppLauncher.settle();

        View screen = main.getWindow().getDecorView();
        // Without measure and layout the RecyclerView attaches no child rows, and getChildCount
        // would be 0.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        RecyclerView shelf = main.findViewById(R.id.rv_shujia);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < shelf.getChildCount(); i++) {
            titles.add(((TextView) shelf.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        // The shelf shows the file's name without its .txt extension.
        assertTrue(titles.contains("山海经"));
    }

    private static void write(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Both files get the same UTF-8 text; for the .pdf only its name is checked.
            out.write("第一章 山\n南山之首曰鹊山。".getBytes("UTF-8"));
        }
    }
}
