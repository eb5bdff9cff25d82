/*
 * Application-wide holder for in-memory UI state and the user settings array, which activities
 * reach by casting getApplicationContext(), plus helpers that act on them. settings[0] == 1
 * selects the light drawables in buildImageOptions and getCategoryIcon, and any other value
 * selects the dark ones. Share and copy text always comes from formatQuote. The daily reminder is
 * a repeating AlarmManager broadcast to ScheduleReceiver: scheduleDailyAlarm sets it and
 * cancelDailyAlarm removes it through an equal PendingIntent. Fields are plain in-memory values,
 * so they return to their defaults when the process restarts.
 */
package com.caltador.quotesaboutus;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.caltador.quotesaboutus.models.QuoteModel;
import com.caltador.quotesaboutus.models.TrackerName;
import com.caltador.quotesaboutus.services.BootReceiver;
import com.caltador.quotesaboutus.services.ScheduleReceiver;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class AppData extends Application {
    /**
     * Set by scheduleDailyAlarm to whether today's alarm time had already passed when it was
     * scheduled.
     */
    public boolean notified = false;
    /**
     * Starts true and changes only through setConnected; checkConnected reports this cached value.
     */
    public boolean connected = true;

    private int tabIndex = 0;
    /**
     * Stays 0 until setLayoutWidth is called, so isTablet is false until then.
     */
    private int layoutWidth = 0;

    private boolean portrait = true;
    private boolean configChanged = false;
    private boolean searchMode = false;
    private boolean spinnerChanged = false;
    private boolean drawerOpen = false;

    private int startPage = 1;

    private String section = "home";
    /**
     * "00-00-0000" marks the date as not yet set; the first getLastDate call replaces it with
     * today's date in dd-MM-yyyy form.
     */
    private String lastDate = "00-00-0000";

    /**
     * Indexed by setting type. Index 0 is the theme (1 = light), and SettingsActivity reads index
     * 5 as fullscreen (1 = on). getSettings hands out this same array, so a caller writing into it
     * changes the stored settings directly.
     */
    private int[] settings = {1, 1, 0, 0, 10, 0, 0};
    private int[] previousSettings = {1, 0, 0, 0, 1, 0};

    private static AppData instance = null;

    /**
     * One Tracker per TrackerName, filled lazily by getTracker so each tracker is built once per
     * process.
     */
    HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

    /**
     * Children are deleted depth-first before the directory itself, because File.delete fails on a
     * directory that is not empty. The method returns false at the first child that cannot be
     * removed and leaves the remaining siblings untouched.
     */
    private boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();

            for (int i = 0; i < children.length; i++) {
                if (!deleteRecursive(new File(fileOrDirectory, children[i]))) {
                    return false;
                }
            }
        }

        return fileOrDirectory.delete();
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * There is no bounds check: type must be a valid index into settings.
     */
    public int getSetting(int type) {
        return settings[type];
    }

    /**
     * imageType 0 uses the small author placeholder, 1 the extra-large author placeholder, and any
     * other value the small nationality placeholder. settings[0] picks the light or dark variant.
     */
    public DisplayImageOptions buildImageOptions(int imageType, float _round) {
        int imageFile, loadingImage;

        if (imageType == 0) {
            if (settings[0] == 1) {
                imageFile = R.drawable.light_author_small;
                loadingImage = R.drawable.light_loading_small;
            } else {
                imageFile = R.drawable.dark_author_small;
                loadingImage = R.drawable.dark_loading_small;
            }
        } else if (imageType == 1) {
            if (settings[0] == 1) {
                imageFile = R.drawable.light_author_xlarge;
                loadingImage = R.drawable.light_loading_xlarge;
            } else {
                imageFile = R.drawable.dark_author_xlarge;
                loadingImage = R.drawable.dark_loading_xlarge;
            }
        } else {
            if (settings[0] == 1) {
                imageFile = R.drawable.light_nationality_small;
                loadingImage = R.drawable.light_loading_small;
            } else {
                imageFile = R.drawable.dark_nationality_small;
                loadingImage = R.drawable.dark_loading_small;
            }
        }

        // The placeholder covers both an empty URI and a failed load. Images are cached on disk
        // only and decoded as RGB_565. Corners are rounded by _round truncated to an int, so 8.7
        // gives 8.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingImage)
                .showImageForEmptyUri(imageFile)
                .showImageOnFail(imageFile)
                .resetViewBeforeLoading(false)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer((int) _round))
                .build();
    }

    /**
     * Synchronized so that two threads cannot each create a tracker for the same id. APP_TRACKER
     * is configured from the XML resource; every other id is built from a tracking id string.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!trackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker tracker;

            if (trackerId == TrackerName.APP_TRACKER) {
                tracker = analytics.newTracker(R.xml.app_tracker);
            } else {
                tracker = analytics.newTracker("UA-XXXXXXXX-X");
            }

            trackers.put(trackerId, tracker);
        }

        return trackers.get(trackerId);
    }

    /**
     * _methodType picks the parts that follow the content: 0 nothing, 1 attribution, 2 link, 3
     * attribution and link, 4 meaning, 5 attribution and meaning, 6 meaning and link, 7 all three.
     * Any unknown type gives the content alone. In cases 2, 3, 5, 6 and 7, a _platformType of 2
     * drops the link and the meaning and keeps a plain attribution with no Proverb suffix; cases 1
     * and 4 ignore _platformType.
     */
    public String formatQuote(QuoteModel _quoteModel, int _methodType, int _platformType) {
        String quote = "";

        switch (_methodType) {
            case 0:
                quote = _quoteModel.getQuoteContent();
                break;
            case 1:
                // Quote type 1 adds " Proverb" after the info name, so an info name of X yields
                // "content\n\n - X Proverb".
                if (_quoteModel.getQuoteType() == 1) {
                    quote = _quoteModel.getQuoteContent() + "\n\n - " + _quoteModel.getQuoteInfoName() + " Proverb";
                } else {
                    quote = _quoteModel.getQuoteContent() + "\n\n - " + _quoteModel.getQuoteInfoName();
                }

                break;

            case 2:
                if (_platformType == 2) {
                    quote = _quoteModel.getQuoteContent();
                } else {
                    quote = _quoteModel.getQuoteContent() + "\n\nhttp://www.sample-host.example/quote/" + _quoteModel.getQuoteId();
                }

                break;

            case 3:
                if (_platformType == 2) {
                    quote = _quoteModel.getQuoteContent() + "\n\n - " + _quoteModel.getQuoteInfoName();
                } else {
                    if (_quoteModel.getQuoteType() == 1) {
                        quote = _quoteModel.getQuoteContent() + "\n\n - " + _quoteModel.getQuoteInfoName() + " Proverb\n\nhttp://www.sample-host.example/quote/" + _quoteModel.getQuoteId();
                    } else {
                        quote = _quoteModel.getQuoteContent() + "\n\n - " + _quoteModel.getQuoteInfoName() + "\n\nhttp://www.sample-host.example/quote/" + _quoteModel.getQuoteId();
                    }
                }

                break;

            case 4:
                // The meaning is included only when it is longer than three characters; a meaning
                // such as "abc" is left out.
                if (_quoteModel.getQuoteType() == 1 && _quoteModel.getQuoteMeaning().length() > 3) {
                    quote = _quoteModel.getQuoteContent() + " \n\nMeaning :\n\n" + _quoteModel.getQuoteMeaning();
                } else {
                    quote = _quoteModel.getQuoteContent();
                }

                break;

            case 5:
                if (_platformType == 2) {
                    quote = _quoteModel.getQuoteContent() + "\n\n - " + _quoteModel.getQuoteInfoName();
                } else {
                    if (_quoteModel.getQuoteType() == 1) {
                        if (_quoteModel.getQuoteMeaning().length() > 3) {
                            quote = _quoteModel.getQuoteContent() + "\n\n - " + _quoteModel.getQuoteInfoName() + " Proverb\n\nMeaning :\n\n " + _quoteModel.getQuoteMeaning();
                        } else {
                            quote = _quoteModel.getQuoteContent() + "\n\n - " + _quoteModel.getQuoteInfoName() + " Proverb";
                        }
                    } else {
                        quote = _quoteModel.getQuoteContent() + "\n\n - " + _quoteModel.getQuoteInfoName();
                    }
                }

                break;

            case 6:
                if (_platformType == 2) {
                    quote = _quoteModel.getQuoteContent();
                } else {
                    if (_quoteModel.getQuoteType() == 1 && _quoteModel.getQuoteMeaning().length() > 3) {
                        quote = _quoteModel.getQuoteContent() + " \n\nMeaning :\n\n " + _quoteModel.getQuoteMeaning() + "\n\nhttp://www.sample-host.example/quote/" + _quoteModel.getQuoteId();
                    } else {
                        quote = _quoteModel.getQuoteContent() + "\n\nhttp://www.sample-host.example/quote/" + _quoteModel.getQuoteId();
                    }
                }

                break;

            case 7:
                if (_platformType == 2) {
                    quote = _quoteModel.getQuoteContent() + "\n\n - " + _quoteModel.getQuoteInfoName();
                } else {
                    if (_quoteModel.getQuoteType() == 1) {
                        if (_quoteModel.getQuoteMeaning().length() > 3) {
                            quote = _quoteModel.getQuoteContent() + "\n\n - " + _quoteModel.getQuoteInfoName() + " Proverb\n\nMeaning :\n\n " + _quoteModel.getQuoteMeaning() + "\n\nhttp://www.sample-host.example/quote/" + _quoteModel.getQuoteId();
                        } else {
                            quote = _quoteModel.getQuoteContent() + "\n\n - " + _quoteModel.getQuoteInfoName() + " Proverb\n\nhttp://www.sample-host.example/quote/" + _quoteModel.getQuoteId();
                        }
                    } else {
                        quote = _quoteModel.getQuoteContent() + "\n\n - " + _quoteModel.getQuoteInfoName() + "\n\nhttp://www.sample-host.example/quote/" + _quoteModel.getQuoteId();
                    }
                }

                break;

            default:
                quote = _quoteModel.getQuoteContent();
                break;
        }

        return quote;
    }

    public void setSetting(int type, int setting) {
        settings[type] = setting;
    }

    public void rateApp(Context context) {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.caltador.quotesaboutus"));
            context.startActivity(rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ex) {
            try {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.caltador.quotesaboutus"));
                context.startActivity(rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException ex2) {
                Toast.makeText(context, context.getResources().getString(R.string.t_appstore), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * _packageType is passed to formatQuote as its platform type. Any RuntimeException thrown
     * while starting the chooser, including ActivityNotFoundException, turns into a toast.
     */
    public void shareQuote(Context _context, QuoteModel _quoteModel, int _methodType, int _packageType) {
        try {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_TEXT, formatQuote(_quoteModel, _methodType, _packageType));
            _context.startActivity(Intent.createChooser(i, ""));
        } catch (RuntimeException re) {
            showToast(getResources().getString(R.string.t_action_failed));
        }

    }

    public void copyQuote(Context _context, QuoteModel _quoteModel, int _methodType, int _packageType, String _message) {
        android.content.ClipboardManager clipboard;
        ClipData clip;

        // This toast appears before the copy is attempted, whatever the copy's outcome.
        if (_message != null) {
            Toast.makeText(_context, _message, Toast.LENGTH_SHORT).show();
        }

        // Before Honeycomb only the text-only android.text.ClipboardManager exists; newer versions
        // store a labelled ClipData instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard2 = (ClipboardManager) _context
                    .getSystemService(Context.CLIPBOARD_SERVICE);

            clipboard2.setText(formatQuote(_quoteModel, _methodType, _packageType));
        } else {
            clipboard = (android.content.ClipboardManager) _context
                    .getSystemService(Context.CLIPBOARD_SERVICE);

            clip = ClipData.newPlainText("QuotesAbout : Clipboard", formatQuote(_quoteModel, _methodType, _packageType));
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Uri.parse does not validate the link; a scheme that no app handles raises
     * ActivityNotFoundException, which becomes a toast.
     */
    public void openLink(Context _context, String _link) {
        try {
            _context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(_link)));
        } catch (ActivityNotFoundException ae) {
            showToast(getResources().getString(R.string.t_link_failed));
        }
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    /**
     * Stores the caller's array itself, so later writes by the caller show through here.
     */
    public void setSettings(int[] settings) {
        this.settings = settings;
    }

    /**
     * schedule[0] is "HH-mm" in 24-hour form, and schedule[1] must be "1" to schedule anything;
     * any other flag neither sets nor cancels the alarm. For example, {"07-30","1"} at 09:00 gives
     * a first trigger of 07:30 today, which has already passed, so notified becomes true.
     */
    public void scheduleDailyAlarm(String[] schedule) {
        if (Integer.parseInt(schedule[1]) == 1) {
            String[] scheduleTime = schedule[0].split("-");

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());

            // Seconds and milliseconds keep their current values, so the trigger falls somewhere
            // within the chosen minute rather than exactly on it.
            cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(scheduleTime[0]));
            cal.set(Calendar.MINUTE, Integer.parseInt(scheduleTime[1]));

            if (cal.getTimeInMillis() < System.currentTimeMillis()) {
                setNotified(true);
            } else {
                setNotified(false);
            }

            // Uses request code 0 and the same explicit intent as cancelDailyAlarm, so
            // FLAG_UPDATE_CURRENT reuses one PendingIntent. setRepeating then replaces any earlier
            // schedule instead of adding a second alarm.
            PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(getApplicationContext(), ScheduleReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);

            // RTC does not wake the device. The interval is 86,400,000 ms, one day, and a first
            // trigger time that is already past fires at once.
            am.setRepeating(AlarmManager.RTC, cal.getTimeInMillis(), (24 * 60 * 60 * 1000), pi);

            // Enables the BootReceiver component; DONT_KILL_APP keeps the running process alive
            // through the change.
            setBootReceiverEnabled(PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
        }
    }

    public int getLayoutWidth() {
        return layoutWidth;
    }

    /**
     * Not a phone: layoutWidth is wider than 480.
     */
    public boolean isTablet() {
        return layoutWidth > 480;
    }

    public String getSectionName(int _sectionId) {
        return AppConstants.SECTIONS[_sectionId];
    }

    /**
     * Reads the whole asset in a single read sized by available() and decodes it with the platform
     * default charset. Any IOException returns the empty string, so a missing asset and an empty
     * one look the same to callers.
     */
    public String readAssetText(Context context, String fileName) {
        String outputText = "";

        try {
            InputStream stream = context.getAssets().open(fileName);
            byte[] b = new byte[stream.available()];
            stream.read(b);
            stream.close();
            outputText = new String(b);
        } catch (IOException e) {
        }

        return outputText;
    }

    /**
     * Splits 1..totalItems into labels of stepSize items each, clipping the last one to
     * totalItems. For example, 25 items with a step of 10 give "1 - 10", "11 - 20" and "21 - 25",
     * because 21 > 25 - 10. A totalItems of 0 gives an empty list.
     */
    public ArrayList<String> buildRanges(int totalItems, int stepSize) {
        ArrayList<String> ranges = new ArrayList<String>();

        for (int i = 1; i <= totalItems; i = i + stepSize) {
            if (i > (totalItems - stepSize)) {
                ranges.add(i + " - " + totalItems);
            } else {
                ranges.add(i + " - " + (i - 1 + stepSize));
            }
        }

        return ranges;
    }

    public void showToast(String _message) {
        Toast.makeText(getApplicationContext(), _message, Toast.LENGTH_SHORT).show();
    }

    public void setConfigChanged(boolean configChanged) {
        this.configChanged = configChanged;
    }

    public void setPreviousSettings(int[] previousSettings) {
        this.previousSettings = previousSettings;
    }

    public String getFontFileName(int _fontId) {
        return AppConstants.FONT_FILES[_fontId];
    }

    /**
     * Today's date only carries the time. The output uses a 12-hour clock with an AM/PM marker in
     * the default locale, so (14, 5) gives "02:05 PM" in English.
     */
    public String formatTime(int hour, int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);
        return new SimpleDateFormat("hh:mm a").format(calendar.getTime());
    }

    public void setSpinnerChanged(boolean spinnerChanged) {
        this.spinnerChanged = spinnerChanged;
    }

    public boolean getPortrait() {
        return portrait;
    }

    public float getFontSize(int _fontId) {
        return AppConstants.FONT_SIZES[_fontId];
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public int[] getSettings() {
        return settings;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public void setDrawerOpen(boolean drawerOpen) {
        this.drawerOpen = drawerOpen;
    }

    public int[] getPreviousSettings() {
        return previousSettings;
    }

    public void setTabIndex(int _tabIndex) {
        tabIndex = _tabIndex;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean getSearchMode() {
        return this.searchMode;
    }

    public void setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public boolean getConfigChanged() {
        return this.configChanged;
    }

    /**
     * Ids 1 to 5 map to the author, category, nationality, profession and proverb icons. Any other
     * id falls back to the extra-large author image, and the theme comes from settings[0].
     */
    public int getCategoryIcon(int categoryId) {
        if (categoryId == 1) {
            if (settings[0] == 1) {
                return R.drawable.light_author_small;
            } else {
                return R.drawable.dark_author_small;
            }
        } else if (categoryId == 2) {
            if (settings[0] == 1) {
                return R.drawable.light_category_small;
            } else {
                return R.drawable.dark_category_small;
            }
        } else if (categoryId == 3) {
            if (settings[0] == 1) {
                return R.drawable.light_nationality_small;
            } else {
                return R.drawable.dark_nationality_small;
            }
        } else if (categoryId == 4) {
            if (settings[0] == 1) {
                return R.drawable.light_profession_small;
            } else {
                return R.drawable.dark_profession_small;
            }
        } else if (categoryId == 5) {
            if (settings[0] == 1) {
                return R.drawable.light_proverb_small;
            } else {
                return R.drawable.dark_proverb_small;
            }
        }

        if (settings[0] == 1) {
            return R.drawable.light_author_xlarge;
        } else {
            return R.drawable.dark_author_xlarge;
        }
    }

    public boolean getSpinnerChanged() {
        return this.spinnerChanged;
    }

    public String getSection() {
        return this.section;
    }

    /**
     * Never probes the network; it returns the cached flag. A _status of 1 also shows a
     * no-internet toast when the flag is false.
     */
    public boolean checkConnected(int _status) {
        if (_status == 1 && (!connected)) {
            showToast(getResources().getString(R.string.t_no_internet));
        }

        return connected;
    }

    public int getStartPage() {
        return startPage;
    }

    public int getStepSize(int _stepId) {
        return AppConstants.CACHE_SIZE_STEPS[_stepId];
    }

    /**
     * _mode 0 keeps "lib" and "databases"; any other value deletes every entry of the app's data
     * directory, databases included. Failures of single deletes are ignored.
     */
    public void clearCache(int _mode) {
        File currDirFile = getCacheDir();
        // The parent of the cache directory is the app's private data directory, so clearCache
        // walks the whole data area and not just the cache.
        File appDir = new File(currDirFile.getParent());

        // Mode 0 keeps the "lib" and "databases" folders of the app's data directory
        if (appDir.exists()) {
            if (_mode == 0) {
                for (String s : appDir.list()) {
                    if (!s.equals("lib") && !s.equals("databases")) {
                        deleteRecursive(new File(appDir, s));
                    }
                }
            } else {
                for (String s : appDir.list()) {
                    deleteRecursive(new File(appDir, s));
                }
            }
        }
    }

    public boolean getDrawerOpen() {
        return drawerOpen;
    }

    /**
     * Only the first call fills in today's date. Later calls return the stored value even after
     * midnight, until updateLastDate is called.
     */
    public String getLastDate() {
        if (lastDate.equals("00-00-0000")) {
            updateLastDate();
        }

        return lastDate;
    }

    public void setBootReceiverEnabled(int _value) {
        ComponentName receiver = new ComponentName(getApplicationContext(), BootReceiver.class);
        PackageManager pm = getApplicationContext().getPackageManager();

        pm.setComponentEnabledSetting(receiver, _value, PackageManager.DONT_KILL_APP);
    }

    public void updateLastDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        lastDate = sdf.format(calendar.getTime());
    }

    public File getCacheDirectory() {
        // getExternalCacheDir returns null when external storage is unavailable, and the internal
        // cache directory is used in that case.
        return getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
    }

    public boolean getNotified() {
        return notified;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned in Application.onCreate, so the static field stays null until the process has
        // created the application.
        instance = this;
    }

    /**
     * Builds a PendingIntent equal to the one from scheduleDailyAlarm, so AlarmManager matches it
     * and removes that alarm. The BootReceiver setting is not changed here.
     */
    public void cancelDailyAlarm() {
        PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(getApplicationContext(), ScheduleReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        am.cancel(pi);
    }
}
