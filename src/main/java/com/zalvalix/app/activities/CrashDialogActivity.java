/*
 * Shows the newest crash log kept in the app's files directory and lets the user share it or close
 * the screen. onCreate collects files whose names start with "crash_" and keeps the one with the
 * latest modification time. It reads that file as UTF-8 and shows at most its first 6000
 * characters. It then wires the share and close buttons, and share sends the whole file through a
 * FileProvider, or the placeholder text when no log was found.
 */
package com.zalvalix.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zalvalix.app.R;
import com.zalvalix.app.databinding.DialogCrashBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class CrashDialogActivity extends AppCompatActivity {

    public CrashDialogActivity() {
        // The superclass constructor sets the layout, so getBinding binds to the view already
        // inflated rather than inflating a second copy.
        super(R.layout.dialog_crash);
    }

    private final DialogCrashBinding getBinding() {
        // Binds to the first child of the content frame on each call, so it only works once
        // super.onCreate has set the content view.
        return DialogCrashBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        File file;
        super.onCreate(bundle);
        // listFiles returns null when the directory cannot be listed, and that case falls through
        // to the placeholder text.
        File[] files = getFilesDir().listFiles();
        if (files != null) {
            ArrayList<File> crashLogs = new ArrayList<>();
            for (File candidate : files) {
                String name = candidate.getName();
                if (name.startsWith("crash_")) {
                    crashLogs.add(candidate);
                }
            }
            // Pick the most recently modified crash log.
            Iterator<File> it = crashLogs.iterator();
            if (!it.hasNext()) {
                file = null;
            } else {
                file = it.next();
                if (it.hasNext()) {
                    long lastModified = file.lastModified();
                    do {
                        File next = it.next();
                        long nextModified = next.lastModified();
                        // The strict comparison keeps the earlier file on a tie: two logs both
                        // modified at 1000 leave the one listFiles returned first.
                        if (lastModified < nextModified) {
                            file = next;
                            lastModified = nextModified;
                        }
                    } while (it.hasNext());
                }
            }
        } else {
            file = null;
        }
        String crashLog = file != null ? FilesKt.readText(file, Charsets.UTF_8) : "No crash log found";
        // Only the displayed text is cut to 6000 characters; sharing still sends the full file or
        // text.
        getBinding().crashText.setText(StringsKt.take(crashLog, 6000));
        // file is assigned in several branches, so it is copied into a single-assignment local
        // that the lambda can capture.
        File crashFile = file;
        getBinding().shareButton.setOnClickListener(v -> share(crashFile, crashLog));
        getBinding().closeButton.setOnClickListener(v -> finish());
    }

    /** Shares the log file through the FileProvider, or the text when there is no file. */
    private void share(File file, String crashLog) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        if (file != null) {
            // The authority must match a FileProvider declared for the app, and getUriForFile
            // throws IllegalArgumentException for a file outside that provider's configured paths.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            // The read grant lets the app chosen in the share sheet open the content URI.
            send.putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.putExtra(Intent.EXTRA_TEXT, crashLog);
        }
        startActivity(Intent.createChooser(send, "Share crash log"));
    }
}
