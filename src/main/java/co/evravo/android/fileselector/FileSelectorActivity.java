/*
 * A folder browser screen that lets the user pick a file or a folder and hands it back to its
 * caller. onCreate reads the starting folder and the display flags from the launching intent. open
 * lists a folder into the list adapter and records it as currentDirectory, which back, taps and
 * both menu items then read. Tapping a folder opens it. In file mode a tapped file, and in
 * directory mode the accept item, ends the activity with RESULT_OK and the chosen File in the
 * "file" extra.
 */
package co.evravo.android.fileselector;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FileSelectorActivity extends ListActivity {
    /**
     * Folder the browse started in. Back navigation stops here unless
     * allowUpNavigationAboveInitial is set.
     */
    private File initialDirectory;
    private File currentDirectory;
    private boolean allowUpNavigationAboveInitial;
    private boolean showFiles;
    private boolean showHidden;
    private SelectionMode selectionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_listview);
        Intent intent = getIntent();
        String initial = intent.getStringExtra("initialDirectory");
        // Without an initialDirectory extra, browsing starts at the external storage root.
        initialDirectory = initial != null ? new File(initial) : Environment.getExternalStorageDirectory();
        allowUpNavigationAboveInitial = intent.getBooleanExtra("allowUpNavigationAboveInitial", false);
        // Any selectionType other than "dir", including none at all, means file mode.
        selectionMode = "dir".equals(intent.getStringExtra("selectionType")) ? SelectionMode.DIRECTORY : SelectionMode.FILE;
        showFiles = intent.getBooleanExtra("showFiles", true);
        showHidden = intent.getBooleanExtra("showHidden", false);
        open(initialDirectory);
    }

    private void open(File directory) {
        currentDirectory = directory;
        setTitle(directory.getPath());
        // Hidden means the name starts with a dot. With showFiles false, only directories pass.
        // listFiles gives null when the path is not a readable directory, such as a missing
        // folder, so the list falls back to empty rather than failing.
        File[] entries = directory.listFiles(file ->
                (showHidden || !file.getName().startsWith(".")) && (showFiles || file.isDirectory()));
        List<File> files = new ArrayList<>(entries == null ? Collections.emptyList() : Arrays.asList(entries));
        // File's natural order compares paths, so entries sort by name. For example, ".hidden"
        // comes before "a", which comes before "b.txt".
        Collections.sort(files);
        setListAdapter(new ArrayAdapter<File>(this, R.layout.view_list_item, files) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Reuses a recycled row when the list passes one, and inflates a new row only
                // otherwise.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.view_list_item, parent, false);
                }
                File file = getItem(position);
                ((TextView) view.findViewById(R.id.title)).setText(file.getName());
                ((TextView) view.findViewById(R.id.date)).setText(DateFormat.getDateTimeInstance().format(new Date(file.lastModified())));
                ((TextView) view.findViewById(R.id.size)).setText(file.isFile() ? Formatter.formatFileSize(getContext(), file.length()) : "");
                return view;
            }
        });
    }

    private void select(File file) {
        // File is Serializable, so the caller reads the choice back with
        // getSerializableExtra("file").
        setResult(RESULT_OK, new Intent().putExtra("file", file));
        finish();
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        File file = (File) list.getItemAtPosition(position);
        if (file.isDirectory()) {
            open(file);
        } else if (selectionMode == SelectionMode.FILE) {
            select(file);
        }
    }

    @Override
    public void onBackPressed() {
        File parent = currentDirectory.getParentFile();
        // Example: started at /sdcard with the flag false, back from /sdcard/a opens /sdcard. Back
        // again finishes with the default canceled result. At the filesystem root getParentFile is
        // null, so back always finishes there.
        if (parent != null && (allowUpNavigationAboveInitial || !currentDirectory.equals(initialDirectory))) {
            open(parent);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.file_picker, menu);
        // The accept item is only offered in directory mode, where a tap on a folder opens it and
        // so cannot select it.
        menu.findItem(R.id.accept).setVisible(selectionMode == SelectionMode.DIRECTORY);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.accept) {
            select(currentDirectory);
        } else if (item.getItemId() == R.id.add_folder) {
            final View view = getLayoutInflater().inflate(R.layout.view_new_folder_dialog, null);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.new_folder_title)
                    .setView(view)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        File folder = new File(currentDirectory, ((EditText) view.findViewById(R.id.folder_name)).getText().toString());
                        // exists() is checked first so that mkdir is not tried on a taken name.
                        // Any false result shows the already-exists message.
                        boolean created = !folder.exists() && folder.mkdir();
                        Toast.makeText(this, created ? R.string.new_folder_success : R.string.new_folder_error_already_exists, Toast.LENGTH_SHORT).show();
                        // Reopening the same folder rebuilds the adapter, so the new folder
                        // appears in its sorted place.
                        open(currentDirectory);
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            // Other items fall through to the default handling, which reports whether it consumed
            // them.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
