package com.fenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvirel.activity.HistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /** A check keeps its photo under the shared Pictures folder, which a device has. */
    @Before
    public void picturesFolder() {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
    }

    private static void check(String plant, int index, float score) {
        float[] prob = new float[37];
        prob[index] = score;
        Screens.result(plant, prob);
        // the time, to the second, is the key of a history row
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    @Test
    public void listsStoredChecksAndClearAllEmptiesIt() {
        check("苹果", 0, 0.8f);
        check("葡萄", 10, 0.6f);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.historyListView);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("识别结果:葡萄健康", ((TextView) row.findViewById(R.id.history_result)).getText().toString());
        assertEquals("识别概率:0.6", ((TextView) row.findViewById(R.id.history_prob)).getText().toString());
        assertEquals("1970.01.01 00:00:01", ((TextView) row.findViewById(R.id.history_time)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.history_image)).getDrawable());

        assertTrue(Screens.menu(history, R.id.clearAll));
        assertTrue(history.isFinishing());
        assertEquals(0, DatabaseUtils.queryNumEntries(
                new DataBase(history, "Plant.db", null, 1).getReadableDatabase(), "history"));
    }

    @Test
    public void emptyHistorySaysSoAndCloses() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals("历史记录为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(history.isFinishing());
    }
}
