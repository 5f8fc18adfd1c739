/*
 * Shows the outcome of one plant-disease classification. It takes a probability array and a photo
 * from the launching Intent, picks a label from the block of classes that belongs to the chosen
 * plant type, and displays the label, its score and a matching tip. onCreate builds the database
 * helper before initData, because initResult saves each result to the history table and as a JPEG
 * under Pictures/PlantData. The chosen label is kept in name and the per-class scores in dataList,
 * so the buttons can pass them on to DisplayData and Chart. The menu shares the photo with the
 * result text drawn on it, and the save button writes a screenshot.
 */
package com.fenvirel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvirel.DataBase;
import com.fenvirel.R;
import com.fenvirel.ResultData;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

public class DisplayResult extends AppCompatActivity {
    private String name = null;
    /**
     * Label table indexed like the score array. Each plant type owns a contiguous block: apple
     * 0–3, corn 4–7, grape 8–11, potato 13–15, tomato 16–25, pepper 26–27, cucumber 28–31,
     * strawberry 32–33 and peach 34–35. Index 12 is the catch-all "其它", and index 36 "无法识别" is
     * used when no score passes the threshold. initTip assumes the tip XML lists its plant entries
     * in this same order.
     */
    private String[] classes = {"苹果黑腐病","苹果雪松锈病","苹果健康","苹果黑星病","玉米灰斑病",
            "玉米锈病","玉米健康","玉米叶斑病","葡萄黑腐病","葡萄轮斑病","葡萄健康","葡萄褐斑病","其它","马铃薯早疫病",
            "马铃薯健康","马铃薯晚疫病","番茄疮痂病","番茄早疫病","番茄健康","番茄晚疫病","番茄叶霉病","番茄斑枯病",
            "番茄红蜘蛛病","番茄斑点病","番茄花叶病毒","番茄黄化曲叶病毒","辣椒疮痂病","辣椒健康","黄瓜健康",
            "黄瓜缺钾","黄瓜缺磷","黄瓜叶枯病","草莓健康","草莓叶枯病","桃子健康","桃子疮痂病","无法识别"
    };
    /**
     * Holds the third attribute of every "plant" element in the tip XML, in document order, so
     * items.get(i) is the tip for classes[i].
     */
    private ArrayList<String> items;
    /**
     * Label and score of every class in the selected plant's block, handed to Chart by
     * otherButton.
     */
    private ArrayList<ResultData> dataList;

    private ImageView imageView;
    private TextView resultTextView;
    private TextView probTextView;
    /**
     * Original photo from the Intent, kept so the share action can draw the result text onto it.
     */
    private Bitmap shareBitmap;
    private DataBase dataBase;

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            case android.R.id.home:  // 返回键
                this.finish();
                return true;
            case R.id.share:
                Bitmap bitmap = drawTextAtBitmap(shareBitmap, resultTextView.getText().toString(),
                        probTextView.getText().toString(), 20f, 50f);
                // The image is put into the media store so that a content URI can be handed to the
                // share chooser.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(),bitmap,null,null);
                share(Uri.parse(path));
                return true;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu,menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_layout);
        initActionBar();
        // The helper must exist before initData runs, since initResult writes the history row
        // through it.
        initDataBase();
        initData();
    }

    /**
     * 初始化Actionbar
     */
    private void initActionBar(){
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("识别结果");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 初始化小提示
     */
    @SuppressLint("SetTextI18n")
    private void initTip(ArrayList<String> result){
        // 解析XML文件
        TextView tip = findViewById(R.id.tip);
        try {
            XmlPullParser xmlPullParser = getResources().getXml(R.xml.tip);
            items = new ArrayList<>();
            // Walks every parse event until END_DOCUMENT. next() is called on each pass, including
            // for tags that are not "plant", so the loop always advances.
            while (xmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT){
                if (xmlPullParser.getEventType() == XmlPullParser.START_TAG){
                    Log.d("开始","开始");
                    if (xmlPullParser.getName().equals("plant")){
                        // The attribute is taken by position (index 2), not by name, so the tip
                        // must be the third attribute of each plant element.
                        items.add(xmlPullParser.getAttributeValue(2));
                    }
                }
                xmlPullParser.next();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Linear search for the label's position in classes. If no entry matches, ans stays 0 and
        // the first tip is shown.
        int ans = 0;
        for (int i =0 ; i < classes.length ; i++){
            if (result.get(0).equals(classes[i])){
                ans = i;
            }
        }
        // For the label "无法识别" the index is 36, so this lookup needs at least 37 plant entries in
        // the XML.
        tip.setText("小提示:"+items.get(ans));
    }

    /**
     * 初始化数据库
     */
    private void initDataBase(){
        dataBase = new DataBase(this,"Plant.db",null,1);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // plantType selects which block of classes to compare. A type not listed below falls into
        // the empty default branch and leaves result empty.
        String plantType = getIntent().getStringExtra("plantType");
        Bundle bundle = getIntent().getExtras();
        Bitmap image = bundle.getParcelable("Image");
        shareBitmap =image;
        // Formats scores with two decimals, for example 0.8734 becomes "0.87".
        DecimalFormat df = new DecimalFormat("0.00");
        ArrayList<String> result = new ArrayList<>(2);
        dataList = new ArrayList<>();
        // One score per entry of classes. The lookups below read up to index 36, so the array
        // needs 37 entries.
        float[] prob = (float[]) bundle.get("Result");

        // If the overall top score is at index 12 ("其它"), that label wins whatever plant was
        // chosen; otherwise only the chosen plant's block is compared. For example, scores peaking
        // at index 12 with 0.55 give ["其它", "0.55"].
        if(maxIndex(prob) == 12){
            result.add(classes[12]);
            result.add(df.format(prob[12]));
        }else{
            switch (plantType){
                case "苹果":
                    // Apple's block starts at 0, so the local index needs no offset, and the 36
                    // returned for a weak maximum maps straight to "无法识别".
                    ArrayList<Float> appleArray=new ArrayList<>(4);
                    for(int i=0;i<4;i++) {
                        appleArray.add(prob[i]);
                        dataList.add(new ResultData(classes[i],prob[i]));
                    }
                    result.add(classes[maxIndex(appleArray)]);
                    result.add(df.format(prob[maxIndex(appleArray)]));
                    break;
                case "玉米":
                    ArrayList<Float> cornArray=new ArrayList<>(4);
                    for(int i=4;i<8;i++) {
                        cornArray.add(prob[i]);
                        dataList.add(new ResultData(classes[i],prob[i]));
                    }
                    // calcIndex turns the local winner into a global index: a peak at local 2
                    // gives 2+4=6, which is "玉米健康".
                    result.add(classes[calcIndex(maxIndex(cornArray), 4)]);
                    result.add(df.format(prob[calcIndex(maxIndex(cornArray),4)]));
                    break;
                case "葡萄":
                    ArrayList<Float> grapeArray=new ArrayList<>(4);
                    for(int i=8;i<12;i++) {
                        grapeArray.add(prob[i]);
                        dataList.add(new ResultData(classes[i],prob[i]));
                    }
                    result.add(classes[calcIndex(maxIndex(grapeArray), 8)]);
                    result.add(df.format(prob[calcIndex(maxIndex(grapeArray),8)]));
                    break;
                case "马铃薯":
                    ArrayList<Float> potatoArray=new ArrayList<>(3);
                    for(int i=13;i<16;i++) {
                        potatoArray.add(prob[i]);
                        dataList.add(new ResultData(classes[i],prob[i]));
                    }
                    result.add(classes[calcIndex(maxIndex(potatoArray), 13)]);
                    result.add(df.format(prob[calcIndex(maxIndex(potatoArray),13)]));
                    break;
                case "番茄":
                    // Tomato has ten classes, at indexes 16 to 25, so a peak at local 3 becomes
                    // index 19.
                    ArrayList<Float> tomatoArray=new ArrayList<>(10);
                    for(int i=16;i<26;i++) {
                        tomatoArray.add(prob[i]);
                        dataList.add(new ResultData(classes[i],prob[i]));
                    }
                    result.add(classes[calcIndex(maxIndex(tomatoArray), 16)]);
                    result.add(df.format(prob[calcIndex(maxIndex(tomatoArray),16)]));
                    break;
                case "辣椒":
                    ArrayList<Float> pepperArray=new ArrayList<>(2);
                    for(int i=26;i<28;i++) {
                        pepperArray.add(prob[i]);
                        dataList.add(new ResultData(classes[i],prob[i]));
                    }
                    result.add(classes[calcIndex(maxIndex(pepperArray), 26)]);
                    result.add(df.format(prob[calcIndex(maxIndex(pepperArray),26)]));
                    break;
                case "黄瓜":
                    ArrayList<Float> cucumberArray=new ArrayList<>(4);
                    for(int i=28;i<32;i++) {
                        cucumberArray.add(prob[i]);
                        dataList.add(new ResultData(classes[i],prob[i]));
                    }
                    result.add(classes[calcIndex(maxIndex(cucumberArray), 28)]);
                    result.add(df.format(prob[calcIndex(maxIndex(cucumberArray),28)]));
                    break;
                case "草莓":
                    ArrayList<Float> strawberryArray=new ArrayList<>(2);
                    for(int i=32;i<34;i++) {
                        strawberryArray.add(prob[i]);
                        dataList.add(new ResultData(classes[i],prob[i]));
                    }
                    result.add(classes[calcIndex(maxIndex(strawberryArray), 32)]);
                    result.add(df.format(prob[calcIndex(maxIndex(strawberryArray),32)]));
                    break;
                case "桃子":
                    ArrayList<Float> peachArray=new ArrayList<>(2);
                    for(int i=34;i<=35;i++) {
                        peachArray.add(prob[i]);
                        dataList.add(new ResultData(classes[i],prob[i]));
                    }
                    result.add(classes[calcIndex(maxIndex(peachArray), 34)]);
                    result.add(df.format(prob[calcIndex(maxIndex(peachArray),34)]));
                    break;
                default:
            }
        }

        // Both calls share the same list, with element 0 the label and element 1 the formatted
        // score. initTip reads element 0 to pick the tip.
        initResult(image,result);
        initTip(result);
    }

    /**
     * 初始化显示结果
     */
    @SuppressLint("SetTextI18n")
    private void initResult(Bitmap bitmap, ArrayList<String> result){
        imageView = findViewById(R.id.result_image);
        imageView.setImageBitmap(bitmap);
        resultTextView = findViewById(R.id.result_classify);
        Button infoButton = findViewById(R.id.info);
        Button otherButton = findViewById(R.id.otherProb);
        // Disease details and the other scores are disabled for the catch-all label, the
        // unrecognized label and any label containing "健康" (healthy).
        if (result.get(0).equals("其它") || result.get(0).equals("无法识别") || result.get(0).contains("健康")){
            infoButton.setEnabled(false);
            otherButton.setEnabled(false);
        }
        resultTextView.setText("识别结果:" + result.get(0));
        // Kept for dataButton and for the screenshot file name built in saveButton.
        name = result.get(0);
        probTextView = findViewById(R.id.result_prob);
        probTextView.setText("识别概率:" + result.get(1));
        // 保存图片
        saveImage(bitmap,result.get(0));
        // 保存数据
        SQLiteDatabase db = dataBase.getWritableDatabase();
        // Each result adds one row to history. prob is stored as the formatted text, and the image
        // as PNG bytes that HistoryActivity decodes back.
        ContentValues contentValues = new ContentValues();
        contentValues.put("time",getCurrentTime());
        contentValues.put("result",result.get(0));
        contentValues.put("prob",result.get(1));
        contentValues.put("image",imageToBin(bitmap));
        db.insert("history",null,contentValues);
        // The helper is closed right after the insert; HistoryActivity opens its own helper on the
        // same file.
        dataBase.close();
    }

    /**
     * 回到主界面
     */
    public void exitButton(View view){
        this.finish();
    }

    /**
     * 其它概率按钮监听函数
     */
    public void otherButton(View view){
        Intent intent = new Intent(this,Chart.class);
        // dataList is sent as a parcelable list. It is empty when the "其它" branch was taken,
        // because no block was filled.
        intent.putParcelableArrayListExtra("probData",dataList);
        startActivity(intent);
    }

    /**
     * 病虫害信息按钮监听函数
     */
    public void dataButton(View view){
        Intent intent = new Intent(this,DisplayData.class);
        // The plant type is read again from this activity's own Intent rather than kept in a
        // field.
        String plantType = getIntent().getStringExtra("plantType");
        intent.putExtra("plantType",plantType);
        intent.putExtra("illType",name);
        startActivity(intent);
    }

    /**
     * 保存按钮监听函数
     */
    public void saveButton(View view){
        // The file name is the current time in the getCurrentTime format, a dash and the label.
        // This local shadows the field without changing it.
        String name = getCurrentTime() + "-" + this.name;
        // 创建对象
        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Plant");
        if(!path.exists()){
            // mkdir creates only the last folder, so the Pictures directory itself must already
            // exist.
            path.mkdir();
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Plant",name + ".jpg");
        // Captures what is on screen now, without the status bar, rather than the stored photo.
        Bitmap bitmap = screenShot(this);
        try {
            if(!file.exists()){
                file.createNewFile();
            }
            // 保存图片
            if(save(bitmap,file)){
                Toast.makeText(getApplicationContext(),"图片已保存至 " + file.getAbsolutePath(),Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(getApplicationContext(),"图片保存失败",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"图片保存失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 保存图片
     * @param bitmap 图片
     * @param name 图片名字
     */
    private void saveImage(Bitmap bitmap,String name){
        // Uses a minute-level timestamp plus the label, so two results with the same label within
        // one minute map to the same file and the later one overwrites it.
        String date = new SimpleDateFormat("yyyy.MM.dd-HH:mm").format(new Date(System.currentTimeMillis()));
        name = date + " " + name;
        // 创建对象
        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/PlantData");
        if(!path.exists()){
            path.mkdir();
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/PlantData",name + ".jpg");
        try {
            if(!file.exists()){
                file.createNewFile();
            }
            // FileOutputStream truncates an existing file, so createNewFile only matters when the
            // file is absent.
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            // 保存
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            bufferedOutputStream.close();
        }catch (Exception e){
            // Failures are only logged, and initResult still writes the history row afterwards.
            e.printStackTrace();
        }
    }

    /**
     * 将图片转为二进制数据
     * @param bitmap 图片
     * @return byte[]
     */
    private byte[] imageToBin(Bitmap bitmap){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG,100,byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * 保存图片
     * @param bitmap 图片
     * @param file 文件
     * @return boolean
     */
    private static boolean save(Bitmap bitmap,File file){
        // A null or zero-sized bitmap is rejected before any stream is opened.
        if(isEmptyBitmap(bitmap)){
            return false;
        }
        boolean isSaveSuccess = false;
        try {
            BufferedOutputStream bufferedOutputStream =
                    new BufferedOutputStream(new FileOutputStream(file));
            // compress reports whether encoding succeeded, and that value becomes the result.
            isSaveSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            bufferedOutputStream.close();
            // The bitmap is recycled after writing, so callers must not use it again. saveButton
            // passes a screenshot made only for this call.
            if(!bitmap.isRecycled()){
                bitmap.recycle();
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return isSaveSuccess;
    }

    /**
     * 截取Activity界面
     */
    private static Bitmap screenShot(Activity activity) {
        // Renders the whole window into the drawing cache, then crops from y = status bar height
        // using the display size. On a 1080×1920 display with a 72 px status bar, the result is
        // 1080×1848.
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        int statusBarHeight = getStatusBarHeight(activity);
        float[] deviceDisplaySize = getDeviceDisplaySize(activity);
        Bitmap ret = Bitmap.createBitmap(bitmap, 0, statusBarHeight, (int) deviceDisplaySize[0],
                (int) deviceDisplaySize[1] - statusBarHeight);
        view.destroyDrawingCache();
        return ret;
    }

    /**
     * 获取设备尺寸
     * @return float[]
     */
    private static float[] getDeviceDisplaySize(Context context) {
        // Width and height are returned as floats and cast back to int by screenShot.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float[] display = new float[2];
        display[0] = displayMetrics.widthPixels;
        display[1] = displayMetrics.heightPixels;
        return display;
    }

    /**
     * 获取当前时间
     * @return String
     */
    private String getCurrentTime(){
        Date date = new Date(System.currentTimeMillis());
        // Used both for the history time column and for screenshot file names in saveButton.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    /**
     * 分享结果
     */
    private void share(Uri screenshot) {
        Intent share = new Intent(Intent.ACTION_SEND);
        // A wildcard MIME type lets any app that accepts a stream appear in the chooser.
        share.setType("*/*");
        share.putExtra(Intent.EXTRA_STREAM, screenshot);
        startActivity(Intent.createChooser(share, "分享"));
    }

    /**
     * 获取状态栏高度
     * @return int
     */
    private static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimension. getIdentifier returns 0 when it is
        // missing; the height then stays 0 and the screenshot is not cropped.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 判断图片是否为空
     */
    private static boolean isEmptyBitmap(Bitmap bitmap) {
        return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }

    /**
     * 返回最大值下标
     * @return int
     */
    private static int maxIndex(float[] arr) {
        // Returns the index of the first strictly largest value, so ties keep the earlier index:
        // {0.1, 0.7, 0.7} gives 1. An empty array throws on arr[0].
        float max = arr[0];
        int ans = 0;
        for(int i = 0;i < arr.length;i++){
            if (arr[i] > max){
                max = arr[i];
                ans = i;
            }
        }
        return ans;
    }

    /**
     * 返回最大值下标
     * @return int
     */
    private static int maxIndex(ArrayList<Float> val_arr) {
        // Same search as above, but a winner below the recognition threshold returns 36, the
        // "无法识别" index. For example, {0.10, 0.15, 0.05} peaks at 0.15 and yields 36.
        float max = val_arr.get(0);
        int ans = 0;
        for(int i = 0;i < val_arr.size(); i++){
            if (val_arr.get(i) > max){
                max = val_arr.get(i);
                ans = i;
            }
        }
        if (!isRecognize(max)) {
            return 36;
        }
        return ans;
    }

    /**
     * 为图片绘制文字
     * @param bitmap 图片
     * @param textRes 识别结果文字
     * @param textPro 识别概率文字
     * @param textX 横坐标
     * @param textY 纵坐标
     * @return 分享图片
     */
    private Bitmap drawTextAtBitmap(Bitmap bitmap, String textRes, String textPro, float textX, float textY) {
        // A fresh ARGB_8888 bitmap is used because a Canvas needs a mutable bitmap. The original
        // is drawn in first so the text lands on top.
        Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, 0, 0, paint); // 把原始图片画到背景
        paint.setColor(getResources().getColor(R.color.colorShareText)); // 画笔颜色
        //设置画笔的锯齿效果
        paint.setAntiAlias(true);
        // Text size is in pixels, so the text looks smaller on higher-resolution photos.
        paint.setTextSize(30);
        canvas.drawText(textRes,textX,textY,paint);
        canvas.drawText(textPro,textX,textY + 50,paint);
        canvas.save();
        canvas.restore();
        return mutableBitmap;
    }

    /**
     * Maps a local block index to a global one by adding the block's start, so (1, 26) gives 27.
     * The value 36 passes through unchanged, so an unrecognized result keeps pointing at "无法识别".
     */
    private static int calcIndex(int input, int offset) {
        if (input == 36){
            return 36;
        }
        return input + offset;
    }

    private static boolean isRecognize(float max) {
        // Scores of 0.2 and above count as recognized; the float is widened to double for this
        // comparison.
        if (max < 0.2){
            return false;
        }
        return true;
    }

}
