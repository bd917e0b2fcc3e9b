/*
 * Declares no fields of its own, so it parses only what StandardResponse declares.
 */
package com.norrerio.hantalk.network.bean;

public class ChatPollingReaponse extends StandardResponse {
}
