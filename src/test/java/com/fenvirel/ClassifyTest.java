package com.fenvirel;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

    private final Classify classify =
            new Classify(RuntimeEnvironment.getApplication().getAssets(), "file:///android_asset/model.pb");

    private static int best(float[] prob) {
        int best = 0;
        for (int i = 0; i < prob.length; i++) {
            if (prob[i] > prob[best]) {
                best = i;
            }
        }
        return best;
    }

    @Test
    public void brightBandOfScaledPhotoWins() {
        // 128x128 is scaled to 64x64; its rows 18-19 become row 9, pixels 576-639, which lie in
        // class 5's band of the 12288 values (332 each: pixels 553 to 663).
        Bitmap photo = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLACK);
        for (int y = 18; y < 20; y++) {
            for (int x = 0; x < 128; x++) {
                photo.setPixel(x, y, Color.WHITE);
            }
        }
        float[] prob = classify.predict(photo);
        assertEquals(37, prob.length);
        assertEquals(5, best(prob));
        assertEquals(0f, prob[36], 0f);
    }

    @Test
    public void plainPhotoScoresEveryClassAlike() {
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        float[] prob = classify.predict(photo);
        for (int i = 0; i < 36; i++) {
            assertEquals(1f / 37, prob[i], 1e-5f);
        }
        assertEquals(0f, prob[36], 0f);
    }
}
