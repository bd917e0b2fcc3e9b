/*
 * Holds one chat room's listing data as Gson reads it from JSON, with each field bound to the key
 * in its @SerializedName, and as Realm stores it, keyed by chatId. Every public getter and setter
 * forwards to a matching realmGet$ or realmSet$ method. On a plain instance those methods just
 * read or write the field; Realm's managed proxy subclass overrides them so the same calls work on
 * the stored row instead. A room links to other Realm objects: a list of Writer members, a
 * LatestTalk, a TalkArchive setting and a ChatRoomColorInfo. The constructor hands a managed proxy
 * its object context, so its accessors work from the start.
 */
package com.norrerio.hantalk.realm.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.TalkRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * 방 목록과 정보
 */
public class Talk extends RealmObject implements TalkRealmProxyInterface {
    /**
     * Primary key: Realm keeps at most one Talk per chatId. Saving a room whose chatId is already
     * stored has to go through an update-style insert, because a plain create of a duplicate key
     * is rejected.
     */
    @SerializedName("chatId")
    @PrimaryKey
    private String chatId;
    @SerializedName("date")
    private String date;
    @SerializedName("profile_pic")
    private String profile_pic;
    @SerializedName("name")
    private String name;
    /**
     * Read through isGroup() and written through setGroup(). The JSON key keeps the "is" prefix,
     * but the setter name drops it.
     */
    @SerializedName("isGroup")
    private boolean isGroup;
    @SerializedName("isAloneChat")
    private boolean isAloneChat;
    @SerializedName("isFavorite")
    private boolean isFavorite;
    /**
     * The web, pc and mobile notice flags are independent booleans. Gson builds the object with
     * the no-argument constructor and fills only the keys it finds, so any flag missing from the
     * JSON stays false.
     */
    @SerializedName("webNotice")
    private boolean webNotice;
    @SerializedName("pcNotice")
    private boolean pcNotice;
    @SerializedName("mobileNotice")
    private boolean mobileNotice;
    @SerializedName("isParty")
    private boolean isParty;
    /**
     * To-many link to Writer objects. On a plain instance it stays null until it is set or filled
     * from JSON, so code that iterates it must handle null.
     */
    @SerializedName("members")
    private RealmList<Writer> members;
    @SerializedName("sno")
    private String sno;
    /**
     * Plain int that is 0 when the key is absent. Nothing here bounds it or keeps it non-negative.
     */
    @SerializedName("badge")
    private int badge;
    @SerializedName("isInActive")
    private boolean isInActive;
    /**
     * Single link to a LatestTalk object. It is null when the JSON carries none.
     */
    @SerializedName("latest")
    private LatestTalk latest;
    @SerializedName("bodyId")
    private String bodyId;
    @SerializedName("isHtml")
    private boolean isHtml;
    @SerializedName("groupId")
    private String groupId;
    @SerializedName("isBotChat")
    private boolean isBotChat;
    @SerializedName("isAutoBotChat")
    private boolean isAutoBotChat;
    /**
     * Link to the room's archive setting. availableTalkArchiveSet below is a separate flag and is
     * not derived from whether this link is null.
     */
    @SerializedName("talkArchive")
    private TalkArchive talkArchive;
    @SerializedName("availableTalkArchiveSet")
    private boolean availableTalkArchiveSet;
    /**
     * Kept as a String, like date. No parsing or ordering of either value happens in this class.
     */
    @SerializedName("lastUpdate")
    private String lastUpdate;
    /**
     * Link to the room's background colour info. It is null unless supplied.
     */
    @SerializedName("bgColorInfo")
    private ChatRoomColorInfo bgColorInfo;
    /**
     * A plain new Talk() is not a RealmObjectProxy and skips the call. Only Realm's proxy subclass
     * takes the branch, and it gets its object context here, before any accessor on it is used.
     */
    public Talk() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Goes through realmGet$chatId rather than the field so that a managed proxy's override is
     * used. Reading the field directly on a managed instance would not give the stored value.
     */
    public String getChatId() {
        return realmGet$chatId();
    }

    public String getDate() {
        return realmGet$date();
    }

    public String getProfile_pic() {
        return realmGet$profile_pic();
    }

    public String getName() {
        return realmGet$name();
    }

    public boolean isGroup() {
        return realmGet$isGroup();
    }

    public boolean isAloneChat() {
        return realmGet$isAloneChat();
    }

    public boolean isFavorite() {
        return realmGet$isFavorite();
    }

    public boolean isWebNotice() {
        return realmGet$webNotice();
    }

    public boolean isPcNotice() {
        return realmGet$pcNotice();
    }

    public boolean isMobileNotice() {
        return realmGet$mobileNotice();
    }

    public boolean isParty() {
        return realmGet$isParty();
    }

    /**
     * On a managed instance this is the live stored list. Adding or removing members through it
     * changes the database and needs a write transaction.
     */
    public RealmList<Writer> getMembers() {
        return realmGet$members();
    }

    public String getSno() {
        return realmGet$sno();
    }

    public int getBadge() {
        return realmGet$badge();
    }

    public boolean isInActive() {
        return realmGet$isInActive();
    }

    public LatestTalk getLatest() {
        return realmGet$latest();
    }

    public String getBodyId() {
        return realmGet$bodyId();
    }

    public boolean isHtml() {
        return realmGet$isHtml();
    }

    public String getGroupId() {
        return realmGet$groupId();
    }

    public boolean isBotChat() {
        return realmGet$isBotChat();
    }

    public boolean isAutoBotChat() {
        return realmGet$isAutoBotChat();
    }

    public TalkArchive getTalkArchive() {
        return realmGet$talkArchive();
    }

    public boolean isAvailableTalkArchiveSet() {
        return realmGet$availableTalkArchiveSet();
    }

    public String getLastUpdate() {
        return realmGet$lastUpdate();
    }

    public ChatRoomColorInfo getBgColorInfo() {
        return realmGet$bgColorInfo();
    }


    /**
     * Realm does not let the primary key of a managed object change, so chatId must be set before
     * the object is copied into Realm.
     */
    public void setChatId(String chatId) {
        realmSet$chatId(chatId);
    }

    /**
     * Like every setter here, on a managed instance this is a database write and must run inside a
     * Realm write transaction.
     */
    public void setDate(String date) {
        realmSet$date(date);
    }

    public void setProfile_pic(String profile_pic) {
        realmSet$profile_pic(profile_pic);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setGroup(boolean group) {
        realmSet$isGroup(group);
    }

    public void setAloneChat(boolean aloneChat) {
        realmSet$isAloneChat(aloneChat);
    }

    public void setFavorite(boolean favorite) {
        realmSet$isFavorite(favorite);
    }

    public void setWebNotice(boolean webNotice) {
        realmSet$webNotice(webNotice);
    }

    public void setPcNotice(boolean pcNotice) {
        realmSet$pcNotice(pcNotice);
    }

    public void setMobileNotice(boolean mobileNotice) {
        realmSet$mobileNotice(mobileNotice);
    }

    public void setParty(boolean party) {
        realmSet$isParty(party);
    }

    /**
     * Replaces the whole list reference. On a plain instance realmSet$members keeps the caller's
     * own list, so later changes to that list show through this Talk.
     */
    public void setMembers(RealmList<Writer> members) {
        realmSet$members(members);
    }

    public void setSno(String sno) {
        realmSet$sno(sno);
    }

    public void setBadge(int badge) {
        realmSet$badge(badge);
    }

    public void setInActive(boolean inActive) {
        realmSet$isInActive(inActive);
    }

    /**
     * On a plain instance the LatestTalk reference is stored as given and shared with the caller.
     */
    public void setLatest(LatestTalk latest) {
        realmSet$latest(latest);
    }

    public void setBodyId(String bodyId) {
        realmSet$bodyId(bodyId);
    }

    public void setHtml(boolean html) {
        realmSet$isHtml(html);
    }

    public void setGroupId(String groupId) {
        realmSet$groupId(groupId);
    }

    public void setBotChat(boolean botChat) {
        realmSet$isBotChat(botChat);
    }

    public void setAutoBotChat(boolean autoBotChat) {
        realmSet$isAutoBotChat(autoBotChat);
    }

    public void setTalkArchive(TalkArchive talkArchive) {
        realmSet$talkArchive(talkArchive);
    }

    public void setAvailableTalkArchiveSet(boolean availableTalkArchiveSet) {
        realmSet$availableTalkArchiveSet(availableTalkArchiveSet);
    }

    public void setLastUpdate(String lastUpdate) {
        realmSet$lastUpdate(lastUpdate);
    }

    public void setBgColorInfo(ChatRoomColorInfo bgColorInfo) {
        realmSet$bgColorInfo(bgColorInfo);
    }

    /**
     * Plain-instance accessor that returns the field as Gson or a setter left it. The public
     * getters call this method rather than the field because it is the point Realm's proxy
     * overrides.
     */
    @Override
    public String realmGet$chatId() {
        return chatId;
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$profile_pic() {
        return profile_pic;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public boolean realmGet$isGroup() {
        return isGroup;
    }

    @Override
    public boolean realmGet$isAloneChat() {
        return isAloneChat;
    }

    @Override
    public boolean realmGet$isFavorite() {
        return isFavorite;
    }

    @Override
    public boolean realmGet$webNotice() {
        return webNotice;
    }

    @Override
    public boolean realmGet$pcNotice() {
        return pcNotice;
    }

    @Override
    public boolean realmGet$mobileNotice() {
        return mobileNotice;
    }

    @Override
    public boolean realmGet$isParty() {
        return isParty;
    }

    /**
     * Declared with a raw RealmList, so getMembers() hands it out as RealmList<Writer> through an
     * unchecked conversion. Nothing here checks the element type.
     */
    @Override
    public RealmList realmGet$members() {
        return members;
    }

    @Override
    public String realmGet$sno() {
        return sno;
    }

    @Override
    public int realmGet$badge() {
        return badge;
    }

    @Override
    public boolean realmGet$isInActive() {
        return isInActive;
    }

    @Override
    public LatestTalk realmGet$latest() {
        return latest;
    }

    @Override
    public String realmGet$bodyId() {
        return bodyId;
    }

    @Override
    public boolean realmGet$isHtml() {
        return isHtml;
    }

    @Override
    public String realmGet$groupId() {
        return groupId;
    }

    @Override
    public boolean realmGet$isBotChat() {
        return isBotChat;
    }

    @Override
    public boolean realmGet$isAutoBotChat() {
        return isAutoBotChat;
    }

    @Override
    public TalkArchive realmGet$talkArchive() {
        return talkArchive;
    }

    @Override
    public boolean realmGet$availableTalkArchiveSet() {
        return availableTalkArchiveSet;
    }

    @Override
    public String realmGet$lastUpdate() {
        return lastUpdate;
    }

    @Override
    public ChatRoomColorInfo realmGet$bgColorInfo() {
        return bgColorInfo;
    }

    /**
     * Setter counterpart to the realmGet$ methods. On a plain instance it only assigns the field,
     * with no validation and null accepted.
     */
    @Override
    public void realmSet$chatId(String chatId) {
        this.chatId = chatId;
    }

    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public void realmSet$profile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$isGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    @Override
    public void realmSet$isAloneChat(boolean isAloneChat) {
        this.isAloneChat = isAloneChat;
    }

    @Override
    public void realmSet$isFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    @Override
    public void realmSet$webNotice(boolean webNotice) {
        this.webNotice = webNotice;
    }

    @Override
    public void realmSet$pcNotice(boolean pcNotice) {
        this.pcNotice = pcNotice;
    }

    @Override
    public void realmSet$mobileNotice(boolean mobileNotice) {
        this.mobileNotice = mobileNotice;
    }

    @Override
    public void realmSet$isParty(boolean isParty) {
        this.isParty = isParty;
    }

    /**
     * Raw parameter type, matching realmGet$members, so any RealmList is accepted here.
     */
    @Override
    public void realmSet$members(RealmList members) {
        this.members = members;
    }

    @Override
    public void realmSet$sno(String sno) {
        this.sno = sno;
    }

    @Override
    public void realmSet$badge(int badge) {
        this.badge = badge;
    }

    @Override
    public void realmSet$isInActive(boolean isInActive) {
        this.isInActive = isInActive;
    }

    @Override
    public void realmSet$latest(LatestTalk latest) {
        this.latest = latest;
    }

    @Override
    public void realmSet$bodyId(String bodyId) {
        this.bodyId = bodyId;
    }

    @Override
    public void realmSet$isHtml(boolean isHtml) {
        this.isHtml = isHtml;
    }

    @Override
    public void realmSet$groupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void realmSet$isBotChat(boolean isBotChat) {
        this.isBotChat = isBotChat;
    }

    @Override
    public void realmSet$isAutoBotChat(boolean isAutoBotChat) {
        this.isAutoBotChat = isAutoBotChat;
    }

    @Override
    public void realmSet$talkArchive(TalkArchive talkArchive) {
        this.talkArchive = talkArchive;
    }

    @Override
    public void realmSet$availableTalkArchiveSet(boolean availableTalkArchiveSet) {
        this.availableTalkArchiveSet = availableTalkArchiveSet;
    }

    @Override
    public void realmSet$lastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    @Override
    public void realmSet$bgColorInfo(ChatRoomColorInfo bgColorInfo) {
        // On a plain instance null simply clears the colour link; no default is substituted.
        this.bgColorInfo = bgColorInfo;
    }
}
