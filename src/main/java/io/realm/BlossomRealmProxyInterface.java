/*
 * Declares the realmGet$/realmSet$ accessor pairs through which Realm reads and writes each field
 * of a model object. The fields are a member, a version string, a notice, three lists, a default
 * chat-room colour setting, an FCM token, an RSA key pair held as strings, and a notification
 * sound.
 */
package io.realm;

import com.norrerio.hantalk.realm.bean.ChatRoomColorInfo;
import com.norrerio.hantalk.realm.bean.Emoticon;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.realm.bean.NotiSound;
import com.norrerio.hantalk.realm.bean.Notice;
import com.norrerio.hantalk.realm.bean.RealmString;
import com.norrerio.hantalk.realm.bean.State;

public interface BlossomRealmProxyInterface {
    public Member realmGet$member();
    public void realmSet$member(Member member);
    public String realmGet$version();
    public void realmSet$version(String version);
    public Notice realmGet$notice();
    public void realmSet$notice(Notice notice);
    public RealmList<State> realmGet$states();
    public void realmSet$states(RealmList<State> states);
    /**
     * Group images are stored as a RealmList of RealmString elements rather than a list of String.
     */
    public RealmList<RealmString> realmGet$groupImages();
    public void realmSet$groupImages(RealmList<RealmString> groupImages);
    public RealmList<Emoticon> realmGet$emoticonList();
    public void realmSet$emoticonList(RealmList<Emoticon> emoticonList);
    public ChatRoomColorInfo realmGet$defaultBg();
    public void realmSet$defaultBg(ChatRoomColorInfo defaultBg);
    public String realmGet$fcmToken();
    public void realmSet$fcmToken(String fcmToken);
    public String realmGet$rsaPublickey();
    public void realmSet$rsaPublickey(String rsaPublickey);
    public String realmGet$rsaPrivatekey();
    public void realmSet$rsaPrivatekey(String rsaPrivatekey);
    public NotiSound realmGet$notiSound();
    public void realmSet$notiSound(NotiSound notiSound);
}
