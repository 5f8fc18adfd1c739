/*
 * Lists the diseases of the plant named by the launching Intent's "plantType" extra and opens a
 * detail screen for a tapped disease. onCreate must run initData before building the adapter,
 * because initData fills illList as a side effect and returns its size for the action bar title.
 * Tapping a row passes the plant type and the disease name at that position to DisplayData.
 */
package com.fenvirel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvirel.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DiseaseType extends AppCompatActivity {

    /**
     * Set only by setList; stays null until initData matches a plant type.
     */
    private List<String> illList = null;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //获取点击Item的ID
        int menuId = item.getItemId();

        //判断是哪一个Item
        if (menuId == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.disease_type);
        final String type = getIntent().getStringExtra("plantType");
        // initData runs as an argument here, so illList is filled before the adapter below reads
        // it.
        initActionBar(type, initData(type));
        ListView lv = findViewById(R.id.illListView);
        DiseaseAdapter adapter = new DiseaseAdapter(this, R.layout.disease_title, illList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes illList directly, which matches the adapter's rows because
                // both use the same list.
                String illType = illList.get(position);
                Intent intent = new Intent(DiseaseType.this, DisplayData.class);
                intent.putExtra("plantType", type);
                intent.putExtra("illType", illType);
                startActivity(intent);
            }
        });
    }

    private void initActionBar(final String type, final int length) {
        ActionBar actionBar = getSupportActionBar();
        // The title shows the plant and its disease count; for example, "苹果" gives "苹果(3)".
        actionBar.setTitle(type + "(" + length + ")");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Matches the plant name exactly; each case copies its fixed disease names into a fresh list
     * and returns how many there are. An unmatched name returns 0 and leaves illList unchanged.
     */
    private int initData(final String plantType) {
        switch (plantType) {
            case "番茄": {
                String[] temp = new String[]{"番茄叶霉病", "番茄白粉病", "番茄斑点病",
                        "番茄斑枯病", "番茄早疫病", "番茄疮痂病", "番茄晚疫病",
                        "番茄红蜘蛛病", "番茄花叶病毒", "番茄黄化曲叶病毒"};
                setList(temp);
                return temp.length;
            }
            case "苹果": {
                String[] temp = new String[]{"苹果黑腐病", "苹果雪松锈病", "苹果黑星病"};
                setList(temp);
                return temp.length;
            }
            case "玉米": {
                String[] temp = new String[]{"玉米灰斑病", "玉米锈病", "玉米叶斑病"};
                setList(temp);
                return temp.length;
            }
            case "葡萄": {
                String[] temp = new String[]{"葡萄黑腐病", "葡萄轮斑病", "葡萄褐斑病"};
                setList(temp);
                return temp.length;
            }
            case "马铃薯": {
                String[] temp = new String[]{"马铃薯早疫病", "马铃薯晚疫病"};
                setList(temp);
                return temp.length;
            }
            case "辣椒": {
                String[] temp = new String[]{"辣椒疮痂病"};
                setList(temp);
                return temp.length;
            }
            case "黄瓜": {
                String[] temp = new String[]{"黄瓜立枯病", "黄瓜霜霉病", "黄瓜炭疽病",
                                            "黄瓜缺磷", "黄瓜缺钾", "黄瓜叶枯病"};
                setList(temp);
                return temp.length;
            }
            case "桃子": {
                String[] temp = new String[]{"桃子疮痂病"};
                setList(temp);
                return temp.length;
            }
            case "草莓": {
                String[] temp = new String[]{"草莓叶枯病"};
                setList(temp);
                return temp.length;
            }
        }
        return 0;
    }

    /**
     * Each call builds a new list rather than appending, so a repeated call replaces the earlier
     * entries.
     */
    private void setList(String[] temp) {
        illList = new ArrayList<>();
        Collections.addAll(illList, temp);
    }
}
