/*
 * Runs network requests for the app one intent at a time, picking the work from the "request_type"
 * extra in onHandleIntent. GET routines parse a JSON reply with the shared Gson into a result
 * model and store what they get in the shared QuoteDatabase. Most of them then send a local
 * broadcast on the STATUS action carrying the request type. The POST routines (feedback, report,
 * submit) ignore the reply and broadcast nothing. The quote-of-day path either loads the author
 * image, whose listener then calls showNotification, or calls showNotification directly.
 */
package com.caltador.quotesaboutus.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltador.quotesaboutus.MainActivity;
import com.caltador.quotesaboutus.R;
import com.caltador.quotesaboutus.data.ApiClient;
import com.caltador.quotesaboutus.data.QuoteDatabase;
import com.caltador.quotesaboutus.models.AppNotifyModel;
import com.caltador.quotesaboutus.models.AuthorInfoModel;
import com.caltador.quotesaboutus.models.AuthorInfoResult;
import com.caltador.quotesaboutus.models.CategoryModel;
import com.caltador.quotesaboutus.models.CategoryResult;
import com.caltador.quotesaboutus.models.QuoteModel;
import com.caltador.quotesaboutus.models.QuoteResult;
import com.caltador.quotesaboutus.models.RemoteAppSettingsModel;
import com.caltador.quotesaboutus.models.RemoteAppSettingsResult;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class APIService extends IntentService {
    /**
     * Shared by every request. execute returns a stream, or null, which every caller treats as "no
     * reply". The last argument is true for each GET and false for each POST.
     */
    private ApiClient httpClient = new ApiClient();
    /**
     * Singleton store looked up once in the constructor and used by every fetch and by
     * showNotification.
     */
    private QuoteDatabase dataStore;
    private Gson gson;

    public APIService(){
        super("Quotes About Service");
        dataStore = QuoteDatabase.getInstance(this);
        gson = new Gson();
    }

    /**
     * getExternalCacheDir returns null when shared storage is unavailable, so the internal cache
     * directory is the fallback.
     */
    private File getImageCacheFolder() {
        File directory;
        if (this.getExternalCacheDir() != null){
            directory = this.getExternalCacheDir();
        } else {
            directory = this.getCacheDir();
        }
        return directory;
    }

    /**
     * The quote is stored in slot 0. If none is fetched or stored, no notification is shown and no
     * broadcast is sent.
     */
    private void syncQuoteOfDay(int requestType) {
        QuoteModel quote = null;
        // 1001 loads the quote from the server, any other type uses the stored one
        if (requestType == 1001) {
            InputStream inputStream = httpClient.execute("https://api.sayings.example/v1/qod/0", "GET", null, true);
            if (inputStream != null) {
                Reader isr = new InputStreamReader(inputStream);
                try {
                    QuoteResult result = gson.fromJson(isr, QuoteResult.class);
                    // A non-zero success flag counts as success, and only the first quote in the
                    // list is used.
                    if (result.getSuccess() != 0) {
                        quote = result.getQuotes().get(0);
                        if (quote != null) dataStore.updateQod(quote, 0);
                    }
                } catch (JsonSyntaxException e) {
                    // A parse failure leaves quote null, so the notification step below is
                    // skipped.
                    quote = null;
                } catch (JsonIOException e) {
                    quote = null;
                } catch (JsonParseException e) {
                    quote = null;
                } finally {
                    try {
                        // Closing the reader also closes the stream from execute; errors on close
                        // are dropped.
                        isr.close();
                    } catch (IOException ignored) {

                    }
                }
            }
        } else {
            quote = dataStore.getQod(0);
        }
        if (quote != null) {
            // The image is fetched only when both the image flag and the author id are non-zero
            // and the platform is Honeycomb or later. Otherwise the notification goes out at once
            // without a large icon.
            if ((quote.getQuoteInfoImage() != 0) && (quote.getQuoteInfoId() != 0) && (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)) {
                // the image loader is set up once, with a disk cache sized in megabytes from the settings
                if(!ImageLoader.getInstance().isInited()) {
                    File cacheDir = getImageCacheFolder();
                    // Settings index 4 picks a step of CACHE_SIZE_STEPS in megabytes, as in
                    // MainActivity. For example, a step of 10 gives 10 * 1024 * 1024 = 10485760 bytes.
                    int diskCacheSize = ((com.caltador.quotesaboutus.AppData) getApplicationContext()).getStepSize(dataStore.getSettingsArray()[4]) * 1024 * 1024;
                    try {
                    ImageLoader.getInstance().init(new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(getApplicationContext())
                            .diskCache(new LruDiskCache(cacheDir, new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator(), diskCacheSize))
                            .build());
                    } catch (IOException e) {
                        // If the disk cache can't be created, the trace is printed and init is
                        // skipped.
                        e.printStackTrace();
                    }
                }
                // The load is asynchronous, and the notification is sent from
                // AuthorImageListener.onLoadingComplete. That listener overrides nothing else, so
                // a failed or cancelled load shows no notification.
                ImageLoader.getInstance().loadImage("https://www.sayings.example/img/authors/s/author_" + quote.getQuoteInfoId() + ".png", new AuthorImageListener(this));
            } else {
                showNotification(null);
            }
        }
    }

    /**
     * Fetches one author's info by id and stores it. The status broadcast is sent in every case
     * and is true only when parsing succeeded and the info was stored.
     */
    private void fetchAuthorInfo(int requestType, int id){
        InputStream inputStream = httpClient.execute("https://api.sayings.example/v1/authorinfo/" + id, "GET", null, true);
        boolean flag = false;
        if (inputStream != null) {
            Reader isr = new InputStreamReader(inputStream);
            AuthorInfoModel authorInfo = null;
            try {
                AuthorInfoResult result = gson.fromJson(isr, AuthorInfoResult.class);
                if (result.getSuccess() != 0) {
                    authorInfo = result.getAuthorInfo();
                }
            } catch (JsonSyntaxException ignored) {
            } catch (JsonIOException ignored) {
            } catch (JsonParseException ignored) {
            } finally {
                try {
                    isr.close();
                } catch (IOException ignored) {
                }
            }
            if (authorInfo != null) {
                dataStore.updateAuthorInfo(authorInfo);
                flag = true;
            }
        }
        broadcastStatus(flag, requestType);
    }

    /**
     * Uses the same action as broadcastStatus but carries two ints, PARAM1 and PARAM2, instead of
     * the boolean "status". Receivers tell the two apart by request_type.
     */
    private void broadcastResult(int result1, int result2, int requestType){
        Intent intent = new Intent("com.caltador.quotesaboutus.action.STATUS");
        intent.putExtra("request_type", requestType);
        intent.putExtra("PARAM1", result1);
        intent.putExtra("PARAM2", result2);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * One-way POST: field a is the quote id as text and field b is the message.
     */
    private void sendReport(int quoteId, String message){
        List<NameValuePair> arguments = new ArrayList<NameValuePair>();
        arguments.add(new BasicNameValuePair("a", quoteId + ""));
        arguments.add(new BasicNameValuePair("b", message));
        httpClient.execute("https://api.sayings.example/v1/report", "POST", arguments, false);
    }

    /**
     * The server is asked for one page of limit items. On success the stored quotes are replaced,
     * not appended.
     */
    private void fetchQuotes(int requestType, String type, int id, int page, int limit){
        int sortOrder = dataStore.getSortOrder();
        // The stored sort order goes into the path. For example, type "author", id 7, sort 2, page
        // 1 and limit 25 give quotes/author/7/2/1/25.
        InputStream inputStream = httpClient.execute("https://api.sayings.example/v1/quotes/" + type + "/" + id + "/" + sortOrder + "/" + page + "/" + limit, "GET", null , true);
        ArrayList<QuoteModel> result = null;
        boolean flag = false;
        if(inputStream !=null) {
            Reader isr = new InputStreamReader(inputStream);
            try {
                QuoteResult qResult = gson.fromJson(isr, QuoteResult.class);
                if (qResult.getSuccess() != 0) {
                    result = qResult.getQuotes();
                }
            } catch (JsonSyntaxException ignored) {
            } catch (JsonIOException ignored) {
            } catch (JsonParseException ignored) {
            } finally {
                try {
                    isr.close();
                } catch (IOException ignored) {
                }
            }
            // A null list leaves the stored quotes untouched and reports false.
            if (result != null) {
                dataStore.replaceQuotes(result);
                flag = true;
            }
        }
        broadcastStatus(flag, requestType);
    }

    /**
     * Fetches a category list and stores it together with its total count. The broadcast is true
     * only when both the list replacement and the count update ran.
     */
    private void fetchCategories(int requestType, String listType, String sort, int page, int limit) {
        InputStream inputStream;
        // An empty sort selects the unpaged endpoint, and page and limit are then ignored. A null
        // sort throws here.
        if (sort.length() < 1){
            inputStream = httpClient.execute("https://api.sayings.example/v1/" + listType, "GET", null, true);
        }else{
            inputStream = httpClient.execute("https://api.sayings.example/v1/list/" + listType + "/" + sort + "/" + page + "/" + limit, "GET", null, true);
        }
        boolean flag = false;
        if (inputStream != null) {
            Reader isr = new InputStreamReader(inputStream);
            ArrayList<CategoryModel> categories = null;
            int count = 0;
            try {
                CategoryResult result = gson.fromJson(isr, CategoryResult.class);
                if (result.getSuccess() != 0) {
                    ArrayList<CategoryModel> categoryList = result.getCategoryList();
                    // The total count arrives as the alert string and is parsed as an int.
                    count = Integer.parseInt(result.getAlert());
                    categories = categoryList;
                }
            } catch (JsonSyntaxException e) {
                count = 0;
            } catch (JsonIOException e) {
                count = 0;
            } catch (JsonParseException e) {
                count = 0;
            } finally {
                try {
                    isr.close();
                } catch (IOException ignored) {
                }
            }
            if (categories != null) {
                boolean saved = dataStore.replaceCategories(categories);
                // The count is only written when replaceCategories reports the list was saved, so
                // the list and count stay in step.
                if (saved) {
                    dataStore.updateCategoryCount(count);
                    flag = true;
                }
            }
        }
        broadcastStatus(flag, requestType);
    }

    /**
     * Package-private so AuthorImageListener can call it. It re-reads the stored quote from slot 0
     * rather than taking it as an argument, so it must run after that slot is filled.
     */
    void showNotification(Bitmap bitmap) {
        QuoteModel quote = dataStore.getQod(0);
        // Type 0 shows the name alone; any other type appends " Proverb". For example, name
        // "Irish" with type 1 gives "Irish Proverb".
        String title = quote.getQuoteType() == 0 ? quote.getQuoteInfoName() : quote.getQuoteInfoName() + " Proverb";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_stat_notify).setContentTitle(title).setAutoCancel(true);
        if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) && (bitmap != null))
            builder.setLargeIcon(bitmap);
        // Both branches set the same content text. Jelly Bean and later also add an expandable
        // big-text view of the full quote.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setContentText("\"" + quote.getQuoteContent() + "\"");
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText("\"" + quote.getQuoteContent() + "\""));
        } else
            builder.setContentText("\"" + quote.getQuoteContent() + "\"");
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, and CLEAR_TOP brings
        // an existing MainActivity to the front instead of stacking a new one.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 127 makes each new quote-of-day notification replace the previous one.
        notificationManager.notify(127, builder.build());
    }

    /**
     * One-way POST: field a is the submitted content and field b the name.
     */
    private void submitContent(String data, String name){
        List<NameValuePair> arguments = new ArrayList<NameValuePair>();
        arguments.add(new BasicNameValuePair("a", data));
        arguments.add(new BasicNameValuePair("b", name));
        httpClient.execute("https://api.sayings.example/v1/submit", "POST", arguments, false);
    }

    private void broadcastStatus(boolean status, int requestType) {
        Intent intent = new Intent("com.caltador.quotesaboutus.action.STATUS");
        intent.putExtra("status", status);
        intent.putExtra("request_type", requestType);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void fetchAppSettings(int requestType){
        int[] codes = dataStore.getAppCodes();
        // The two stored app codes form the path. The reply can hold remote settings, an app
        // notice, or both.
        InputStream inputStream = httpClient.execute("https://api.sayings.example/v1/appdata/" + codes[0] + "/" + codes[1] + "/google", "GET", null, true);
        if (inputStream != null) {
            Reader isr = new InputStreamReader(inputStream);
            RemoteAppSettingsModel appSettingsMod = null;
            AppNotifyModel appNotify = null;
            try {
                RemoteAppSettingsResult appDataResult = gson.fromJson(isr, RemoteAppSettingsResult.class);
                if (appDataResult.getSuccess() != 0) {
                    appSettingsMod = appDataResult.getRemoteAppSettings();
                    appNotify = appDataResult.getAppNotify();
                }
            } catch (NullPointerException e) {
                appSettingsMod = null;
            } catch (JsonSyntaxException ignored) {
            } catch (JsonIOException ignored) {
            } catch (JsonParseException ignored) {
            } finally {
                try {
                    isr.close();
                } catch (IOException ignored) {
                }
            }
            // Each part is stored on its own. PARAM1 is 1 when settings were saved and PARAM2 is 1
            // when the notice was saved, so 1/1, 1/0 or 0/1. If neither arrived, nothing is
            // broadcast.
            if (appSettingsMod != null && appNotify != null) {
                dataStore.updateAppSettings(appSettingsMod);
                dataStore.updateAppNotify(appNotify);
                broadcastResult(1, 1, requestType);
            } else if (appSettingsMod != null) {
                dataStore.updateAppSettings(appSettingsMod);
                broadcastResult(1, 0, requestType);
            } else if (appNotify != null) {
                dataStore.updateAppNotify(appNotify);
                broadcastResult(0, 1, requestType);
            }
        }
    }

    /**
     * One-way POST: field a is the quote id and field b the feedback code, both sent as text.
     */
    private void sendFeedback(int quoteId, int feedback) {
        List<NameValuePair> arguments = new ArrayList<NameValuePair>();
        arguments.add(new BasicNameValuePair("a", quoteId + ""));
        arguments.add(new BasicNameValuePair("b", feedback + ""));
        httpClient.execute("https://api.sayings.example/v1/feedback", "POST", arguments, false);
    }

    /**
     * The request type is used three ways: as the qod path segment, as the storage slot and as the
     * broadcast type. The switch sends only 0 and 1 here.
     */
    private void fetchQuoteOfDayById(int requestType) {
        InputStream inputStream = httpClient.execute("https://api.sayings.example/v1/qod/" + requestType, "GET", null, true);
        boolean flag = false;
        QuoteModel quote = null;
        if (inputStream != null) {
            Reader isr = new InputStreamReader(inputStream);
            try {
                QuoteResult result = gson.fromJson(isr, QuoteResult.class);
                if (result.getSuccess() != 0) {
                    quote = result.getQuotes().get(0);
                }
            } catch (JsonSyntaxException ignored) {
            } catch (JsonIOException ignored) {
            } catch (JsonParseException ignored) {
            } finally {
                try {
                    isr.close();
                } catch (IOException ignored) {
                }
            }
            if (quote != null) {
                dataStore.updateQod(quote, requestType);
                flag = true;
            }
        }
        broadcastStatus(flag, requestType);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing request_type key reads as 0, which selects fetchQuoteOfDayById.
        int requestType = intent.getExtras().getInt("request_type");
        switch (requestType) {
            case 2:
                // "pagination" is sent as the page number; its default is 1, not 0.
                fetchCategories(requestType, intent.getStringExtra("menu"), intent.getStringExtra("spinner"), intent.getIntExtra("pagination", 1), 100);
                // After each category fetch, analytics hits queued on the device are sent.
                GoogleAnalytics.getInstance(getApplicationContext()).dispatchLocalHits();
                break;

            case 4:
            case 5:
                // Quote pages hold 25 items, against 100 for categories.
                fetchQuotes(requestType, intent.getStringExtra("api_type"), intent.getIntExtra("id", 0), intent.getIntExtra("pagination", 1), 25);
                break;

            case 0:
            case 1:
                fetchQuoteOfDayById(requestType);
                break;

            case 100:
                sendFeedback(intent.getIntExtra("id", 0), intent.getIntExtra("type", 0));
                break;

            case 101:
                sendReport(intent.getIntExtra("id", 0), intent.getStringExtra("content"));
                break;

            case 102:
                submitContent(intent.getStringExtra("content"), intent.getStringExtra("type"));
                break;

            case 3:
                fetchAuthorInfo(requestType, intent.getIntExtra("id", 0));
                break;

            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
            case 300:
            case 301:
            case 302:
            case 911:
                // These types do no work and only echo a true status. Because intents are handled
                // one at a time, the echo arrives after any work queued before it has finished.
                broadcastStatus(true, requestType);
                break;

            case 500:
                fetchAppSettings(requestType);
                break;

            case 1000:
            case 1001:
                syncQuoteOfDay(requestType);
                break;

            case 400:
                // Relays the caller's two ints back unchanged, defaulting to 0.
                broadcastResult(intent.getIntExtra("PARAM1", 0), intent.getIntExtra("PARAM2", 0), requestType);
                break;

            default:
                break;
        }
    }
}
