/*
 * Collects the server addresses the network code builds on and the response codes it compares
 * against. Addresses are made from a scheme, host and port, and the API, MQTT and update addresses
 * can be overridden through system properties. Those properties are read once, when the class is
 * first loaded, so they must be set before then. The files and emoticon URLs derive from the API
 * address. Numeric codes are matched against a response's codeno, and string codes against its
 * textual code.
 */
package com.norrerio.hantalk.network;

public final class ServerConstants {

    public static final String HTTPS_SCHEME = "https://";
    public static final String HTTP_SCHEME = "http://";
    public static final String TCP_SCHEME = "tcp://";
    public static final String SSL_SCHEME = "ssl://";

    public static final String HEADER_USER_AGENT = "User-Agent";
    /**
     * Header that carries the login token on API requests.
     */
    public static final String HEADER_TOKEN = "x-api-token";


    /**
     * Host shared by the default API and MQTT addresses.
     */
    public static final String BASE_URI = "chat.example";

    /**
     * Includes the trailing '/' so it can end a base URL.
     */
    public static final String BASE_PORT = ":9002/";

    /**
     * 1883 and 8883 are the standard MQTT ports for plain and TLS connections.
     */
    public static final String MQTT_PORT = ":1883";
    public static final String SECURE_MQTT_PORT = ":8883";

    /**
     * The system properties hantalk.server (a base URL ending in '/', e.g. http://127.0.0.1:9002/),
     * hantalk.mqtt (e.g. tcp://127.0.0.1:1883) and hantalk.update point the API, files, MQTT and
     * update addresses at another server. Unset, the addresses below stay.
     */
    public static final String API_SERVER = System.getProperty("hantalk.server", String.format("%s%s%s",//
            HTTPS_SCHEME, BASE_URI, BASE_PORT));
    // apk 파일 이름
    public static final String APP_FILE_NAME = "hantalk.apk";
    public static final String API_FILES = String.format("%sv1/files/", API_SERVER);
    public static final String API_EMOTICON = String.format("%s_emoticon/", API_FILES);
    // MQTT server url
    public static final String MQTT_SERVER = System.getProperty("hantalk.mqtt", String.format("%s%s%s",//
            TCP_SCHEME, BASE_URI, MQTT_PORT));

    public static final String UPDATE_URL = System.getProperty("hantalk.update", String.format("%supdates.example/%s",
            HTTPS_SCHEME, APP_FILE_NAME));

    public static final String WEB_URL = String.format("%sportal.example",//
            HTTPS_SCHEME);

    // NO(2xxx) : SUCCESS
    public static final int CODE_NO_SUCCESS = 2000;
    // NO(4xxx) : CLIENT_ERROR
    public static final int CODE_NO_INVALID_PARAMS = 4000;
    public static final int CODE_NO_UNDEVELOPMENTED_SPECS = 4001;
    /**
     * This code and the next make RetrofitSubscriber clear local data and return to login; 2000
     * goes to onSuccess and every other code to onError.
     */
    public static final int CODE_NO_INVALID_TOKENS = 4002;
    public static final int CODE_NO_TOKEN_EXPIRED = 4003;
    public static final int CODE_NO_ERP_VALIDATE_FAILURE = 4011;
    public static final int CODE_NO_FIND_USER_INFO_FAILURE = 4012;
    public static final int CODE_NO_PERMISSION_DENIED_RETIRED = 4013;
    public static final int CODE_NO_DEVICE_NOT_FOUND = 4014;
    public static final int CODE_NO_CHAT_CONTAIN_REJECT_MEMBERS = 4305;
    public static final int CODE_NO_ERROR = 5000;
    // NO(9xxx) : SERVER_ERROR
    public static final int CODE_NO_UNKNOWN_ERROR = 9999;
    // CODE(xxx) : SUCCESS
    public static final String CODE_SUCCESS = "SUCCESS";
    // CODE(xxx) : CLIENT_ERROR
    public static final String CODE_INVALID_TOKENS = "INVALID_TOKENS";
    public static final String CODE_TOKEN_EXPIRED = "TOKEN_EXPIRED";
    public static final String CODE_ERP_VALIDATE_FAILURE = "ERP_VALIDATE_FAILURE";
    public static final String CODE_FIND_USER_INFO_FAILURE = "FIND_USER_INFO_FAILURE";

    public static final String CODE_INVALID_PARAMS = "INVALID_PARAMS";
    public static final String CODE_TICKET_AUTH_FAILURE = "TICKET_AUTH_FAILURE";
    public static final String CODE_TICKET_EXPIRED = "TICKET_EXPIRED";
    public static final String CODE_NOT_FOUND_COMMENT = "NOT_FOUND_COMMENT";
    public static final String CODE_BAD_COMMENT_PERMISSION = "BAD_COMMENT_PERMISSION";

    public static final String CODE_BAD_FEED_PERMISSION = "BAD_FEED_PERMISSION";
    public static final String CODE_BAD_GROUP_PERMISSION = "BAD_GROUP_PERMISSION";
    public static final String CODE_NOT_JOINED_USER_CHAT = "NOT_JOINED_USER_CHAT";
    public static final String CODE_NOT_FOUND_CHAT = "NOT_FOUND_CHAT";
    public static final String CODE_ALREADY_REGISTERED_DEVICE = "ALREADY_REGISTERED_DEVICE";
    public static final String CODE_NOT_REGISTERED_DEVICE = "NOT_REGISTERED_DEVICE";
    public static final String CODE_DEVICE_NOT_FOUND = "DEVICE_NOT_FOUND";
    public static final String CODE_NOT_JOINED_GROUP = "NOT_JOINED_GROUP";
    public static final String CODE_FORMAT_ERROR = "FORMAT_ERROR";
    public static final String CODE_NOT_FOUND_FEED = "NOT_FOUND_FEED";
    public static final String CHAT_CONTAIN_REJECT_MEMBERS = "CHAT_CONTAIN_REJECT_MEMBERS";
    public static final String CODE_NOT_FOUND_GROUP = "NOT_FOUND_GROUP";
    public static final String CODE_PERMISSION_DENIED_RETIRED = "PERMISSION_DENIED_RETIRED";
    public static final String CODE_UNDEVELOPMENTED_SPECS = "UNDEVELOPMENTED_SPECS";
    // CODE(xxx) : SERVER_ERROR
    public static final String CODE_UNKNOWN_ERROR = "UNKNOWN_ERROR";
    public static final String CODE_ERROR = "ERROR";
    // CODE(xxx) : EXCEPTION
    public static final String CODE_TIME_OUT = "TIME_OUT";

    public static final String CODE_FILE_SIZE_ERROR = "FILE_SIZE_ERROR";
}
