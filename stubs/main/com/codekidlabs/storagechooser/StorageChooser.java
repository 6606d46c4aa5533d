// Stand-in for the codekidlabs storage-chooser library (not served by Maven Central): picks a file or folder.
package com.codekidlabs.storagechooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog, built in code, that lists the external storage from its root. With type "file" a tap
 * on a file selects it; otherwise the button selects the folder shown. Folders are browsed only
 * when allowCustomPath is set; the memory bar shows the storage's free and total space.
 */
public class StorageChooser {
    public static final String FILE_PICKER = "file";

    private final Builder b;
    private final File root = Environment.getExternalStorageDirectory();
    private OnSelectListener listener;
    private AlertDialog dialog;

    public interface OnSelectListener {
        void onSelect(String path);
    }

    private StorageChooser(Builder builder) {
        b = builder;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Opens straight at the external storage root, with no first screen listing the device's
     * storage volumes as the library's chooser shows before browsing.
     */
    public void show() {
        LinearLayout layout = new LinearLayout(b.activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(b.activity);
        header.setPadding(32, 16, 32, 16);
        ListView list = new ListView(b.activity);
        layout.addView(header);
        layout.addView(list);
        AlertDialog.Builder builder = new AlertDialog.Builder(b.activity).setView(layout).setNegativeButton("取消", null);
        final File[] current = {root};
        if (!FILE_PICKER.equals(b.type)) {
            builder.setPositiveButton("选择", (d, which) -> select(current[0]));
        }
        dialog = builder.show();
        browse(current, header, list);
    }

    private void browse(final File[] current, TextView header, ListView list) {
        File dir = current[0];
        String text = dir.getAbsolutePath();
        if (b.memoryBar) {
            StatFs fs = new StatFs(root.getAbsolutePath());
            text += "\n" + Formatter.formatFileSize(b.activity, fs.getAvailableBytes()) + " / "
                    + Formatter.formatFileSize(b.activity, fs.getTotalBytes());
        }
        header.setText(text);
        final List<File> entries = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (!dir.equals(root)) {
            entries.add(dir.getParentFile());
            names.add("..");
        }
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isDirectory() ? b.customPath : FILE_PICKER.equals(b.type)) {
                    entries.add(f);
                    names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
                }
            }
        }
        list.setAdapter(new ArrayAdapter<>(b.activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            File f = entries.get(position);
            if (f.isDirectory()) {
                current[0] = f;
                browse(current, header, list);
            } else {
                select(f);
            }
        });
    }

    private void select(File f) {
        dialog.dismiss();
        if (listener != null) listener.onSelect(f.getAbsolutePath());
    }

    public static class Builder {
        private Activity activity;
        private boolean memoryBar;
        private boolean customPath;
        private String type;

        public Builder withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /** The dialog is shown on the activity, not through a fragment. */
        public Builder withFragmentManager(FragmentManager fragmentManager) {
            return this;
        }

        public Builder withMemoryBar(boolean memoryBar) {
            this.memoryBar = memoryBar;
            return this;
        }

        public Builder allowCustomPath(boolean customPath) {
            this.customPath = customPath;
            return this;
        }

        /** FILE_PICKER ("file") picks a file; anything else a folder. */
        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public StorageChooser build() {
            return new StorageChooser(this);
        }
    }
}
