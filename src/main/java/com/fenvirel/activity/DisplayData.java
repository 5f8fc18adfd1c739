package com.fenvirel.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.fenvirel.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * Shows what the disease in the "illType" extra is and what to do, from its plant element in
 * tip.xml.
 */
public class DisplayData extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_layout);
        String illType = getIntent().getStringExtra("illType");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(illType);
        actionBar.setDisplayHomeAsUpEnabled(true);
        try {
            XmlPullParser xmlPullParser = getResources().getXml(R.xml.tip);
            while (xmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xmlPullParser.getEventType() == XmlPullParser.START_TAG
                        && xmlPullParser.getName().equals("plant")
                        && illType.equals(xmlPullParser.getAttributeValue(null, "name"))) {
                    ((TextView) findViewById(R.id.ill_info)).setText("病害简介:" + xmlPullParser.getAttributeValue(null, "info"));
                    ((TextView) findViewById(R.id.ill_tip)).setText("防治方法:" + xmlPullParser.getAttributeValue(null, "tip"));
                    break;
                }
                xmlPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
