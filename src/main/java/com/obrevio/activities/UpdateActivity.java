/*
 * Presents an update prompt built from three intent extras. One button opens the download link,
 * and the other closes the prompt only when the update is optional.
 */
package com.obrevio.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevio.R;

/**
 * Offers the new version: "changes" is shown, Update opens "url", and Later closes this screen
 * unless "required" is "1".
 */
public class UpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        final Intent intent = getIntent();
        ((TextView) findViewById(R.id.lblChanges)).setText(intent.getStringExtra("changes"));

        findViewById(R.id.btnUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Uri.parse needs the "url" extra. When no installed app can view the link,
                    // startActivity throws ActivityNotFoundException and a toast explains it
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("url"))));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(UpdateActivity.this, "No App Found to Open the Link", Toast.LENGTH_SHORT).show();
                }
            }
        });

        View btnLater = findViewById(R.id.btnLater);
        // Comparing from the literal keeps a missing "required" extra from throwing. Any value but
        // "1", including none, leaves Later visible and working.
        if ("1".equals(intent.getStringExtra("required"))) {
            btnLater.setVisibility(View.GONE);
        } else {
            btnLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }
}
