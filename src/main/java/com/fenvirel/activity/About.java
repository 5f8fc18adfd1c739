/*
 * Shows a static about page. onCreate loads the layout, enables the up arrow and fills a
 * scrollable TextView with HTML listing usage notes, the crops and diseases recognised, and the
 * developer. Pressing the up arrow finishes the activity so the previous screen returns.
 */
package com.fenvirel.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import com.fenvirel.R;

public class About extends AppCompatActivity {

    /**
     * Only the home (up) item is handled here and reported as consumed; every other item goes to
     * the superclass.
     */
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

        setContentView(R.layout.about_layout);
        // The theme must supply an action bar, since the result is used without a null check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView about = findViewById(R.id.about);
        // A plain TextView does not scroll by itself; this movement method lets long text scroll
        // inside it.
        about.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Html.fromHtml turns the headings and paragraphs into styled spans; the newline
        // characters count as whitespace, so the layout comes from the tags.
        about.setText(Html.fromHtml(
                      "<h3>作物健康检测 V1.0</h3>\n" +
                        "<h4>注意事项:</h4>\n" +
                        "<p>识别图像为单片叶片且包含叶片整体部分(含有轮廓)时，准确率较高。</p>\n" +
                        "<div>\n" +
                            "    <h4>本软件目前可识别以下病害:</h4>\n" +
                        "</div>\n" +
                        "<div>\n" +
                            "    <h4>番茄</h4>\n" +
                            "    <p>番茄疮痂病，番茄早疫病，番茄健康，" +
                            "番茄晚疫病，番茄叶霉病，番茄斑枯病，" +
                            "番茄红蜘蛛，番茄斑点病，番茄花叶病毒，" +
                            "番茄黄化曲叶病毒</p>\n" +
                            "    <h4>辣椒</h4>\n" +
                            "    <p>辣椒疮痂病</p>\n" +
                            "    <h4>黄瓜</h4>\n" +
                            "    <p>识别出是否有病害</p>\n" +
                            "    <h4>桃子</h4>\n" +
                            "    <p>桃子疮痂病</p>\n" +
                            "    <h4>草莓</h4>\n" +
                            "    <p>草莓叶枯病</p>\n" +
                            "    <h4>苹果</h4>\n" +
                            "    <p>苹果黑腐病，苹果雪松锈病，苹果黑星病</p>\n" +
                            "    <h4>玉米</h4>\n" +
                            "    <p>玉米灰斑病，玉米锈病，玉米叶枯病</p>\n" +
                            "    <h4>葡萄</h4>\n" +
                            "    <p>葡萄黑腐病，葡萄轮斑病，葡萄褐斑病</p>\n" +
                            "    <h4>马铃薯</h4>\n" +
                            "    <p>马铃薯早疫病，马铃薯晚疫病</p>\n" +
                        "</div>\n" +
                        "<div>\n" +
                            "    <h4>开发单位:</h4>\n" +
                            "    <p>示例开发团队</p>\n" +
                        "</div>"));
    }
}
