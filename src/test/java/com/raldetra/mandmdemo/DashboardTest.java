/*
 * Robolectric tests for the launcher screen. Rows are written straight into the provider's
 * database file, the activity is started, and each row view is built by calling the adapter's
 * getView by hand. Icons are compared by the drawable resource id they were made from, and one
 * test serves a stored image URL from a local HTTP server.
 */
package com.raldetra.mandmdemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private static final String APP = AppController.app_string;

    /** Stores a menu row in the provider's table; its insert keeps one row only. */
    private static void addMenu(int id, String text, String target) {
        // Opens the provider's database file directly and runs its create statement first, so the
        // table exists before the provider is ever touched.
        SQLiteDatabase db = RuntimeEnvironment.getApplication()
                .openOrCreateDatabase(Menus_ContentProvider.DATABASE_NAME, 0, null);
        db.execSQL(Menus_ContentProvider.CREATE_DB_TABLE);
        db.execSQL("INSERT INTO Menus_Search (_id, text, target) VALUES (?, ?, ?)", new Object[]{id, text, target});
        db.close();
    }

    private static ListView startDashboard() {
        // setup() runs the activity through create, start and resume, so onCreate's query has
        // already filled the list.
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // The ListView is the only child of the content frame because Dashboard passes it to
        // setContentView.
        return (ListView) ((ViewGroup) dashboard.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row view.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // The shadow reports the resource id the drawable was created from, so the asserts can
        // compare against R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.menu_icons)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsTheProviderRowsWithoutLabels() {
        addMenu(1, "It''s tea", APP + "link");
        addMenu(2, "Album", APP + "ALBUM");
        ListView list = startDashboard();

        // Both rows survive because addMenu writes with plain SQL rather than through the
        // provider's insert.
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("It's tea", text(first, R.id.menuText));
        // Dashboard always passes a null label, so the label view is expected to be GONE.
        assertEquals(View.GONE, first.findViewById(R.id.menuLabel).getVisibility());
        assertEquals("Album", text(row(list, 1), R.id.menuText));
    }

    @Test
    public void iconFollowsTheTarget() {
        addMenu(1, "a", APP + "link");
        addMenu(2, "b", APP + "Article_Group");
        addMenu(3, "c", APP + "url");
        addMenu(4, "d", APP + "file");
        ListView list = startDashboard();

        // The icon is picked from the target after the prefix: link gives link, Article_Group
        // gives article_group, url gives page_url_web and file gives files.
        assertEquals(R.drawable.link, icon(row(list, 0)));
        assertEquals(R.drawable.article_group, icon(row(list, 1)));
        assertEquals(R.drawable.page_url_web, icon(row(list, 2)));
        assertEquals(R.drawable.files, icon(row(list, 3)));
    }

    @Test
    public void profileRowsLoadTheUrlStoredForTheirId() throws Exception {
        CompletableFuture<String> asked = new CompletableFuture<>();
        // Port 0 lets the system pick a free port. The handler records the requested path and
        // answers 404 with no body, so the request completes without an image.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.complete(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            // Stores the URL for contact id 7 in the database at PrefetchData.DB_PATH; menu row 7
            // below uses the same id, which is what links the two.
            new MySQLiteHelper(RuntimeEnvironment.getApplication(), PrefetchData.DB_PATH).getWritableDatabase()
                    .execSQL("INSERT INTO contacts (id, image_url) VALUES (?, ?)",
                            new Object[]{7, "http://127.0.0.1:" + server.getAddress().getPort() + "/ann.png"});
            addMenu(7, "Ann", APP + "contacts");
            addMenu(8, "Bob", APP + "special_profile");
            ListView list = startDashboard();

            View ann = row(list, 0);
            // Waits up to 10 seconds for the request, so the fetch need not finish before getView
            // returns.
            assertEquals("/ann.png", asked.get(10, TimeUnit.SECONDS));
            // After the 404, row 7 is expected to show the profile drawable, and so is row 8,
            // which has no stored URL.
            assertEquals(R.drawable.profile, icon(ann));
            assertEquals(R.drawable.profile, icon(row(list, 1)));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletsShowTextAt22sp() {
        addMenu(1, "a", APP + "menu");
        View row = row(startDashboard(), 0);

        // Converts 22sp to pixels with the same display metrics, because getTextSize reports
        // pixels; the 0.01 delta absorbs float rounding.
        float sp22 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
        assertEquals(sp22, ((TextView) row.findViewById(R.id.menuText)).getTextSize(), 0.01f);
    }

    @Test
    public void anEmptyListSaysSo() {
        // No rows are added, so the list is empty and the test expects the "No items found" toast.
        startDashboard();

        assertEquals("No items found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAdapaterSwapsTheRowsAndARecycledRowShowsItsLabel() {
        addMenu(1, "a", APP + "menu");
        ListView list = startDashboard();
        // This view is kept and passed back as convertView below, to check that a reused row whose
        // label was GONE shows it again.
        View recycled = row(list, 0);
        ArrayList<MenuModel> swapped = new ArrayList<>();
        swapped.add(new MenuModel(2, "Form", "New", APP + "form"));
        swapped.add(new MenuModel(3, "Gallery", null, APP + "gallery"));

        ((MenuAdapter) list.getAdapter()).setAdapater(swapped);

        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, recycled, list);
        assertEquals("Form", text(row, R.id.menuText));
        assertEquals(View.VISIBLE, row.findViewById(R.id.menuLabel).getVisibility());
        assertEquals("New", text(row, R.id.menuLabel));
    }
}
