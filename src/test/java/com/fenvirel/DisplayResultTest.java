package com.fenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.fenvirel.activity.Chart;
import com.fenvirel.activity.DisplayData;
import com.fenvirel.activity.DisplayResult;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class DisplayResultTest {

    private final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    private final float[] earlyBlight = new float[37];

    @Before
    public void setUp() {
        // a device has the shared Pictures folder
        pictures.mkdirs();
        earlyBlight[17] = 0.8765f;
        earlyBlight[20] = 0.1f;
    }

    private static Bitmap decode(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** How many files under the shared Pictures folder this process still holds open. */
    private int openUnderPictures() throws Exception {
        int open = 0;
        Path folder = pictures.toPath().toRealPath();
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                open += Files.readSymbolicLink(fd.toPath()).startsWith(folder) ? 1 : 0;
            } catch (IOException closedMeanwhile) {
            }
        }
        return open;
    }

    @Test
    public void diseaseResultIsShownKeptAndLeadsToItsGuide() throws Exception {
        DisplayResult activity = Screens.result("番茄", earlyBlight);
        assertEquals("识别结果:番茄早疫病", Screens.text(activity, R.id.result_classify));
        assertEquals("识别概率:0.88", Screens.text(activity, R.id.result_prob));
        assertEquals("小提示:与非茄科作物轮作，摘除下部病叶；喷百菌清或苯醚甲环唑。", Screens.text(activity, R.id.tip));
        assertTrue(activity.findViewById(R.id.otherProb).isEnabled());
        assertEquals(1, DatabaseUtils.queryNumEntries(
                new DataBase(activity, "Plant.db", null, 1).getReadableDatabase(), "history"));
        File[] copies = new File(pictures, "PlantData").listFiles();
        assertEquals(1, copies.length);
        assertTrue(copies[0].getName().endsWith(" 番茄早疫病.jpg"));
        assertEquals(80, decode(copies[0]).getWidth());
        assertEquals(0, openUnderPictures());

        assertTrue(activity.findViewById(R.id.info).performClick());
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals("番茄", guide.getStringExtra("plantType"));
        DisplayData data = Robolectric.buildActivity(DisplayData.class, guide).setup().get();
        assertEquals("番茄早疫病", data.getSupportActionBar().getTitle());
        assertTrue(Screens.text(data, R.id.ill_info).contains("同心轮纹"));
        assertTrue(Screens.text(data, R.id.ill_tip).contains("百菌清"));

        assertTrue(activity.findViewById(R.id.exit).performClick());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void healthyOtherAndUnknownTurnInfoAndChartOff() {
        float[] healthy = new float[37];
        healthy[18] = 0.9f;
        float[] other = new float[37];
        other[12] = 0.7f;
        other[17] = 0.3f;
        float[] unknown = new float[37];
        unknown[17] = 0.15f;
        unknown[3] = 0.8f;
        String[][] cases = {{"番茄健康", "0.90"}, {"其它", "0.70"}, {"无法识别", "0.00"}};
        float[][] probs = {healthy, other, unknown};
        for (int i = 0; i < cases.length; i++) {
            DisplayResult activity = Screens.result("番茄", probs[i]);
            assertEquals("识别结果:" + cases[i][0], Screens.text(activity, R.id.result_classify));
            assertEquals("识别概率:" + cases[i][1], Screens.text(activity, R.id.result_prob));
            assertFalse(cases[i][0], activity.findViewById(R.id.info).isEnabled());
            assertFalse(cases[i][0], activity.findViewById(R.id.otherProb).isEnabled());
        }
    }

    @Test
    public void chartShowsEachClassOfThePlant() {
        float[] prob = new float[37];
        prob[5] = 0.6f;
        prob[7] = 0.3f;
        DisplayResult activity = Screens.result("玉米", prob);
        assertTrue(activity.findViewById(R.id.otherProb).performClick());
        Chart chart = Robolectric.buildActivity(Chart.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        LineChart lineChart = chart.findViewById(R.id.chart);
        LineDataSet set = lineChart.getData().getDataSet();
        XAxis xAxis = lineChart.getXAxis();
        String[] names = {"玉米灰斑病", "玉米锈病", "玉米健康", "玉米叶斑病"};
        assertEquals(names.length, set.getEntryCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(prob[4 + i], set.getEntryForIndex(i).getY(), 0f);
            assertEquals(names[i], xAxis.getFormattedLabel(set.getEntryForIndex(i).getX()));
        }
        assertEquals(XAxis.XAxisPosition.BOTTOM, xAxis.getPosition());
        assertFalse(lineChart.getLegend().isEnabled());
    }

    @Test
    public void shareDrawsTheResultOnThePhotoAndOffersIt() {
        DisplayResult activity = Screens.result("番茄", earlyBlight);
        Uri stored = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(stored, image);
        assertTrue(Screens.menu(activity, R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(stored, send.getParcelableExtra(Intent.EXTRA_STREAM));
        Bitmap shared = BitmapFactory.decodeByteArray(image.toByteArray(), 0, image.size());
        assertEquals(80, shared.getWidth());
        // the photo is dark green; the result line is drawn in colorShareText above y 50
        int text = 0;
        for (int y = 20; y < 50; y++) {
            for (int x = 20; x < 80; x++) {
                text += Color.red(shared.getPixel(x, y)) > 150 ? 1 : 0;
            }
        }
        assertTrue(text > 20);
        assertTrue(Color.red(shared.getPixel(2, 2)) < 60);
    }

    @Test
    public void saveWritesTheScreenUnderPicturesPlant() throws Exception {
        DisplayResult activity = Screens.result("番茄", earlyBlight);
        assertTrue(activity.findViewById(R.id.save).performClick());
        File shot = new File(new File(pictures, "Plant"), "1970.01.01 00:00:00-番茄早疫病.jpg");
        assertEquals("图片已保存至 " + shot.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        Bitmap screen = decode(shot);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertEquals(metrics.widthPixels, screen.getWidth());
        assertEquals(metrics.heightPixels - statusBar, screen.getHeight());
        assertEquals(0, openUnderPictures());
    }
}
