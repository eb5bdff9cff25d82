-- Schema and first-run rows of the asset database quotesaboutus.db (read by data/QuoteDatabase.java).
-- build/prepare.sh turns this file into target/assets/quotesaboutus.db with sqlite3.
-- Tables read with SELECT * keep their column order: the code reads them by position.
-- TEXT columns the code dereferences without a null check take their default in place of NULL.
PRAGMA user_version = 1;
BEGIN TRANSACTION;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

-- Quote of the day (id 0) and the last random quote (id 1); update-only.
CREATE TABLE t_qod (
    id INTEGER PRIMARY KEY,
    qodDate TEXT NOT NULL ON CONFLICT REPLACE DEFAULT '00-00-0000',
    quoteId INTEGER DEFAULT 0,
    quoteContent TEXT DEFAULT '',
    quoteLike INTEGER DEFAULT 0,
    quoteHate INTEGER DEFAULT 0,
    quoteFavorite INTEGER DEFAULT 0,
    quoteType INTEGER DEFAULT 0,
    quoteMeaning TEXT NOT NULL ON CONFLICT REPLACE DEFAULT '',
    authorId INTEGER DEFAULT 0,
    authorName TEXT DEFAULT '',
    authorImage INTEGER DEFAULT 0,
    authorGender INTEGER DEFAULT 0,
    authorNationality TEXT DEFAULT '',
    authorProfession TEXT DEFAULT ''
);
INSERT INTO t_qod VALUES (0, '00-00-0000', 0, 'Every day brings a new quote. It will appear here as soon as it has loaded.', 0, 0, 0, 0, '', 0, 'Quotes About Us', 0, 0, '', '');
INSERT INTO t_qod VALUES (1, '00-00-0000', 0, 'Tap Random to read a quote picked by chance.', 0, 0, 0, 0, '', 0, 'Quotes About Us', 0, 0, '', '');

-- The page of quotes last fetched.
CREATE TABLE t_quotes (
    id INTEGER PRIMARY KEY,
    quoteId INTEGER DEFAULT 0,
    quoteContent TEXT DEFAULT '',
    quoteLike INTEGER DEFAULT 0,
    quoteHate INTEGER DEFAULT 0,
    quoteFavorite INTEGER DEFAULT 0,
    quoteType INTEGER DEFAULT 0,
    quoteMeaning TEXT NOT NULL ON CONFLICT REPLACE DEFAULT '',
    authorId INTEGER DEFAULT 0,
    authorName TEXT DEFAULT '',
    authorImage INTEGER DEFAULT 0,
    authorGender INTEGER DEFAULT 0,
    authorNationality TEXT DEFAULT '',
    authorProfession TEXT DEFAULT ''
);

-- Saved quotes.
CREATE TABLE t_favorites (
    id INTEGER PRIMARY KEY,
    quoteId INTEGER DEFAULT 0,
    quoteContent TEXT DEFAULT '',
    quoteLike INTEGER DEFAULT 0,
    quoteHate INTEGER DEFAULT 0,
    quoteFavorite INTEGER DEFAULT 0,
    quoteType INTEGER DEFAULT 0,
    quoteMeaning TEXT NOT NULL ON CONFLICT REPLACE DEFAULT '',
    authorId INTEGER DEFAULT 0,
    authorName TEXT DEFAULT '',
    authorImage INTEGER DEFAULT 0,
    authorGender INTEGER DEFAULT 0,
    authorNationality TEXT DEFAULT '',
    authorProfession TEXT DEFAULT ''
);

-- The user's own quotes; submitted is 1 once sent for review.
CREATE TABLE t_myquotes (
    id INTEGER PRIMARY KEY,
    content TEXT DEFAULT '',
    type INTEGER NOT NULL DEFAULT 0,
    source TEXT DEFAULT '',
    submitted INTEGER DEFAULT 0
);

-- Quotes marked as read.
CREATE TABLE t_read (
    id INTEGER PRIMARY KEY,
    quoteId INTEGER
);

-- Likes (1) and dislikes (0).
CREATE TABLE t_feedback (
    id INTEGER PRIMARY KEY,
    quoteId INTEGER,
    feedback INTEGER DEFAULT 0
);

-- Remote settings, notice, feedback-form record and ad counters; exactly one row.
CREATE TABLE t_app (
    forceUpdate INTEGER DEFAULT 0,
    settingsCode INTEGER DEFAULT 0,
    settingsDate TEXT NOT NULL ON CONFLICT REPLACE DEFAULT '00-00-0000',
    notifyCode INTEGER DEFAULT 0,
    notifyTitle TEXT NOT NULL ON CONFLICT REPLACE DEFAULT '',
    notifyMessage TEXT DEFAULT '',
    notifyType INTEGER DEFAULT 0,
    notifyButton TEXT DEFAULT '',
    notifyLink TEXT NOT NULL ON CONFLICT REPLACE DEFAULT '',
    notifyStoreLink TEXT NOT NULL ON CONFLICT REPLACE DEFAULT '',
    emailDate TEXT NOT NULL ON CONFLICT REPLACE DEFAULT '00-00-0000',
    emailCount INTEGER DEFAULT 0,
    bannerAdPosition INTEGER DEFAULT 0,
    bannerAdType INTEGER DEFAULT 0,
    interAdEnter INTEGER DEFAULT 10,
    interAdTimed INTEGER DEFAULT 150,
    interAdType INTEGER DEFAULT 0,
    interAdCount INTEGER DEFAULT 2,
    interAdCounter INTEGER DEFAULT 0,
    interAdDate TEXT NOT NULL ON CONFLICT REPLACE DEFAULT '00-00-0000',
    sessionCounter INTEGER DEFAULT 0,
    sessionDate TEXT NOT NULL ON CONFLICT REPLACE DEFAULT '00-00-0000'
);
INSERT INTO t_app DEFAULT VALUES;

-- The user's settings; exactly one row.
CREATE TABLE t_settings (
    theme INTEGER DEFAULT 1,
    loadImages INTEGER DEFAULT 1,
    sort INTEGER DEFAULT 0,
    clearCache INTEGER DEFAULT 0,
    cacheSize INTEGER DEFAULT 10,
    immersiveMode INTEGER DEFAULT 0,
    notificationTime TEXT NOT NULL ON CONFLICT REPLACE DEFAULT '8-00',
    notificationStatus TEXT NOT NULL ON CONFLICT REPLACE DEFAULT '1',
    animation INTEGER DEFAULT 1,
    fontSize INTEGER DEFAULT 0,
    fontFamily INTEGER DEFAULT 0,
    autoRead INTEGER DEFAULT 0,
    paginationVisibility INTEGER DEFAULT 1,
    sharePref INTEGER DEFAULT 0
);
INSERT INTO t_settings DEFAULT VALUES;

-- Size of the current category list; exactly one row.
CREATE TABLE t_count (
    categoryCount INTEGER DEFAULT 0
);
INSERT INTO t_count DEFAULT VALUES;

-- The page of category items last fetched (no id column).
CREATE TABLE t_category (
    itemId INTEGER,
    itemTitle TEXT DEFAULT '',
    itemInfo TEXT DEFAULT '',
    itemCount INTEGER DEFAULT 0,
    itemImage INTEGER DEFAULT 0
);

-- Favourite categories; type is the index into AppConstants.SECTIONS.
CREATE TABLE t_favorites_category (
    id INTEGER PRIMARY KEY,
    type INTEGER,
    offline INTEGER DEFAULT 0,
    itemId INTEGER,
    itemTitle TEXT DEFAULT '',
    itemInfo TEXT DEFAULT '',
    itemCount INTEGER DEFAULT 0,
    itemImage INTEGER DEFAULT 0
);

-- The last author fetched; exactly one row. '0' marks a missing text.
CREATE TABLE t_authorinfo (
    authorId INTEGER DEFAULT 0,
    authorName TEXT DEFAULT '',
    authorGender INTEGER DEFAULT 0,
    authorCountry TEXT DEFAULT '',
    authorNationality TEXT DEFAULT '',
    authorProfession TEXT DEFAULT '',
    authorDates TEXT NOT NULL ON CONFLICT REPLACE DEFAULT '0',
    authorAbout TEXT NOT NULL ON CONFLICT REPLACE DEFAULT '0',
    authorMoreInfo TEXT NOT NULL ON CONFLICT REPLACE DEFAULT '0',
    authorImage INTEGER DEFAULT 0,
    authorQuotesCount INTEGER DEFAULT 0
);
INSERT INTO t_authorinfo DEFAULT VALUES;

COMMIT;
