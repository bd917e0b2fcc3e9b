/*
 * Declares paired realmSet$ and realmGet$ accessors for a chat message record. It holds a long id,
 * a chat id, text and attachment details, image size and orientation, an int state and a linked
 * Contact.
 */
package io.realm;

import com.norrerio.hantalk.realm.bean.Contact;

public interface UntransmittedChatMessageInfoRealmProxyInterface {
    /**
     * The id is a primitive long, so it can never hold null.
     */
    void realmSet$id(long v);

    long realmGet$id();

    void realmSet$chatId(String v);

    String realmGet$chatId();

    void realmSet$fileSize(long v);

    long realmGet$fileSize();

    void realmSet$text(String v);

    String realmGet$text();

    void realmSet$type(String v);

    String realmGet$type();

    void realmSet$viewName(String v);

    String realmGet$viewName();

    void realmSet$attachment(String v);

    String realmGet$attachment();

    void realmSet$emo(String v);

    String realmGet$emo();

    /**
     * Width, height and orientation are ints, so none of them can hold null.
     */
    void realmSet$width(int v);

    int realmGet$width();

    void realmSet$height(int v);

    int realmGet$height();

    void realmSet$orientation(int v);

    int realmGet$orientation();

    void realmSet$fileType(String v);

    String realmGet$fileType();

    void realmSet$state(int v);

    int realmGet$state();

    void realmSet$titleColor(String v);

    String realmGet$titleColor();

    void realmSet$title(String v);

    String realmGet$title();

    void realmSet$mime(String v);

    String realmGet$mime();

    /**
     * contactInfo links a whole Contact object instead of copying its fields inline.
     */
    void realmSet$contactInfo(Contact v);

    Contact realmGet$contactInfo();
}
