/*
 * Stand-in for TensorFlow's Android inference runtime (org.tensorflow:tensorflow-android), whose
 * work is done by libtensorflow_inference.so, built for Android devices only. It runs no graph:
 * it opens the model asset as the runtime does, and computes its outputs from the values fed to it.
 * Each of the model's 37 classes scores the mean of its own equal, consecutive band of those
 * values: "outlayer" holds those scores, "probability" their softmax after scaling by ten, and
 * "predict" the index of the highest.
 */
package org.tensorflow.contrib.android;

import android.content.res.AssetManager;

import java.io.IOException;

public class TensorFlowInferenceInterface {

    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final int CLASSES = 37;

    private float[] input;
    private final float[] outlayer = new float[CLASSES];
    private final float[] probability = new float[CLASSES];
    private int predict;

    public TensorFlowInferenceInterface(AssetManager assetManager, String model) {
        String name = model.startsWith(ASSET_PREFIX) ? model.substring(ASSET_PREFIX.length()) : model;
        try {
            assetManager.open(name).close();
        } catch (IOException e) {
            throw new RuntimeException("Failed to load model from '" + model + "'", e);
        }
    }

    public void feed(String inputName, float[] src, long... dims) {
        input = src.clone();
    }

    public void run(String[] outputNames) {
        int band = input.length / CLASSES;
        float sum = 0;
        predict = 0;
        for (int c = 0; c < CLASSES; c++) {
            float total = 0;
            for (int i = c * band; i < (c + 1) * band; i++) {
                total += input[i];
            }
            outlayer[c] = total / band;
            if (outlayer[c] > outlayer[predict]) {
                predict = c;
            }
        }
        for (int c = 0; c < CLASSES; c++) {
            probability[c] = (float) Math.exp(10 * outlayer[c]);
            sum += probability[c];
        }
        for (int c = 0; c < CLASSES; c++) {
            probability[c] /= sum;
        }
    }

    public void fetch(String outputName, int[] dst) {
        dst[0] = predict;
    }

    public void fetch(String outputName, float[] dst) {
        float[] src = outputName.equals("outlayer") ? outlayer : probability;
        System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length));
    }
}
