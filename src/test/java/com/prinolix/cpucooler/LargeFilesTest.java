/*
 * Robolectric tests for LargeFilesActivity, run over files written into the external storage root.
 * Setup grants the write permission, registers the mp4 MIME type and writes five files whose sizes
 * sit around a 30 MiB threshold. Teardown destroys the activity and deletes every file written.
 * The helpers force a measure and layout on the RecyclerView each time they read it, so the rows
 * exist as children and can be read, clicked or checked by position. The tests cover listing
 * order, item count and total size, deletion behind a confirmation, select-all, opening through a
 * chooser, the properties dialog and reloading on resume.
 */
package com.prinolix.cpucooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.prinolix.cpucooler.fragment.dialog.FilePropertiesDialogFragment;
import com.prinolix.cpucooler.fragment.dialog.LargeFilesActionDialogFragment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The large-files finder over files the test writes (sparse) on external storage. */
public class LargeFilesTest extends AppTestBase {
    /**
     * The expression is evaluated in int (1048576), and widening to long makes products such as
     * 100 * MIB long arithmetic.
     */
    private static final long MIB = 1024 * 1024;
    /**
     * Tracks every file written, including files a test adds mid-run, so teardown can delete them
     * all. Directories created by write are left in place.
     */
    private final List<File> written = new ArrayList<>();
    private File root;
    private ActivityController<LargeFilesActivity> controller;
    private LargeFilesActivity activity;

    @Before
    public void storage() throws Exception {
        // Granted before any activity starts, so the activity finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without this mapping the shadow MimeTypeMap would not resolve mp4, and the open and
        // properties tests both expect "video/mp4".
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        root = Environment.getExternalStorageDirectory();
        // Sizes are 100, 40, 30 MiB + 1, exactly 30 and 1 MiB. Only the first three are listed, so
        // edge.bin shows the threshold is strictly greater than 30 MiB. Their total of 170 MiB
        // plus one byte is what "170 MB" reflects.
        write("Movies/clip.mp4", 100 * MIB);
        write("Download/big.zip", 40 * MIB);
        write("Download/Old/over.bin", 30 * MIB + 1);
        write("edge.bin", 30 * MIB);
        write("small.txt", MIB);
    }

    @After
    public void cleanUp() {
        // The controller is only set once open() has run, and the activity is shut down before its
        // files are deleted.
        if (controller != null) controller.pause().stop().destroy();
        for (File file : written) file.delete();
    }

    @Test
    public void findsFilesOverThirtyMebibytesLargestFirst() throws Exception {
        open();

        // Order is by descending size: 100, 40, then 30 MiB + 1.
        assertEquals(Arrays.asList("clip.mp4", "big.zip", "over.bin"), shownFiles());
        assertEquals("3 " + activity.getString(R.string.items), text(activity, R.id.tv_item_count));
        assertEquals("170 MB", text(activity, R.id.tv_total_size));
        ViewGroup banner = activity.findViewById(R.id.fl_banner_ads_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void deletesTheSelectedFilesAfterYes() throws Exception {
        open();
        // Row 1 is big.zip, and a plain click selects it.
        row(1).performClick();

        activity.findViewById(R.id.btn_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the deletion and the list refresh time to finish on the main looper.
        idleFor(100);

        assertFalse(new File(root, "Download/big.zip").exists());
        assertTrue(new File(root, "Movies/clip.mp4").exists());
        assertEquals(Arrays.asList("clip.mp4", "over.bin"), shownFiles());
        assertEquals("2 " + activity.getString(R.string.items), text(activity, R.id.tv_item_count));
        // The remaining 100 MiB and 30 MiB + 1 byte are shown as "130 MB".
        assertEquals("130 MB", text(activity, R.id.tv_total_size));
    }

    @Test
    public void deleteWithoutSelectionOnlyAsks() throws Exception {
        open();

        activity.findViewById(R.id.btn_delete).performClick();

        // With nothing selected, no confirmation dialog is created and only a toast is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.please_select_atleast_1_file_to_delete), ShadowToast.getTextOfLatestToast());
        assertEquals(3, shownFiles().size());
    }

    @Test
    public void selectAllTogglesEveryRow() throws Exception {
        open();
        CompoundButton selectAll = activity.findViewById(R.id.cb_select_all);
        row(0).performClick();
        // Selecting a single row must not check the select-all box.
        assertFalse(selectAll.isChecked());

        activity.findViewById(R.id.fl_cb_container).performClick();
        // Called only to re-measure and lay out the list, so the rows rebind to the new selection
        // before their checkboxes are read.
        shownFiles();
        assertTrue(selectAll.isChecked());
        for (int i = 0; i < 3; i++) assertTrue(checked(i));

        activity.findViewById(R.id.fl_cb_container).performClick();
        shownFiles();
        assertFalse(selectAll.isChecked());
        for (int i = 0; i < 3; i++) assertFalse(checked(i));
    }

    @Test
    public void openHandsTheFileToAViewer() throws Exception {
        open();
        // A long click opens the per-file action dialog, and the idle lets the fragment
        // transaction commit.
        row(0).performLongClick();
        idleFor(100);

        dialog(LargeFilesActionDialogFragment.class).findViewById(R.id.tv_open_file).performClick();

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real VIEW intent. Its data is a content URI from the app's
        // FileProvider authority whose path ends with the file's path relative to storage.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.prinolix.cpucooler.fileprovider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("/Movies/clip.mp4"));
    }

    @Test
    public void propertiesShowNameLocationSizeDateAndType() throws Exception {
        File clip = new File(root, "Movies/clip.mp4");
        Calendar date = Calendar.getInstance();
        date.set(2024, Calendar.MARCH, 5, 12, 0, 0);
        // The assertion guards the setup, since a failed setLastModified would leave the expected
        // date unreachable.
        assertTrue(clip.setLastModified(date.getTimeInMillis()));
        open();
        row(0).performLongClick();
        idleFor(100);

        dialog(LargeFilesActionDialogFragment.class).findViewById(R.id.tv_property_file).performClick();
        idleFor(300);

        View properties = dialog(FilePropertiesDialogFragment.class);
        assertEquals("clip.mp4", text(properties, R.id.tv_name_properties));
        assertEquals(clip.getParent(), text(properties, R.id.tv_location_properties));
        // The properties dialog formats with one decimal, unlike the "170 MB" summary.
        assertEquals("100.0 MB", text(properties, R.id.tv_filesize_properties));
        assertEquals("2024-03-05", text(properties, R.id.tv_date_properties));
        assertEquals("video/mp4", text(properties, R.id.tv_type_properties));
    }

    @Test
    public void resumeReloadsOnlyWhileNothingIsSelected() throws Exception {
        open();
        // The new 50 MiB file exists on disk, but the list only shows it once the activity
        // rescans.
        write("Music/mix.mp3", 50 * MIB);

        row(0).performClick();
        // With row 0 selected, pause and resume keep the current list and selection untouched.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(3, shownFiles().size());
        assertTrue(checked(0));

        row(0).performClick();
        controller.pause().resume();
        // Once nothing is selected, resuming rescans. mix.mp3 (50 MiB) then sorts between clip.mp4
        // (100) and big.zip (40), at index 1.
        waitUntil(() -> shownFiles().size() == 4);
        assertEquals("mix.mp3", shownFiles().get(1));
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(LargeFilesActivity.class).setup();
        activity = controller.get();
        // Rows appear only after the activity's scan finishes, so opening waits for the first one.
        waitUntil(() -> !shownFiles().isEmpty());
    }

    private void write(String path, long length) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile sparse = new RandomAccessFile(file, "rw")) {
            // setLength extends the new file to the requested length without writing its bytes, so
            // large sizes cost no data.
            sparse.setLength(length);
        }
        written.add(file);
    }

    private RecyclerView list() {
        // Robolectric does not lay views out by itself, so the list is measured and laid out at a
        // fixed 720 by 2000 on every call. The 2000 px height is meant to let every row in these
        // tests be a child, so child index equals list position.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list;
    }

    private List<String> shownFiles() {
        RecyclerView list = list();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.tv_file_name));
        return names;
    }

    private View row(int position) {
        return list().getChildAt(position);
    }

    private boolean checked(int position) {
        return ((CompoundButton) row(position).findViewById(R.id.cb_large_file)).isChecked();
    }

    /**
     * Looks in the support fragment manager for the first fragment of the requested type and
     * returns its view. It fails the test with an AssertionError if none is showing.
     */
    private View dialog(Class<? extends DialogFragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static String text(Object parent, int id) {
        // Accepts either a View or the LargeFilesActivity. Any other argument fails with a
        // ClassCastException.
        View view = parent instanceof View ? ((View) parent).findViewById(id) : ((LargeFilesActivity) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
