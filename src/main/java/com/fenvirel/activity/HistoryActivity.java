/*
 * Lists saved classification results from the same Plant.db used by the result screen. On create
 * it leaves with a message if the history table has no rows; otherwise it loads every row into a
 * History object and shows the list through HistoryAdapter. Each row's image is stored as encoded
 * bytes and decoded into a Bitmap while loading. The menu can delete all rows, after which the
 * screen closes.
 */
package com.fenvirel.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvirel.DataBase;
import com.fenvirel.R;

import java.util.ArrayList;

public class HistoryActivity extends AppCompatActivity {

    private SQLiteDatabase db;
    private DataBase dataBase;

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            case R.id.clearAll:
                // 打开数据库
                db = dataBase.getWritableDatabase();
                // Removes every row but keeps the table. The screen closes instead of refreshing
                // the list.
                db.execSQL("delete from history");  // 删除表中数据
                // 销毁当前Activity
                this.finish();
                return true;
            case android.R.id.home:  // 返回键
                // 销毁当前Activity
                this.finish();
                return true;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.history,menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_layout);
        dataBase = new DataBase(this,"Plant.db",null,1);
        if (isEmpty()){
            Toast.makeText(getApplicationContext(),"历史记录为空！",Toast.LENGTH_SHORT).show();
            // finish() does not end onCreate, so the code below still runs and builds an empty
            // list before the activity is torn down.
            this.finish();
        }
        initActionBar();  // 设置ActionBar
        ArrayList<History> historyList = initHistory(); // 准备数据
        HistoryAdapter historyAdapter = new HistoryAdapter(HistoryActivity.this,R.layout.history_title,historyList);
        ListView historyListView = findViewById(R.id.historyListView);
        historyListView.setAdapter(historyAdapter);
    }

    /**
     * 初始化Actionbar
     */
    private void initActionBar(){
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("历史记录");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 准备数据
     */
    private ArrayList<History> initHistory(){
        ArrayList<History> historyList = new ArrayList<>();
        db = dataBase.getWritableDatabase();
        // No ORDER BY is given, so rows come back in the order the database returns them, and
        // every image is decoded up front.
        Cursor cursor = db.rawQuery("select * from history",null);
        // moveToFirst is false for an empty result, so the do-while body never runs when there are
        // no rows.
        if (cursor.moveToFirst()){
            do{
                History history = new History();
                byte[] image = cursor.getBlob(cursor.getColumnIndex("image"));
                history.setImage(binToImg(image));
                history.setResult(cursor.getString(cursor.getColumnIndex("result")));
                history.setProb(cursor.getString(cursor.getColumnIndex("prob")));
                history.setTime(cursor.getString(cursor.getColumnIndex("time")));
                historyList.add(history);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return historyList;
    }

    /**
     * 把图片byte[]数组解析成Bitmap
     * @param bytes byte[]
     * @return Bitmap
     */
    public Bitmap binToImg(byte[] bytes){
        // decodeByteArray returns null when the bytes are not a decodable image, and a null array
        // throws on bytes.length.
        return BitmapFactory.decodeByteArray(bytes,0,bytes.length);
    }

    /**
     * 判断历史记录是否为空
     * @return boolean
     */
    private boolean isEmpty(){
        db = dataBase.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from history",null);
        // Counting the full result set decides emptiness, and the cursor is closed before
        // returning.
        boolean isEmpty = cursor.getCount() == 0;
        cursor.close();
        return isEmpty;
    }

}
