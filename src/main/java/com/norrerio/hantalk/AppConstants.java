/*
 * Gathers the shared string keys, numeric codes and limits that screens, preferences and message
 * handling use to read and write the same values. Intent extras, preference entries, push hint
 * types, chat message types and activity request codes each get a constant here, so a writer and a
 * reader that use the same constant always agree on the key. Every member is a static final
 * primitive or String set from a constant expression, so the compiler inlines it into each class
 * that reads it. A changed value therefore takes effect in a class only after that class is
 * rebuilt. Nothing here holds state or needs any call order.
 */
package com.norrerio.hantalk;

/**
 * Final, so it cannot be subclassed; its members are read statically.
 */
public final class AppConstants {

  /** system code */
  public static final String SI_CODE = "BI0";
  public static final String LNB_CODE = "WC0";
  public static final String SIMON_CODE = "CI0";
  public static final String DPARTMENT_STORE_CODE = "AD0";
  public static final String EMART_CODE = "AE0";
  public static final String EVERYDAY_CODE = "AS0";
  public static final String PROPERTY_CODE = "PR0";
  public static final String IC_CODE = "IC0";
  public static final String FOOD_CODE = "EF0";
  public static final String STARBUCKS_CODE = "EE0";

  /** extra */
  public static final String EXTRA_TITLE = "title";
  public static final String EXTRA_URL = "url";
  public static final String EXTRA_URI = "uri";
  public static final String EXTRA_TICKET = "ticket";
  public static final String EXTRA_MESSAGE = "message";
  public static final String EXTRA_CONTENT = "content";
  public static final String EXTRA_SYSTEM_CODE = "systemCode";
  public static final String EXTRA_CHAT_ID = "chatId";

  /** app access agreement */
  public static final String APP_ACCESS_AGREEMENT = "APP_ACCESS_AGREEMENT";
  public static final String APP_ACCESS_TYPE_GUIDE_NOTICE = "GUIDE_NOTICE";
  public static final String APP_ACCESS_TYPE_GPS = "GPS/BLUETOOTH";

  /** prefs */
  public static final String KEY_GPS_USE_AGREE = "gps_use_agree";
  public static final String KEY_ACCESS_AUTH_AGREE = "access_auth_agree";

  /** lock */
  public static final String KEY_LOCK             = "lock";
  public static final String KEY_SHAKE            = "shake";
  public static final String KEY_LOCK_PASSWORD    = "key_lock_password";
  public static final String KEY_LOCK_NEED        = "key_lock_need";
  public static final String KEY_LOCK_TIME        = "key_lock_time";
  public static final String KEY_SHAKE_ACTIVITY   = "shake_activity";
  public static final String KEY_PREVIEW_CONTENT  = "preview_content";

  /**
   * Both values are milliseconds. The first is 1000 ms. The second is 1000 * 60 * 15 = 900,000 ms,
   * computed in int arithmetic, far below the int limit, and then widened to long.
   */
  public static final long LOCK_TIME              = 1000; //1s
  public static final long LOCK_TIME_EMART        = 1000 * 60 * 15; //15m

  /** alarm */
  public static final String KEY_ME_ALARM = "me_alarm";
  public static final String KEY_TALK_ALARM = "talk_alarm";
  public static final String KEY_WITH_ALARM = "with_alarm";

  /**
   * The "me" group has one umbrella value, "meAll", plus four narrower ones; "talk" and "with"
   * stand alone.
   */
  public static final String NOTICE_ALL = "all";
  public static final String NOTICE_ME_ALL = "meAll";
  public static final String NOTICE_ME_WRITE = "meWrite";
  public static final String NOTICE_ME_MAIL = "meMail";
  public static final String NOTICE_ME_APPROVAL = "meApproval";
  public static final String NOTICE_ME_SCHEDULE = "meSchedule";
  public static final String NOTICE_TALK = "talk";
  public static final String NOTICE_WITH = "with";

  /** sound */
  public static final String KEY_FOREGROUND_SOUND = "foreground_sound";
  public static final String KEY_FOREGROUND_VIBRATOR = "foreground_vibrator";

  /**
   * All three notice type values end in "Sound".
   */
  public static final String NOTICE_TYPE_MENTION = "mentionSound";
  public static final String NOTICE_TYPE_FEED = "feedSound";
  public static final String NOTICE_TYPE_COMMENT = "commentSound";

  /** option */
  public static final String KEY_CHAT_ENTER = "chat_enter";
  public static final String KEY_CHAT_TEXT_SIZE = "talk_text_size";
  public static final String KEY_FEED_TEXT_SIZE = "feed_text_size";

  /** intent keys */
  public static final String EXTRA_TID = "tId";
  public static final String EXTRA_CHECK_ID = "checkId";
  public static final String EXTRA_PWD = "pwd";
  public static final String EXTRA_GROUP_ID = "groupId";
  public static final String EXTRA_GROUP_NAME = "groupName";
  public static final String EXTRA_GROUP_INFO = "groupInfo";
  public static final String EXTRA_HASH_TAG = "hashTag";
  public static final String EXTRA_GROUP_LIST = "groupList";
  public static final String EXTRA_MY_GROUP = "myGroup";
  public static final String EXTRA_GROUP_TYPE = "groupType";
  public static final String EXTRA_INVITE_TYPE = "inviteType";
  public static final String EXTRA_ADMIN = "admin";
  public static final String EXTRA_SNO = "sno";
  public static final String EXTRA_COMMENT_ID = "commentId";
  public static final String EXTRA_COMMENT_POSITION = "commentPosition";
  public static final String EXTRA_MY_SNO = "mySno";
  public static final String EXTRA_TALK_WRITER = "talkWriter";
  public static final String EXTRA_GROUP_MEMBERS = "groupMembers";
  public static final String EXTRA_FEED_POSITION = "feedPosition";
  public static final String EXTRA_FEED_ID = "feedId";
  public static final String EXTRA_IMAGES_POSITION = "talkImagePosition";
  public static final String EXTRA_HASH_TAG_POSITION = "hashTagPosition";
  public static final String EXTRA_IS_MY_HOME = "isMyHome";
  public static final String EXTRA_NOTIFICATION_LIST = "notificationList";
  public static final String EXTRA_HASH_TAG_LIST = "hashTagList";
  public static final String EXTRA_SEARCH_KEYWORD = "searchKeyword";
  public static final String EXTRA_TALK_MEMBERS = "talkMembers";
  public static final String EXTRA_TALK_TITLE = "talkTitle";
  public static final String EXTRA_TALK_REQUEST_INFO = "talkRequestInfo";
  public static final String EXTRA_GROUP_REQUEST_INFO = "groupRequestInfo";
  public static final String EXTRA_TALK_ARCHIVE_CODE = "talkArchiveCode";
  public static final String EXTRA_COMMENT_INFO = "commentInfo";
  public static final String EXTRA_WRITER_INFO = "writerInfo";
  public static final String EXTRA_FEED_INFO = "feedInfo";
  public static final String EXTRA_COMMUTING_CHECK_REG_ID = "commutingCheckRegId";
  public static final String EXTRA_COMMUTING_CHECK_INFO = "commutingCheckInfo";
  public static final String EXTRA_COMMUTING_CHECK_BEACONS = "commutingCheckBeacons";
  public static final String EXTRA_IS_MANAGER = "isManager";
  public static final String EXTRA_SELECTED_IMAGES = "selectedImages";
  public static final String EXTRA_SELECTED_VIDEOS = "selectedVideos";
  public static final String EXTRA_TALK_IMAGES = "talkImages";
  public static final String EXTRA_GROUP_IMAGES = "groupImages";
  public static final String EXTRA_PROFILE_BG_IMAGES = "profileBgImages";
  public static final String EXTRA_IS_BG_SETTING_TYPE_SINGLE = "isBgSettingTypeSingle";
  public static final String EXTRA_SETTING_ALARM = "settingAlarm";
  public static final String EXTRA_SETTING_NOTI_SOUND = "settingNotiSound";
  public static final String EXTRA_SETTING_TEXT_SIZE = "settingTextSize";
  public static final String EXTRA_SETTING_FEED_TEXT_SIZE = "settingFeedTextSize";
  public static final String EXTRA_SETTING_LOCK = "settingLock";
  public static final String EXTRA_IS_FROM_WRITE_FEED = "isFromWriteFeed";
  public static final String EXTRA_SELECTED_MEDIA_COUNT = "selectedMediaCount";
  public static final String EXTRA_LIKE_COUNT = "likeCount";
  public static final String EXTRA_TALK_DATE = "talkDate";
  public static final String EXTRA_VIEWER_TYPE = "viewerType";
  public static final String EXTRA_TALK_MESSAGE = "talkMessage";
  public static final String EXTRA_INVITE_ENABLED = "invite_enabled";
  public static final String EXTRA_MY_INFO = "myInfo";
  public static final String EXTRA_TALK_BODYID = "bodyId";
  public static final String EXTRA_STT_GUIDE = "sttGuide";
  public static final String EXTRA_SEARCH_TYPE = "searchType";
  public static final String EXTRA_GUIDE_IMAGES = "guideImages";
  public static final String EXTRA_IS_FROM_TALK = "isFromTalk";
  public static final String EXTRA_TALK_IMAGES_OFFSET = "talkImagesOffset";
  public static final String EXTRA_TALK_IMAGES_TOTAL_COUNT = "talImagesTotalCount";
  public static final String EXTRA_IS_CREATE_GROUP = "isCreateGroup";
  public static final String EXTRA_BLOSSOM_APPS = "blossomApps";
  public static final String EXTRA_SHARE_GROUP_LIST = "shareGroupList";
  public static final String EXTRA_MULTI_SELECTABLE = "multiSelectable";
  public static final String EXTRA_BACKGROUND_IMAGE = "backgroundImage";
  public static final String EXTRA_GALLERY_NAME = "galleryName";
  public static final String EXTRA_GALLERY_TYPE = "galleryType";


  /**
   * action
   */
  /** move */
  public static final String HINT_TYPE_BADGE = "badge";

  /** push alarm */
  public static final String HINT_TYPE_INVITE = "invite";
  public static final String HINT_TYPE_TALK = "talk";
  public static final String HINT_TYPE_TALK_SYSTEM = "talkSystem";
  public static final String HINT_TYPE_TALK_READ = "talkRead";
  public static final String HINT_TYPE_COMMENT = "commentCreate";
  public static final String HINT_TYPE_COMMENT_MENTIONED = "commentMentioned";
  public static final String HINT_TYPE_FEED = "feedCreate";
  public static final String HINT_TYPE_FEED_MENTIONED = "feedMentioned";
  public static final String HINT_TYPE_DELETE_TALK = "deleteTalk";

  /**
   * chat type
   */
  public static final String TYPE_CHAT_TEXT = "text";
  public static final String TYPE_CHAT_FILE = "file";
  public static final String TYPE_CHAT_SYSTEM = "system";
  public static final String TYPE_CHAT_INVITE = "invite";
  public static final String TYPE_CHAT_EXIT = "exit";
  public static final String TYPE_CHAT_VIDEO_CHAT = "videoConf";
  public static final String TYPE_CHAT_LARGE_FILE = "largeFile";
  public static final String TYPE_CHAT_ARCHIVE = "talkarchive";
  public static final String TYPE_CHAT_AUTO_BOT = "autobot";
  public static final String TYPE_CHAT_BOT_LINK = "botlink";
  public static final String TYPE_CHAT_CONTACT = "contact";
  public static final String TYPE_CHAT_REFER = "refer";

  /**
   * Both keys begin with an underscore.
   */
  public static final String KEY_TITLE = "_title";
  public static final String KEY_MENTIONS = "_mentions";

  /**
   * Matches "@{", then any run of characters other than "@" and "}", then "}". In "hi @{x|y}
   * there" it captures "@{x|y}". A nested "@" stops the match.
   */
  public static final String REGEX_MENTION = "(@\\{[^@}]*\\})";
  /**
   * String.format(FORMAT_MENTION, "a", "b") yields "@{a|b}". REGEX_MENTION accepts this, because
   * "|" is neither "@" nor "}".
   */
  public static final String FORMAT_MENTION = "@{%s|%s}";
  /**
   * A format template: the %s is replaced before compiling. Group 2 captures everything inside the
   * braces, and group 3 captures what follows the inserted text. The inserted text is read as
   * regex syntax, not literally.
   */
  public static final String REGEX_PARSE_MENTION = "(@\\{(%s([^@}]*))\\})";

  /**
   * After "#", either a run of word characters holding at least one ASCII letter or underscore, or
   * a run of Hangul letters. "#a1" matches whole, and "#123" does not match. Java's \w is
   * ASCII-only by default, so in "#a가" only "#a" matches.
   */
  public static final String REGEX_HASH_TAG = "#((\\w*[A-Za-z_]+\\w*)|([ㄱ-ㅎㅏ-ㅣ가-힣])+)";
  /**
   * A field name and a direction joined by a colon.
   */
  public static final String SORT_DATE_DESC = "date:-1";

  /**
   * All request codes in this class, 89 through 107, are pairwise distinct, so a result handler
   * can tell each request apart by its code alone.
   */
  public static final int REQUEST_CONTACT_WRITE     = 92;
  public static final int REQUEST_CONTACT           = 93;
  public static final int REQUEST_FILE_CHOOSER      = 96;
  public static final int REQUEST_FILE_CHOOSER_KITKAT      = 95;
  public static final int REQUEST_FILE_CHOOSER_LOLLIPOP    = 94;
  public static final int REQUEST_VIDEO_CAMERA             = 97;
  public static final int REQUEST_IMAGE_CAMERA             = 98;
  public static final int REQUEST_GALLERY                  = 99;
  public static final int REQUEST_SETTING_ALARM            = 100;
  public static final int REQUEST_SETTING_ALARM_ME         = 101;
  public static final int REQUEST_SETTING_ALARM_WITH       = 102;
  public static final int REQUEST_SETTING_ALARM_TALK       = 103;
  public static final int REQUEST_SETTING_TEXT_SIZE        = 104;
  public static final int REQUEST_SETTING_NOTI_SOUND       = 105;
  public static final int REQUEST_SETTING_FEED_TEXT_SIZE   = 106;
  public static final int REQUEST_SETTING_LOCK             = 107;


  /**
   * The two mention modes are 0 and 1.
   */
  public static final int MENTION_GROUP_MEMBERS = 0;
  public static final int MENTION_SEARCH_MEMBERS = 1;

  /**
   * Count limits per selection; the video limit is a single item.
   */
  public static final int LIMIT_FILE = 5;
  public static final int LIMIT_IMAGE = 10;
  public static final int LIMIT_IMAGE_TALK = 10;
  public static final int LIMIT_VIDEO = 1;

  /**
   * Byte sizes. VOLUME_MB is 1,048,576 (2^20). MAX_VOLUME is 52,428,800 bytes, and the talk limit
   * is 5,242,880 bytes. Dividing either by VOLUME_MB gives 50 and 5, and the products fit in int
   * before widening.
   */
  public static final long MAX_VOLUME = 1048576 * 50;
  public static final long MAX_VOLUME_TALK = 1048576 * 5;
  public static final long VOLUME_MB = 1048576;

  public static final int REQUEST_FILE_CHOOSER_KITKAT_NEW = 90;
  public static final int REQUEST_FILE_DOWNLOAD           = 91;
  public static final int REQUEST_FORWARD_FILE            = 89;

  /**
   * Keys for boolean flags.
   */
  public static final String IS_POST          = "isPost";
  public static final String IS_SRMS          = "isSrms";
  public static final String IS_SHRS          = "isShrs";
  public static final String IS_EMART_LIB     = "isEmartLibrary";

  public static final String FAVORITE_VALUE = "FAVORITE";

  /** profile */
  public static final String VIP_VALUE = "1";
  public static final int SI_COOPERATOR_CODE = 1000;
  public static final int VIP_DRIVER_CODE = 3000;
  public static final int EMART_VIP_DRIVER_CODE = 3001;
  public static final int VIDEO_CHAT_CODE = 5000;

  /**
   * Key for the remembered tab position.
   */
  public static final String KEY_CURRENT_TAB_POSITION = "current_tab_position";
  /**
   * The three lock units are 2, 60 and 60; their product is 7,200.
   */
  public static final long LOCK_HOURS = 2;
  public static final long LOCK_MINUTES = 60;
  public static final long LOCK_SECONDS = 60;
}
