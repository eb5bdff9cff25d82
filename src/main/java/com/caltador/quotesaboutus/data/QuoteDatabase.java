/*
 * Keeps the app's data in an SQLite database that ships as a prebuilt file in the assets.
 * copyIfMissing has to run before the first query: any getReadableDatabase call creates the file,
 * after which databaseExists reports it present and no copy happens, and onCreate adds no tables.
 * The other methods read and write one table each. They build SQL from the column-name constants
 * and map cursor columns by position into the model classes, so the column order of the shipped
 * file must match those positions. Tables like t_app, t_settings, t_count and t_authorinfo are
 * updated with no WHERE clause and read in loops where the last row wins, so each acts as a single
 * row.
 */
package com.caltador.quotesaboutus.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.caltador.quotesaboutus.models.AppNotifyModel;
import com.caltador.quotesaboutus.models.AppSettingsModel;
import com.caltador.quotesaboutus.models.AuthorInfoModel;
import com.caltador.quotesaboutus.models.CategoryModel;
import com.caltador.quotesaboutus.models.FavCategoryExtras;
import com.caltador.quotesaboutus.models.FavCategoryModel;
import com.caltador.quotesaboutus.models.QuoteModel;
import com.caltador.quotesaboutus.models.RemoteAppSettingsModel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

/**
 * Extends SQLiteOpenHelper to use its getReadableDatabase and getWritableDatabase. Every method
 * opens the database itself, so callers never hold a SQLiteDatabase, and each call reuses the
 * connection the helper keeps while it is open.
 */
public class QuoteDatabase extends SQLiteOpenHelper {

    /**
     * The helper compares this value with the version stored in the file; a higher value here
     * makes it call onUpgrade on the next open.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * One name serves both the asset file and the file on the device, so copyDatabaseFromAssets
     * reads and writes under the same name.
     */
    private static final String DATABASE_NAME = "quotesaboutus.db";
    //The folder where the helper keeps the app's database; databaseExists() takes it from the context.
    public static String databasePath = Environment.getDataDirectory().getAbsolutePath()
            + "/data/com.caltador.quotesaboutus/databases/";

    /**
     * Named only in onUpgrade, which drops this table.
     */
    private static final String TABLE_RECORD = "record";

    /**
     * Rows are addressed by slot id: updateQod writes by slot, getQod reads by id, and only slot 0
     * gets qodDate stamped.
     */
    private static final String TABLE_QOD = "t_qod";
    private static final String QOD_ID = "id";
    private static final String QOD_DATE = "qodDate";

    private static final String TABLE_QUOTES = "t_quotes";
    private static final String QUOTES_ID = "quoteId";

    private static final String TABLE_FAVORITES = "t_favorites";
    /**
     * Has the same column name as QUOTES_ID, so removeFavorite and getQuoteStatus find a favorite
     * by the quote's own id, not by the table's leading id column that getQuotesPage sorts on.
     */
    private static final String FAVORITES_ID = "quoteId";

    private static final String TABLE_MYQUOTES = "t_myquotes";
    private static final String MYQUOTES_ID = "id";
    private static final String MYQUOTES_TYPE = "type";
    /**
     * Set to 1 by updateMyQuote when its update flag is non-zero; no method here clears it again.
     */
    private static final String MYQUOTES_SUBMITTED = "submitted";

    private static final String TABLE_READ = "t_read";
    private static final String READ_ID = "quoteId";

    private static final String TABLE_FEEDBACK = "t_feedback";
    private static final String FEEDBACK_ID = "quoteId";
    private static final String FEEDBACK_LIKE = "feedback";

    /**
     * Every read of this table walks all rows and every write has no WHERE clause, so it works as
     * one row of app-wide values.
     */
    private static final String TABLE_APP = "t_app";
    private static final String APP_FORCE_UPDATE = "forceUpdate";
    private static final String APP_SETTINGS_CODE = "settingsCode";
    private static final String APP_SETTINGS_DATE = "settingsDate";
    private static final String APP_NOTIFY_CODE = "notifyCode";
    private static final String APP_NOTIFY_TITLE = "notifyTitle";
    private static final String APP_NOTIFY_MESSAGE = "notifyMessage";
    private static final String APP_NOTIFY_TYPE = "notifyType";
    private static final String APP_NOTIFY_BUTTON = "notifyButton";
    private static final String APP_NOTIFY_LINK = "notifyLink";
    private static final String APP_NOTIFY_STORE_LINK = "notifyStoreLink";
    private static final String APP_EMAIL_DATE = "emailDate";
    private static final String APP_EMAIL_COUNT = "emailCount";
    private static final String AD_BANNER_POSITION = "bannerAdPosition";
    private static final String AD_BANNER_TYPE = "bannerAdType";
    private static final String AD_INTER_ENTER = "interAdEnter";
    private static final String AD_INTER_TIMED = "interAdTimed";
    private static final String AD_INTER_TYPE = "interAdType";
    private static final String AD_INTER_COUNT = "interAdCount";
    private static final String AD_INTER_COUNTER = "interAdCounter";
    private static final String AD_INTER_DATE = "interAdDate";
    private static final String AD_SESSION_COUNTER = "sessionCounter";
    private static final String AD_SESSION_DATE = "sessionDate";

    /**
     * Like t_app, read without a filter and updated with no WHERE clause, so all settings live in
     * a single row.
     */
    private static final String TABLE_SETTINGS = "t_settings";
    private static final String SETTINGS_THEME = "theme";
    private static final String SETTINGS_LOAD_IMAGES = "loadImages";
    private static final String SETTINGS_SORT = "sort";
    private static final String SETTINGS_CACHE_STATUS = "clearCache";
    private static final String SETTINGS_CACHE_SIZE = "cacheSize";
    private static final String SETTINGS_APP_IMMERSIVE_MODE = "immersiveMode";
    private static final String SETTINGS_NOTI_TIME = "notificationTime";
    private static final String SETTINGS_NOTI_STATUS = "notificationStatus";
    private static final String SETTINGS_ANIMATION = "animation";
    private static final String SETTINGS_FONT_SIZE = "fontSize";
    private static final String SETTINGS_FONT_FAMILY = "fontFamily";
    private static final String SETTINGS_AUTO_READ = "autoRead";
    private static final String SETTINGS_PAGINATION = "paginationVisibility";
    private static final String SETTINGS_SHARE_PREF = "sharePref";

    /**
     * Holds one value, the total category count, written by updateCategoryCount and read by
     * getCategoryCount.
     */
    private static final String TABLE_COUNT = "t_count";
    private static final String TOTAL_CATEGORY_COUNT = "categoryCount";

    private static final String TABLE_CATEGORY = "t_category";
    private static final String CATEGORY_ID = "itemId";
    private static final String CATEGORY_TITLE = "itemTitle";
    private static final String CATEGORY_INFO = "itemInfo";
    private static final String CATEGORY_COUNT = "itemCount";
    private static final String CATEGORY_IMAGE = "itemImage";

    /**
     * Rows carry a type next to the item id, so one item can be stored once per type; types 5 and
     * 6 are listed, counted and cleared together.
     */
    private static final String TABLE_FAVORITES_CATEGORY = "t_favorites_category";
    private static final String FAV_CAT_ID = "itemId";
    private static final String FAV_CAT_TYPE = "type";
    private static final String FAV_CAT_OFFLINE = "offline";
    private static final String FAV_CAT_TITLE = "itemTitle";
    private static final String FAV_CAT_INFO = "itemInfo";
    private static final String FAV_CAT_COUNT = "itemCount";
    private static final String FAV_CAT_IMAGE = "itemImage";

    private static final String TABLE_AUTHOR_INFO = "t_authorinfo";
    private static final String AUTHOR_ID = "authorId";
    private static final String AUTHOR_NAME = "authorName";
    private static final String AUTHOR_GENDER = "authorGender";
    private static final String AUTHOR_COUNTRY = "authorCountry";
    private static final String AUTHOR_NATIONALITY = "authorNationality";
    private static final String AUTHOR_PROFESSION = "authorProfession";
    private static final String AUTHOR_DATES = "authorDates";
    private static final String AUTHOR_ABOUT = "authorAbout";
    private static final String AUTHOR_MORE = "authorMoreInfo";
    private static final String AUTHOR_IMAGE = "authorImage";
    private static final String AUTHOR_COUNT = "authorQuotesCount";

    /**
     * Set on the first getInstance call and kept for the life of the process; later calls ignore
     * their context argument.
     */
    private static QuoteDatabase instance;
    /**
     * Used to find the database folder and to open the asset stream.
     */
    private final Context context;
    private Vector<Object> pendingTasks;
    private String log;


    /**
     * Constructor takes and keeps a reference of the passed context in order to access to the application assets and resources.
     */
    public QuoteDatabase(Context context) {
        // No cursor factory is passed, so default cursors are used; the name and version given
        // here decide which file the helper opens and whether onUpgrade runs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        this.pendingTasks = new Vector<Object>();
        this.log = "";
    }

    /**
     * synchronized so that two threads cannot both see null and build two helpers over the same
     * file.
     */
    public static synchronized QuoteDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new QuoteDatabase(context);
        }
        return instance;
    }

    /**
     * Shared by updateQod, replaceQuotes and addFavorite, so t_qod, t_quotes and t_favorites must
     * all have these thirteen column names. Readers get the values back by position, and the key
     * order here does not fix column order.
     */
    private ContentValues quoteToValues(QuoteModel quote) {
        ContentValues values = new ContentValues();
        values.put("quoteId", quote.getQuoteId());
        values.put("quoteContent", quote.getQuoteContent());
        values.put("quoteLike", quote.getQuoteLikes());
        values.put("quoteHate", quote.getQuoteHates());
        values.put("quoteFavorite", quote.getQuoteFavorite());
        values.put("quoteType", quote.getQuoteType());
        values.put("quoteMeaning", quote.getQuoteMeaning());
        values.put("authorId", quote.getQuoteInfoId());
        values.put("authorName", quote.getQuoteInfoName());
        values.put("authorImage", quote.getQuoteInfoImage());
        values.put("authorGender", quote.getQuoteInfoGender());
        values.put("authorNationality", quote.getQuoteInfoNationality());
        values.put("authorProfession", quote.getQuoteInfoProfession());
        return values;
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    public boolean databaseExists() {
        SQLiteDatabase checkDB = null;
        // Reassigns the static path from the context so it points at the folder the helper really
        // uses. copyDatabaseFromAssets builds its target from this field, which is why
        // copyIfMissing calls this method first.
        databasePath = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
        // Opening the file is the existence test: openDatabase throws SQLiteException when the
        // file is missing or cannot be opened, and that leaves checkDB null.
        try {
            //Check if database is writable or not.
            checkDB = SQLiteDatabase.openDatabase(databasePath + DATABASE_NAME, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (SQLiteException e) {
            //database does't exist yet.
        }
        // The probe handle is closed at once so it does not stay open next to the helper's own
        // connection.
        if (checkDB != null) {
            //if database exist...
            checkDB.close();
        }
        //if false, the database gets copied in copyIfMissing
        return checkDB != null;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     */
    private void copyDatabaseFromAssets() throws IOException {
        //Open your local db as the input stream
        InputStream myInput = context.getAssets().open(DATABASE_NAME);
        //Path to the just created empty db
        String outFileName = databasePath + DATABASE_NAME;
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        // read returns -1 at the end of the stream, which ends the loop. A short read copies only
        // the bytes it got, because the write uses length and not the whole 1024-byte buffer.
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        // Output is closed before input. If a read or write throws first, the IOException goes
        // straight to copyIfMissing, which wraps it.
        myOutput.close();
        myInput.close();
    }

    /**
     * A fresh file made by the helper therefore has no app tables, and any query that runs before
     * copyIfMissing overwrites the file fails on a missing table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // the database is copied from the assets instead of being created here
    }

    /**
     * The helper runs this only when the stored version is below DATABASE_VERSION. It drops the
     * record and android_metadata tables, and the onCreate call that follows adds nothing back,
     * since onCreate is empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECORD);
        db.execSQL("DROP TABLE IF EXISTS android_metadata");
        onCreate(db);
    }

    /**
     * This is a key method to create database automatically if it doesn't exist and copies one from the /assets/ folder.
     */
    public synchronized boolean copyIfMissing() {
        // Returns false when the file already opens, so a second call copies nothing and keeps the
        // data already on the device.
        boolean databaseExist = databaseExists();
        if (databaseExist) {
            return false;
        } else {
            //By calling this method and empty database will be created into the default system path
            //of your application so we are gonna be able to overwrite that database with our database.
            this.getReadableDatabase();
            // An IOException, such as a missing asset, becomes an unchecked RuntimeException, so a
            // failed copy never returns false; true means the asset bytes were written.
            try {
                copyDatabaseFromAssets();
                return true;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public void closeDatabase() {
        // getReadableDatabase opens the database if it is closed, so calling this on a closed
        // helper opens it only to close it again; the next method call reopens it through the
        // helper.
        SQLiteDatabase db = getReadableDatabase();
        if (db != null && db.isOpen()) db.close();
    }

    //METHODS
    //t_qod
    public QuoteModel getQod(int id) {
        // Stays null when no row has this id; if several rows match, the last one read wins.
        QuoteModel quote = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_QOD + " where "
                + QOD_ID + " = " + id + ";", null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            quote = new QuoteModel();
            // Reads by position from the third column on, skipping the first two columns of t_qod.
            // The rest must follow the thirteen quoteToValues fields in that order.
            quote.setQuoteId(cursor.getInt(2));
            quote.setQuoteContent(cursor.getString(3));
            quote.setQuoteLikes(cursor.getInt(4));
            quote.setQuoteHates(cursor.getInt(5));
            quote.setQuoteFavorite(cursor.getInt(6));
            quote.setQuoteType(cursor.getInt(7));
            quote.setQuoteMeaning(cursor.getString(8));
            quote.setQuoteInfoId(cursor.getInt(9));
            quote.setQuoteInfoName(cursor.getString(10));
            quote.setQuoteInfoImage(cursor.getInt(11));
            quote.setQuoteInfoGender(cursor.getInt(12));
            quote.setQuoteInfoNationality(cursor.getString(13));
            quote.setQuoteInfoProfession(cursor.getString(14));
        }
        cursor.close();
        return quote;
    }

    public String getQodDate() {
        // This default, in the same dd-MM-yyyy shape as getCurrentDate, is returned when row 0 is
        // missing.
        String date = "00-00-0000";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + QOD_DATE + " FROM "
                + TABLE_QOD + " WHERE " + QOD_ID + " = 0;", null);
        // Only row 0 has a meaningful date, because updateQod stamps qodDate for slot 0 alone.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            date = cursor.getString(0);
        }
        cursor.close();
        return date;
    }

    public void updateQod(QuoteModel quote, int slot) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = quoteToValues(quote);
        // Only slot 0 gets today's date, so getQodDate reports when slot 0 was last replaced;
        // other slots keep whatever qodDate they already had.
        if (slot == 0) {
            values.put("qodDate", getCurrentDate());
        }
        // update changes an existing row only. If no row has this slot id, nothing is written and
        // no row is added.
        db.update(TABLE_QOD, values, QOD_ID + " = '" + slot + "'", null);
    }


    /*** t_quotes ***/


    public boolean replaceQuotes(ArrayList<QuoteModel> quotesList) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            //replace by deleting and then inserting
            db.delete(TABLE_QUOTES, null, null);
            db.beginTransaction();
            ContentValues values;
            for (int i = 0, l = quotesList.size(); i < l; i++) {
                QuoteModel quote = quotesList.get(i);
                values = quoteToValues(quote);
                // insert returns -1 on a constraint failure instead of throwing, so such a row is
                // dropped and the loop goes on.
                db.insert(TABLE_QUOTES, null, values);
            }
            // An exception inside the loop skips this call, so endTransaction in the finally block
            // rolls the inserts back, while the table stays empty from the delete.
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            return true;
        } catch (NullPointerException e) {
            return true;
        } catch (Exception e) {
            return true;
        } catch (Throwable e) {
            return true;
        } finally {
            db.endTransaction();
        }
        // Every path returns true, including each catch block, so the result does not tell whether
        // the inserts were committed.
        return true;
    }

    /*** t_favorites ***/
    public void addFavorite(QuoteModel quote) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = quoteToValues(quote);
        // No duplicate check here, so the table's own constraints decide whether a second insert
        // of the same quote adds a row; removeFavorite deletes every row with the quote id.
        db.insert(TABLE_FAVORITES, null, values);
    }

    /*** t_myquotes ***/
    public void insertMyQuote(String title, String quote) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The title argument is stored as content and the quote argument as source; updateMyQuote
        // writes them the same way.
        values.put("content", title);
        values.put("source", quote);
        db.insert(TABLE_MYQUOTES, null, values);
    }

    public void updateMyQuote(int update, int id, String title,
                              String quote) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // A non-zero update only flags the row as submitted and leaves its text alone; zero
        // rewrites content and source and leaves submitted as it was.
        if (update != 0) {
            values.put(MYQUOTES_SUBMITTED, 1);
        } else {
            values.put("content", title);
            values.put("source", quote);
        }
        db.update(TABLE_MYQUOTES, values, MYQUOTES_ID + " = '" + id + "'", null);
    }

    public void removeMyQuote(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_MYQUOTES, MYQUOTES_ID + " = " + id, null);
    }

    /*** t_app ***/
    //settings
    public int[] getAppCodes() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns {settingsCode, notifyCode}. Both stay 0 if t_app has no row, which a caller
        // cannot tell apart from stored zeros.
        int[] entry = {0, 0};
        Cursor cursor = db.rawQuery("SELECT " + APP_SETTINGS_CODE + ", " +
                APP_NOTIFY_CODE + " " +
                " FROM " + TABLE_APP, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            entry[0] = cursor.getInt(0);
            entry[1] = cursor.getInt(1);
        }
        cursor.close();
        return entry;
    }

    public AppSettingsModel getAppSettings() {
        SQLiteDatabase db = this.getReadableDatabase();
        // If t_app has no row, no setter runs and the model keeps its own defaults.
        AppSettingsModel model = new AppSettingsModel();
        Cursor cursor = db
                .rawQuery("SELECT "
                        //0
                        + APP_FORCE_UPDATE + ", "
                        //1
                        + APP_SETTINGS_CODE + ", "
                        //2
                        + APP_SETTINGS_DATE + ", "

                        //3
                        + AD_BANNER_POSITION + ", "
                        //4
                        + AD_BANNER_TYPE + ", "
                        //5
                        + AD_INTER_ENTER + ", "
                        //6
                        + AD_INTER_TIMED + ", "
                        //7
                        + AD_INTER_TYPE + ", "
                        //8
                        + AD_INTER_COUNT + ", "
                        //9
                        + AD_INTER_COUNTER + ", "
                        //10
                        + AD_INTER_DATE + ", "

                        //11
                        + AD_SESSION_COUNTER + ", "
                        //12
                        + AD_SESSION_DATE + " "
                        //FROM
                        + "FROM "
                        + TABLE_APP, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            // Cursor indices follow the numbered column list in the query above; adding a column
            // there shifts every index after it.
            model.setForceUpdate(cursor.getInt(0));
            model.setSettingsCode(cursor.getInt(1));
            model.setSettingsDate(cursor.getString(2));

            model.setBannerAdPosition(cursor.getInt(3));
            model.setBannerAdType(cursor.getInt(4));
            model.setInterAdEnter(cursor.getInt(5));
            model.setInterAdTimed(cursor.getInt(6));
            model.setInterAdType(cursor.getInt(7));
            model.setInterAdCount(cursor.getInt(8));
            model.setInterAdCounter(cursor.getInt(9));
            model.setInterAdDate(cursor.getString(10));

            model.setSessionCounter(cursor.getInt(11));
            model.setSessionDate(cursor.getString(12));
        }
        cursor.close();
        return model;
    }

    public void updateAppSettings(RemoteAppSettingsModel params) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(APP_FORCE_UPDATE, params.getForceUpdate());
        values.put(APP_SETTINGS_CODE, params.getSettingsCode());
        // The settings date is always today's date, not a value from params, so it records when
        // the remote settings were last saved.
        values.put(APP_SETTINGS_DATE, getCurrentDate());

        values.put(AD_BANNER_POSITION, params.getBannerAdPosition());
        values.put(AD_BANNER_TYPE, params.getBannerAdType());
        values.put(AD_INTER_ENTER, params.getInterAdEnter());

        values.put(AD_INTER_TIMED, params.getInterAdTimed());
        values.put(AD_INTER_TYPE, params.getInterAdType());
        values.put(AD_INTER_COUNT, params.getInterAdCount());

        // interAdCounter, interAdDate and the session columns are not in these values, so saving
        // remote settings keeps the local counters as they were.
        db.update(TABLE_APP, values, null, null);
    }

    //adsession
    public void updateInterAdCounter(String date, int counter) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Stores the counter and date exactly as given; this method neither increments nor resets
        // them.
        values.put(AD_INTER_COUNTER, counter);
        values.put(AD_INTER_DATE, date);
        db.update(TABLE_APP, values, null, null);
    }

    public void updateSessionCounter(String date, int counter) {
        // Same pattern as updateInterAdCounter for the session pair: both values are written as
        // passed.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(AD_SESSION_COUNTER, counter);
        values.put(AD_SESSION_DATE, date);
        db.update(TABLE_APP, values, null, null);
    }

    //notify
    public AppNotifyModel getAppNotify() {
        SQLiteDatabase db = this.getReadableDatabase();
        AppNotifyModel model = new AppNotifyModel();
        Cursor cursor = db
                .rawQuery(
                        "SELECT "
                                + APP_NOTIFY_CODE + ", "
                                + APP_NOTIFY_TITLE + ", "
                                + APP_NOTIFY_MESSAGE + ", "
                                + APP_NOTIFY_TYPE + ", "
                                + APP_NOTIFY_BUTTON + ", "
                                + APP_NOTIFY_LINK + ", "
                                + APP_NOTIFY_STORE_LINK +
                                " FROM " + TABLE_APP, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            // Reads the seven columns in query order: code, title, message, type, button, link and
            // store link.
            model.setNotifyCode(cursor.getInt(0));
            model.setNotifyTitle(cursor.getString(1));
            model.setNotifyMessage(cursor.getString(2));
            model.setNotifyType(cursor.getInt(3));
            model.setNotifyButton(cursor.getString(4));
            model.setNotifyLink(cursor.getString(5));
            model.setNotifyStoreLink(cursor.getString(6));
        }
        cursor.close();
        return model;
    }

    public void updateAppNotify(AppNotifyModel appNotify) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Overwrites all seven notify columns together, so a null string in the model becomes a
        // stored null.
        values.put(APP_NOTIFY_CODE, appNotify.getNotifyCode());
        values.put(APP_NOTIFY_TITLE, appNotify.getNotifyTitle());
        values.put(APP_NOTIFY_MESSAGE, appNotify.getNotifyMessage());
        values.put(APP_NOTIFY_TYPE, appNotify.getNotifyType());
        values.put(APP_NOTIFY_BUTTON, appNotify.getNotifyButton());
        values.put(APP_NOTIFY_LINK, appNotify.getNotifyLink());
        values.put(APP_NOTIFY_STORE_LINK, appNotify.getNotifyStoreLink());
        db.update(TABLE_APP, values, null, null);
    }

    //feedback
    public String[] getEmailInfo() {
        SQLiteDatabase db = this.getReadableDatabase();

        // Defaults are a placeholder date and a zero count. The count is turned into a String so
        // both values fit in one array.
        String[] emailInfo = {"00-00-0000", "0"};
        Cursor cursor = db.rawQuery("SELECT "
                + APP_EMAIL_DATE + ", "
                + APP_EMAIL_COUNT + " "
                + " FROM " + TABLE_APP, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            emailInfo[0] = cursor.getString(0);
            emailInfo[1] = cursor.getInt(1) + "";
        }
        cursor.close();
        return emailInfo;
    }

    public void updateEmailInfo(final String[] emailInfo) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(APP_EMAIL_DATE, emailInfo[0]);
        // parseInt throws NumberFormatException if emailInfo[1] is not a decimal integer.
        // getEmailInfo always yields a parseable count, so reading, changing and writing back
        // works; a count of "3" is stored as 3.
        values.put(APP_EMAIL_COUNT, Integer.parseInt(emailInfo[1]));
        db.update(TABLE_APP, values, null, null);
    }

    //ui
    public void updateAppInt(String column, int value) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The column name goes into ContentValues as given, so any t_app column can be set; a name
        // the table does not have makes the SQL fail.
        values.put(column, value);
        db.update(TABLE_APP, values, null, null);
    }

    /*** t_favorites ***/
    public void removeFavorite(int quoteId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row whose quote id matches.
        db.delete(TABLE_FAVORITES, FAVORITES_ID + " = " + quoteId, null);
    }

    public int[] getSettingsArray() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Seven slots in a fixed order, so callers index by position. The first six come from
        // t_settings and the seventh from t_app, and each default applies only when its table has
        // no row.
        int[] settings = {1,//theme
                1,//load images
                0,//sort
                0,//clear cache
                10,//cache size
                0,//immersive mode
                0//force update
        };
        Cursor cursor = db.rawQuery("SELECT "
                + SETTINGS_THEME + ", "
                + SETTINGS_LOAD_IMAGES + ", "
                + SETTINGS_SORT + ", "
                + SETTINGS_CACHE_STATUS + ", "
                + SETTINGS_CACHE_SIZE + ", "
                + SETTINGS_APP_IMMERSIVE_MODE
                + " FROM " + TABLE_SETTINGS, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            settings[0] = cursor.getInt(0);//theme
            settings[1] = cursor.getInt(1);//images
            settings[2] = cursor.getInt(2);//sort
            settings[3] = cursor.getInt(3);//clear cache
            settings[4] = cursor.getInt(4);//cache size
            settings[5] = cursor.getInt(5);//immersive mode
        }
        cursor.close();

        //forced update
        cursor = db.rawQuery("SELECT "
                + APP_FORCE_UPDATE
                + " FROM " + TABLE_APP, null);
        // A second query on another table fills slot 6; it runs even when t_settings was empty.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            settings[6] = cursor.getInt(0);//force update
        }
        cursor.close();
        return settings;
    }

    public void updateSettingInt(String column, int value) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(column, value);
        // Same column-by-name write as updateAppInt, aimed at t_settings instead of t_app.
        db.update(TABLE_SETTINGS, values, null, null);
    }

    public int getSortOrder() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Same value as slot 2 of getSettingsArray, read on its own; 0 if t_settings is empty.
        int sort = 0;
        Cursor cursor = db.rawQuery("SELECT " + SETTINGS_SORT
                + " FROM " + TABLE_SETTINGS, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            sort = cursor.getInt(0);
        }
        cursor.close();
        return sort;
    }

    /*** t_quotes ***/
    public ArrayList<QuoteModel> getQuotesPage(int index, int paged, int limit) {
        SQLiteDatabase db = this.getReadableDatabase();
        // paged counts from 1. With paged 3 and limit 20, start is 40, and LIMIT 40, 20 returns
        // rows 41 to 60 of the sorted result.
        int start = (paged - 1) * limit;
        ArrayList<QuoteModel> quotesList = new ArrayList<QuoteModel>();

        // index 1 pages favorites and index 2 pages own quotes, both newest id first. Any other
        // index reads all of t_quotes in table order and ignores start and limit.
        String query = (index == 1) ?
                "SELECT * FROM "
                        + TABLE_FAVORITES + " ORDER BY id DESC " + "LIMIT " + start + ", " + limit + ";" :
                (index == 2) ? "SELECT * FROM " + TABLE_MYQUOTES + " ORDER BY " + MYQUOTES_ID + " DESC " + "LIMIT " + start + ", " + limit + ";" :
                        "SELECT * FROM "
                                + TABLE_QUOTES + ";";

        Cursor cursor = db.rawQuery(query, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            QuoteModel quote = null;
            // Own-quote rows use a five-column layout from column 0. Likes, hates, favorite,
            // meaning, author id, gender, nationality and profession stay unset.
            if (index == 2) {
                quote = new QuoteModel();
                quote.setQuoteId(cursor.getInt(0));
                quote.setQuoteContent(cursor.getString(1));
                quote.setQuoteType(cursor.getInt(2));
                quote.setQuoteInfoName(cursor.getString(3));
                quote.setQuoteInfoImage(cursor.getInt(4));
            } else {
                quote = new QuoteModel();
                // Favorites and t_quotes are both read from column 1, so both tables need one
                // leading column before the thirteen quoteToValues fields.
                quote.setQuoteId(cursor.getInt(1));
                quote.setQuoteContent(cursor.getString(2));
                quote.setQuoteLikes(cursor.getInt(3));
                quote.setQuoteHates(cursor.getInt(4));
                quote.setQuoteFavorite(cursor.getInt(5));
                quote.setQuoteType(cursor.getInt(6));
                quote.setQuoteMeaning(cursor.getString(7));
                quote.setQuoteInfoId(cursor.getInt(8));
                quote.setQuoteInfoName(cursor.getString(9));
                quote.setQuoteInfoImage(cursor.getInt(10));
                quote.setQuoteInfoGender(cursor.getInt(11));
                quote.setQuoteInfoNationality(cursor.getString(12));
                quote.setQuoteInfoProfession(cursor.getString(13));
            }
            quotesList.add(quote);
        }
        cursor.close();
        return quotesList;
    }

    public int countQuotes(int index) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Uses the same index codes as getQuotesPage. COUNT of a column skips NULLs, so own quotes
        // are counted by rows whose type is not NULL. For example, 45 favorites at limit 20 fill
        // pages 1 to 3 of getQuotesPage.
        String query = (index == 1) ?
                "SELECT COUNT(" + FAVORITES_ID + ") FROM " + TABLE_FAVORITES + ";" :
                (index == 2) ?
                        "SELECT COUNT(" + MYQUOTES_TYPE + ") FROM " + TABLE_MYQUOTES + ";" :
                        "SELECT COUNT(" + QUOTES_ID + ") FROM " + TABLE_QUOTES + ";";
        Cursor cursor = db.rawQuery(query, null);
        int count = 0;
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }


    /*** t_read ***/
    public void markAsRead(int quoteId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(READ_ID, quoteId);
        // No check for an earlier row, so repeated calls can add more rows for one quote if the
        // table allows it.
        db.insert(TABLE_READ, null, values);
    }

    public boolean isRead(int quoteId) {
        // True as soon as at least one row matches; each further row only sets the same flag
        // again.
        boolean isRead = false;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + READ_ID + " FROM "
                + TABLE_READ + " where " + READ_ID + " = " + quoteId + ";", null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            isRead = true;
        }
        cursor.close();
        return isRead;
    }

    public void removeRead(int quoteId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row with this quote id, so all earlier markAsRead inserts for it are
        // undone.
        db.delete(TABLE_READ, READ_ID + " = " + quoteId, null);
    }


    /*** t_feedback ***/
    public void insertFeedback(int quoteId, int like) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FEEDBACK_ID, quoteId);
        values.put(FEEDBACK_LIKE, like);
        // No check for earlier feedback on the same quote; getQuoteStatus looks only at the first
        // matching row.
        db.insert(TABLE_FEEDBACK, null, values);
    }

    public boolean[] getQuoteStatus(int quoteId) {
        // Slots are [0] favorite, [1] read, [2] has feedback and [3] liked; [3] only means
        // something when [2] is true.
        boolean flag[] = {false, false, false, false};
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + FAVORITES_ID + " FROM "
                + TABLE_FAVORITES + " where " + FAVORITES_ID + " = " + quoteId + ";", null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            flag[0] = true;
        }
        cursor.close();

        cursor = db.rawQuery("SELECT " + READ_ID + " FROM "
                + TABLE_READ + " where " + READ_ID + " = " + quoteId + ";", null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            flag[1] = true;
        }
        cursor.close();
        cursor = db.rawQuery("SELECT " + FEEDBACK_LIKE + " FROM "
                + TABLE_FEEDBACK + " where " + FEEDBACK_ID + " = " + quoteId + ";", null);
        // Only the first feedback row counts: a stored 0 gives flag[3] false and any other value
        // gives true. Feedback 1 gives true, true in slots 2 and 3, feedback 0 gives true, false,
        // and no row leaves both false.
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            flag[2] = true;
            if (cursor.getInt(0) == 0) {
                flag[3] = false;
            } else {
                flag[3] = true;
            }
        }
        cursor.close();

        return flag;
    }

    public String[] getNotificationSettings() {
        SQLiteDatabase db = this.getReadableDatabase();

        // Both values are stored and returned as strings; the defaults apply only when t_settings
        // has no row.
        String[] settings = {"8-00", "1"};
        Cursor cursor = db.rawQuery("SELECT "
                + SETTINGS_NOTI_TIME + ", "
                + SETTINGS_NOTI_STATUS + " "
                + " FROM " + TABLE_SETTINGS, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            settings[0] = cursor.getString(0);
            settings[1] = cursor.getString(1);
        }
        cursor.close();
        return settings;
    }

    public void updateNotificationSettings(final String[] settings) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // settings needs at least two entries: index 0 is the time and index 1 the status, the
        // same order getNotificationSettings returns.
        values.put(SETTINGS_NOTI_TIME, settings[0]);
        values.put(SETTINGS_NOTI_STATUS, settings[1]);
        db.update(TABLE_SETTINGS, values, null, null);
    }


    /*** t_favorites_category ***/
    public void removeFavCategories(int type) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_FAVORITES_CATEGORY, FAV_CAT_TYPE + " = " + type, null);
        // Type 5 also clears type 6, matching getFavCategories and countFavCategories, which treat
        // the two types as one list.
        if (type == 5) {
            db.delete(TABLE_FAVORITES_CATEGORY, FAV_CAT_TYPE + " = 6", null);
        }
    }

    public void removeFavCategory(int type, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Both type and id must match, so the same item saved under another type is kept.
        db.delete(TABLE_FAVORITES_CATEGORY, FAV_CAT_TYPE + " = " + type + " and " +
                FAV_CAT_ID + " = " + id, null);
    }

    public boolean isFavCategory(int itemId) {
        boolean fav = false;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db
                .rawQuery(
                        "SELECT * FROM " + TABLE_FAVORITES_CATEGORY
                                + " WHERE " + FAV_CAT_TYPE + "=1" + " and " + FAV_CAT_ID
                                + " = " + itemId + " ;", null);
        // Looks only at type 1 rows; getCount runs the query and counts all matches, so more than
        // one match still gives true.
        if (cursor.getCount() > 0) {
            fav = true;
            cursor.close();
        } else {
            cursor.close();
        }

        return fav;
    }

    public void updateCategoryCount(int count) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TOTAL_CATEGORY_COUNT, count);
        // Writes the count into every row of t_count. On an empty table the update changes
        // nothing, and getCategoryCount keeps returning 0.
        db.update(TABLE_COUNT, values, null, null);
    }

    public int getCategoryCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        int count = 0;
        Cursor cursor = db.rawQuery("SELECT " + TOTAL_CATEGORY_COUNT
                + " FROM " + TABLE_COUNT, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /*** t_category ***/
    public boolean replaceCategories(ArrayList<CategoryModel> categories) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // As in replaceQuotes, the delete is outside the transaction and every path returns
            // true.
            db.delete(TABLE_CATEGORY, null, null);
            db.beginTransaction();
            ContentValues values;
            for (int i = 0, l = categories.size(); i < l; i++) {
                CategoryModel category = categories.get(i);
                values = new ContentValues();
                values.put(CATEGORY_ID, category.getItemId());
                values.put(CATEGORY_TITLE, category.getItemTitle());
                values.put(CATEGORY_INFO, category.getItemInfo());
                values.put(CATEGORY_COUNT, category.getItemCount());
                values.put(CATEGORY_IMAGE, category.getItemImage());
                db.insert(TABLE_CATEGORY, null, values);
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            return true;
        } catch (NullPointerException e) {
            return true;
        } catch (Exception e) {
            return true;
        } catch (Throwable e) {
            return true;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    public ArrayList<CategoryModel> getCategories() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<CategoryModel> categories = new ArrayList<CategoryModel>();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_CATEGORY + ";", null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            CategoryModel category = new CategoryModel();
            // Reads the first five columns by position, in table order, with no sorting.
            category.setItemId(cursor.getInt(0));
            category.setItemTitle(cursor.getString(1));
            category.setItemInfo(cursor.getString(2));
            category.setItemCount(cursor.getInt(3));
            category.setItemImage(cursor.getInt(4));
            categories.add(category);
        }
        cursor.close();
        return categories;
    }


    public HashMap<Integer, Integer> getFavCategoryMap(int type) {
        SQLiteDatabase db = this.getReadableDatabase();
        HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
        Cursor cursor = db.rawQuery(
                "SELECT " + FAV_CAT_ID + ", " + FAV_CAT_TYPE
                        + " FROM " + TABLE_FAVORITES_CATEGORY
                        + " WHERE " + FAV_CAT_TYPE + " = " + type + ";", null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            // Keys are item ids and values the type, which always equals the requested type; an
            // item stored twice under this type gives one entry.
            map.put(cursor.getInt(0), cursor.getInt(1));
        }
        cursor.close();
        return map;
    }

    public boolean addFavCategory(int type, int offline,
                                  CategoryModel category) {
        boolean inserted = false;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + FAV_CAT_ID + " FROM "
                + TABLE_FAVORITES_CATEGORY + " WHERE " + FAV_CAT_TYPE + " = " + type + " and " + FAV_CAT_ID + " = " +
                category.getItemId() + " ;", null);
        // Looks for a row with this type and item id first. Only when none exists is a row
        // inserted and true returned, so false means the item was already a favorite under this
        // type.
        cursor.moveToFirst();
        if (cursor.isAfterLast()) {
            cursor.close();
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(FAV_CAT_TYPE, type);
            // offline is stored as given; getFavCategories reads it back into the extras.
            values.put(FAV_CAT_OFFLINE, offline);
            values.put(FAV_CAT_ID, category.getItemId());
            values.put(FAV_CAT_TITLE, category.getItemTitle());
            values.put(FAV_CAT_INFO, category.getItemInfo());
            values.put(FAV_CAT_COUNT, category.getItemCount());
            values.put(FAV_CAT_IMAGE, category.getItemImage());
            db.insert(TABLE_FAVORITES_CATEGORY, null, values);
            inserted = true;
        } else {
            cursor.close();
        }
        return inserted;
    }

    public FavCategoryModel getFavCategories(int type, int page) {
        SQLiteDatabase db = this.getReadableDatabase();
        int limit = 100;
        // page is counted from 1, with 100 rows per page. For example, page 2 gives start 100,
        // which is rows 101 to 200, sorted by title.
        int start = (page - 1) * limit;
        FavCategoryModel model = new FavCategoryModel();
        ArrayList<CategoryModel> list = new ArrayList<CategoryModel>();
        ArrayList<FavCategoryExtras> extrasList = new ArrayList<FavCategoryExtras>();
        // Type 5 also pulls in type 6 rows. LIMIT comes after ORDER BY, so each 100-row page is
        // cut from the title-sorted list.
        String query = (type == 5) ? "SELECT * FROM "
                + TABLE_FAVORITES_CATEGORY + " WHERE " + FAV_CAT_TYPE + "=" + 5 + " OR " + FAV_CAT_TYPE + "=" + 6 +
                " ORDER BY " + FAV_CAT_TITLE + " ASC LIMIT " + start + ", " + limit + ";" :
                "SELECT * FROM "
                        + TABLE_FAVORITES_CATEGORY + " WHERE " + FAV_CAT_TYPE + " = " + type +
                        " ORDER BY " + FAV_CAT_TITLE + " ASC LIMIT " + start + ", " + limit + ";";
        Cursor cursor = db.rawQuery(query, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            //categories
            CategoryModel category = new CategoryModel();
            // Columns 3 to 7 form the category and columns 0 to 2 the extras. Both lists are
            // filled together, so the same index in each belongs to the same row.
            category.setItemId(cursor.getInt(3));
            category.setItemTitle(cursor.getString(4));
            category.setItemInfo(cursor.getString(5));
            category.setItemCount(cursor.getInt(6));
            category.setItemImage(cursor.getInt(7));
            //extras
            FavCategoryExtras extras = new FavCategoryExtras();
            extras.setFavCategoryId(cursor.getInt(0));
            extras.setFavCategoryType(cursor.getInt(1));
            extras.setFavCategoryOffline(cursor.getInt(2));
            //add
            list.add(category);
            extrasList.add(extras);
        }
        cursor.close();
        model.setCategoryList(list);
        model.setFavCategoryExtras(extrasList);
        return model;
    }

    public int countFavCategories(int type) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts with the same type-5-and-6 rule as getFavCategories; 150 matching rows fill page
        // 1 with 100 and page 2 with 50.
        String query = (type == 5) ? "SELECT COUNT(" + FAV_CAT_ID + ") FROM "
                + TABLE_FAVORITES_CATEGORY + " WHERE " + FAV_CAT_TYPE + "=" + 5 + " OR " + FAV_CAT_TYPE + "=" + 6 + " ;"
                : "SELECT COUNT(" + FAV_CAT_ID + ") FROM "
                + TABLE_FAVORITES_CATEGORY + " WHERE " + FAV_CAT_TYPE + " = " + type + ";";
        Cursor cursor = db.rawQuery(query, null);
        int count = 0;
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /*** t_settings ***/
    public int[] getSettingsFlags() {
        SQLiteDatabase db = this.getReadableDatabase();

        // Six flags in query order: animation, font size, font family, auto read, pagination and
        // share preference; the defaults hold only when t_settings is empty.
        int[] flags = {1, 0, 0, 0, 1, 0};
        Cursor cursor = db
                .rawQuery(
                        "SELECT "
                                + SETTINGS_ANIMATION + ", "
                                + SETTINGS_FONT_SIZE + ", "
                                + SETTINGS_FONT_FAMILY + ", "
                                + SETTINGS_AUTO_READ + ", "
                                + SETTINGS_PAGINATION + ", "
                                + SETTINGS_SHARE_PREF +
                                " FROM " + TABLE_SETTINGS, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            flags[0] = cursor.getInt(0);
            flags[1] = cursor.getInt(1);
            flags[2] = cursor.getInt(2);
            flags[3] = cursor.getInt(3);
            flags[4] = cursor.getInt(4);
            flags[5] = cursor.getInt(5);
        }
        cursor.close();
        return flags;
    }


    /*** t_author_info ***/
    public AuthorInfoModel getAuthorInfo() {
        SQLiteDatabase db = this.getReadableDatabase();
        AuthorInfoModel author = new AuthorInfoModel();
        Cursor cursor = db
                .rawQuery(
                        "SELECT * FROM " + TABLE_AUTHOR_INFO + ";", null);
        // t_authorinfo holds one author at a time: the last row read wins, and an empty table
        // returns a model with no fields set.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            author.setAuthorId(cursor.getInt(0));
            author.setAuthorName(cursor.getString(1));
            author.setAuthorGender(cursor.getInt(2));
            author.setAuthorCountry(cursor.getString(3));
            author.setAuthorNationality(cursor.getString(4));
            author.setAuthorProfession(cursor.getString(5));
            author.setAuthorDates(cursor.getString(6));
            author.setAuthorAbout(cursor.getString(7));
            author.setAuthorMoreInfo(cursor.getString(8));
            author.setAuthorImage(cursor.getInt(9));
            author.setAuthorQuotesCount(cursor.getInt(10));
        }
        cursor.close();
        return author;
    }

    public void updateAuthorInfo(AuthorInfoModel author) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(AUTHOR_ID, author.getAuthorId());
        values.put(AUTHOR_NAME, author.getAuthorName());
        values.put(AUTHOR_GENDER, author.getAuthorGender());
        values.put(AUTHOR_COUNTRY, author.getAuthorCountry());
        values.put(AUTHOR_NATIONALITY, author.getAuthorNationality());
        values.put(AUTHOR_PROFESSION, author.getAuthorProfession());
        values.put(AUTHOR_DATES, author.getAuthorDates());
        values.put(AUTHOR_ABOUT, author.getAuthorAbout());
        values.put(AUTHOR_MORE, author.getAuthorMoreInfo());
        values.put(AUTHOR_IMAGE, author.getAuthorImage());
        values.put(AUTHOR_COUNT, author.getAuthorQuotesCount());
        // Rewrites every row instead of inserting, so on an empty t_authorinfo nothing is stored
        // and getAuthorInfo keeps returning an empty model.
        db.update(TABLE_AUTHOR_INFO, values, null, null);
    }

    /*** t_favorites / t_myquotes ***/
    public void clearQuotes(int index) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Uses the same index codes as getQuotesPage and countQuotes; any other index deletes
        // nothing, and t_quotes is only replaced through replaceQuotes.
        if (index == 1) {
            db.delete(TABLE_FAVORITES, null, null);
        } else if (index == 2) {
            db.delete(TABLE_MYQUOTES, null, null);
        }
    }

    public String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // Gives a two-digit day and month and a four-digit year joined by dashes, in the default
        // time zone; updateQod and updateAppSettings store dates in this shape.
        SimpleDateFormat mdformat = new SimpleDateFormat("dd-MM-yyyy");
        return mdformat.format(calendar.getTime());
    }

}
