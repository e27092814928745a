/*
 * Lists every installed package whose application info lacks the system flag and lets the user ask
 * Android to uninstall the ticked ones. The selection is held in static fields: the package-name
 * list, its count and the button whose label shows that count. onCreate resets these fields, loads
 * the packages, and then wires the select-all box and the uninstall button to the shared list.
 */
package uninstaller.innovative_tech.com.applicationsuninstaller;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.innovative_technology.appuninstaller.R;

import java.io.File;
import java.util.ArrayList;

import uninstaller.innovative_tech.adapter.Info;
import uninstaller.innovative_tech.adapter.MyAdapter;

/**
 * The start: lists the apps that are not system apps and uninstalls the ticked ones.
 */
public class MainActivity extends Activity {

    /**
     * These fields are static, so they outlive one activity instance; onCreate clears them for
     * that reason.
     */
    public static ArrayList<String> allPackagesSelected = new ArrayList<>();
    public static int appCounter = 0;
    private static Button uninstall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        allPackagesSelected.clear();
        appCounter = 0;
        // The button must be found before setTextForUninstallerCounterApp runs, because that
        // method dereferences this static field.
        uninstall = findViewById(R.id.uninstall);
        setTextForUninstallerCounterApp(appCounter);

        final ArrayList<Info> info = new ArrayList<>();
        PackageManager pm = getPackageManager();
        for (PackageInfo p : pm.getInstalledPackages(0)) {
            ApplicationInfo a = p.applicationInfo;
            // FLAG_SYSTEM is a single bit, so a zero AND keeps only apps installed outside the
            // system image.
            if ((a.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                // The size is the byte length of the APK at sourceDir, and File.length gives 0 if
                // that file can't be read. Every card starts unticked.
                info.add(new Info(a.loadLabel(pm).toString(), p.packageName, p.versionName, p.versionCode,
                        a.loadIcon(pm), new File(a.sourceDir).length(), p.firstInstallTime, false));
            }
        }

        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MyAdapter(this, info, false));

        ((CheckBox) findViewById(R.id.select_all)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The list is rebuilt from scratch, so toggling never leaves duplicates. Ticking
                // adds every listed package; unticking leaves the list empty and clears the
                // checked flag on each Info.
                allPackagesSelected.clear();
                for (Info app : info) {
                    if (b) {
                        allPackagesSelected.add(app.getPackageName());
                    } else {
                        app.setChecked(false);
                    }
                }
                appCounter = allPackagesSelected.size();
                setTextForUninstallerCounterApp(appCounter);
                recyclerView.setAdapter(new MyAdapter(MainActivity.this, info, b));
            }
        });

        uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (String packageName : allPackagesSelected) {
                    // Each package gets its own delete request and system uninstall screen; the
                    // selection list itself is not changed here.
                    startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
                }
            }
        });
    }

    /**
     * Formats R.string.uninstall with the count, using the button's own context.
     */
    public static void setTextForUninstallerCounterApp(int count) {
        uninstall.setText(uninstall.getContext().getString(R.string.uninstall, count));
    }
}
