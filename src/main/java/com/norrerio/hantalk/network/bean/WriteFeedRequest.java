package com.norrerio.hantalk.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WriteFeedRequest {
    @SerializedName("groupId") public String groupId;                           // 그룹아이디
    @SerializedName("text") public String text;                                 // 텍스트
    /**
     * true hides the post and false makes it public, as the field comment says.
     */
    @SerializedName("isSecret") public boolean isSecret;                        // 공개여부 true:비공개 / false:공개
    @SerializedName("color") public String color;                               // 컬러
    @SerializedName("startDate") public String startDate;                       // 게시시작
    @SerializedName("endDate") public String endDate;                           // 게시종료
    @SerializedName("imageCount") public int imageCount;                        // 이미지첨부 갯수
    @SerializedName("videoCount") public int videoCount;                        // 영상첨부 갯수
    @SerializedName("fileCount") public int fileCount;                          // 파일첨부 갯수
    @SerializedName("attachments") public ArrayList<FileInfo> attachments;      // 첨부파일 목록
    @SerializedName("accesses") public ArrayList<String> accesses;              // 접근 권한 목록
    @SerializedName("isMentioned") public boolean isMentioned;                  // 멘션태그 존재 여부
    @SerializedName("mentions") public ArrayList<String> mentions;              // 멘션태그에 대한 고유ID
    @SerializedName("isMentionYN") public boolean isMentionYN;                  // 멘션태그 패턴 존재 여부
    @SerializedName("isAttachmentYN") public boolean isAttachmentYN;            // 첨부파일 패턴 존재 여부
    @SerializedName("isHashtagYN") public boolean isHashtagYN;                  // 해시태그 패턴 존재 여부
    @SerializedName("forceNotice") public boolean forceNotice;                  // 필수공지사항 체크값
    @SerializedName("dateTitle") public String dateTitle;                       // 공지사항 날짜평가명
    @SerializedName("title") public String title;                               // 제목
}
