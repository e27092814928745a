/*
 * Drives MainActivity through Robolectric against a shadow package manager seeded with two user
 * apps and one system app. The fake packages are installed before the activity is built, so
 * onCreate sees them. Helpers read the rendered cards by title, check the static selection and the
 * button label together, and drain started intents to check uninstall requests. The last test
 * checks the C2D_MESSAGE permission.
 */
package uninstaller.innovative_tech.com.applicationsuninstaller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.*;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import com.innovative_technology.appuninstaller.R;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The card title is expected to show only these first 24 characters of the longer label given
     * to com.example.big.
     */
    private static final String LONG = "A name well over twenty-";
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        install("com.example.small", "Small", 0, 100);
        install("com.example.big", LONG + "four characters", 0, 5000);
        // This package is flagged as a system app, so it must not appear in the list.
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM, 10);
        // setup takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view);
    }

    /**
     * Writes a temp APK of the given byte count so the size shown on the card can be checked. The
     * same count forms the version name, e.g. 5000 gives v5000.
     */
    private static void install(String name, String label, int flags, int bytes) throws Exception {
        File apk = File.createTempFile(name, ".apk");
        Files.write(apk.toPath(), new byte[bytes]);
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        p.versionName = "v" + bytes;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.nonLocalizedLabel = label;
        p.applicationInfo.flags = flags;
        p.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    private Map<String, View> cards() {
        // Runs pending main-looper work so the RecyclerView has laid out its cards before they are
        // read. Only attached children are mapped, keyed by their title text.
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, View> cards = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            cards.put(text(list.getChildAt(i), R.id.title), list.getChildAt(i));
        }
        return cards;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private CheckBox box(String title) {
        return cards().get(title).findViewById(R.id.checkbox);
    }

    private void assertSelected(String... packages) {
        // Comparing sets ignores order; the counter and the label check the count separately.
        assertEquals(new HashSet<>(Arrays.asList(packages)), new HashSet<>(MainActivity.allPackagesSelected));
        assertEquals(packages.length, MainActivity.appCounter);
        // Expects the label built from R.string.uninstall to read like Uninstall (2).
        assertEquals("Uninstall (" + packages.length + ")", text(activity.getWindow().getDecorView(), R.id.uninstall));
    }

    private String startedDeletes() {
        Set<String> started = new TreeSet<>();
        // Pops started intents until none are left, so each call sees only new ones; each intent
        // must be a delete request.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertEquals(Intent.ACTION_DELETE, i.getAction());
            started.add(i.getDataString());
        }
        // TreeSet sorts the data strings, so the result does not depend on start order.
        return started.toString();
    }

    @Test
    public void listsTheAppsThatAreNotSystemApps() {
        // The app under test is not a system app here, so it lists itself as well.
        assertEquals(new HashSet<>(Arrays.asList("App Uninstaller", "Small", LONG)), cards().keySet());
        assertEquals(Formatter.formatShortFileSize(activity, 5000), text(cards().get(LONG), R.id.size));
        assertEquals("v5000", text(cards().get(LONG), R.id.version));
        assertSelected();
    }

    @Test
    public void tickingACardMovesTheSelectionAndTheCounter() {
        box("Small").performClick();
        assertSelected("com.example.small");
        box("Small").performClick();
        assertSelected();
    }

    @Test
    public void tappingACardAsksToUninstallItsApp() {
        // A click on the card body, not on its box, is expected to start one delete request at
        // once.
        cards().get("Small").performClick();
        assertEquals("[package:com.example.small]", startedDeletes());
    }

    @Test
    public void theUninstallButtonAsksForEveryTickedApp() {
        View uninstall = activity.findViewById(R.id.uninstall);
        uninstall.performClick();
        // With nothing ticked, the button starts nothing.
        assertEquals("[]", startedDeletes());
        box("Small").performClick();
        box(LONG).performClick();
        uninstall.performClick();
        assertEquals("[package:com.example.big, package:com.example.small]", startedDeletes());
    }

    @Test
    public void selectAllTicksEveryCardAndUntickingClearsThem() {
        View all = activity.findViewById(R.id.select_all);
        all.performClick();
        assertSelected(activity.getPackageName(), "com.example.small", "com.example.big");
        cards().keySet().forEach(title -> assertTrue(box(title).isChecked()));
        // A card unticked after select all stays unticked when it is bound again, as after a scroll.
        box("Small").performClick();
        // Rebinds the visible cards, as a scroll would.
        list.getAdapter().notifyDataSetChanged();
        assertFalse(box("Small").isChecked());
        all.performClick();
        assertSelected();
        cards().keySet().forEach(title -> assertFalse(box(title).isChecked()));
    }

    @Test
    public void theManifestDeclaresAndUsesTheC2dMessagePermission() throws Exception {
        PackageManager pm = activity.getPackageManager();
        String name = Manifest.permission.C2D_MESSAGE;
        // The permission must have signature protection and be requested by the app's own package.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, pm.getPermissionInfo(name, 0).getProtection());
        String[] used = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(used).contains(name));
    }
}
