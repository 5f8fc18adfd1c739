/*
 * Wraps a TensorFlow model loaded from the app assets to classify one image. predict scales the
 * bitmap to 64×64, turns it into normalized RGB floats, feeds them to the graph's input node, runs
 * the graph and returns a 37-entry probability vector. The native inference library is loaded when
 * the class loads, before any instance can be built.
 */
package com.fenvirel;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.util.Log;

import org.tensorflow.contrib.android.TensorFlowInferenceInterface;

public class Classify {

	TensorFlowInferenceInterface inferenceInterface;
	private static final String outLayerName = "outlayer";
	private static final String probabilityName = "probability";
	private static final String inputName = "input_x";
	private static final String outputName = "predict";
	private static final int IMAGE_SIZE = 64;
	
	static{  
        System.loadLibrary("tensorflow_inference");
        Log.e("TensorFlow", "libtensorflow_inference.so库加载成功");
    }

	public Classify(AssetManager assetManager, String modelFileName) {
		//读取手机中的模型文件
		inferenceInterface=new TensorFlowInferenceInterface(assetManager, modelFileName);
	    Log.e("tf", "TensorFlow模型文件加载成功");  
	}

	private float[] getPixels(Bitmap bitmap) {
		int [] intValues = new int[IMAGE_SIZE * IMAGE_SIZE];
		float[] floatValues = new float[IMAGE_SIZE * IMAGE_SIZE * 3];
		Bitmap temp;
		// Only a bitmap that is not already 64×64 is center-cropped and scaled; an exact match is
		// read as is.
		if (bitmap.getWidth() != IMAGE_SIZE || bitmap.getHeight() != IMAGE_SIZE) {
			temp = ThumbnailUtils.extractThumbnail(bitmap, IMAGE_SIZE, IMAGE_SIZE);
		} else { temp = bitmap; }				
		temp.getPixels(intValues, 0, temp.getWidth(), 0, 0, temp.getWidth(), temp.getHeight());
		// Pixels are stored interleaved, three floats each, to match the 1×64×64×3 shape fed
		// later; for example, red 128 becomes 128/255 ≈ 0.502.
		for (int i = 0; i < intValues.length; ++i) {
			floatValues[i * 3 + 0] = Color.red(intValues[i]) / 255.0f;
			floatValues[i * 3 + 1] = Color.green(intValues[i]) / 255.0f;
			floatValues[i * 3 + 2] = Color.blue(intValues[i]) / 255.0f;
		}
		return floatValues;
	}

	public float[] predict(Bitmap input) {
		float[] pixels = getPixels(input);
		//测试CNN输入
		for (int i = 0; i < 30; i++) { Log.d("matrix", pixels[i] + ""); }

		//将数据feed进输入节点
		inferenceInterface.feed(inputName, pixels, 1, IMAGE_SIZE, IMAGE_SIZE, 3);

		//运行含输入输出节点的tensorflow
		String [] outputNames = new String[] {outputName, probabilityName, outLayerName};
		inferenceInterface.run(outputNames);

		//拿到输出数据
		int[] predictClass = new int[1];
		inferenceInterface.fetch(outputName, predictClass);
		float[] probability = new float[37];//37分类
		inferenceInterface.fetch(probabilityName, probability);

		probability[36] = 0;

		return probability;
	}
	
}
