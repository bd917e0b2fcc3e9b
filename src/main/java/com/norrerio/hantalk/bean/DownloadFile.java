/*
 * Plain holder for a downloadable file's MIME type, file name and two URLs, with no logic.
 */
package com.norrerio.hantalk.bean;

public class DownloadFile {
    public String mimeType;
    public String downloadUrl;
    public String fileName;
    public String url;
}
