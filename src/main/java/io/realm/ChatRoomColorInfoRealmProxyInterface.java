/*
 * Declares Realm accessor pairs for a chat-room colour setting: four string fields (system,
 * background, watermark, date) and a boolean single-setting flag.
 */
package io.realm;

public interface ChatRoomColorInfoRealmProxyInterface {
    public String realmGet$system();
    public void realmSet$system(String system);
    public String realmGet$background();
    public void realmSet$background(String background);
    public String realmGet$watermark();
    public void realmSet$watermark(String watermark);
    public String realmGet$date();
    public void realmSet$date(String date);
    public boolean realmGet$isSingleSetting();
    public void realmSet$isSingleSetting(boolean isSingleSetting);
}
