/*
 * Serves the full city list from a bundled SQLite database: the city.db asset is copied into the
 * app's data directory on first use, then the city table is read row by row into City objects.
 * openCityDB and getAllCity share one static handle, so each read opens it first and then closes
 * and clears it. getCities exposes the same read as an Observable.
 */
package com.lanlarex.learning.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanlarex.learning.CircleApplication;
import com.lanlarex.learning.bean.City;
import com.syriro.core.database.RxObservables;
import com.syriro.core.util.ErrorLogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TDSelectCity extends RxObservables {
    /**
     * 数据库名
     */
    public static final String CITY_DB_NAME = "city.db";
    private static final String CITY_TABLE_NAME = "city";
    /**
     * Set by openCityDB and cleared after every getAllCity read, so it holds a usable handle only
     * between those two calls.
     */
    private static SQLiteDatabase db;

    //查询所有城市
    private static List<City> getAllCity() {
        // Reopens on every call because the previous read closed the handle and set db to null.
        openCityDB(CircleApplication.gContext);
        List<City> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(
                "SELECT * FROM " + CITY_TABLE_NAME, null);
        try {
            while (cursor.moveToNext()) {
                String province = cursor.getString(cursor
                        .getColumnIndex("province"));
                String city = cursor.getString(cursor.getColumnIndex("city"));
                String number = cursor.getString(cursor.getColumnIndex("number"));
                String allPY = cursor.getString(cursor.getColumnIndex("allpy"));
                String allFirstPY = cursor.getString(cursor
                        .getColumnIndex("allfirstpy"));
                String firstPY = cursor.getString(cursor
                        .getColumnIndex("firstpy"));
                City c = new City(province, city, number, firstPY, allPY,
                        allFirstPY);
                list.add(c);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed before its database, and db is cleared so no later call uses a
            // closed handle.
            cursor.close();
            db.close();
            db = null;
        }
        return list;

    }

    public static Observable<List<City>> getCities() {
        return makeObservable(() -> getAllCity());
    }

    // 打开城市数据库文件
    public static void openCityDB(Context context) {
        // The app's own data directory, for example "/data/data/<package>/city.db".
        String path = context.getApplicationInfo().dataDir + File.separator + CITY_DB_NAME;
        File file = new File(path);
        // The asset is copied only when the file is missing, so an existing database file is never
        // overwritten.
        if (!file.exists()) {
            ErrorLogUtils.log("db is not exist!");
            // 欲导入的数据库
            try {
                InputStream is = context.getAssets().open(CITY_DB_NAME);
                FileOutputStream fos = new FileOutputStream(file);
                int len = -1;
                byte[] buffer = new byte[1024];
                // read returns -1 at the end of the asset, and len limits each write to the bytes
                // actually read, so a 2500-byte asset is written as 1024, 1024, then 452.
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    fos.flush();
                }
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                // The partial file is deleted so a later start does not open it as a complete
                // database, and then the process exits.
                file.delete();
                System.exit(0);
            }
        }
        db = context.openOrCreateDatabase(path,
                Context.MODE_PRIVATE, null);
    }

    private String parseName(String name) {
        if (name.contains("市"))
            name = name.split("市")[0];
        else if (name.contains("县"))
            name = name.split("县")[0];
        return name;
    }
}
