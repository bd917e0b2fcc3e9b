/*
 * Parses a raw Bluetooth LE scan record into a CLBeacon holding the iBeacon UUID, major, minor,
 * measured RSSI and transmit power. The static factory finds the iBeacon prefix, reads fixed
 * offsets after it, and returns null when no prefix is found.
 */
package com.norrerio.hantalk.util;

import android.bluetooth.BluetoothDevice;

/**
 * Class for wrapping iBeacon parameters
 */
public class CLBeacon {
    public String proximityUUID;
    public int major;
    public int minor;
    public int rssi;
    public int txPower;

    public CLBeacon(String uuid, int major, int minor, int rssi, int power) {
        this.proximityUUID = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
        this.txPower = power;
    }

    /**
     * Convert scanRecord as byte array from callback into CLBeacon instance
     */
    public static CLBeacon buildCLBeaconFromScanRecord(BluetoothDevice device, int rssi, byte[] scanRecord) {
        String proximityUUID;
        int major = 0;
        int minor = 0;
        int txPower = 0;
        boolean foundBeacon = false;

        int startByte = 2;
        // Only offsets 2 through 5 are tried. If none match, foundBeacon stays false and the
        // method returns null. The record must be long enough for every probed index and, after a
        // match, for startByte + 24.
        for (; startByte <= 5; startByte++) {
            if (((scanRecord[startByte + 2] & 0xff) == 0x02) && //Identifies an iBeacon
                    ((scanRecord[startByte + 3] & 0xff) == 0x15)) { //Identifies correct data length
                foundBeacon = true;
                break;
            }
        }
        CLBeacon beacon = null;
        if (foundBeacon) {
            // Convert to hex String
            byte[] uuidBytes = new byte[16];
            System.arraycopy(scanRecord, startByte + 4, uuidBytes, 0, 16);
            String hexString = bytesToHex(uuidBytes);

            //Here is your UUID
            String uuid =  hexString.substring(0,8) + "-" +
                    hexString.substring(8,12) + "-" +
                    hexString.substring(12,16) + "-" +
                    hexString.substring(16,20) + "-" +
                    hexString.substring(20,32);

            //Here is your Major value
            major = (scanRecord[startByte + 20] & 0xff) * 0x100 + (scanRecord[startByte + 21] & 0xff);

            //Here is your Minor value
            minor = (scanRecord[startByte + 22] & 0xff) * 0x100 + (scanRecord[startByte + 23] & 0xff);

            // Power
            txPower = scanRecord[startByte + 24]; // this one is signed

            proximityUUID = uuid;

            beacon = new CLBeacon(proximityUUID, major, minor, rssi, txPower);
        }

        return beacon;
    }

    static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF maps a negative byte into 0..255, so byte -1 becomes 255 and
            // writes "FF", and 0x3A writes "3A".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexDigits[v >>> 4];
            hexChars[j * 2 + 1] = hexDigits[v & 0x0F];
        }
        return new String(hexChars);
    }

}
