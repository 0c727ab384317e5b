package com.zalvalix.app.activities;

import android.os.Bundle;

import com.zalvalix.app.R;
import com.zalvalix.app.databinding.DialogCrashBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.bl2;
import unnamed.e5;
import unnamed.ep2;
import unnamed.ha;
import unnamed.jk1;
import unnamed.lu0;
import unnamed.qs;
import unnamed.r83;
import unnamed.sf;
import unnamed.sk;
import unnamed.vh1;
import unnamed.z83;

/**
 * Shows the most recently modified crash log from the app files directory, with share and close
 * buttons.
 */
public final class CrashDialogActivity extends ha {
    public static final vh1[] $$delegatedProperties;
    public final e5 binding$delegate;

    static {
        bl2 bindingProperty = new bl2(CrashDialogActivity.class, "binding",
                "getBinding()Lcom/zalvalix/app/databinding/DialogCrashBinding;");
        ep2.a.getClass();
        $$delegatedProperties = new vh1[]{bindingProperty};
    }

    public CrashDialogActivity() {
        super(R.layout.dialog_crash);
        this.binding$delegate = sf.q(this, DialogCrashBinding.class);
    }

    private final DialogCrashBinding getBinding() {
        jk1 delegate = this.binding$delegate;
        return (DialogCrashBinding) delegate.d_2(this, $$delegatedProperties[0]);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        File file;
        super.onCreate(bundle);
        // listFiles returns null when the directory cannot be read; that path leaves file null and
        // shows the fallback text.
        File[] listFiles = getFilesDir().listFiles();
        if (listFiles != null) {
            ArrayList arrayList = new ArrayList();
            for (File file2 : listFiles) {
                String name = file2.getName();
                name.getClass();
                // Only file names checked against the "crash_" prefix are candidates; other files
                // in the directory are ignored.
                if (z83.O(name, "crash_", false)) {
                    arrayList.add(file2);
                }
            }
            // Pick the most recently modified crash log.
            Iterator it = arrayList.iterator();
            if (!it.hasNext()) {
                file = null;
            } else {
                file = (File) it.next();
                if (it.hasNext()) {
                    long lastModified = file.lastModified();
                    do {
                        File file3 = (File) it.next();
                        long lastModified2 = file3.lastModified();
                        // Strict less-than keeps the earlier-listed file when two logs share a
                        // timestamp.
                        if (lastModified < lastModified2) {
                            file = file3;
                            lastModified = lastModified2;
                        }
                    } while (it.hasNext());
                }
            }
        } else {
            file = null;
        }
        String crashLog = file != null ? lu0.v(file) : "No crash log found";
        getBinding().crashText.setText(r83.r0(6000, crashLog));
        // The share listener receives file, which is null when no crash log was found.
        getBinding().shareButton.setOnClickListener(new qs(this, file, (byte) 1));
        getBinding().closeButton.setOnClickListener(new sk(this, (byte) 3));
    }
}
