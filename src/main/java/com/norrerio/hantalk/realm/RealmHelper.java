/*
 * Central access point to the app's Realm data. init builds the default configuration with a
 * 64-byte encryption key kept in shared preferences; from Android M on, that key is wrapped by an
 * RSA key in the Android keystore. getDefaultInstance opens that configuration, or a separate
 * unencrypted temporary file if opening raises a RealmError. The other methods run queries or
 * transactions on a Realm the caller already holds, so their results stay tied to that instance.
 * Several getters read through the Blossom record stored for the saved app version name, and the
 * talk and group badge sums feed the launcher badge.
 */
package com.norrerio.hantalk.realm;

import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.SharedPreferencesHelper;
import com.norrerio.hantalk.network.bean.GetProfileBgInfo;
import com.norrerio.hantalk.realm.bean.Blossom;
import com.norrerio.hantalk.realm.bean.ChatRoomColorInfo;
import com.norrerio.hantalk.realm.bean.ChatRoomInfo;
import com.norrerio.hantalk.realm.bean.Emoticon;
import com.norrerio.hantalk.realm.bean.EmoticonDetails;
import com.norrerio.hantalk.realm.bean.EmoticonSub;
import com.norrerio.hantalk.realm.bean.Group;
import com.norrerio.hantalk.realm.bean.MeCategory;
import com.norrerio.hantalk.realm.bean.MeFilter;
import com.norrerio.hantalk.realm.bean.MeSetting;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.realm.bean.MyProfileBgInfo;
import com.norrerio.hantalk.realm.bean.NotiSound;
import com.norrerio.hantalk.realm.bean.Notice;
import com.norrerio.hantalk.realm.bean.RealmString;
import com.norrerio.hantalk.realm.bean.State;
import com.norrerio.hantalk.realm.bean.Talk;
import com.norrerio.hantalk.realm.bean.TalkMember;
import com.norrerio.hantalk.realm.bean.UntransmittedChatMessageInfo;
import com.norrerio.hantalk.realm.bean.Writer;
import com.norrerio.hantalk.ui.activity.SplashActivity;
import com.norrerio.hantalk.util.BadgeUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.Utils;
import com.norrerio.hantalk.util.VersionUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.exceptions.RealmError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

public final class RealmHelper {
    /**
     * Values of the state field on untransmitted chat messages; getUntransmittedTalkMessages
     * returns only rows in the not-sending state.
     */
    public static final int STATE_CHAT_NOT_SENDING = 0;
    public static final int STATE_CHAT_SENDING = 1;
    
    private final static String TAG = "RealmHelper";
    
    /**
     * Preference key for the Base64 text of the Realm key: the raw key before Android M, the
     * RSA-encrypted key from M on.
     */
    private final static String KEY_ENCRYPTED_KEY = "encrypted_key";
    
    /**
     * Alias of the keystore RSA key pair that wraps the Realm key.
     */
    private final static String REALM_ALIAS = "blossom.realm";
    
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile RealmHelper mInstance;
    
    private RealmHelper() {}
    
    /**
     * Realm.init runs inside the same locked null check, so it happens once, before any caller can
     * use the helper to open a Realm.
     */
    public static RealmHelper getInstance() {
        if (mInstance == null) {
            synchronized (RealmHelper.class) {
                if (mInstance == null) {
                    Realm.init(MyApplication.getInstance());
                    mInstance = new RealmHelper();
                }
            }
        }
        
        return mInstance;
    }
    
    /**
     * Fallback file temp.realm with no encryption key; it is deleted and recreated whenever its
     * schema no longer matches, so its contents do not last across schema changes.
     */
    private RealmConfiguration getTempConfiguration() {
        return new RealmConfiguration.Builder()
                .name("temp.realm")
                .deleteRealmIfMigrationNeeded()
                .build();
    }
    
    /**
     * Zeroes the badges of every group in one transaction; with no groups it returns before
     * starting one. The launcher badge is not refreshed here.
     */
    public void clearGroupBadges(Realm realm) {
        final RealmResults<Group> results = realm.where(Group.class).findAll();
        if(Utils.isListEmpty(results)) return;
        
        realm.executeTransaction(transactionRealm -> {
            for(Group group : results) {
                group.setBadges(0);
            }
        });
    }
    
    /**
     * Wipes every object and then refreshes the launcher badge inside the same transaction, so
     * both sums already see the empty tables and the badge becomes 0.
     */
    public void deleteAll(Realm realm) {
        realm.executeTransaction(transactionRealm -> {
            transactionRealm.deleteAll();
            
            updateBadge(realm);
        });
    }
    
    /**
     * Blossom rows are matched by app version string; returns null when none matches.
     */
    public Blossom getBlossom(Realm realm, String version) {
        return realm.where(Blossom.class).equalTo("version", version).findFirst();
    }
    
    public ChatRoomInfo getChatRoom(Realm realm, String chatId) {
        return realm.where(ChatRoomInfo.class)
                    .equalTo("chatId", chatId)
                    .findFirst();
    }
    
    public RealmResults<ChatRoomInfo> getChatRooms(Realm realm) {
        return realm.where(ChatRoomInfo.class).findAll();
    }
    
    /**
     * Reads from the Blossom of the version name saved by VersionUtils. This getter and the other
     * Blossom-based getters need that record to exist, because the lookup result is dereferenced
     * directly.
     */
    public ChatRoomColorInfo getDefaultBg(Realm realm) {
        Blossom blossom = getBlossom(realm, VersionUtils.getSavedVersionName(MyApplication
                                                                                     .getInstance()));
        return blossom.getDefaultBg();
    }
    
    /**
     * Uses the configuration set by init; on a RealmError the caller gets the temp file instead,
     * whose data is separate from the main file. The caller owns the returned instance and must
     * close it.
     */
    public Realm getDefaultInstance() {
        Realm realm;
        try {
            realm = Realm.getDefaultInstance();
        } catch (RealmError error) {
            //temp realm : with not normal configuration
            realm = Realm.getInstance(getTempConfiguration());
        }
        
        return realm;
    }
    
    public Emoticon getEmoticon(Realm realm, String title) {
        return realm.where(Emoticon.class).equalTo("title", title).findFirst();
    }
    
    /**
     * Matches an emoticon whose title contains the given text and whose name equals the given name
     * exactly; setEmoticonFavorite uses this lookup.
     */
    public EmoticonSub getEmoticonSubByName(Realm realm, String title, String name) {
        return realm.where(EmoticonSub.class)
                    .contains("title", title)
                    .equalTo("name", name)
                    .findFirst();
    }
    
    /**
     * The opposite pairing to getEmoticonSubByName: the title must match exactly, and the name
     * only has to contain the given text.
     */
    public EmoticonSub getEmoticonSubByTitle(Realm realm, String title, String name) {
        return realm.where(EmoticonSub.class)
                    .equalTo("title", title)
                    .contains("name", name)
                    .findFirst();
    }
    
    /**
     * Returns the details list of the emoticon at that position, or an empty unmanaged list when
     * it has no details. An emoticon with that position must exist, since parent is dereferenced
     * directly.
     */
    public RealmList<EmoticonSub> getEmoticonSubsByPosition(Realm realm, int postion) {
        RealmList<EmoticonSub> list = new RealmList<>();
        
        Emoticon parent = realm.where(Emoticon.class)
                    .equalTo("position", postion).findFirst();
        
        EmoticonDetails details = parent.getDetails();
        if(details != null) {
            list = details.getList();
        }
        
        return list;
    }
    
    public RealmList<Emoticon> getEmoticons(Realm realm) {
        Blossom blossom = getBlossom(realm, VersionUtils.getSavedVersionName(MyApplication
                                                                                     .getInstance()));
        return blossom.getEmoticonList();
    }
    
    public RealmResults<EmoticonSub> getFavoriteEmoticons(Realm realm) {
        return realm.where(EmoticonSub.class).equalTo("isFavorite", true).findAll();
    }
    
    /**
     * Returns every talk, not only favorites: talks with isFavorite true sort first, then the
     * newest lastUpdate comes first within each half.
     */
    public RealmResults<Talk> getFavoriteTalks(Realm realm) {
        return realm.where(Talk.class).findAllSorted(
                new String[] { "isFavorite", "lastUpdate" },
                new Sort[] { Sort.DESCENDING, Sort.DESCENDING });
    }
    
    public Group getGroup(Realm realm, String groupId) {
        return realm.where(Group.class)
                    .equalTo("groupId", groupId)
                    .findFirst();
    }
    
    /**
     * Sum of the badges field over all groups; 0 when there are none.
     */
    public int getGroupBadges(Realm realm) {
        return realm.where(Group.class).sum("badges").intValue();
    }
    
    public RealmList<RealmString> getGroupImages(Realm realm) {
        Blossom blossom = getBlossom(realm, VersionUtils.getSavedVersionName(MyApplication
                                                                                     .getInstance()));
        return blossom.getGroupImages();
    }
    
    public MeCategory getMeCategory(Realm realm, String bizSystem) {
        return realm.where(MeCategory.class).equalTo("BizSystem",
                                                     bizSystem).findFirst();
    }
    
    public MeFilter getMeFilter(Realm realm) {
        return realm.where(MeFilter.class).findFirst();
    }
    
    public RealmResults<MeSetting> getMeSetting(Realm realm) {
        return realm.where(MeSetting.class).findAll();
    }
    
    /**
     * My own member record is the one attached to the current version's Blossom.
     */
    public Member getMyInfo(Realm realm) {
        Blossom blossom = getBlossom(realm, VersionUtils.getSavedVersionName(MyApplication
                                                                                     .getInstance()));
        return blossom.getMember();
    }
    
    public NotiSound getNotiSound(Realm realm) {
        Blossom blossom = getBlossom(realm, VersionUtils.getSavedVersionName(MyApplication
                                                                                     .getInstance()));
        return blossom.getNotiSound();
    }
    
    public Notice getNoticeInfo(Realm realm) {
        Blossom blossom = getBlossom(realm, VersionUtils.getSavedVersionName(MyApplication
                                                                                     .getInstance()));
        return blossom.getNotice();
    }
    
    public MyProfileBgInfo getProfileBg(Realm realm, String sno) {
        return realm.where(MyProfileBgInfo.class)
                    .equalTo("sno", sno)
                    .findFirst();
    }
    
    public RealmList<State> getStates(Realm realm) {
        Blossom blossom = getBlossom(realm, VersionUtils.getSavedVersionName(MyApplication
                                                                                     .getInstance()));
        return blossom.getStates();
    }
    
    public Talk getTalk(Realm realm, String chatId) {
        return realm.where(Talk.class).equalTo("chatId", chatId).findFirst();
    }
    
    /**
     * The talk's members by sno; none yet when the talk is not stored (a talk just created).
     */
    public TalkMember getTalkMember(Realm realm, String chatId) {
        Talk talk = getTalk(realm, chatId);
        ArrayList<String> members = new ArrayList<>();
        // Each writer is reduced to its sno, in the talk's member order.
        for (Writer writer : talk == null ? new ArrayList<Writer>() : talk.getMembers()) {
            members.add(writer.getSno());
        }
        return new TalkMember(chatId, members);
    }
    
    public RealmResults<Talk> getTalks(Realm realm) {
        return realm.where(Talk.class).findAllSorted("lastUpdate", Sort.DESCENDING);
    }
    
    /**
     * Matches talks whose name contains the text, or that have any member whose name contains it;
     * Realm's contains is case-sensitive by default. Sorted like getFavoriteTalks.
     */
    public RealmResults<Talk> getTalks(Realm realm, String name) {
        return realm.where(Talk.class)
                    .contains("name", name)
                    .or()
                    .contains("members.name", name)
                    .findAllSorted(new String[] { "isFavorite", "lastUpdate" },
                                   new Sort[] { Sort.DESCENDING, Sort.DESCENDING });
    }
    
    /**
     * Sums Talk's badge field, which is named differently from Group's badges field.
     */
    public int getTalksBadges(Realm realm) {
        return realm.where(Talk.class).sum("badge").intValue();
    }
    
    /**
     * Returns every message with that id as a live result, which may be empty.
     */
    public RealmResults<UntransmittedChatMessageInfo> getUntransmittedTalkMessage(Realm realm, long
            id) {
        return realm.where(UntransmittedChatMessageInfo.class)
                    .equalTo("id",
                             id)
                    .findAll();
    }
    
    /**
     * Messages of one chat still in the not-sending state, in ascending id order.
     */
    public RealmResults<UntransmittedChatMessageInfo> getUntransmittedTalkMessages(Realm realm,
                                                                                   String chatId) {
        return realm.where(UntransmittedChatMessageInfo.class)
                    .equalTo("chatId", chatId)
                    .equalTo("state", STATE_CHAT_NOT_SENDING)
                    .findAllSorted("id");
    }
    
    /**
     * Must run before getDefaultInstance, since it sets the default configuration. Any exception
     * is only logged, and the default configuration then stays as it was.
     */
    public void init() {
        try {
            // Realm requires a 64-byte encryption key.
            byte[] key = new byte[64];
            // Before Android M, the key is kept as plain Base64 in preferences: it is generated
            // and saved on the first run and decoded on later runs.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                String encodedEncKey = SharedPreferencesHelper.getString(MyApplication
                                                                                 .getInstance(),
                                                                         KEY_ENCRYPTED_KEY);
                if (encodedEncKey == null) {
                    SecureRandom secureRandom = new SecureRandom();
                    secureRandom.nextBytes(key);
                    
                    SharedPreferencesHelper.setString(MyApplication.getInstance(), KEY_ENCRYPTED_KEY,
                                                      Base64.encodeToString(key, Base64.DEFAULT));
                } else {
                    key = Base64.decode(encodedEncKey, Base64.DEFAULT);
                }
            } else {
                // From M on, the stored key is encrypted with an RSA pair that lives in the
                // keystore under REALM_ALIAS.
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                
                List<String> aliases = new ArrayList<>();
                
                Enumeration<String> enumeration = keyStore.aliases();
                while (enumeration.hasMoreElements()) {
                    aliases.add(enumeration.nextElement());
                }
                
                // The pair already exists, so the saved key is decrypted with its private key.
                if (keyStore.containsAlias(REALM_ALIAS)) {
                    String encodedEncKey = SharedPreferencesHelper.getString(MyApplication
                                                                                     .getInstance(),
                                                                             KEY_ENCRYPTED_KEY);
                    if (encodedEncKey != null) {
                        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)
                                keyStore.getEntry(REALM_ALIAS, null);
                        
                        Cipher output = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                        output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
                        
                        CipherInputStream cipherInputStream = new CipherInputStream(new
                                                                                            ByteArrayInputStream(Base64.decode(encodedEncKey, Base64.DEFAULT)), output);
                        
                        // Bytes are read one at a time until the stream ends, so the key length is
                        // whatever the decryption yields.
                        ArrayList<Byte> values = new ArrayList<>();
                        int nextByte;
                        
                        while ((nextByte = cipherInputStream.read()) != -1) {
                            values.add((byte) nextByte);
                        }
                        
                        key = new byte[values.size()];
                        for (int i = 0; i < key.length; i++) {
                            key[i] = values.get(i);
                        }
                    }
                } else {
                    // First run on M or later: create a self-signed RSA pair valid from now for
                    // one year, generate a fresh random key, encrypt it with the public key and
                    // save the Base64 ciphertext. The plain key is then used directly for this
                    // run.
                    Calendar start = Calendar.getInstance();
                    Calendar end = Calendar.getInstance();
                    end.add(Calendar.YEAR, 1);
                    
                    KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(MyApplication
                                                                                         .getInstance()).setAlias(REALM_ALIAS)
                            .setSubject(new X500Principal("CN=Sample Name, O=Android Authority"))
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(start.getTime())
                            .setEndDate(end.getTime())
                            .build();
                    
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                    generator.initialize(spec);
                    
                    KeyPair keyPair = generator.generateKeyPair();
                    RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
                    
                    key = new byte[64];
                    new SecureRandom().nextBytes(key);
                    
                    //encrypt the key using the public key
                    Cipher input = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL");
                    input.init(Cipher.ENCRYPT_MODE, publicKey);
                    
                    ByteArrayOutputStream outputBytes = new ByteArrayOutputStream();
                    CipherOutputStream cipherOutputStream = new CipherOutputStream(outputBytes, input);
                    cipherOutputStream.write(key);
                    // Closing finishes the cipher, so outputBytes holds the whole ciphertext only
                    // after this call.
                    cipherOutputStream.close();
                    
                    SharedPreferencesHelper.setString(MyApplication.getInstance(), KEY_ENCRYPTED_KEY,
                               Base64.encodeToString(outputBytes.toByteArray(), Base64.DEFAULT));
                }
            }
            
            RealmConfiguration configuration = null;
            // With deleteRealmIfMigrationNeeded, a schema change deletes the stored data instead
            // of running a migration.
            if (key != null) {
                configuration = new RealmConfiguration.Builder().encryptionKey(key)
                                                                .deleteRealmIfMigrationNeeded()
                                                                .build();
            } else {
                configuration = new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded()
                                                                .build();
            }

            // Only after this call does Realm.getDefaultInstance open the configured file; an
            // exception earlier in the block skips it.
            Realm.setDefaultConfiguration(configuration);
            
        } catch (Exception e) {
            Logger.d(TAG, "Exception init() " + e.toString());
        }
    }
    
    /**
     * Drops the first four characters and the last one, then splits at slashes into title and
     * name. For example, "xxxxA/Bx" keeps "A/B", giving title A and name B. Without a slash,
     * array[1] throws inside the transaction, which is cancelled and rethrown.
     */
    public void setEmoticonFavorite(Realm realm, String request) {
        String[] array = request.substring(4, request.length() - 1).split("/");
        
        realm.executeTransaction(transactionRealm -> {
            EmoticonSub info = getEmoticonSubByName(realm, array[0], 
                                                    array[1]);
            if (info == null) return;
                
            // Toggles rather than sets, so two calls restore the original flag; no match changes
            // nothing.
            info.setFavorite(!info.isFavorite());
        });
    }
    
    /**
     * The launcher count is the sum of talk badges plus one when any group has a badge. For
     * example, talks with 3 and 2 and groups totalling 4 give 5 + 1 = 6.
     */
    public void updateBadge(Realm realm) {
        int talksBadge = realm.where(Talk.class).sum("badge").intValue();
        int groupsBadge = realm.where(Group.class).sum("badges").intValue();
        
        if(groupsBadge > 0) {
            talksBadge++;
        }
        
        BadgeUtils.updateBadge(MyApplication.getInstance(), talksBadge,
                       SplashActivity.class.getName());
    }
    
    /**
     * Sets the favorite flag on the stored member with the member's sno, storing the member first
     * when it is not there yet. Returns the stored member.
     */
    public Member updateFavorite(Realm realm, Member member, boolean favorite) {
        realm.executeTransaction(transactionRealm -> {
            Member stored = transactionRealm.where(Member.class).equalTo("sno", member.getSno()).findFirst();
            // copyToRealmOrUpdate returns the managed copy, so the flag is set on the stored
            // object, not on the passed-in member.
            if (stored == null) stored = transactionRealm.copyToRealmOrUpdate(member);
            stored.setFavorite(favorite);
        });
        return realm.where(Member.class).equalTo("sno", member.getSno()).findFirst();
    }
    
    /**
     * Stores a member from the server over the one with the same sno. Fields the server left out
     * (null) keep their stored values. Returns the stored member.
     */
    public Member updateMember(Realm realm, Member member) {
        // Gson leaves null fields out of its JSON by default, and createOrUpdateObjectFromJson
        // updates only the keys present; this is what keeps stored values.
        realm.executeTransaction(transactionRealm ->
                transactionRealm.createOrUpdateObjectFromJson(Member.class, new Gson().toJson(member)));
        return realm.where(Member.class).equalTo("sno", member.getSno()).findFirst();
    }
    
    /**
     * The background answers are about my own profile: their main background is stored and set on
     * my info, which is returned.
     */
    public Member updateMember(Realm realm, GetProfileBgInfo info) {
        Member myInfo = getMyInfo(realm);
        // myInfo is a managed object, so setting its background has to happen inside the
        // transaction. The background is upserted from Gson JSON the same way as members.
        realm.executeTransaction(transactionRealm -> myInfo.setMainProfileBg(
                transactionRealm.createOrUpdateObjectFromJson(MyProfileBgInfo.class, new Gson().toJson(info.mainProfileBg))));
        return myInfo;
    }
}
