/*
 * Declares the accessors that a Realm proxy for a chat-room record must implement. Each persisted
 * field gets a realmSet$ and realmGet$ pair of the same type. The fields cover string identifiers
 * and timestamps, a member list, linked archive, latest-talk and color objects, boolean room and
 * notice flags, and an int badge. No behavior or validation is declared here.
 */
package io.realm;

import com.norrerio.hantalk.realm.bean.ChatRoomColorInfo;
import com.norrerio.hantalk.realm.bean.LatestTalk;
import com.norrerio.hantalk.realm.bean.TalkArchive;
import com.norrerio.hantalk.realm.bean.Writer;

public interface TalkRealmProxyInterface {
    void realmSet$sno(String v);

    String realmGet$sno();

    void realmSet$groupId(String v);

    String realmGet$groupId();

    void realmSet$bodyId(String v);

    String realmGet$bodyId();

    /**
     * Date and lastUpdate are typed as String, so any parsing or ordering of them is left to
     * callers.
     */
    void realmSet$date(String v);

    String realmGet$date();

    void realmSet$lastUpdate(String v);

    String realmGet$lastUpdate();

    /**
     * Members are held in Realm's RealmList of Writer rather than a plain java.util.List.
     */
    void realmSet$members(RealmList<Writer> v);

    RealmList<Writer> realmGet$members();

    void realmSet$name(String v);

    String realmGet$name();

    void realmSet$talkArchive(TalkArchive v);

    TalkArchive realmGet$talkArchive();

    void realmSet$latest(LatestTalk v);

    LatestTalk realmGet$latest();

    void realmSet$isFavorite(boolean v);

    boolean realmGet$isFavorite();

    void realmSet$isAutoBotChat(boolean v);

    boolean realmGet$isAutoBotChat();

    void realmSet$isAloneChat(boolean v);

    boolean realmGet$isAloneChat();

    void realmSet$isHtml(boolean v);

    boolean realmGet$isHtml();

    void realmSet$isBotChat(boolean v);

    boolean realmGet$isBotChat();

    void realmSet$isGroup(boolean v);

    boolean realmGet$isGroup();

    void realmSet$isParty(boolean v);

    boolean realmGet$isParty();

    void realmSet$isInActive(boolean v);

    boolean realmGet$isInActive();

    void realmSet$mobileNotice(boolean v);

    boolean realmGet$mobileNotice();

    void realmSet$webNotice(boolean v);

    boolean realmGet$webNotice();

    void realmSet$pcNotice(boolean v);

    boolean realmGet$pcNotice();

    /**
     * Badge is a primitive int, so it can never hold null.
     */
    void realmSet$badge(int v);

    int realmGet$badge();

    void realmSet$chatId(String v);

    String realmGet$chatId();

    void realmSet$profile_pic(String v);

    String realmGet$profile_pic();

    void realmSet$availableTalkArchiveSet(boolean v);

    boolean realmGet$availableTalkArchiveSet();

    void realmSet$bgColorInfo(ChatRoomColorInfo v);

    ChatRoomColorInfo realmGet$bgColorInfo();
}
