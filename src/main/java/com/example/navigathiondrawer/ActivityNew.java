/*
 * Shows an information screen in portrait: it fills one text view with the installed version name
 * read from the package manager, and makes another open the system details page for this app when
 * tapped.
 */
package com.example.navigathiondrawer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class ActivityNew extends AppCompatActivity {
    TextView textView_v, textView_i;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new);
        setTitle("Thermics GSM_2");
        ActionBar supportActionBar = getSupportActionBar();
        Objects.requireNonNull(supportActionBar);
        supportActionBar.setSubtitle("Сведения");

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        textView_i = findViewById(R.id.textView166);
        textView_v = findViewById(R.id.textView159);

        // The package URI built from this app's own name points the settings screen at this app.
        textView_i.setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });

        // The lookup is for this app's own package; on failure the stack trace is printed and the
        // view keeps its layout text.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            textView_v.setText(version);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
