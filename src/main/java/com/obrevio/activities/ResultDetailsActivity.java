/*
 * Fills a read-only details screen from one result passed in the launching intent; the up arrow
 * closes it.
 */
package com.obrevio.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.obrevio.R;
import com.obrevio.model.ResultListResponse;

/**
 * Shows the result handed to it under "data".
 */
public class ResultDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_details);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra must hold a serialized ResultListResponse.Datum; if it is absent, data is null
        // and the next line throws NullPointerException.
        ResultListResponse.Datum data = (ResultListResponse.Datum) getIntent().getSerializableExtra("data");

        ((TextView) findViewById(R.id.lblTitle)).setText(data.getTitle());
        ((TextView) findViewById(R.id.lblDate)).setText("Date : " + data.getDate() + " Time : " + data.getTime());
        // The lines are joined with <br /> and the prices carry the rupee entity, so fromHtml
        // yields line breaks and the ₹ sign. toString then keeps only that plain text, giving for
        // instance "Win Price : ₹ 500" on its own line.
        String details = "Type : " + data.getType() + "<br />Version : " + data.getVersion() + "<br />Map : " + data.getMap()
                + "<br />Win Price : &#8377; " + data.getWinPrice() + "<br />Per Kill : &#8377; " + data.getPerKillPrice()
                + "<br />Entry Fees : &#8377; " + data.getEntryFees() + "<br />Winner : " + data.getWinner();
        ((TextView) findViewById(R.id.lblDetails)).setText(Html.fromHtml(details).toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
